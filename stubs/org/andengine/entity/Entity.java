/* Stand-in for the AndEngine GLES2 engine (early 2012 API): written from the game's calls; it keeps the entity tree, touch, modifiers and update loop, and draws nothing. */
package org.andengine.entity;

import java.util.ArrayList;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.util.GLState;
import org.andengine.util.color.Color;

/**
 * Keeps an entity's position, colour, rotation, scale, children and modifiers, updates them each
 * frame, and maps scene points down the parent chain, but draws nothing.
 */
public class Entity implements IEntity {
	protected float mX;
	protected float mY;
	protected boolean mVisible = true;
	protected boolean mCullingEnabled;
	protected float mRed = 1, mGreen = 1, mBlue = 1, mAlpha = 1;
	protected float mRotation;
	protected float mRotationCenterX, mRotationCenterY;
	protected float mScaleX = 1, mScaleY = 1;
	protected float mScaleCenterX, mScaleCenterY;
	private IEntity mParent;
	private final ArrayList<IEntity> mChildren = new ArrayList<IEntity>();
	private final ArrayList<IEntityModifier> mEntityModifiers = new ArrayList<IEntityModifier>();

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public float getX() { return mX; }
	public float getY() { return mY; }

	public void setPosition(final float pX, final float pY) {
		mX = pX;
		mY = pY;
	}

	public boolean isVisible() { return mVisible; }
	public void setVisible(final boolean pVisible) { mVisible = pVisible; }
	public void setCullingEnabled(final boolean pCullingEnabled) { mCullingEnabled = pCullingEnabled; }

	public void setAlpha(final float pAlpha) { mAlpha = pAlpha; }

	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		mRed = pRed;
		mGreen = pGreen;
		mBlue = pBlue;
	}

	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		setColor(pRed, pGreen, pBlue);
		mAlpha = pAlpha;
	}

	public void setColor(final Color pColor) {
		setColor(pColor.getRed(), pColor.getGreen(), pColor.getBlue(), pColor.getAlpha());
	}

	public float getRotation() { return mRotation; }
	public void setRotation(final float pRotation) { mRotation = pRotation; }

	public void setRotationCenter(final float pX, final float pY) {
		mRotationCenterX = pX;
		mRotationCenterY = pY;
	}

	public float getScaleX() { return mScaleX; }
	public float getScaleY() { return mScaleY; }
	public void setScaleX(final float pScaleX) { mScaleX = pScaleX; }
	public void setScaleY(final float pScaleY) { mScaleY = pScaleY; }

	public void setScale(final float pScale) {
		mScaleX = pScale;
		mScaleY = pScale;
	}

	public void setScale(final float pScaleX, final float pScaleY) {
		mScaleX = pScaleX;
		mScaleY = pScaleY;
	}

	public void setScaleCenterX(final float pX) { mScaleCenterX = pX; }
	public void setScaleCenterY(final float pY) { mScaleCenterY = pY; }

	@Override
	public IEntity getParent() { return mParent; }

	@Override
	public void setParent(final IEntity pEntity) { mParent = pEntity; }

	public int getChildCount() {
		return mChildren.size();
	}

	public IEntity getChild(final int pIndex) {
		return mChildren.get(pIndex);
	}

	/** A scene attached as a child keeps no parent, so it may be attached again elsewhere. */
	public void attachChild(final IEntity pEntity) {
		if (pEntity == null) {
			return;
		}
		// This stub moves a child that already has a parent by taking it off the old parent's
		// list, unlike AndEngine, which throws an IllegalStateException when the child already has
		// a parent.
		if (!(pEntity instanceof Scene)) {
			if (pEntity.getParent() instanceof Entity) {
				((Entity) pEntity.getParent()).mChildren.remove(pEntity);
			}
			pEntity.setParent(this);
		}
		mChildren.add(pEntity);
	}

	public boolean detachChild(final IEntity pEntity) {
		if (pEntity.getParent() == this) {
			pEntity.setParent(null);
		}
		return mChildren.remove(pEntity);
	}

	public boolean detachSelf() {
		return mParent instanceof Entity && ((Entity) mParent).detachChild(this);
	}

	public void registerEntityModifier(final IEntityModifier pModifier) {
		mEntityModifiers.add(pModifier);
	}

	public void clearEntityModifiers() {
		mEntityModifiers.clear();
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		onManagedUpdate(pSecondsElapsed);
	}

	/** Runs the modifiers (last registered first), then updates every child. */
	protected void onManagedUpdate(final float pSecondsElapsed) {
		for (int i = mEntityModifiers.size() - 1; i >= 0; i--) {
			if (i >= mEntityModifiers.size()) {
				continue;
			}
			final IEntityModifier modifier = mEntityModifiers.get(i);
			modifier.onUpdate(pSecondsElapsed, this);
			if (modifier.isFinished() && modifier.isAutoUnregisterWhenFinished()) {
				mEntityModifiers.remove(modifier);
			}
		}
		for (final IEntity child : mChildren.toArray(new IEntity[0])) {
			child.onUpdate(pSecondsElapsed);
		}
	}

	/** Nothing is drawn by the stand-in. */
	protected void onManagedDraw(final GLState pGLState, final Camera pCamera) {
	}

	/** A parent's point in this entity's frame: undoes the move, the rotation about the rotation centre and the scale about the scale centre. */
	public float[] convertParentToLocalCoordinates(final float pX, final float pY) {
		final double rad = Math.toRadians(-mRotation);
		final float dx = pX - mX - mRotationCenterX, dy = pY - mY - mRotationCenterY;
		final float x = mRotationCenterX + (float) (dx * Math.cos(rad) - dy * Math.sin(rad));
		final float y = mRotationCenterY + (float) (dx * Math.sin(rad) + dy * Math.cos(rad));
		return new float[] { mScaleCenterX + (x - mScaleCenterX) / mScaleX, mScaleCenterY + (y - mScaleCenterY) / mScaleY };
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] inParent = mParent == null ? new float[] { pX, pY } : mParent.convertSceneToLocalCoordinates(pX, pY);
		return convertParentToLocalCoordinates(inParent[0], inParent[1]);
	}
}
