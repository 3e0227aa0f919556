/*
 * Shows the results panel after a level ends: it builds the panel's sprites and buttons, counts
 * the level's scores up on screen and ends with a star rating. The constructor creates every
 * sprite up front, positioned from the camera's minimum corner on a 1024-wide layout, using tile
 * variant 1 in zone 2 and variant 0 otherwise, with every number row hidden. The first draw call
 * made while the GameScene's showPopup flag is false attaches and registers the sprites and then
 * sets that flag. Each draw call then moves running counters toward totals read from the scene's
 * InfoStrip and Plain and renders them through drawScore, drawLongScore and drawTime. Once the
 * last counter is full, the star, applause and stamp run a single time under the stop flag. The
 * six buttons stop the sounds and then switch scene, restart the level, or hand off to posting, a
 * web page or an e-mail.
 */
package com.melnevik.extremeflight_hd.objects;

import android.content.Intent;
import android.net.Uri;

import com.melnevik.extremeflight_hd.IMyDraw;
import com.melnevik.extremeflight_hd.Resources;
import com.melnevik.extremeflight_hd.Sound;
import com.melnevik.extremeflight_hd.activity.ExtremeFlightActivity;
import com.melnevik.extremeflight_hd.scenes.GameScene;
import com.melnevik.extremeflight_hd.scenes.MainLevelScene;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Normal levels show score, time bonus, ring bonus, total and coins. Bonus levels
 * (mGameScene.bonus) show balloon bonus, coins and total instead. The constructor builds the
 * sprites for both sets and draw attaches one of them.
 */
public class LevelCompleted implements IMyDraw {
	/**
	 * Slot counts of the digit-sprite arrays below. A row needs one slot per digit and one more
	 * once it has four or more digits. Rows filled by drawLongScore also need slots for the parts
	 * it appends, so those are the 20-slot rows.
	 */
	public final int NUMBER_TIME = 9;
	public final int NUMBER_RSCORE = 10;
	public final int NUMBER_TBSCORE = 20;
	public final int NUMBER_RBSCORE = 20;
	public final int NUMBER_TSCORE = 10;
	public final int NUMBER_COINS = 10;
	public final int NUMBER_BSCORE = 20;
	public final int NUMBER_BCOINS = 20;
	
