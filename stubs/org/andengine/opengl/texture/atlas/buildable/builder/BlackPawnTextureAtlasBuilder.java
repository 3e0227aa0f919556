/* Stand-in for the AndEngine GLES2 engine (early 2012 API): written from the game's calls; it keeps the entity tree, touch, modifiers and update loop, and draws nothing. */
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

/** Places the sources in rows (no real packing); throws when one does not fit. */
public class BlackPawnTextureAtlasBuilder<S extends IBitmapTextureAtlasSource, T extends ITexture> implements ITextureAtlasBuilder<S, T> {
	private final int mBorderSpacing, mSourceSpacing, mSourcePadding;

	public BlackPawnTextureAtlasBuilder(final int pBorderSpacing, final int pSourceSpacing, final int pSourcePadding) {
		mBorderSpacing = pBorderSpacing;
		mSourceSpacing = pSourceSpacing;
		mSourcePadding = pSourcePadding;
	}

	@Override
	public void build(final T pTextureAtlas, final List<S> pSources) throws TextureAtlasBuilderException {
		int x = mBorderSpacing, y = mBorderSpacing, rowHeight = 0;
		for (final S source : pSources) {
			final int width = source.getTextureWidth() + 2 * mSourcePadding;
			final int height = source.getTextureHeight() + 2 * mSourcePadding;
			if (x + width > pTextureAtlas.getWidth() - mBorderSpacing) {
				x = mBorderSpacing;
				y += rowHeight + mSourceSpacing;
				rowHeight = 0;
			}
			if (x + width > pTextureAtlas.getWidth() - mBorderSpacing || y + height > pTextureAtlas.getHeight() - mBorderSpacing) {
				throw new TextureAtlasBuilderException("Could not place " + source + " in the atlas");
			}
			x += width + mSourceSpacing;
			rowHeight = Math.max(rowHeight, height);
		}
	}
}
