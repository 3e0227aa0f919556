/* Stand-in for the AndEngine GLES2 engine (early 2012 API): written from the game's calls; it keeps the entity tree, touch, modifiers and update loop, and draws nothing. */
package org.andengine.opengl.texture;

import java.util.ArrayList;

/** Keeps the textures that were loaded; nothing goes to a GPU. */
public class TextureManager {
	private final ArrayList<ITexture> mTexturesLoaded = new ArrayList<ITexture>();

	public synchronized void loadTexture(final ITexture pTexture) {
		if (!mTexturesLoaded.contains(pTexture)) {
			mTexturesLoaded.add(pTexture);
		}
	}
}
