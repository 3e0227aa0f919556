/*
 * Identifies each dialog element kind, with integer codes 0 to 3.
 */
package com.cydezo.ratemodule;

public enum ButtonType {
	RATE(0), 
	SKIP(1), 
	NEVER_SHOW(2),
	BG(3);
	
	private int mType;
	
	public final int getType() {
		return mType;
	}
	
	private ButtonType(int pType) {
		mType = pType;
	}
}
