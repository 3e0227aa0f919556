/* Stand-in for the AndEngine GLES2 engine (early 2012 API): written from the game's calls; it keeps the entity tree, touch, modifiers and update loop, and draws nothing. */
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
	/** The drawn surface inside a view of the given size: left, top, width, height. */
	float[] getSurface(int pViewWidth, int pViewHeight);
}
