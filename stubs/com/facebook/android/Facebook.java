// Stand-in for the Facebook Android SDK: signs in locally and keeps the posts it is given.
// No network, no server, no activity started; every request answers at once on the caller's thread.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Facebook {

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}

	private final String mAppId;
	private String mAccessToken;
	/** The last Bundle given to dialog() (a copy), or null. */
	private Bundle mLastPost;
	private int mPostCount;

	public Facebook(String appId) {
		mAppId = appId;
	}

	/** Signs in locally and answers onComplete with an access token. */
	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		mAccessToken = "local-token-" + mAppId;
		Bundle values = new Bundle();
		values.putString("access_token", mAccessToken);
		values.putString("expires_in", "0");
		listener.onComplete(values);
	}

	/** Keeps the post (e.g. action "feed") and answers onComplete with a post id. */
	public void dialog(Context context, String action, Bundle parameters, DialogListener listener) {
		mLastPost = new Bundle(parameters);
		mPostCount++;
		Bundle values = new Bundle();
		values.putString("post_id", action + "-" + mPostCount);
		listener.onComplete(values);
	}
}
