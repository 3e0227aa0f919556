/*
 * Drives a whole flight through the GameTest helpers: it opens levels, taps through main menu,
 * level select and hangar into a GameScene, then checks the pause menu and its countdown, the
 * info-strip buttons and the popup that ends a level. Taps are screen coordinates, and each
 * button's meaning is fixed by the scene or state asserted after it. Resources is static, so music
 * and sound flags set in one level still hold in the next.
 */
package com.melnevik.extremeflight_hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;

import com.melnevik.extremeflight_hd.scenes.GameScene;
import com.melnevik.extremeflight_hd.scenes.GoScene;
import com.melnevik.extremeflight_hd.scenes.MainHangar;
import com.melnevik.extremeflight_hd.scenes.MainLevelScene;
import com.melnevik.extremeflight_hd.scenes.MainMenuScene;
import com.melnevik.extremeflight_hd.scenes.MainOptions;
import com.melnevik.extremeflight_hd.scenes.PauseScene;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Pause menu and countdown, level-completed popup, info-strip toggles. */
public class PauseTest extends GameTest {
	/** Starts the game with every level of zone 1 open, then play in the main menu. */
	private GameScene start(final int pLevel) {
		start();
		// Index 0 of the first dimension is the first zone; opening all ten of its levels lets
		// fly() reach any level from 1 to 10.
		for (int l = 0; l < 10; l++) Resources.openZoneLevel[0][l] = true;
		run(5);
		tap(700, 274);
		return fly(pLevel);
	}

	/** From level select: the level, then play in the hangar. */
	private GameScene fly(final int pLevel) {
		// Levels sit in a grid of five columns: (pLevel - 1) % 5 picks the x, and levels 6 to 10
		// use the lower row, so level 7 gives index 1 and a tap at 431, 452.
		tap(new float[] {281, 431, 581, 731, 881}[(pLevel - 1) % 5], pLevel <= 5 ? 317 : 452);
		return hangarPlay();
	}

	private GameScene hangarPlay() {
		// The hangar gets half a second before play is tapped; the cast fails if that tap did not
		// start a flight.
		run(0.5f);
		tap(930, 557);
		return (GameScene) hud();
	}

	private void back() {
		// A full press, down then up; the short run lets the scene act on it before the caller
		// asserts.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		run(0.02f);
	}

	private void assertShown(final Class<?> pScene) {
		assertSame(pScene, hud().getClass());
	}

	@Test
	public void pauseStopsTheFlightAndResumeCountsDownThenGoesOn() {
		final GameScene game = start(1);
		run(1);
		tap(771, 26);
		assertShown(PauseScene.class);
		assertTrue(game.mPause);
		// Position and level clock are taken while paused, so both can be shown to stand still.
		final float x = game.Plain.xP, time = game.InfoStrip.COUNT_TIME;
		run(1);
		assertEquals(x, game.Plain.xP, 0);
		// The first pause-menu button resumes through the GoScene countdown, not at once.
		tap(512, 189);
		assertShown(GoScene.class);
		// At 3.3 s the countdown is still shown and the clock has not moved; by 3.7 s the same
		// GameScene is back, so the countdown ends between those times.
		run(3.3f);
		assertShown(GoScene.class);
		assertEquals(time, game.InfoStrip.COUNT_TIME, 0);
		run(0.4f);
		assertSame(game, hud());
		assertFalse(game.mPause);
		run(1);
		assertTrue(game.Plain.xP > x && game.InfoStrip.COUNT_TIME > time);
		// a second pause, by the Back key; Back in the pause menu resumes at once
		back();
		assertShown(PauseScene.class);
		assertTrue(game.mPause);
		back();
		assertSame(game, hud());
		assertFalse(game.mPause);
	}

	@Test
	public void pauseMenuButtonsLeaveTheFlight() {
		final GameScene game = start(2);
		// each new level, level select and menu releases the music player it replaces
		MediaPlayer music = Resources.MusicBg;
		tap(771, 26);
		// Restart gives a new GameScene on the same level, and the player taken before it is
		// released.
		tap(512, 252);
		assertNotSame(game, hud());
		assertEquals(2, ((GameScene) hud()).nlevel);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
		tap(771, 26);
		tap(512, 378);
		assertShown(MainHangar.class);
		hangarPlay();
		// hangarPlay() began a new flight, so its player is taken again before leaving it.
		music = Resources.MusicBg;
		tap(771, 26);
		tap(512, 315);
		assertShown(MainLevelScene.class);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
		fly(2);
		music = Resources.MusicBg;
		tap(771, 26);
		tap(512, 504);
		assertShown(MainMenuScene.class);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
	}

