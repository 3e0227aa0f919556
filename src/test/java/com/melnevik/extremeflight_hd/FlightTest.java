/*
 * Plays flying levels through the shared engine harness: each test starts the game, reaches a
 * level through the menus or builds the scene directly, then advances the stopped engine in 0.02 s
 * frames while sending single-finger or two-finger touches. Assertions read the plane, the info
 * strip and the static Resources progress. The field g holds the scene under test; enter, meet and
 * the level loop set it, and tests that restart a level reassign it from hud(). until polls a
 * condition frame by frame and fails once its time runs out. meet steers toward a moving target by
 * choosing an arrow from the angle between heading and bearing.
 */
package com.melnevik.extremeflight_hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnevik.extremeflight_hd.objects.Barrel;
import com.melnevik.extremeflight_hd.objects.Ring;
import com.melnevik.extremeflight_hd.scenes.GameScene;
import com.scoreloop.client.android.ui.EntryScreenActivity;
import com.scoreloop.client.android.ui.ScoreloopManager;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
import com.scoreloop.client.android.ui.ShowResultOverlayActivity;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Flying levels: controls, rings, crashes, the results, bonus levels and the level files. */
public class FlightTest extends GameTest {
	/**
	 * The pointer index 1 sits in the action's index bits, so the view reads the second finger as
	 * the one that went down. ACTION_POINTER_DOWN on its own would name pointer 0.
	 */
	private static final int POINTER_1_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
	private static final int POINTER_1_UP = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
	/**
	 * A field, not a local, because it is reassigned after a level restarts and the lambdas passed
	 * to until read it.
	 */
	private GameScene g;

	@Test
	public void noInputFliesLevelArrowsTurnTurboSpeedsUpTwoFingersCount() {
		start();
		enter(1);
		// After one second with no touch, the plane keeps heading 0 and stays at y 300.
		run(1);
		assertEquals(0, g.Plain.w, 0);
		assertEquals(300, g.Plain.yP, 0);
		final float x0 = g.Plain.xP;
		run(0.5f);
		// Distance covered in half a second without turbo; it is the baseline for the turbo check
		// below.
		final float slow = g.Plain.xP - x0;
		assertEquals(0, g.Plain.w, 0);
		// One finger on the turbo point sets bTurbo, and the next half second must cover more than
		// 1.3 times the baseline.
		fingers(MotionEvent.ACTION_DOWN, 959, 519);
		assertTrue(GameScene.bTurbo);
		final float x1 = g.Plain.xP;
		run(0.5f);
		assertTrue(g.Plain.xP - x1 > 1.3f * slow);
		// Finger 0 stays on turbo while finger 1 lands on the up arrow, so both flags must be set
		// at once; the scene tracks each pointer separately.
		fingers(POINTER_1_DOWN, 959, 519, 62, 369);
		assertTrue(GameScene.bTurbo && GameScene.bUp);
		run(0.5f);
		// With up and turbo held for half a second, w rises above 3π/2 and y drops below 290 from
		// its start at 300.
		assertTrue(g.Plain.w > 3 * Math.PI / 2 && g.Plain.yP < 290);
		// Lifting only pointer 1 clears bUp but keeps turbo; the final ACTION_UP of finger 0 then
		// clears turbo.
		fingers(POINTER_1_UP, 959, 519, 62, 369);
		assertTrue(GameScene.bTurbo && !GameScene.bUp);
		fingers(MotionEvent.ACTION_UP, 959, 519);
		assertFalse(GameScene.bTurbo);
		// A single touch on the lower arrow sets bDown, and within 0.3 s w grows, turning the
		// heading the other way from up.
		touch(MotionEvent.ACTION_DOWN, 62, 522);
		assertTrue(GameScene.bDown && !GameScene.bUp);
		final float w = g.Plain.w;
		run(0.3f);
		assertTrue(g.Plain.w > w);
	}

	@Test
	public void ringsScoreTenThenFifteenTimesTurboAndARingEdgeEjectsThePilot() {
		start();
		enter(1);
		// The first ring, reached within 6 s with no input, is worth 10.
		until(() -> g.Plain.N_ONRING == 1, 6);
		assertEquals(10, g.Plain.N_SCORE);
		// Turbo is held for the second ring, which adds 15 times 2, giving 10 + 30 = 40 in total.
		touch(MotionEvent.ACTION_DOWN, 959, 519);
		until(() -> g.Plain.N_ONRING == 2, 5);
		assertEquals(10 + 15 * 2, g.Plain.N_SCORE);
		touch(MotionEvent.ACTION_UP, 959, 519);
		// climb lifts the flight line about 40 px, so the plane meets the next ring's edge and the
		// pilot ejects (state) with the ring count still at 2.
		climb();
		until(() -> g.Plain.state, 6);
		assertEquals(2, g.Plain.N_ONRING);
		// Keeps the crashed scene, because hud() is replaced by a fresh GameScene and the lambda
		// needs a final reference.
		final GameScene flown = g;
		until(() -> hud() != flown, 10);
		// By the time the scene is replaced, the ejected pilot has fallen below the road sprite's
		// y plus 106.
		assertTrue(flown.Plain.Jump.yP > flown.mBgRoad.getY() + 106);
		assertTrue(hud() instanceof GameScene);
	}

