/*
 * Builds the title menu. When added, it swaps in a randomly chosen looping background track and
 * works out the highest open zone and its open level count from Resources.openZoneLevel. It then
 * attaches five tiled buttons that slide in from the right. Each button shows tile 1 while pressed
 * and acts on release: it starts a MainLevelScene with the computed zone and level, opens the
 * Scoreloop entry screen, or shows the options, about or quit scenes. The per-frame update keeps
 * the shared Resources.MusicBg player playing or paused to match Resources.onMusic.
 */
package com.melnevik.extremeflight_hd.scenes;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.MotionEvent;

import com.cydezo.ratemodule.IRateModuleListener;
import com.cydezo.ratemodule.RateModule;
import com.scoreloop.client.android.ui.EntryScreenActivity;
import com.melnevik.extremeflight_hd.R;
import com.melnevik.extremeflight_hd.Resources;
import com.melnevik.extremeflight_hd.Sound;
import com.melnevik.extremeflight_hd.activity.ExtremeFlightActivity;

import java.util.Random;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.modifier.ease.EaseElasticOut;

public class MainMenuScene extends BaseScene {
	/**
	 * Holds the options popup most recently opened by setOption; a new one is built on each
	 * opening.
	 */
	private MainOptions mMainOptions;

	/**
	 * Horizontal centre of the button column; each button's x is START_X minus half its texture
	 * width, so a 200-wide texture lands at x = 600.
	 */
	private final float START_X = 700;
	private final float START_Y = 250;
	/**
	 * Vertical step between buttons: play sits at y = 250, score at 310, and so on down to quit at
	 * 490.
	 */
	private final float INTERVAL_Y = 60;

	/**
	 * Zone and level numbers handed to MainLevelScene when play is released; both are recomputed
	 * each time the scene is added.
	 */
	private int nzone;
	private int nlevel;

