/*
 * Compile-time constants for the build flavor, sharing texts, store links and support mail.
 * Several strings are assembled from other constants when the class is initialized, so changing a
 * flag or a code here changes every string built from it.
 */
package com.melnevik.extremeflight_hd;

public final class Dynamics {
	public final static boolean isFree = false;
	public final static boolean isHd = true;
	/**
	 * The isFree flag picks the suffix, and with false set here the result is "_full".
	 */
	public final static String VERSION_BUILD = isFree ? "_free" : "_full";
	/**
	 * The isHd flag is true, so the suffix is "_hd".
	 */
	public final static String VERSION_HD = isHd ? "_hd" : "";
	public final static String VERSION = "Premium HD 1.0.0";
	public final static String VERSION_NUMBER = "1.0.0";
	public final static String P = "31";
	public final static String N = "39";
	public final static String P_HD = "32";
	public final static String N_HD = "39";
	/**
	 * The share and about links splice in N_HD and P_HD as query values rather than N and P.
	 */
	public final static String SHARE_FACEBOOK_URL = "http://www.publisher.example/r.php?s=fbapps&n=" + N_HD + "&p=" + P_HD;
	public final static String SHARE_TWITTER_URL = "http://www.publisher.example/r.php?s=twapps&n=" + N_HD + "&p=" + P_HD;
	public final static String SHARE_MAIL = "";
	public final static String SHARE_MAIL_SUBJECT = "Extreme Flight";
	/**
	 * The mail fragments carry their own spaces, line breaks and punctuation, so text joined
	 * between them needs no extra separators.
	 */
	public final static String SHARE_MAIL_BODY_1 = "I play Extreme Flight.\nI passed ";
	public final static String SHARE_MAIL_BODY_2 = " level ";
	public final static String SHARE_MAIL_BODY_3 = " Zone! My time is ";
	public final static String SHARE_MAIL_BODY_4 = "! Can you beat that?\n";
	public final static String SHARE_MAIL_BODY_5 = "Find Extreme Flight on Google Play:\n" + "https://play.google.com/store/apps/developer?id=Example+Games+Studio";
	public final static String SHARE_MAIL_BODY_6 = " Zone! I burst ";
	public final static String SHARE_MAIL_BODY_7 = " balloons";
	/**
	 * The buy link and the HD rate link open the same store entry, the one named by PACKAGE_NAME.
	 */
	public final static String BUY_FULL_VERSOIN_URL = "market://details?id=com.melnevik.extremeflight_hd";
	public final static String RATE_IT_FULL_VERSOIN_URL = "market://details?id=com.melnevik.extremeflight";
	public final static String RATE_IT_FULL_HD_VERSOIN_URL = "market://details?id=com.melnevik.extremeflight_hd";
	public final static String RATE_IT_FREE_VERSOIN_URL = "market://details?id=com.melnevik.extremeflight_free";
	public final static String RATE_IT_FREE_HD_VERSOIN_URL = "market://details?id=com.melnevik.extremeflight_free_hd";
	public final static String PACKAGE_NAME = "com.melnevik.extremeflight_hd";
	public final static String ABOUT_MARKET_URL = "market://search?q=pub:\"Example Games Studio\"";
	public final static String ABOUT_FACEBOOK_URL = "http://www.publisher.example/r.php?s=fb&n=" + N_HD + "&p=" + P_HD;
	public final static String ABOUT_TWITTER_URL = "http://www.publisher.example/r.php?s=tw&n=" + N_HD + "&p=" + P_HD;
	public final static String ABOUT_MAIL_SUPPORT = "support-android@publisher.example";
	/**
	 * The subject appends VERSION after a space, giving "Extreme Flight Premium HD 1.0.0".
	 */
	public final static String ABOUT_MAIL_SUPPORT_SUBJECT = "Extreme Flight " + VERSION;
	public final static String ABOUT_MAIL_SUPPORT_BODY = "";
}