	@Test
	public void optionsFromThePauseMenuApplyToTheFlight() {
		final GameScene game = start(1);
		tap(771, 26);
		// The three option taps below turn sound and music off and set controls to -1; 96, 556
		// then returns to the pause menu.
		tap(512, 441);
		assertShown(MainOptions.class);
		tap(512, 279);
		tap(512, 418);
		tap(512, 475);
		run(3);
		tap(96, 556);
		assertShown(PauseScene.class);
		run(0.1f);
		assertEquals(-1, Resources.controls);
		assertFalse(Resources.onSound || Resources.onMusic || Resources.MusicBg.isPlaying());
		// Tile 1 is the off face of a strip button, tile 0 the on face.
		assertEquals(1, game.InfoStrip.mSound.getCurrentTileIndex());
		assertEquals(1, game.InfoStrip.mMusic.getCurrentTileIndex());
		back();
		// the arrows are now on the right: up at x 956
		touch(0, 956, 369);
		assertTrue(GameScene.bUp);
	}

	@Test
	public void stripTogglesMusicAndSound() {
		final GameScene game = start(1);
		// The two strip buttons left of pause switch music and sound.
		tap(611, 26);
		tap(681, 26);
		assertFalse(Resources.onMusic || Resources.onSound);
		assertEquals(1, game.InfoStrip.mMusic.getCurrentTileIndex());
		assertEquals(1, game.InfoStrip.mSound.getCurrentTileIndex());
		run(0.1f);
		assertFalse(Resources.MusicBg.isPlaying());
		// on a bonus level the buttons sit 120 px further left
		tap(771, 26);
		// Pause, then level select, to reach level 5, a bonus level.
		tap(512, 315);
		final GameScene bonus = fly(5);
		tap(491, 26);
		tap(561, 26);
		// The flags are static, so these taps turn back on what the first level turned off.
		assertTrue(Resources.onMusic && Resources.onSound);
		assertEquals(0, bonus.InfoStrip.mMusic.getCurrentTileIndex());
		assertEquals(0, bonus.InfoStrip.mSound.getCurrentTileIndex());
		tap(651, 26);
		assertShown(PauseScene.class);
	}

	@Test
	public void levelCompletedSharesTheBalloonCountThenGoesToTheNextLevel() {
		final GameScene game = start(5);
		// Level 5 ends within 15 s with no input.
		run(15);
		assertTrue(game.showPopup);
		// The left popup button posts through activity.facebook: a toast, and a post counting the
		// balloons.
		tap(387, 516);
		assertEquals("Tnx!", ShadowToast.getTextOfLatestToast());
		assertTrue(lastPost().getString("description").contains("I burst 3 balloons!"));
		// The middle button starts a VIEW intent, the right one a SEND mail with the same text.
		tap(512, 516);
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
		tap(636, 516);
		final Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertNotNull(mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("I burst 3 balloons!"));
		tap(827, 419);
		assertEquals(6, ((GameScene) hud()).nlevel);
	}

	/** With no input level 1-1 finishes at about 14.5 s. */
	@Test
	public void onANormalLevelTheSharedTextGivesTheTimeThenSelectLevel() {
		final GameScene game = start(1);
		run(20);
		assertTrue(game.showPopup);
		tap(387, 516);
		// (?s) lets .* cross line breaks; the time is 0:14 or 0:15 plus a fraction.
		assertTrue(lastPost().getString("description").matches("(?s).*My time is 0:1[45]\\.\\d+!.*"));
		tap(636, 516);
		assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).matches("(?s).*My time is 0:1[45]\\.\\d+!.*"));
		tap(210, 420);
		assertShown(MainLevelScene.class);
	}

	@Test
	public void afterLevel10ReplayFliesItAgainAndNextOpensTheNextZone() throws Exception {
		final GameScene game = start(10);
		// The second zone's first level is opened before the flight ends.
		Resources.openZoneLevel[1][0] = true;
		run(15);
		// Replay builds a new GameScene on level 10.
		tap(512, 419);
		final GameScene again = (GameScene) hud();
		assertNotSame(game, again);
		assertEquals(10, again.nlevel);
		run(15);
		tap(827, 419);
		assertShown(MainLevelScene.class);
		// nzone is private, so it is read by reflection; 2 means the second zone is shown.
		final Field zone = MainLevelScene.class.getDeclaredField("nzone");
		zone.setAccessible(true);
		assertEquals(2, zone.get(hud()));
	}

	private Bundle lastPost() {
		try {
			// mLastPost holds a copy of the Bundle last given to dialog().
			final Field post = activity.facebook.getClass().getDeclaredField("mLastPost");
			post.setAccessible(true);
			return (Bundle) post.get(activity.facebook);
		} catch (final ReflectiveOperationException e) {
			// A failed lookup fails the test, so callers need not declare the exception.
			throw new AssertionError(e);
		}
	}
}