	@Override
	public void onAddedToActivity() {
		ExtremeFlightActivity activity = getExtremeFlightActivity();
		final Resources res = activity.getBomberResources();
		VertexBufferObjectManager vertexBufferObjectManager = activity
				.getVertexBufferObjectManager();

		// Stop and release the old player before the static reference is replaced, or it would
		// keep playing with nothing left to stop it.
		if (Resources.MusicBg != null && Resources.MusicBg.isPlaying()) {
			Resources.MusicBg.stop();
		}
		Random rand = new Random();
		if (Resources.MusicBg != null) Resources.MusicBg.release();
		// pick one of seven consecutive background music resources
		Resources.MusicBg = MediaPlayer.create(activity, R.raw.zone_1
				+ rand.nextInt(7));
		Resources.MusicBg.setLooping(true);
		Resources.MusicBg.setVolume(0.8f, 0.8f);

		// Counts zones whose first level is open. The count is then used as a 1-based zone number
		// (row nzone - 1), so at least one zone must be open or the next loop indexes row -1.
		nzone = 0;
		for (int j = 0; j < Resources.N_ZONE; j++) {
			if (Resources.openZoneLevel[j][0] == true) {
				nzone++;
			}
		}

		// Counts open levels within that zone, over all N_LEVEL columns.
		nlevel = 0;
		for (int j = 0; j < Resources.N_LEVEL; j++) {
			if (Resources.openZoneLevel[nzone - 1][j] == true) {
				nlevel++;
			}
		}

		// Attached before the buttons so it is drawn beneath them.
		Sprite mBg = new Sprite(0, 0, res.main_menu_bg,
				vertexBufferObjectManager);
		attachChild(mBg);

		// Button play
		TiledSprite mPlay = new TiledSprite(
				START_X - res.menu_play.getWidth() / 2, START_Y, res.menu_play,
				vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// Down or move only shows the pressed tile; the action itself waits for the
				// release.
				if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()) {
					setCurrentTileIndex(1);

				} else if (pSceneTouchEvent.isActionUp()) {

					setCurrentTileIndex(0);
					Sound.playSound(res.SOUND_BUTTON);

					getExtremeFlightActivity().setBaseScene(
							new MainLevelScene(nzone, nlevel, 1));
					// The rating dialog is created through runOnUiThread so it is built on the
					// Android UI thread rather than in this touch handler's thread.
					getExtremeFlightActivity().runOnUiThread(new Runnable() {

						@Override
						public void run() {
							new RateModule(getExtremeFlightActivity(), true,
									100, null, "com.melnevik.extremeflight_hd",
									new IRateModuleListener() {
										public void onSkipClick() {
										}

										// Choosing to rate adds 1000 to the shared coin total;
										// skipping or opting out gives nothing.
										public void onRateItClick() {
											Resources.COINS += 1000;
										}

										public void onNeverShowAgainClick() {
										}
									});
						}
					});

				}

				// Returning true reports every phase of the touch as handled by this button.
				return true;
			}
		};
		registerTouchArea(mPlay);
		attachChild(mPlay);
		// Slides the button from x = 1024 to its centred x over 1 second with an elastic
		// overshoot; the later buttons take 2 to 5 seconds, so they settle one after another.
		mPlay.registerEntityModifier(new MoveModifier(1.0f, 1024,
				START_X - res.menu_play.getWidth() / 2, mPlay.getY(),
				mPlay.getY(), EaseElasticOut.getInstance()));

		// Button score
		TiledSprite mScore = new TiledSprite(START_X - res.menu_score.getWidth()
				/ 2, START_Y + INTERVAL_Y, res.menu_score,
				vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()) {
					setCurrentTileIndex(1);

				} else if (pSceneTouchEvent.isActionUp()) {

					setCurrentTileIndex(0);
					Sound.playSound(res.SOUND_BUTTON);

					// The new activity is started through runOnUiThread so it is launched from the
					// Android UI thread.
					getExtremeFlightActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							getExtremeFlightActivity().startActivity(
									new Intent(getExtremeFlightActivity(),
											EntryScreenActivity.class));
						}
					});
				}
				return true;
			}

		};
		registerTouchArea(mScore);
		attachChild(mScore);
		mScore.registerEntityModifier(new MoveModifier(2.0f, 1024, START_X
				- res.menu_score.getWidth() / 2, mScore.getY(), mScore.getY(),
				EaseElasticOut.getInstance()));

		// Button options
		TiledSprite mOptions = new TiledSprite(START_X
				- res.menu_options.getWidth() / 2, START_Y + INTERVAL_Y * 2,
				res.menu_options, vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()) {
					setCurrentTileIndex(1);

				} else if (pSceneTouchEvent.isActionUp()) {
					setCurrentTileIndex(0);
					Sound.playSound(res.SOUND_BUTTON);

					setOption();
				}
				return true;
			}

		};
		registerTouchArea(mOptions);
		attachChild(mOptions);
		mOptions.registerEntityModifier(new MoveModifier(3.0f, 1024, START_X
				- res.menu_options.getWidth() / 2, mOptions.getY(),
				mOptions.getY(), EaseElasticOut.getInstance()));

		// Button about
		TiledSprite mAbout = new TiledSprite(START_X - res.menu_about.getWidth()
				/ 2, START_Y + INTERVAL_Y * 3, res.menu_about,
				vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()) {
					setCurrentTileIndex(1);

				} else if (pSceneTouchEvent.isActionUp()) {

					setCurrentTileIndex(0);
					Sound.playSound(res.SOUND_BUTTON);

					// Replaces the menu as the base scene, unlike options and quit, which open as
					// popups over it.
					getExtremeFlightActivity().setBaseScene(new MainAbout());
				}

				return true;
			}
		};
		registerTouchArea(mAbout);
		attachChild(mAbout);
		mAbout.registerEntityModifier(new MoveModifier(4.0f, 1024, START_X
				- res.menu_about.getWidth() / 2, mAbout.getY(), mAbout.getY(),
				EaseElasticOut.getInstance()));

		// Button quit
		TiledSprite mQuit = new TiledSprite(START_X - res.menu_quit.getWidth()
				/ 2, START_Y + INTERVAL_Y * 4, res.menu_quit,
				vertexBufferObjectManager) {
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown() || pSceneTouchEvent.isActionMove()) {
					setCurrentTileIndex(1);

				} else if (pSceneTouchEvent.isActionUp()) {

					setCurrentTileIndex(0);
					Sound.playSound(res.SOUND_BUTTON);

					getExtremeFlightActivity().showPopup(new QuitScene());
				}
				return true;
			}
		};
		registerTouchArea(mQuit);
		attachChild(mQuit);
		mQuit.registerEntityModifier(new MoveModifier(5.0f, 1024, START_X
				- res.menu_quit.getWidth() / 2, mQuit.getY(), mQuit.getY(),
				EaseElasticOut.getInstance()));
	}

	/**
	 * Builds a fresh MainOptions each time and shows it as a popup over the menu; its back button
	 * and back key hide it again.
	 */
	public void setOption() {
		mMainOptions = new MainOptions();
		getExtremeFlightActivity().showPopup(mMainOptions);
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Caps the step at 0.04 s, so after a 0.2 s stall, entities and modifiers advance by only
		// 0.04 s instead of jumping ahead.
		super.onManagedUpdate((pSecondsElapsed > 0.04f) ? 0.04f
				: pSecondsElapsed);
		if (Resources.onMusic) {
			// When music is on but the player is stopped or paused, it is rewound with seekTo(0)
			// before start, so switching music back on restarts the track rather than resuming it.
			if (Resources.MusicBg.isPlaying() == false) {
				Resources.MusicBg.seekTo(0);
				Resources.MusicBg.start();
			}
		} else {
			if (Resources.MusicBg.isPlaying()) {
				Resources.MusicBg.pause();
			}
		}

	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		final int action = pSceneTouchEvent.getMotionEvent().getAction();
		final int maskedAction = action & MotionEvent.ACTION_MASK;

		if (maskedAction > 4 && maskedAction < 7) {
			
			int pointerIndex = maskedAction - 5;
		}
		int pointerIndex = pSceneTouchEvent.getMotionEvent().getActionIndex();
		int pointerId = pSceneTouchEvent.getMotionEvent().getPointerId(
				pointerIndex);
		pSceneTouchEvent.getX();
		pSceneTouchEvent.getY();
		// Any touch that reaches the scene itself ends with setAllButtonsTileOndexToZero and is
		// reported as handled.
		setAllButtonsTileOndexToZero();
		return true;
	}

	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
		// Blending, culling and dithering are switched on before the children draw, on every
		// frame.
		pGLState.enableBlend();
		pGLState.enableCulling();
		pGLState.enableDither();
		super.onManagedDraw(pGLState, pCamera);
	}

	@Override
	public void onBackPressed() {
		// Back on the main menu closes the whole activity.
		getExtremeFlightActivity().finish();
	}
}
