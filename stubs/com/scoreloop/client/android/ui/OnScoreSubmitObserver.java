// Stand-in for the Scoreloop SDK: the observer told when a score has been kept.
// Scores stay on the device, in memory; there is no server.
package com.scoreloop.client.android.ui;

public interface OnScoreSubmitObserver {

	/** The score was kept on the local board. */
	int STATUS_SUCCESS_SCORE = 0;

	void onScoreSubmit(int status, Exception error);
}
