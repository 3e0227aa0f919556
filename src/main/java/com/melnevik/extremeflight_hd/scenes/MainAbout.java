/*
 * Builds the about screen: a background, a title that slides in from the right, a text image, a
 * row of three link buttons, a centred store button, a thanks image and a back button that slides
 * in from the left. Each button is an anonymous TiledSprite whose own touch handler tracks a
 * press, shows pressed feedback and acts only on release. Outward links are started as Android
 * intents on the UI thread. Each frame's update keeps the background music in line with the music
 * setting. The back button and the back key both return to a new main menu scene.
 */
package com.melnevik.extremeflight_hd.scenes;

import android.content.Intent;
import android.net.Uri;

import com.melnevik.extremeflight_hd.Resources;
import com.melnevik.extremeflight_hd.Sound;
import com.melnevik.extremeflight_hd.activity.ExtremeFlightActivity;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.ease.EaseElasticOut;

public class MainAbout extends BaseScene {
	/**
	 * Y of the title strip in the 1024 by 600 layout.
	 */
	private final float P_Y_ISTRIP_UP = 55f;
	/**
	 * Gap between the three link buttons, and also how far that row sits below the top of the text
	 * image.
	 */
	private final float INTERVAL_X = 53f; 
	@Override
	public void onAddedToActivity() {
		/*--------------- get needed objects ---------------*/
		ExtremeFlightActivity av=getExtremeFlightActivity();
		final Resources res=av.getBomberResources();
		VertexBufferObjectManager vMng=av.getVertexBufferObjectManager();
		/*--------------- parse elements ---------------*/
		setOnAreaTouchTraversalFrontToBack();
		
		Sprite mBg=new Sprite(0,0,res.main_level_bg,vMng);
		attachChild(mBg);
		
		Sprite  mTextAbout=new Sprite(1024f-res.text_about.getWidth()-20,P_Y_ISTRIP_UP,
				res.text_about,vMng);
		attachChild(mTextAbout);
		
		// Slides the title from x = 1024, just off the right edge, to its resting x over 3 s with
		// an elastic ease, keeping y fixed.
		mTextAbout.registerEntityModifier(new MoveModifier(3f, 1024f, 1024f-res.text_about.getWidth()-20
				, mTextAbout.getY(), mTextAbout.getY(), EaseElasticOut.getInstance()));
		
		
		/*--------------- about text ---------------*/
		final Sprite mText=new Sprite((1024f-res.mabout_text.getWidth())/2,130,res.mabout_text,vMng);
		// The three link buttons form one row centred on 1024. The first button's x = (1024 - sum
		// of the three widths - 2 * 53) / 2, so widths of 100 each give (1024 - 300 - 106) / 2 =
		// 309. Each later button starts 53 px after the previous one's right edge.
		attachChild(mText);
		
		/*--------------- facebook ---------------*/
		TiledSprite  mFb=new TiledSprite 
				((1024f-res.mabout_fb.getWidth()-res.mabout_tw.getWidth()-res.mabout_mail.getWidth()-INTERVAL_X*2)/2
						,mText.getY()+INTERVAL_X,res.mabout_fb,vMng){
			// Set only by a press that starts on this button, so a release acts only when the
			// press began here.
			boolean mGrabbed=false;
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()){
					mGrabbed=true;
					// Tile 1 is the pressed frame; tile 0 comes back on release or when the touch
					// drifts away.
					setCurrentTileIndex(1);
				}else if (pSceneTouchEvent.isActionUp()){
					if (mGrabbed){
						setCurrentTileIndex(0);
						Sound.playSound(res.SOUND_BUTTON);
						// The intent is started through runOnUiThread, so the activity launch
						// happens on the Android main thread rather than on the thread delivering
						// the touch.
						getExtremeFlightActivity().runOnUiThread(new Runnable() {
					            @Override
					            public void run() {
					        		Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.studio.example/r.php?s=fb&n=39&p=32"));
					        		getExtremeFlightActivity().startActivity(browserIntent);
					            }
						});
					}
				}
				// Because touch-area binding is on, this button keeps getting events after a press
				// even outside its bounds. A point more than 10 px past any edge cancels the
				// press: with a 100 px wide button, local x = 111 resets it, so the later release
				// does nothing.
				if (pTouchAreaLocalX < -10.0f || pTouchAreaLocalX > (getBaseWidth() + 10.0f) || 
						  pTouchAreaLocalY < -10.0f || pTouchAreaLocalY > (getBaseHeight() + 10.0f)){
					mGrabbed=false;
					setCurrentTileIndex(0);
				}
				
				// Returning true consumes every event that reaches this button.
				return true;
			}
			   
		};
		registerTouchArea(mFb);
		attachChild(mFb);
		
		/*--------------- twitter ----------------*/
		TiledSprite  mTw=new TiledSprite (mFb.getX()+mFb.getWidth()+INTERVAL_X
						,INTERVAL_X+mText.getY(),res.mabout_tw,vMng){
			// Same press, release and cancel logic as the first button, but it opens a different
			// link.
			boolean mGrabbed=false;
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()){
					mGrabbed=true;
					setCurrentTileIndex(1);
				}else if (pSceneTouchEvent.isActionUp()){
					if (mGrabbed){
						setCurrentTileIndex(0);
						Sound.playSound(res.SOUND_BUTTON);
						getExtremeFlightActivity().runOnUiThread(new Runnable() {
					            @Override
					            public void run() {
						String url = "http://www.studio.example/r.php?s=tw&n=39&p=32";
						Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
		        		getExtremeFlightActivity().startActivity(browserIntent);
					            }
						});
					}
				}
				if (pTouchAreaLocalX < -10.0f || pTouchAreaLocalX > (getBaseWidth() + 10.0f) || 
						  pTouchAreaLocalY < -10.0f || pTouchAreaLocalY > (getBaseHeight() + 10.0f)){
					mGrabbed=false;
					setCurrentTileIndex(0);
				}
				
				return true;
			}
			   
		};
		registerTouchArea(mTw);
		attachChild(mTw);
		
		/*---------------- mail ----------------*/
		final TiledSprite  mMail=new TiledSprite (mTw.getX()+mTw.getWidth()+INTERVAL_X,mText.getY()+INTERVAL_X
				,res.mabout_mail,vMng){
			// Same press handling; on release it opens a send intent addressed to the support
			// mailbox.
			boolean mGrabbed=false;
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()){
					mGrabbed=true;
					setCurrentTileIndex(1);
				}else if (pSceneTouchEvent.isActionUp()){
					if (mGrabbed){
						setCurrentTileIndex(0);
						
					Sound.playSound(res.SOUND_BUTTON);
					getExtremeFlightActivity().runOnUiThread(new Runnable() {
				            @Override
				            public void run() {
				        		// ACTION_SEND with a preset recipient, a subject and an empty body
				        		// lets the user choose the app that writes the message.
				        		Intent emailIntent = new Intent(Intent.ACTION_SEND); 
				        		emailIntent.setType("text/html"); 
				        		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{ "support-android@studio.example"}); 
				        		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Extreme Flight Premium HD 1.0.0"); 
				        		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, ""); 
				        		getExtremeFlightActivity().startActivity(emailIntent);
				            }
					});
					}
				}
				if (pTouchAreaLocalX < -10.0f || pTouchAreaLocalX > (getBaseWidth() + 10.0f) || 
						  pTouchAreaLocalY < -10.0f || pTouchAreaLocalY > (getBaseHeight() + 10.0f)){
					mGrabbed=false;
					setCurrentTileIndex(0);
				}
				
				return true;
			}
			   
		};
		registerTouchArea(mMail);
		attachChild(mMail);
		
		/*---------------- google market ----------------*/
		TiledSprite  mMarket=new TiledSprite ((1024f-res.mabout_market.getWidth())/2
						,mText.getY()+mText.getHeight()+30,res.mabout_market,vMng){
			// Pressed feedback here is half alpha rather than a tile change; alpha goes back to 1
			// on release or cancel.
			boolean mGrabbed=false;
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()){
					mGrabbed=true;
					setAlpha(0.5f);
				}else if (pSceneTouchEvent.isActionUp()){
					if (mGrabbed){
						setAlpha(1f);
						Sound.playSound(res.SOUND_BUTTON);
						getExtremeFlightActivity().runOnUiThread(new Runnable() {
					            @Override
					            public void run() {
						// A market: URI is opened with ACTION_VIEW, which the installed store app
						// handles.
						String url = "market://search?q=pub:\"Sample Studio\"";
						Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse(url));
		        		getExtremeFlightActivity().startActivity(browserIntent);
					            }
						});
					}
				}
				if (pTouchAreaLocalX < -10.0f || pTouchAreaLocalX > (getBaseWidth() + 10.0f) || 
						  pTouchAreaLocalY < -10.0f || pTouchAreaLocalY > (getBaseHeight() + 10.0f)){
					mGrabbed=false;
					setAlpha(1f);
				}
				
				return true;
			}
			   
		};
		registerTouchArea(mMarket);
		attachChild(mMarket);
		
		// Placed 10 px below the store button, which sits 30 px below the text image.
		Sprite mThanks=new Sprite((1024f-res.mabout_thanks.getWidth())/2
				, mMarket.getY()+mMarket.getHeight()+10,res.mabout_thanks,vMng);
		attachChild(mThanks);
		
		/*---------------- button back ----------------*/
		TiledSprite mBack=new TiledSprite(20,600f-res.mlevel_back.getHeight()-20,res.mlevel_back,vMng){
			// Release moves to another scene instead of opening an intent, so this button makes no
			// UI-thread hop.
			boolean mGrabbed=false;
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()){
					mGrabbed=true;
					setCurrentTileIndex(1);
				}else if (pSceneTouchEvent.isActionUp()){
					if (mGrabbed){
						setCurrentTileIndex(0);
						Sound.playSound(res.SOUND_BUTTON);
						// Replaces this scene with a fresh main menu instance.
						getExtremeFlightActivity().setBaseScene(new MainMenuScene());
					}
					
				}
				if (pTouchAreaLocalX < -10.0f || pTouchAreaLocalX > (getBaseWidth() + 10.0f) || 
						  pTouchAreaLocalY < -10.0f || pTouchAreaLocalY > (getBaseHeight() + 10.0f)){
					mGrabbed=false;
					setCurrentTileIndex(0);
				}
				
				return true;
			}
			   
		};
		registerTouchArea(mBack);
		attachChild(mBack);
		
		// Slides the back button in from x = -width, fully off the left edge, to x = 20 over 3 s.
		mBack.registerEntityModifier(new MoveModifier(3f, -res.mlevel_back.getWidth(), 20, mBack.getY(), mBack.getY(), EaseElasticOut.getInstance()));
		
		// Binds each touch area to the press that started on it, which is what delivers the
		// out-of-bounds events the cancel checks rely on.
		setTouchAreaBindingOnActionDownEnabled(true);
	}
	
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) {
		// Same 0.04 s cap on frame time as in GoScene, so a long frame cannot make the slide-in
		// animations jump.
		super.onManagedUpdate((pSecondsElapsed>0.04f)? 0.04f:pSecondsElapsed);
		
		/*--------------- check music settings ---------------*/
		if (Resources.onMusic){
			if (!Resources.MusicBg.isPlaying()){
        		Resources.MusicBg.seekTo(0);
    			Resources.MusicBg.start();
        	}
		}else{
			if (Resources.MusicBg.isPlaying()) Resources.MusicBg.pause();
		}
	}
	
	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
		// Blend, culling and dither are enabled on each draw before the children render.
		pGLState.enableBlend();
		pGLState.enableCulling();
		pGLState.enableDither();
		
		super.onManagedDraw(pGLState, pCamera);
	}
	

	@Override
	public void onBackPressed() {
		// The hardware back key does the same as the on-screen back button.
		getExtremeFlightActivity().setBaseScene(new MainMenuScene());
	}
}
