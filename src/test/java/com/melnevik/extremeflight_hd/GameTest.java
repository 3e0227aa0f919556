package com.melnevik.extremeflight_hd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.melnevik.extremeflight_hd.activity.ExtremeFlightActivity;
import com.melnevik.extremeflight_hd.scenes.GameScene;
import com.melnevik.extremeflight_hd.scenes.MainMenuScene;

import org.andengine.engine.camera.hud.HUD;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts the game as its host does, then drives it with touches and frames of the engine. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	protected ExtremeFlightActivity activity;

	@Before
	public void hostKnowsTheMedia() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		// The flight controls are static: no finger of an earlier test is still down.
		GameScene.bUp = GameScene.bDown = GameScene.bTurbo = false;
	}

	/** Launches the activity and lets its own update thread run until the main menu shows. */
	protected void start() {
		activity = Robolectric.buildActivity(ExtremeFlightActivity.class).setup().get();
		HUD shown = null;
		final long end = SystemClock.uptimeMillis() + 60000;
		while (!(shown instanceof MainMenuScene) && SystemClock.uptimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (hud() != shown) {
				shown = hud();
				System.out.println("Scene shown: " + (shown == null ? "none" : shown.getClass().getSimpleName()));
			}
			try {
				Thread.sleep(20);
			} catch (final InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue("the main menu shows", shown instanceof MainMenuScene);
		activity.getEngine().stop();
	}

	protected HUD hud() {
		return activity.getCamera().getHUD();
	}

	/** Steps the stopped engine through the given seconds, 50 frames a second. */
	protected void run(final float pSeconds) {
		for (int i = 0; i < Math.round(pSeconds * 50); i++) {
			activity.getEngine().onUpdate(20000000L);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	protected void touch(final int pAction, final float pX, final float pY) {
		final View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		final long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, pAction, pX, pY, 0));
		run(0.02f);
	}

	protected void tap(final float pX, final float pY) {
		touch(MotionEvent.ACTION_DOWN, pX, pY);
		touch(MotionEvent.ACTION_UP, pX, pY);
	}
}
