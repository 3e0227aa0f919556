/*
 * Builds and runs the in-game top bar: a translucent 1024×53 rectangle on the GameScene holding
 * the music, sound and pause buttons, the score, the running clock, and either the best time
 * (normal levels) or current and best balloon counts (bonus levels). The constructor picks one of
 * two layouts by mGameScene.bonus and attaches every sprite to that rectangle, so moving it moves
 * them all. The per-frame draw(dt) advances the clock and redraws digits through the draw*
 * helpers. Once the plane's stateFin is set, it writes results into the static Resources tables
 * and posts scores to Scoreloop, with coinsPlus and scorePosted keeping that bookkeeping to one
 * pass. hideStrip slides the bar off screen when a popup shows.
 */
package com.melnevik.extremeflight_hd.objects;

import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
import com.melnevik.extremeflight_hd.IMyDraw;
import com.melnevik.extremeflight_hd.Resources;
import com.melnevik.extremeflight_hd.Sound;
import com.melnevik.extremeflight_hd.activity.ExtremeFlightActivity;
import com.melnevik.extremeflight_hd.scenes.GameScene;

import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class InfoStrip implements IMyDraw {
	final VertexBufferObjectManager vMng;
	final Resources res;
	final ExtremeFlightActivity av;
	
	protected GameScene mGameScene;
	
	/**
	 * Top-left corner of the background rectangle; children are placed relative to it.
	 */
	private float startX, startY;
	/**
	 * Zone and level are 1-based; every Resources table lookup subtracts 1.
	 */
	private int nzone;
	private int nlevel;

	/**
	 * Set by hideStrip so the slide-out modifier is registered only once.
	 */
	private boolean startHide;
	
	public boolean bestTime;
	/**
	 * Guards the end-of-level score and coin award so it runs on one frame only, although draw
	 * keeps running after the finish.
	 */
	private boolean coinsPlus;
	
	public boolean newPlane;
	public boolean finishGame;
	public boolean scorePosted;
	public float countTimeZone;
	/**
	 * Product of done flags, used by draw to test whether all levels (or all levels of this zone)
	 * are finished.
	 */
	public int doneZone;
	
	public TiledSprite mScore[];
	public Sprite mTextTime, mLogo, mTextBest, mBalloon1,mBalloon2, mTextNow;
	public TiledSprite mLivesPlain, mCountLives, mTime[], mBestTime[], mNBall[], mNBestBall[], mxLives;
	public TiledSprite mMusic, mSound;
	
	public final int NUMBER_SCORE = 8;
	public final int NUMBER_TIME = 9;
	/**
	 * Clock value in seconds: counts up on normal levels, counts down from TIME_BONUS on bonus
	 * levels.
	 */
	public float COUNT_TIME;
	
	private Rectangle rect;
	
	public int COUNT_STARS;
	public int TIMEBONUS;
	public int RINGBONUS;
	public int BALLOONBONUS;
	public int N_TIMEBONUS;
	public int N_RINGBONUS;
	public int N_BALLOONBONUS;
	public int TOTALSCORE;
	public int COINS;
	
	public InfoStrip (ExtremeFlightActivity activity, GameScene gscene, float x, float y, int zone, int level) {
		av = activity;
		res = av.getBomberResources();
		vMng = av.getVertexBufferObjectManager();
		
		mGameScene = gscene;
		
		startX = x;
		startY = y;
		
		nzone = zone;
		nlevel = level;
		
		startHide = false;
		
		bestTime = false;
		coinsPlus = false;
		
		newPlane = false;
		finishGame = false;
		scorePosted = false;
		countTimeZone = 0;
		
		doneZone = 1;
		
		// Translucent black bar; the buttons and digits below are its children so hideStrip can
		// move them together.
		rect = new Rectangle(startX, startY, 1024, 53, vMng);
		rect.setColor(0, 0, 0, 0.15f);
		mGameScene.attachChild(rect);
		
		COUNT_STARS = 0;
		TIMEBONUS = 0;
		RINGBONUS = 0;
		BALLOONBONUS = 0;
		N_TIMEBONUS = 0;
		N_RINGBONUS = 0;
		N_BALLOONBONUS = 0;
		TOTALSCORE = 0;
		COINS = 0;
		
		// Toggle button: tile 0 means music on and tile 1 off, matching the initial tile chosen
		// from Resources.onMusic below.
		mMusic = new TiledSprite(590, 5, res.strip_music, vMng) {
    		boolean mGrabbed = false;
    		@Override
    		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
    			// Press dims the button; the toggle only happens on release, and only if the press
    			// started on it.
    			if (pSceneTouchEvent.isActionDown()) {
    				mGrabbed = true;
    				setAlpha(0.5f);
    			}
    			else if (pSceneTouchEvent.isActionUp()) {
    				if (mGrabbed) {
    					setCurrentTileIndex((getCurrentTileIndex() + 1) % 2);
    					setAlpha(1f);
    					
    					Resources.onMusic = !Resources.onMusic;
    					
    					Sound.playSound(res.SOUND_BUTTON);
    				}
    			}
    			
    			// Dragging more than 10 px beyond the sprite cancels the press and restores full
    			// alpha, so a later release does nothing.
    			if ((pTouchAreaLocalX < - 10) || (pTouchAreaLocalX > getBaseWidth() + 10) ||
    				(pTouchAreaLocalY < - 10) || (pTouchAreaLocalY > getBaseHeight() + 10)) {
    				mGrabbed = false;
    				setAlpha(1f);
    			}		
    			
    			// Always consumes the event so touches on the button do not fall through to the
    			// scene.
    			return true;
    		}
		};
		if (Resources.onMusic)	mMusic.setCurrentTileIndex(0);
		else mMusic.setCurrentTileIndex(1);
			
		mGameScene.registerTouchArea(mMusic);
		rect.attachChild(mMusic);
		
		// Same press/release/cancel logic as the music button, toggling Resources.onSound instead.
		mSound = new TiledSprite(660, 5, res.strip_sound, vMng) {
    		boolean mGrabbed = false;
    		@Override
    		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
    			if (pSceneTouchEvent.isActionDown()) {
    				mGrabbed = true;
    				setAlpha(0.5f);
    			}
    			else if (pSceneTouchEvent.isActionUp()) {
    				if (mGrabbed) {
    					setCurrentTileIndex((getCurrentTileIndex() + 1) % 2);
    					setAlpha(1f);
    					
    					Resources.onSound = !Resources.onSound;
    					
    					Sound.playSound(res.SOUND_BUTTON);
    				}
    			}
    			
    			if ((pTouchAreaLocalX < - 10) || (pTouchAreaLocalX > getBaseWidth() + 10) ||
    				(pTouchAreaLocalY < - 10) || (pTouchAreaLocalY > getBaseHeight() + 10)) {
    				mGrabbed = false;
    				setAlpha(1f);
    			}		
    			
    			return true;
    		}
		};
		if (Resources.onSound)	mSound.setCurrentTileIndex(0);
		else mSound.setCurrentTileIndex(1);
		
		mGameScene.registerTouchArea(mSound);
		rect.attachChild(mSound);
			
		// Pause button: on release it plays the click and calls mGameScene.setPause(); it has no
		// on/off tile.
		Sprite mPause = new Sprite(750, 5, res.strip_pause, vMng) {
    		boolean mGrabbed = false;
    		@Override
    		public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
    			if (pSceneTouchEvent.isActionDown()) {
    				mGrabbed = true;
    				setAlpha(0.5f);
    			}
    			else if (pSceneTouchEvent.isActionUp()) {
    				if (mGrabbed) {
    					setAlpha(1f);
    					
    					Sound.playSound(res.SOUND_BUTTON);
    					
    					mGameScene.setPause();
    				}
    			}
    			
    			if ((pTouchAreaLocalX < - 10) || (pTouchAreaLocalX > getBaseWidth() + 10) ||
    				(pTouchAreaLocalY < - 10) || (pTouchAreaLocalY > getBaseHeight() + 10)) {
    				mGrabbed = false;
    				setAlpha(1f);
    			}		
    			
    			return true;
    		}
		};
		
		mGameScene.registerTouchArea(mPause);
		rect.attachChild(mPause);
		
		int i, j, countNb, nballb;
		if (!mGameScene.bonus) {
			COUNT_TIME = 0;
			
			mScore = new TiledSprite[NUMBER_SCORE];
			
			// Index 0 is the rightmost digit: each later index sits one tile width further left of
			// x = 500, so drawScore can write the least significant digit first.
			for (i = 0; i < NUMBER_SCORE; i++) {
				mScore[i] = new TiledSprite(500 - (res.scores.getWidth() * i), 13, res.scores, vMng);
				rect.attachChild(mScore[i]);
			}
			
			// Places the label just left of the leftmost of the NUMBER_TIME clock tiles, which
			// overlap by 3 px each.
			mTextTime = new Sprite(1000 - ((res.time.getWidth() - 3)* (NUMBER_TIME - 1)) - res.text_time.getWidth(), 8, res.text_time, vMng);
			rect.attachChild(mTextTime);
			
			mTime = new TiledSprite[NUMBER_TIME];
			// Clock tiles, index 0 rightmost at x = 1000: indices 0–2 milliseconds, 3 separator,
			// 4–5 seconds, 6 separator, 7–8 minutes (see drawTime).
			for (i = 0; i < NUMBER_TIME; i++) {
				mTime[i] = new TiledSprite(1000 - ((res.time.getWidth() - 3) * i), 5, res.time, vMng);
				rect.attachChild(mTime[i]);
			}
			drawTime(0);
			
			mBestTime = new TiledSprite[NUMBER_TIME];
			for (i = 0; i < NUMBER_TIME; i++) {
				mBestTime[i] = new TiledSprite(1000 - ((res.time.getWidth() - 3) * i), 27, res.time, vMng);
				rect.attachChild(mBestTime[i]);
			}
			// Shows the stored best time for this level; a stored 0 displays as all zeros.
			drawBestTime(Resources.openTime[nzone - 1][nlevel - 1]);			
			
			mTextBest = new Sprite(1000 - ((res.time.getWidth() - 3)* (NUMBER_TIME - 1)) - res.text_best.getWidth(), 30, res.text_best, vMng);
			rect.attachChild(mTextBest);
			
		}
		else {
			// Bonus levels count down from the scene's time limit.
			COUNT_TIME = mGameScene.TIME_BONUS;
			
			// The bonus layout needs more room on the right, so the three buttons move 120 px
			// left.
			mMusic.setPosition(mMusic.getX() - 120, mMusic.getY());
			mSound.setPosition(mSound.getX() - 120, mSound.getY());
			mPause.setPosition(mPause.getX() - 120, mPause.getY());
			
			mScore = new TiledSprite[NUMBER_SCORE];
			
			for (i = 0; i < NUMBER_SCORE; i++) {
				mScore[i] = new TiledSprite(380 - (res.scores.getWidth() * i), 13, res.scores, vMng);
				rect.attachChild(mScore[i]);
			}
			
			mTextTime = new Sprite(850 - ((res.time.getWidth() - 3)* (NUMBER_TIME - 1)) - res.text_time.getWidth(), 19, res.text_time, vMng);
			rect.attachChild(mTextTime);
			
			mTime = new TiledSprite[NUMBER_TIME];
			for (i = 0; i < NUMBER_TIME; i++) {
				mTime[i] = new TiledSprite(850 - ((res.time.getWidth() - 3) * i), 17, res.time, vMng);
				rect.attachChild(mTime[i]);
			}
			drawTime(COUNT_TIME);
			
			mTextNow = new Sprite(1000 - ((res.time.getWidth() - 3)* 3) - res.balloon_ic.getWidth() - res.text_now.getWidth(), 8, res.text_now, vMng);
			rect.attachChild(mTextNow);
			
			mBalloon1 = new Sprite(1000 - ((res.time.getWidth() - 3)* 3) - res.balloon_ic.getWidth(), 1, res.balloon_ic, vMng);
			rect.attachChild(mBalloon1);
			
			// Tile 11 of the time sheet is used as the multiplication sign between the balloon
			// icon and the count, narrowed to 80% width.
			TiledSprite mX1 = new TiledSprite(1000 - ((res.time.getWidth() - 3)* 3) - 2, 6, res.time, vMng);
			mX1.setCurrentTileIndex(11);
			mX1.setScaleX(0.8f);
			rect.attachChild(mX1);
			
			// Room for up to three digits of the current balloon count; tiles start hidden and
			// drawBalloon reveals only those it needs.
			int countN = 3;
			mNBall = new TiledSprite[countN];
			for (i = 0; i < countN; i++) {
				mNBall[i] = new TiledSprite(mBalloon1.getX() + res.balloon_ic.getWidth() + ((res.time.getWidth() - 3)* countN) - ((res.time.getWidth() - 3)* i), 5, res.time, vMng);
				rect.attachChild(mNBall[i]);
				mNBall[i].setVisible(false);
			}
			drawBalloon(0);
									
			mTextBest = new Sprite(1000 - ((res.time.getWidth() - 3)* 3) - res.balloon_ic.getWidth() - res.text_best.getWidth(), 30, res.text_best, vMng);
			rect.attachChild(mTextBest);
			
			mBalloon2 = new Sprite(1000 - ((res.time.getWidth() - 3)* 3) - res.balloon_ic.getWidth(), 25, res.balloon_ic, vMng);
			rect.attachChild(mBalloon2);
			
			// Balloon records have one column per bonus level: nlevel 5 maps to column 0 and
			// nlevel 10 to column 1.
			nballb = Resources.openBalloon[nzone - 1][nlevel/5 - 1];
			
			// Counts decimal digits of the record, treating 0 as one digit; e.g. 345 gives 3 and 0
			// gives 1.
			if (nballb == 0) {
				countNb = 1;
			}
			else countNb = 0;
			while (nballb > 0) {
				nballb = nballb/10;
				countNb ++;
			}
			
			// One extra tile beyond the digits; drawBestBalloon turns the last one into the
			// multiplication sign next to the icon.
			mNBestBall = new TiledSprite[countNb + 1];
			for (j = 0; j < countNb + 1; j++) {
				mNBestBall[j] = new TiledSprite(mBalloon2.getX() + res.balloon_ic.getWidth() + ((res.time.getWidth() - 3)* countNb) - ((res.time.getWidth() - 3)* j), 30, res.time, vMng);
				rect.attachChild(mNBestBall[j]);
			}
			
			drawBestBalloon(Resources.openBalloon[nzone - 1][nlevel/5 - 1]);
		}
		
		mLogo = new Sprite(0, 0, res.strip_logo, vMng);
		rect.attachChild(mLogo);
		
		mLivesPlain = new TiledSprite(mLogo.getBaseWidth(), 1, res.lives, vMng);
		// Lives display is a tile sheet indexed by plane count minus one.
		mLivesPlain.setCurrentTileIndex(Resources.N_PLANE - 1);
		rect.attachChild(mLivesPlain);
	}
	
	@Override
	public void draw (float dt) {		
		if (!mGameScene.bonus) {
			if (mGameScene.Plain.stateFin == false) {
				// Wraps to 0 at 6000 s (100 minutes) so the minutes field never needs more than
				// the two tiles drawTime has for it.
				if (COUNT_TIME + dt >= 6000){
					COUNT_TIME = 0;
				}
			
				COUNT_TIME += dt;			
				drawTime(COUNT_TIME);		
			}
			else {
				// A stored time of 0 means no record yet, so any finish counts as best; after this
				// frame COUNT_TIME equals the record, so the branch does not fire again.
				if ((COUNT_TIME < Resources.openTime[nzone - 1][nlevel - 1]) || (Resources.openTime[nzone - 1][nlevel - 1] == 0)) {
					Resources.openTime[nzone - 1][nlevel - 1] = COUNT_TIME;
					bestTime = true;
					
					// Level coins are granted only on the first completion; doneZoneLevel then
					// stores the plane count used, which also marks the level done.
					if (Resources.doneZoneLevel[nzone - 1][nlevel - 1] == 0)
						COINS += Resources.COINS_LEVEL[nzone - 1];
					
					Resources.doneZoneLevel[nzone - 1][nlevel - 1] = Resources.N_PLANE;
				}
				
				// Lower times earn more stars; openStar keeps only the highest count ever reached.
				if (COUNT_TIME <= mGameScene.TIME_THREE_STARS)
					COUNT_STARS = 3;
				else {
					if (COUNT_TIME <= mGameScene.TIME_TWO_STARS)
						COUNT_STARS = 2;
					else COUNT_STARS = 1;
				}
				
				if (COUNT_STARS > Resources.openStar[nzone - 1][nlevel - 1])
					Resources.openStar[nzone - 1][nlevel - 1] = COUNT_STARS;
				
				if (!coinsPlus) {
					// Time bonus is measured in tenths of a second under the three-star time, and
					// only the gain over the stored record pays. E.g. limit 60, finish 55.5,
					// stored 30: (60−55.5)×10 = 45, N_TIMEBONUS = 15, TIMEBONUS = 3750, coins
					// 15×30 = 450 (750 when israin).
					if ((int)((mGameScene.TIME_THREE_STARS - COUNT_TIME) * 10) > Resources.openBonusTime[nzone - 1][nlevel - 1]) {
						N_TIMEBONUS = (int)((mGameScene.TIME_THREE_STARS - COUNT_TIME) * 10) - Resources.openBonusTime[nzone - 1][nlevel - 1];
						Resources.openBonusTime[nzone - 1][nlevel - 1] = (int)((mGameScene.TIME_THREE_STARS - COUNT_TIME) * 10); 
					}
					
					// Turbo rings work the same way: only rings beyond the stored record add to
					// N_RINGBONUS.
					if (mGameScene.Plain.COUNT_TURBO_RING > Resources.openBonusRing[nzone - 1][nlevel - 1]) {
						N_RINGBONUS = mGameScene.Plain.COUNT_TURBO_RING - Resources.openBonusRing[nzone - 1][nlevel - 1];
						Resources.openBonusRing[nzone - 1][nlevel - 1] = mGameScene.Plain.COUNT_TURBO_RING; 
					}
					
					TIMEBONUS = N_TIMEBONUS * 250;
					RINGBONUS = N_RINGBONUS * 250;
					
					TOTALSCORE = mGameScene.Plain.N_SCORE + RINGBONUS + TIMEBONUS;
					
					COINS += N_TIMEBONUS * (mGameScene.israin ? 50 : 30) + N_RINGBONUS * 30;
					// COINS may already hold the first-completion award from above; the whole sum
					// is added to the global purse once.
					Resources.COINS += COINS;
					
					coinsPlus = true;
				}
			}
		}
		else {
			if (!mGameScene.Plain.stateFin) {
				// Counts down and clamps at 0, so the equality test below can detect the time
				// running out.
				if (COUNT_TIME - dt >= 0){
					COUNT_TIME -= dt;
				}
				else {
					COUNT_TIME = 0;
				}
				
				drawTime(COUNT_TIME);
				drawBalloon(mGameScene.Plain.N_ONBALLOON);
				
				// Bonus play ends when time runs out or the balloon count reaches
				// TIME_THREE_STARS, which here serves as a balloon threshold; setting stateFin
				// here keeps this branch from running again.
				if ((COUNT_TIME == 0) || (mGameScene.Plain.N_ONBALLOON >= mGameScene.TIME_THREE_STARS)) {
					mGameScene.Plain.stateFin = true;
					
					if (Resources.doneZoneLevel[nzone - 1][nlevel - 1] == 0)
						COINS += Resources.COINS_BONUS_LEVEL[nzone - 1];
					
					Resources.doneZoneLevel[nzone - 1][nlevel - 1] = Resources.N_PLANE;
										
					// Stars come from balloons caught rather than time: at least TIME_THREE_STARS
					// gives 3, at least TIME_TWO_STARS gives 2, otherwise 1.
					if (mGameScene.Plain.N_ONBALLOON >= mGameScene.TIME_THREE_STARS)
						COUNT_STARS = 3;
					else {
						if (mGameScene.Plain.N_ONBALLOON >= mGameScene.TIME_TWO_STARS)
							COUNT_STARS = 2;
						else COUNT_STARS = 1;
					}
					
					if (COUNT_STARS > Resources.openStar[nzone - 1][nlevel - 1])
						Resources.openStar[nzone - 1][nlevel - 1] = COUNT_STARS;
					
					BALLOONBONUS = mGameScene.Plain.N_ONBALLOON * 200;
					TOTALSCORE = BALLOONBONUS;
					
					// Only balloons beyond the stored record pay 50 coins each, and the record is
					// raised to the new count.
					if (mGameScene.Plain.N_ONBALLOON > Resources.openBalloon[nzone - 1][nlevel/5 - 1]) {
						N_BALLOONBONUS = mGameScene.Plain.N_ONBALLOON - Resources.openBalloon[nzone - 1][nlevel/5 - 1];
						Resources.openBalloon[nzone - 1][nlevel/5 - 1] = mGameScene.Plain.N_ONBALLOON;
					}
					
					COINS += N_BALLOONBONUS * 50;
					Resources.COINS += COINS;
					
					coinsPlus = true;
					
					// Stores elapsed time (limit minus time left) as this bonus level's time
					// record when shorter or when none is recorded.
					if (((mGameScene.TIME_BONUS - COUNT_TIME) < Resources.openTime[nzone - 1][nlevel - 1])|| (Resources.openTime[nzone - 1][nlevel - 1] == 0)) {
						Resources.openTime[nzone - 1][nlevel - 1] = mGameScene.TIME_BONUS - COUNT_TIME;
					}
				}
			}
		}
		
		if (mGameScene.Plain.stateFin) {
			// Unlocks the next level: nlevel is 1-based, so index nlevel is the following level;
			// on level 10 the index falls back to 9 (the same level) to stay inside the row.
			Resources.openZoneLevel[nzone - 1][(nlevel < 10) ? nlevel : nlevel - 1] = true;
			
			int countStar = 0, j;
			for (j = 0; j < Resources.N_LEVEL; j++) {
				countStar += Resources.openStar[nzone - 1][j];
			}
			
			// At least 20 stars in this zone opens the next zone's first level and its plane;
			// newPlane is set only the first time that level opens, while zone 2 also opens plane
			// 4.
			if ((countStar >= 20) && (nzone < 4)) {
				if (!Resources.openZoneLevel[nzone][0]) {
					Resources.openZoneLevel[nzone][0] = true;
					newPlane = true;
				}
				
				Resources.openPlane[nzone] = true;
				if (nzone == 2)
					Resources.openPlane[4] = true;
			}
			
			if ((nzone == 4) && (nlevel == 10)) {
				finishGame = true;
			}
			
			// Posts up to three Scoreloop results once per level: total time over all zones in
			// mode 0, zone total in mode nzone, and this level's time.
			if (!scorePosted) {
				int i;
				doneZone = 1;
				countTimeZone = 0;
				
				// The product stays nonzero only if every one of the 40 levels has a nonzero
				// doneZoneLevel, that is, all were finished. The signs keep it from overflowing.
				for (i = 0; i < Resources.N_ZONE; i++)
					for (j = 0; j < Resources.N_LEVEL; j++) {
						doneZone *= Integer.signum(Resources.doneZoneLevel[i][j]);
					}
				//	Main
				if (doneZone > 0) {
					// Sums every stored level time into one total once all levels are done.
					for (i = 0; i < Resources.N_ZONE; i++)
						for (j = 0; j < Resources.N_LEVEL; j++) {
							countTimeZone += Resources.openTime[i][j];
						}			
					
					// The Scoreloop calls are posted to the Android UI thread rather than made
					// from the game update thread, so the total is read before the field is reused.
					final float countAllZones = countTimeZone;
					mGameScene.getExtremeFlightActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ScoreloopManagerSingleton.get().onGamePlayEnded(Double.valueOf(countAllZones), new Integer(0));
						}
					});
				}
				//	End
				
				//	Zone
				doneZone = 1;
				countTimeZone = 0;
				
				for (j = 0; j < Resources.N_LEVEL; j++) {
					// Multiplies the raw done values for this zone, so doneZone > 0 requires every
					// level of the zone to be nonzero.
					doneZone *= Resources.doneZoneLevel[nzone - 1][j];
				}
				
				if (doneZone > 0) {
					for (j = 0; j < Resources.N_LEVEL; j++) {
						countTimeZone += Resources.openTime[nzone - 1][j];
					}			
					
					mGameScene.getExtremeFlightActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ScoreloopManagerSingleton.get().onGamePlayEnded(Double.valueOf(countTimeZone), new Integer(nzone));
						}
					});
				}
				//	End
				
				//	Level
				if (!mGameScene.bonus) {
					mGameScene.getExtremeFlightActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Level leaderboard mode is (nzone − 1)·10 + 4 + nlevel; e.g. zone 2,
							// level 3 gives mode 17.
							ScoreloopManagerSingleton.get().onGamePlayEnded(Double.valueOf(COUNT_TIME), new Integer((nzone - 1)*10 + 4 + nlevel));
						}
					});
				}
				//	End
				else {
					mGameScene.getExtremeFlightActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Bonus levels post the elapsed time, the limit minus the time left,
							// under the same mode formula.
							ScoreloopManagerSingleton.get().onGamePlayEnded(Double.valueOf((double) mGameScene.TIME_BONUS - COUNT_TIME), new Integer((nzone-1)*10 + 4 + nlevel));
						}
					});
				}
				scorePosted = true;
			}
		}
		
		// Score digits are refreshed every frame, including after the finish.
		drawScore(mGameScene.Plain.N_SCORE);
		
		if (mGameScene.showPopup)
			hideStrip();
	}
		
	/**
	 * Writes only as many tiles as the score has digits, least significant into mScore[0]; a score
	 * of 0 still sets the rightmost tile. E.g. 1205 sets tiles 0–3 to 5, 0, 2, 1.
	 */
	public void drawScore(int score) {
		if (score == 0) {
			mScore[0].setCurrentTileIndex(score);
		}
		int d = 0;
		while (score > 0) {
			mScore[d].setCurrentTileIndex(score % 10);
			score /= 10;
			d ++;
		}
	}
	
	public void drawTime(float time) {
		// Splits seconds into minutes, whole seconds and milliseconds. E.g. 75.25 gives min 1, sec
		// 15, msec 250, drawn as tiles 0–2 = 0,5,2, tile 3 separator, tiles 4–5 = 5,1, tile 6
		// separator, tiles 7–8 = 1,0.
		int min = (int) (time / 60);
		int sec = (int) ((time) - (min*60));
		int msec = (int) (1000 * (time - (min*60 + sec)));
		
		int i, d;
				
		// Clearing all tiles first leaves leading zeros in place when a field has fewer digits,
		// e.g. 5 ms shows as 005.
		for (i = 0; i < NUMBER_TIME; i++) mTime[i].setCurrentTileIndex(0);
		
		d = 0;
		if (msec == 0) {
			mTime[d].setCurrentTileIndex(msec);
		}
		
		while (msec > 0) {
			mTime[d].setCurrentTileIndex(msec % 10);
			msec /= 10;
			d ++;
		}
		
		// Tile 10 of the time sheet is the separator between fields.
		mTime[3].setCurrentTileIndex(10);
		
		d = 4;
		
		if (sec == 0) {
			mTime[d].setCurrentTileIndex(sec);
		}
			
		while (sec > 0) {
			mTime[d].setCurrentTileIndex(sec % 10);
			sec /= 10;
			d ++;
		}
		
		mTime[6].setCurrentTileIndex(10);
		
		d = 7;
		
		if (min == 0) {
			mTime[d].setCurrentTileIndex(min);
		}
		
		while (min > 0) {
			mTime[d].setCurrentTileIndex(min % 10);
			min /= 10;
			d ++;
		}
		
	}
	
	/**
	 * Same layout and digit logic as drawTime, writing into the best-time row instead.
	 */
	public void drawBestTime (float time) {
		int min = (int) (time / 60);
		int sec = (int) ((time) - (min*60));
		int msec = (int) (1000 * (time - (min*60 + sec)));
		
		int i, d;
		
		for (i = 0; i < NUMBER_TIME; i++) mBestTime[i].setCurrentTileIndex(0);
		
		d = 0;
		if (msec == 0) {
			mBestTime[d].setCurrentTileIndex(msec);
		}
		
		while (msec > 0) {
			mBestTime[d].setCurrentTileIndex(msec % 10);
			msec /= 10;
			d ++;
		}
		
		mBestTime[3].setCurrentTileIndex(10);
		
		d = 4;
		
		if (sec == 0) {
			mBestTime[d].setCurrentTileIndex(sec);
		}
		
		while (sec > 0) {
			mBestTime[d].setCurrentTileIndex(sec % 10);
			sec /= 10;
			d ++;
		}
		
		mBestTime[6].setCurrentTileIndex(10);
		
		d = 7;
		
		if (min == 0) {
			mBestTime[d].setCurrentTileIndex(min);
		}
		
		while (min > 0) {
			mBestTime[d].setCurrentTileIndex(min % 10);
			min /= 10;
			d ++;
		}
	}
	
	public void drawBalloon(int balloon) {
		// Counts digits (0 counts as one) to decide how many of the three hidden tiles to reveal.
		int countNb, nballb = balloon;
		
		if (balloon == 0) {
			countNb = 1;
		}
		else countNb = 0;
		while (nballb > 0) {
			nballb = nballb/10;
			countNb ++;
		}
		
		// Uses the highest indices, which are the leftmost tiles next to the icon, and writes the
		// least significant digit into the lowest of them. E.g. 12: d = 1, tile 1 gets 2 and tile
		// 2 (leftmost) gets 1, reading 12.
		int i, d = mNBall.length - countNb;
		
		for (i = d; i < mNBall.length; i++) {
			mNBall[i].setVisible(true);
			mNBall[i].setCurrentTileIndex(0);
		}
		
		if (balloon == 0) {
			mNBall[d].setCurrentTileIndex(balloon);
		}
		
		while (balloon > 0) {
			mNBall[d].setCurrentTileIndex(balloon % 10);
			balloon /= 10;
			d ++;
		}	
	}
	
	public void drawBestBalloon(int balloon) {		
		int d = 0, i;
		
		// Resets every digit tile except the last, which is kept for the multiplication sign.
		for (i = 0; i < mNBestBall.length - 1; i++) mNBestBall[i].setCurrentTileIndex(0);
		
		if (balloon == 0) {
			mNBestBall[d].setCurrentTileIndex(balloon);
		}
		
		// Least significant digit goes into index 0, the rightmost tile; e.g. 45 with three tiles
		// sets tile 0 to 5 and tile 1 to 4.
		while (balloon > 0) {
			mNBestBall[d].setCurrentTileIndex(balloon % 10);
			balloon /= 10;
			d ++;
		}
		
		// Turns the leftmost tile into the narrowed multiplication sign and nudges it 2 px left
		// and 1 px down; the nudge adds up on every call.
		mNBestBall[mNBestBall.length - 1].setCurrentTileIndex(11);
		mNBestBall[mNBestBall.length - 1].setScaleX(0.8f);
		mNBestBall[mNBestBall.length - 1].setPosition(mNBestBall[mNBestBall.length - 1].getX() - 2, mNBestBall[mNBestBall.length - 1].getY() + 1);
	}
	
	public void hideStrip() {
		if (!startHide) {
			// Slides the bar over one second from its current y to minus its height, i.e. fully
			// above the screen, keeping x fixed.
			rect.registerEntityModifier(new MoveModifier(1, rect.getX(), rect.getX(), rect.getY(), -rect.getBaseHeight()));	
			startHide = true;
		}
	}
}
