/*
 * Plays a countdown before play starts: a tiled number sprite steps through frames 3, 2, 1 and 0,
 * and each frame scales from 0.1 to 1 over 0.7 s, then a go sprite scales up the same way. Each
 * frame's update moves the countdown on once the running animation has reached full scale. When
 * the go sprite is full size, the update clears the game scene's pause flag and resumes its
 * sounds. onAddedToActivity must run before any update, since it sets the sprites and resources
 * that updates read.
 */
package com.melnevik.extremeflight_hd.scenes;

import com.melnevik.extremeflight_hd.Resources;
import com.melnevik.extremeflight_hd.Sound;
import com.melnevik.extremeflight_hd.activity.ExtremeFlightActivity;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class GoScene extends BaseScene {
	private Sprite mGo;
	private TiledSprite mNum;
	private ExtremeFlightActivity av;
	private Resources res;
	/**
	 * The game scene whose pause flag is cleared when the countdown ends; it is supplied by the
	 * constructor.
	 */
	private GameScene mGameScene;
	
	public GoScene(GameScene mGScene){
		mGameScene=mGScene;
	}
	
	@Override
	public void onAddedToActivity() {
		/*--------------- get needed objects ---------------*/
		addBack();
		av=getExtremeFlightActivity();
		res=av.getBomberResources();
		VertexBufferObjectManager vMng=av.getVertexBufferObjectManager();
		/*--------------- parse elements ---------------*/
		setOnAreaTouchTraversalFrontToBack();
		
		// Centred on a 1024 by 600 layout: x = (1024 - width) / 2, so a 200 px wide image sits at
		// x = 412.
		mGo=new Sprite((1024f-res.tips_go.getWidth())/2,(600f-res.tips_go.getHeight())/2
				,res.tips_go,vMng);
		mGo.setScale(0.1f);
		mGo.setVisible(false);
		attachChild(mGo);
		
		mNum=new TiledSprite ((1024f-res.tips_num.getWidth())/2,(600f-res.tips_num.getHeight())/2
				,res.tips_num,vMng);
		mNum.setCurrentTileIndex(3);
		mNum.setScale(0.1f);
		mNum.registerEntityModifier(new ScaleModifier(0.7f, 0.1f, 1f));
		attachChild(mNum);
		
		setTouchAreaBindingOnActionDownEnabled(true);
	}
	
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		// Frame time is capped at 0.04 s, so a 0.2 s stall advances the animations by only 0.04 s
		// and no count is skipped.
		super.onManagedUpdate((pSecondsElapsed>0.04f)? 0.04f:pSecondsElapsed);
		
		/*--------------- check music settings ---------------*/
		if (res.onMusic){
			if (!res.MusicBg.isPlaying()){
        		res.MusicBg.seekTo(0);
    			res.MusicBg.start();
        	}
		}else{
			if (res.MusicBg.isPlaying()) res.MusicBg.pause();
		}
		
		// ScaleModifier finishes by setting the scale to exactly 1, so this equality test marks
		// the moment a count ends and the next tile restarts from 0.1.
		if (mNum.getCurrentTileIndex()==3 && mNum.getScaleX()==1){
			mNum.setCurrentTileIndex(2);
			mNum.setScale(0.1f);
			mNum.registerEntityModifier(new ScaleModifier(0.7f, 0.1f, 1f));
		}else if (mNum.getCurrentTileIndex()==2 && mNum.getScaleX()==1){
			mNum.setCurrentTileIndex(1);
			mNum.setScale(0.1f);
			mNum.registerEntityModifier(new ScaleModifier(0.7f, 0.1f, 1f));
		}else if (mNum.getCurrentTileIndex()==1 && mNum.getScaleX()==1){
			mNum.setCurrentTileIndex(0);
			mNum.setScale(0.1f);
			mNum.registerEntityModifier(new ScaleModifier(0.7f, 0.1f, 1f));
		}else if (mNum.getCurrentTileIndex()==0 && mNum.getScaleX()==1){
			mNum.setVisible(false);
			mGo.setVisible(true);
			mGo.registerEntityModifier(new ScaleModifier(0.7f, 0.1f, 1f));
		}
		
		// mGo starts at 0.1 and reaches 1 only after its own scale-up, so this branch waits for
		// the go animation to finish before unpausing the game.
		if (mGo.getScaleX()==1 ){
			mNum.setVisible(false);
			mGameScene.mPause=false;
			Sound.resumeSound(res.SOUND_ENGINE);
			Sound.resumeSound(res.SOUND_FAILING);
			Sound.resumeSound(res.SOUND_EXPLOSION);
			Sound.resumeSound(res.SOUND_SCORE);
			av.clearPopupPool();
		}
	}
	
	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
		pGLState.enableBlend();
		pGLState.enableCulling();
		pGLState.enableDither();
		
		super.onManagedDraw(pGLState, pCamera);
	}
	

	@Override
	public void onBackPressed() {
		getExtremeFlightActivity().hidePopup();
	}
}