	@Test
	public void groundCrashFinesOnceAndRestartsThreeSecondsLater() {
		start();
		// -1 swaps the control sides, so the point at x 956 is the down arrow here, not turbo.
		Resources.controls = -1;
		enter(1);
		run(1);
		touch(MotionEvent.ACTION_DOWN, 956, 522);
		assertTrue(GameScene.bDown && !GameScene.bTurbo);
		// Holding down for 0.9 s dives the plane into the ground (stateDown).
		run(0.9f);
		touch(MotionEvent.ACTION_UP, 956, 522);
		until(() -> g.Plain.stateDown, 5);
		run(0.1f);
		// The fine is taken once from the 250 starting coins, and one life is lost, leaving 4.
		assertEquals(250 - Resources.FINE, Resources.COINS);
		assertEquals(4, g.N_LIVES);
		// The crashed scene is still shown about 2.8 s after the crash, and a new GameScene
		// replaces it by 3.3 s. The coins are unchanged, so the restart charges no second fine.
		run(2.7f);
		assertSame(g, hud());
		run(0.5f);
		assertNotSame(g, hud());
		assertTrue(hud() instanceof GameScene);
		assertEquals(250 - Resources.FINE, Resources.COINS);
	}

	/** Level 1-6 has a tree at x 1000: a short dive meets it above the ground. */
	@Test
	public void aRoadObjectExplodesThePlaneAboveTheGround() {
		start();
		// Array indexes are level minus one: this opens level 6 of zone 1.
		Resources.openZoneLevel[0][5] = true;
		enter(6);
		// Waits until the plane has flown to x 500, then a 0.3 s dive ends the flight with
		// stateDown and no ejection. At that moment the plane is left of the tree and above y 600.
		until(() -> g.Plain.xP >= 500, 10);
		touch(MotionEvent.ACTION_DOWN, 62, 522);
		run(0.3f);
		touch(MotionEvent.ACTION_UP, 62, 522);
		until(() -> g.Plain.stateDown, 6);
		assertFalse(g.Plain.state);
		assertTrue(g.Plain.xP < g.Tree_1.xP && g.Plain.yP < 600);
		run(0.1f);
		assertEquals(250 - Resources.FINE, Resources.COINS);
	}

