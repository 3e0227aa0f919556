/*
 * Builds the level-select screen for one zone: a background, a coin counter, a back button, a row
 * of four zone tiles with a highlight frame, and a 5-by-2 grid of ten level tiles. Each level tile
 * shows stars, a lock or trophy, and under it either a best time or, for levels 5 and 10 (except
 * zone 4 level 10), a balloon count. Everything is created in onAddedToActivity. onManagedUpdate
 * then keeps background music in step with Resources.onMusic and redraws the coin digits whenever
 * Resources.COINS changes. Tapping another zone rebuilds the scene with main set to 2, which skips
 * the music restart and the slide-in animations.
 */
package com.melnevik.extremeflight_hd.scenes;

import android.media.MediaPlayer;

import com.melnevik.extremeflight_hd.R;
import com.melnevik.extremeflight_hd.Resources;
import com.melnevik.extremeflight_hd.Sound;
import com.melnevik.extremeflight_hd.activity.ExtremeFlightActivity;

import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.ease.EaseElasticOut;

public class MainLevelScene extends BaseScene {
	
	/**
	 * Frame drawn behind the chosen zone tile; the zone handlers move it on release.
	 */
	private Sprite mRectSelect;
	public Sprite mTextCoins;
	private TiledSprite zoneSelect;
	
	/**
	 * mlMoney holds the coin digits, most significant first. mlTime is replaced for every level in
	 * the grid, so drawTime and drawBalloon must run right after it is filled.
	 */
	public TiledSprite[] mlMoney, mlTime;
	
	private final int N_LEVEL = 10;
	private final int N_ZONE = 4;
	
	private final float P_START_Y_ZONE = 130f;
	private final float P_INTERVAL_X_ZONE = 200f;
	private final float P_RECT_ZONE = 8f;
	
	private final float P_START_X = 200f;
	private final float P_START_Y_LEVEL = 270f;
	private final float P_INTERVAL_X_LEVEL = 150f;
	private final float P_INTERVAL_Y_LEVEL = 135f;
	
	private final float P_Y_ISTRIP_UP = 55f;
	private final float P_Y_ISTRIP_DOWN = 60f;
	
	public final int NUMBER_TIME = 9;
	public final int NUMBER_MONEY = 11;
	
	/**
	 * tempCoins starts at -1 so the first update always redraws the coins; nzone is 1-based and
	 * indexes the Resources arrays as nzone-1.
	 */
	private int mlevel, nzone, nlevel, tempCoins = -1, nmain;
	
	/**
	 * zone and level pick the zone and the level tile that spins; main is 2 when switching zones
	 * from this screen, and main 7 is handled the same way for the spinning tile.
	 */
	public MainLevelScene(int zone, int level, int main) {
		super();
		nzone = zone;
		nlevel = level;
		nmain = main;
	}
	
