/* Stand-in for the AndEngine GLES2 engine (early 2012 API): written from the game's calls; it keeps the entity tree, touch, modifiers and update loop, and draws nothing. */
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.ITexture;

/** Tiles in argument order; each keeps its own texture and size. Width and height are tile 0's. */
public class TiledTextureRegion implements ITiledTextureRegion {
	private final ITexture mTexture;
	private final ITextureRegion[] mTextureRegions;

	public TiledTextureRegion(final ITexture pTexture, final boolean pPerformSameTextureSanityCheck, final ITextureRegion... pTextureRegions) {
		mTexture = pTexture;
		mTextureRegions = pTextureRegions;
	}

	@Override
	public int getTileCount() { return mTextureRegions.length; }

	@Override
	public ITextureRegion getTextureRegion(final int pTileIndex) { return mTextureRegions[pTileIndex]; }

	@Override
	public float getWidth() { return mTextureRegions[0].getWidth(); }

	@Override
	public float getHeight() { return mTextureRegions[0].getHeight(); }

	@Override
	public ITexture getTexture() { return mTexture; }
}
