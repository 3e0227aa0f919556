/*
 * Builds and runs one level of a side-scrolling flight game on AndEngine. onAddedToActivity
 * chooses zone textures and an optional rain variant, creates the player's Plain, lets
 * LevelCreator fill the level and places the turbo and arrow controls. Each frame onManagedUpdate
 * moves Plain, draws everything in arr, and scrolls the camera and each background layer by
 * Plain's displacement at its own rate. onSceneTouchEvent turns multi-touch pointers into the
 * static flags bTurbo, bUp and bDown. Pause, restart and posting the level result to a Facebook
 * feed all work from the same scene state.
 */
package com.melnevik.extremeflight_hd.scenes;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.melnevik.extremeflight_hd.IMyDraw;
import com.melnevik.extremeflight_hd.LevelCreator;
import com.melnevik.extremeflight_hd.R;
import com.melnevik.extremeflight_hd.Resources;
import com.melnevik.extremeflight_hd.Sound;
import com.melnevik.extremeflight_hd.activity.ExtremeFlightActivity;
import com.melnevik.extremeflight_hd.objects.Airship;
import com.melnevik.extremeflight_hd.objects.Balloon;
import com.melnevik.extremeflight_hd.objects.Balloonship;
import com.melnevik.extremeflight_hd.objects.Barrel;
import com.melnevik.extremeflight_hd.objects.CTower;
import com.melnevik.extremeflight_hd.objects.Container;
import com.melnevik.extremeflight_hd.objects.Hangar_1;
import com.melnevik.extremeflight_hd.objects.Hangar_2;
import com.melnevik.extremeflight_hd.objects.InfoStrip;
import com.melnevik.extremeflight_hd.objects.Jump;
import com.melnevik.extremeflight_hd.objects.LevelCompleted;
import com.melnevik.extremeflight_hd.objects.Plain;
import com.melnevik.extremeflight_hd.objects.Ring;
import com.melnevik.extremeflight_hd.objects.Sock;
import com.melnevik.extremeflight_hd.objects.Tower;
import com.melnevik.extremeflight_hd.objects.Tree_1;
import com.melnevik.extremeflight_hd.objects.Tree_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.sprite.batch.SpriteBatch;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.json.JSONException;

/**
 * The constructor only stores zone and level; all sprites, layers and players are built in
 * onAddedToActivity, so those fields stay null until the scene is added.
 */
public class GameScene extends BaseScene {

	public static final float MAP_WIDTH = 2560;
	public static final float MAP_HEIGHT = 750;

	/**
	 * Per-frame factors applied to Plain's displacement to move the camera, so the camera lags the
	 * plane: a 10 px move right shifts the camera centre by 6 px, and a 10 px move down by 3.3 px.
	 */
	public static final float CAMERA_SPEED_X = 0.6f;
	public static final float CAMERA_SPEED_Y = 0.33f;

	private Resources res;
	private VertexBufferObjectManager vMng;

	public int N_LIVES = 5;
	public int N_RING;

	/**
	 * Set only by touch handling and read each frame for the alpha feedback; being static, they
	 * keep their values across GameScene instances, including the one restartLevel creates.
	 */
	public static boolean bTurbo = false;
	public static boolean bUp = false;
	public static boolean bDown = false;

	/**
	 * Anchor points for the controls, copied in onAddedToActivity from either the normal or the
	 * reversed set in Resources.
	 */
	public float A_UP_START_X, A_UP_START_Y;
	public float A_DOWN_START_X, A_DOWN_START_Y;
	public float TURBO_START_X, TURBO_START_Y;

	/**
	 * Layers inside BgScene; the order in which they are attached sets draw order, with eSceneDown
	 * behind the road entities and eSceneUp in front of everything else in BgScene.
	 */
	public Entity eSceneUp, eSceneDown, eSceneRoad;
	public Scene BgScene;

	public SpriteBatch mBg, mBgMiddle, mBgRoad;
	public Sprite mArrowUp, mArrowDown, mTurbo;
	private AnimatedSprite mRain;

	public float TIME_ONE_STAR, TIME_TWO_STARS, TIME_THREE_STARS;
	public float TIME_BONUS;

	public final float ROAD_Y = 70;

	/**
	 * Hold the last pointer that onSceneTouchEvent processed, already mapped to 1024x600 scene
	 * units.
	 */
	public int touthAction;
	public float touthX, touthY;
	public int touthPointerCount;

	public boolean bonus;

	/**
	 * Objects stepped once per frame by onManagedUpdate; Plain is not in this list and is stepped
	 * separately before it.
	 */
	public ArrayList<IMyDraw> arr;
	public Plain Plain;
	public InfoStrip InfoStrip;
	public Ring[] Ring;
	public Sock Sock;
	public Balloon Balloon;
	public Airship Airship;
	public Balloonship Balloonship;
	public Container Container;
	public Barrel Barrel;
	public Jump Jump;
	public Tower Tower;
	public CTower CTower;
	public Tree_1 Tree_1;
	public Tree_2 Tree_2;
	public Hangar_1 Hangar_1;
	public Hangar_2 Hangar_2;

	public LevelCompleted mLevelCompleted;

	private ExtremeFlightActivity activity;
	private PauseScene mPauseScene;

	/**
	 * True while the camera's bottom edge has reached the road; while it is set the vertical
	 * scroll is forced to zero.
	 */
	public boolean upRoad;

	/**
	 * dX and dY hold Plain's displacement over the current frame and drive all camera and layer
	 * scrolling.
	 */
	public float dX, dY, countDY, countDX;

