/* Stand-in for the AndEngine GLES2 engine (early 2012 API): written from the game's calls; it keeps the entity tree, touch, modifiers and update loop, and draws nothing. */
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.util.modifier.ease.EaseLinear;
import org.andengine.util.modifier.ease.IEaseFunction;

/** Writes the eased value each update; the last update writes exactly the end value. */
public abstract class DurationEntityModifier extends EntityModifier {
	protected float mDuration;
	private float mSecondsElapsed;
	private final IEaseFunction mEaseFunction;

	protected DurationEntityModifier(final float pDuration, final IEaseFunction pEaseFunction) {
		mDuration = pDuration;
		mEaseFunction = pEaseFunction == null ? EaseLinear.getInstance() : pEaseFunction;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		if (mFinished) {
			return 0;
		}
		final float used = Math.min(pSecondsElapsed, mDuration - mSecondsElapsed);
		mSecondsElapsed += used;
		if (mSecondsElapsed >= mDuration) {
			mFinished = true;
			onSetValue((Entity) pEntity, 1);
		} else {
			onSetValue((Entity) pEntity, mEaseFunction.getPercentage(mSecondsElapsed, mDuration));
		}
		return used;
	}

	@Override
	public void reset() {
		mFinished = false;
		mSecondsElapsed = 0;
	}

	protected abstract void onSetValue(Entity pEntity, float pPercentage);
}
