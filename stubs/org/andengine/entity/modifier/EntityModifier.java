/* Stand-in for the AndEngine GLES2 engine (early 2012 API): written from the game's calls; it keeps the entity tree, touch, modifiers and update loop, and draws nothing. */
package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

public abstract class EntityModifier implements IEntityModifier {
	protected boolean mFinished;
	private boolean mAutoUnregisterWhenFinished = true;

	@Override
	public boolean isFinished() { return mFinished; }

	@Override
	public boolean isAutoUnregisterWhenFinished() { return mAutoUnregisterWhenFinished; }

	@Override
	public void setAutoUnregisterWhenFinished(final boolean pAutoUnregisterWhenFinished) {
		mAutoUnregisterWhenFinished = pAutoUnregisterWhenFinished;
	}

	public abstract float onUpdate(float pSecondsElapsed, IEntity pEntity);
}
