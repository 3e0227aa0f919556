/* Stand-in for the AndEngine GLES2 engine (early 2012 API): written from the game's calls; it keeps the entity tree, touch, modifiers and update loop, and draws nothing. */
package org.andengine.engine.options.resolutionpolicy;

/** The surface fills the view. */
public class FillResolutionPolicy implements IResolutionPolicy {
	@Override
	public float[] getSurface(final int pViewWidth, final int pViewHeight) {
		return new float[] { 0, 0, pViewWidth, pViewHeight };
	}
}