	/**
	 * Pointer ids of the last press on the turbo and on either arrow; an arrow pointer id is
	 * shared, so a press on either arrow makes that pointer the one whose later events can clear
	 * bUp or bDown.
	 */
	public int turboId=0;
	public int arrowId=0;

	/**
	 * showPopup stops the back button from opening a pause popup; mPause freezes the whole update
	 * step.
	 */
	public boolean showPopup;
	public boolean mPause;

	private LevelCreator mLCreator;

	public int nzone, nlevel;

	/**
	 * Makes showToast act only on its first call for this scene instance.
	 */
	private boolean showT;

	public boolean israin;

	public GameScene(int zone, int level) {
		super();
		nzone = zone;
		nlevel = level;
	}

	@Override
	public void onAddedToActivity() {

		// Culling lets the engine skip entities that lie outside the camera view.
		setCullingEnabled( true );
		activity = getExtremeFlightActivity();
		res = activity.getBomberResources();
		vMng = activity.getVertexBufferObjectManager();

		// Touch areas are offered to the topmost entities first.
		setOnAreaTouchTraversalFrontToBack();

		if (Resources.controls == 1) {
			A_UP_START_X = Resources.A_UP_START_X;
			A_UP_START_Y = Resources.A_UP_START_Y;
			A_DOWN_START_X = Resources.A_DOWN_START_X;
			A_DOWN_START_Y = Resources.A_DOWN_START_Y;
			TURBO_START_X = Resources.TURBO_START_X;
			TURBO_START_Y = Resources.TURBO_START_Y;
		}
		else {
			A_UP_START_X = Resources.A_UP_START_X_REVERS;
			A_UP_START_Y = Resources.A_UP_START_Y_REVERS;
			A_DOWN_START_X = Resources.A_DOWN_START_X_REVERS;
			A_DOWN_START_Y = Resources.A_DOWN_START_Y_REVERS;
			TURBO_START_X = Resources.TURBO_START_X_REVERS;
			TURBO_START_Y = Resources.TURBO_START_Y_REVERS;
		}

		// Half of the 1024x600 space used by the touch mapping, so the view starts with its
		// top-left corner at the origin.
		getCamera().setCenter(512, 300);

		eSceneUp = new Entity();
		eSceneDown = new Entity();
		BgScene = new Scene();
		eSceneRoad = new Entity();

		// one chance in five for a rainy level
		Random r = new Random();
		int rnum = r.nextInt(5);
		if (rnum == 4) israin = true;
		else israin = false;

		// Cases 1 to 4 pick the zone's textures. Rain swaps the far layer in every zone and the
		// middle layer in zones 1, 3 and 4; zone 2 keeps one middle layer for both, and the road
		// never changes with rain.
		switch(nzone) {

		case 1: 	if (!israin) {
			// Two 1700 px wide quads at -100 and 1600 cover x from -100 to 3300; the rain variant
			// is 653 px tall instead of 600.
			mBg = new SpriteBatch(res.mTextureAtlas_bg_1, 10, vMng);		
			mBg.drawWithoutChecks(res.gameBg_1, -100, 0, 1700, 600, 1, 1, 1, 1);	
			mBg.drawWithoutChecks(res.gameBg_1, 1600, 0, 1700, 600, 1, 1, 1, 1);
			mBg.submit();

			// Three 1563 px copies span x from -1563 to 3126, and the batch is placed at y 350.
			mBgMiddle = new SpriteBatch(res.mTextureAtlas_middle_1, 10, vMng);
			mBgMiddle.drawWithoutChecks(res.gameBgMiddle_1, -1563, 0, 1563, 260, 1, 1, 1, 1);	
			mBgMiddle.drawWithoutChecks(res.gameBgMiddle_1, 0, 0, 1563, 260, 1, 1, 1, 1);	
			mBgMiddle.drawWithoutChecks(res.gameBgMiddle_1, 1563, 0, 1563, 260, 1, 1, 1, 1);	
			mBgMiddle.submit();
			mBgMiddle.setPosition(0, 350);

		}
		else {
			mBg = new SpriteBatch(res.mTextureAtlas_bg_rain_1, 10, vMng);		
			mBg.drawWithoutChecks(res.gameBg_rain_1, -100, 0, 1700, 653, 1, 1, 1, 1);	
			mBg.drawWithoutChecks(res.gameBg_rain_1, 1600, 0, 1700, 653, 1, 1, 1, 1);
			mBg.submit();

			mBgMiddle = new SpriteBatch(res.mTextureAtlas_middle_rain_1, 10, vMng);
			mBgMiddle.drawWithoutChecks(res.gameBgMiddle_rain_1, -1563, 0, 1563, 260, 1, 1, 1, 1);	
			mBgMiddle.drawWithoutChecks(res.gameBgMiddle_rain_1, 0, 0, 1563, 260, 1, 1, 1, 1);	
			mBgMiddle.drawWithoutChecks(res.gameBgMiddle_rain_1, 1563, 0, 1563, 260, 1, 1, 1, 1);	
			mBgMiddle.submit();
			mBgMiddle.setPosition(0, 350);

		}

		// Six 1563 px copies span x from -1563 to 7815 at y 650. The road is never moved sideways
		// during play, so it stays fixed in world coordinates while the camera passes over it.
		mBgRoad = new SpriteBatch(res.mTextureAtlas_road_1, 10, vMng);
		mBgRoad.drawWithoutChecks(res.gameBgRoad_1, -1563, 0, 1563, 106, 1, 1, 1, 1);	
		mBgRoad.drawWithoutChecks(res.gameBgRoad_1, 0, 0, 1563, 106, 1, 1, 1, 1);	
		mBgRoad.drawWithoutChecks(res.gameBgRoad_1, 1563, 0, 1563, 106, 1, 1, 1, 1);	
		mBgRoad.drawWithoutChecks(res.gameBgRoad_1, 3126, 0, 1563, 106, 1, 1, 1, 1);	
		mBgRoad.drawWithoutChecks(res.gameBgRoad_1, 4689, 0, 1563, 106, 1, 1, 1, 1);	
		mBgRoad.drawWithoutChecks(res.gameBgRoad_1, 6252, 0, 1563, 106, 1, 1, 1, 1);	
		mBgRoad.submit();
		mBgRoad.setPosition(0, 650);

		break;

		case 2: 	if (!israin) {
			mBg = new SpriteBatch(res.mTextureAtlas_bg_4, 10, vMng);		
			mBg.drawWithoutChecks(res.gameBg_4, -100, 0, 1700, 600, 1, 1, 1, 1);	
			mBg.drawWithoutChecks(res.gameBg_4, 1600, 0, 1700, 600, 1, 1, 1, 1);
			mBg.submit();
		}
		else {
			mBg = new SpriteBatch(res.mTextureAtlas_bg_rain_4, 10, vMng);		
			mBg.drawWithoutChecks(res.gameBg_rain_4, -100, 0, 1700, 653, 1, 1, 1, 1);	
			mBg.drawWithoutChecks(res.gameBg_rain_4, 1600, 0, 1700, 653, 1, 1, 1, 1);
			mBg.submit();
		}

		mBgMiddle = new SpriteBatch(res.mTextureAtlas_middle_4, 10, vMng);
		mBgMiddle.drawWithoutChecks(res.gameBgMiddle_4, -1563, 0, 1563, 260, 1, 1, 1, 1);	
		mBgMiddle.drawWithoutChecks(res.gameBgMiddle_4, 0, 0, 1563, 260, 1, 1, 1, 1);	
		mBgMiddle.drawWithoutChecks(res.gameBgMiddle_4, 1563, 0, 1563, 260, 1, 1, 1, 1);	
		mBgMiddle.submit();
		mBgMiddle.setPosition(0, 350);

		mBgRoad = new SpriteBatch(res.mTextureAtlas_road_4, 10, vMng);
		mBgRoad.drawWithoutChecks(res.gameBgRoad_4, -1563, 0, 1563, 106, 1, 1, 1, 1);	
		mBgRoad.drawWithoutChecks(res.gameBgRoad_4, 0, 0, 1563, 106, 1, 1, 1, 1);	
		mBgRoad.drawWithoutChecks(res.gameBgRoad_4, 1563, 0, 1563, 106, 1, 1, 1, 1);	
		mBgRoad.drawWithoutChecks(res.gameBgRoad_4, 3126, 0, 1563, 106, 1, 1, 1, 1);	
		mBgRoad.drawWithoutChecks(res.gameBgRoad_4, 4689, 0, 1563, 106, 1, 1, 1, 1);	
		mBgRoad.drawWithoutChecks(res.gameBgRoad_4, 6252, 0, 1563, 106, 1, 1, 1, 1);	
		mBgRoad.submit();
		mBgRoad.setPosition(0, 650);

		break;

		case 3: 	if (!israin) {
			mBg = new SpriteBatch(res.mTextureAtlas_bg_3, 10, vMng);		
			mBg.drawWithoutChecks(res.gameBg_3, -100, 0, 1700, 600, 1, 1, 1, 1);	
			mBg.drawWithoutChecks(res.gameBg_3, 1600, 0, 1700, 600, 1, 1, 1, 1);
			mBg.submit();

			mBgMiddle = new SpriteBatch(res.mTextureAtlas_middle_3, 10, vMng);
			mBgMiddle.drawWithoutChecks(res.gameBgMiddle_3, -1563, 0, 1563, 260, 1, 1, 1, 1);	
			mBgMiddle.drawWithoutChecks(res.gameBgMiddle_3, 0, 0, 1563, 260, 1, 1, 1, 1);	
			mBgMiddle.drawWithoutChecks(res.gameBgMiddle_3, 1563, 0, 1563, 260, 1, 1, 1, 1);	
			mBgMiddle.submit();
			mBgMiddle.setPosition(0, 350);

		}
		else {
			mBg = new SpriteBatch(res.mTextureAtlas_bg_rain_3, 10, vMng);		
			mBg.drawWithoutChecks(res.gameBg_rain_3, -100, 0, 1700, 653, 1, 1, 1, 1);	
			mBg.drawWithoutChecks(res.gameBg_rain_3, 1600, 0, 1700, 653, 1, 1, 1, 1);
			mBg.submit();

			mBgMiddle = new SpriteBatch(res.mTextureAtlas_middle_rain_3, 10, vMng);
			mBgMiddle.drawWithoutChecks(res.gameBgMiddle_rain_3, -1563, 0, 1563, 260, 1, 1, 1, 1);	
			mBgMiddle.drawWithoutChecks(res.gameBgMiddle_rain_3, 0, 0, 1563, 260, 1, 1, 1, 1);	
			mBgMiddle.drawWithoutChecks(res.gameBgMiddle_rain_3, 1563, 0, 1563, 260, 1, 1, 1, 1);	
			mBgMiddle.submit();
			mBgMiddle.setPosition(0, 350);

		}

		mBgRoad = new SpriteBatch(res.mTextureAtlas_road_3, 10, vMng);
		mBgRoad.drawWithoutChecks(res.gameBgRoad_3, -1563, 0, 1563, 106, 1, 1, 1, 1);	
		mBgRoad.drawWithoutChecks(res.gameBgRoad_3, 0, 0, 1563, 106, 1, 1, 1, 1);	
		mBgRoad.drawWithoutChecks(res.gameBgRoad_3, 1563, 0, 1563, 106, 1, 1, 1, 1);	
		mBgRoad.drawWithoutChecks(res.gameBgRoad_3, 3126, 0, 1563, 106, 1, 1, 1, 1);	
		mBgRoad.drawWithoutChecks(res.gameBgRoad_3, 4689, 0, 1563, 106, 1, 1, 1, 1);	
		mBgRoad.drawWithoutChecks(res.gameBgRoad_3, 6252, 0, 1563, 106, 1, 1, 1, 1);	
		mBgRoad.submit();
		mBgRoad.setPosition(0, 650);

		break;

		case 4: 	if (!israin) {
			mBg = new SpriteBatch(res.mTextureAtlas_bg_2, 10, vMng);		
			mBg.drawWithoutChecks(res.gameBg_2, -100, 0, 1700, 600, 1, 1, 1, 1);	
			mBg.drawWithoutChecks(res.gameBg_2, 1600, 0, 1700, 600, 1, 1, 1, 1);
			mBg.submit();

			mBgMiddle = new SpriteBatch(res.mTextureAtlas_middle_2, 10, vMng);
			mBgMiddle.drawWithoutChecks(res.gameBgMiddle_2, -1563, 0, 1563, 260, 1, 1, 1, 1);	
			mBgMiddle.drawWithoutChecks(res.gameBgMiddle_2, 0, 0, 1563, 260, 1, 1, 1, 1);	
			mBgMiddle.drawWithoutChecks(res.gameBgMiddle_2, 1563, 0, 1563, 260, 1, 1, 1, 1);	
			mBgMiddle.submit();
			mBgMiddle.setPosition(0, 350);

		}
		else {
			mBg = new SpriteBatch(res.mTextureAtlas_bg_rain_2, 10, vMng);		
			mBg.drawWithoutChecks(res.gameBg_rain_2, -100, 0, 1700, 653, 1, 1, 1, 1);	
			mBg.drawWithoutChecks(res.gameBg_rain_2, 1600, 0, 1700, 653, 1, 1, 1, 1);
			mBg.submit();

			mBgMiddle = new SpriteBatch(res.mTextureAtlas_middle_rain_2, 10, vMng);
			mBgMiddle.drawWithoutChecks(res.gameBgMiddle_rain_2, -1563, 0, 1563, 260, 1, 1, 1, 1);	
			mBgMiddle.drawWithoutChecks(res.gameBgMiddle_rain_2, 0, 0, 1563, 260, 1, 1, 1, 1);	
			mBgMiddle.drawWithoutChecks(res.gameBgMiddle_rain_2, 1563, 0, 1563, 260, 1, 1, 1, 1);	
			mBgMiddle.submit();
			mBgMiddle.setPosition(0, 350);

		}

		mBgRoad = new SpriteBatch(res.mTextureAtlas_road_2, 10, vMng);
		mBgRoad.drawWithoutChecks(res.gameBgRoad_2, -1563, 0, 1563, 106, 1, 1, 1, 1);	
		mBgRoad.drawWithoutChecks(res.gameBgRoad_2, 0, 0, 1563, 106, 1, 1, 1, 1);	
		mBgRoad.drawWithoutChecks(res.gameBgRoad_2, 1563, 0, 1563, 106, 1, 1, 1, 1);	
		mBgRoad.drawWithoutChecks(res.gameBgRoad_2, 3126, 0, 1563, 106, 1, 1, 1, 1);	
		mBgRoad.drawWithoutChecks(res.gameBgRoad_2, 4689, 0, 1563, 106, 1, 1, 1, 1);	
		mBgRoad.drawWithoutChecks(res.gameBgRoad_2, 6252, 0, 1563, 106, 1, 1, 1, 1);	
		mBgRoad.submit();
		mBgRoad.setPosition(0, 650);

		break;
		}

		// The up arrow's bottom edge is centred on its anchor and the down arrow's top edge sits
		// on its own anchor, so with shared anchor values the two arrows stack above and below it;
		// the turbo is centred on its anchor.
		mArrowUp = new Sprite(A_UP_START_X-res.gameArrowUp.getWidth()/2, 
				A_UP_START_Y-res.gameArrowUp.getHeight(),
				res.gameArrowUp, vMng);

		mArrowDown = new Sprite(A_DOWN_START_X-res.gameArrowDown.getWidth()/2, 
				A_DOWN_START_Y,
				res.gameArrowDown, vMng);

		mTurbo = new Sprite(TURBO_START_X-res.gameTurbo.getWidth()/2, 
				TURBO_START_Y-res.gameTurbo.getHeight()/2,
				res.gameTurbo, vMng);

		// Back-to-front order: far layer, middle layer, road, then eSceneDown; eSceneRoad and
		// eSceneUp are added only after the level is created.
		BgScene.attachChild(mBg);

		BgScene.attachChild(mBgMiddle);

		BgScene.attachChild(mBgRoad);

		BgScene.attachChild(eSceneDown);

		bonus = false;
		// Plain must exist before LevelCreator runs and before the first update, which reads its
		// position every frame.
		Plain = new Plain(activity, 0, 300, this);
		
		arr = new ArrayList<IMyDraw>();
		
		// A JSON or IO failure is only printed, and the scene goes on with whatever the creator
		// had built before the failure.
		mLCreator = new LevelCreator(activity, this);
		try {
			mLCreator.createLevel(nzone, nlevel);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		BgScene.attachChild(eSceneRoad);
		BgScene.attachChild(eSceneUp);
		attachChild(BgScene);
		
		if (israin) {
			// Rain advances one frame every 100 ms and is attached after BgScene, so it draws over
			// the scenery and under the controls.
			mRain = new AnimatedSprite(0, 0, res.rain, vMng).animate(100);
			attachChild(mRain);	
		}

		attachChild(mArrowUp);
		attachChild(mArrowDown);
		attachChild(mTurbo);

		InfoStrip = new InfoStrip(activity, this, 0, 0, nzone, nlevel);
		arr.add(InfoStrip);

		// Kept out of arr; it is drawn only once the camera passes the finish threshold in
		// onManagedUpdate.
		mLevelCompleted = new LevelCompleted(activity, this, getCamera(), nzone, nlevel);

		upRoad = false;
		showPopup = false;
		mPause = false;
		showT = false;

		Sound.resumeSound(res.SOUND_ENGINE);
		// The shared static player from the previous scene is stopped and released before the
		// field is replaced.
		if (Resources.MusicBg.isPlaying()) Resources.MusicBg.stop();

		// one of seven background tracks, chosen at random
		Random rand = new Random();
		Resources.MusicBg.release();
		// Relies on the seven tracks having consecutive resource ids starting at zone_1.
		// nextInt(7) gives an offset of 0 to 6.
		Resources.MusicBg = MediaPlayer.create(activity, R.raw.zone_1+rand.nextInt(7));
		// Looping at 80% volume; playback itself starts in onManagedUpdate, not here.
		Resources.MusicBg.setLooping(true);
		Resources.MusicBg.setVolume(0.8f, 0.8f);

		// The rain player exists only on rainy levels; onManagedUpdate checks it for null and
		// plays it only when israin is set.
		if (israin) {
			Resources.MusicRain = MediaPlayer.create(activity, R.raw.rain_2);
			Resources.MusicRain.setLooping(true);
		}

		setTouchAreaBindingOnActionDownEnabled(true);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// While paused nothing advances, including super.onManagedUpdate, so entity modifiers such
		// as the tip fades also stop.
		if (!mPause) {

			// Caps a single step at 0.04 s: a 0.2 s stall moves objects only as far as one 25 fps
			// frame would.
			if (pSecondsElapsed>0.04f) pSecondsElapsed = 0.04f;
			
			super.onManagedUpdate(pSecondsElapsed);

			// Checked every frame: whenever music is on and the player is not playing, it restarts
			// from position 0, so after being paused it starts over rather than resuming.
			if (Resources.onMusic) {
				if (!Resources.MusicBg.isPlaying()) {
					Resources.MusicBg.seekTo(0);
					Resources.MusicBg.start();
				}
			}
			else {
				if (Resources.MusicBg.isPlaying()) Resources.MusicBg.pause();
			}

			// Rain follows the sound setting, not the music setting.
			if (Resources.onSound && israin) {
				if (Resources.MusicRain != null) {
					if (!Resources.MusicRain.isPlaying()) {
						Resources.MusicRain.seekTo(0);
						Resources.MusicRain.start();
					}
				}
			}	
			else {
				if (Resources.MusicRain != null) {
					if (Resources.MusicRain.isPlaying()) Resources.MusicRain.pause();
				}
			}
			// Called every frame, but acts only on the first call because of showT.
			showToast();
			
			// Plain's position is sampled before and after its step; if xP goes from 100 to 108,
			// dX becomes 8.
			dX = Plain.xP;
			dY = Plain.yP;

			Plain.draw(pSecondsElapsed);

			dX = Plain.xP - dX;
			dY = Plain.yP - dY;

			// arr.size() is read on every pass, so anything appended during a draw is also drawn
			// in the same frame.
			for (int i=0; i<arr.size(); i++) {
				arr.get(i).draw(pSecondsElapsed);
			}				

			// Half alpha shows which controls are currently pressed.
			if (bTurbo) mTurbo.setAlpha(0.5f);
			else mTurbo.setAlpha(1f);
			if (bUp) mArrowUp.setAlpha(0.5f);
			else mArrowUp.setAlpha(1f);
			if (bDown) mArrowDown.setAlpha(0.5f);
			else mArrowDown.setAlpha(1f);

			// Once Plain is in any of these states the controls are hidden, and nothing in this
			// class shows them again.
			if (Plain.state || Plain.stateDown || Plain.stateFin) {
				mTurbo.setVisible(false);
				mArrowUp.setVisible(false);
				mArrowDown.setVisible(false);
			}

			// When the camera's left edge reaches 2610, zeroing dX and dY stops the camera and all
			// layers, and the completion screen is stepped every frame after that.
			if (getCamera().getXMin() >= 2610) { 
				dX = 0;
				dY = 0;
				mLevelCompleted.draw(pSecondsElapsed);
			}
			//************************ ROAD ************************//
			if (getCamera().getYMax()+dY*CAMERA_SPEED_Y > mBgRoad.getY() + 106-dY*0.25f) upRoad = true;
			// upRoad is set by the line above when the camera's bottom, after this frame's move,
			// would pass the road's bottom edge; it clears only once the plane is back above y
			// 550.
			if (upRoad && Plain.yP < 550) upRoad = false;
			if (upRoad) dY = 0;
			
			// Lets the scene keep the plane in view by moving the camera a fraction of its
			// displacement.
			getCamera().setCenter(getCamera().getCenterX()+CAMERA_SPEED_X*dX, getCamera().getCenterY()+dY*CAMERA_SPEED_Y);

			// The far layer moves by 0.5 dX while the camera moves 0.6 dX, so it drifts back
			// slowly; vertically it moves with the camera and seems fixed.
			mBg.setPosition(mBg.getX()+dX*0.5f, mBg.getY()+dY*CAMERA_SPEED_Y);
			
			// The middle layer moves 0.3 dX sideways. Vertically it moves 0.25 dY while the
			// camera's bottom is above the layer's bottom edge, and otherwise keeps pace with the
			// camera.
			if (getCamera().getYMax() < mBgMiddle.getY()+260+dY*0.25f)
				mBgMiddle.setPosition(mBgMiddle.getX()+CAMERA_SPEED_X/2*dX, mBgMiddle.getY()+dY*0.25f);
			else 	mBgMiddle.setPosition(mBgMiddle.getX()+CAMERA_SPEED_X/2*dX, mBgMiddle.getY()+dY*CAMERA_SPEED_Y);

			// The road shifts against the vertical motion; eSceneRoad gets the same shift on the
			// next line, so objects on the road stay aligned with it.
			mBgRoad.setPosition(mBgRoad.getX(), mBgRoad.getY()-dY*0.25f);
			eSceneRoad.setPosition(eSceneRoad.getX(), eSceneRoad.getY()-dY*0.25f);
			//************************ ROAD ************************//
		}
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
		// pointer actions (5, 6) are mapped onto plain down/up (0, 1)
		int action = pSceneTouchEvent.getMotionEvent().getAction()&MotionEvent.ACTION_MASK;
		// After this mapping, values below 2 mean down or up, and 2 means move.
		if(action>4 && action < 7) action-=5;
		// Index of the pointer that went down or up in this event.
		int Index = pSceneTouchEvent.getMotionEvent().getActionIndex();
		// For down and up events every pass uses the changed pointer's coordinates and id, so the
		// same test repeats; for move events each pass handles a different pointer.
		for (int i = 0; i < pSceneTouchEvent.getMotionEvent().getPointerCount(); i++) {
			int ptrIndex = i;
			int ptrId = pSceneTouchEvent.getMotionEvent().getPointerId(ptrIndex);
			touthAction = action;

			if (action < 2){
				// Maps screen pixels into 1024x600 units using the view's offset and size: with
				// svX 0 and svW 2048, a touch at x 1024 becomes 512.
				touthX = (pSceneTouchEvent.getMotionEvent().getX(Index)-ExtremeFlightActivity.svX)*1024f/(float)ExtremeFlightActivity.svW;
				touthY =(pSceneTouchEvent.getMotionEvent().getY(Index)-ExtremeFlightActivity.svY)*600f/(float)ExtremeFlightActivity.svH;
				ptrId = pSceneTouchEvent.getMotionEvent().getPointerId(Index);
			} else {
				touthX = (pSceneTouchEvent.getMotionEvent().getX(ptrIndex)-ExtremeFlightActivity.svX)*1024f/(float)ExtremeFlightActivity.svW;
				touthY = (pSceneTouchEvent.getMotionEvent().getY(ptrIndex)-ExtremeFlightActivity.svY)*600f/(float)ExtremeFlightActivity.svH;
			}

			touthPointerCount = pSceneTouchEvent.getMotionEvent().getPointerCount();
			// Each hit box is enlarged by X_T and Y_T. A down or move inside it sets the flag and
			// records the pointer; any other event from that same pointer clears it, so sliding
			// off the button releases turbo.
			if((touthAction == MotionEvent.ACTION_DOWN || touthAction == MotionEvent.ACTION_MOVE)
					&& (touthX > mTurbo.getX()-Resources.X_T && touthX < mTurbo.getX()+mTurbo.getWidthScaled()+Resources.X_T) && (touthY > mTurbo.getY()-Resources.Y_T && touthY < mTurbo.getY()+mTurbo.getHeightScaled()+Resources.Y_T)) {
				bTurbo = true;
				turboId = ptrId;
			}
			else if (turboId == ptrId) bTurbo = false;
			if (bTurbo &&  turboId == ptrId && touthAction == MotionEvent.ACTION_UP) {
				if((touthX > mTurbo.getX()-Resources.X_T && touthX < mTurbo.getX()+mTurbo.getWidthScaled()+Resources.X_T) && (touthY > mTurbo.getY()-Resources.Y_T && touthY < mTurbo.getY()+mTurbo.getHeightScaled()+Resources.Y_T)) bTurbo = false;
			}

			// the up and down arrows split the space between them at the midpoint
			if((touthAction == MotionEvent.ACTION_DOWN || touthAction == MotionEvent.ACTION_MOVE)
					&& (touthX > mArrowUp.getX()-Resources.X_T && touthX < mArrowUp.getX()+mArrowUp.getWidthScaled()+Resources.X_T) && (touthY > mArrowUp.getY()-Resources.Y_T && touthY < (mArrowUp.getY()/2+mArrowUp.getHeightScaled()/2+mArrowDown.getY()/2))) {
				bUp = true;
				arrowId = ptrId;
			}
			else if (arrowId == ptrId) bUp = false;
			if (bUp && arrowId == ptrId && touthAction == MotionEvent.ACTION_UP) {
				if((touthX > mArrowUp.getX()-Resources.X_T && touthX < mArrowUp.getX()+mArrowUp.getWidthScaled()+Resources.X_T) && (touthY > mArrowUp.getY()-Resources.Y_T && touthY < mArrowUp.getY()+mArrowUp.getHeightScaled()+Resources.Y_T)) bUp = false;
			}
			// The boundary (upY + upHeight + downY) / 2 equals the shared anchor: with anchor 450
			// and arrow height h, (450-h + h + 450)/2 = 450, so the up region ends exactly where
			// the down region begins.
			if((touthAction == MotionEvent.ACTION_DOWN || touthAction == MotionEvent.ACTION_MOVE)
					&& (touthX > mArrowDown.getX()-Resources.X_T && touthX < mArrowDown.getX()+mArrowDown.getWidthScaled()+Resources.X_T) && (touthY > (mArrowUp.getY()/2+mArrowUp.getHeightScaled()/2+mArrowDown.getY()/2) && touthY < mArrowDown.getY()+mArrowDown.getHeightScaled()+Resources.Y_T)) {
				bDown = true;
				arrowId = ptrId;
			}
			else if (arrowId == ptrId) bDown = false;
			if (bDown && arrowId == ptrId && touthAction == MotionEvent.ACTION_UP) {
				if((touthX > mArrowDown.getX()-Resources.X_T && touthX < mArrowDown.getX()+mArrowDown.getWidthScaled()+Resources.X_T) && (touthY > mArrowDown.getY()-Resources.Y_T && touthY < mArrowDown.getY()+mArrowDown.getHeightScaled()+Resources.Y_T)) bDown = false;
			}
		}
		// Always reports the touch as handled.
		return true;
	}

	public void showToast() {	
		// The level number is shown on levels that are not multiples of 5, plus zone 4 level 10.
		// The label is centred with room for two digit tiles.
		if (!showT && (nlevel%5 != 0 || nzone==4 && nlevel==10)) {
			Sprite mLevel = new Sprite((1024f-res.tips_level.getWidth()-res.tips_numlevel.getWidth()*2)/2,
					(600f-res.tips_level.getHeight())/2,
					res.tips_level, vMng);
			// Stays opaque for 1 s, then fades out over 0.7 s; the digits fade over 0.5 s.
			mLevel.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(1f, 1f, 1f),
					new AlphaModifier(0.7f, 1f, 0f)));
			attachChild(mLevel);	

			// Below 10 the level is used directly as the tile index; from 10 upward the digits are
			// drawn as tile 1 followed by tile 0.
			if (nlevel<10) {
				TiledSprite mNum = new TiledSprite(mLevel.getX()+mLevel.getWidth()+20,
						(600f - res.tips_numlevel.getHeight())/2-5,
						res.tips_numlevel, vMng);
				mNum.setCurrentTileIndex(nlevel);
				mNum.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(1f, 1f, 1f),
						new AlphaModifier(0.5f, 1f, 0f)));
				attachChild(mNum);		
			}
			else {
				TiledSprite mNum = new TiledSprite(mLevel.getX()+mLevel.getWidth()+20,
						(600f - res.tips_numlevel.getHeight())/2-5,
						res.tips_numlevel, vMng);
				mNum.setCurrentTileIndex(1);
				mNum.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(1f, 1f, 1f),
						new AlphaModifier(0.5f, 1f, 0f)));
				attachChild(mNum);		
				TiledSprite mNum1 = new TiledSprite(mNum.getX()+mNum.getWidth(),
						(600f - res.tips_numlevel.getHeight())/2-5,
						res.tips_numlevel, vMng);
				mNum1.setCurrentTileIndex(0);
				mNum1.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(1f, 1f, 1f),
						new AlphaModifier(0.5f, 1f, 0f)));
				attachChild(mNum1);
			}
		}

		// Bonus banner for multiples of 5 while nzone*nlevel is under 40: zone 3 level 10 (30)
		// shows it, zone 4 level 10 (40) does not. Zone 2 uses tile 1, the others tile 0; it fades
		// in over 1 s, holds 2 s and fades out over 1 s.
		if (!showT && nlevel%5 == 0 && nzone*nlevel < 40) {
			TiledSprite mTips = new TiledSprite((1024f-res.tips_bonuslevel.getWidth())/2,
					(600f-res.tips_bonuslevel.getHeight())/2,
					res.tips_bonuslevel, vMng);
			mTips.setCurrentTileIndex(nzone==2 ? 1 : 0);
			mTips.setAlpha(0);
			mTips.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(1f, 0f, 1f),
					new AlphaModifier(2f, 1f, 1f), new AlphaModifier(1f, 1f, 0f)));
			attachChild(mTips);
		} else if (!showT && israin) {
			// Rain levels without a bonus banner show the last tile of the tips texture.
			TiledSprite mTips = new TiledSprite(0,
					53,
					res.tips, vMng);
			mTips.setCurrentTileIndex(mTips.getTileCount()-1);
			mTips.setAlpha(0);
			mTips.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(1f, 0f, 1f),
					new AlphaModifier(3f, 1f, 1f), new AlphaModifier(1f, 1f, 0f)));
			attachChild(mTips);
		} else if (!showT && nzone==1 && !israin) {
			// tips show less often on later levels
			Random r = new Random();
			// The chance is 100 - 10*nlevel percent: level 3 shows a tip when rnum < 70, and from
			// level 10 upward no tip is shown.
			int rnum = r.nextInt(100);
			if (rnum < 100-nlevel*10) {
				TiledSprite mTips = new TiledSprite(0,
						53,
						res.tips, vMng);
				// idStr is static and wraps modulo tileCount-1, so tips rotate through every tile
				// except the last, which rain levels use, and the rotation carries over from level
				// to level.
				mTips.setCurrentTileIndex(Resources.idStr);
				mTips.setAlpha(0);
				mTips.registerEntityModifier(new SequenceEntityModifier(new AlphaModifier(1f, 0f, 1f),
						new AlphaModifier(3f, 1f, 1f), new AlphaModifier(1f, 1f, 0f)));
				attachChild(mTips);
				Resources.idStr=(Resources.idStr+1)%(mTips.getTileCount()-1);
			}
		}
		
		// Set whichever branch ran, so the tips appear at most once for each scene instance.
		showT = true;
	}

	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
		// Blending, culling and dithering are switched on again before every draw of this scene.
		pGLState.enableBlend();
		pGLState.enableCulling();
		pGLState.enableDither();

		super.onManagedDraw(pGLState, pCamera);
	}

	@Override
	public void onBackPressed() {
		// With a popup already open, back does nothing.
		if (showPopup == false) setPause();
	}

	/**
	 * Freezes updates and shows a new PauseScene that holds a back-reference so it can act on this
	 * scene.
	 */
	public void setPause()  {	
		mPause = true;

		mPauseScene = new PauseScene();		
		mPauseScene.mGameScene = this;
		activity.showPopup(mPauseScene);		
	}

	/**
	 * Stops this level's sounds and releases the rain player, then replaces the scene with a new
	 * GameScene for the same zone and level; its onAddedToActivity swaps in new background music.
	 */
	public void restartLevel() {
		Sound.pauseSound(res.SOUND_ENGINE);
		Sound.stopSound(res.SOUND_FAILING);
		Sound.stopSound(res.SOUND_EXPLOSION);
		
		if (Resources.MusicRain != null) {
			Resources.MusicRain.release();
			Resources.MusicRain = null;
		}

		getExtremeFlightActivity().setBaseScene(new GameScene(nzone, nlevel));
	}
	
	public ArrayList<IMyDraw> getArr() {
		return arr;
	}
	
	//********************** Facebook! **********************//
	public void authorizeAndPostMessage() {
		// Shows the Facebook login; only a completed login goes on to postMessage, and every other
		// outcome just shows a toast.
		getExtremeFlightActivity().facebook.authorize(getExtremeFlightActivity(), getExtremeFlightActivity().permissions, new Facebook.DialogListener() {			
			public void onFacebookError(FacebookError e) {
				Toast.makeText(getExtremeFlightActivity(), "Facebook error, try again later", Toast.LENGTH_SHORT).show();				
			}			
			public void onError(DialogError e) {
				Toast.makeText(getExtremeFlightActivity(), "Error, try again later", Toast.LENGTH_SHORT).show();				
			}			
			public void onComplete(Bundle values) {
				Toast.makeText(getExtremeFlightActivity(), "Authorization successful", Toast.LENGTH_SHORT).show();
				postMessage();				
			}			
			public void onCancel() {
				Toast.makeText(getExtremeFlightActivity(), "Authorization canceled", Toast.LENGTH_SHORT).show();				
			}
		});
	}
	
	/**
	 * Opens the Facebook feed dialog with the bundle prepared below; every outcome only shows a
	 * toast.
	 */
	private void postMessage() {
		Bundle messageBunlde = prepareBundle();
		getExtremeFlightActivity().facebook.dialog(getExtremeFlightActivity(), "feed", messageBunlde, new Facebook.DialogListener() {

			public void onComplete(Bundle values) {
				Toast.makeText(getExtremeFlightActivity(), "Tnx!", Toast.LENGTH_SHORT).show();				
			}

			public void onFacebookError(FacebookError e) {
				Toast.makeText(getExtremeFlightActivity(), "Facebook error, try again later", Toast.LENGTH_SHORT).show();				
			}

			public void onError(DialogError e) {
				Toast.makeText(getExtremeFlightActivity(), "Error, try again later", Toast.LENGTH_SHORT).show();				
			}

			public void onCancel() {
				Toast.makeText(getExtremeFlightActivity(), "Authorization canceled", Toast.LENGTH_SHORT).show();				
			}
		});
	}
	
	private Bundle prepareBundle() {
		Bundle postBundle = new Bundle();

		postBundle.putString("description", "by USERNAME");
		postBundle.putString("link", "http://www.game-studio.example/");
		// A normal level posts the time as minutes:seconds.milliseconds (COUNT_TIME 75.25 gives
		// "1:15.250"); a bonus level posts Plain's burst-balloon count instead.
		if (!bonus) {
			postBundle.putString("description", 
					"I play Extreme Flight.\nI passed " 
							+ String.valueOf(nlevel)+" level "
							+ String.valueOf(nzone)+" Zone! "+"My time is "
							+String.valueOf((int)InfoStrip.COUNT_TIME/60)+":"
							+String.valueOf((int)InfoStrip.COUNT_TIME-60*((int)InfoStrip.COUNT_TIME/60)) + "." 
							+ String.format("%03d", (int)((InfoStrip.COUNT_TIME-(int)InfoStrip.COUNT_TIME)*1000)) + "!"
							+ " Can you beat that?\n");	
		} else {
			postBundle.putString("description", 
					"I play Extreme Flight.\nI passed " 
							+ String.valueOf(nlevel)+" level "
							+ String.valueOf(nzone)+" Zone! "+"I burst "
							+String.valueOf(Plain.N_ONBALLOON) + " balloons!" 
							+ " Can you beat that?\n");	
		}
		
		postBundle.putString("picture", "http://www.game-studio.example/image/fbicons/extremeflight.png");		
		return postBundle;
	}
}
