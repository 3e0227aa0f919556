/* Stand-in for the AndEngine GLES2 engine (early 2012 API): written from the game's calls; it keeps the entity tree, touch, modifiers and update loop, and draws nothing. */
package org.andengine.opengl.texture.bitmap;

public class BitmapTexture {
	public enum BitmapTextureFormat {
		RGBA_8888
	}
}
