/*
 * Callback for drawing one frame, given the elapsed time tpf.
 */
package com.melnevik.extremeflight_hd;

public interface IMyDraw {
	public abstract void draw(final float tpf);
	
}