	@Test
	public void finishGivesStarsCoinsBestTimeNextLevelZoneAndScore() {
		start();
		for (int j = 1; j < 10; j++) {
			// Zone 1's other levels hold 8 × 2 + 1 = 17 stars. With 3 stars from level 1 the total
			// reaches 20, which opens zone 2.
			Resources.openStar[0][j] = j < 9 ? 2 : 1;
		}
		// every other level done, with plane 2, in 10 s: the all-zones and zone 1 totals are posted
		for (int i = 0; i < 40; i++) {
			Resources.doneZoneLevel[i / 10][i % 10] = i == 0 ? 0 : 2;
			Resources.openTime[i / 10][i % 10] = i == 0 ? 0 : 10;
		}
		enter(1);
		// The result popup appears within 25 s of flying with no input.
		until(() -> g.showPopup, 25);
		assertTrue(g.Plain.stateFin);
		final float time = g.InfoStrip.COUNT_TIME;
		assertEquals(14.5f, time, 0.3f);
		assertEquals(3, g.InfoStrip.COUNT_STARS);
		assertEquals(3, Resources.openStar[0][0]);
		assertEquals(time, Resources.openTime[0][0], 0);
		// The time bonus is (20 − time) × 10, truncated. For example, 14.5 s gives 55 and 250 +
		// 1000 + 55 × 30 = 2900 coins; the rate is 50 per point when it rains.
		assertEquals((int) ((20 - time) * 10), g.InfoStrip.N_TIMEBONUS);
		assertEquals(250 + 1000 + g.InfoStrip.N_TIMEBONUS * (g.israin ? 50 : 30), Resources.COINS);
		// The next level, zone 2's first level and plane 2 open, and the strip flags the new
		// plane.
		assertTrue(Resources.openZoneLevel[0][1]);
		assertTrue(Resources.openZoneLevel[1][0] && Resources.openPlane[1] && g.InfoStrip.newPlane);
		// The last three posted scores are mode 0, mode 1 and mode 5. Mode 0 is the all-zones
		// total: 39 levels × 10 s = 390, plus this time. Mode 1 is zone 1's total: 9 × 10 = 90,
		// plus this time. Mode 5 is this level's time alone.
		final List<ScoreloopManager.Score> scores = ScoreloopManagerSingleton.getScores();
		assertEquals(0, scores.get(scores.size() - 3).getMode());
		assertEquals(390 + time, scores.get(scores.size() - 3).getScore(), 1e-3);
		assertEquals(1, scores.get(scores.size() - 2).getMode());
		assertEquals(90 + time, scores.get(scores.size() - 2).getScore(), 1e-3);
		assertEquals(5, ScoreloopManagerSingleton.getLastScore().getMode());
		assertEquals(time, ScoreloopManagerSingleton.getLastScore().getScore(), 1e-6);
		// The result overlay activity is started, and a fresh score board lists this level's time
		// as its last row.
		final Intent overlay = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShowResultOverlayActivity.class.getName(), overlay.getComponent().getClassName());
		final ViewGroup list = (ViewGroup) ((ViewGroup) Robolectric.buildActivity(EntryScreenActivity.class).setup().get()
				.findViewById(android.R.id.content)).getChildAt(0);
		final String last = ((TextView) list.getChildAt(list.getChildCount() - 1)).getText().toString();
		assertEquals("mode 5: " + (double) time, last);
	}

	@Test
	public void bonusLevelCountsBalloonsAndEndsAtThreeStarCount() {
		start();
		Resources.openZoneLevel[0][4] = true;
		enter(5);
		// Level 5 is a bonus level: it counts balloons and runs a timer down from 30.
		assertTrue(g.bonus);
		until(() -> g.Plain.N_ONBALLOON == 1, 5);
		// After the first balloon the clock is below 30 s and the level is not yet finished.
		assertTrue(g.InfoStrip.COUNT_TIME < 30 && !g.Plain.stateFin);
		until(() -> g.Plain.stateFin, 10);
		assertEquals(3, g.Plain.N_ONBALLOON);
		// The third balloon ends the level after about 9.6 s, leaving about 20.4 s on the clock.
		assertEquals(30 - 9.6f, g.InfoStrip.COUNT_TIME, 0.5f);
		assertEquals(3, g.InfoStrip.COUNT_STARS);
		assertEquals(3, Resources.openStar[0][4]);
		// Balloon counts are stored per bonus level of the zone; level 5 is slot 0.
		assertEquals(3, Resources.openBalloon[0][0]);
		// Coins are the 250 start, plus 500, plus 50 per balloon: 3 × 50 = 150.
		assertEquals(250 + 500 + 3 * 50, Resources.COINS);
	}

	@Test
	public void bonusRoundEndsAtZeroSecondsWithOneStarForOneBalloon() {
		start();
		Resources.openZoneLevel[0][9] = true;
		// Level 10 is the zone's second bonus level, stored in balloon slot 1.
		enter(10);
		until(() -> g.Plain.N_ONBALLOON == 1, 5);
		// Climbing after the first balloon misses the rest, so the timer runs to 0 and one balloon
		// earns one star.
		climb();
		until(() -> g.Plain.stateFin, 30);
		assertEquals(0, g.InfoStrip.COUNT_TIME, 0);
		assertEquals(1, g.Plain.N_ONBALLOON);
		assertEquals(1, g.InfoStrip.COUNT_STARS);
		assertEquals(1, Resources.openBalloon[0][1]);
		assertEquals(250 + 500 + 50, Resources.COINS);
	}

	/** The thresholds a level file gives are set on the scene, as LevelCreator does. */
	@Test
	public void starThresholdsFirstCoinsOnceSlowerReplayKeepsBestTimeNoZoneBelowTwenty() {
		// The thresholds are set right after the scene is built, before it has flown long enough
		// to finish.
		start();
		for (int j = 1; j < 10; j++) {
			Resources.openStar[0][j] = j < 9 ? 2 : 1;
		}
		enter(1);
		g.TIME_THREE_STARS = 5;
		g.TIME_TWO_STARS = 15;
		touch(MotionEvent.ACTION_DOWN, 959, 519);
		until(() -> g.Plain.stateFin, 20);
		touch(MotionEvent.ACTION_UP, 959, 519);
		final float best = g.InfoStrip.COUNT_TIME;
		// The turbo run takes two stars under thresholds 5 and 15, adding 1000 plus a time bonus
		// of 3 × 30. Zone 2 stays shut because 17 + 2 = 19 stars is below 20.
		assertEquals(2, g.InfoStrip.COUNT_STARS);
		assertEquals(250 + 1000 + 3 * 30, Resources.COINS);
		assertFalse(Resources.openZoneLevel[1][0]);
		until(() -> g.showPopup, 10);
		final GameScene first = g;
		// The popup point restarts the level with a new GameScene, which the next line reads back
		// from hud().
		tap(512, 419);
		g = (GameScene) hud();
		assertNotSame(first, g);
		g.TIME_THREE_STARS = 5;
		g.TIME_TWO_STARS = 10;
		// The second run, without turbo, is slower and earns one star under a two-star limit of
		// 10. The saved stars (2), the best time and the coins stay as they were.
		until(() -> g.Plain.stateFin, 20);
		run(0.1f);
		assertTrue(g.InfoStrip.COUNT_TIME > best);
		assertEquals(1, g.InfoStrip.COUNT_STARS);
		assertEquals(2, Resources.openStar[0][0]);
		assertEquals(best, Resources.openTime[0][0], 0);
		assertEquals(250 + 1000 + 3 * 30, Resources.COINS);
		assertFalse(Resources.openZoneLevel[1][0]);
	}

	@Test
	public void everyLevelFileLoadsAndIsFinishedWithNoInput() {
		start();
		for (int zone = 1; zone <= 4; zone++) {
			for (int level = 1; level <= 10; level++) {
				// Builds each scene directly and shows it as the base scene, skipping the menus.
				g = new GameScene(zone, level);
				activity.setBaseScene(g);
				final String name = zone + "_" + level;
				// Every level whose number is divisible by 5 is a bonus level except 4-10, because
				// zone × level reaches 40 there.
				assertEquals(name, level % 5 == 0 && zone * level < 40, g.bonus);
				// With no input, each level must end within 40 s by finishing, not by ejection or
				// explosion. A normal level must pass all its rings; a bonus level must collect 3
				// balloons.
				until(() -> g.Plain.stateFin || g.Plain.state || g.Plain.stateDown, 40);
				assertTrue(name, g.Plain.stateFin && !g.Plain.state && !g.Plain.stateDown);
				assertTrue(name, g.bonus ? g.Plain.N_ONBALLOON == 3 : g.N_RING > 0 && g.Plain.N_ONRING == g.N_RING);
			}
		}
	}

	/** Levels 1-3, 2-3, 1-2, 2-2, 3-2, 3-3, 4-2 and 4-3 hold one of each obstacle kind, off the level line. */
	@Test
	public void steeringIntoEachObstacleKindEndsTheFlight() {
		start();
		// The last argument says the airship and balloon ship end the flight by ejecting the pilot
		// (state). The other kinds end it by an explosion (stateDown).
		meet(1, 3, s -> new Matic.MPoint(s.Airship.xC, s.Airship.yC), true);
		meet(2, 3, s -> new Matic.MPoint(s.Balloonship.xC, s.Balloonship.yC), true);
		meet(1, 2, s -> centre(s.Barrel.cPoint), false);
		// g is still level 1-2's scene here, which holds three barrels.
		assertEquals(3, g.arr.stream().filter(o -> o instanceof Barrel).count());
		meet(2, 2, s -> centre(s.Container.cPoint), false);
		meet(3, 2, s -> centre(s.Tower.cPoint), false);
		meet(3, 3, s -> centre(s.Hangar_1.cPoint), false);
		meet(4, 2, s -> centre(s.CTower.cPoint), false);
		meet(4, 3, s -> new Matic.MPoint(s.Hangar_2.xC, s.Hangar_2.yC), false);
	}

	/**
	 * Loads the level as the game does, flies through the rings before the object, then holds the
	 * arrow that turns the plane toward the object; the flight must end there, above the ground.
	 */
	private void meet(final int zone, final int level, final Function<GameScene, Matic.MPoint> target, final boolean jump) {
		final String name = zone + "_" + level;
		g = new GameScene(zone, level);
		activity.setBaseScene(g);
		// One tenth of a second of frames, so the level's objects exist before the target is read.
		run(0.1f);
		Matic.MPoint t = target.apply(g);
		float before = 0;
		// Takes the furthest ring start left of the target; steering begins 40 px past it. With no
		// such ring, steering begins at x 40.
		for (final Ring r : g.Ring) {
			before = r.startX < t.x ? Math.max(before, r.startX) : before;
		}
		final float from = before + 40;
		until(() -> g.Plain.xC > from, 15);
		float arrow = 0;
		// At most 500 steps of 0.02 s (10 s), stopping as soon as the flight ends either way.
		for (int i = 0; i < 500 && !g.Plain.state && !g.Plain.stateDown; i++) {
			t = target.apply(g);
			// The bearing to the target minus the heading, reduced into [−π, π]. For example,
			// bearing 0.1 and heading 2π − 0.1 give a turn of 0.2 rather than about −6.1.
			final double turn = Math.IEEEremainder(Math.atan2(t.y - g.Plain.yC, t.x - g.Plain.xC) - g.Plain.w, 2 * Math.PI);
			// A positive turn holds the lower arrow (y 522), which raises w; a negative turn holds
			// the upper one (369). Within ±0.05 rad no arrow is held.
			final float next = turn > 0.05 ? 522 : turn < -0.05 ? 369 : 0;
			if (next == arrow) {
				run(0.02f);
			} else {
				// If the arrow is unchanged, one frame is run. Otherwise one event is sent: up at
				// the old arrow, down if none was held, or a move when switching arrows. touch
				// runs its own frame.
				touch(next == 0 ? MotionEvent.ACTION_UP : arrow == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 62, next == 0 ? arrow : next);
			}
			arrow = next;
		}
		// Releases a held arrow so the static control flags are not left set.
		if (arrow != 0) {
			touch(MotionEvent.ACTION_UP, 62, arrow);
		}
		assertTrue(name, jump ? g.Plain.state && !g.Plain.stateDown : g.Plain.stateDown && !g.Plain.state);
		assertTrue(name, Matic.dlina(t.x, t.y, g.Plain.xC, g.Plain.yC) < 150);
		// Every collision point of the plane must be at most 85 px below the road sprite's top, so
		// the obstacle was met above the ground.
		for (final Matic.MPoint p : g.Plain.cPoint) {
			assertTrue(name, p.y <= g.mBgRoad.getY() + 85);
		}
	}

	private static Matic.MPoint centre(final Matic.MPoint[] pOutline) {
		// Averages the outline points, dividing each point by the count before adding. An empty
		// outline returns (0, 0).
		final Matic.MPoint c = new Matic.MPoint(0, 0);
		for (final Matic.MPoint p : pOutline) {
			c.x += p.x / pOutline.length;
			c.y += p.y / pOutline.length;
		}
		return c;
	}

	/** From the main menu: play, the zone-1 level, then play in the hangar. */
	private void enter(final int level) {
		// Five seconds let the main menu's buttons come to rest before Play is tapped.
		run(5);
		tap(700, 274);
		run(3);
		// The level buttons form two rows of five, 150 px apart from x 281. Row y is 317 for
		// levels 1–5 and 452 for 6–10. For example, level 7 taps (431, 452).
		tap(281 + 150 * ((level - 1) % 5), level <= 5 ? 317 : 452);
		run(0.5f);
		// Play in the hangar; the scene it opens becomes g.
		tap(930, 557);
		g = (GameScene) hud();
	}

	/** Up for half a second, then down as long: the plane flies level again about 40 px higher. */
	private void climb() {
		touch(MotionEvent.ACTION_DOWN, 62, 369);
		run(0.5f);
		touch(MotionEvent.ACTION_MOVE, 62, 522);
		run(0.5f);
		touch(MotionEvent.ACTION_UP, 62, 522);
	}

	private void until(final BooleanSupplier pDone, final float pSeconds) {
		// Checks at most pSeconds × 50 frames (6 s is 300 frames) and stops early once the
		// condition holds.
		for (int i = 0; i < pSeconds * 50 && !pDone.getAsBoolean(); i++) {
			run(0.02f);
		}
		assertTrue("within " + pSeconds + " s", pDone.getAsBoolean());
	}

	/** One MotionEvent with a finger (ids 0, 1, ...) at each x, y pair. */
	private void fingers(final int pAction, final float... pXY) {
		// Coordinates come in x, y pairs, so n is half their count. Each finger's id is its index.
		final int n = pXY.length / 2;
		final MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		final MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = pXY[2 * i];
			coords[i].y = pXY[2 * i + 1];
		}
		// Down time and event time are the same instant, as in touch; the event goes to the
		// engine's view, followed by one frame.
		final long now = SystemClock.uptimeMillis();
		((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)
				.dispatchTouchEvent(MotionEvent.obtain(now, now, pAction, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		run(0.02f);
	}
}
