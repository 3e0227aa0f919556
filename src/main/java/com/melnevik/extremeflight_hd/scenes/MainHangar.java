/*
 * Builds and runs the hangar screen, where the player picks one of five planes, buys it, raises or
 * lowers its speed, mobility and nitro levels for coins, sells it through a popup, or starts a
 * game with it. All lasting state lives in static Resources fields: the selected plane N_PLANE,
 * the balance COINS, the per-plane level table P_FEATURE and the openPlane and buyPlane flags.
 * onAddedToActivity creates every sprite and touch handler. The handlers change Resources and the
 * MAX_ and TEMP_ fields, and onManagedUpdate compares those each frame against cached copies to
 * animate the stat bars and to show, hide or dim controls. drawMoney and drawCoins turn integers
 * into rows of digit tiles.
 */
package com.melnevik.extremeflight_hd.scenes;

import com.melnevik.extremeflight_hd.Resources;
import com.melnevik.extremeflight_hd.Sound;
import com.melnevik.extremeflight_hd.activity.ExtremeFlightActivity;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.ease.EaseElasticOut;
import org.andengine.util.modifier.ease.EaseLinear;

/**
 * Each button is an anonymous TiledSprite subclass with its own mGrabbed flag and its own
 * onAreaTouched. The handlers only write shared fields and Resources; the per-frame work of
 * redrawing bars and visibility is left to onManagedUpdate, so a handler that changes a TEMP_ or
 * MAX_ value does not need to touch the bar sprites itself.
 */
public class MainHangar extends BaseScene {
	/**
	 * Both start hidden. onManagedUpdate shows mBuy only for an unlocked plane that is not owned,
	 * and mSell only for an owned plane other than plane 1, so at most one of them is visible at a
	 * time.
	 */
	public TiledSprite mBuy, mSell;
	/**
	 * Digit rows for the next-upgrade price of speed (S), mobility (M) and nitro (N). Each has
	 * NUMBER_COINS tiles filled by drawCoins, with index 0 sitting next to the coin icon and
	 * holding the units digit.
	 */
	public TiledSprite mMCoins[], mSCoins[], mNCoins[];
	/**
	 * Coin icons drawn beside each price row; mCoinBuy belongs to the purchase price in mBuyPlane.
	 */
	public Sprite mCoinS, mCoinM, mCoinN, mCoinBuy;
	/**
	 * Upgrade buttons for the three stats; each charges coins and raises one column of P_FEATURE
	 * for the current plane.
	 */
	private TiledSprite mPlus_s, mPlus_m, mPlus_n;
	/**
	 * Downgrade buttons for the three stats; each lowers one column of P_FEATURE and refunds half
	 * of a step's price.
	 */
	private TiledSprite mMinus_s, mMinus_m, mMinus_n;
	/**
	 * Y of the top strip that holds the hangar title.
	 */
	private final float P_Y_ISTRIP_UP = 55;
	/**
	 * Y of the strip that holds the "you have" label and the balance digits.
	 */
	private final float P_Y_ISTRIP_DOWN = 60;
	/**
	 * Horizontal gap in pixels between neighbouring plane icons.
	 */
	private final float INTERVAL_ICON_X = 3;
	private final float ICON_START_X = 300;
	private final float ICON_START_Y = 120;
	/**
	 * X where the plane preview comes to rest after sliding in.
	 */
	private final float PLANE_PRE_START_X = 10;
	public Sprite mTextCoins;
	/**
	 * Number of balance digit slots. An int never has more than 10 decimal digits, so 11 slots
	 * leave one spare position that drawMoney uses to place the coins label.
	 */
	public final int NUMBER_MONEY = 11;
	/**
	 * Number of digit slots per price row, so drawCoins handles prices below 1,000,000.
	 */
	public final int NUMBER_COINS = 6;
	/**
	 * Balance last drawn by onManagedUpdate. The value -1 cannot equal a real balance, so the
	 * first frame always redraws.
	 */
	private int tempCoins = -1;
	/**
	 * Three stacked bars per stat row: 1 is scaled to the last-level value, 2 to the next-level
	 * value and 3 to the current value. They are attached in that order, so the current bar draws
	 * on top and the next-level bar shows only as the part that extends beyond it.
	 */
	private Sprite mScale3_s, mScale2_s, mScale1_s;
	private Sprite mScale3_m, mScale2_m, mScale1_m;
	private Sprite mScale3_n, mScale2_n, mScale1_n;
	/**
	 * Markers placed at the right end of each current-value bar; onManagedUpdate moves them every
	 * frame while the bar animates.
	 */
	private Sprite mCursor_s, mCursor_m, mCursor_n;
	/**
	 * Frame pieces for each row: ud is stretched to the maximum width, and l and r are end caps at
	 * its left and right edges.
	 */
	private Sprite mBorder_l_s, mBorder_ud_s, mBorder_r_s;
	private Sprite mBorder_l_m, mBorder_ud_m, mBorder_r_m;
	private Sprite mBorder_l_n, mBorder_ud_n, mBorder_r_n;
	/**
	 * Balance digits, index 0 leftmost; filled by drawMoney.
	 */
	public TiledSprite[] mlMoney;
	/**
	 * Digits of the purchase price, growing leftward from mCoinBuy.
	 */
	public TiledSprite[] mBuyPlane;
	private Sprite mTextUnlock;
	private Sprite mTable;
	private TiledSprite mPLay, mPlanePre;
	/**
	 * MAX_ values are the last element of the plane's stat array. They are used directly as the X
	 * scale of the max bar and border, so a value of 1 draws the texture at its own width.
	 */
	public float MAX_SPEED;
	/**
	 * TEMP_ values are the stat at the current level, read from the plane's array at
	 * P_FEATURE[N_PLANE - 1][column].
	 */
	public float TEMP_SPEED;
	public float MAX_MOBILITY;
	public float TEMP_MOBILITY;
	public float MAX_NITRO;
	public float TEMP_NITRO;
	/**
	 * Stat at the next level, clamped to the last index so it equals the TEMP_ value once the stat
	 * is maxed.
	 */
	public float TEMP_SPEED_PLUS;
	public float TEMP_MOBILITY_PLUS;
	public float TEMP_NITRO_PLUS;
	public float DELTA_SPEED;
	public float DELTA_MOBILITY;
	public float DELTA_NITRO;
	/**
	 * Plane whose icons are currently enlarged. It starts at 0, which matches no plane, so the
	 * first update always sets the icon scales.
	 */
	public float TEMP_N_PLANE;
	private Sprite name_RedBaron;
	private Sprite name_WhiteWing;
	private Sprite name_FireStorm;
	private Sprite name_SpeedPhantom;
	private Sprite name_Rainbow;
	/**
	 * For each plane, the is* sprite is a background with one tile per plane drawn under the
	 * tappable i* icon at the same position.
	 */
	private TiledSprite isRedBaron, iRedBaron, isWhiteWing, iWhiteWing,
			isFireStorm, iFireStorm, isSpeedPhantom, iSpeedPhantom, isRainbow,
			iRainbow;
	private SellPlaneScene mSellPlaneScene;
	/**
	 * Zone and level received from the caller and handed on unchanged to GameScene and
	 * MainLevelScene.
	 */
	private int nzone, nlevel;
	private final float START_SCALE_X = 629;
	/**
	 * Single move modifier reused for sliding the preview out and back in; it is reset rather than
	 * replaced.
	 */
	private MoveModifier mov;
	/**
	 * True between an icon tap and the moment the slide-out finishes; onManagedUpdate uses it to
	 * swap the preview image exactly once.
	 */
	private boolean newplane;

	/**
	 * Only stores the zone and level; no sprites exist until onAddedToActivity runs.
	 */
	public MainHangar(int zone, int level) {
		nzone = zone;
		nlevel = level;
	}

	/**
	 * Builds the whole screen. It first loads the current plane's stats into the MAX_/TEMP_ fields
	 * and zeroes the animation caches, then creates and attaches the sprites and touch areas.
	 * Attach order sets draw order, and with front-to-back traversal the later sprites also get
	 * touches first. Several handlers refer to fields assigned further down this method, such as
	 * the name sprites, and rely on those being set before any touch arrives.
	 */
	@Override
	public void onAddedToActivity() {
		final ExtremeFlightActivity av = getExtremeFlightActivity();
		Resources res = av.getBomberResources();
		final VertexBufferObjectManager vMng = av.getVertexBufferObjectManager();

		// Touch areas are tried starting with the one drawn last, so a control on top gets the
		// event before anything under it; mSell is attached after mBuy and is asked first.
		this.setOnAreaTouchTraversalFrontToBack();
		// Reset on every attach so the first frame redraws the balance even if the scene object is
		// attached again.
		tempCoins = -1;

		newplane = false;
		
		// 0 never equals a plane number, so the next update enlarges the selected icon.
		TEMP_N_PLANE = 0;

		// Requires N_PLANE to be 1 to 5, because every case and every P_FEATURE lookup uses
		// N_PLANE - 1. Column 0 of P_FEATURE is the speed level, 1 mobility and 2 nitro, and each
		// value is an index into the matching stat array.
		switch (Resources.N_PLANE) {
		case 1:
			// The last array element is the top of the scale, so the max bar shows the full range
			// that upgrades can reach.
			MAX_SPEED = Resources.P1_SPEED[Resources.P1_SPEED.length - 1];
			MAX_MOBILITY = Resources.P1_MOBILITY[Resources.P1_MOBILITY.length - 1];
			MAX_NITRO = Resources.P1_NITRO[Resources.P1_NITRO.length - 1];

			// The stored level picks the current value. A level of 2 reads P1_SPEED[2].
			TEMP_SPEED = Resources.P1_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
			TEMP_MOBILITY = Resources.P1_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
			TEMP_NITRO = Resources.P1_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2]];

			// The ternary clamps the next index. With an array of length 5, level 3 reads index 4,
			// and level 4 also reads index 4 because 5 < 5 fails, so the next-level bar matches
			// the current bar at max.
			TEMP_SPEED_PLUS = Resources.P1_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1 < Resources.P1_SPEED.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1
					: Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
			TEMP_MOBILITY_PLUS = Resources.P1_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1 < Resources.P1_MOBILITY.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1
					: Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
			TEMP_NITRO_PLUS = Resources.P1_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1 < Resources.P1_NITRO.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1
					: Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
			break;
		// Cases 2 to 5 repeat case 1 with that plane's own P2..P5 arrays. A change to one case has
		// to be copied to the others, and to the same blocks in the icon handlers.
		case 2:
			MAX_SPEED = Resources.P2_SPEED[Resources.P2_SPEED.length - 1];
			MAX_MOBILITY = Resources.P2_MOBILITY[Resources.P2_MOBILITY.length - 1];
			MAX_NITRO = Resources.P2_NITRO[Resources.P2_NITRO.length - 1];

			TEMP_SPEED = Resources.P2_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
			TEMP_MOBILITY = Resources.P2_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
			TEMP_NITRO = Resources.P2_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
			TEMP_SPEED_PLUS = Resources.P2_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1 < Resources.P2_SPEED.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1
					: Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
			TEMP_MOBILITY_PLUS = Resources.P2_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1 < Resources.P2_MOBILITY.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1
					: Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
			TEMP_NITRO_PLUS = Resources.P2_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1 < Resources.P2_NITRO.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1
					: Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
			break;
		// Plane 3 reads the P3 arrays with the same clamping rule.
		case 3:
			MAX_SPEED = Resources.P3_SPEED[Resources.P3_SPEED.length - 1];
			MAX_MOBILITY = Resources.P3_MOBILITY[Resources.P3_MOBILITY.length - 1];
			MAX_NITRO = Resources.P3_NITRO[Resources.P3_NITRO.length - 1];

			TEMP_SPEED = Resources.P3_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
			TEMP_MOBILITY = Resources.P3_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
			TEMP_NITRO = Resources.P3_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
			TEMP_SPEED_PLUS = Resources.P3_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1 < Resources.P3_SPEED.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1
					: Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
			TEMP_MOBILITY_PLUS = Resources.P3_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1 < Resources.P3_MOBILITY.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1
					: Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
			TEMP_NITRO_PLUS = Resources.P3_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1 < Resources.P3_NITRO.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1
					: Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
			break;
		// Plane 4 reads the P4 arrays with the same clamping rule.
		case 4:
			MAX_SPEED = Resources.P4_SPEED[Resources.P4_SPEED.length - 1];
			MAX_MOBILITY = Resources.P4_MOBILITY[Resources.P4_MOBILITY.length - 1];
			MAX_NITRO = Resources.P4_NITRO[Resources.P4_NITRO.length - 1];

			TEMP_SPEED = Resources.P4_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
			TEMP_MOBILITY = Resources.P4_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
			TEMP_NITRO = Resources.P4_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
			TEMP_SPEED_PLUS = Resources.P4_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1 < Resources.P4_SPEED.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1
					: Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
			TEMP_MOBILITY_PLUS = Resources.P4_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1 < Resources.P4_MOBILITY.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1
					: Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
			TEMP_NITRO_PLUS = Resources.P4_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1 < Resources.P4_NITRO.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1
					: Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
			break;
		// Plane 5 reads the P5 arrays with the same clamping rule.
		case 5:
			MAX_SPEED = Resources.P5_SPEED[Resources.P5_SPEED.length - 1];
			MAX_MOBILITY = Resources.P5_MOBILITY[Resources.P5_MOBILITY.length - 1];
			MAX_NITRO = Resources.P5_NITRO[Resources.P5_NITRO.length - 1];