	@Override
	public void onAddedToActivity() {
		ExtremeFlightActivity main = getExtremeFlightActivity();
		Resources res = main.getBomberResources();
		VertexBufferObjectManager vMng = main.getVertexBufferObjectManager();
		
		// Reset on every attach, so a re-added scene redraws the coin count on its next update.
		tempCoins = -1;
		
		// Zone switches pass main 2, so the track that is already playing carries on instead of
		// being replaced.
		if (nmain != 2) {
			if (Resources.MusicBg.isPlaying()) {
				Resources.MusicBg.stop();
			}
			/* create background music from one of seven random tracks */
			Random rand = new Random();
			Resources.MusicBg.release();
			// Adds an offset from 0 to 6 to the zone_1 resource id, so it depends on the seven
			// tracks having consecutive raw ids.
			Resources.MusicBg = MediaPlayer
					.create(main, R.raw.zone_1 + rand.nextInt(7));
			Resources.MusicBg.setLooping(true);
			Resources.MusicBg.setVolume(0.8f, 0.8f);
		}
		
		// Counts the open levels in the zone, not the highest open index; with levels 1 to 3 open,
		// mlevel is 3 and level 3 spins when main is 2 or 7.
		mlevel = 0;
		for (int j = 0; j < N_LEVEL; j++) {
			if (Resources.openZoneLevel[nzone - 1][j] == true) {
				mlevel++;
			}
		}
		
		final float LS_W = res.level_select.getWidth();
		final float LS_H = res.level_select.getHeight();
		final float L_STAR_W = res.stars_level.getWidth();
		final float L_STAR_H = res.stars_level.getHeight();
		final float MLNUM_W = res.mlevel_money.getWidth();
		final float MLTIME_W = res.mlevel_time.getWidth();
		final float MLTIME_H = res.mlevel_time.getHeight();
		final float MB_W = res.mlevel_back.getWidth();
		final float MB_H = res.mlevel_back.getHeight();
		final float MLLOCK_W = res.level_lock.getWidth();
		final float MLLOCK_H = res.level_lock.getHeight();
		final float MLTRPHY_W = res.mlevel_icon.getWidth();
		final float MLTRPHY_H = res.mlevel_icon.getHeight();
		final float BALLOON_W = res.balloon_ic.getWidth();
		final float BALLOON_H = res.balloon_ic.getHeight();
		
		Sprite mBg = new Sprite(0, 0, res.main_level_bg, vMng);
		attachChild(mBg);
		
		Sprite mTextLS = new Sprite(1024f - res.text_level_select.getWidth() - 20f, P_Y_ISTRIP_UP, res.text_level_select, vMng);
		attachChild(mTextLS);
		
		if (nmain != 2) {
			mTextLS.registerEntityModifier(new MoveModifier(3f, 1024f, 1024f - res.text_level_select.getWidth() - 20f, mTextLS.getY(), mTextLS.getY(), EaseElasticOut.getInstance()));
		}
		
		float fixLenth = 340f;
		Sprite mTextYouhave = new Sprite(350, P_Y_ISTRIP_DOWN + 4f, res.text_level_youhave, vMng);
		attachChild(mTextYouhave);
		// Starting x equals the slot after twelve digit places; drawMoney moves it next to the
		// last visible digit.
		mTextCoins = new Sprite(mTextYouhave.getBaseWidth() + ((MLNUM_W - 3f)*12) + fixLenth, P_Y_ISTRIP_DOWN + 2f, res.text_level_coins, vMng);
		attachChild(mTextCoins);
		
		mlMoney = new TiledSprite[NUMBER_MONEY];
		for (int j = 0; j < mlMoney.length; j++) {
			// Digits advance by the glyph width minus 3, so neighbours overlap by 3 pixels.
			mlMoney[j] = new TiledSprite(mTextYouhave.getBaseWidth() + ((MLNUM_W - 3f)*(j+1)) + (fixLenth - 5f), P_Y_ISTRIP_DOWN + 2f, res.mlevel_money, vMng);
			mlMoney[j].setVisible(false);
			attachChild(mlMoney[j]);
		}
		drawMoney(Resources.COINS, mlMoney);
		
		
		TiledSprite mBack = new TiledSprite(20, 600f - MB_H - 20, res.mlevel_back, vMng) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()) {
					this.setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.isActionUp()) {
					this.setCurrentTileIndex(0);
					Sound.playSound(res.SOUND_BUTTON);
					// Builds a new menu scene, so this scene's state is not kept.
					getExtremeFlightActivity().setBaseScene(new MainMenuScene());
				}
				return true;
			};
		};
		
		registerTouchArea(mBack);
		attachChild(mBack);
		if (nmain != 2) {
			mBack.registerEntityModifier(new MoveModifier(3f, - MB_W, 20f, mBack.getY(), mBack.getY(), EaseElasticOut.getInstance()));
		}
		
		
		mRectSelect = new Sprite(0, 0, res.rectangle_select, vMng);
		attachChild(mRectSelect);
		mRectSelect.setScale(1.07f);
		// The frame sits 8 pixels up and left of its tile; for zone 3, x = 200 + 2*200 - 8 = 592
		// and y = 122.
		mRectSelect.setPosition((P_START_X +((nzone-1) * P_INTERVAL_X_ZONE)) - P_RECT_ZONE, P_START_Y_ZONE - P_RECT_ZONE);
		
		for (int i = 0; i < N_ZONE; i++) {
			Sprite mZoneLock = new Sprite(P_START_X + (i * P_INTERVAL_X_ZONE), P_START_Y_ZONE, res.zone_lock, vMng);
			final int zone = i + 1;
			// The zoneSelect field is overwritten on each pass, but every handler captures its own
			// final zone value.
			zoneSelect = new TiledSprite(P_START_X +(i * P_INTERVAL_X_ZONE), P_START_Y_ZONE , res.zone_select, vMng) {
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()) {
						this.setAlpha(0.5f);
					} else if (pSceneTouchEvent.isActionUp()) {
						this.setAlpha(1f);
						Sound.playSound(res.SOUND_BUTTON);
						mRectSelect.setPosition((P_START_X +((zone-1) * P_INTERVAL_X_ZONE)) - P_RECT_ZONE, P_START_Y_ZONE - P_RECT_ZONE);
						if (nzone != zone) {
							nzone = zone;
							getExtremeFlightActivity().setBaseScene(new MainLevelScene(nzone, nlevel, 2));
						}
					}
					return true;
				};
			};
			zoneSelect.setCurrentTileIndex(i);
			registerTouchArea(zoneSelect);
			attachChild(zoneSelect);
			
			// Attached after the zone tile, so the lock draws on top; the locked tile still takes
			// taps and opens the locked-zone view.
			if (Resources.openZoneLevel[zone-1][0] == false) {
				attachChild(mZoneLock);
			}
		}
		
		// A zone counts as open when its first level is open.
		if (Resources.openZoneLevel[nzone-1][0] == true) {
			
			for (int i = 0; i < N_LEVEL; i++) {
				final int level = i + 1;
				// Only levels 5 and 10 show balloons, and nzone*level < 40 leaves out level 10 of
				// zone 4 (4*10 = 40), which gets a time readout instead.
				if (level % 5 == 0 && nzone*level < 40) {
					// Counts the decimal digits of the balloon total, with 0 counted as one digit;
					// 27 gives m = 2.
					int temp = Resources.openBalloon[nzone-1][(level/5)-1];
					int m = 0;
					if (temp == 0) {
						m++;
					}
					while (temp > 0) {
						temp = temp / 10;
						m++;
					}
					Sprite mBalloonIc = new Sprite(P_START_X + (P_INTERVAL_X_LEVEL*(i%5)) + (L_STAR_W+LS_W-BALLOON_W-((MLTIME_W-3f)*m))/2,
							P_START_Y_LEVEL + (P_INTERVAL_Y_LEVEL *((i)/5) + LS_H), res.balloon_ic, vMng);
					attachChild(mBalloonIc);
					
					// One slot per digit plus one extra slot, which drawBalloon fills with tile
					// 12.
					mlTime = new TiledSprite[m+1];
					for (int j = 0; j < m+1; j++) {
						// Index 0 is the rightmost slot and higher indexes step left, so the least
						// significant digit, written first, ends up on the right.
						mlTime[j] = new TiledSprite(mBalloonIc.getX() + BALLOON_H + (MLTIME_W - 3f)*m - (MLTIME_W - 3f)*j,
								(P_START_Y_LEVEL + (P_INTERVAL_Y_LEVEL *((i)/5) + LS_H)) + (BALLOON_H - MLTIME_H)/2,
								res.mlevel_time, vMng);
						attachChild(mlTime[j]);
					}
					
					drawBalloon(Resources.openBalloon[nzone-1][(level/5)-1]);	
				} else {
					// Nine slots, right to left: three for milliseconds, a separator, two for
					// seconds, a separator, and two for minutes.
					mlTime = new TiledSprite[NUMBER_TIME];
					for (int j = 0; j < NUMBER_TIME; j++) {
						mlTime[j] = new TiledSprite(P_START_X + (P_INTERVAL_X_LEVEL*(i%5)) + (L_STAR_W+LS_W-((MLTIME_W-3f)*NUMBER_TIME))/2 + (MLTIME_W - 3f)*NUMBER_TIME - (MLTIME_W - 3f)*j,
								P_START_Y_LEVEL + LS_H + (P_INTERVAL_Y_LEVEL *((i)/5)), res.mlevel_time, vMng);
						attachChild(mlTime[j]);
					}
					
					drawTime(Resources.openTime[nzone-1][level-1]);
				}
				
				// Grid cell from i: column i%5 and row i/5, so level 7 (i = 6) sits at x = 350, y
				// = 405; the level tile is shifted right by the star width.
				TiledSprite mStarLS = new TiledSprite(P_START_X + (P_INTERVAL_X_LEVEL*(i%5)), P_START_Y_LEVEL + 
						(P_INTERVAL_Y_LEVEL *((i)/5)) + (LS_H - L_STAR_H)/2, res.stars_level, vMng);

				Sprite mLevelLock = new Sprite(P_START_X + (L_STAR_W + (P_INTERVAL_X_LEVEL *(i%5)) + (LS_W-MLLOCK_W)/2), 
						P_START_Y_LEVEL + (P_INTERVAL_Y_LEVEL *((i)/5)) + (LS_H - MLLOCK_H)/2, res.level_lock, vMng);
				
				TiledSprite mLevelIcon = new TiledSprite(P_START_X + (L_STAR_W + (P_INTERVAL_X_LEVEL *(i%5)) + (LS_W-MLTRPHY_W)/2), 
						P_START_Y_LEVEL + (P_INTERVAL_Y_LEVEL *((i)/5)) + (LS_H - MLTRPHY_H)/2, res.mlevel_icon, vMng);
				
				
				TiledSprite mLevelSelect = new TiledSprite(P_START_X + (L_STAR_W + (P_INTERVAL_X_LEVEL *(i%5))),
						P_START_Y_LEVEL + (P_INTERVAL_Y_LEVEL *((i)/5)), res.level_select, vMng) {
					
					public boolean onAreaTouched(org.andengine.input.touch.TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
						if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()) {
							this.setCurrentTileIndex(1);
						} else if (pSceneTouchEvent.isActionUp()) {
							this.setCurrentTileIndex(0);
							Sound.playSound(res.SOUND_BUTTON);
							// Closed levels still give press feedback and a sound, but only open
							// ones open the hangar.
							if (Resources.openZoneLevel[nzone-1][level-1] == true) {
								getExtremeFlightActivity().setBaseScene(new MainHangar(nzone, level));
							}
						}
						return true;
					};
				};
				
				// The star tile index comes straight from the saved star count.
				mStarLS.setCurrentTileIndex(Resources.openStar[nzone-1][level-1]);
				registerTouchArea(mLevelSelect);
				if (Resources.openZoneLevel[nzone-1][level-1] == false) {
					attachChild(mLevelLock);
				} else {
					// A non-zero done value picks trophy tile value-1; zero shows no trophy.
					if (Resources.doneZoneLevel[nzone-1][level-1] > 0) {
						attachChild(mLevelIcon);
						mLevelIcon.setCurrentTileIndex(Resources.doneZoneLevel[nzone-1][level-1]-1);
					}
				}
				attachChild(mLevelSelect);
				attachChild(mStarLS);
				
				// On a normal entry the passed level spins, making three turns every 7 seconds,
				// looping forever.
				if (((nmain != 2) && (nmain != 7)) && (nlevel == level)) {
					mLevelSelect.registerEntityModifier(new LoopEntityModifier(new RotationModifier(7f, 0, 360 * 3)));
				}
				
				// After a zone switch, or with main 7, the spinning tile is the one numbered by
				// the count of open levels.
				if (((nmain == 2) || (nmain == 7)) && (level == mlevel)) {
					mLevelSelect.registerEntityModifier(new LoopEntityModifier(new RotationModifier(7f, 0, 360 * 3)));
				}
			}
			
		} else {
			// Locked zone: every tile is dimmed and has no touch area.
			for (int i = 0; i < N_LEVEL; i++) {
				final int level = i + 1;
				TiledSprite mStarLS = new TiledSprite(P_START_X + (P_INTERVAL_X_LEVEL*(i%5)), P_START_Y_LEVEL + 
						(P_INTERVAL_Y_LEVEL *((i)/5)) + (LS_H - L_STAR_H)/2, res.stars_level, vMng);

				Sprite mLevelLock = new Sprite(P_START_X + (L_STAR_W + (P_INTERVAL_X_LEVEL *(i%5)) + (LS_W-MLLOCK_W)/2), 
						P_START_Y_LEVEL + (P_INTERVAL_Y_LEVEL *((i)/5)) + (LS_H - MLLOCK_H)/2, res.level_lock, vMng);

				
				TiledSprite mLevelSelect = new TiledSprite(P_START_X + (L_STAR_W + (P_INTERVAL_X_LEVEL *(i%5))),
						P_START_Y_LEVEL + (P_INTERVAL_Y_LEVEL *((i)/5)), res.level_select, vMng);
				
				mStarLS.setCurrentTileIndex(Resources.openStar[nzone-1][level-1]);
				mLevelSelect.setCurrentTileIndex(0);
				attachChild(mLevelLock);
				attachChild(mLevelSelect);
				attachChild(mStarLS);
				
				mLevelSelect.setAlpha(0.4f);
				mLevelLock.setAlpha(0.4f);
				
				Sprite mTextZoneLock = new Sprite(P_START_X + 20f, P_START_Y_LEVEL + 60f, res.text_zone_lock, vMng);
				TiledSprite mZoneNums = new TiledSprite(P_START_X + 570f, P_START_Y_LEVEL + 62f, res.mlevel_nums, vMng);
				mZoneNums.setCurrentTileIndex(nzone-1);
				
				attachChild(mTextZoneLock);
				attachChild(mZoneNums);		
			}
		}		
	}
	
	protected void onManagedUpdate(final float pSecondsElapsed) {
		// Clamps a frame's time to 40 ms, so a long stall moves modifiers on by at most 0.04 s.
		super.onManagedUpdate(pSecondsElapsed > 0.04f ? 0.04f : pSecondsElapsed);
		if (Resources.onMusic) {
			// Resumes with seekTo(0), so music that was paused by the flag starts again from the
			// beginning.
			if (!Resources.MusicBg.isPlaying()) {
				Resources.MusicBg.seekTo(0);
				Resources.MusicBg.start();
			}
		} else {
			if (Resources.MusicBg.isPlaying()) {
				Resources.MusicBg.pause();
			}
		}
		// Redraws only when the global coin count differs from the last drawn value.
		if (tempCoins != Resources.COINS && mlMoney != null) {
			drawMoney(Resources.COINS, mlMoney);
			tempCoins = Resources.COINS;
		}
	}
	
	/**
	 * A time of 0 shows tile 11 in every digit slot, with separators in slots 3 and 6.
	 */
	public void drawTime(float time) {
		if (time == 0) {
			for (int i = 0; i < NUMBER_TIME; i++){
				mlTime[i].setCurrentTileIndex(11);
				mlTime[i].setScaleX(0.6f);
			}
			mlTime[3].setCurrentTileIndex(10);
			mlTime[3].setScaleX(0.5f);
			mlTime[6].setCurrentTileIndex(10);
			mlTime[6].setScaleX(0.5f);
			return;
		}
		// Splits seconds into whole minutes, whole seconds and truncated milliseconds; 75.25 gives
		// 1, 15 and 250.
		int qmin = (int) (time/60);
		int qsec = (int) (time - qmin*60);
		int qms = (int) (((time - ((qmin*60) + qsec)) * 1000));
		
		int m, n, d;
		
		// Zeroing first lets short values keep leading zeros; 75.25 shows 01:15:250, with slot 8
		// left at 0.
		for (int i = 0; i < NUMBER_TIME; i++){
			mlTime[i].setCurrentTileIndex(0);
		}
		
		m = qms;
		d = 0;
		
		if (m == 0)
			mlTime[d].setCurrentTileIndex(m);
		
		while (m > 0) {
			n = m%10;
			m = m/10;
			mlTime[d].setCurrentTileIndex(n);
			d++;
		}
		
		// Slot 3 separates milliseconds from seconds; tile 10 is the separator, narrowed to half
		// width.
		mlTime[3].setCurrentTileIndex(10);
		mlTime[3].setScaleX(0.5f);
		m = qsec;
		d = 4;
		
		if (m == 0)
			mlTime[d].setCurrentTileIndex(m);
		
		while (m > 0) {
			n = m%10;
			m = m/10;
			mlTime[d].setCurrentTileIndex(n);
			d++;
		}
		
		mlTime[6].setCurrentTileIndex(10);
		mlTime[6].setScaleX(0.5f);
		m = qmin;
		d = 7;
		
		if (m == 0)
			mlTime[d].setCurrentTileIndex(m);
		
		while (m > 0) {
			n = m%10;
			m = m/10;
			mlTime[d].setCurrentTileIndex(n);
			d++;
		}		
	}
	
	/**
	 * Fills digits most significant first; 305 gives countN 3 and nums 3, 0, 5 in slots 0 to 2,
	 * with the rest hidden. A negative score shows no digits.
	 */
	public void drawMoney(int score, TiledSprite[] nums) {
		int nscore, countN;
		int n, m, d;
		
		for (int i = 0; i < NUMBER_MONEY; i++) {
			nums[i].setVisible(false);
		}
		
		nscore = score;
		countN = 0;
		
		if (nscore == 0) countN++;
		while (nscore > 0) {
			nscore = nscore/10;
			countN++;
		}
		
		// d starts at the last visible slot and moves left while peeling off low digits.
		d = countN - 1;
		for (int i = 0; i < countN; i++) {
			nums[i].setVisible(true);
			nums[i].setCurrentTileIndex(0);
		}
		
		m = score;
		if (m == 0)
			nums[d].setCurrentTileIndex(m);
		
		while (m > 0) {
			n = m%10;
			m = m/10;
			nums[d].setCurrentTileIndex(n);
			d--;
		}
		// The coin label moves to the first unused slot; with at most 10 digits for an int, index
		// countN stays within the 11 slots.
		mTextCoins.setPosition(nums[countN].getX(), mTextCoins.getY());
	}
	
	/**
	 * Writes the digits from slot 0 upward, then puts tile 12 in the next slot; 27 gives slots 7,
	 * 2 and the icon.
	 */
	public void drawBalloon(int balloon) {
		int n, m, d;	
		
		for (int i = 0; i < mlTime.length-1; i++){
			mlTime[i].setCurrentTileIndex(0);
		}
		
		m = balloon;
		d = 0;
		
		if (m == 0) {
			mlTime[d].setCurrentTileIndex(m);
			d++;
		}
		
		while (m > 0) {
			n = m%10;
			m = m/10;
			mlTime[d].setCurrentTileIndex(n);
			d++;
		}
		// After the loop, d equals the digit count, which is the last slot of the array built for
		// this level; it is narrowed and nudged 2 pixels left.
		mlTime[d].setCurrentTileIndex(12);
		mlTime[d].setScaleX(0.9f);
		mlTime[d].setPosition(mlTime[d].getX()-2f, mlTime[d].getY());
	}
	
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		int nfinger;
		
		// The low byte is the action code without pointer-index bits; in Android, 5 and 6 are
		// ACTION_POINTER_DOWN and ACTION_POINTER_UP.
		int action = pSceneTouchEvent.getMotionEvent().getAction() & 0xff;
		if ((action > 4) && (action < 7)) {
			nfinger = action - 5;
		}		
		
		int index = pSceneTouchEvent.getMotionEvent().getActionIndex();
		int pointerId = pSceneTouchEvent.getMotionEvent().getPointerId(index);

		float px = pSceneTouchEvent.getX();
		float py = pSceneTouchEvent.getY();

		// Every scene-level touch ends here and is consumed by returning true.
		setAllButtonsTileOndexToZero();
		
		return true;
	};

	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
		// Blend, culling and dither are switched on before each draw of the scene's children.
		pGLState.enableBlend();
		pGLState.enableCulling();
		pGLState.enableDither();
		super.onManagedDraw(pGLState, pCamera);
	}
	
	@Override
	public void onBackPressed() {
		// Back leaves for the main menu, like the on-screen back button but without the button
		// sound.
		getExtremeFlightActivity().setBaseScene(new MainMenuScene());
	}
}
