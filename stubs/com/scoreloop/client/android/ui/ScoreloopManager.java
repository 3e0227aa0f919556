// Stand-in for the Scoreloop SDK: the manager the game talks to.
// Keeps scores locally (on the board of ScoreloopManagerSingleton); no server, no network.
package com.scoreloop.client.android.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ScoreloopManager {

	/** One entry of the local board: a score in one game mode. */
	public static final class Score {
		private final double mScore;
		private final int mMode;

		public Score(double score, int mode) {
			mScore = score;
			mMode = mode;
		}

		public double getScore() {
			return mScore;
		}

		public int getMode() {
			return mMode;
		}

		@Override
		public String toString() {
			return "mode " + mMode + ": " + mScore;
		}
	}

	private final Context mContext;
	private OnScoreSubmitObserver mObserver;

	ScoreloopManager(Context context) {
		mContext = context;
	}

	public void setOnScoreSubmitObserver(OnScoreSubmitObserver observer) {
		mObserver = observer;
	}

	/** Keeps the score on the local board, then tells the observer (on the calling thread). */
	public void onGamePlayEnded(Double score, Integer mode) {
		ScoreloopManagerSingleton.addScore(new Score(score.doubleValue(), mode.intValue()));
		if (mObserver != null) {
			mObserver.onScoreSubmit(OnScoreSubmitObserver.STATUS_SUCCESS_SCORE, null);
		}
	}

	/** Shows a welcome-back toast after the given delay (ms) on the main thread. */
	public void showWelcomeBackToast(long delay) {
		final Context context = mContext;
		Runnable show = new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, "Welcome back!", Toast.LENGTH_SHORT).show();
			}
		};
		Handler handler = new Handler(Looper.getMainLooper());
		if (delay > 0) {
			handler.postDelayed(show, delay);
		} else {
			handler.post(show);
		}
	}
}
