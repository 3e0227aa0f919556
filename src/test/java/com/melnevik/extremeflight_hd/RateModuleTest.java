/*
 * Runs the rate dialog inside its own sample activity under Robolectric, with no game around it.
 * Each helper resets ShadowDialog, triggers the module, idles the main looper so posted work runs,
 * and returns the latest dialog or null. The tests read the activity's preferences to follow
 * showFirstTime and needToShowRateModule, while the listener records each button click in order.
 */
package com.melnevik.extremeflight_hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.widget.Button;

import com.cydezo.ratemodule.IRateModuleListener;
import com.cydezo.ratemodule.RateModule;
import com.cydezo.ratemodule.RateModuleActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rate dialog on the module alone: its sample activity and its text dialog. */
@RunWith(RobolectricTestRunner.class)
public class RateModuleTest {
	/**
	 * Each listener callback appends one word here, so the last assertion checks both which
	 * buttons fired and in what order.
	 */
	private final List<String> mClicks = new ArrayList<String>();
	private final IRateModuleListener mListener = new IRateModuleListener() {
		@Override
		public void onSkipClick() {
			mClicks.add("skip");
		}

		@Override
		public void onRateItClick() {
			mClicks.add("rate");
		}

		@Override
		public void onNeverShowAgainClick() {
			mClicks.add("never");
		}
	};

	private static Dialog touchSample(final RateModuleActivity pActivity) {
		ShadowDialog.reset();
		// A single ACTION_DOWN at 300, 300 is the touch the sample activity reacts to.
		final MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0);
		pActivity.dispatchTouchEvent(down);
		// Idling runs whatever the touch posted, so the dialog exists before it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void theSampleActivityBuildsARateModuleOnATouch() {
		final RateModuleActivity sample = Robolectric.buildActivity(RateModuleActivity.class).setup().get();
		final SharedPreferences prefs = sample.getPreferences(0);
		// The first run shows no dialog and only clears showFirstTime; the default true makes the
		// check fail if the key was never written.
		assertNull(touchSample(sample));
		assertFalse(prefs.getBoolean("showFirstTime", true));

		final Dialog dialog = touchSample(sample);
		assertTrue(dialog.isShowing());
		MenuTest.tapDialog(dialog, MenuTest.RATE_IT);
		assertFalse(dialog.isShowing());
		assertFalse(prefs.getBoolean("needToShowRateModule", true));
		final Intent market = shadowOf(sample).getNextStartedActivity();
		// The market link uses the package id fixed in the sample activity.
		assertEquals("market://details?id=com.cydezo.bombermanvszombies_free", market.getDataString());
		// Once rated, the module shows no dialog again.
		assertNull(touchSample(sample));
	}

	private Dialog textDialog(final RateModuleActivity pActivity, final String pText) {
		ShadowDialog.reset();
		// Built directly rather than by a touch; with pText null the dialog still has text
		// buttons.
		new RateModule(pActivity, false, 100, pText, "com.example.app", mListener);
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog();
	}

	private static List<Button> buttons(final View pView, final List<Button> pFound) {
		// Depth-first walk: buttons are collected in child order, so the list follows the layout.
		if (pView instanceof Button) {
			pFound.add((Button) pView);
		} else if (pView instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++) {
				buttons(((ViewGroup) pView).getChildAt(i), pFound);
			}
		}
		return pFound;
	}

	private static Button button(final Dialog pDialog, final String pText) {
		for (final Button b : buttons(pDialog.getWindow().getDecorView(), new ArrayList<Button>())) {
			if (b.getText().toString().equals(pText)) {
				return b;
			}
		}
		// Failing here names the missing text instead of leaving a null to fail later.
		throw new AssertionError("no button " + pText);
	}

	@Test
	public void theTextDialogShowsThreeButtonsThatActAsTheImageOnes() {
		final RateModuleActivity activity = Robolectric.buildActivity(RateModuleActivity.class).setup().get();
		final SharedPreferences prefs = activity.getPreferences(0);
		assertNull(textDialog(activity, null));
		assertFalse(prefs.getBoolean("showFirstTime", true));

		Dialog dialog = textDialog(activity, null);
		assertTrue(dialog.isShowing());
		final List<Button> all = buttons(dialog.getWindow().getDecorView(), new ArrayList<Button>());
		assertEquals(3, all.size());
		assertEquals("Skip", all.get(0).getText().toString());
		assertEquals("Never show it again", all.get(1).getText().toString());
		assertEquals("Rate it", all.get(2).getText().toString());
		button(dialog, "Skip").performClick();
		assertFalse(dialog.isShowing());
		// Skip keeps the module due; the default false means only a stored true passes.
		assertTrue(prefs.getBoolean("needToShowRateModule", false));

		dialog = textDialog(activity, "Rate us");
		assertTrue(dialog.isShowing());
		button(dialog, "Rate it").performClick();
		assertFalse(dialog.isShowing());
		assertFalse(prefs.getBoolean("needToShowRateModule", true));
		// Here the link is built from the package given to RateModule.
		assertEquals("market://details?id=com.example.app",
				shadowOf(activity).getNextStartedActivity().getDataString());
		assertNull(textDialog(activity, null));

		// commit() writes at once, making the module due again for the last dialog.
		prefs.edit().putBoolean("needToShowRateModule", true).commit();
		dialog = textDialog(activity, null);
		button(dialog, "Never show it again").performClick();
		assertFalse(dialog.isShowing());
		assertFalse(prefs.getBoolean("needToShowRateModule", true));
		// Never show it again starts no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals("[skip, rate, never]", mClicks.toString());
	}
}