			TEMP_SPEED = Resources.P5_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
			TEMP_MOBILITY = Resources.P5_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
			TEMP_NITRO = Resources.P5_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
			TEMP_SPEED_PLUS = Resources.P5_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1 < Resources.P5_SPEED.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1
					: Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
			TEMP_MOBILITY_PLUS = Resources.P5_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1 < Resources.P5_MOBILITY.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1
					: Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
			TEMP_NITRO_PLUS = Resources.P5_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1 < Resources.P5_NITRO.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1
					: Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
			break;
		}
		// All caches start at zero, so on the first update every bar with a nonzero target differs
		// from its cache and animates up from zero width. This overrides the scales set when the
		// bars are created.
		tempSmax = 0;
		tempMmax = 0;
		tempNmax = 0;
		tempS = 0;
		tempM = 0;
		tempN = 0;
		tempSplus = 0;
		tempMplus = 0;
		tempNplus = 0;

		// Attached first so it is drawn beneath everything else.
		Sprite mBg = new Sprite(0, 0, res.main_hangar_bg, vMng);
		attachChild(mBg);

		// Created at its resting x, but the modifier below starts it at x 1024, just off the right
		// edge, and eases it in elastically over 3 seconds.
		final Sprite mTextHangar = new Sprite(1024 - res.text_hangar.getWidth() - 20, P_Y_ISTRIP_UP, res.text_hangar, vMng);
		attachChild(mTextHangar);
		mTextHangar.registerEntityModifier(new MoveModifier(3, 1024, 1024 - res.text_hangar.getWidth()
				- 20, mTextHangar.getY(), mTextHangar.getY(), EaseElasticOut.getInstance()));

		Sprite mTextYouhave = new Sprite(340 + 10, P_Y_ISTRIP_DOWN + 4, res.text_level_youhave, vMng);
		attachChild(mTextYouhave);

		// Initial x lies past all 11 digit slots. drawMoney moves the label to just after the last
		// digit drawn.
		mTextCoins = new Sprite(340 + mTextYouhave.getBaseWidth()
				+ (res.mlevel_money.getWidth() - 3) * (NUMBER_MONEY + 1), P_Y_ISTRIP_DOWN + 2, res.text_level_coins, vMng);
		attachChild(mTextCoins);

		mlMoney = new TiledSprite[NUMBER_MONEY];

		for (int j = 0; j < NUMBER_MONEY; j++) {
			// Each slot steps by the tile width minus 3, so neighbouring digits overlap by 3
			// pixels. j + 1 leaves one step between the label and the first digit.
			mlMoney[j] = new TiledSprite(335 + mTextYouhave.getBaseWidth()
					+ (res.mlevel_money.getWidth() - 3) * (j + 1), P_Y_ISTRIP_DOWN + 2, res.mlevel_money, vMng);
			// Hidden until drawMoney decides how many digits the balance needs.
			mlMoney[j].setVisible(false);
			attachChild(mlMoney[j]);
		}
		// Draws the balance now so it is correct before the first update runs.
		drawMoney(Resources.COINS, mlMoney);

		// Returns to the level map with the stored zone and level, the same destination as
		// onBackPressed. Tile 1 is the pressed look and tile 0 the normal look.
		final TiledSprite mSLevel = new TiledSprite(20,
				600 - res.mhangar_select_level.getHeight() - 20, res.mhangar_select_level,
				vMng) {
			// Set only by a press on this button, so a release that started elsewhere does
			// nothing.
			boolean mGrabbed = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {			
				if ((pSceneTouchEvent.isActionDown())) {
					mGrabbed = true;
					setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.isActionUp() && (mGrabbed)) {
					setCurrentTileIndex(0);
					Sound.playSound(res.SOUND_BUTTON);	
					// Replaces this scene, so nothing after this line depends on the hangar
					// staying alive.
					getExtremeFlightActivity().setBaseScene(new MainLevelScene(nzone, nlevel,3));
				}
				
				// Runs after the press/release branch on every event. A move event more than 10
				// pixels outside the sprite clears the grab, so lifting the finger there
				// afterwards does not fire the action.
				if (
						pTouchAreaLocalX < -10 ||
						pTouchAreaLocalX > getBaseWidth()+10 ||
						pTouchAreaLocalY < -10 ||
						 pTouchAreaLocalY > getBaseHeight()+10  
					){
					mGrabbed = false;
					setCurrentTileIndex(0);					
				}				
				// Always consumes the event, so areas behind this button never see touches on it.
				return true;
			}
		};
		registerTouchArea(mSLevel);
		attachChild(mSLevel);
		// Slides in from fully off the left edge to x 20 over 3 seconds.
		mSLevel.registerEntityModifier(new MoveModifier(3, -res.mhangar_select_level.getWidth(),
				20, mSLevel.getY(), mSLevel.getY(), EaseElasticOut.getInstance()));
		
		// Centred horizontally and then shifted 100 pixels right. Unlike its neighbours it is not
		// animated in.
		final TiledSprite mGetCoins = new TiledSprite(100+(1024-res.mhangar_getcoins.getWidth())/2,
				 600 - res.mhangar_getcoins.getHeight()-22 , res.mhangar_getcoins,
				vMng) {
			boolean mGrabbed = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if ((pSceneTouchEvent.isActionDown())) {
					mGrabbed = true;
					setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.isActionUp() && (mGrabbed)) {
					setCurrentTileIndex(0);										
					Sound.playSound(res.SOUND_BUTTON);				
					// Opened as a popup over the hangar rather than replacing it. Any change to
					// Resources.COINS made while it is open is picked up by the balance check in
					// onManagedUpdate.
					getExtremeFlightActivity().showPopup(new GetCoinsScene());
				}
				
				if (
						pTouchAreaLocalX < -10 ||
						pTouchAreaLocalX > getBaseWidth()+10 ||
						pTouchAreaLocalY < -10 ||
						 pTouchAreaLocalY > getBaseHeight()+10  
					){
					mGrabbed = false;
					setCurrentTileIndex(0);					
				}
				
				return true;
			}
		};
		registerTouchArea(mGetCoins);
		attachChild(mGetCoins);
		
		// Starts the game. It is placed at the bottom right and slides in from the right edge.
		mPLay = new TiledSprite(1024 - res.mhangar_play.getWidth() - 20,
				600 - res.mhangar_play.getHeight()
						- 20, res.mhangar_play,
				vMng) {
			boolean mGrabbed = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				
				// Can only be pressed when the current plane is owned; onManagedUpdate dims it to
				// half alpha otherwise, as a visual match for this rule.
				if ((pSceneTouchEvent.isActionDown()) && Resources.buyPlane[Resources.N_PLANE-1]) {
					mGrabbed = true;
					setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.isActionUp() && (mGrabbed)) {
					setCurrentTileIndex(0);
					Sound.playSound(res.SOUND_BUTTON);
					// Cleared before switching scenes so a stray second release cannot start
					// another game.
					mGrabbed = false;
					// Resources.N_PLANE still holds the plane chosen here when the game scene is
					// created.
					getExtremeFlightActivity().setBaseScene(new GameScene(nzone, nlevel));
				}
				
				if (
						pTouchAreaLocalX < -10 ||
						pTouchAreaLocalX > getBaseWidth()+10 ||
						pTouchAreaLocalY < -10 ||
						 pTouchAreaLocalY > getBaseHeight()+10  
					){
					mGrabbed = false;
					setCurrentTileIndex(0);					
				}
				
				return true;
			}
		};
		registerTouchArea(mPLay);
		attachChild(mPLay);
		mPLay.registerEntityModifier(new MoveModifier(3, 1024,
				1024 - res.mhangar_play.getWidth()
						- 20, mPLay.getY(), mPLay.getY(), EaseElasticOut.getInstance()));

		// Stat table on the right. The three stat rows hang off its y: prices at +17, +72 and
		// +128, bars at +23, +78 and +134.
		mTable = new Sprite(1024 - res.mhangar_table.getWidth() - 20,
				250, res.mhangar_table, vMng);
		attachChild(mTable);

		// Coin icon for the purchase price; the price digits are laid out to its left.
		mCoinBuy = new Sprite(210, 440, res.mhangar_coin, vMng);
		attachChild(mCoinBuy);

		mBuyPlane = new TiledSprite[NUMBER_COINS];

		for (int j = 0; j < NUMBER_COINS; j++) {
			// Index 0 sits right next to the coin and higher indices go further left, stepping by
			// tile width minus 5. This matches drawCoins, which writes the units digit first.
			mBuyPlane[j] = new TiledSprite(210
					- (res.mhangar_buynums.getWidth() - 5) * (j + 1), 440,
					res.mhangar_buynums, vMng);
			mBuyPlane[j].setVisible(false);
			attachChild(mBuyPlane[j]);
		}

		// Purchase button, hidden until onManagedUpdate sees an unlocked plane that is not owned.
		mBuy = new TiledSprite(95,
				475, res.mhangar_buyplane,
				vMng) {
			boolean mGrabbed = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// A press counts only if the plane is not owned, is unlocked, and the balance
				// covers the price. With COINS 900 and PLANE_VALUE 1000 the difference is -100, so
				// the button does not react.
				if ((pSceneTouchEvent.isActionDown())
						&& !Resources.buyPlane[Resources.N_PLANE - 1]
						&& Resources.openPlane[Resources.N_PLANE - 1]
						&& Resources.COINS
								- Resources.PLANE_VALUE[Resources.N_PLANE - 1] >= 0) {
					mGrabbed = true;
					setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.isActionUp() && (mGrabbed)) {
					setCurrentTileIndex(0);
					Sound.playSound(res.SOUND_BUTTON);
					mGrabbed = false;
					// Marks the plane owned and deducts its price, for example 1500 - 1000 leaves
					// 500. The three upgrade prices are redrawn because they are hidden while a
					// plane is unowned.
					Resources.buyPlane[Resources.N_PLANE - 1] = true;
					Resources.COINS = Resources.COINS
							- Resources.PLANE_VALUE[Resources.N_PLANE - 1];
					drawMoney(Resources.COINS, mlMoney);
					// Upgrade price is (int)(PLANE_VALUE * (0.05 + 0.01 * level)): 5% of the plane
					// price at level 0 plus 1% per level, truncated. For a 1000-coin plane at
					// level 2 that is 70.
					drawCoins((int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f + 0.01 * Resources.P_FEATURE[Resources.N_PLANE - 1][0])), mSCoins);
					drawCoins((int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f + 0.01 * Resources.P_FEATURE[Resources.N_PLANE - 1][1])), mMCoins);
					drawCoins((int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f + 0.01 * Resources.P_FEATURE[Resources.N_PLANE - 1][2])), mNCoins);
				}
				
				if (
						pTouchAreaLocalX < -10 ||
						pTouchAreaLocalX > getBaseWidth()+10 ||
						pTouchAreaLocalY < -10 ||
						 pTouchAreaLocalY > getBaseHeight()+10  
					){
					mGrabbed = false;
					setCurrentTileIndex(0);					
				}
				
				return true;
			}
		};
		mBuy.setVisible(false);
		registerTouchArea(mBuy);
		attachChild(mBuy);

		// Sits 15 pixels above the buy button's spot. The two never show together, because one
		// needs the plane owned and the other needs it unowned.
		mSell = new TiledSprite(95,
				460, res.mhangar_sellplane,
				vMng) {
			boolean mGrabbed = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Plane 1 can never be sold, even when owned.
				if ((pSceneTouchEvent.isActionDown())
						&& (Resources.buyPlane[Resources.N_PLANE - 1])
						&& (Resources.N_PLANE != 1)) {
					mGrabbed = true;
					setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.isActionUp() && (mGrabbed)) {
					setCurrentTileIndex(0);
					Sound.playSound(res.SOUND_BUTTON);	
					mGrabbed = false;
					// Opens the sale confirmation; the sale itself is not made in this handler.
					setPopup();
				}
				
				if (
						pTouchAreaLocalX < -10 ||
						pTouchAreaLocalX > getBaseWidth()+10 ||
						pTouchAreaLocalY < -10 ||
						 pTouchAreaLocalY > getBaseHeight()+10  
					){
					mGrabbed = false;
					setCurrentTileIndex(0);					
				}
				
				// Returns isVisible(), so while hidden it does not consume the event, and the
				// touch goes on to the areas behind it, such as mBuy at nearly the same position.
				return isVisible();
			}
		};
		mSell.setVisible(false);
		registerTouchArea(mSell);
		attachChild(mSell);

		// Right-aligned inside the table with an 8-pixel margin, on the speed row.
		mCoinS = new Sprite(mTable.getX()+mTable.getWidth()-res.mhangar_coin.getWidth()-8, mTable.getY()+17, res.mhangar_coin, vMng);
		attachChild(mCoinS);

		mSCoins = new TiledSprite[NUMBER_COINS];

		for (int j = 0; j < NUMBER_COINS; j++) {
			// Price digits go leftward from the coin with a 5-pixel gap, stepping by tile width
			// minus 5.
			mSCoins[j] = new TiledSprite(mCoinS.getX()-5
					- (res.mhangar_buynums.getWidth() - 5) * (j + 1), mTable.getY()+17, res.mhangar_buynums,
					vMng);
			mSCoins[j].setVisible(false);
			attachChild(mSCoins[j]);
		}
		
		// Shown even for an unowned plane here, but every update hides the price rows in that
		// case.
		drawCoins((int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f+0.01*Resources.P_FEATURE[Resources.N_PLANE - 1][0])), mSCoins);
		
		// Mobility row, 55 pixels below the speed row.
		mCoinM = new Sprite(mTable.getX()+mTable.getWidth()-res.mhangar_coin.getWidth()-8, mTable.getY()+72, res.mhangar_coin, vMng);
		attachChild(mCoinM);

		mMCoins = new TiledSprite[NUMBER_COINS];

		for (int j = 0; j < NUMBER_COINS; j++) {
			// Same leftward layout as the speed digits, anchored to the mobility coin.
			mMCoins[j] = new TiledSprite(mCoinM.getX()-5
					- (res.mhangar_buynums.getWidth() - 5) * (j + 1), mTable.getY()+72, res.mhangar_buynums,
					vMng);
			mMCoins[j].setVisible(false);
			attachChild(mMCoins[j]);
		}
		
		// Initial mobility upgrade price uses column 1 of P_FEATURE.
		drawCoins((int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f+0.01*Resources.P_FEATURE[Resources.N_PLANE - 1][1])), mMCoins);
		
		// Nitro row, 56 pixels below the mobility row.
		mCoinN = new Sprite(mTable.getX()+mTable.getWidth()-res.mhangar_coin.getWidth()-8, mTable.getY()+128, res.mhangar_coin, vMng);
		attachChild(mCoinN);

		mNCoins = new TiledSprite[NUMBER_COINS];

		for (int j = 0; j < NUMBER_COINS; j++) {
			mNCoins[j] = new TiledSprite(mCoinN.getX()-5
					- (res.mhangar_buynums.getWidth() - 5) * (j + 1), mTable.getY()+128, res.mhangar_buynums,
					vMng);
			mNCoins[j].setVisible(false);
			attachChild(mNCoins[j]);
		}
		
		// Initial nitro upgrade price uses column 2 of P_FEATURE.
		drawCoins((int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f+0.01*Resources.P_FEATURE[Resources.N_PLANE - 1][2])), mNCoins);

		// Scale centre x of 0 keeps the left edge fixed, so the bar grows rightward. The stat
		// value itself is the X scale, so a value of 0.5 draws half the texture width.
		mScale1_s = new Sprite(1024-res.mhangar_table.getWidth()+150, mTable.getY()+23, res.mhangar_scale_1, vMng);
		mScale1_s.setScaleCenterX(0);
		mScale1_s.setScaleX(MAX_SPEED);
		attachChild(mScale1_s);
		
		// Next-level bar, covered by the current bar except for the portion the next upgrade would
		// add.
		mScale2_s = new Sprite(1024-res.mhangar_table.getWidth()+150, mTable.getY()+23, res.mhangar_scale_2, vMng);
		mScale2_s.setScaleCenterX(0);
		mScale2_s.setScaleX(TEMP_SPEED_PLUS);
		attachChild(mScale2_s);
		
		// Current-level bar, attached last of the three so it draws on top.
		mScale3_s = new Sprite(1024-res.mhangar_table.getWidth()+150, mTable.getY()+23, res.mhangar_scale_3, vMng);
		mScale3_s.setScaleCenterX(0);
		mScale3_s.setScaleX(TEMP_SPEED);
		attachChild(mScale3_s);
		
		 mCursor_s = new Sprite(613, mTable.getY()+21, res.mhangar_cursor, vMng);
		 // Moves the cursor to the right end of the current bar, measured from x 613.
		 // onManagedUpdate repeats this every frame while the bar animates.
		 mCursor_s.setPosition(613+mScale3_s.getWidthScaled(), mCursor_s.getY());
		attachChild(mCursor_s);
		
		// One pixel lower than the bars, and scaled to the maximum so the frame spans the full
		// range.
		mBorder_ud_s = new Sprite(1024-res.mhangar_table.getWidth()+150, mTable.getY()+24, res.mhangar_scale_border, vMng);
		mBorder_ud_s.setScaleCenterX(0);
		mBorder_ud_s.setScaleX(MAX_SPEED);
		attachChild(mBorder_ud_s);
		
		mBorder_l_s = new Sprite(1024-res.mhangar_table.getWidth()+150, mTable.getY()+24, res.mhangar_scale_border_lr, vMng);
		attachChild(mBorder_l_s);
		
		// The right cap sits at the left edge plus the scaled border width, less 2 pixels.
		// onManagedUpdate recomputes this while the border animates.
		mBorder_r_s = new Sprite(1024-res.mhangar_table.getWidth()+150+mBorder_ud_s.getWidthScaled()-2, mTable.getY()+24, res.mhangar_scale_border_lr, vMng);
		attachChild(mBorder_r_s);
		
		// Upgrades speed, column 0 of P_FEATURE.
		mPlus_s = new TiledSprite(mTable.getX()+377, mTable.getY()+17, res.mhangar_plus, vMng){
			boolean mGrabbed = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Pressing is refused for an unowned plane; onManagedUpdate also dims the button
				// in that case.
				if ((pSceneTouchEvent.isActionDown())&& Resources.buyPlane[Resources.N_PLANE - 1]) {
					mGrabbed = true;
					setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.isActionUp() && (mGrabbed)) {
					setCurrentTileIndex(0);
					Sound.playSound(res.SOUND_BUTTON);			
					mGrabbed = false;
					
					// Affordability uses the price at the current level, which is the price of the
					// step being bought. With 60 coins and a price of 70 nothing changes.
					if (Resources.COINS
							- (int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f + 0.01 * Resources.P_FEATURE[Resources.N_PLANE - 1][0])) >= 0) {

						// The switch only selects which plane's speed array bounds the level and
						// supplies the new values.
						switch (Resources.N_PLANE) {
						case 1: {
							// Charges and raises the level only below the last index. At the last
							// level nothing is charged, and TEMP_ is just recomputed to the same
							// value.
							if (Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1 < Resources.P1_SPEED.length) {
								Resources.COINS = Resources.COINS
										- (int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f + 0.01 * Resources.P_FEATURE[Resources.N_PLANE - 1][0]));
								// The new level is written into Resources.P_FEATURE, so it
								// persists after this scene is gone.
								Resources.P_FEATURE[Resources.N_PLANE - 1][0]++;
							}

							// Changing TEMP_SPEED is enough: the next update sees it differ from
							// its cache and animates the bars.
							TEMP_SPEED = Resources.P1_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
							TEMP_SPEED_PLUS = Resources.P1_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1 < Resources.P1_SPEED.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1
									: Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
						}
							break;
						case 2: {
							// Plane 2 uses P2_SPEED for the bound and the values; the charge
							// formula is the same for every plane.
							if (Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1 < Resources.P2_SPEED.length) {
								Resources.COINS = Resources.COINS
										- (int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f + 0.01 * Resources.P_FEATURE[Resources.N_PLANE - 1][0]));
								Resources.P_FEATURE[Resources.N_PLANE - 1][0]++;
							}

							TEMP_SPEED = Resources.P2_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
							TEMP_SPEED_PLUS = Resources.P2_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1 < Resources.P2_SPEED.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1
									: Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
						}
							break;
						case 3: {
							// Plane 3 follows the same check-charge-increment order against
							// P3_SPEED.
							if (Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1 < Resources.P3_SPEED.length) {
								Resources.COINS = Resources.COINS
										- (int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f + 0.01 * Resources.P_FEATURE[Resources.N_PLANE - 1][0]));
								Resources.P_FEATURE[Resources.N_PLANE - 1][0]++;
							}

							TEMP_SPEED = Resources.P3_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
							TEMP_SPEED_PLUS = Resources.P3_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1 < Resources.P3_SPEED.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1
									: Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
						}
							break;
						case 4: {
							// Plane 4 follows the same check-charge-increment order against
							// P4_SPEED.
							if (Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1 < Resources.P4_SPEED.length) {
								Resources.COINS = Resources.COINS
										- (int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f + 0.01 * Resources.P_FEATURE[Resources.N_PLANE - 1][0]));
								Resources.P_FEATURE[Resources.N_PLANE - 1][0]++;
							}

							TEMP_SPEED = Resources.P4_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
							TEMP_SPEED_PLUS = Resources.P4_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1 < Resources.P4_SPEED.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1
									: Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
						}
							break;
						case 5: {
							// Plane 5 follows the same check-charge-increment order against
							// P5_SPEED.
							if (Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1 < Resources.P5_SPEED.length) {
								Resources.COINS = Resources.COINS
										- (int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f + 0.01 * Resources.P_FEATURE[Resources.N_PLANE - 1][0]));
								Resources.P_FEATURE[Resources.N_PLANE - 1][0]++;
							}

							TEMP_SPEED = Resources.P5_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
							TEMP_SPEED_PLUS = Resources.P5_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1 < Resources.P5_SPEED.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1
									: Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
						}
							break;
						}
						// Shows the price of the following step at the new level. For a 1000-coin
						// plane going from level 2 to 3 the display changes from 70 to 80.
						drawCoins((int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f+0.01*Resources.P_FEATURE[Resources.N_PLANE - 1][0])), mSCoins);
						// Redraws the balance right away instead of waiting for the per-frame
						// check.
						drawMoney(Resources.COINS, mlMoney);						
					}
				}
				
				if (
						pTouchAreaLocalX < -10 ||
						pTouchAreaLocalX > getBaseWidth()+10 ||
						pTouchAreaLocalY < -10 ||
						 pTouchAreaLocalY > getBaseHeight()+10  
					){
					mGrabbed = false;
					setCurrentTileIndex(0);					
				}
				return true;
			}
		};
		registerTouchArea(mPlus_s);
		attachChild(mPlus_s);
		
		// Downgrades speed. There is no coin check here, because this path only adds coins.
		mMinus_s = new TiledSprite(mTable.getX()+123, mTable.getY()+17, res.mhangar_minus, vMng){
			boolean mGrabbed = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Like the plus button, it can only be pressed for an owned plane.
				if ((pSceneTouchEvent.isActionDown()) && Resources.buyPlane[Resources.N_PLANE - 1]) {
					mGrabbed = true;
					setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.isActionUp() && (mGrabbed)) {
					setCurrentTileIndex(0);
					Sound.playSound(res.SOUND_BUTTON);	
					mGrabbed = false;
					switch (Resources.N_PLANE) {
					case 1: {
						// At level 0 nothing is refunded and the level stays unchanged.
						if (Resources.P_FEATURE[Resources.N_PLANE - 1][0] - 1 >= 0) {
							// The level is lowered before the refund is computed, so the refund is
							// half the price of the step just undone. For a 1000-coin plane going
							// from 3 to 2, that step cost 70 and the refund is (int)(70 / 2) = 35.
							Resources.P_FEATURE[Resources.N_PLANE - 1][0]--;

							Resources.COINS += (int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1]
									* (0.05f + 0.01 * Resources.P_FEATURE[Resources.N_PLANE - 1][0]) / 2);
							drawMoney(Resources.COINS, mlMoney);
						}

						// Recomputed on every release, including at level 0, where the values stay
						// the same and no animation starts.
						TEMP_SPEED = Resources.P1_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
						TEMP_SPEED_PLUS = Resources.P1_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1 < Resources.P1_SPEED.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1
								: Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
					}
						break;
					case 2: {
						// Plane 2 refunds with the same formula; only the array read afterwards
						// differs.
						if (Resources.P_FEATURE[Resources.N_PLANE - 1][0] - 1 >= 0) {
							Resources.P_FEATURE[Resources.N_PLANE - 1][0]--;

							Resources.COINS += (int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1]
									* (0.05f + 0.01 * Resources.P_FEATURE[Resources.N_PLANE - 1][0]) / 2);
							drawMoney(Resources.COINS, mlMoney);
						}

						TEMP_SPEED = Resources.P2_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
						TEMP_SPEED_PLUS = Resources.P2_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1 < Resources.P2_SPEED.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1
								: Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
					}
						break;
					case 3: {
						// Plane 3: decrement, then refund at the lowered level.
						if (Resources.P_FEATURE[Resources.N_PLANE - 1][0] - 1 >= 0) {
							Resources.P_FEATURE[Resources.N_PLANE - 1][0]--;

							Resources.COINS += (int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1]
									* (0.05f + 0.01 * Resources.P_FEATURE[Resources.N_PLANE - 1][0]) / 2);
							drawMoney(Resources.COINS, mlMoney);
						}

						TEMP_SPEED = Resources.P3_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
						TEMP_SPEED_PLUS = Resources.P3_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1 < Resources.P3_SPEED.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1
								: Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
					}
						break;
					case 4: {
						// Plane 4: decrement, then refund at the lowered level.
						if (Resources.P_FEATURE[Resources.N_PLANE - 1][0] - 1 >= 0) {
							Resources.P_FEATURE[Resources.N_PLANE - 1][0]--;

							Resources.COINS += (int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1]
									* (0.05f + 0.01 * Resources.P_FEATURE[Resources.N_PLANE - 1][0]) / 2);
							drawMoney(Resources.COINS, mlMoney);
						}

						TEMP_SPEED = Resources.P4_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
						TEMP_SPEED_PLUS = Resources.P4_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1 < Resources.P4_SPEED.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1
								: Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
					}
						break;
					case 5: {
						// Plane 5: decrement, then refund at the lowered level.
						if (Resources.P_FEATURE[Resources.N_PLANE - 1][0] - 1 >= 0) {
							Resources.P_FEATURE[Resources.N_PLANE - 1][0]--;

							Resources.COINS += (int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1]
									* (0.05f + 0.01 * Resources.P_FEATURE[Resources.N_PLANE - 1][0]) / 2);
							drawMoney(Resources.COINS, mlMoney);
						}

						TEMP_SPEED = Resources.P5_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
						TEMP_SPEED_PLUS = Resources.P5_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1 < Resources.P5_SPEED.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1
								: Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
					}
						break;
					}
					// Shows the upgrade price for the level just reached, so it drops by 1% of the
					// plane price per step down.
					drawCoins((int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f+0.01*Resources.P_FEATURE[Resources.N_PLANE - 1][0])), mSCoins);
				}		
				if (
						pTouchAreaLocalX < -10 ||
						pTouchAreaLocalX > getBaseWidth()+10 ||
						pTouchAreaLocalY < -10 ||
						 pTouchAreaLocalY > getBaseHeight()+10  
					){
					mGrabbed = false;
					setCurrentTileIndex(0);					
				}
				return true;
			}
		};
		registerTouchArea(mMinus_s);
		attachChild(mMinus_s);
	
		// Mobility bars, drawn the same way as the speed bars but 55 pixels lower.
		mScale1_m = new Sprite(1024-res.mhangar_table.getWidth()+150, mTable.getY()+78, res.mhangar_scale_1, vMng);
		mScale1_m.setScaleCenterX(0);
		mScale1_m.setScaleX(MAX_MOBILITY);
		attachChild(mScale1_m);
		
		mScale2_m = new Sprite(1024-res.mhangar_table.getWidth()+150, mTable.getY()+78, res.mhangar_scale_2, vMng);
		mScale2_m.setScaleCenterX(0);
		mScale2_m.setScaleX(TEMP_MOBILITY_PLUS);
		attachChild(mScale2_m);
		
		mScale3_m = new Sprite(1024-res.mhangar_table.getWidth()+150, mTable.getY()+78, res.mhangar_scale_3, vMng);
		mScale3_m.setScaleCenterX(0);
		mScale3_m.setScaleX(TEMP_MOBILITY);
		attachChild(mScale3_m);
		
		 // Mobility cursor, kept at the end of the current mobility bar.
		 mCursor_m = new Sprite(613, mTable.getY()+76, res.mhangar_cursor, vMng);
		 mCursor_m.setPosition(613+mScale3_m.getWidthScaled(), mCursor_m.getY());
		attachChild(mCursor_m);		
		
		// Mobility frame spans MAX_MOBILITY.
		mBorder_ud_m = new Sprite(1024-res.mhangar_table.getWidth()+150, mTable.getY()+79, res.mhangar_scale_border, vMng);
		mBorder_ud_m.setScaleCenterX(0);
		mBorder_ud_m.setScaleX(MAX_MOBILITY);
		attachChild(mBorder_ud_m);
		
		mBorder_l_m = new Sprite(1024-res.mhangar_table.getWidth()+150, mTable.getY()+79, res.mhangar_scale_border_lr, vMng);
		attachChild(mBorder_l_m);
		
		// Right cap placed from the border's scaled width at creation time.
		mBorder_r_m = new Sprite(1024-res.mhangar_table.getWidth()+150+mBorder_ud_m.getWidthScaled()-2, mTable.getY()+79, res.mhangar_scale_border_lr, vMng);
		attachChild(mBorder_r_m);
		
		// Upgrades mobility, column 1 of P_FEATURE, with the same rules as the speed plus button.
		mPlus_m = new TiledSprite(mTable.getX()+377, mTable.getY()+72, res.mhangar_plus, vMng){
			boolean mGrabbed = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if ((pSceneTouchEvent.isActionDown()) && Resources.buyPlane[Resources.N_PLANE - 1]) {
					mGrabbed = true;
					setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.isActionUp() && (mGrabbed)) {
					setCurrentTileIndex(0);
					Sound.playSound(res.SOUND_BUTTON);		
					mGrabbed = false;
					// Affordability uses the mobility level's price, not the speed level's.
					if (Resources.COINS
							- (int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f + 0.01 * Resources.P_FEATURE[Resources.N_PLANE - 1][1])) >= 0) {
						switch (Resources.N_PLANE) {
						case 1: {
							// The level is raised only while a higher index exists in P1_MOBILITY.
							if (Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1 < Resources.P1_MOBILITY.length) {
								Resources.COINS = Resources.COINS
										- (int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f + 0.01 * Resources.P_FEATURE[Resources.N_PLANE - 1][1]));
								Resources.P_FEATURE[Resources.N_PLANE - 1][1]++;
							}

							TEMP_MOBILITY = Resources.P1_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
							TEMP_MOBILITY_PLUS = Resources.P1_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1 < Resources.P1_MOBILITY.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1
									: Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
						}
							break;
						case 2: {
							// Plane 2 is bounded by P2_MOBILITY.length.
							if (Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1 < Resources.P2_MOBILITY.length) {
								Resources.COINS = Resources.COINS
										- (int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f + 0.01 * Resources.P_FEATURE[Resources.N_PLANE - 1][1]));
								Resources.P_FEATURE[Resources.N_PLANE - 1][1]++;
							}

							TEMP_MOBILITY = Resources.P2_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
							TEMP_MOBILITY_PLUS = Resources.P2_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1 < Resources.P2_MOBILITY.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1
									: Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
						}
							break;
						case 3: {
							// Plane 3 is bounded by P3_MOBILITY.length.
							if (Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1 < Resources.P3_MOBILITY.length) {
								Resources.COINS = Resources.COINS
										- (int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f + 0.01 * Resources.P_FEATURE[Resources.N_PLANE - 1][1]));
								Resources.P_FEATURE[Resources.N_PLANE - 1][1]++;
							}

							TEMP_MOBILITY = Resources.P3_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
							TEMP_MOBILITY_PLUS = Resources.P3_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1 < Resources.P3_MOBILITY.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1
									: Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
						}
							break;
						case 4: {
							// Plane 4 is bounded by P4_MOBILITY.length.
							if (Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1 < Resources.P4_MOBILITY.length) {
								Resources.COINS = Resources.COINS
										- (int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f + 0.01 * Resources.P_FEATURE[Resources.N_PLANE - 1][1]));
								Resources.P_FEATURE[Resources.N_PLANE - 1][1]++;
							}

							TEMP_MOBILITY = Resources.P4_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
							TEMP_MOBILITY_PLUS = Resources.P4_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1 < Resources.P4_MOBILITY.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1
									: Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
						}
							break;
						case 5: {
							// Plane 5 is bounded by P5_MOBILITY.length.
							if (Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1 < Resources.P5_MOBILITY.length) {
								Resources.COINS = Resources.COINS
										- (int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f + 0.01 * Resources.P_FEATURE[Resources.N_PLANE - 1][1]));
								Resources.P_FEATURE[Resources.N_PLANE - 1][1]++;
							}

							TEMP_MOBILITY = Resources.P5_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
							TEMP_MOBILITY_PLUS = Resources.P5_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1 < Resources.P5_MOBILITY.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1
									: Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
						}
							break;
						}

						// Mobility price row refreshed for the new level.
						drawCoins((int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f+0.01*Resources.P_FEATURE[Resources.N_PLANE - 1][1])), mMCoins);
						drawMoney(Resources.COINS, mlMoney);
					}
				}
				
				if (
						pTouchAreaLocalX < -10 ||
						pTouchAreaLocalX > getBaseWidth()+10 ||
						pTouchAreaLocalY < -10 ||
						 pTouchAreaLocalY > getBaseHeight()+10  
					){
					mGrabbed = false;
					setCurrentTileIndex(0);					
				}
				return true;
			}
		};
		registerTouchArea(mPlus_m);
		attachChild(mPlus_m);
		
		// Downgrades mobility with a half-price refund; no coin check is needed.
		mMinus_m = new TiledSprite(mTable.getX()+123, mTable.getY()+72, res.mhangar_minus, vMng){
			boolean mGrabbed = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if ((pSceneTouchEvent.isActionDown()) && Resources.buyPlane[Resources.N_PLANE - 1]) {
					mGrabbed = true;
					setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.isActionUp() && (mGrabbed)) {
					setCurrentTileIndex(0);
					Sound.playSound(res.SOUND_BUTTON);		
					mGrabbed = false;
					switch (Resources.N_PLANE) {
					case 1: {
						// Lowering stops at level 0.
						if (Resources.P_FEATURE[Resources.N_PLANE - 1][1] - 1 >= 0) {
							Resources.P_FEATURE[Resources.N_PLANE - 1][1]--;

							// Refund is computed after the decrement, from the mobility column.
							Resources.COINS += (int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1]
									* (0.05f + 0.01 * Resources.P_FEATURE[Resources.N_PLANE - 1][1]) / 2);
							drawMoney(Resources.COINS, mlMoney);
						}

						TEMP_MOBILITY = Resources.P1_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
						TEMP_MOBILITY_PLUS = Resources.P1_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1 < Resources.P1_MOBILITY.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1
								: Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
					}
						break;
					case 2: {
						// Plane 2 uses the same decrement-then-refund order.
						if (Resources.P_FEATURE[Resources.N_PLANE - 1][1] - 1 >= 0) {
							Resources.P_FEATURE[Resources.N_PLANE - 1][1]--;

							Resources.COINS += (int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1]
									* (0.05f + 0.01 * Resources.P_FEATURE[Resources.N_PLANE - 1][1]) / 2);
							drawMoney(Resources.COINS, mlMoney);
						}

						TEMP_MOBILITY = Resources.P2_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
						TEMP_MOBILITY_PLUS = Resources.P2_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1 < Resources.P2_MOBILITY.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1
								: Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
					}
						break;
					case 3: {
						// Plane 3 uses the same decrement-then-refund order.
						if (Resources.P_FEATURE[Resources.N_PLANE - 1][1] - 1 >= 0) {
							Resources.P_FEATURE[Resources.N_PLANE - 1][1]--;

							Resources.COINS += (int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1]
									* (0.05f + 0.01 * Resources.P_FEATURE[Resources.N_PLANE - 1][1]) / 2);
							drawMoney(Resources.COINS, mlMoney);
						}

						TEMP_MOBILITY = Resources.P3_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
						TEMP_MOBILITY_PLUS = Resources.P3_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1 < Resources.P3_MOBILITY.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1
								: Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
					}
						break;
					case 4: {
						// Plane 4 uses the same decrement-then-refund order.
						if (Resources.P_FEATURE[Resources.N_PLANE - 1][1] - 1 >= 0) {
							Resources.P_FEATURE[Resources.N_PLANE - 1][1]--;

							Resources.COINS += (int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1]
									* (0.05f + 0.01 * Resources.P_FEATURE[Resources.N_PLANE - 1][1]) / 2);
							drawMoney(Resources.COINS, mlMoney);
						}

						TEMP_MOBILITY = Resources.P4_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
						TEMP_MOBILITY_PLUS = Resources.P4_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1 < Resources.P4_MOBILITY.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1
								: Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
					}
						break;
					case 5: {
						// Plane 5 uses the same decrement-then-refund order.
						if (Resources.P_FEATURE[Resources.N_PLANE - 1][1] - 1 >= 0) {
							Resources.P_FEATURE[Resources.N_PLANE - 1][1]--;

							Resources.COINS += (int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1]
									* (0.05f + 0.01 * Resources.P_FEATURE[Resources.N_PLANE - 1][1]) / 2);
							drawMoney(Resources.COINS, mlMoney);
						}

						TEMP_MOBILITY = Resources.P5_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
						TEMP_MOBILITY_PLUS = Resources.P5_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1 < Resources.P5_MOBILITY.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1
								: Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
					}
						break;
					}
					// Mobility price row now shows the cheaper next step.
					drawCoins((int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f+0.01*Resources.P_FEATURE[Resources.N_PLANE - 1][1])), mMCoins);
				}	
				if (
						pTouchAreaLocalX < -10 ||
						pTouchAreaLocalX > getBaseWidth()+10 ||
						pTouchAreaLocalY < -10 ||
						 pTouchAreaLocalY > getBaseHeight()+10  
					){
					mGrabbed = false;
					setCurrentTileIndex(0);					
				}
				return true;
			}
		};
		registerTouchArea(mMinus_m);
		attachChild(mMinus_m);

		// Nitro bars, 56 pixels below the mobility bars.
		mScale1_n = new Sprite(1024-res.mhangar_table.getWidth()+150, mTable.getY()+134, res.mhangar_scale_1, vMng);
		mScale1_n.setScaleCenterX(0);
		mScale1_n.setScaleX(MAX_NITRO);
		attachChild(mScale1_n);
		
		mScale2_n = new Sprite(1024-res.mhangar_table.getWidth()+150, mTable.getY()+134, res.mhangar_scale_2, vMng);
		mScale2_n.setScaleCenterX(0);
		mScale2_n.setScaleX(TEMP_NITRO_PLUS);
		attachChild(mScale2_n);
		
		mScale3_n = new Sprite(1024-res.mhangar_table.getWidth()+150, mTable.getY()+134, res.mhangar_scale_3, vMng);
		mScale3_n.setScaleCenterX(0);
		mScale3_n.setScaleX(TEMP_NITRO);
		attachChild(mScale3_n);
		
		 // Nitro cursor follows the current nitro bar.
		 mCursor_n = new Sprite(613, mTable.getY()+132, res.mhangar_cursor, vMng);
		 mCursor_n.setPosition(613+mScale3_n.getWidthScaled(), mCursor_n.getY());
		attachChild(mCursor_n);		
		
		// Nitro frame spans MAX_NITRO.
		mBorder_ud_n = new Sprite(1024-res.mhangar_table.getWidth()+150, mTable.getY()+135, res.mhangar_scale_border, vMng);
		mBorder_ud_n.setScaleCenterX(0);
		mBorder_ud_n.setScaleX(MAX_NITRO);
		attachChild(mBorder_ud_n);
		
		mBorder_l_n = new Sprite(1024-res.mhangar_table.getWidth()+150, mTable.getY()+135, res.mhangar_scale_border_lr, vMng);
		attachChild(mBorder_l_n);
		
		mBorder_r_n = new Sprite(1024-res.mhangar_table.getWidth()+150+mBorder_ud_n.getWidthScaled()-2, mTable.getY()+135, res.mhangar_scale_border_lr, vMng);
		attachChild(mBorder_r_n);
		
		// Upgrades nitro, column 2 of P_FEATURE.
		mPlus_n = new TiledSprite(mTable.getX()+377, mTable.getY()+128, res.mhangar_plus, vMng){
			boolean mGrabbed = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if ((pSceneTouchEvent.isActionDown()) && Resources.buyPlane[Resources.N_PLANE - 1]) {
					mGrabbed = true;
					setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.isActionUp() && (mGrabbed)) {
					setCurrentTileIndex(0);
					Sound.playSound(res.SOUND_BUTTON);			
					mGrabbed = false;
					// Affordability uses the nitro level's price.
					if (Resources.COINS
							- (int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f + 0.01 * Resources.P_FEATURE[Resources.N_PLANE - 1][2])) >= 0) {
						switch (Resources.N_PLANE) {
						case 1: {
							// Raised only below the last index of P1_NITRO.
							if (Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1 < Resources.P1_NITRO.length) {
								Resources.COINS = Resources.COINS
										- (int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f + 0.01 * Resources.P_FEATURE[Resources.N_PLANE - 1][2]));
								Resources.P_FEATURE[Resources.N_PLANE - 1][2]++;
							}

							TEMP_NITRO = Resources.P1_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
							TEMP_NITRO_PLUS = Resources.P1_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1 < Resources.P1_NITRO.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1
									: Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
						}
							break;
						case 2: {
							// Plane 2 is bounded by P2_NITRO.length.
							if (Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1 < Resources.P2_NITRO.length) {
								Resources.COINS = Resources.COINS
										- (int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f + 0.01 * Resources.P_FEATURE[Resources.N_PLANE - 1][2]));
								Resources.P_FEATURE[Resources.N_PLANE - 1][2]++;
							}

							TEMP_NITRO = Resources.P2_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
							TEMP_NITRO_PLUS = Resources.P2_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1 < Resources.P2_NITRO.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1
									: Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
						}
							break;
						case 3: {
							// Plane 3 is bounded by P3_NITRO.length.
							if (Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1 < Resources.P3_NITRO.length) {
								Resources.COINS = Resources.COINS
										- (int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f + 0.01 * Resources.P_FEATURE[Resources.N_PLANE - 1][2]));
								Resources.P_FEATURE[Resources.N_PLANE - 1][2]++;
							}

							TEMP_NITRO = Resources.P3_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
							TEMP_NITRO_PLUS = Resources.P3_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1 < Resources.P3_NITRO.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1
									: Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
						}
							break;
						case 4: {
							// Plane 4 is bounded by P4_NITRO.length.
							if (Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1 < Resources.P4_NITRO.length) {
								Resources.COINS = Resources.COINS
										- (int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f + 0.01 * Resources.P_FEATURE[Resources.N_PLANE - 1][2]));
								Resources.P_FEATURE[Resources.N_PLANE - 1][2]++;
							}

							TEMP_NITRO = Resources.P4_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
							TEMP_NITRO_PLUS = Resources.P4_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1 < Resources.P4_NITRO.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1
									: Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
						}
							break;
						case 5: {
							// Plane 5 is bounded by P5_NITRO.length.
							if (Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1 < Resources.P5_NITRO.length) {
								Resources.COINS = Resources.COINS
										- (int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f + 0.01 * Resources.P_FEATURE[Resources.N_PLANE - 1][2]));
								Resources.P_FEATURE[Resources.N_PLANE - 1][2]++;
							}

							TEMP_NITRO = Resources.P5_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
							TEMP_NITRO_PLUS = Resources.P5_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1 < Resources.P5_NITRO.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1
									: Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
						}
							break;
						}

						// Nitro price row refreshed, then the balance.
						drawCoins((int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f+0.01*Resources.P_FEATURE[Resources.N_PLANE - 1][2])), mNCoins);
						drawMoney(Resources.COINS, mlMoney);
					}
				}
				
				if (
						pTouchAreaLocalX < -10 ||
						pTouchAreaLocalX > getBaseWidth()+10 ||
						pTouchAreaLocalY < -10 ||
						 pTouchAreaLocalY > getBaseHeight()+10  
					){
					mGrabbed = false;
					setCurrentTileIndex(0);					
				}
				return true;
			}
		};
		registerTouchArea(mPlus_n);
		attachChild(mPlus_n);
		
		// Downgrades nitro with a half-price refund.
		mMinus_n = new TiledSprite(mTable.getX()+123, mTable.getY()+128, res.mhangar_minus, vMng){
			boolean mGrabbed = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if ((pSceneTouchEvent.isActionDown()) && Resources.buyPlane[Resources.N_PLANE - 1]) {
					mGrabbed = true;
					setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.isActionUp() && (mGrabbed)) {
					setCurrentTileIndex(0);
					Sound.playSound(res.SOUND_BUTTON);		
					mGrabbed = false;
					switch (Resources.N_PLANE) {
					case 1: {
						// Lowering stops at level 0.
						if (Resources.P_FEATURE[Resources.N_PLANE - 1][2] - 1 >= 0) {
							Resources.P_FEATURE[Resources.N_PLANE - 1][2]--;

							// Refund uses the lowered nitro level, giving half of what the undone
							// step cost.
							Resources.COINS += (int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1]
									* (0.05f + 0.01 * Resources.P_FEATURE[Resources.N_PLANE - 1][2]) / 2);
							drawMoney(Resources.COINS, mlMoney);
						}

						TEMP_NITRO = Resources.P1_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
						TEMP_NITRO_PLUS = Resources.P1_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1 < Resources.P1_NITRO.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1
								: Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
					}
						break;
					case 2: {
						// Plane 2 uses the same decrement-then-refund order.
						if (Resources.P_FEATURE[Resources.N_PLANE - 1][2] - 1 >= 0) {
							Resources.P_FEATURE[Resources.N_PLANE - 1][2]--;

							Resources.COINS += (int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1]
									* (0.05f + 0.01 * Resources.P_FEATURE[Resources.N_PLANE - 1][2]) / 2);
							drawMoney(Resources.COINS, mlMoney);
						}

						TEMP_NITRO = Resources.P2_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
						TEMP_NITRO_PLUS = Resources.P2_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1 < Resources.P2_NITRO.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1
								: Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
					}
						break;
					case 3: {
						// Plane 3 uses the same decrement-then-refund order.
						if (Resources.P_FEATURE[Resources.N_PLANE - 1][2] - 1 >= 0) {
							Resources.P_FEATURE[Resources.N_PLANE - 1][2]--;

							Resources.COINS += (int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1]
									* (0.05f + 0.01 * Resources.P_FEATURE[Resources.N_PLANE - 1][2]) / 2);
							drawMoney(Resources.COINS, mlMoney);
						}

						TEMP_NITRO = Resources.P3_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
						TEMP_NITRO_PLUS = Resources.P3_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1 < Resources.P3_NITRO.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1
								: Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
					}
						break;
					case 4: {
						// Plane 4 uses the same decrement-then-refund order.
						if (Resources.P_FEATURE[Resources.N_PLANE - 1][2] - 1 >= 0) {
							Resources.P_FEATURE[Resources.N_PLANE - 1][2]--;

							Resources.COINS += (int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1]
									* (0.05f + 0.01 * Resources.P_FEATURE[Resources.N_PLANE - 1][2]) / 2);
							drawMoney(Resources.COINS, mlMoney);
						}

						TEMP_NITRO = Resources.P4_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
						TEMP_NITRO_PLUS = Resources.P4_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1 < Resources.P4_NITRO.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1
								: Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
					}
						break;
					case 5: {
						// Plane 5 uses the same decrement-then-refund order.
						if (Resources.P_FEATURE[Resources.N_PLANE - 1][2] - 1 >= 0) {
							Resources.P_FEATURE[Resources.N_PLANE - 1][2]--;

							Resources.COINS += (int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1]
									* (0.05f + 0.01 * Resources.P_FEATURE[Resources.N_PLANE - 1][2]) / 2);
							drawMoney(Resources.COINS, mlMoney);
						}

						TEMP_NITRO = Resources.P5_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
						TEMP_NITRO_PLUS = Resources.P5_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1 < Resources.P5_NITRO.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1
								: Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
					}
						break;
					}
					// Nitro price row shows the next step at the lowered level.
					drawCoins((int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f+0.01*Resources.P_FEATURE[Resources.N_PLANE - 1][2])), mNCoins);
				}		
				if (
						pTouchAreaLocalX < -10 ||
						pTouchAreaLocalX > getBaseWidth()+10 ||
						pTouchAreaLocalY < -10 ||
						 pTouchAreaLocalY > getBaseHeight()+10  
					){
					mGrabbed = false;
					setCurrentTileIndex(0);					
				}
				return true;
			}
		};
		registerTouchArea(mMinus_n);
		attachChild(mMinus_n);

		// Horizontally centred label at y 465, shown while the current plane is locked.
		mTextUnlock = new Sprite(
				(1024 - res.hangar_text_unlock.getWidth()) / 2, 465,
				res.hangar_text_unlock, vMng);
		
		// Pulses forever: alpha falls from 1 to 0.5 over half a second, then climbs back to 1 over
		// one second.
		mTextUnlock.registerEntityModifier(	new LoopEntityModifier(new SequenceEntityModifier(
				new AlphaModifier(.5f, 1, 0.5f),
				new AlphaModifier(1, 0.5f, 1))));
		
		// Set here for the first frame; onManagedUpdate keeps it in step with openPlane
		// afterwards.
		if (Resources.openPlane[Resources.N_PLANE - 1])
			mTextUnlock.setVisible(false);
		
		attachChild(mTextUnlock);
		
		// All five name sprites share position (30,150). Only the one matching N_PLANE is visible
		// at a time, here and in every icon handler.
		name_RedBaron = new Sprite(30, 150, res.name_RedBaron, vMng);
		if (Resources.N_PLANE != 1)
			name_RedBaron.setVisible(false);
		attachChild(name_RedBaron);
		
		// Created just off the left edge at x = -width, so the modifier below slides it into view.
		mPlanePre = new TiledSprite(-res.hangar_plane_pre.getWidth(), 180, res.hangar_plane_pre, vMng) {
			boolean mGrabbed = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {				
				// Also starts the game, but only for an owned plane. Press feedback is an alpha
				// change rather than a tile change, because the tiles hold plane images.
				if ((pSceneTouchEvent.isActionDown())&& Resources.buyPlane[Resources.N_PLANE-1]) {
					mGrabbed = true;
					setAlpha(0.5f);
				} else if (pSceneTouchEvent.isActionUp() && (mGrabbed)) {
					setAlpha(1);	
					Sound.playSound(res.SOUND_BUTTON);		
					mGrabbed = false;
					getExtremeFlightActivity().setBaseScene(new GameScene(nzone, nlevel));
				}
				
				if (
						pTouchAreaLocalX < -10 ||
						pTouchAreaLocalX > getBaseWidth()+10 ||
						pTouchAreaLocalY < -10 ||
						 pTouchAreaLocalY > getBaseHeight()+10  
					){
					mGrabbed = false;
					setAlpha(1);					
				}
				return true;
			}
		};
		// Two tiles per plane: 2N-2 for locked and 2N-1 for unlocked. Plane 3 shows tile 4 while
		// locked and tile 5 once open.
		mPlanePre.setCurrentTileIndex(Resources.openPlane[Resources.N_PLANE - 1] ? Resources.N_PLANE * 2 - 1 : Resources.N_PLANE * 2 - 2);
					
		registerTouchArea(mPlanePre);
		attachChild(mPlanePre);
		// Slides the preview from its off-screen start to x 10 in 0.3 seconds at constant speed.
		mov = new MoveModifier(0.3f, mPlanePre.getX(),
				PLANE_PRE_START_X, mPlanePre.getY(), mPlanePre.getY(),
				EaseLinear.getInstance());
		// Kept attached after it finishes so reset can replay it; onManagedUpdate polls isFinished
		// to know when a slide-out has ended.
		mov.setAutoUnregisterWhenFinished(false);
		mPlanePre.registerEntityModifier(mov);

		// icons
		
		//////////////////iRedBaron
		isRedBaron = new TiledSprite( ICON_START_X, ICON_START_Y,
				res.hangar_i_select, vMng);		
		// Tile index equals the plane index 0 to 4, so each background matches its plane.
		isRedBaron.setCurrentTileIndex(0);
		attachChild(isRedBaron);

		iRedBaron = new TiledSprite( ICON_START_X, ICON_START_Y,
				res.hangar_i_red_baron, vMng) {
			
			boolean mGrabbed = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {				
				// The selected icon is scaled to 1.3 and the others to 0.9, so this test ignores
				// taps on the plane already selected.
				if ((pSceneTouchEvent.isActionDown())&&getScaleY()<1.2f) {
					mGrabbed = true;
					setAlpha(0.5f);
					// Icon and background dim together as press feedback.
					isRedBaron.setAlpha(0.5f);
				} else if (pSceneTouchEvent.isActionUp() && (mGrabbed)) {
					setAlpha(1);
					isRedBaron.setAlpha(1);
					
					Sound.playSound(res.SOUND_BUTTON);			
					
					// Starts the slide-out from the preview's current x to 10 pixels beyond the
					// left edge. The image is swapped and slid back in by onManagedUpdate once
					// this finishes.
					mov.reset(0.3f, mPlanePre.getX(),
							-mPlanePre.getWidth() - 10, mPlanePre.getY(),
							mPlanePre.getY());
					newplane = true;
					
					// Selection changes globally, even for a locked or unowned plane. The buy
					// button, unlock text, play dimming and price rows all follow from this value
					// on the next update.
					Resources.N_PLANE = 1;					
					
					// Uses the name sprites created later in this method; by the time a touch
					// arrives, all of them have been assigned.
					name_RedBaron.setVisible(true);
					name_WhiteWing.setVisible(false);
					name_FireStorm.setVisible(false);
					name_SpeedPhantom.setVisible(false);
					name_Rainbow.setVisible(false);
					
					// Reloads the stats for plane 1. A different MAX_ makes the next update
					// animate the max bars, and different TEMP_ values animate the others.
					MAX_SPEED = Resources.P1_SPEED[Resources.P1_SPEED.length - 1];
					MAX_MOBILITY = Resources.P1_MOBILITY[Resources.P1_MOBILITY.length - 1];
					MAX_NITRO = Resources.P1_NITRO[Resources.P1_NITRO.length - 1];

					TEMP_SPEED = Resources.P1_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
					TEMP_MOBILITY = Resources.P1_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
					TEMP_NITRO = Resources.P1_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2]];

					TEMP_SPEED_PLUS = Resources.P1_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1 < Resources.P1_SPEED.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1
							: Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
					TEMP_MOBILITY_PLUS = Resources.P1_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1 < Resources.P1_MOBILITY.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1
							: Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
					TEMP_NITRO_PLUS = Resources.P1_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1 < Resources.P1_NITRO.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1
							: Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
					
					// Redraws all three price rows for the newly chosen plane; onManagedUpdate
					// hides them again if it is unowned.
					drawCoins((int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f +0.01* Resources.P_FEATURE[Resources.N_PLANE - 1][0])), mSCoins);
					drawCoins((int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f +0.01* Resources.P_FEATURE[Resources.N_PLANE - 1][1])), mMCoins);
					drawCoins((int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f +0.01* Resources.P_FEATURE[Resources.N_PLANE - 1][2])), mNCoins);
					
					// Cleared so a later release without a new press does nothing.
					mGrabbed = false;
				}
				
				if (
						pTouchAreaLocalX < -10 ||
						pTouchAreaLocalX > getBaseWidth()+10 ||
						pTouchAreaLocalY < -10 ||
						 pTouchAreaLocalY > getBaseHeight()+10  
					){
					mGrabbed = false;
					setAlpha(1);
					isRedBaron.setAlpha(1);
				}

				return true;
			}
		};
		// Icon tile 1 when the plane is unlocked, tile 0 when locked; the select background does
		// not change.
		iRedBaron.setCurrentTileIndex(Resources.openPlane[0] ? 1 : 0);		
		registerTouchArea(iRedBaron);
		attachChild(iRedBaron);

		////////////iWhiteWing
		name_WhiteWing = new Sprite(30, 150, res.name_WhiteWing, vMng);
		if (Resources.N_PLANE != 2)
			name_WhiteWing.setVisible(false);
		attachChild(name_WhiteWing);
		
		// Placed to the right of the previous icon plus a 3-pixel gap. With ICON_START_X 300 and
		// an icon 100 wide, it lands at 403.
		isWhiteWing = new TiledSprite( iRedBaron.getX() +
				iRedBaron.getWidth() + INTERVAL_ICON_X, ICON_START_Y,
				res.hangar_i_select, vMng);
		// Background tile 1 for the second plane.
		isWhiteWing.setCurrentTileIndex(1);
		attachChild(isWhiteWing);

		// Same x as its background; the sum is just written in a different order.
		iWhiteWing = new TiledSprite( INTERVAL_ICON_X + (iRedBaron.getX() +
				iRedBaron.getWidth()), ICON_START_Y,
				res.hangar_i_white_wing, vMng) {
			boolean mGrabbed = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Same selected-icon test as the first icon.
				if ((pSceneTouchEvent.isActionDown())&&getScaleY()<1.2f) {
					mGrabbed = true;
					setAlpha(0.5f);
					isWhiteWing.setAlpha(0.5f);
				} else if (pSceneTouchEvent.isActionUp() && (mGrabbed)) {
					setAlpha(1);
					isWhiteWing.setAlpha(1);
				
					Sound.playSound(res.SOUND_BUTTON);	
			
					// Slides the preview out before the image changes to plane 2.
					mov.reset(0.3f, mPlanePre.getX(),
							-mPlanePre.getWidth() - 10, mPlanePre.getY(),
							mPlanePre.getY());
					newplane = true;
					
					// Selects plane 2; the rest of this handler mirrors the first icon with the P2
					// arrays.
					Resources.N_PLANE = 2;

					name_RedBaron.setVisible(false);
					name_WhiteWing.setVisible(true);
					name_FireStorm.setVisible(false);
					name_SpeedPhantom.setVisible(false);
					name_Rainbow.setVisible(false);
					

					// Plane 2's maximum values.
					MAX_SPEED = Resources.P2_SPEED[Resources.P2_SPEED.length - 1];
					MAX_MOBILITY = Resources.P2_MOBILITY[Resources.P2_MOBILITY.length - 1];
					MAX_NITRO = Resources.P2_NITRO[Resources.P2_NITRO.length - 1];

					TEMP_SPEED = Resources.P2_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
					TEMP_MOBILITY = Resources.P2_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
					TEMP_NITRO = Resources.P2_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2]];

					TEMP_SPEED_PLUS = Resources.P2_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1 < Resources.P2_SPEED.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1
							: Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
					TEMP_MOBILITY_PLUS = Resources.P2_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1 < Resources.P2_MOBILITY.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1
							: Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
					TEMP_NITRO_PLUS = Resources.P2_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1 < Resources.P2_NITRO.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1
							: Resources.P_FEATURE[Resources.N_PLANE - 1][2]];

					// Prices for plane 2's current levels.
					drawCoins((int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f +0.01* Resources.P_FEATURE[Resources.N_PLANE - 1][0])), mSCoins);
					drawCoins((int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f +0.01* Resources.P_FEATURE[Resources.N_PLANE - 1][1])), mMCoins);
					drawCoins((int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f +0.01* Resources.P_FEATURE[Resources.N_PLANE - 1][2])), mNCoins);
					
					mGrabbed = false;
				}
				
				if (
						pTouchAreaLocalX < -10 ||
						pTouchAreaLocalX > getBaseWidth()+10 ||
						pTouchAreaLocalY < -10 ||
						 pTouchAreaLocalY > getBaseHeight()+10  
					){
					mGrabbed = false;
					setAlpha(1);
					isWhiteWing.setAlpha(1);
				}

				return true;
			}
		};

		// Locked or unlocked look for plane 2 comes from openPlane[1].
		iWhiteWing.setCurrentTileIndex(Resources.openPlane[1] ? 1 : 0);		
		registerTouchArea(iWhiteWing);
		attachChild(iWhiteWing);

		////////////iFireStorm
		name_FireStorm = new Sprite(30, 150, res.name_FireStorm, vMng);
		if (Resources.N_PLANE != 3)
			name_FireStorm.setVisible(false);
		attachChild(name_FireStorm);
		
		// Third background, chained off the second icon's right edge plus the gap.
		isFireStorm = new TiledSprite( iWhiteWing.getX() +
				iWhiteWing.getWidth() + INTERVAL_ICON_X, ICON_START_Y,
				res.hangar_i_select, vMng);
		// Background tile 2 for the third plane.
		isFireStorm.setCurrentTileIndex(2);
		attachChild(isFireStorm);

		iFireStorm = new TiledSprite( INTERVAL_ICON_X + (iWhiteWing.getX() +
				iWhiteWing.getWidth()), ICON_START_Y,
				res.hangar_i_fire_storm, vMng) {
			boolean mGrabbed = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Same selected-icon test.
				if ((pSceneTouchEvent.isActionDown())&&getScaleY()<1.2f) {
					mGrabbed = true;
					setAlpha(0.5f);
					isFireStorm.setAlpha(0.5f);
				} else if (pSceneTouchEvent.isActionUp() && (mGrabbed)) {
					setAlpha(1);
					isFireStorm.setAlpha(1);
				
					Sound.playSound(res.SOUND_BUTTON);		
					
					// Slides the preview out before the image changes to plane 3.
					mov.reset(0.3f, mPlanePre.getX(),
							-mPlanePre.getWidth() - 10, mPlanePre.getY(),
							mPlanePre.getY());

					newplane = true;
					
					// Selects plane 3 and reloads its stats from the P3 arrays.
					Resources.N_PLANE = 3;

					name_RedBaron.setVisible(false);
					name_WhiteWing.setVisible(false);
					name_FireStorm.setVisible(true);
					name_SpeedPhantom.setVisible(false);
					name_Rainbow.setVisible(false);
					
					MAX_SPEED = Resources.P3_SPEED[Resources.P3_SPEED.length - 1];
					MAX_MOBILITY = Resources.P3_MOBILITY[Resources.P3_MOBILITY.length - 1];
					MAX_NITRO = Resources.P3_NITRO[Resources.P3_NITRO.length - 1];

					TEMP_SPEED = Resources.P3_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
					TEMP_MOBILITY = Resources.P3_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
					TEMP_NITRO = Resources.P3_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2]];

					TEMP_SPEED_PLUS = Resources.P3_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1 < Resources.P3_SPEED.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1
							: Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
					TEMP_MOBILITY_PLUS = Resources.P3_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1 < Resources.P3_MOBILITY.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1
							: Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
					TEMP_NITRO_PLUS = Resources.P3_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1 < Resources.P3_NITRO.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1
							: Resources.P_FEATURE[Resources.N_PLANE - 1][2]];

					// Prices for plane 3's current levels.
					drawCoins((int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f +0.01* Resources.P_FEATURE[Resources.N_PLANE - 1][0])), mSCoins);
					drawCoins((int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f +0.01* Resources.P_FEATURE[Resources.N_PLANE - 1][1])), mMCoins);
					drawCoins((int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f +0.01* Resources.P_FEATURE[Resources.N_PLANE - 1][2])), mNCoins);
					
					mGrabbed = false;
				}
				
				if (
						pTouchAreaLocalX < -10 ||
						pTouchAreaLocalX > getBaseWidth()+10 ||
						pTouchAreaLocalY < -10 ||
						 pTouchAreaLocalY > getBaseHeight()+10  
					){	
					mGrabbed = false;
					setAlpha(1);
					isFireStorm.setAlpha(1);
				}

				return true;
			}
		};

		// Plane 3's icon tile comes from openPlane[2].
		iFireStorm.setCurrentTileIndex(Resources.openPlane[2] ? 1 : 0);		
		registerTouchArea(iFireStorm);
		attachChild(iFireStorm);
		////////////iSpeedPhantom
		name_SpeedPhantom = new Sprite(30, 150, res.name_SpeedPhantom, vMng);
		if (Resources.N_PLANE != 4)
			name_SpeedPhantom.setVisible(false);
		attachChild(name_SpeedPhantom);
		
		// Fourth background, chained off the third icon.
		isSpeedPhantom = new TiledSprite( iFireStorm.getX() +
				iFireStorm.getWidth() + INTERVAL_ICON_X, ICON_START_Y,
				res.hangar_i_select, vMng);
		// Background tile 3 for the fourth plane.
		isSpeedPhantom.setCurrentTileIndex(3);
		attachChild(isSpeedPhantom);

		iSpeedPhantom = new TiledSprite( INTERVAL_ICON_X + (iFireStorm.getX() +
				iFireStorm.getWidth()), ICON_START_Y,
				res.hangar_i_speed_phantom, vMng) {
			boolean mGrabbed = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Same selected-icon test.
				if ((pSceneTouchEvent.isActionDown())&&getScaleY()<1.2f) {
					mGrabbed = true;
					setAlpha(0.5f);
					isSpeedPhantom.setAlpha(0.5f);
				} else if (pSceneTouchEvent.isActionUp() && (mGrabbed)) {
					setAlpha(1);
					isSpeedPhantom.setAlpha(1);
					
					Sound.playSound(res.SOUND_BUTTON);	
					
					// Slides the preview out before the image changes to plane 4.
					mov.reset(0.3f, mPlanePre.getX(),
							-mPlanePre.getWidth() - 10, mPlanePre.getY(),
							mPlanePre.getY());
					newplane = true;
					
					// Selects plane 4 and reloads its stats from the P4 arrays.
					Resources.N_PLANE = 4;
					

					name_RedBaron.setVisible(false);
					name_WhiteWing.setVisible(false);
					name_FireStorm.setVisible(false);
					name_SpeedPhantom.setVisible(true);
					name_Rainbow.setVisible(false);
					
					MAX_SPEED = Resources.P4_SPEED[Resources.P4_SPEED.length - 1];
					MAX_MOBILITY = Resources.P4_MOBILITY[Resources.P4_MOBILITY.length - 1];
					MAX_NITRO = Resources.P4_NITRO[Resources.P4_NITRO.length - 1];

					TEMP_SPEED = Resources.P4_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
					TEMP_MOBILITY = Resources.P4_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
					TEMP_NITRO = Resources.P4_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2]];

					TEMP_SPEED_PLUS = Resources.P4_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1 < Resources.P4_SPEED.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1
							: Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
					TEMP_MOBILITY_PLUS = Resources.P4_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1 < Resources.P4_MOBILITY.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1
							: Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
					TEMP_NITRO_PLUS = Resources.P4_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1 < Resources.P4_NITRO.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1
							: Resources.P_FEATURE[Resources.N_PLANE - 1][2]];

					// Prices for plane 4's current levels.
					drawCoins((int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f +0.01* Resources.P_FEATURE[Resources.N_PLANE - 1][0])), mSCoins);
					drawCoins((int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f +0.01* Resources.P_FEATURE[Resources.N_PLANE - 1][1])), mMCoins);
					drawCoins((int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f +0.01* Resources.P_FEATURE[Resources.N_PLANE - 1][2])), mNCoins);
					
					mGrabbed = false;
				}
				
				if (
						pTouchAreaLocalX < -10 ||
						pTouchAreaLocalX > getBaseWidth()+10 ||
						pTouchAreaLocalY < -10 ||
						 pTouchAreaLocalY > getBaseHeight()+10  
					){
					mGrabbed = false;
					setAlpha(1);
					isSpeedPhantom.setAlpha(1);
				}

				return true;
			}
		};

		// Plane 4's icon tile comes from openPlane[3].
		iSpeedPhantom.setCurrentTileIndex(Resources.openPlane[3] ? 1 : 0);		
		registerTouchArea(iSpeedPhantom);
		attachChild(iSpeedPhantom);		
		////////////iRainbow
		name_Rainbow = new Sprite(30, 150, res.name_Rainbow, vMng);
		if (Resources.N_PLANE != 5)
			name_Rainbow.setVisible(false);
		attachChild(name_Rainbow);
		
		// The -3 cancels INTERVAL_ICON_X, so the last icon sits flush against the fourth with no
		// gap.
		isRainbow = new TiledSprite(iSpeedPhantom.getX() +
				iSpeedPhantom.getWidth()+INTERVAL_ICON_X-3, 
				ICON_START_Y,
				res.hangar_i_select, vMng);
		// Background tile 4 for the fifth plane.
		isRainbow.setCurrentTileIndex(4);
		attachChild(isRainbow);

		iRainbow = new TiledSprite(iSpeedPhantom.getX() +
				iSpeedPhantom.getWidth()+INTERVAL_ICON_X-3, 
				ICON_START_Y,
				res.hangar_i_rainbow, vMng) {
			boolean mGrabbed = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {				
				// Same selected-icon test.
				if ((pSceneTouchEvent.isActionDown())&&getScaleY()<1.2f) {
					mGrabbed = true;
					setAlpha(0.5f);
					isRainbow.setAlpha(0.5f);
				} else if (pSceneTouchEvent.isActionUp() && (mGrabbed)) {
								
					setAlpha(1);
					isRainbow.setAlpha(1);
					
					Sound.playSound(res.SOUND_BUTTON);	
					
					// Slides the preview out before the image changes to plane 5.
					mov.reset(0.3f, mPlanePre.getX(),
							-mPlanePre.getWidth() - 10, mPlanePre.getY(),
							mPlanePre.getY());
					newplane = true;
					
					// Selects plane 5 and reloads its stats from the P5 arrays.
					Resources.N_PLANE = 5;
					

					name_RedBaron.setVisible(false);
					name_WhiteWing.setVisible(false);
					name_FireStorm.setVisible(false);
					name_SpeedPhantom.setVisible(false);
					name_Rainbow.setVisible(true);
					
					MAX_SPEED = Resources.P5_SPEED[Resources.P5_SPEED.length - 1];
					MAX_MOBILITY = Resources.P5_MOBILITY[Resources.P5_MOBILITY.length - 1];
					MAX_NITRO = Resources.P5_NITRO[Resources.P5_NITRO.length - 1];

					TEMP_SPEED = Resources.P5_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
					TEMP_MOBILITY = Resources.P5_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
					TEMP_NITRO = Resources.P5_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2]];

					TEMP_SPEED_PLUS = Resources.P5_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1 < Resources.P5_SPEED.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1
							: Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
					TEMP_MOBILITY_PLUS = Resources.P5_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1 < Resources.P5_MOBILITY.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1
							: Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
					TEMP_NITRO_PLUS = Resources.P5_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1 < Resources.P5_NITRO.length ? Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1
							: Resources.P_FEATURE[Resources.N_PLANE - 1][2]];

					// Prices for plane 5's current levels.
					drawCoins((int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f +0.01* Resources.P_FEATURE[Resources.N_PLANE - 1][0])), mSCoins);
					drawCoins((int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f +0.01* Resources.P_FEATURE[Resources.N_PLANE - 1][1])), mMCoins);
					drawCoins((int) (Resources.PLANE_VALUE[Resources.N_PLANE - 1] * (0.05f +0.01* Resources.P_FEATURE[Resources.N_PLANE - 1][2])), mNCoins);
					
					mGrabbed = false;
				}
				
				if (
						pTouchAreaLocalX < -10 ||
						pTouchAreaLocalX > getBaseWidth()+10 ||
						pTouchAreaLocalY < -10 ||
						 pTouchAreaLocalY > getBaseHeight()+10  
					){
					mGrabbed = false;
					setAlpha(1);
					isRainbow.setAlpha(1);
				}

				return true;
			}
		};

		// Plane 5's icon tile comes from openPlane[4].
		iRainbow.setCurrentTileIndex(Resources.openPlane[4] ? 1 : 0);		
		registerTouchArea(iRainbow);
		attachChild(iRainbow);
			
		// Once an area receives a press, the following move and release events go to that same
		// area even when the finger leaves it. This is what lets each button's 10-pixel cancel
		// check see the finger outside its bounds.
		this.setTouchAreaBindingOnActionDownEnabled(true);
	}
	
	/**
	 * Last values the bars were animated to. Each differs from its target only right after a
	 * handler or attach changes the target, so each change starts exactly one animation.
	 */
	private float tempS,tempM,tempN,tempSmax,tempMmax,tempNmax;
	private float tempSplus, tempMplus, tempNplus;
	/**
	 * Runs every frame and turns the shared state into what is on screen. It plays or pauses the
	 * music, dims or hides controls, animates bars whose target values changed, swaps the preview
	 * after a slide-out, enlarges the selected icon and redraws the balance. It is the only place
	 * these visual states are kept in step, so handlers can simply change values.
	 */
	@Override
	protected void onManagedUpdate(float pSecondsElapsed){
		
		// Caps the step at 0.04 seconds. A 0.1-second hitch advances children and modifiers by
		// only 0.04, so the 0.4-second bar animation still takes at least 10 frames.
		super.onManagedUpdate (pSecondsElapsed > 0.04f ? 0.04f : pSecondsElapsed);	
		
		// Polls the music flag each frame, so toggling it elsewhere takes effect here without a
		// callback.
		if(Resources.onMusic){//if musicon - check and play
			if(!Resources.MusicBg.isPlaying()){
				// Whenever the track is not playing, it is restarted from the beginning, so a
				// track that ends starts again on the next frame.
				Resources.MusicBg.seekTo(0);
				Resources.MusicBg.start();
			}
		}
		else { // if music off - if playing-pause
			// With music off it is only paused, not rewound; the restart path above rewinds it
			// anyway.
			if(Resources.MusicBg.isPlaying()){				
				Resources.MusicBg.pause();
			}			
		}		
		
		//fade-plane
		if(!Resources.buyPlane[Resources.N_PLANE-1]){
			// Half alpha marks play as unavailable, matching the ownership check in its touch
			// handler.
			mPLay.setAlpha(0.5f);
		}
		else {
			mPLay.setAlpha(1);
		}	
		
		//scale
		if (tempS != TEMP_SPEED){
			// Animates the next-level bar from its cached width to the new one over 0.4 seconds,
			// leaving Y scale at 1. It runs only when the current value changed.
			ScaleModifier scs2 = new ScaleModifier(0.4f, tempSplus , TEMP_SPEED_PLUS, 1f, 1f);
			mScale2_s.registerEntityModifier(	scs2);
			
			// Current bar grows or shrinks from the old value to the new one over the same 0.4
			// seconds.
			ScaleModifier scs3 = new ScaleModifier(0.4f, tempS , TEMP_SPEED, 1f, 1f);
			mScale3_s.registerEntityModifier(scs3);
			
			// Caches are updated right after registering, so the animation is started once rather
			// than on every frame.
			tempS = TEMP_SPEED;
			tempSplus = TEMP_SPEED_PLUS;
		}
		// Moved every frame because the bar width changes throughout the animation.
		mCursor_s.setPosition(613+mScale3_s.getWidthScaled(), mCursor_s.getY());
		
		if (tempM != TEMP_MOBILITY){
			// Mobility bars follow the same change-detect-animate-cache steps.
			ScaleModifier scm2 = new ScaleModifier(0.4f, tempMplus , TEMP_MOBILITY_PLUS, 1f, 1f);
			mScale2_m.registerEntityModifier(	scm2);
			
			ScaleModifier scm3 = new ScaleModifier(0.4f, tempM , TEMP_MOBILITY, 1f, 1f);
			mScale3_m.registerEntityModifier(scm3);
			
			tempM = TEMP_MOBILITY;
			tempMplus = TEMP_MOBILITY_PLUS;
		}
		// Mobility cursor tracks the animated width.
		mCursor_m.setPosition(613+mScale3_m.getWidthScaled(), mCursor_m.getY());
		
		if (tempN != TEMP_NITRO){
			// Nitro bars follow the same steps.
			ScaleModifier scn2 = new ScaleModifier(0.4f, tempNplus , TEMP_NITRO_PLUS, 1f, 1f);
			mScale2_n.registerEntityModifier(	scn2);
			
			ScaleModifier scn3 = new ScaleModifier(0.4f, tempN , TEMP_NITRO, 1f, 1f);
			mScale3_n.registerEntityModifier(scn3);
			tempN = TEMP_NITRO;
			tempNplus = TEMP_NITRO_PLUS;
		}		
		// Nitro cursor tracks the animated width.
		mCursor_n.setPosition(613+mScale3_n.getWidthScaled(), mCursor_n.getY());
		
		//max
		if (tempSmax != MAX_SPEED){
			// MAX_ changes only when another plane is selected, so the max bar animates on plane
			// switches and on the first frame.
			ScaleModifier scs1 = new ScaleModifier(0.4f, tempSmax , MAX_SPEED, 1f, 1f);
			mScale1_s.registerEntityModifier(scs1);
			
			// A second modifier instance is used because each entity needs its own modifier to run
			// the same animation.
			ScaleModifier scs11 = new ScaleModifier(0.4f, tempSmax , MAX_SPEED, 1f, 1f);
			mBorder_ud_s.registerEntityModifier(scs11);
			
			tempSmax = MAX_SPEED;
		}		
		// The left cap stays put; the right cap is recomputed from the border's current scaled
		// width so it rides along the animation.
		mBorder_l_s.setPosition(1024-mTable.getWidth()+150, mTable.getY()+24);		
		mBorder_r_s.setPosition(1024-mTable.getWidth()+150+mBorder_ud_s.getWidthScaled()-2, mTable.getY()+24);
		
		if (tempMmax != MAX_MOBILITY){
			// Mobility max bar and frame animate together from the same cached value.
			ScaleModifier scm1 = new ScaleModifier(0.4f, tempMmax , MAX_MOBILITY, 1f, 1f);
			mScale1_m.registerEntityModifier(scm1);
			
			ScaleModifier scm11 = new ScaleModifier(0.4f, tempMmax , MAX_MOBILITY, 1f, 1f);
			mBorder_ud_m.registerEntityModifier(scm11);
						
			tempMmax = MAX_MOBILITY;
		}		
		// Mobility caps are repositioned every frame.
		mBorder_l_m.setPosition(1024-mTable.getWidth()+150, mTable.getY()+79);		
		mBorder_r_m.setPosition(1024-mTable.getWidth()+150+mBorder_ud_m.getWidthScaled()-2, mTable.getY()+79);			
		
		if (tempNmax != MAX_NITRO){
			// Nitro max bar and frame animate together.
			ScaleModifier scn1 = new ScaleModifier(0.4f, tempNmax , MAX_NITRO, 1f, 1f);
			mScale1_n.registerEntityModifier(scn1);
			
			ScaleModifier scn11 = new ScaleModifier(0.4f, tempNmax , MAX_NITRO, 1f, 1f);
			mBorder_ud_n.registerEntityModifier(scn11);
						
			tempNmax = MAX_NITRO;
		}		
		// Nitro caps are repositioned every frame.
		mBorder_l_n.setPosition(1024-mTable.getWidth()+150, mTable.getY()+135);		
		mBorder_r_n.setPosition(1024-mTable.getWidth()+150+mBorder_ud_n.getWidthScaled()-2, mTable.getY()+135);			
		
		// Once the slide-out ends after an icon tap, the preview is off-screen. Its tile is
		// switched to the new plane and it slides back from -width - 10 to x 10. Clearing newplane
		// ensures the slide-in is not restarted when it finishes.
		if (mov.isFinished() && newplane){ //changed plane
			mPlanePre.setCurrentTileIndex(Resources.openPlane[Resources.N_PLANE - 1] ? Resources.N_PLANE * 2 - 1 : Resources.N_PLANE * 2 - 2);
			mov.reset(0.3f, -mPlanePre.getWidth() - 10, 
					PLANE_PRE_START_X, mPlanePre.getY(),
					mPlanePre.getY());
			newplane = false;
		}		
		
		// Unlock hint shows only for a locked plane, rechecked each frame because selection and
		// unlock state can change.
		if (Resources.openPlane[Resources.N_PLANE-1])
			mTextUnlock.setVisible(false);
		else
			mTextUnlock.setVisible(true);
		
		// An unowned plane gets dimmed plus/minus buttons and hidden price rows. The owned branch
		// shows the coin icons but leaves the digits as drawCoins last set them.
		if (!Resources.buyPlane[Resources.N_PLANE-1]){
			mPlus_s.setAlpha(0.5f);
			mPlus_m.setAlpha(0.5f);
			mPlus_n.setAlpha(0.5f);
			mMinus_s.setAlpha(0.5f);
			mMinus_m.setAlpha(0.5f);
			mMinus_n.setAlpha(0.5f);
			mCoinS.setVisible(false);
			mCoinM.setVisible(false);
			mCoinN.setVisible(false);	
			// All three digit rows are hidden together for an unowned plane.
			for (int j=0; j<NUMBER_COINS; j++){
				mSCoins[j].setVisible(false);
				mMCoins[j].setVisible(false);
				mNCoins[j].setVisible(false);
			}
			
		}
		else{
			mPlus_s.setAlpha(1);
			mPlus_m.setAlpha(1);
			mPlus_n.setAlpha(1);
			mMinus_s.setAlpha(1);
			mMinus_m.setAlpha(1);
			mMinus_n.setAlpha(1);
			mCoinS.setVisible(true);
			mCoinM.setVisible(true);
			mCoinN.setVisible(true);
		}
		
		//max
		if ((Resources.N_PLANE==1 && 
				Resources.P_FEATURE[Resources.N_PLANE-1][0]==Resources.P1_SPEED.length-1)||
			(Resources.N_PLANE==2 && 
				Resources.P_FEATURE[Resources.N_PLANE-1][0]==Resources.P2_SPEED.length-1)||
		    (Resources.N_PLANE==3 && 
		    		Resources.P_FEATURE[Resources.N_PLANE-1][0]==Resources.P3_SPEED.length-1)	||
		    (Resources.N_PLANE==4 && 
		    		Resources.P_FEATURE[Resources.N_PLANE-1][0]==Resources.P4_SPEED.length-1)||
		    (Resources.N_PLANE==5 && 
		    		Resources.P_FEATURE[Resources.N_PLANE-1][0]==Resources.P5_SPEED.length-1)){ 
			mCoinS.setVisible(false);
			for (int j=0; j<NUMBER_COINS; j++)
				mSCoins[j].setVisible(false);			
		}
		// Same maxed check for the mobility column.
		if ((Resources.N_PLANE==1 && 
				Resources.P_FEATURE[Resources.N_PLANE-1][1]==Resources.P1_MOBILITY.length-1)||
				(Resources.N_PLANE==2 && 
						Resources.P_FEATURE[Resources.N_PLANE-1][1]==Resources.P2_MOBILITY.length-1)||
						(Resources.N_PLANE==3 && 
								Resources.P_FEATURE[Resources.N_PLANE-1][1]==Resources.P3_MOBILITY.length-1)||
								(Resources.N_PLANE==4 && 
										Resources.P_FEATURE[Resources.N_PLANE-1][1]==Resources.P4_MOBILITY.length-1)||
										(Resources.N_PLANE==5 && 
												Resources.P_FEATURE[Resources.N_PLANE-1][1]==Resources.P5_MOBILITY.length-1)){ 
			mCoinM.setVisible(false);
			for (int j=0; j<NUMBER_COINS; j++)
				mMCoins[j].setVisible(false);			
		}
		// Same maxed check for the nitro column.
		if ((Resources.N_PLANE==1 && 
				Resources.P_FEATURE[Resources.N_PLANE-1][2]==Resources.P1_NITRO.length-1)||
				(Resources.N_PLANE==2 && 
						Resources.P_FEATURE[Resources.N_PLANE-1][2]==Resources.P2_NITRO.length-1)||
						(Resources.N_PLANE==3 && 
								Resources.P_FEATURE[Resources.N_PLANE-1][2]==Resources.P3_NITRO.length-1)||
								(Resources.N_PLANE==4 && 
										Resources.P_FEATURE[Resources.N_PLANE-1][2]==Resources.P4_NITRO.length-1)||
										(Resources.N_PLANE==5 && 
												Resources.P_FEATURE[Resources.N_PLANE-1][2]==Resources.P5_NITRO.length-1)){ 
			mCoinN.setVisible(false);
			for (int j=0; j<NUMBER_COINS; j++)
				mNCoins[j].setVisible(false);			
		}
		
		// Purchase price and button appear only for an unlocked plane that is not owned.
		if (Resources.openPlane[Resources.N_PLANE-1] && !Resources.buyPlane[Resources.N_PLANE-1]){
			mCoinBuy.setVisible(true);
			// Redrawn every frame, so the price follows plane switches with no extra call in the
			// icon handlers.
			drawCoins(Resources.PLANE_VALUE[Resources.N_PLANE-1], mBuyPlane);
			mBuy.setVisible(true);
			
			// Dimmed when the balance is short of the price; the press guard in mBuy refuses in
			// the same case.
			if (Resources.COINS-Resources.PLANE_VALUE[Resources.N_PLANE-1] < 0)
				mBuy.setAlpha(0.5f);
			else
				mBuy.setAlpha(1);
		}
		else{
			// Otherwise the whole purchase row, including its digits, is hidden.
			mCoinBuy.setVisible(false);
			mBuy.setVisible(false);
			for (int j=0; j<NUMBER_COINS; j++)
				mBuyPlane[j].setVisible(false);
		}
		
		// Sell is offered for any owned plane except plane 1, matching the guard in its handler.
		if (Resources.buyPlane[Resources.N_PLANE-1] && Resources.N_PLANE!=1){
			mSell.setVisible(true);
		}
		else{
			mSell.setVisible(false);
		}
		
		//big-iocns
		if (TEMP_N_PLANE != Resources.N_PLANE) {
			isRedBaron.setScale(0.9f);
			iRedBaron.setScale(0.9f);
			isWhiteWing.setScale(0.9f);
			iWhiteWing.setScale(0.9f);
			isFireStorm.setScale(0.9f);
			iFireStorm.setScale(0.9f);
			isSpeedPhantom.setScale(0.9f);
			iSpeedPhantom.setScale(0.9f);
			isRainbow.setScale(0.9f);
			iRainbow.setScale(0.9f);

			switch (Resources.N_PLANE) {
			case 1:
				isRedBaron.setScale(1.3f);
				iRedBaron.setScale(1.3f);
				break;
			case 2:
				isWhiteWing.setScale(1.3f);
				iWhiteWing.setScale(1.3f);
				break;
			case 3:
				isFireStorm.setScale(1.3f);
				iFireStorm.setScale(1.3f);
				break;
			case 4:
				isSpeedPhantom.setScale(1.3f);
				iSpeedPhantom.setScale(1.3f);
				break;
			case 5:
				isRainbow.setScale(1.3f);
				iRainbow.setScale(1.3f);
				break;
			}
			TEMP_N_PLANE = Resources.N_PLANE;
		}
		
		// Redraws only when the balance differs from the last drawn value, so any change to
		// Resources.COINS, wherever it is made, shows on the next frame. The null check skips this
		// until the digit sprites exist.
		if (tempCoins != Resources.COINS && mlMoney != null) {
			drawMoney(Resources.COINS, mlMoney);
			tempCoins = Resources.COINS;
		}
	}
	

	/**
	 * Writes score into the left-aligned balance row, most significant digit first. For 305,
	 * countN is 3 and slots 0 to 2 become 3, 0 and 5; the coins label moves to slot 3. For a
	 * negative score no digit is shown and the label goes to slot 0.
	 */
	public void drawMoney(int score, TiledSprite[] Nums) {

		for (int i = 0; i < NUMBER_MONEY; i++) {
			// Every slot is hidden first, so a shorter balance leaves no stale digits.
			Nums[i].setVisible(false);
		}

		int nscore = score;

		// Zero still needs one digit, because the counting loop below would count none.
		int countN = (nscore == 0 ? 1 : 0);

		while (nscore > 0) {
			nscore /= 10;
			countN++;
		}

		// Filling starts at the rightmost used slot with the units digit, since index 0 is the
		// leftmost position.
		int d = countN - 1;

		for (int i = 0; i < countN; i++) {
			Nums[i].setVisible(true);
			Nums[i].setCurrentTileIndex(0);
		}

		// The extraction loop below does not run for zero, so the single 0 is written here.
		if (score == 0) {
			Nums[d].setCurrentTileIndex(score);
		}

		// Each pass takes the lowest digit and moves one slot left, stopping once score reaches 0.
		while (score > 0) {
			Nums[d].setCurrentTileIndex(score % 10);
			score /= 10;
			d--;
		}
		// An int has at most 10 digits, so countN is at most 10 and Nums[countN] is always one of
		// the 11 slots, placing the label right after the last digit.
		mTextCoins.setPosition(Nums[countN].getX(), mTextCoins.getY());
	}

	/**
	 * Writes score into a right-aligned price row whose index 0 is the units digit next to the
	 * coin icon. For 305, slot 0 becomes 5, slot 1 becomes 0 and slot 2 becomes 3, which reads 305
	 * from left to right. Scores must stay below 1,000,000, because each digit takes one of the
	 * six slots.
	 */
	public void drawCoins(int score, TiledSprite[] Nums) {

		for (int i = 0; i < NUMBER_COINS; i++) {
			// Hiding all slots first removes leftover digits when a price gets shorter, for
			// example from 100 to 90.
			Nums[i].setVisible(false);
		}

		int nscore = score;

		// Zero shows as one digit, the same rule as in drawMoney.
		int countN = (nscore == 0 ? 1 : 0);

		while (nscore > 0) {
			nscore /= 10;
			countN++;
		}

		// Starts at slot 0, the rightmost position, because these rows grow leftward from the
		// coin.
		int d = 0;

		for (int i = 0; i < countN; i++) {
			Nums[i].setVisible(true);
			Nums[i].setCurrentTileIndex(0);
		}

		if (score == 0) {
			Nums[d].setCurrentTileIndex(score);
		}

		// Each pass writes the lowest remaining digit one slot further left.
		while (score > 0) {
			Nums[d].setCurrentTileIndex(score % 10);
			score /= 10;
			d++;
		}
	}

	

	/**
	 * Creates a fresh sale popup for each press, handing it this scene, and shows it over the
	 * hangar instead of replacing it.
	 */
	public void setPopup() {
		mSellPlaneScene = new SellPlaneScene(this);
		getExtremeFlightActivity().showPopup(mSellPlaneScene);
	}

	

	/**
	 * Turns on GL blending, face culling and dithering before the children are drawn each frame.
	 */
	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
		pGLState.enableBlend();
		pGLState.enableCulling();
		pGLState.enableDither();
		super.onManagedDraw(pGLState, pCamera);
	}
	

    /**
     * Back leads to the level map with the same arguments as the select-level button.
     */
    @Override
    public void onBackPressed() {  
    	getExtremeFlightActivity().setBaseScene(new MainLevelScene(nzone,nlevel,3));
    }

}
