/*
 * Checks level select, the hangar's plane selection, purchase, upgrades and selling, and the coin
 * shop, using taps at fixed display points and the static Resources fields. play goes from the
 * menu to level select, and hangar continues into level 1-1's hangar, waiting each time for
 * buttons to slide in. shown reads a row of digit sprites as a string, has looks for a HUD sprite
 * with a given texture, and field reads a private field by reflection up the class chain. Billing
 * is checked two ways: an observer records the requested SKUs, and the activity's own observer is
 * fed PURCHASED states.
 */
package com.melnevik.extremeflight_hd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.melnevik.extremeflight_hd.scenes.GameScene;
import com.melnevik.extremeflight_hd.scenes.GetCoinsScene;
import com.melnevik.extremeflight_hd.scenes.MainHangar;
import com.melnevik.extremeflight_hd.scenes.MainLevelScene;
import com.melnevik.extremeflight_hd.scenes.MainMenuScene;
import com.melnevik.extremeflight_hd.scenes.SellPlaneScene;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.IBillingObserver;
import net.robotmedia.billing.model.Transaction;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Level select, hangar with upgrades and selling, and the coin shop. */
public class HangarTest extends GameTest {
	/**
	 * Pack SKUs are this prefix plus the pack number and "_1"; for example, pack 2 is the prefix +
	 * "2_1".
	 */
	private static final String SKU = "sku_extremeflight_hd_full_coinspack";
	/**
	 * SPEED, MOBILITY and NITRO are the y of the three upgrade rows; PLUS and MINUS are the x of
	 * the buttons on each row.
	 */
	private static final float SPEED = 282, MOBILITY = 337, NITRO = 393, PLUS = 849, MINUS = 595;

	@Test
	public void levelSelectSwitchesZonesAndOpensTheHangarOfAnOpenLevel() throws Exception {
		start();
		Resources.openZoneLevel[1][0] = true;
		play();
		Resources.COINS = 1234;
		// One frame lets the money display show the new coin count.
		run(0.02f);
		assertEquals("1234", shown(((MainLevelScene) hud()).mlMoney));

		// The third zone tab shows the lock and stars-needed text, and a level tapped there
		// changes nothing.
		tap(674, 191);
		final HUD lockedZone = hud();
		assertTrue(lockedZone instanceof MainLevelScene);
		assertTrue("lock and stars needed", has(activity.getBomberResources().text_zone_lock));
		tap(281, 317);
		assertSame("a locked zone offers no levels", lockedZone, hud());

		// The second zone tab opens zone 2, whose first level was opened above. Its level 2 is
		// locked, and level 1 opens the hangar. nzone and nlevel are counted from 1.
		tap(474, 191);
		final HUD zone2 = hud();
		assertFalse(zone2 == lockedZone);
		tap(431, 317);
		assertSame("a locked level does nothing", zone2, hud());
		tap(281, 317);
		assertTrue(hud() instanceof MainHangar);
		assertEquals(2, field(hud(), "nzone"));
		assertEquals(1, field(hud(), "nlevel"));

		// Three seconds let the back button slide in before it is tapped.
		run(3);
		tap(197, 557);
		assertTrue(hud() instanceof MainLevelScene);
		run(3);
		tap(96, 556);
		assertTrue(hud() instanceof MainMenuScene);
	}

