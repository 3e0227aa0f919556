// Stand-in for the Scoreloop SDK: the leaderboard screen, built in code.
// Lists the scores kept locally by ScoreloopManagerSingleton; no server.
package com.scoreloop.client.android.ui;

import java.util.List;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EntryScreenActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		addLine(layout, "High scores");
		List<ScoreloopManager.Score> scores = ScoreloopManagerSingleton.getScores();
		if (scores.isEmpty()) {
			addLine(layout, "No scores yet");
		} else {
			for (ScoreloopManager.Score score : scores) {
				addLine(layout, score.toString());
			}
		}
		setContentView(layout);
	}

	private void addLine(LinearLayout layout, String text) {
		TextView line = new TextView(this);
		line.setText(text);
		layout.addView(line);
	}
}