	final Resources res;
	final ExtremeFlightActivity activity;
	protected GameScene mGameScene;
	private Camera mCamera;
	private int nzone, nlevel;
	/**
	 * Values currently shown while counting up. Each starts at 0, only rises, and is clamped at
	 * its total.
	 */
	private int TEMP_RSCORES, TEMP_TSCORES, TEMP_COINS, TEMP_TIMEBONUS, TEMP_RINGBONUS, TEMP_BSCORES;
	/**
	 * stop is set once the final counter is full and the ending has run, so that block does not
	 * repeat and the looped score sound is not restarted. stopSound is set by the buttons after
	 * they stop that sound.
	 */
	private boolean stop, stopSound;
	/**
	 * Right edge of the number columns. Digit i of a row sits (digit width - 2) * (i + 1) to its
	 * left, so slot 0 is the rightmost digit and neighbouring digits overlap by 2 pixels.
	 */
	private float NUMS_START_X;
	private TiledSprite mTextLR, mTable_1, mTable_2, mStamp;
	private TiledSprite mTextBest;
	private Sprite mTarget1, mTarget2;
	private TiledSprite mCoin, mStar;
	private Rectangle rect;
	private TiledSprite mSLevel, mReplay, mNLevel, mFb, mTw, mMail;	
	private TiledSprite mTextTime;
	/**
	 * Nine digit slots for the level time, laid out right to left and filled by drawTime.
	 */
	public TiledSprite[] mTime;	
	public TiledSprite[] mRScore;
	public TiledSprite[] mTBScore;
	public TiledSprite[] mRBScore;
	public TiledSprite[] mTScore;
	public TiledSprite[] mCoins;
	public TiledSprite[] mBalloonScore;
	public TiledSprite[] mBCoins;

	
	/**
	 * Only builds and positions sprites; nothing is attached to the scene or registered for touch
	 * until draw runs.
	 */
	public LevelCompleted(ExtremeFlightActivity pActivity, GameScene gscene, Camera camera, int zone, int level)
	{
		activity = pActivity;
		res = activity.getBomberResources();
		final VertexBufferObjectManager vMng = activity.getVertexBufferObjectManager();
		this.mGameScene = gscene;
		this.mCamera = camera;
		this.nzone = zone;
		this.nlevel = level;
		TEMP_RSCORES = 0;
		TEMP_TSCORES = 0;
		TEMP_COINS = 0;
		TEMP_TIMEBONUS = 0;
		TEMP_RINGBONUS = 0;
		TEMP_BSCORES = 0;
		stop = false;
		stopSound = false;
				
		// Centres the header across a 1024-wide screen from the camera's left edge. The two tables
		// also use the header width, shifted left by 50 and 70 pixels.
		mTextLR = new TiledSprite(mCamera.getXMin() + (1024 - res.p_lr_text.getWidth())/2,
				mCamera.getYMin() + 50, res.p_lr_text, vMng);
		// Each tiled texture holds one look per variant: tile 1 in zone 2, tile 0 elsewhere.
		mTextLR.setCurrentTileIndex(nzone == 2 ? 1 : 0);
		mTable_1 = new TiledSprite(mCamera.getXMin() + (1024 - res.p_lr_text.getWidth())/2 - 50,
				mCamera.getYMin() + 100, res.p_lr_table_1, vMng);
		mTable_1.setCurrentTileIndex(nzone == 2 ? 1 : 0);
		mTable_2 = new TiledSprite(mCamera.getXMin() + (1024 - res.p_lr_text.getWidth())/2 - 70,
				mCamera.getYMin() + 132, res.p_lr_table_2, vMng);
		mTable_2.setCurrentTileIndex(nzone == 2 ? 1 : 0);
		mStamp = new TiledSprite(mCamera.getXMin() + 700, mCamera.getYMin() + 250,
				res.p_lr_stamp, vMng);
		mStamp.setCurrentTileIndex(nzone == 2 ? 1 : 0);
		
		if(!mGameScene.bonus)
		{
			// The bonus layout moves the number columns 20 pixels further right and lines up with
			// the second table, which starts further left, so its divider line is 40 pixels wider.
			NUMS_START_X = mTextLR.getX() + mTextLR.getWidth() + 50;
			// A 2-pixel line under the score rows; draw later grows it horizontally from a tenth
			// of its width.
			rect = new Rectangle(mTable_1.getX(), mCamera.getYMin() + 195, res.p_lr_text.getWidth() + 100, 2, vMng);			
		}
		else
		{
			NUMS_START_X = mTextLR.getX() + mTextLR.getWidth() + 70;
			rect = new Rectangle(mTable_2.getX(), mCamera.getYMin() + 195, res.p_lr_text.getWidth() + 140, 2, vMng);
		}
		
		if(nzone == 2)
			rect.setColor(0.84f,0.9f, 1f);
		else
			rect.setColor(0.3f,0.33f, 0.47f);
		
		// Each button has two tiles per variant: variant*2 at rest and variant*2+1 while pressed,
		// so zone 2 uses tiles 2 and 3. The action runs only on an up event that follows a down on
		// the same button.
		mSLevel = new TiledSprite(70+mCamera.getXMin(), 400+mCamera.getYMin(), res.p_lr_slevel, vMng) {
			boolean mGrabbed = false;
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					mGrabbed = true;
					this.setCurrentTileIndex((nzone == 2 ? 1 : 0)*2 + 1);
				} else if (pSceneTouchEvent.isActionUp()) {
					if (mGrabbed) {
						this.setCurrentTileIndex((nzone == 2 ? 1 : 0)*2);
						// Setting stopSound keeps draw from starting the looped score sound again
						// on later calls.
						Sound.stopLoopedSound(res.SOUND_SCORE);
						stopSound = true;
						Sound.stopSound(res.SOUND_APPLAUSE_2);
						Sound.stopSound(res.SOUND_APPLAUSE_3);
						Sound.playSound(res.SOUND_BUTTON);
						activity.setBaseScene(new MainLevelScene(nzone, nlevel, 5));
					}
				}
				// Moving more than 10 pixels outside the button on any side resets the tile and
				// cancels the press, so a later up event does nothing.
				if (pTouchAreaLocalX < -10 || pTouchAreaLocalX > this.getBaseWidth() + 10
						|| pTouchAreaLocalY < -10 || pTouchAreaLocalY > this.getBaseHeight() + 10) {
					this.setCurrentTileIndex((nzone == 2 ? 1 : 0)*2);
					mGrabbed = false;
				}
				// Always returns true, so the touch counts as handled whether or not it triggered
				// the action.
				return true;
			}
		};
		mSLevel.setCurrentTileIndex((nzone == 2 ? 1 : 0)*2);
		
		mReplay = new TiledSprite(mCamera.getXMin() + (1024 - res.p_lr_replay.getWidth())/2, 400+mCamera.getYMin(), res.p_lr_replay, vMng) {
			boolean mGrabbed = false;
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					mGrabbed = true;
					this.setCurrentTileIndex((nzone == 2 ? 1 : 0)*2 + 1);
				} else if (pSceneTouchEvent.isActionUp()) {
					if (mGrabbed) {
						this.setCurrentTileIndex((nzone == 2 ? 1 : 0)*2);
						Sound.stopLoopedSound(res.SOUND_SCORE);
						stopSound = true;
						Sound.stopSound(res.SOUND_APPLAUSE_2);
						Sound.stopSound(res.SOUND_APPLAUSE_3);
						Sound.playSound(res.SOUND_BUTTON);
						mGameScene.restartLevel();
					}
				}
				if (pTouchAreaLocalX < -10 || pTouchAreaLocalX > this.getBaseWidth() + 10
						|| pTouchAreaLocalY < -10 || pTouchAreaLocalY > this.getBaseHeight() + 10) {
					this.setCurrentTileIndex((nzone == 2 ? 1 : 0)*2);
					mGrabbed = false;
				}
				return true;
			}
		};
		mReplay.setCurrentTileIndex((nzone == 2 ? 1 : 0)*2);
		
		mNLevel = new TiledSprite(mCamera.getXMin() + 1024 - res.p_lr_nlevel.getWidth() - 70, 400+mCamera.getYMin(), res.p_lr_nlevel, vMng) {
			boolean mGrabbed = false;
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					mGrabbed = true;
					this.setCurrentTileIndex((nzone == 2 ? 1 : 0)*2 + 1);
				} else if (pSceneTouchEvent.isActionUp()) {
					if (mGrabbed) {
						this.setCurrentTileIndex((nzone == 2 ? 1 : 0)*2);
						Sound.stopLoopedSound(res.SOUND_SCORE);
						stopSound = true;
						Sound.stopSound(res.SOUND_APPLAUSE_2);
						Sound.stopSound(res.SOUND_APPLAUSE_3);
						Sound.playSound(res.SOUND_BUTTON);
						// Levels below 10 lead straight to the next GameScene. From level 10 on,
						// the next zone's level menu opens when nzone is below 4 and
						// Resources.openZoneLevel[nzone][0] is set; otherwise the current zone's
						// menu opens.
						if(nlevel<10)
							activity.setBaseScene(new GameScene(nzone, nlevel + 1));
						else{
							if(nzone<4 && Resources.openZoneLevel[nzone][0])
								activity.setBaseScene(new MainLevelScene(nzone + 1, nlevel, 7));
							else
								activity.setBaseScene(new MainLevelScene(nzone, nlevel, 7));
						}
					}
				}
				if (pTouchAreaLocalX < -10 || pTouchAreaLocalX > this.getBaseWidth() + 10
						|| pTouchAreaLocalY < -10 || pTouchAreaLocalY > this.getBaseHeight() + 10) {
					this.setCurrentTileIndex((nzone == 2 ? 1 : 0)*2);
					mGrabbed = false;
				}
				return true;
			}
		};
		mNLevel.setCurrentTileIndex((nzone == 2 ? 1 : 0)*2);
		
		// The x position centres a span of three widths of this texture plus 100 pixels. The next
		// two buttons each start 50 pixels to the right of the previous one.
		mFb = new TiledSprite(mCamera.getXMin() + (1024 - res.p_lr_fb.getWidth()*3 - 100)/2, 480+mCamera.getYMin(), res.p_lr_fb, vMng) {
			boolean mGrabbed = false;
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					mGrabbed = true;
					this.setCurrentTileIndex((nzone == 2 ? 1 : 0)*2 + 1);
				} else if (pSceneTouchEvent.isActionUp()) {
					if (mGrabbed) {
						mGrabbed = false;
						this.setCurrentTileIndex((nzone == 2 ? 1 : 0)*2);
						Sound.stopLoopedSound(res.SOUND_SCORE);
						stopSound = true;
						Sound.stopSound(res.SOUND_APPLAUSE_2);
						Sound.stopSound(res.SOUND_APPLAUSE_3);
						Sound.playSound(res.SOUND_BUTTON);

	    				// The posting call is passed to the activity's UI thread with
	    				// runOnUiThread, as the mail button does with its intent.
	    				activity.runOnUiThread(new Runnable() {                	
	    					public void run() {
	    						mGameScene.authorizeAndPostMessage();
	    					}
	    				});
					}
				}
				if (pTouchAreaLocalX < -10 || pTouchAreaLocalX > this.getBaseWidth() + 10
						|| pTouchAreaLocalY < -10 || pTouchAreaLocalY > this.getBaseHeight() + 10) {
					this.setCurrentTileIndex((nzone == 2 ? 1 : 0)*2);
					mGrabbed = false;
				}
				return true;
			}
		};
		mFb.setCurrentTileIndex((nzone == 2 ? 1 : 0)*2);
		
		mTw = new TiledSprite(50 + (mCamera.getXMin() + mFb.getX() + mFb.getWidth()), 480+mCamera.getYMin(), res.p_lr_tw, vMng) {
			boolean mGrabbed = false;
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					mGrabbed = true;
					this.setCurrentTileIndex((nzone == 2 ? 1 : 0)*2 + 1);
				} else if (pSceneTouchEvent.isActionUp()) {
					if (mGrabbed) {
						mGrabbed = false;
						this.setCurrentTileIndex((nzone == 2 ? 1 : 0)*2);
						Sound.stopLoopedSound(res.SOUND_SCORE);
						stopSound = true;
						Sound.stopSound(res.SOUND_APPLAUSE_2);
						Sound.stopSound(res.SOUND_APPLAUSE_3);
						Sound.playSound(res.SOUND_BUTTON);
	    				String url = "http://www.studio.example/r.php?s=twapps&n=39&p=32";
	    				// An ACTION_VIEW intent lets the system choose an app that handles the
	    				// address.
	    				Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	    				activity.startActivity(browserIntent);
					}
				}
				if (pTouchAreaLocalX < -10 || pTouchAreaLocalX > this.getBaseWidth() + 10
						|| pTouchAreaLocalY < -10 || pTouchAreaLocalY > this.getBaseHeight() + 10) {
					this.setCurrentTileIndex((nzone == 2 ? 1 : 0)*2);
					mGrabbed = false;
				}
				return true;
			}
		};
		mTw.setCurrentTileIndex((nzone == 2 ? 1 : 0)*2);
		
		mMail = new TiledSprite(50 + (mCamera.getXMin() + mTw.getX() + mTw.getWidth()), 480+mCamera.getYMin(), res.p_lr_mail, vMng) {
			boolean mGrabbed = false;
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					mGrabbed = true;
					this.setCurrentTileIndex((nzone == 2 ? 1 : 0)*2 + 1);
				} else if (pSceneTouchEvent.isActionUp()) {
					if (mGrabbed) {
						mGrabbed = false;
						this.setCurrentTileIndex((nzone == 2 ? 1 : 0)*2);
						Sound.stopLoopedSound(res.SOUND_SCORE);
						stopSound = true;
						Sound.stopSound(res.SOUND_APPLAUSE_2);
						Sound.stopSound(res.SOUND_APPLAUSE_3);
						Sound.playSound(res.SOUND_BUTTON);
						// The intent is built and started on the UI thread. The normal text
						// reports the time as minutes:seconds.milliseconds, only the milliseconds
						// padded, so 125.05 s reads "2:5.050". The bonus text reports the balloon
						// count instead.
						mGameScene.getExtremeFlightActivity().runOnUiThread(new Runnable() {
							public void run() {
								Intent emailIntent = new Intent(Intent.ACTION_SEND);
								emailIntent.setType("text/html");
								emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {""});
								emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Extreme Flight");
								if(!mGameScene.bonus)
								{
									emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "I play Extreme Flight.\n"
											+ "I passed " + String.valueOf(nlevel) + " level "
											+ String.valueOf(nzone) + " Zone! My time is "
											+ String.valueOf((int)mGameScene.InfoStrip.COUNT_TIME/60) + ":"
											+ String.valueOf((int)mGameScene.InfoStrip.COUNT_TIME - (int)mGameScene.InfoStrip.COUNT_TIME/60*60) + "."
											+ String.format("%03d", (int)((mGameScene.InfoStrip.COUNT_TIME - (int)mGameScene.InfoStrip.COUNT_TIME)*1000)) +"! "
											+ "Can you beat that?\n"
											+ "Find Extreme Flight on Google Play:\n"
											+ "https://play.google.com/store/apps/developer?id=Example+Studio");						
								}
								else{
									emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "I play Extreme Flight.\n"
											+ "I passed " + String.valueOf(nlevel) + " level "
											+ String.valueOf(nzone) + " Zone! "
											+ "I burst " + String.valueOf(mGameScene.Plain.N_ONBALLOON) + " balloons! "
											+ "Can you beat that?\n"
											+ "Find Extreme Flight on Google Play:\n"
											+ "https://play.google.com/store/apps/developer?id=Example+Studio");	
								}
								mGameScene.getExtremeFlightActivity().startActivity(emailIntent);
							}
						});
					}
				}
				if (pTouchAreaLocalX < -10 || pTouchAreaLocalX > this.getBaseWidth() + 10
						|| pTouchAreaLocalY < -10 || pTouchAreaLocalY > this.getBaseHeight() + 10) {
					this.setCurrentTileIndex((nzone == 2 ? 1 : 0)*2);
					mGrabbed = false;
				}
				return true;
			}
		};
		mMail.setCurrentTileIndex((nzone == 2 ? 1 : 0)*2);
		
		// Centres the time label together with its nine digits, counting each digit as its width
		// minus 2 because neighbouring digits overlap by 2 pixels.
		mTextTime = new TiledSprite(mCamera.getXMin() + (1024 - res.p_lr_text_time.getWidth() - (res.p_lr_nums_l.getWidth()-2) * NUMBER_TIME)/2, 275 + mCamera.getYMin(), res.p_lr_text_time, vMng);
		mTextTime.setCurrentTileIndex(nzone == 2 ? 1 : 0);
		
		if(nzone == 2)
		{
			mTime = new TiledSprite[NUMBER_TIME];
			for (int i=0; i<NUMBER_TIME; i++){
	    		// Slot 0 lands at the far right and each higher slot one digit width minus 2
	    		// further left, so digits written least significant first read correctly from left
	    		// to right. Zone 2 uses the p_lr_nums_d digits; other zones use p_lr_nums_l.
	    		mTime[i]=new TiledSprite(mCamera.getXMin() + mTextTime.getX() + mTextTime.getWidth() + (res.p_lr_nums_d.getWidth()-2) * NUMBER_TIME - (res.p_lr_nums_d.getWidth()-2) * i, 
	        			mCamera.getYMin() + 273, res.p_lr_nums_d, vMng);
	    	}
		}
		else
		{
			mTime = new TiledSprite[NUMBER_TIME];
			for (int i=0; i<NUMBER_TIME; i++){
	    		mTime[i]=new TiledSprite(mCamera.getXMin() + mTextTime.getX() + mTextTime.getWidth() + (res.p_lr_nums_l.getWidth()-2) * NUMBER_TIME - (res.p_lr_nums_l.getWidth()-2) * i, 
	        			mCamera.getYMin() + 273, res.p_lr_nums_l, vMng);
	    	}
		}
		
		// Placed 40 pixels right of the rightmost time digit. draw attaches it only when the
		// InfoStrip reports a best time, and then makes it blink.
		mTextBest = new TiledSprite(mCamera.getXMin() + mTime[0].getX() + 40, mCamera.getYMin() + 268, res.p_lr_text_best, vMng);
		mTextBest.setCurrentTileIndex(nzone == 2 ? 1 : 0);
		
		// The coin icon's right edge touches NUMS_START_X. The coin digits are shifted left by the
		// icon width, so they end where the icon begins.
		mCoin = new TiledSprite(mCamera.getXMin()+ NUMS_START_X - res.p_lr_coin.getWidth(), mCamera.getYMin()+233, res.p_lr_coin, vMng);
		mCoin.setCurrentTileIndex(nzone == 2 ? 1 : 0);
	
		mStar = new TiledSprite(mCamera.getXMin() + (1024 - res.p_lr_star.getWidth())/2, mCamera.getYMin()+320, res.p_lr_star, vMng);
		mStar.setCurrentTileIndex(0);		
		
		if (nzone == 2) {
			mRScore = new TiledSprite[NUMBER_RSCORE];
			for (int i=0; i<NUMBER_RSCORE; i++){
				// All digit sprites start hidden. drawScore and drawLongScore show only as many as
				// a value needs, and because the counters only grow, a sprite once shown stays in
				// use.
				mRScore[i]=new TiledSprite(mCamera.getXMin() + NUMS_START_X - (res.p_lr_nums_d.getWidth()-2) * (i+1), 
	        			mCamera.getYMin() + 97, res.p_lr_nums_d, vMng);
				mRScore[i].setVisible(false);
	    	}			
			mTBScore = new TiledSprite[NUMBER_TBSCORE];
			for (int i=0; i<NUMBER_TBSCORE; i++){
				mTBScore[i]=new TiledSprite(mCamera.getXMin() + NUMS_START_X - (res.p_lr_nums_d.getWidth()-2) * (i+1), 
	        			mCamera.getYMin() + 130, res.p_lr_nums_d, vMng);
				mTBScore[i].setVisible(false);
	    	}
			mRBScore = new TiledSprite[NUMBER_RBSCORE];
			for (int i=0; i<NUMBER_RBSCORE; i++){
				mRBScore[i]=new TiledSprite(mCamera.getXMin() + NUMS_START_X - (res.p_lr_nums_d.getWidth()-2) * (i+1), 
	        			mCamera.getYMin() + 160, res.p_lr_nums_d, vMng);
				mRBScore[i].setVisible(false);
	    	}			
			mTScore = new TiledSprite[NUMBER_TSCORE];
			for (int i=0; i<NUMBER_TSCORE; i++){
				mTScore[i]=new TiledSprite(mCamera.getXMin() + NUMS_START_X - (res.p_lr_nums_d.getWidth()-2) * (i+1), 
	        			mCamera.getYMin() + 200, res.p_lr_nums_d, vMng);
				mTScore[i].setVisible(false);
	    	}
			mCoins = new TiledSprite[NUMBER_COINS];
	    	for (int i=0; i<NUMBER_COINS; i++){
	    		mCoins[i]=new TiledSprite(mCamera.getXMin() + NUMS_START_X - res.p_lr_coin.getWidth()- (res.p_lr_nums_d.getWidth()-2) * (i+1), 
	        			mCamera.getYMin() + 233, res.p_lr_nums_d, vMng);
	    		mCoins[i].setVisible(false);
	    	}
	    	mBalloonScore = new TiledSprite[NUMBER_BSCORE];
			for (int i=0; i<NUMBER_BSCORE; i++){
				// The balloon row uses y 128 and the balloon coin row y 158, the same heights as
				// mTarget1 and mTarget2.
				mBalloonScore[i]=new TiledSprite(mCamera.getXMin() + NUMS_START_X - (res.p_lr_nums_d.getWidth()-2) * (i+1),
	        			mCamera.getYMin() + 128, res.p_lr_nums_d, vMng);
				mBalloonScore[i].setVisible(false);
	    	}

			mBCoins = new TiledSprite[NUMBER_BCOINS];
	    	for (int i=0; i<NUMBER_BCOINS; i++){
	    		mBCoins[i]=new TiledSprite(mCamera.getXMin() + NUMS_START_X - res.p_lr_coin.getWidth() - (res.p_lr_nums_d.getWidth()-2) * (i+1), 
	        			mCamera.getYMin() + 158, res.p_lr_nums_d, vMng);
	    		mBCoins[i].setVisible(false);
	    	}
		} else {
			mRScore = new TiledSprite[NUMBER_RSCORE];
			for (int i=0; i<NUMBER_RSCORE; i++){
				mRScore[i]=new TiledSprite(mCamera.getXMin() + NUMS_START_X - (res.p_lr_nums_l.getWidth()-2) * (i+1), 
	        			mCamera.getYMin() + 97, res.p_lr_nums_l, vMng);
				mRScore[i].setVisible(false);
	    	}

			mTBScore = new TiledSprite[NUMBER_TBSCORE];
			for (int i=0; i<NUMBER_TBSCORE; i++){
				mTBScore[i]=new TiledSprite(mCamera.getXMin() + NUMS_START_X - (res.p_lr_nums_l.getWidth()-2) * (i+1), 
	        			mCamera.getYMin() + 130, res.p_lr_nums_l, vMng);
				mTBScore[i].setVisible(false);
	    	}
			mRBScore = new TiledSprite[NUMBER_RBSCORE];
			for (int i=0; i<NUMBER_RBSCORE; i++){
				mRBScore[i]=new TiledSprite(mCamera.getXMin() + NUMS_START_X - (res.p_lr_nums_l.getWidth()-2) * (i+1), 
	        			mCamera.getYMin() + 160, res.p_lr_nums_l, vMng);
				mRBScore[i].setVisible(false);
	    	}			
			
			mTScore = new TiledSprite[NUMBER_TSCORE];
			for (int i=0; i<NUMBER_TSCORE; i++){
				mTScore[i]=new TiledSprite(mCamera.getXMin() + NUMS_START_X - (res.p_lr_nums_l.getWidth()-2) * (i+1), 
	        			mCamera.getYMin() + 200, res.p_lr_nums_l, vMng);
				mTScore[i].setVisible(false);
	    	}
			
			mCoins = new TiledSprite[NUMBER_COINS];
	    	for (int i=0; i<NUMBER_COINS; i++){
	    		mCoins[i]=new TiledSprite(mCamera.getXMin() + NUMS_START_X - res.p_lr_coin.getWidth() - (res.p_lr_nums_l.getWidth()-2) * (i+1), 
	        			mCamera.getYMin() + 233, res.p_lr_nums_l, vMng);
	    		mCoins[i].setVisible(false);
	    	}
	    	mBalloonScore = new TiledSprite[NUMBER_BSCORE];
			for (int i=0; i<NUMBER_BSCORE; i++){
				mBalloonScore[i]=new TiledSprite(mCamera.getXMin() + NUMS_START_X - (res.p_lr_nums_l.getWidth()-2) * (i+1),
	        			mCamera.getYMin() + 128, res.p_lr_nums_l, vMng);
				mBalloonScore[i].setVisible(false);
	    	}
			
			mBCoins = new TiledSprite[NUMBER_BCOINS];
	    	for (int i=0; i<NUMBER_BCOINS; i++){
	    		mBCoins[i]=new TiledSprite(mCamera.getXMin() + NUMS_START_X - res.p_lr_coin.getWidth() - (res.p_lr_nums_l.getWidth()-2) * (i+1), 
	        			mCamera.getYMin() + 158, res.p_lr_nums_l, vMng);
	    		mBCoins[i].setVisible(false);
	    	}
		}
		
		// The two target sprites share the rows of the balloon and coin digits. drawLongScore
		// later moves each one 30 pixels left of the last sprite it fills in that row.
		mTarget1 = new Sprite(mCamera.getXMin() + NUMS_START_X, 
	        	mCamera.getYMin() + 128, res.p_lr_target, vMng);
		mTarget2 = new Sprite(mCamera.getXMin() + NUMS_START_X, 
	        	mCamera.getYMin() + 158, res.p_lr_target, vMng);
	}
	
	@Override
	public void draw(float pSecondsElapsed) {
		// This block runs while the scene's showPopup is false and sets that flag at its end, so
		// attaching and registering happen once rather than on every call.
		if(!mGameScene.showPopup)
		{
			// Cleared so that the looped score sound below can start. The buttons set stopSound after
			// stopping that sound, so it is not restarted.
			stopSound = false;
			// The touch areas are registered only here, so the buttons react only after the panel
			// is shown.
			mGameScene.registerTouchArea(mSLevel);
			mGameScene.registerTouchArea(mReplay);
			mGameScene.registerTouchArea(mNLevel);
			mGameScene.registerTouchArea(mFb);
			mGameScene.registerTouchArea(mTw);
			mGameScene.registerTouchArea(mMail);
			
			mGameScene.attachChild(mTextLR);
			mGameScene.attachChild(mSLevel);
			mGameScene.attachChild(mReplay);
			mGameScene.attachChild(mNLevel);
			mGameScene.attachChild(mFb);
			mGameScene.attachChild(mTw);
			mGameScene.attachChild(mMail);
			mGameScene.attachChild(mCoin);
			
			mGameScene.attachChild(rect);
			// The line starts at a tenth of its width and stretches to full width over two
			// seconds; its Y scale stays 1.
			rect.setScale(0.1f, 1f);
			rect.registerEntityModifier(new ScaleModifier(2, 0.1f, 1f, 1f, 1f));
			
			if(!mGameScene.bonus){
				mGameScene.attachChild(mTable_1);
				mGameScene.attachChild(mTextTime);
				// Blinks forever, fading out and back in over half a second each way.
				if (mGameScene.InfoStrip.bestTime){
					mGameScene.attachChild(mTextBest);
					mTextBest.registerEntityModifier(new LoopEntityModifier(
							new SequenceEntityModifier(
									new AlphaModifier(0.5f, 1, 0),
									new AlphaModifier(0.5f, 0, 1))
							));	
				}
				
				for (int i=0; i<NUMBER_TIME; i++){
			    	mGameScene.attachChild(mTime[i]);
			    }
				// The time is drawn once with its final value; unlike the scores, it is not
				// counted up.
				drawTime(mGameScene.InfoStrip.COUNT_TIME);

				for (int i=0; i<NUMBER_RSCORE; i++){
					mGameScene.attachChild(mRScore[i]);
		    	}
				for (int i=0; i<NUMBER_TBSCORE; i++){
					mGameScene.attachChild(mTBScore[i]);
		    	}
				for (int i=0; i<NUMBER_RBSCORE; i++){
					mGameScene.attachChild(mRBScore[i]);
		    	}
				for (int i=0; i<NUMBER_TSCORE; i++){
					mGameScene.attachChild(mTScore[i]);
		    	}
				for (int i=0; i<NUMBER_COINS; i++){
					mGameScene.attachChild(mCoins[i]);
		    	}				
			}
			else
			{
				mGameScene.attachChild(mTable_2);
				mGameScene.attachChild(mTarget1);
				mGameScene.attachChild(mTarget2);
				// In bonus mode the coin icon moves to y 158, the height of the bonus coin digits.
				mCoin.setPosition(mCoin.getX(), 158);
				
				for (int i=0; i<NUMBER_BSCORE; i++){
					mGameScene.attachChild(mBalloonScore[i]);
		    	}
				for (int i=0; i<NUMBER_BCOINS; i++){
					mGameScene.attachChild(mBCoins[i]);
		    	}
				for (int i=0; i<NUMBER_TSCORE; i++){
					mGameScene.attachChild(mTScore[i]);
					// In bonus mode the total row moves up 2 pixels to y 198.
					mTScore[i].setPosition(mTScore[i].getX(), 198);
		    	}
			}
			// Background music is muted rather than stopped while the panel is up. The rain track
			// is released and its reference cleared, so the null check skips it afterwards.
			if (Resources.onMusic && Resources.MusicBg.isPlaying())
				Resources.MusicBg.setVolume(0, 0);
			if (Resources.MusicRain != null)
			{
				Resources.MusicRain.release();
				Resources.MusicRain = null;
			}
		    mGameScene.showPopup = true;
		}
	    if(!mGameScene.bonus)
	    {
	    	// The score sound is restarted every frame until the ending sets stop or a button sets
	    	// stopSound.
	    	if(!stop && !stopSound)
	    	{
				Sound.playLoopedSound(res.SOUND_SCORE);
	    	}
		    // Each counter advances by (int)(total * seconds + 1), so it reaches its total in
		    // about one second whatever the total's size. The +1 keeps the step at least 1. With
		    // N_SCORE 500 and 0.02 s per call the step is 11: after 45 calls it shows 495, the
		    // next step would pass 500, so it is clamped to 500. A total of 0 goes straight to 0.
		    if (TEMP_RSCORES + (int)(mGameScene.Plain.N_SCORE * pSecondsElapsed+1) <= mGameScene.Plain.N_SCORE)
		    	TEMP_RSCORES += (int)(mGameScene.Plain.N_SCORE * pSecondsElapsed+1);
		    else
		    	TEMP_RSCORES = mGameScene.Plain.N_SCORE;
		    drawScore(TEMP_RSCORES, mRScore);
		    
		    if (TEMP_TIMEBONUS + (int)(mGameScene.InfoStrip.TIMEBONUS * pSecondsElapsed+1) <= mGameScene.InfoStrip.TIMEBONUS)
		    	TEMP_TIMEBONUS += (int)(mGameScene.InfoStrip.TIMEBONUS * pSecondsElapsed+1);
		    else
		    	TEMP_TIMEBONUS = mGameScene.InfoStrip.TIMEBONUS;
		    // The time bonus row appends N_TIMEBONUS and the fixed value 250 after the counted
		    // value; the ring bonus row does the same with N_RINGBONUS.
		    drawLongScore(TEMP_TIMEBONUS, mGameScene.InfoStrip.N_TIMEBONUS, 250, mTBScore);
	
		    if (TEMP_RINGBONUS + (int)(mGameScene.InfoStrip.RINGBONUS * pSecondsElapsed+1) <= mGameScene.InfoStrip.RINGBONUS)
		    	TEMP_RINGBONUS += (int)(mGameScene.InfoStrip.RINGBONUS * pSecondsElapsed+1);
		    else
		    	TEMP_RINGBONUS = mGameScene.InfoStrip.RINGBONUS;
		    drawLongScore(TEMP_RINGBONUS, mGameScene.InfoStrip.N_RINGBONUS, 250, mRBScore);
	
		    if (TEMP_TSCORES + (int)(mGameScene.InfoStrip.TOTALSCORE * pSecondsElapsed+1) <= mGameScene.InfoStrip.TOTALSCORE)
		    	TEMP_TSCORES += (int)(mGameScene.InfoStrip.TOTALSCORE * pSecondsElapsed+1);
		    else
		    	TEMP_TSCORES = mGameScene.InfoStrip.TOTALSCORE;
		    drawScore(TEMP_TSCORES, mTScore);
		    
		    // The coin counter starts only after the total has reached its value, so coins count
		    // after the other rows.
		    if ((TEMP_TSCORES == mGameScene.InfoStrip.TOTALSCORE) && (TEMP_COINS + (int)(mGameScene.InfoStrip.COINS * pSecondsElapsed+1) <= mGameScene.InfoStrip.COINS))
		    	TEMP_COINS += (int)(mGameScene.InfoStrip.COINS * pSecondsElapsed+1);
		    else if(!stop && TEMP_TSCORES == mGameScene.InfoStrip.TOTALSCORE)
		    {
		    	TEMP_COINS = mGameScene.InfoStrip.COINS;
		    	Sound.stopLoopedSound(res.SOUND_SCORE);
				mGameScene.attachChild(mStar);
		    	// The star texture's tile is chosen directly by COUNT_STARS. Only star counts of 2
		    	// and 3 play an applause sound.
		    	mStar.setCurrentTileIndex(mGameScene.InfoStrip.COUNT_STARS);
		    	mStar.setAlpha(0);
		    	mStar.registerEntityModifier(new AlphaModifier(2, 0, 1));
				if (mGameScene.InfoStrip.COUNT_STARS == 2){
					Sound.playSound(res.SOUND_APPLAUSE_2);
				}				
				else if (mGameScene.InfoStrip.COUNT_STARS == 3){
					Sound.playSound(res.SOUND_APPLAUSE_3);
				}				
				if (mGameScene.InfoStrip.newPlane)
				{
					// When the InfoStrip reports newPlane, the stamp shrinks from five times its
					// size to normal in 0.3 seconds.
					mStamp.registerEntityModifier(new ScaleModifier(0.3f, 5, 1));
					mGameScene.attachChild(mStamp);
					Sound.playSound(res.SOUND_BUTTON);
				}
		    	stop = true;			
		    }
		    drawScore(TEMP_COINS, mCoins);
	    }
	    else
	    {
	    	if(!stop && !stopSound)
	    	{
				Sound.playLoopedSound(res.SOUND_SCORE);
	    	}
		    // In bonus mode the balloon bonus and coin counters run together and the total waits
		    // for the coins. This reverses the normal order, where the coins wait for the total.
		    if (TEMP_BSCORES + (int)(mGameScene.InfoStrip.BALLOONBONUS * pSecondsElapsed+1) <= mGameScene.InfoStrip.BALLOONBONUS)
			    TEMP_BSCORES += (int)(mGameScene.InfoStrip.BALLOONBONUS * pSecondsElapsed+1);
			else
			    TEMP_BSCORES = mGameScene.InfoStrip.BALLOONBONUS;
		    // The balloon row appends 200 and the balloon count N_ONBALLOON; the coin row appends
		    // 50 and N_BALLOONBONUS. The values 200 and 50 also tell drawLongScore which target
		    // sprite to move.
		    drawLongScore(TEMP_BSCORES, mGameScene.Plain.N_ONBALLOON, 200, mBalloonScore);
		    
		    if (TEMP_COINS + (int)(mGameScene.InfoStrip.COINS * pSecondsElapsed+1) <= mGameScene.InfoStrip.COINS)
		    	TEMP_COINS += (int)(mGameScene.InfoStrip.COINS * pSecondsElapsed+1);
		    else
		    	TEMP_COINS = mGameScene.InfoStrip.COINS;
		    drawLongScore(TEMP_COINS, mGameScene.InfoStrip.N_BALLOONBONUS, 50, mBCoins);
		    
		    if ((TEMP_COINS == mGameScene.InfoStrip.COINS) && (TEMP_TSCORES + (int)(mGameScene.InfoStrip.TOTALSCORE * pSecondsElapsed+1) <= mGameScene.InfoStrip.TOTALSCORE))
		    	TEMP_TSCORES += (int)(mGameScene.InfoStrip.TOTALSCORE * pSecondsElapsed+1);
		    else if(!stop && TEMP_COINS == mGameScene.InfoStrip.COINS)
		    {
		    	TEMP_TSCORES = mGameScene.InfoStrip.TOTALSCORE;
		    	Sound.stopLoopedSound(res.SOUND_SCORE);
				mGameScene.attachChild(mStar);
		    	mStar.setCurrentTileIndex(mGameScene.InfoStrip.COUNT_STARS);
		    	mStar.setAlpha(0);
		    	mStar.registerEntityModifier(new AlphaModifier(2, 0, 1));
				if (mGameScene.InfoStrip.COUNT_STARS == 2){
					Sound.playSound(res.SOUND_APPLAUSE_2);
				}				
				else if (mGameScene.InfoStrip.COUNT_STARS == 3){
					Sound.playSound(res.SOUND_APPLAUSE_3);
				}				
				if (mGameScene.InfoStrip.newPlane)
				{
					mStamp.registerEntityModifier(new ScaleModifier(0.3f, 5, 1));
					mGameScene.attachChild(mStamp);
					Sound.playSound(res.SOUND_BUTTON);
				}
		    	stop = true;			
		    }
		    drawScore(TEMP_TSCORES, mTScore);
	    }
	      
	}
	
	/**
	 * Splits seconds into minutes, whole seconds and milliseconds and writes them into the nine
	 * slots, least significant first. Slots 0-2 hold milliseconds, slot 3 a half-width tile 12,
	 * slots 4-5 seconds, slot 6 a half-width tile 10 and slots 7-8 minutes. For 125.5 s it gets 2,
	 * 5 and 500, writing 0, 0, 5 into slots 0-2, 5 into slot 4 and 2 into slot 7.
	 */
	public void drawTime(float time){
		int min = (int)(time/60), sec = (int) (time - min*60), msec = (int) (1000*(time - (min*60+sec))), d = 0;
		for(int i=0; i<NUMBER_TIME; i++)
		{
			// Zeroing every slot first gives each group its leading zeros: 5 seconds leaves slot 5
			// at 0 so it reads 05, and 50 ms reads 050.
			mTime[i].setCurrentTileIndex(0);
		}
		
		if(msec==0)
			mTime[d++].setCurrentTileIndex(msec);
		while (msec>0)
		{
			mTime[d++].setCurrentTileIndex(msec % 10);
			msec = msec / 10;
		}
		mTime[3].setCurrentTileIndex(12);
		mTime[3].setScaleX(0.5f);
		d = 4;
		
		if(sec==0)
			mTime[d++].setCurrentTileIndex(sec);
		while (sec>0)
		{
			mTime[d++].setCurrentTileIndex(sec % 10);
			sec = sec / 10;
		}
		mTime[6].setCurrentTileIndex(10);
		mTime[6].setScaleX(0.5f);
		d = 7;
		
		// Only slots 7 and 8 hold minutes, so the time must stay under 100 minutes to fit the
		// nine-slot array.
		if(min==0)
			mTime[d++].setCurrentTileIndex(min);
		while (min>0)
		{
			mTime[d++].setCurrentTileIndex(min % 10);
			min = min / 10;
		}
	}
	
	/**
	 * Writes an int into a right-to-left digit row, with the least significant digit in slot 0.
	 * Values of up to three digits use exactly that many slots. From four digits on, slot 3 holds
	 * a half-width tile 12 and the higher digits move up one slot, so 12345 fills slots 0-5 with
	 * 5, 4, 3, tile 12, 2, 1.
	 */
	public void drawScore(int pScores, TiledSprite[] A){
		int scores = pScores, countN = 0, d=0;
		
		// Zero still counts as one digit, so a value of 0 shows a single 0 sprite.
		if (scores == 0)
			countN++;
		while (scores>0)
		{
			scores = scores / 10;
			countN++;
		}
		if (countN < 4)
		{
			for(int i=0; i<countN; i++)
			{
				A[i].setVisible(true);
				A[i].setCurrentTileIndex(0);
			}
			if (pScores == 0)
				A[d++].setCurrentTileIndex(pScores);		
			while (pScores>0)
			{
				A[d++].setCurrentTileIndex(pScores % 10);
				pScores = pScores / 10;
			}
		}
		else
		{
			// One extra slot is made visible for the tile at slot 3. When d reaches 3 the tile is
			// written there and d skips past it; only one such tile is ever inserted, however many
			// digits follow.
			for(int i=0; i<countN+1; i++)
			{
				A[i].setVisible(true);
			}
			while (pScores>0)
			{
				if(d==3)
				{
					A[d].setCurrentTileIndex(12);
					A[d++].setScaleX(0.5f);
				}
				A[d++].setCurrentTileIndex(pScores % 10);
				pScores = pScores / 10;
			}
		}
	}
	
	/**
	 * Draws pScores as drawScore does, then appends tile 13, the digits of m, tile 14 and the
	 * digits of n in higher, further-left slots. With pScores 750, m 250 and n 3, slots 0-8 hold
	 * 0, 5, 7, tile 13, 0, 5, 2, tile 14, 3, so the row reads 3, tile 14, 250, tile 13, 750 from
	 * left to right.
	 */
	public void drawLongScore(int pScores, int n, int m, TiledSprite[] A){
		// m is consumed digit by digit below, so its original value is kept for the target placement
		int mOrig = m;
		int scores = pScores, countN = 0, d;
		
		if (scores == 0)
			countN++;
		while (scores>0)
		{
			scores = scores / 10;
			countN++;
		}
		if (countN < 4)
		{
			d = 0;
			for(int i=0; i<countN; i++)
			{
				A[i].setVisible(true);
				A[i].setCurrentTileIndex(0);
			}
			if (pScores == 0)
				A[d++].setCurrentTileIndex(pScores);		
			while (pScores>0)
			{
				A[d++].setCurrentTileIndex(pScores % 10);
				pScores = pScores / 10;
			}
		}
		else
		{
			d = 0;
			for(int i=0; i<countN+1; i++)
			{
				A[i].setVisible(true);
			}
			while (pScores>0)
			{
				if(d==3)
				{
					A[d].setCurrentTileIndex(12);
					A[d++].setScaleX(0.5f);
				}
				A[d++].setCurrentTileIndex(pScores % 10);
				pScores = pScores / 10;
			}
		}
		// Tile 13 is moved to start one sprite width minus 3 pixels left of the last score slot,
		// instead of staying at its built position; the slots after it keep theirs.
		A[d].setCurrentTileIndex(13);
		A[d].setPosition(A[d-1].getX() - A[d-1].getWidth() + 3, A[d].getY());
		A[d++].setVisible(true);
		
		// m and n are also written least significant first, and 0 is written as a single 0, so
		// each reads correctly from left to right.
		if(m==0)
		{
			A[d].setCurrentTileIndex(m);
			A[d++].setVisible(true);
		}
		while (m>0)
		{
			A[d].setCurrentTileIndex(m % 10);
			A[d++].setVisible(true);
			m = m / 10;
		}
		A[d].setCurrentTileIndex(14);
		A[d++].setVisible(true);
		
		if(n==0)
		{
			A[d].setCurrentTileIndex(n);
			A[d++].setVisible(true);
		}
		while (n>0)
		{
			A[d].setCurrentTileIndex(n % 10);
			A[d++].setVisible(true);
			n = n / 10;
		}
		
		// In bonus rows, the original m decides which target moves: 200 moves mTarget1 on the
		// balloon row and 50 moves mTarget2 on the coin row, each to 30 pixels left of the
		// leftmost sprite just filled.
		if(mGameScene.bonus && mOrig == 200)
			mTarget1.setPosition(A[d-1].getX() - 30, mTarget1.getY());
		if(mGameScene.bonus && mOrig == 50)
			mTarget2.setPosition(A[d-1].getX() - 30, mTarget2.getY());
	}
}