	@Test
	public void hangarSelectsBuysUpgradesSellsAndPlays() throws Exception {
		hangar();
		Resources.COINS = 20000;
		Resources.openPlane[1] = true;
		// Selecting the second plane sets N_PLANE, which counts from 1.
		tap(514, 177);
		assertEquals(2, Resources.N_PLANE);
		run(0.5f);
		tap(176, 480); // where the hidden Sell button overlaps Buy
		assertTrue(Resources.buyPlane[1]);
		// The plane costs 20000 − 9000 = 11000.
		assertEquals(9000, Resources.COINS);

		// Each first upgrade step costs 5% of 11000, which is 550. Undoing one refunds half of
		// that, 275: 9000 − 1650 + 275 = 7625.
		tap(PLUS, SPEED);
		tap(PLUS, MOBILITY);
		tap(PLUS, NITRO);
		tap(MINUS, NITRO);
		assertArrayEquals(new int[] {1, 1, 0}, Resources.P_FEATURE[1]);
		assertEquals(9000 - 3 * 550 + 275, Resources.COINS);

		tap(178, 473);
		assertTrue(hud() instanceof SellPlaneScene);
		// The sell scene's cancel keeps the plane. Its confirm refunds 5500, half the price, and
		// clears the plane's upgrades.
		tap(739, 347);
		assertTrue("cancel changes nothing", hud() instanceof MainHangar && Resources.buyPlane[1]);
		assertEquals(7625, Resources.COINS);
		tap(178, 473);
		tap(323, 347);
		assertTrue(hud() instanceof MainHangar);
		assertFalse(Resources.buyPlane[1]);
		assertEquals(7625 + 5500, Resources.COINS);
		assertArrayEquals(new int[] {0, 0, 0}, Resources.P_FEATURE[1]);

		// Play does nothing while the selected plane is not bought. Selecting plane 1 lets play
		// start the level.
		tap(930, 557);
		assertTrue("no play with a plane not bought", hud() instanceof MainHangar);
		tap(370, 177);
		run(0.5f);
		tap(930, 557);
		assertTrue(hud() instanceof GameScene);
	}

	/** Upgrade price = value * (5% + 1% per level); a downgrade refunds half the step undone. */
	@Test
	public void upgradePricesFollowTheLevelAndStopAtTheTable() {
		hangar();
		Resources.COINS = 10000;
		// The fifth tap costs nothing and changes nothing, because the speed table ends at level
		// 4.
		for (int i = 0; i < 5; i++) {
			tap(PLUS, SPEED);
		}
		assertEquals("5000 plane: 250 + 300 + 350 + 400, then the table ends", 8700, Resources.COINS);
		assertEquals(Resources.P1_SPEED.length - 1, Resources.P_FEATURE[0][0]);
		// Undoing the fourth step refunds half of 400.
		tap(MINUS, SPEED);
		assertEquals(3, Resources.P_FEATURE[0][0]);
		assertEquals(8900, Resources.COINS);

		tap(PLUS, MOBILITY);
		tap(PLUS, MOBILITY);
		tap(MINUS, MOBILITY);
		tap(MINUS, MOBILITY);
		tap(MINUS, MOBILITY);
		assertEquals(0, Resources.P_FEATURE[0][1]);
		assertEquals("-250 -300 +150 +125, nothing below level 0", 8625, Resources.COINS);

		// 249 coins cannot pay the 250 first step; exactly 250 can, leaving 0.
		Resources.COINS = 249;
		tap(PLUS, NITRO);
		assertEquals(0, Resources.P_FEATURE[0][2]);
		Resources.COINS = 250;
		tap(PLUS, NITRO);
		assertEquals(1, Resources.P_FEATURE[0][2]);
		assertEquals(0, Resources.COINS);
	}

	@Test
	public void onlyAnOpenAffordablePlaneIsBoughtAndOnlyABoughtOneFlies() {
		hangar();
		tap(178, 473);
		assertTrue("plane 1 is not for sale", hud() instanceof MainHangar);
		Resources.COINS = 18999;
		// The third plane costs 19000: 18999 coins cannot buy it and 19000 can, leaving 0. Until
		// it is bought, its upgrades and preview do nothing.
		tap(658, 177);
		run(0.5f);
		tap(176, 495);
		assertFalse("plane 3 is not open", Resources.buyPlane[2]);
		tap(PLUS, SPEED);
		tap(170, 309);
		assertEquals(0, Resources.P_FEATURE[2][0]);
		assertTrue(hud() instanceof MainHangar);

		Resources.openPlane[2] = true;
		tap(176, 495);
		assertFalse("too dear", Resources.buyPlane[2]);
		Resources.COINS = 19000;
		tap(176, 495);
		assertTrue(Resources.buyPlane[2]);
		assertEquals(0, Resources.COINS);
		tap(170, 309);
		assertTrue("the preview starts the level", hud() instanceof GameScene);
	}

