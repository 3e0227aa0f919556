/* Stand-in for the AndEngine GLES2 engine (early 2012 API): written from the game's calls; it keeps the entity tree, touch, modifiers and update loop, and draws nothing. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Runs its modifiers one after another. */
public class SequenceEntityModifier extends EntityModifier {
	private final IEntityModifier[] mModifiers;
	private int mCurrent;

	public SequenceEntityModifier(final IEntityModifier... pModifiers) {
		mModifiers = pModifiers;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		float remaining = pSecondsElapsed;
		while (!mFinished) {
			remaining -= mModifiers[mCurrent].onUpdate(remaining, pEntity);
			if (!mModifiers[mCurrent].isFinished()) {
				break;
			}
			if (++mCurrent == mModifiers.length) {
				mFinished = true;
			}
		}
		return pSecondsElapsed - remaining;
	}

	@Override
	public void reset() {
		mFinished = false;
		mCurrent = 0;
		for (final IEntityModifier modifier : mModifiers) {
			modifier.reset();
		}
	}
}
