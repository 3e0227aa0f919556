/* Stand-in for the AndEngine GLES2 engine (early 2012 API): written from the game's calls; it keeps the entity tree, touch, modifiers and update loop, and draws nothing. */
package org.andengine.entity.sprite;

import java.util.Arrays;

import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class AnimatedSprite extends TiledSprite {
	public static final int LOOP_CONTINUOUS = -1;

	private boolean mAnimationRunning;
	private long[] mFrameDurations;
	private int mFirstTileIndex;
	private int mFrameCount;
	private int mRemainingLoopCount;
	private long mAnimationProgress;

	public AnimatedSprite(final float pX, final float pY, final ITiledTextureRegion pTiledTextureRegion, final VertexBufferObjectManager pVertexBufferObjectManager) {
		super(pX, pY, pTiledTextureRegion, pVertexBufferObjectManager);
	}

	public boolean isAnimationRunning() {
		return mAnimationRunning;
	}

	public AnimatedSprite animate(final long pFrameDurationEach) {
		return animate(pFrameDurationEach, LOOP_CONTINUOUS);
	}

	/** pLoopCount: -1 for ever, 0 once, n gives n + 1 passes. */
	public AnimatedSprite animate(final long pFrameDurationEach, final int pLoopCount) {
		final long[] durations = new long[getTileCount()];
		Arrays.fill(durations, pFrameDurationEach);
		return animate(durations, 0, durations.length - 1, pLoopCount);
	}

	public AnimatedSprite animate(final long[] pFrameDurations, final int pFirstTileIndex, final int pLastTileIndex, final int pLoopCount) {
		mFrameDurations = pFrameDurations;
		mFirstTileIndex = pFirstTileIndex;
		mFrameCount = pLastTileIndex - pFirstTileIndex + 1;
		mRemainingLoopCount = pLoopCount;
		mAnimationProgress = 0;
		mAnimationRunning = true;
		setCurrentTileIndex(pFirstTileIndex);
		return this;
	}

	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		super.onManagedUpdate(pSecondsElapsed);
		if (!mAnimationRunning) {
			return;
		}
		long total = 0;
		for (int i = 0; i < mFrameCount; i++) {
			total += mFrameDurations[i];
		}
		// Elapsed time is counted in whole milliseconds, so the fraction of each update is dropped
		// (0.0167 s adds 16). AndEngine's AnimatedSprite instead counts progress in nanoseconds.
		mAnimationProgress += (long) (pSecondsElapsed * 1000);
		while (mAnimationProgress >= total && total > 0) {
			if (mRemainingLoopCount == 0) {
				mAnimationRunning = false;
				setCurrentTileIndex(mFirstTileIndex + mFrameCount - 1);
				return;
			}
			if (mRemainingLoopCount > 0) {
				mRemainingLoopCount--;
			}
			mAnimationProgress -= total;
		}
		long elapsed = mAnimationProgress;
		int frame = 0;
		while (frame < mFrameCount - 1 && elapsed >= mFrameDurations[frame]) {
			elapsed -= mFrameDurations[frame];
			frame++;
		}
		setCurrentTileIndex(mFirstTileIndex + frame);
	}
}
