/* Stand-in for the AndEngine GLES2 engine (early 2012 API): written from the game's calls; it keeps the entity tree, touch, modifiers and update loop, and draws nothing. */
package org.andengine.engine.camera;

public class ZoomCamera extends Camera {
	public ZoomCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}
}
