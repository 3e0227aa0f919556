/*
 * Creates a tiled sprite from the given region at (pX, pY), attaches it to the scene and leaves
 * draw empty, so the sprite stays where it was placed.
 */
package com.melnevik.extremeflight_hd.objects;

import com.melnevik.extremeflight_hd.IMyDraw;
import com.melnevik.extremeflight_hd.Resources;
import com.melnevik.extremeflight_hd.activity.ExtremeFlightActivity;
import com.melnevik.extremeflight_hd.scenes.GameScene;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Button implements IMyDraw {
	final ExtremeFlightActivity av;
	final Resources res;
	protected GameScene mGameScene;
	private float startX;
	private float startY;
	private TiledSprite mButton;
	
	/**
	 * The sprite is attached directly to the given scene, not to a sprite batch, so its
	 * coordinates are scene coordinates.
	 */
	public Button(ExtremeFlightActivity activity, Scene scene, ITiledTextureRegion type, float pX, float pY) {
		av = activity; 
		res = av.getBomberResources();
		VertexBufferObjectManager vbo = activity.getVertexBufferObjectManager();
		
		startX = pX;
		startY = pY;
		mButton = new TiledSprite(pX, pY, type, vbo);
		
		scene.attachChild(mButton);		
	}

	/**
	 * Does nothing per frame; position and tile are never changed after construction.
	 */
	@Override
	public void draw(float pSecondsElapsed) {

	}

}
