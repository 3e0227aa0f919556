package com.cydezo.ratemodule;

/**
 * Each callback runs after the dialog is dismissed; never-show and rate save settings first.
 */
public interface IRateModuleListener {

	/**
	 * This function is called when user clicks on "Skip"-button
	 */
	void onSkipClick();

	/**
	 * This function is called when user clicks on "Never show again"-button
	 */
	void onNeverShowAgainClick();

	/**
	 * This function is called when user clicks on "Rate it"-button
	 */
	void onRateItClick();

}
