/*
 * A confirmation popup for selling the currently selected plane, which is index N_PLANE - 1 in the
 * shared Resources arrays, for half its PLANE_VALUE. onAddedToActivity builds a dimmed overlay,
 * text sprites, a row of digit sprites that drawCoins fills with the refund, and Sell and Cancel
 * buttons. Sell clears the plane's owned flag, credits the coins and zeroes its three upgrade
 * levels. It then refreshes the MainHangar given to the constructor: its money display and its
 * stat fields. Sell, Cancel and the back key all close the popup through hidePopup.
 */
package com.melnevik.extremeflight_hd.scenes;

import com.melnevik.extremeflight_hd.Resources;
import com.melnevik.extremeflight_hd.Sound;
import com.melnevik.extremeflight_hd.activity.ExtremeFlightActivity;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class SellPlaneScene extends BaseScene {

	/**
	 * Hangar scene whose money display and stat fields are rewritten after a sale.
	 */
	private MainHangar mHangar;
	/**
	 * Digit sprites; drawCoins puts the least significant digit at index 0, which is the sprite
	 * nearest the "coins" label.
	 */
	public TiledSprite[] mCoins;
	/**
	 * Number of digit sprites, so the refund display holds values up to 999999.
	 */
	public final int NUMBER_COINS = 6;
	
	public SellPlaneScene(MainHangar mHangarScene) {
		this.mHangar = mHangarScene;
	}

	@Override
	public void onAddedToActivity() {
		this.addBack();
		ExtremeFlightActivity av = this.getExtremeFlightActivity();
		Resources res = av.getBomberResources();

		VertexBufferObjectManager vMng = av.getVertexBufferObjectManager();

		// Touch areas are checked front to back, so the buttons attached last get touches first.
		this.setOnAreaTouchTraversalFrontToBack();
		// A full 1024x600 black rectangle at 0.8 alpha dims the scene behind the popup; it is not
		// a registered touch area.
		Rectangle rectPause = new Rectangle(0, 0,
				1024, 600, vMng);
		rectPause.setColor(0, 0, 0, 0.8f);
		this.attachChild(rectPause);

		// Centred horizontally on the 1024-wide layout.
		Sprite mText1 = new Sprite(
				(1024 - res.mhangar_text_sellplane.getWidth()) / 2,
				130, res.mhangar_text_sellplane, vMng);
		this.attachChild(mText1);

		// Left-aligned with mText1 and placed 10 px below it.
		Sprite mText2 = new Sprite(mText1.getX(), mText1.getY()
				+ mText1.getHeight() + 10, res.mhangar_text_youget, vMng);
		this.attachChild(mText2);

		// Right-aligned with mText1's right edge on the same row as mText2, so the digits fill the
		// space between the two labels.
		Sprite mText3 = new Sprite(mText1.getX() + mText1.getWidth()
				- res.mhangar_text_coins.getWidth(), mText1.getY()
				+ mText1.getHeight() + 10, res.mhangar_text_coins, vMng);
		this.attachChild(mText3);

		// Digits are laid out right to left, ending before the "coins" label
		mCoins = new TiledSprite[NUMBER_COINS];
		for (int j = 0; j < NUMBER_COINS; j++) {
			// Starts at the label's left edge and leaves a gap of 20 px if the refund exceeds
			// 10000, otherwise 30 px. It then steps left one digit width minus 5 per index.
			// Example: label x 600 and digit width 40 with a refund of 5000 put j=0 at
			// 600-30-35=535 and j=1 at 500.
			mCoins[j] = new TiledSprite(
					mText3.getX()
							- 20
							* ((Resources.PLANE_VALUE[Resources.N_PLANE - 1] / 2 > 10000) ? 1.0f
									: 1.5f) - (res.mhangar_spnum.getWidth() - 5)
							* (j + 1), mText2.getY() + 6, res.mhangar_spnum,
					vMng);
			// Hidden until drawCoins shows as many sprites as the refund has digits.
			mCoins[j].setVisible(false);
			this.attachChild(mCoins[j]);
		}
		// The refund uses integer division, so a value of 2501 shows 1250, the same amount the
		// Sell button credits.
		this.drawCoins(Resources.PLANE_VALUE[Resources.N_PLANE - 1] / 2, mCoins);

		// Sell button; tile 1 shows it pressed and tile 0 shows it normal.
		TiledSprite mSell = new TiledSprite(210, mText2.getY()
				+ mText2.getHeight() + 80, res.mhangar_bsellp, vMng) {
			// Set on touch down so that only a release while the button is still grabbed performs
			// the sale.
			boolean mGrabbed = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					mGrabbed = true;
					this.setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.isActionUp()) {
					if (mGrabbed) {
						this.setCurrentTileIndex(0);
						Sound.playSound(res.SOUND_BUTTON);
						
						// Clearing the owned flag and crediting half the value happen together on
						// release.
						Resources.buyPlane[Resources.N_PLANE - 1] = false;
						Resources.COINS += Resources.PLANE_VALUE[Resources.N_PLANE - 1] / 2;
						
						// Resets the plane's three upgrade levels to 0, so the lookups below
						// select each table's base entry.
						Resources.P_FEATURE[Resources.N_PLANE - 1][0] = 0;
						Resources.P_FEATURE[Resources.N_PLANE - 1][1] = 0;
						Resources.P_FEATURE[Resources.N_PLANE - 1][2] = 0;
						
						// Redraws the hangar's coin counter with the new total.
						mHangar.drawMoney(Resources.COINS, mHangar.mlMoney);
						
						// Refresh the hangar's stats for the sold plane's reset upgrades
						switch(Resources.N_PLANE) {
						case 1:
							mHangar.MAX_SPEED = Resources.P1_SPEED[Resources.P1_SPEED.length - 1];
							mHangar.MAX_MOBILITY = Resources.P1_MOBILITY[Resources.P1_MOBILITY.length - 1];
							mHangar.MAX_NITRO = Resources.P1_NITRO[Resources.P1_NITRO.length - 1];
							
							mHangar.TEMP_SPEED = Resources.P1_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
							mHangar.TEMP_MOBILITY = Resources.P1_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
							mHangar.TEMP_NITRO = Resources.P1_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
							
							mHangar.TEMP_SPEED_PLUS = Resources.P1_SPEED[(Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1 < Resources.P1_SPEED.length) ? Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1 : Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
							mHangar.TEMP_MOBILITY_PLUS = Resources.P1_MOBILITY[(Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1 < Resources.P1_MOBILITY.length) ? Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1 : Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
							mHangar.TEMP_NITRO_PLUS = Resources.P1_NITRO[(Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1 < Resources.P1_NITRO.length) ? Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1 : Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
							break;
						case 2:
							mHangar.MAX_SPEED = Resources.P2_SPEED[Resources.P2_SPEED.length - 1];
							mHangar.MAX_MOBILITY = Resources.P2_MOBILITY[Resources.P2_MOBILITY.length - 1];
							mHangar.MAX_NITRO = Resources.P2_NITRO[Resources.P2_NITRO.length - 1];
							
							mHangar.TEMP_SPEED = Resources.P2_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
							mHangar.TEMP_MOBILITY = Resources.P2_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
							mHangar.TEMP_NITRO = Resources.P2_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
							
							mHangar.TEMP_SPEED_PLUS = Resources.P2_SPEED[(Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1 < Resources.P2_SPEED.length) ? Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1 : Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
							mHangar.TEMP_MOBILITY_PLUS = Resources.P2_MOBILITY[(Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1 < Resources.P2_MOBILITY.length) ? Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1 : Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
							mHangar.TEMP_NITRO_PLUS = Resources.P2_NITRO[(Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1 < Resources.P2_NITRO.length) ? Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1 : Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
							break;
						case 3:
							mHangar.MAX_SPEED = Resources.P3_SPEED[Resources.P3_SPEED.length - 1];
							mHangar.MAX_MOBILITY = Resources.P3_MOBILITY[Resources.P3_MOBILITY.length - 1];
							mHangar.MAX_NITRO = Resources.P3_NITRO[Resources.P3_NITRO.length - 1];
							
							mHangar.TEMP_SPEED = Resources.P3_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
							mHangar.TEMP_MOBILITY = Resources.P3_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
							mHangar.TEMP_NITRO = Resources.P3_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
							
							mHangar.TEMP_SPEED_PLUS = Resources.P3_SPEED[(Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1 < Resources.P3_SPEED.length) ? Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1 : Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
							mHangar.TEMP_MOBILITY_PLUS = Resources.P3_MOBILITY[(Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1 < Resources.P3_MOBILITY.length) ? Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1 : Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
							mHangar.TEMP_NITRO_PLUS = Resources.P3_NITRO[(Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1 < Resources.P3_NITRO.length) ? Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1 : Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
							break;
						case 4:
							mHangar.MAX_SPEED = Resources.P4_SPEED[Resources.P4_SPEED.length - 1];
							mHangar.MAX_MOBILITY = Resources.P4_MOBILITY[Resources.P4_MOBILITY.length - 1];
							mHangar.MAX_NITRO = Resources.P4_NITRO[Resources.P4_NITRO.length - 1];
							
							mHangar.TEMP_SPEED = Resources.P4_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
							mHangar.TEMP_MOBILITY = Resources.P4_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
							mHangar.TEMP_NITRO = Resources.P4_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
							
							mHangar.TEMP_SPEED_PLUS = Resources.P4_SPEED[(Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1 < Resources.P4_SPEED.length) ? Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1 : Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
							mHangar.TEMP_MOBILITY_PLUS = Resources.P4_MOBILITY[(Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1 < Resources.P4_MOBILITY.length) ? Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1 : Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
							mHangar.TEMP_NITRO_PLUS = Resources.P4_NITRO[(Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1 < Resources.P4_NITRO.length) ? Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1 : Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
							break;
						case 5:
							mHangar.MAX_SPEED = Resources.P5_SPEED[Resources.P5_SPEED.length - 1];
							mHangar.MAX_MOBILITY = Resources.P5_MOBILITY[Resources.P5_MOBILITY.length - 1];
							mHangar.MAX_NITRO = Resources.P5_NITRO[Resources.P5_NITRO.length - 1];
							
							mHangar.TEMP_SPEED = Resources.P5_SPEED[Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
							mHangar.TEMP_MOBILITY = Resources.P5_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
							mHangar.TEMP_NITRO = Resources.P5_NITRO[Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
							
							mHangar.TEMP_SPEED_PLUS = Resources.P5_SPEED[(Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1 < Resources.P5_SPEED.length) ? Resources.P_FEATURE[Resources.N_PLANE - 1][0] + 1 : Resources.P_FEATURE[Resources.N_PLANE - 1][0]];
							mHangar.TEMP_MOBILITY_PLUS = Resources.P5_MOBILITY[(Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1 < Resources.P5_MOBILITY.length) ? Resources.P_FEATURE[Resources.N_PLANE - 1][1] + 1 : Resources.P_FEATURE[Resources.N_PLANE - 1][1]];
							mHangar.TEMP_NITRO_PLUS = Resources.P5_NITRO[(Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1 < Resources.P5_NITRO.length) ? Resources.P_FEATURE[Resources.N_PLANE - 1][2] + 1 : Resources.P_FEATURE[Resources.N_PLANE - 1][2]];
							break;
						}
						
						// Closes the popup once the sale and the hangar refresh are done.
						getExtremeFlightActivity().hidePopup();
					}
				}
				// Release the button when the touch leaves its area
				if (pTouchAreaLocalX < -10f
						|| pTouchAreaLocalX > this.getBaseWidth() + 10f
						|| pTouchAreaLocalY < -10f || pTouchAreaLocalY > this
						.getBaseHeight() + 10f) {
					// The 10 px margin lets a finger drift slightly off the button without
					// cancelling the press.
					if (mGrabbed) {
						this.setCurrentTileIndex(0);
					}
					mGrabbed = false;
				}

				// Returning true consumes every touch event that reaches this button.
				return true;
			}
		};
		// onAreaTouched is only called for areas registered here.
		registerTouchArea(mSell);
		this.attachChild(mSell);

		// Mirrors Sell by sitting 210 px from the right edge on the same row.
		TiledSprite mCancel = new TiledSprite(1024
				- res.mhangar_cancel.getWidth() - 210, mText2.getY()
				+ mText2.getHeight() + 80, res.mhangar_cancel, vMng) {
			boolean mGrabbed = false;

			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionDown()) {
					mGrabbed = true;
					this.setCurrentTileIndex(1);
				} else if (pSceneTouchEvent.isActionUp()) {
					if (mGrabbed) {
						this.setCurrentTileIndex(0);
						Sound.playSound(res.SOUND_BUTTON);
						// Closes the popup without touching any Resources state.
						getExtremeFlightActivity().hidePopup();
					}
				}
				if (pTouchAreaLocalX < -10f
						|| pTouchAreaLocalX > this.getBaseWidth() + 10f
						|| pTouchAreaLocalY < -10f || pTouchAreaLocalY > this
						.getBaseHeight() + 10f) {
					if (mGrabbed) {
						this.setCurrentTileIndex(0);
					}
					mGrabbed = false;
				}

				return true;
			}
		};
		registerTouchArea(mCancel);
		this.attachChild(mCancel);

		// After a touch down, later move and up events stay bound to the same area even outside
		// it. This is what lets the out-of-bounds check above see them and release the button.
		this.setTouchAreaBindingOnActionDownEnabled(true);
	}

	/**
	 * Hides all digits, counts the digits of score (0 counts as one), shows that many sprites, and
	 * writes digits least significant first from index 0. Example: 1250 gives countN=4 and
	 * Nums[0..3]=0,5,2,1. A negative score leaves every sprite hidden.
	 */
	public void drawCoins(int score, TiledSprite[] Nums) {
		for (int i = 0; i < NUMBER_COINS; i++)
			Nums[i].setVisible(false);

		int d = 0;
		int nscore = score;
		int countN = (score == 0) ? 1 : 0;
		while (nscore > 0) {
			nscore /= 10;
			countN++;
		}
		for (int i = 0; i < countN; i++) {
			Nums[i].setVisible(true);
			Nums[i].setCurrentTileIndex(0);
		}
		if (score == 0)
			Nums[d].setCurrentTileIndex(score);
		while (score > 0) {
			Nums[d].setCurrentTileIndex(score % 10);
			score /= 10;
			d++;
		}
	}

	@Override
	protected void onManagedUpdate(float pSecondsElapsed) {
		// Caps the step at 0.04 s, so a long stall such as a resume does not advance child
		// entities by one large jump.
		super.onManagedUpdate(pSecondsElapsed > 0.04f ? 0.04f
				: pSecondsElapsed);
		// Each frame keeps the background music in line with the onMusic flag, restarting it from
		// the beginning whenever it is enabled but not playing.
		if (Resources.onMusic) {
			if (!Resources.MusicBg.isPlaying()) {
				Resources.MusicBg.seekTo(0);
				Resources.MusicBg.start();
			}
		} else {
			if (Resources.MusicBg.isPlaying())
				Resources.MusicBg.pause();
		}
	}
	
	@Override
	protected void onManagedDraw(GLState pGLState, Camera pCamera) {
	    // Blending must be on for the translucent overlay's 0.8 alpha to show. These states are
	    // set before the children are drawn every frame.
	    pGLState.enableBlend();
	    pGLState.enableCulling();
	    pGLState.enableDither();

	    super.onManagedDraw(pGLState, pCamera);
	}
	
	@Override
    public void onBackPressed()	{	
		// The back key closes the popup just as Cancel does.
		this.getExtremeFlightActivity().hidePopup();		
	}
}