	@Test
	public void coinRowsAskBillingForTheirSkusAndStayUnpaid() {
		final List<String> asked = new ArrayList<String>();
		// Registered before the hangar opens, so it sees each purchase request sent from the shop.
		BillingController.registerObserver(new IBillingObserver() {
			public void onBillingChecked(boolean supported) {}
			public void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state) {}
			public void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response) {
				asked.add(itemId);
			}
		});
		hangar();
		final HUD hangar = hud();
		tap(612, 556);
		assertTrue(hud() instanceof GetCoinsScene);
		// The three pack rows ask for packs 1, 2 and 3. No purchase state follows, so coins and
		// COUNT_INAP stay unchanged.
		tap(512, 220);
		tap(512, 280);
		tap(512, 340);
		assertEquals(Arrays.asList(SKU + "1_1", SKU + "2_1", SKU + "3_1"), asked);
		assertEquals(250, Resources.COINS);
		assertEquals(0, Resources.COUNT_INAP);
		// The shop's back returns to the same hangar instance.
		tap(512, 429);
		assertSame(hangar, hud());
	}

	@Test
	public void purchasedPacksAddCoinsAndAreRecordedInTheSave() throws Exception {
		hangar();
		tap(612, 556);
		// Feeds the activity's own billing observer, as a completed purchase would, without a
		// billing service.
		final IBillingObserver observer = (IBillingObserver) field(activity, "mBillingObserver");
		for (int pack = 1; pack <= 3; pack++) {
			observer.onPurchaseStateChanged(SKU + pack + "_1", Transaction.PurchaseState.PURCHASED);
		}
		// The packs add 20000, 50000 and 100000 to the 250 start, giving 170250.
		assertEquals(250 + 20000 + 50000 + 100000, Resources.COINS);
		assertEquals(3, Resources.COUNT_INAP);
		tap(512, 429);
		assertTrue(hud() instanceof MainHangar);
		assertEquals("170250", shown(((MainHangar) hud()).mlMoney));

		// finish writes the progress as JSON under "Save". Each purchase record is stored as an
		// object keyed inap0, inap1, …, holding the list entry that starts with its index and ends
		// with the pack price.
		activity.finish();
		final JSONObject save = new JSONObject(activity.getPreferences(0).getString("Save", ""));
		assertEquals(170250, save.getInt("coins"));
		assertEquals(3, save.getInt("countInap"));
		final JSONArray records = save.getJSONArray("strInap");
		final String[] prices = {"$0.99", "$1.99", "$2.99"};
		for (int i = 0; i < 3; i++) {
			final String record = records.getJSONObject(i).getString("inap" + i);
			assertEquals(Resources.strInap.get(i), record);
			assertTrue(record, record.startsWith(i + "|") && record.endsWith("|" + prices[i]));
		}
	}

	private void play() {
		// Five seconds for the menu buttons to rest, then three for the level select buttons.
		run(5);
		tap(700, 274);
		assertTrue(hud() instanceof MainLevelScene);
		run(3);
	}

	private void hangar() {
		start();
		play();
		tap(281, 317);
		assertTrue(hud() instanceof MainHangar);
		run(3);
	}

	private static String shown(final TiledSprite[] pDigits) {
		String s = "";
		// Stops at the first hidden digit sprite, so unused digit places are left out; if the
		// first digit is hidden, the result is empty.
		for (int i = 0; i < pDigits.length && pDigits[i].isVisible(); i++) {
			s += pDigits[i].getCurrentTileIndex();
		}
		return s;
	}

	private boolean has(final ITextureRegion pRegion) {
		for (int i = 0; i < hud().getChildCount(); i++) {
			// Checks only the HUD's direct children and compares texture regions by identity.
			if (hud().getChild(i) instanceof Sprite && ReflectionHelpers.getField(hud().getChild(i), "mTextureRegion") == pRegion) {
				return true;
			}
		}
		return false;
	}

	private static Object field(final Object pObject, final String pName) throws Exception {
		// Walks up the superclasses until a class declares the field. The NoSuchFieldException is
		// rethrown once Object has been searched.
		for (Class<?> c = pObject.getClass();; c = c.getSuperclass()) {
			try {
				final Field f = c.getDeclaredField(pName);
				f.setAccessible(true);
				return f.get(pObject);
			} catch (final NoSuchFieldException e) {
				if (c.getSuperclass() == null) {
					throw e;
				}
			}
		}
	}
}
