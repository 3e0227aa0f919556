/* Stand-in for the AndEngine GLES2 engine (early 2012 API): written from the game's calls; it keeps the entity tree, touch, modifiers and update loop, and draws nothing. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Repeats its modifier for ever. */
public class LoopEntityModifier extends EntityModifier {
	private final IEntityModifier mModifier;

	public LoopEntityModifier(final IEntityModifier pModifier) {
		mModifier = pModifier;
	}

	@Override
	public float onUpdate(final float pSecondsElapsed, final IEntity pEntity) {
		float remaining = pSecondsElapsed;
		do {
			final float used = mModifier.onUpdate(remaining, pEntity);
			remaining -= used;
			if (mModifier.isFinished()) {
				mModifier.reset();
			}
			if (used <= 0) {
				break;
			}
		} while (remaining > 0);
		return pSecondsElapsed;
	}

	@Override
	public void reset() {
		mModifier.reset();
	}
}
