package com.cydezo.ratemodule;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * <b>BitmapBuilder - class to manage bitmaps and their sizes<b> <br/>
 * 
 */

public class BitmapBuilder {

	private static final String TAG = "BitmapBuilder";

	/**
     * Method to get bitmap from assets and configure its size.<br/>
     * If error was occurred - return Null.<br/>
     * <p>
     * 
     * @param activity a context of current activity, can't use getAssets() method without it.
     * @param path path to bitmap in assets.
     * @param wh A width and height of bitmap wrapped in an array of integers.
     * @return Bitmap result bitmap.
     */
	public static Bitmap getBitmapFromAssets(Activity activity, String path,
			int[] wh) {
			
		InputStream istream = null;
		
		Bitmap result = null;
		
		try {					
        	istream = activity.getAssets().open(path);
        	BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        	// wh must hold at least two entries, width at index 0 and height at index 1.
        	bmOptions.outWidth = wh[0];
        	bmOptions.outHeight = wh[1];
        	result = BitmapFactory.decodeStream(istream, null, bmOptions);		
        	// The out fields are only written by decoding, so the size is applied here.
        	if (result != null) result = Bitmap.createScaledBitmap(result, wh[0], wh[1], true);
        	
        } catch (IOException e) {
			// A missing or unreadable asset yields null; callers get no exception.
			result = null;
        }
        finally{
        	try{
        		if (istream != null){
        			istream.close();
        		}	
        	}
        	catch(IOException ioex)
        	{
        		// A failed close is only logged; the decoded bitmap is still returned.
        		Log.i(TAG, "Failed to delete istream");
        	}
        }
		
		return result;	
	}
	
	/**
     * Method to scale buttons for device's screen.<br/>
     * <p>
     * 
     * @param pActivity a context of current activity.
     * @param butns buttons which will be scaled.
     * @return Button[] scaled buttons.
     */
	public static Button[] scaleForCurrentDevice(Activity pActivity,
			Button[] butns) {
		
		DisplayMetrics displayMetrics = new DisplayMetrics();
		pActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		
		// Ratios come from the first picture of the first button, so that one must be the
		// full-screen background. Example: a 1024x600 background on a 1280x800 screen gives kx
		// 1.25 and ky about 1.33.
		float kx = (float)displayMetrics.widthPixels / butns[0].getmPictures()[0].getWidth();
		float ky = (float)displayMetrics.heightPixels / butns[0].getmPictures()[0].getHeight();
		
		for ( int i = 0; i < butns.length; i++)
		{
			for ( int t = 0; t < butns[i].getmPictures().length; t++)
			{
				// Pictures are replaced in place in the button's own array; width and height scale
				// separately and truncate, so 153 x 1.25 = 191.25 becomes 191.
				butns[i].getmPictures()[t] = Bitmap.createScaledBitmap(
						butns[i].getmPictures()[t], 
						(int)(butns[i].getmPictures()[t].getWidth() * kx), 
						(int)(butns[i].getmPictures()[t].getHeight() * ky), 
						true);
			}		
			
			// The half-width terms cancel, so this amounts to position times kx: 780 becomes 975
			// with kx 1.25.
			butns[i].getmPosition()[0] = (int) 
					(((butns[i].getmPosition()[0] + 
							butns[i].getmPictures()[0].getWidth() * 0.5f) * kx 
							- butns[i].getmPictures()[0].getWidth() * 0.5f * kx));
			
			butns[i].getmPosition()[1] = (int) 
					(((butns[i].getmPosition()[1] + 
							butns[i].getmPictures()[0].getHeight() * 0.5f) * ky 
								- butns[i].getmPictures()[0].getHeight() * 0.5f * ky));
		
		}
		
		return butns;	
	}
}
