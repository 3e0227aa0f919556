/* Stand-in for the AndEngine GLES2 engine (early 2012 API): written from the game's calls; it keeps the entity tree, touch, modifiers and update loop, and draws nothing. */
package org.andengine.util.modifier.ease;

public interface IEaseFunction {
	/** The eased fraction (0 at the start, 1 at the end) after pSecondsElapsed of pDuration. */
	float getPercentage(float pSecondsElapsed, float pDuration);
}
