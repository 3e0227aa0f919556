/*
 * Checks the main menu and what it leads to: the high-score board, options, the restart-game
 * prompt, the about links, quit, popups stacked over the menu, the rate dialog after Play, and
 * saving and restoring progress. Tests tap named points on the 1024x600 display and read the HUD,
 * started intents, shared preferences and the static Resources. A popup keeps the scene below it
 * in mBack, and Back returns to that scene. startAtRest and open wait for buttons to slide in
 * before tapping. play resets the dialog record and returns whatever dialog Play showed.
 */
package com.melnevik.extremeflight_hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnevik.extremeflight_hd.activity.ExtremeFlightActivity;
import com.melnevik.extremeflight_hd.scenes.MainAbout;
import com.melnevik.extremeflight_hd.scenes.MainLevelScene;
import com.melnevik.extremeflight_hd.scenes.MainMenuScene;
import com.melnevik.extremeflight_hd.scenes.MainOptions;
import com.melnevik.extremeflight_hd.scenes.QuitScene;
import com.melnevik.extremeflight_hd.scenes.RestartGameScene;
import com.scoreloop.client.android.ui.EntryScreenActivity;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import java.time.Duration;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

/** The main menu, its popups and screens, and the saved progress. */
public class MenuTest extends GameTest {
	// Tap points (HUD = window pixels on the 1024x600 test display).
	static final float[] PLAY = {700, 274}, SCORE = {700, 334}, OPTIONS = {700, 394}, ABOUT = {700, 454},
			QUIT = {700, 514};
	/**
	 * Options screen points; BACK is the back button shared by the screens.
	 */
	static final float[] CHANGE_POSITION = {512, 279}, SOUND = {512, 418}, MUSIC = {512, 475},
			RESTART_GAME = {512, 532}, BACK = {96, 556};
	/**
	 * The restart-game prompt's confirm and cancel.
	 */
	static final float[] RESTART = {341, 375}, CANCEL = {759, 375};
	/**
	 * The about screen's three link icons and the store button.
	 */
	static final float[] FACEBOOK = {332, 246}, TWITTER = {511, 246}, MAIL = {691, 246}, STORE = {512, 397};
	/**
	 * The quit prompt's yes and no.
	 */
	static final float[] YES = {361, 361}, NO = {662, 361};

	/** Starts the game and lets the main menu's buttons come to rest. */
	private void startAtRest() {
		start();
		// Five seconds, because the last menu button, quit, comes to rest at 5 s.
		run(5);
	}

	private void tap(final float[] p) {
		tap(p[0], p[1]);
	}

	/** Opens a popup or screen from the main menu and lets its back button slide in (3 s). */
	private HUD open(final float[] pButton, final Class<?> pExpected) {
		// Checks the exact class, then waits 3 s so the back button can be tapped.
		tap(pButton);
		assertSame(pExpected, hud().getClass());
		run(3);
		return hud();
	}

	private Intent nextStarted() {
		// Each call removes the next started intent from the queue, so a later call returns the
		// following one, or null.
		return shadowOf(activity).getNextStartedActivity();
	}

	static <T> T field(final Object pObject, final String pName) {
		// The return type is inferred at the call site, so a wrong type fails there with a cast
		// error.
		return ReflectionHelpers.getField(pObject, pName);
	}

	// ---------------------------------------------------------------- main menu

	@Test
	public void playOpensTheLevelSelectOnTheFurthestOpenLevel() {
		start();
		Resources.openZoneLevel[1][0] = true; // zone 2 open up to its level 3
		Resources.openZoneLevel[1][1] = true;
		Resources.openZoneLevel[1][2] = true;
		// the menu counts the open levels when it is built: build it anew on this progress
		activity.setBaseScene(new MainMenuScene());
		run(5);
		tap(PLAY);
		final HUD levels = hud();
		assertSame(MainLevelScene.class, levels.getClass());
		assertEquals(2, (int) field(levels, "nzone"));
		// The level select opens on zone 2's third level, the furthest open one, counted from 1.
		assertEquals(3, (int) field(levels, "nlevel"));
	}

