/*
 * Shows the options popup: a title and back button that slide in, a control-mode toggle that swaps
 * the arrow and turbo markers, sound and music toggles, and a restart button that opens
 * RestartGameScene as a further popup. Each button keeps a grab flag. A press must start on the
 * button, the release acts only while it is still grabbed, and straying more than 10 pixels
 * outside the button's base size drops the grab. The toggles write straight to the shared
 * Resources.controls, onSound and onMusic fields, and the update loop applies onMusic to
 * Resources.MusicBg.
 */
package com.melnevik.extremeflight_hd.scenes;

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
import org.andengine.util.modifier.ease.EaseLinear;

public class MainOptions extends BaseScene {

	/**
	 * Arrow and turbo markers are kept as fields so the control toggle's handler can move them.
	 */
	private Sprite mArrow;
	private Sprite mTurbo;
	private RestartGameScene mRestartGameScene;
	private boolean showPopup;

	/**
	 * Y position of the title strip at the top of the popup.
	 */
	private final float P_Y_ISTRIP_UP = 55;

	@Override
	public void onAddedToActivity() {
		addBack();
		ExtremeFlightActivity activity = getExtremeFlightActivity();
		final Resources res = activity.getBomberResources();
		VertexBufferObjectManager vertexBufferObjectManager = activity
				.getVertexBufferObjectManager();
		// Touch areas are tried from the front-most one first.
		setOnAreaTouchTraversalFrontToBack();
		Sprite mBg = new Sprite(0, 0, res.main_level_bg,
				vertexBufferObjectManager);
		attachChild(mBg);

		// Right-aligned with a 20-pixel margin on a 1024-wide layout, and slides in from x = 1024
		// over 3 seconds.
		Sprite mTextOptions = new Sprite(1024
				- res.text_options.getWidth() - 20, P_Y_ISTRIP_UP,
				res.text_options, vertexBufferObjectManager);
		attachChild(mTextOptions);
		mTextOptions.registerEntityModifier(new MoveModifier(3.0f, 1024,
				1024 - res.text_options.getWidth() - 20,
				mTextOptions.getY(), mTextOptions.getY(),
				EaseElasticOut.getInstance()));

		Sprite mText = new Sprite((1024 - res.moption_text
				.getWidth()) / 2, 130, res.moption_text,
				vertexBufferObjectManager);
		attachChild(mText);

		// arrow marker, placed by the current control mode
		mArrow = new Sprite(512 - Resources.controls * 170- res.moption_arrow.getWidth() / 2, 208,
		res.moption_arrow, vertexBufferObjectManager);
		attachChild(mArrow);
	
	// turbo marker, on the opposite side of the arrow
		mTurbo = new Sprite(512 + Resources.controls * 170 -res.moption_turbo.getWidth() / 2, 247,
		res.moption_turbo, vertexBufferObjectManager);
		attachChild(mTurbo);

		// control mode toggle
		TiledSprite mCP = new TiledSprite((1024 - res.moption_cp
				.getWidth()) / 2, 200, res.moption_cp, vertexBufferObjectManager) {
			// True from a press on this button until the pointer strays out of bounds; a release
			// while it is false does nothing.
			boolean mGrabbed = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					mGrabbed = true;
					setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.isActionUp() && mGrabbed) {
					setCurrentTileIndex(0);
					Sound.playSound(res.SOUND_BUTTON);

					// Targets use the old controls value with the opposite sign from initial
					// placement, so each marker glides to the other's spot over 0.3 s. The
					// negation must come after these calls, or the markers would be sent to where
					// they already are.
					mArrow.registerEntityModifier(new MoveModifier(0.3f, mArrow.getX(), 512 + Resources.controls * 170 - mArrow.getWidth()/2, mArrow.getY(), mArrow.getY(), EaseLinear.getInstance()));
					mTurbo.registerEntityModifier(new MoveModifier(0.3f, mTurbo.getX(), 512 - Resources.controls * 170 - mTurbo.getWidth()/2, mTurbo.getY(), mTurbo.getY(), EaseLinear.getInstance()));

					Resources.controls = -Resources.controls;
				}
				// out of area
				if (pTouchAreaLocalX < -10
						|| pTouchAreaLocalX > getBaseWidth() + 10
						|| pTouchAreaLocalY < -10
						|| pTouchAreaLocalY > getBaseHeight() + 10) {
					mGrabbed = false;
					setCurrentTileIndex(0);
				}
				return true;
			}
		};
		registerTouchArea(mCP);
		attachChild(mCP);

		// sound toggle
		TiledSprite mSound = new TiledSprite((1024 - res.moption_sound
				.getWidth()) / 2, 400, res.moption_sound, vertexBufferObjectManager) {
			boolean mGrabbed = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					mGrabbed = true;
					// Tiles come in pairs: the idle tile is 0 when the sound is on and 2 when it
					// is off, and pressing adds one. A tap from 0 goes to 1 on down and to 2 on
					// release, landing on the off tile as onSound flips.
					setCurrentTileIndex((getCurrentTileIndex() + 1) % 4);
				} else if (pSceneTouchEvent.isActionUp() && mGrabbed) {
					setCurrentTileIndex((getCurrentTileIndex() + 1) % 4);
					Resources.onSound = !Resources.onSound;
					Sound.playSound(res.SOUND_BUTTON);
				}
				// out of area
				if (pTouchAreaLocalX < -10
						|| pTouchAreaLocalX > getBaseWidth() + 10
						|| pTouchAreaLocalY < -10
						|| pTouchAreaLocalY > getBaseHeight() + 10) {
					// undo the pressed state
					if (mGrabbed)
						setCurrentTileIndex((getCurrentTileIndex() - 1) % 4);
					mGrabbed = false;
				}
				return true;
			}
		};
		// The starting tile follows the stored setting: 0 for on, 2 for off.
		if(Resources.onSound) mSound.setCurrentTileIndex(0);
		else mSound.setCurrentTileIndex(2);
		registerTouchArea(mSound);
		attachChild(mSound);

		// music toggle
		TiledSprite mMusic = new TiledSprite(
				(1024 - res.moption_music.getWidth()) / 2,
				mSound.getY() + mSound.getHeight() + 20,
				res.moption_music, vertexBufferObjectManager) {
			boolean mGrabbed = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					mGrabbed = true;
					setCurrentTileIndex((getCurrentTileIndex() + 1) % 4);
				} else if (pSceneTouchEvent.isActionUp() && mGrabbed) {
					setCurrentTileIndex((getCurrentTileIndex() + 1) % 4);
					// Only the flag changes here; onManagedUpdate starts or pauses MusicBg on the
					// next frame.
					Resources.onMusic = !Resources.onMusic;
					Sound.playSound(res.SOUND_BUTTON);
				}
				// out of area
				if (pTouchAreaLocalX < -10
						|| pTouchAreaLocalX > getBaseWidth() + 10
						|| pTouchAreaLocalY < -10
						|| pTouchAreaLocalY > getBaseHeight() + 10) {
					// undo the pressed state
					if (mGrabbed)
						setCurrentTileIndex((getCurrentTileIndex() - 1) % 4);
					mGrabbed = false;
				}
				return true;
			}

		};
		if(Resources.onMusic) mMusic.setCurrentTileIndex(0);
		else mMusic.setCurrentTileIndex(2);
		registerTouchArea(mMusic);
		attachChild(mMusic);

		// restart game
		TiledSprite mRest = new TiledSprite(
				(1024 - res.moption_rest.getWidth()) / 2,
				mMusic.getY() + mMusic.getHeight() + 20,
				res.moption_rest, vertexBufferObjectManager) {
			boolean mGrabbed = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					mGrabbed = true;
					setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.isActionUp() && mGrabbed) {
					setCurrentTileIndex(0);
					Sound.playSound(res.SOUND_BUTTON);

					// Opens the restart confirmation on top of this popup.
					setPopup();
				}
				// out of area
				if (pTouchAreaLocalX < -10
						|| pTouchAreaLocalX > getBaseWidth() + 10
						|| pTouchAreaLocalY < -10
						|| pTouchAreaLocalY > getBaseHeight() + 10) {
					// undo the pressed state
					if (mGrabbed)
						setCurrentTileIndex(0);
					mGrabbed = false;
				}
				return true;
			}

		};
		registerTouchArea(mRest);
		attachChild(mRest);

		// Placed 20 pixels from the left and bottom of a 600-high layout, and slides in from just
		// off the left edge over 3 seconds.
		final TiledSprite mBack = new TiledSprite(20,
				600 - res.mlevel_back.getHeight()
						- 20, res.mlevel_back,
				vertexBufferObjectManager) {
			boolean mGrabbed = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
					mGrabbed = true;
					setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.isActionUp() && mGrabbed) {
					setCurrentTileIndex(0);
					Sound.playSound(res.SOUND_BUTTON);

					// Closes this popup and returns to the scene beneath it.
					getExtremeFlightActivity().hidePopup();
				}

				// out of area
				if (pTouchAreaLocalX < -10
						|| pTouchAreaLocalX > getBaseWidth() + 10
						|| pTouchAreaLocalY < -10
						|| pTouchAreaLocalY > getBaseHeight() + 10) {
					mGrabbed = false;
					setCurrentTileIndex(0);
				}
				return true;
			}

		};
		registerTouchArea(mBack);
		attachChild(mBack);
		mBack.registerEntityModifier(new MoveModifier(3.0f,
				-res.mlevel_back.getWidth(), 20, mBack
						.getY(), mBack.getY(), EaseElasticOut
						.getInstance()));

		// Enabled after all buttons exist; it sends each gesture's later events to the area
		// pressed on down, even once the pointer leaves it, which is what lets the out-of-area
		// checks see those positions.
		setTouchAreaBindingOnActionDownEnabled(true);

	}

	/**
	 * Builds a fresh RestartGameScene each time and shows it as a popup.
	 */
	public void setPopup() {
		mRestartGameScene = new RestartGameScene();
		getExtremeFlightActivity().showPopup(mRestartGameScene);
	}

	/**
	 * Caps the frame time and keeps the background music in line with the
	 * music setting.
	 */
	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// A 0.1 s frame is advanced as 0.04 s.
		super.onManagedUpdate((pSecondsElapsed > 0.04f) ? 0.04f
				: pSecondsElapsed);
		if (Resources.onMusic) {
			if (Resources.MusicBg.isPlaying() == false) {
				// Rewinds first, so music switched back on starts from the beginning of the track.
				Resources.MusicBg.seekTo(0);
				Resources.MusicBg.start();
			}
		}
		else {
			if(Resources.MusicBg.isPlaying()){
				Resources.MusicBg.pause();
			}
		}
	}

	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
		// Blending, culling and dithering are enabled before the children draw each frame.
		pGLState.enableBlend();
		pGLState.enableCulling();
		pGLState.enableDither();
		super.onManagedDraw(pGLState, pCamera);
	}

	@Override
	public void onBackPressed() {
		// The back key acts like the back button and hides the popup, rather than finishing the
		// activity as the main menu does.
		getExtremeFlightActivity().hidePopup();
	}
}
