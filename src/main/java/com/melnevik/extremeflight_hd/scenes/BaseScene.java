/*
 * Base HUD layer for the game's popups and screens. It keeps the owning activity, set through
 * setBaseActivity, and a public background scene that subclasses attach with addBack. Subclasses
 * fill in the empty onAddedToActivity and onBackPressed hooks. The layer registers itself as its
 * own scene touch listener but consumes no scene touches.
 */
package com.melnevik.extremeflight_hd.scenes;

import com.melnevik.extremeflight_hd.activity.ExtremeFlightActivity;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;

public class BaseScene extends HUD implements IOnSceneTouchListener{
	
	protected ExtremeFlightActivity mActivity;
	public Scene mBack;

	/**
	 * Only direct children are checked: two-tile sprites go back to tile 0, four-tile sprites get
	 * full opacity, and any other tile count is left as is.
	 */
	public void setAllButtonsTileOndexToZero(){
		for (int i = 0;i <getChildCount();i++) {
			if(getChild(i) instanceof TiledSprite){
				TiledSprite spr = (TiledSprite) getChild(i);
				if(spr.getTileCount()==2){
					spr.setCurrentTileIndex(0);
				}
				if(spr.getTileCount()==4){
					spr.setAlpha(1);
				}
			}
		}
	}
	
	/**
	 * mBack has to be assigned before a subclass calls this.
	 */
	protected void addBack() {
		attachChild(mBack);
	}
	
	public BaseScene() {
		setOnSceneTouchListener(this);
	}
	
    @Override
    protected void onManagedDraw(GLState pGLState, Camera pCamera) {
    	super.onManagedDraw(pGLState, pCamera);
    }	
    
	public ExtremeFlightActivity getExtremeFlightActivity() {
		return mActivity;
	}
	
	public void setBaseActivity(ExtremeFlightActivity pValue) {
		mActivity = pValue;
	}

	
	public void onAddedToActivity() {
	}
	
	public void onBackPressed() {
		
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		return false;
	}

}
