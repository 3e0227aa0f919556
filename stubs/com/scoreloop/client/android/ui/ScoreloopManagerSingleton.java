// Stand-in for the Scoreloop SDK: holds the one manager and the local score board.
// Keeps scores locally, in memory (as long as the process lives or until destroy()); no server.
package com.scoreloop.client.android.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.content.Context;

public final class ScoreloopManagerSingleton {

	private static ScoreloopManager sManager;
	private static final List<ScoreloopManager.Score> sScores = new ArrayList<ScoreloopManager.Score>();

	private ScoreloopManagerSingleton() {
	}

	/** Makes the manager (the secret is not needed: there is no server). */
	public static synchronized ScoreloopManager init(Context context, String secret) {
		sManager = new ScoreloopManager(context);
		return sManager;
	}

	public static synchronized ScoreloopManager get() {
		return sManager;
	}

	/** Drops the manager and the scores it kept. */
	public static synchronized void destroy() {
		sManager = null;
		sScores.clear();
	}

	/** The kept scores, oldest first. */
	public static synchronized List<ScoreloopManager.Score> getScores() {
		return Collections.unmodifiableList(new ArrayList<ScoreloopManager.Score>(sScores));
	}

	/** The last score kept, or null if there is none. */
	public static synchronized ScoreloopManager.Score getLastScore() {
		return sScores.isEmpty() ? null : sScores.get(sScores.size() - 1);
	}

	static synchronized void addScore(ScoreloopManager.Score score) {
		sScores.add(score);
	}
}