	@Test
	public void mainMenuButtonsOpenTheirScreensAndBackFinishes() {
		startAtRest();
		final HUD menu = hud();
		tap(SCORE);
		// High score starts the score board activity and leaves the menu shown.
		final Intent scores = nextStarted();
		assertEquals(EntryScreenActivity.class.getName(), scores.getComponent().getClassName());
		assertSame(menu, hud());

		tap(OPTIONS);
		assertSame(MainOptions.class, hud().getClass());
		// Back closes options, quit and about; after about, the menu is compared only by class.
		activity.onBackPressed();
		assertSame(menu, hud());

		tap(QUIT);
		assertSame(QuitScene.class, hud().getClass());
		activity.onBackPressed();
		assertSame(menu, hud());

		tap(ABOUT);
		assertSame(MainAbout.class, hud().getClass());
		activity.onBackPressed();
		assertSame(MainMenuScene.class, hud().getClass());

		assertFalse(activity.isFinishing());
		// Five seconds later, Back on the menu itself finishes the activity.
		run(5);
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	// ---------------------------------------------------------------- high scores

	@Test
	public void highScoreOpensTheBoardWithTheScoresHandedToScoreloop() {
		// Clearing the singleton empties the board, which then lists only its title and "No scores
		// yet".
		ScoreloopManagerSingleton.destroy(); // a fresh process: the board is empty
		startAtRest();
		tap(SCORE);
		final Intent intent = nextStarted();
		assertEquals(EntryScreenActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("[High scores, No scores yet]", lines(Robolectric.buildActivity(EntryScreenActivity.class, intent).setup().get()));

		// A score posted in mode 0 appears on the next board as "mode 0: 42.5".
		ScoreloopManagerSingleton.get().onGamePlayEnded(42.5, 0);
		tap(SCORE);
		assertEquals("[High scores, mode 0: 42.5]", lines(Robolectric.buildActivity(EntryScreenActivity.class, nextStarted()).setup().get()));
	}

	private static String lines(final android.app.Activity pScreen) {
		// Joins the text of each row in the screen's first list as "[a, b]".
		final ViewGroup content = pScreen.findViewById(android.R.id.content);
		final LinearLayout list = (LinearLayout) content.getChildAt(0);
		final StringBuilder s = new StringBuilder("[");
		for (int i = 0; i < list.getChildCount(); i++) {
			s.append(i == 0 ? "" : ", ").append(((TextView) list.getChildAt(i)).getText());
		}
		return s.append("]").toString();
	}

	// ---------------------------------------------------------------- options

	@Test
	public void optionsSwapTheControlsAndToggleSoundAndMusic() {
		startAtRest();
		final HUD menu = hud();
		final MainOptions options = (MainOptions) open(OPTIONS, MainOptions.class);
		final Sprite arrow = field(options, "mArrow"), turbo = field(options, "mTurbo");
		// Each sprite is centred 170 px to the left or right of x 512. With controls 1 the arrow
		// is left and turbo right; -1 swaps them.
		final float arrowLeft = 512 - 170 - arrow.getWidth() / 2, arrowRight = 512 + 170 - arrow.getWidth() / 2;
		final float turboLeft = 512 - 170 - turbo.getWidth() / 2, turboRight = 512 + 170 - turbo.getWidth() / 2;
		assertEquals(1, Resources.controls);
		assertEquals(arrowLeft, arrow.getX(), 0.01f);
		assertEquals(turboRight, turbo.getX(), 0.01f);

		tap(CHANGE_POSITION);
		// Half a second lets the sprites slide to their new sides.
		run(0.5f);
		assertEquals(-1, Resources.controls);
		assertEquals(arrowRight, arrow.getX(), 0.01f);
		assertEquals(turboLeft, turbo.getX(), 0.01f);
		tap(CHANGE_POSITION);
		run(0.5f);
		assertEquals(1, Resources.controls);
		assertEquals(arrowLeft, arrow.getX(), 0.01f);
		assertEquals(turboRight, turbo.getX(), 0.01f);

		assertTrue(Resources.onSound);
		tap(SOUND);
		assertFalse(Resources.onSound);
		tap(SOUND);
		assertTrue(Resources.onSound);

		// the menu's track plays; turned off it pauses, turned on it starts again from 0
		assertTrue(Resources.onMusic);
		assertTrue(Resources.MusicBg.isPlaying());
		// Advances the main looper 400 ms so the playing track's position moves past 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertTrue(Resources.MusicBg.getCurrentPosition() > 0);
		// Music off pauses the track and keeps its position; on again restarts it from 0.
		tap(MUSIC);
		assertFalse(Resources.onMusic);
		assertFalse(Resources.MusicBg.isPlaying());
		assertTrue(Resources.MusicBg.getCurrentPosition() > 0);
		tap(MUSIC);
		assertTrue(Resources.onMusic);
		assertTrue(Resources.MusicBg.isPlaying());
		assertEquals(0, Resources.MusicBg.getCurrentPosition());

		// The back button and the Back key both return to the same menu instance.
		tap(BACK);
		assertSame(menu, hud());
		open(OPTIONS, MainOptions.class);
		activity.onBackPressed();
		assertSame(menu, hud());
	}

	// ---------------------------------------------------------------- restart the game

	@Test
	public void restartGameResetsTheProgressAndCancelGoesBackToTheOptions() {
		startAtRest();
		// Progress set before restarting, to be changed (or kept on cancel).
		Resources.COINS = 9000;
		Resources.openZoneLevel[0][4] = true;
		Resources.buyPlane[2] = Resources.openPlane[2] = true;
		Resources.N_PLANE = 3;
		final HUD menu = hud();
		final HUD options = open(OPTIONS, MainOptions.class);
		tap(RESTART_GAME);
		assertSame(RestartGameScene.class, hud().getClass());
		// Cancel returns to the same options instance and leaves the coins as they were.
		tap(CANCEL);
		assertSame(options, hud());
		assertEquals(9000, Resources.COINS);

		tap(RESTART_GAME);
		assertSame(RestartGameScene.class, hud().getClass());
		// Restart resets everything to a new game: 250 coins, plane 1, only level 1-1 open, only
		// plane 1 open and bought. It then shows a new main menu instance.
		tap(RESTART);
		assertEquals(250, Resources.COINS);
		assertEquals(1, Resources.N_PLANE);
		for (int z = 0; z < 4; z++) {
			for (int l = 0; l < 10; l++) {
				assertEquals(z == 0 && l == 0, Resources.openZoneLevel[z][l]);
			}
		}
		for (int p = 0; p < 5; p++) {
			assertEquals(p == 0, Resources.buyPlane[p]);
			assertEquals(p == 0, Resources.openPlane[p]);
		}
		assertSame(MainMenuScene.class, hud().getClass());
		assertNotSame(menu, hud());
		// the fresh menu is live: its options open again and Back closes them
		run(5);
		open(OPTIONS, MainOptions.class);
		activity.onBackPressed();
		assertSame(MainMenuScene.class, hud().getClass());
	}

	// ---------------------------------------------------------------- about

	@Test
	public void aboutStartsTheLinksAndBackReturnsToTheMenu() {
		startAtRest();
		open(ABOUT, MainAbout.class);
		// Each link tap starts one intent: view intents for the two links and the store, and a
		// send intent with address and subject for mail.
		tap(FACEBOOK);
		Intent intent = nextStarted();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.studio.example/r.php?s=fb&n=39&p=32", intent.getDataString());
		tap(TWITTER);
		intent = nextStarted();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.studio.example/r.php?s=tw&n=39&p=32", intent.getDataString());
		tap(MAIL);
		intent = nextStarted();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		assertEquals("support-android@studio.example", intent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Extreme Flight Premium HD 1.0.0", intent.getStringExtra(Intent.EXTRA_SUBJECT));
		tap(STORE);
		intent = nextStarted();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://search?q=pub:\"Sample Studio\"", intent.getDataString());
		// The queue is empty, so no link started a second intent.
		assertNull(nextStarted());
		tap(BACK);
		assertSame(MainMenuScene.class, hud().getClass());
	}

	// ---------------------------------------------------------------- quit

	@Test
	public void quitYesSavesAndFinishesNoAndBackStay() {
		startAtRest();
		final HUD menu = hud();
		tap(QUIT);
		assertSame(QuitScene.class, hud().getClass());
		// No and the Back key both close the prompt and keep the activity running.
		tap(NO);
		assertSame(menu, hud());
		tap(QUIT);
		activity.onBackPressed();
		assertSame(menu, hud());
		assertFalse(activity.isFinishing());

		Resources.COINS = 777;
		tap(QUIT);
		// Yes finishes the activity and kills the process. The coins set just before are in the
		// saved JSON, so the save happens before the kill.
		tap(YES);
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertTrue(activity.getPreferences(0).getString("Save", "").contains("\"coins\":777"));
	}

	// ---------------------------------------------------------------- popups and [B] buttons

	@Test
	public void aPopupKeepsTheSceneBelowUpdatedButUntouchedAndHidingShowsTheOneBelow() {
		start();
		final MainMenuScene menu = (MainMenuScene) hud();
		// The menu's last child is its quit button.
		final TiledSprite quit = (TiledSprite) menu.getChild(menu.getChildCount() - 1);
		run(3.2f); // options has come to rest (3 s), quit not yet (5 s)
		tap(OPTIONS);
		final MainOptions options = (MainOptions) hud();
		assertSame(MainOptions.class, options.getClass());
		// The options popup keeps the menu as its mBack.
		assertSame(menu, options.mBack);
		final float x = quit.getX();
		run(0.5f);
		// While options is shown, the menu below keeps updating, so quit is still sliding.
		assertTrue("the menu below still moves its buttons", quit.getX() != x);
		run(3);
		// Three more seconds and quit rests centred at x 700.
		assertEquals(700 - quit.getWidth() / 2, quit.getX(), 0.5f);
		// the menu's quit button lies under the popup's empty middle: it takes no touch
		tap(QUIT);
		assertSame(options, hud());

		tap(RESTART_GAME);
		final RestartGameScene restart = (RestartGameScene) hud();
		// A popup over a popup: restart keeps options as mBack, so two Backs unwind to the menu.
		assertSame(options, restart.mBack);
		activity.onBackPressed();
		assertSame(options, hud());
		activity.onBackPressed();
		assertSame(menu, hud());
	}

	@Test
	public void aPressThatSlidesOffABButtonDoesNothing() {
		startAtRest();
		open(OPTIONS, MainOptions.class);
		// sound: 174x37 at (425,400); slid 15 px above it, the release does nothing
		touch(MotionEvent.ACTION_DOWN, SOUND[0], SOUND[1]);
		touch(MotionEvent.ACTION_MOVE, SOUND[0], 385);
		touch(MotionEvent.ACTION_UP, SOUND[0], 385);
		assertTrue(Resources.onSound);
		// slid only 5 px off, it still counts
		touch(MotionEvent.ACTION_DOWN, SOUND[0], SOUND[1]);
		touch(MotionEvent.ACTION_MOVE, SOUND[0], 395);
		touch(MotionEvent.ACTION_UP, SOUND[0], 395);
		// The 5 px slide still counts, so sound is now off; Back then closes options.
		assertFalse(Resources.onSound);
		activity.onBackPressed();

		// quit's yes: 103x51 from x 310; slid 15 px past its right edge
		tap(QUIT);
		touch(MotionEvent.ACTION_DOWN, YES[0], YES[1]);
		touch(MotionEvent.ACTION_MOVE, 428, YES[1]);
		touch(MotionEvent.ACTION_UP, 428, YES[1]);
		// The release past yes's edge leaves the prompt open and the activity running.
		assertSame(QuitScene.class, hud().getClass());
		assertFalse(activity.isFinishing());
	}

	// ---------------------------------------------------------------- rate dialog after Play

	static final float[] RATE_IT = {879, 431}, SKIP = {156, 431}, NEVER = {509, 431};

	/** Lets the menu come to rest and touches Play; returns the dialog shown since, if any. */
	private Dialog play() {
		// Clears earlier dialogs so the result reflects only this Play; it is null when none was
		// shown.
		ShadowDialog.reset();
		run(5);
		tap(PLAY);
		assertSame(MainLevelScene.class, hud().getClass());
		return ShadowDialog.getLatestDialog();
	}

	private void backToMenu() {
		activity.onBackPressed();
		// Back from level select shows a main menu; only its class is checked.
		assertSame(MainMenuScene.class, hud().getClass());
	}

	/** Touches the dialog's window at a point of the display (the dialog fills it). */
	static void tapDialog(final Dialog pDialog, final float[] p) {
		final View view = pDialog.getWindow().getDecorView();
		for (final int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			final MotionEvent event = MotionEvent.obtain(0, 0, action, p[0], p[1], 0);
			// Down then up at the same point, each event recycled after dispatch.
			view.dispatchTouchEvent(event);
			event.recycle();
		}
		// Runs what the click queued on the main thread before the test reads the state.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private SharedPreferences prefs() {
		// The activity's private preferences, where both the save and the rate flags are stored.
		return activity.getPreferences(0);
	}

	@Test
	public void theSecondPlayShowsTheRateDialogAndRateItPaysAndTurnsItOff() {
		startAtRest();
		// The first Play shows nothing; it sets showFirstTime false and needToShowRateModule true.
		assertNull("the first Play only records the first showing", play());
		assertFalse(prefs().getBoolean("showFirstTime", true));
		assertTrue(prefs().getBoolean("needToShowRateModule", false));
		backToMenu();

		final Dialog dialog = play();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		assertEquals(250, Resources.COINS);
		// Rate it closes the dialog, adds 1000 coins, turns the flag off and opens the store page.
		// A third Play shows no dialog.
		tapDialog(dialog, RATE_IT);
		assertFalse(dialog.isShowing());
		assertEquals(1250, Resources.COINS);
		assertFalse(prefs().getBoolean("needToShowRateModule", true));
		final Intent market = nextStarted();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.melnevik.extremeflight_hd", market.getDataString());
		backToMenu();
		assertNull(play());
	}

	@Test
	public void skipShowsTheRateDialogAgainAndNeverTurnsItOff() {
		startAtRest();
		play();
		backToMenu();
		Dialog dialog = play();
		assertTrue(dialog.isShowing());
		// the dialog is the module's picture, scaled to the 1024x600 display
		assertEquals(1024, dialog.getWindow().getDecorView().getWidth());
		// A tap off the buttons leaves the dialog open.
		tapDialog(dialog, new float[] {500, 100}); // off its buttons: nothing
		assertTrue(dialog.isShowing());
		// Skip closes the dialog but keeps the flag, and starts nothing, so the next Play shows it
		// again.
		tapDialog(dialog, SKIP);
		assertFalse(dialog.isShowing());
		assertTrue(prefs().getBoolean("needToShowRateModule", false));
		assertNull(nextStarted());
		backToMenu();

		dialog = play();
		assertTrue(dialog.isShowing());
		// Never turns the flag off without coins or an intent, so the following Play shows no
		// dialog.
		tapDialog(dialog, NEVER);
		assertFalse(dialog.isShowing());
		assertFalse(prefs().getBoolean("needToShowRateModule", true));
		assertNull(nextStarted());
		assertEquals(250, Resources.COINS);
		backToMenu();
		assertNull(play());
	}

	// ---------------------------------------------------------------- progress

	@Test
	public void finishSavesTheProgressAndANewActivityRestoresIt() throws Exception {
		start();
		// Sets every saved field to a non-default value before finish writes the save.
		Resources.COINS = 4321;
		Resources.controls = -1;
		Resources.openZoneLevel[0][1] = Resources.openZoneLevel[1][0] = true;
		Resources.doneZoneLevel[0][0] = 1;
		Resources.openStar[0][0] = 3;
		Resources.openTime[0][0] = 42.5f;
		Resources.openBalloon[0][1] = 17;
		Resources.openBonusTime[0][4] = 5;
		Resources.openBonusRing[0][4] = 6;
		Resources.openPlane[1] = Resources.buyPlane[1] = true;
		Resources.N_PLANE = 2;
		Resources.P_FEATURE[1][2] = 3;
		Resources.strInap.add("0|today|$0.99");
		Resources.COUNT_INAP = 1;
		activity.finish();
		final JSONObject save = new JSONObject(activity.getPreferences(0).getString("Save", ""));
		assertEquals(4321, save.getInt("coins"));

		// Resetting the statics stands in for a new process, and create alone then reads the save
		// back into them. Fields left at defaults, such as level 1-3 and plane 3, must still be
		// unset.
		Resources.restartGame(); // a new process
		final ExtremeFlightActivity next = Robolectric.buildActivity(ExtremeFlightActivity.class).create().get();
		assertNotSame(activity, next);
		assertEquals(4321, Resources.COINS);
		assertEquals(-1, Resources.controls);
		assertTrue(Resources.openZoneLevel[0][1] && Resources.openZoneLevel[1][0]);
		assertFalse(Resources.openZoneLevel[0][2]);
		assertEquals(1, Resources.doneZoneLevel[0][0]);
		assertEquals(3, Resources.openStar[0][0]);
		assertEquals(42.5f, Resources.openTime[0][0], 0);
		assertEquals(17, Resources.openBalloon[0][1]);
		assertEquals(5, Resources.openBonusTime[0][4]);
		assertEquals(6, Resources.openBonusRing[0][4]);
		assertTrue(Resources.openPlane[1] && Resources.buyPlane[1]);
		assertFalse(Resources.openPlane[2] || Resources.buyPlane[2]);
		assertEquals(2, Resources.N_PLANE);
		assertEquals(3, Resources.P_FEATURE[1][2]);
		assertEquals(1, Resources.COUNT_INAP);
		assertEquals("[0|today|$0.99]", Resources.strInap.toString());
	}

	@Test
	public void withoutASaveTheGameStartsNew() {
		Resources.restartGame();
		// Values set after the reset must be overwritten, showing that create without a save
		// starts a new game instead of keeping the statics.
		Resources.COINS = 999;
		Resources.openZoneLevel[2][0] = true;
		Robolectric.buildActivity(ExtremeFlightActivity.class).create().get();
		assertEquals(250, Resources.COINS);
		assertFalse(Resources.openZoneLevel[2][0]);
		assertTrue(Resources.openZoneLevel[0][0]);
		assertEquals(1, Resources.N_PLANE);
		assertTrue(Resources.onSound && Resources.onMusic);
	}

	@Test
	public void pauseTurnsSoundAndMusicOffAndResumeBackOn() {
		startAtRest();
		assertTrue(Resources.MusicBg.isPlaying());
		// onPause turns sound and music off and pauses the track; onResume turns both back on.
		ReflectionHelpers.callInstanceMethod(activity, "onPause");
		assertFalse(Resources.onSound);
		assertFalse(Resources.onMusic);
		assertFalse(Resources.MusicBg.isPlaying());
		ReflectionHelpers.callInstanceMethod(activity, "onResume");
		// Stopped again so that run keeps stepping the engine by hand; a tenth of a second later
		// the track is playing.
		activity.getEngine().stop();
		assertTrue(Resources.onSound);
		assertTrue(Resources.onMusic);
		run(0.1f);
		assertTrue(Resources.MusicBg.isPlaying());
	}
}
