/* Stand-in for the AndEngine GLES2 engine (early 2012 API): written from the game's calls; it keeps the entity tree, touch, modifiers and update loop, and draws nothing. */
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

public class Camera {
	protected float mXMin, mXMax, mYMin, mYMax;
	protected HUD mHUD;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		mXMin = pX;
		mXMax = pX + pWidth;
		mYMin = pY;
		mYMax = pY + pHeight;
	}

	public float getXMin() { return mXMin; }
	public float getXMax() { return mXMax; }
	public float getYMin() { return mYMin; }
	public float getYMax() { return mYMax; }
	public float getWidth() { return mXMax - mXMin; }
	public float getHeight() { return mYMax - mYMin; }
	public float getCenterX() { return (mXMin + mXMax) / 2; }
	public float getCenterY() { return (mYMin + mYMax) / 2; }

	public void setCenter(final float pCenterX, final float pCenterY) {
		final float dX = pCenterX - getCenterX();
		final float dY = pCenterY - getCenterY();
		mXMin += dX;
		mXMax += dX;
		mYMin += dY;
		mYMax += dY;
	}

	public HUD getHUD() {
		return mHUD;
	}

	/** The HUD also gets this camera. */
	public void setHUD(final HUD pHUD) {
		mHUD = pHUD;
		if (pHUD != null) {
			pHUD.setCamera(this);
		}
	}

	public void onUpdate(final float pSecondsElapsed) {
		final HUD hud = mHUD;
		if (hud != null) {
			hud.onUpdate(pSecondsElapsed);
		}
	}
}
