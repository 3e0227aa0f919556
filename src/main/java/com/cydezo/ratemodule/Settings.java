/*
 * Keeps the rate dialog's two persisted flags in static fields that every caller shares, backed by
 * the activity's private preferences. Constructing it resets both flags to true, overwrites them
 * with any stored values, writes them back and stores the activity that later saves need. It must
 * therefore be constructed before saveSettings is called. It also creates the shared random
 * generator that RateModule draws from.
 */
package com.cydezo.ratemodule;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Random;

/**
 * <b>Settings - saves and loads setting for RateModule<b> <br/>
 * 
 */

public class Settings {

	public static Random R;
	private static boolean needToShowRateModule;	
	private static boolean showFirstTime;
	private static Activity mActivity;

	/**
     * Constructor. 
     * Load settings and store activity.<br/>
     * <p>
     * 
     * @param activity a context of current activity.
     */
	public Settings(Activity activity) {

		// A new generator replaces the shared one on each construction.
		R = new Random();

		// Defaults
		needToShowRateModule = true;		
		showFirstTime = true;
		
		mActivity = activity;
		loadSettings();
		
		// Saving right after loading ensures both keys exist in storage, holding the defaults on a
		// first run.
		saveSettings();
	}
	
	/**
     * Method for loading settings from SharedPreferences.<br/>
     * <p>
     * 
     */
	private void loadSettings()
    {
		// Mode 0 opens the preferences private to this activity, so flags saved under one activity
		// are not read from another.
		SharedPreferences settings = mActivity.getPreferences(0);
        try
        {
        	needToShowRateModule = settings.getBoolean("needToShowRateModule", needToShowRateModule);
        	showFirstTime = settings.getBoolean("showFirstTime", showFirstTime);

        }
        catch(Exception e)
        {
        	// If a stored key is not a boolean, getBoolean throws, and the flags not yet read keep
        	// their current values.
        	Log.i(this.getClass().getName(), "Couldn't retrieve the variable");
        }
    }
	
	/**
     * Method for save settings to SharedPreferences.<br/>
     * <p>
     * 
     */
	public static void saveSettings() {

		SharedPreferences settings = mActivity.getPreferences(0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("needToShowRateModule", needToShowRateModule);
		editor.putBoolean("showFirstTime", showFirstTime);
		// commit writes both keys to storage before returning.
		editor.commit();		
	}
	
	public static boolean isNeedToShowRateModule() {
		return needToShowRateModule;
	}

	public static void setNeedToShowRateModule(boolean needToShowRateModule) {
		Settings.needToShowRateModule = needToShowRateModule;
	}

	public static boolean isShowFirstTime() {
		return showFirstTime;
	}

	public static void setShowFirstTime(boolean showFirstTime) {
		Settings.showFirstTime = showFirstTime;
	}
}
