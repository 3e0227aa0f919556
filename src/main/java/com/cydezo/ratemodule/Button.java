package com.cydezo.ratemodule;

import android.graphics.Bitmap;

/**
 * <b>Button - class to store and manage button<b> <br/>
 * 
 */

public class Button{
	
	/** position of button */
	private int[] mPosition;
	
	/** bitmaps of button for normal and activated state*/
	private Bitmap[] mPictures;
	
	/** type of button*/
	private ButtonType mButtonType;
	
	/** activation state of button */
	private boolean mActivated;	
	
	/**
	 * Arrays are stored as given, so later scaling writes into the caller's arrays.
	 */
	public Button(int[] pos, Bitmap[] pic, ButtonType butType)
	{	
		mPosition = pos;
		// Index 0 is drawn normally and index 1 while activated; the hit box uses index 0.
		mPictures = pic;		
		mButtonType = butType;
		mActivated = false;		
	}

	public int[] getmPosition() {
		return mPosition;
	}

	public void setmPosition(int[] mPosition) {
		this.mPosition = mPosition;
	}

	public Bitmap[] getmPictures() {
		return mPictures;
	}

	public void setmPictures(Bitmap[] mPictures) {
		this.mPictures = mPictures;
	}

	public ButtonType getmButtonType() {
		return mButtonType;
	}

	public void setmButtonType(ButtonType mButtonType) {
		this.mButtonType = mButtonType;
	}
	
	public boolean ismActivated() {
		return mActivated;
	}

	public void setmActivated(boolean mActivated) {
		this.mActivated = mActivated;
	}
	
	/**
     * Method to identify is button clicked or not.<br/>
     * <p>
     * 
     * @param x coordinate of pointer.
     * @param y coordinate of pointer.
     * @return boolean is button clicked.
     */
	public boolean clicked(float x, float y){
		int mPosX = mPosition[0];
		int mPosY = mPosition[1];
						
		int mPosXmax = mPosX + mPictures[0].getWidth();
		int mPosYmax = mPosY + mPictures[0].getHeight();
		
		// Edges count as hits on both sides, and a full-screen background therefore matches every
		// touch.
		if (x >= mPosX && x <= mPosXmax && y >= mPosY && y <= mPosYmax)			
			return true;
		else			
			return false;		
	}
	
}
