/* Stand-in for the AndEngine GLES2 engine (early 2012 API): written from the game's calls; it keeps the entity tree, touch, modifiers and update loop, and draws nothing. */
package org.andengine.engine.options.resolutionpolicy;

/** A surface of a fixed aspect ratio, centred in the view (letterbox). */
public class RatioResolutionPolicy implements IResolutionPolicy {
	private final float mRatio;

	public RatioResolutionPolicy(final float pRatio) {
		mRatio = pRatio;
	}

	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
		this(pWidthRatio / pHeightRatio);
	}

	@Override
	public float[] getSurface(final int pViewWidth, final int pViewHeight) {
		float width = pViewWidth, height = pViewHeight;
		if (width / height > mRatio) {
			width = height * mRatio;
		} else {
			height = width / mRatio;
		}
		return new float[] { (pViewWidth - width) / 2, (pViewHeight - height) / 2, width, height };
	}
}
