/* Stand-in for the AndEngine GLES2 engine (early 2012 API): written from the game's calls; it keeps the entity tree, touch, modifiers and update loop, and draws nothing. */
package org.andengine.entity.scene;

import java.util.ArrayList;

import android.util.SparseArray;

import org.andengine.entity.Entity;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<ITouchArea>();
	private final SparseArray<ITouchArea> mTouchAreaBindings = new SparseArray<ITouchArea>();
	private boolean mTouchAreaBindingOnActionDownEnabled;
	private boolean mOnAreaTouchTraversalFrontToBack;
	private IOnSceneTouchListener mOnSceneTouchListener;

	public void registerTouchArea(final ITouchArea pTouchArea) {
		mTouchAreas.add(pTouchArea);
	}

	/** Areas are tried last-registered first. */
	public void setOnAreaTouchTraversalFrontToBack() {
		mOnAreaTouchTraversalFrontToBack = true;
	}

	public void setTouchAreaBindingOnActionDownEnabled(final boolean pEnabled) {
		mTouchAreaBindingOnActionDownEnabled = pEnabled;
		if (!pEnabled) {
			mTouchAreaBindings.clear();
		}
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pListener) {
		mOnSceneTouchListener = pListener;
	}

	/**
	 * A bound area gets the later events of its pointer first; then the areas under the point
	 * are tried in traversal order; then the scene touch listener.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		final int pointerId = pSceneTouchEvent.getPointerID();
		final boolean upOrCancel = pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel();
		if (mTouchAreaBindingOnActionDownEnabled && !pSceneTouchEvent.isActionDown()) {
			final ITouchArea bound = mTouchAreaBindings.get(pointerId);
			if (bound != null) {
				if (upOrCancel) {
					mTouchAreaBindings.remove(pointerId);
				}
				if (onAreaTouchEvent(pSceneTouchEvent, x, y, bound)) {
					return true;
				}
			}
		}
		final ITouchArea[] areas = mTouchAreas.toArray(new ITouchArea[0]);
		for (int i = 0; i < areas.length; i++) {
			final ITouchArea area = areas[mOnAreaTouchTraversalFrontToBack ? areas.length - 1 - i : i];
			if (area.contains(x, y) && onAreaTouchEvent(pSceneTouchEvent, x, y, area)) {
				if (mTouchAreaBindingOnActionDownEnabled && pSceneTouchEvent.isActionDown()) {
					mTouchAreaBindings.put(pointerId, area);
				}
				return true;
			}
		}
		if (mOnSceneTouchListener != null) {
			return mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
		}
		return false;
	}

	private static boolean onAreaTouchEvent(final TouchEvent pSceneTouchEvent, final float pX, final float pY, final ITouchArea pArea) {
		final float[] local = pArea.convertSceneToLocalCoordinates(pX, pY);
		return pArea.onAreaTouched(pSceneTouchEvent, local[0], local[1]);
	}
}
