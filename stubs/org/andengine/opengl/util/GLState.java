/* Stand-in for the AndEngine GLES2 engine (early 2012 API): written from the game's calls; it keeps the entity tree, touch, modifiers and update loop, and draws nothing. */
package org.andengine.opengl.util;

/** GL switches are accepted and do nothing. */
public class GLState {
	public void enableBlend() {
	}

	public void enableCulling() {
	}

	public void enableDither() {
	}
}
