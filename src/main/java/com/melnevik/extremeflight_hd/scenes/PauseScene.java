/*
 * Pauses the running game and shows a menu over it. When added, it pauses the rain music and the
 * game's sound effects, dims the screen and shows a blinking title above a column of six
 * tiled-sprite buttons. Each button uses the same press-and-release handling, then either opens
 * another popup (resume countdown, options) or replaces the base scene (restart, level select,
 * hangar, main menu). While the scene is shown, each update copies the current music, sound and
 * control settings into the paused game, so changes made in the options popup take effect before
 * play resumes. mGameScene must be set before the scene is added, because the buttons and every
 * update dereference it.
 */
package com.melnevik.extremeflight_hd.scenes;

import com.melnevik.extremeflight_hd.Resources;
import com.melnevik.extremeflight_hd.Sound;
import com.melnevik.extremeflight_hd.activity.ExtremeFlightActivity;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class PauseScene extends BaseScene
{
	/**
	 * Paused game scene that this overlay reads and modifies; the caller assigns it after
	 * construction.
	 */
	public GameScene mGameScene;
	/**
	 * Vertical gap in pixels between one button's bottom edge and the next button's top.
	 */
	public final float INTERVAL_Y = 25f;
	@Override
	public void onAddedToActivity() 
	{			
        addBack();

		final ExtremeFlightActivity activity = getExtremeFlightActivity();
		final Resources resources = activity.getBomberResources();
		final VertexBufferObjectManager vertexBufferObjectManager = activity.getVertexBufferObjectManager();
		
		// Touch areas registered later are tested first, so the topmost entity receives an event
		// when areas overlap.
		setOnAreaTouchTraversalFrontToBack();
	
		// MusicRain can be null, for example after a button below has released it, so it is
		// checked before calling isPlaying.
		if ((Resources.MusicRain != null)&&(Resources.MusicRain.isPlaying())) Resources.MusicRain.pause();
		
		// pause the engine, failing, explosion and score sounds
		Sound.pauseSound(resources.SOUND_ENGINE);
		Sound.pauseSound(resources.SOUND_FAILING);
		Sound.pauseSound(resources.SOUND_EXPLOSION);
		Sound.pauseSound(resources.SOUND_SCORE);		
		
		// Covers the full 1024x600 layout; alpha 0.7 darkens the paused game behind the menu.
		Rectangle black = new Rectangle(0, 0, 1024, 600, vertexBufferObjectManager);
		black.setColor(0, 0, 0, 0.7f);
		attachChild(black);
		
		// Centred horizontally: x = (1024 - width) / 2, so a 300-pixel-wide image starts at x =
		// 362.
		final Sprite Pause = new Sprite((1024-resources.p_pause_text.getWidth())/2.0f, 100,resources.p_pause_text, vertexBufferObjectManager);
		attachChild(Pause);	
		// Two one-second alpha steps (1 to 0, then 0 to 1) repeat forever, making the title blink
		// on a two-second cycle.
		Pause.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(1,1.0f,0.0f),new AlphaModifier(1,0.0f,1.0f))));
		
		// Only Resume has a fixed y of 170. Each later button starts at the previous button's y +
		// height + INTERVAL_Y, so a 60-pixel-high Resume puts RLevel at 170 + 60 + 25 = 255.
		final TiledSprite Resume = new TiledSprite((1024-resources.p_pause_resume.getWidth())/2.0f, 170, resources.p_pause_resume, vertexBufferObjectManager)
		{
			// Set on press and cleared when the finger drifts away, so a release triggers the
			// action only if the press started here and stayed close.
			boolean mGrabbed = false;

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{	
				// Tile 1 is the pressed look and tile 0 the normal look.
				if(pSceneTouchEvent.isActionDown())
				{
					mGrabbed = true;
					this.setCurrentTileIndex(1);
				}
				else if(pSceneTouchEvent.isActionUp())
				{
					if (mGrabbed)
					{
						this.setCurrentTileIndex(0);
						Sound.playSound(resources.SOUND_BUTTON);
		        		activity.clearPopupPool();
						// Clears all popups, this one included, then shows the resume popup for
						// the same game. The sounds paused above are not resumed on this path.
						activity.showPopup(new GoScene(mGameScene));
					}
					
				}
				// Allows a 10-pixel margin around the button's base size. For example, with a base
				// width of 200, a local x of 215 cancels the press and restores tile 0. The check
				// also runs after a release, which only resets the tile again.
				if (pTouchAreaLocalX < -10 || pTouchAreaLocalX > this.getBaseWidth()+10 || pTouchAreaLocalY < -10 || pTouchAreaLocalY > this.getBaseHeight()+10) 
				{
					mGrabbed = false;	
					this.setCurrentTileIndex(0);
				}
				// Returns true for every event, so touches on this button never reach areas behind
				// it.
				return true;
				
			}
		};
		// Registering makes onAreaTouched receive events, and attaching makes the button drawn;
		// both are needed.
		registerTouchArea(Resume);
		attachChild(Resume);	
		
		
		final TiledSprite RLevel = new TiledSprite((1024-resources.p_pause_rlevel.getWidth())/2.0f, Resume.getY()+Resume.getHeight()+INTERVAL_Y, resources.p_pause_rlevel, vertexBufferObjectManager)
		{
			boolean mGrabbed = false;

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{	
				if(pSceneTouchEvent.isActionDown())
				{
					mGrabbed = true;
					this.setCurrentTileIndex(1);
				}
				else if(pSceneTouchEvent.isActionUp())
				{
					if (mGrabbed)
					{
						this.setCurrentTileIndex(0);
						Sound.playSound(resources.SOUND_BUTTON);						
						// Releases the rain player and nulls the shared static, so later code sees
						// no rain music and does not touch a released player.
						if (Resources.MusicRain != null)
						{
							Resources.MusicRain.release();
							Resources.MusicRain = null;
						}
						
		        		activity.clearPopupPool();
						// Restarts the level after the popup pool is cleared, so this menu is not
						// left on top of the restarted game.
						mGameScene.restartLevel();
						
						
					}
					
				}
				if (pTouchAreaLocalX < -10 || pTouchAreaLocalX > this.getBaseWidth()+10 || pTouchAreaLocalY < -10 || pTouchAreaLocalY > this.getBaseHeight()+10) 
				{
					mGrabbed = false;	
					this.setCurrentTileIndex(0);
				}
				return true;
				
			}
		};
		registerTouchArea(RLevel);
		attachChild(RLevel);		
		
		final TiledSprite SLevel = new TiledSprite((1024-resources.p_pause_slevel.getWidth())/2.0f, RLevel.getY()+RLevel.getHeight()+INTERVAL_Y, resources.p_pause_slevel, vertexBufferObjectManager)
		{
			boolean mGrabbed = false;

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{	
				if(pSceneTouchEvent.isActionDown())
				{
					mGrabbed = true;
					this.setCurrentTileIndex(1);
				}
				else if(pSceneTouchEvent.isActionUp())
				{
					if (mGrabbed)
					{
						this.setCurrentTileIndex(0);
						Sound.playSound(resources.SOUND_BUTTON);
						if (Resources.MusicRain != null)
						{
							Resources.MusicRain.release();
							Resources.MusicRain = null;
						}
						
		        		activity.clearPopupPool();
		        		
		        		// Silences game audio before leaving the game scene; the level-select
		        		// scene is built from the paused game's zone and level.
		        		Sound.pauseSound(resources.SOUND_ENGINE);
						Sound.stopSound(resources.SOUND_FAILING);
						Sound.stopSound(resources.SOUND_EXPLOSION);
		        		activity.setBaseScene(new MainLevelScene(mGameScene.nzone,mGameScene.nlevel,4));
						
						
					}
					
				}
				if (pTouchAreaLocalX < -10 || pTouchAreaLocalX > this.getBaseWidth()+10 || pTouchAreaLocalY < -10 || pTouchAreaLocalY > this.getBaseHeight()+10) 
				{
					mGrabbed = false;	
					this.setCurrentTileIndex(0);
				}
				return true;
				
			}
		};
		registerTouchArea(SLevel);
		attachChild(SLevel);
		
		final TiledSprite Hangar = new TiledSprite((1024-resources.p_pause_hangar.getWidth())/2.0f, SLevel.getY()+SLevel.getHeight()+INTERVAL_Y, resources.p_pause_hangar, vertexBufferObjectManager)
		{
			boolean mGrabbed = false;

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{	
				if(pSceneTouchEvent.isActionDown())
				{
					mGrabbed = true;
					this.setCurrentTileIndex(1);
				}
				else if(pSceneTouchEvent.isActionUp())
				{
					if (mGrabbed)
					{
						this.setCurrentTileIndex(0);
						Sound.playSound(resources.SOUND_BUTTON);
						if (Resources.MusicRain != null)
						{
							Resources.MusicRain.release();
							Resources.MusicRain = null;
						}						
						
		        		activity.clearPopupPool();
						Sound.pauseSound(resources.SOUND_ENGINE);
						Sound.stopSound(resources.SOUND_FAILING);
						Sound.stopSound(resources.SOUND_EXPLOSION);	
						
        		
		        		// Leaves for the hangar scene, keeping the paused game's zone and level.
		        		activity.setBaseScene(new MainHangar(mGameScene.nzone,mGameScene.nlevel));
					}
					
				}
				if (pTouchAreaLocalX < -10 || pTouchAreaLocalX > this.getBaseWidth()+10 || pTouchAreaLocalY < -10 || pTouchAreaLocalY > this.getBaseHeight()+10) 
				{
					mGrabbed = false;	
					this.setCurrentTileIndex(0);
				}
				return true;
				
			}
		};
		registerTouchArea(Hangar);
		attachChild(Hangar);
		
		final TiledSprite Options = new TiledSprite((1024-resources.p_pause_options.getWidth())/2.0f, Hangar.getY()+Hangar.getHeight()+INTERVAL_Y, resources.p_pause_options, vertexBufferObjectManager)
		{
			boolean mGrabbed = false;

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{	
				if(pSceneTouchEvent.isActionDown())
				{
					mGrabbed = true;
					this.setCurrentTileIndex(1);
				}
				else if(pSceneTouchEvent.isActionUp())
				{
					if (mGrabbed)
					{
						this.setCurrentTileIndex(0);
						Sound.playSound(resources.SOUND_BUTTON);
						// Does not clear the popup pool, so the options popup opens on top and
						// this menu stays underneath. Settings changed there are applied by
						// onManagedUpdate.
						activity.showPopup(new MainOptions());
					}
					
				}
				if (pTouchAreaLocalX < -10 || pTouchAreaLocalX > this.getBaseWidth()+10 || pTouchAreaLocalY < -10 || pTouchAreaLocalY > this.getBaseHeight()+10) 
				{
					mGrabbed = false;	
					this.setCurrentTileIndex(0);
				}
				return true;
				
			}
		};
		registerTouchArea(Options);
		attachChild(Options);
		
		final TiledSprite Menu = new TiledSprite((1024-resources.p_pause_menu.getWidth())/2.0f, Options.getY()+Options.getHeight()+INTERVAL_Y, resources.p_pause_menu, vertexBufferObjectManager)
		{
			boolean mGrabbed = false;

			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{	
				
				if(pSceneTouchEvent.isActionDown())
				{
					mGrabbed = true;
					this.setCurrentTileIndex(1);
				}
				else if(pSceneTouchEvent.isActionUp())
				{
					if (mGrabbed)
					{
						this.setCurrentTileIndex(0);
						Sound.playSound(resources.SOUND_BUTTON);
						if (Resources.MusicRain != null)
						{
							Resources.MusicRain.release();
							Resources.MusicRain = null;
						}							
						// Clears the game's pause flag before switching to the main menu.
						mGameScene.mPause = false;						
		        		activity.clearPopupPool();
		        		
		        		        		
		        		activity.setBaseScene(new MainMenuScene());
					}
					
				}
				if (pTouchAreaLocalX < -10 || pTouchAreaLocalX > this.getBaseWidth()+10 || pTouchAreaLocalY < -10 || pTouchAreaLocalY > this.getBaseHeight()+10) 
				{
					mGrabbed = false;	
					this.setCurrentTileIndex(0);
				}
				return true;
				
			}
		};
		registerTouchArea(Menu);
		attachChild(Menu);
		
		// Binds each touch to the area that got ACTION_DOWN, so later move and up events reach
		// that same button even outside its bounds. This lets the margin check cancel a press that
		// slides away.
		setTouchAreaBindingOnActionDownEnabled(true);
		

	}





	@Override
	protected void onManagedUpdate(float pSecondsElapsed) 
	{
		// Caps the frame time at 0.04 s, so a long stall advances the blinking title and other
		// modifiers by at most 40 ms.
		if (pSecondsElapsed > 0.04f) pSecondsElapsed = 0.04f;
		
		super.onManagedUpdate(pSecondsElapsed);
		
		// With music on, background music is restarted from the beginning whenever it is not
		// playing, so this check loops it manually. With music off, it is paused.
		if (Resources.onMusic)
		{
			if (!Resources.MusicBg.isPlaying())
			{
				Resources.MusicBg.seekTo(0);
				Resources.MusicBg.start();
			}
		}
		else
		{
			if (Resources.MusicBg.isPlaying()) Resources.MusicBg.pause();
		}
		
		if (Resources.onMusic) 
		{
			// The tile indexes of the game's music and sound icons mirror the settings: tile 0
			// means on, tile 1 means off.
			mGameScene.InfoStrip.mMusic.setCurrentTileIndex(0);
		}
		else
		{
			mGameScene.InfoStrip.mMusic.setCurrentTileIndex(1);
		}
		if (Resources.onSound)
		{
			mGameScene.InfoStrip.mSound.setCurrentTileIndex(0);
		}
		else
		{
			mGameScene.InfoStrip.mSound.setCurrentTileIndex(1);
		}
		// A controls value of 1 selects the normal layout; any other value selects the reversed
		// positions. The chosen positions are copied into the game scene.
		if (Resources.controls == 1)
		{
			mGameScene.A_UP_START_X = Resources.A_UP_START_X;
			mGameScene.A_UP_START_Y = Resources.A_UP_START_Y;
			mGameScene.A_DOWN_START_X = Resources.A_DOWN_START_X;
			mGameScene.A_DOWN_START_Y = Resources.A_DOWN_START_Y;
			mGameScene.TURBO_START_X = Resources.TURBO_START_X;
			mGameScene.TURBO_START_Y = Resources.TURBO_START_Y;
		}
		else
		{
			mGameScene.A_UP_START_X = Resources.A_UP_START_X_REVERS;
			mGameScene.A_UP_START_Y = Resources.A_UP_START_Y_REVERS;
			mGameScene.A_DOWN_START_X = Resources.A_DOWN_START_X_REVERS;
			mGameScene.A_DOWN_START_Y = Resources.A_DOWN_START_Y_REVERS;
			mGameScene.TURBO_START_X = Resources.TURBO_START_X_REVERS;
			mGameScene.TURBO_START_Y = Resources.TURBO_START_Y_REVERS;		
		}
		// Places the up arrow centred on its start x with its bottom edge at the start y, the down
		// arrow with its top edge at its start y, and turbo centred on its start point.
		mGameScene.mArrowUp.setPosition(mGameScene.A_UP_START_X-mGameScene.mArrowUp.getWidth()/2.0f, mGameScene.A_UP_START_Y-mGameScene.mArrowUp.getHeight());
		mGameScene.mArrowDown.setPosition(mGameScene.A_DOWN_START_X-mGameScene.mArrowDown.getWidth()/2.0f, mGameScene.A_DOWN_START_Y);
		mGameScene.mTurbo.setPosition(mGameScene.TURBO_START_X-mGameScene.mTurbo.getWidth()/2.0f, mGameScene.TURBO_START_Y-mGameScene.mTurbo.getHeight()/2.0f);
		
		
	}





	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera)
	{
			// Blending must be on before children draw, or the 0.7-alpha backdrop and the fading
			// title would not blend with the game behind.
			pGLState.enableBlend();
			pGLState.enableCulling();
			pGLState.enableDither();
		
			super.onManagedDraw(pGLState, pCamera);
		
	}

	@Override
	public void onBackPressed()
	{
		ExtremeFlightActivity activity = getExtremeFlightActivity();
		Resources resources = activity.getBomberResources();
		
		// Resumes the four effects paused on entry, unpauses the game and removes the popups. Rain
		// music is not resumed on this path.
		Sound.resumeSound(resources.SOUND_ENGINE);
		Sound.resumeSound(resources.SOUND_FAILING);
		Sound.resumeSound(resources.SOUND_EXPLOSION);
		Sound.resumeSound(resources.SOUND_SCORE);
		mGameScene.mPause = false;
		getExtremeFlightActivity().clearPopupPool();
	}



}
