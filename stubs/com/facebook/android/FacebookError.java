// Stand-in for the Facebook Android SDK: an error answered by the (local) service.
package com.facebook.android;

public class FacebookError extends Exception {

	private static final long serialVersionUID = 1L;

	public FacebookError(String message) {
		super(message);
	}
}
