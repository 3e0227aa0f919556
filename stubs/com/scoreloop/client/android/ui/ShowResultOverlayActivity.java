// Stand-in for the Scoreloop SDK: the result screen, built in code.
// Shows the last score kept locally by ScoreloopManagerSingleton; no server.
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ShowResultOverlayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ScoreloopManager.Score last = ScoreloopManagerSingleton.getLastScore();
		TextView text = new TextView(this);
		text.setText(last == null ? "No score submitted" : "Score submitted: " + last);
		setContentView(text);
	}
}
