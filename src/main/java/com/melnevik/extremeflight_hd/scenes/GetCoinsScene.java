/*
 * Shows a popup that offers three coin packs for in-app purchase, plus a cancel button.
 * onAddedToActivity builds it all: a dim full-screen overlay, a title, and three invisible 524x40
 * touch rows. Each row holds a coin amount drawn by drawCoins, three label sprites and four price
 * slots. Pressing a row switches every sprite in it to its pressed tile, and releasing it plays a
 * click and asks BillingController for that row's product on the UI thread. Cancel and the back
 * key call hidePopup, and each update re-syncs the background music with Resources.onMusic.
 */
package com.melnevik.extremeflight_hd.scenes;

import com.melnevik.extremeflight_hd.Resources;
import com.melnevik.extremeflight_hd.Sound;
import com.melnevik.extremeflight_hd.activity.ExtremeFlightActivity;

import net.robotmedia.billing.BillingController;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class GetCoinsScene extends BaseScene{

	/**
	 * One set per row (1, 2, 3). In both digit arrays index 0 is the rightmost slot, and each
	 * higher index sits further left.
	 */
	public  TiledSprite mCoins1[],mCoins2[],mCoins3[];
	public  TiledSprite mCent1[],mCent2[],mCent3[];
	public  TiledSprite mCoin1,mCoin2, mCoin3;
	public  TiledSprite mFor1,mFor2,mFor3;
	public  TiledSprite mDollar1,mDollar2,mDollar3;
	
	/**
	 * The touch handlers loop with the literals 7 and 4, so these sizes and those loops must
	 * change together.
	 */
	public final int NUMBER_COINS = 7;
	public final int NUMBER_CENT = 4;
	
	@Override
	public void onAddedToActivity() {
		// setBaseActivity and mBack must already be set, since both are used right away.
		addBack();
		ExtremeFlightActivity activity = getExtremeFlightActivity();
		final Resources res = activity.getBomberResources();
		VertexBufferObjectManager mVertexBufferObjectManager = activity
				.getVertexBufferObjectManager();
		// Overlapping touch areas are offered to the topmost entity first.
		setOnAreaTouchTraversalFrontToBack();
		
		// Covers the whole 1024x600 layout at 80% black; the blending enabled in onManagedDraw is
		// what makes it translucent.
		Rectangle rectPause = new Rectangle(0, 0, 1024, 600, mVertexBufferObjectManager);
		rectPause.setColor(0, 0, 0, 0.8f);
		attachChild(rectPause);
		
		Sprite mText = new Sprite((1024-res.mhangar_text_getcoins.getWidth())/2, 100, res.mhangar_text_getcoins ,mVertexBufferObjectManager);
		attachChild(mText);
		
		// Transparent hit area for the first pack. It reads mCoins1, mCent1, mCoin1, mFor1 and
		// mDollar1, which are only assigned below, so it relies on no touch arriving before this
		// method finishes.
		Rectangle rect1 = new Rectangle(250, 200, 524, 40, mVertexBufferObjectManager){
			boolean mGrabbed = false;
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				// The digit tiles come in pairs, normal then pressed, so +1 moves each slot to its
				// pressed look. Hidden slots shift too, which keeps the paired -1 balanced.
				if(pSceneTouchEvent.isActionDown()) {
					mGrabbed = true;
						for(int j=0;j<7;j++){
							mCoins1[j].setCurrentTileIndex(mCoins1[j].getCurrentTileIndex()+1);
						}
						for(int j=0;j<4;j++){
							mCent1[j].setCurrentTileIndex(mCent1[j].getCurrentTileIndex()+1);
						}
						mCoin1.setCurrentTileIndex(1);
						mFor1.setCurrentTileIndex(1);
						mDollar1.setCurrentTileIndex(1);
				} else if(pSceneTouchEvent.isActionUp() && mGrabbed){
					for(int j=0;j<7;j++){
						mCoins1[j].setCurrentTileIndex(mCoins1[j].getCurrentTileIndex()-1);
					}
					for(int j=0;j<4;j++){
						mCent1[j].setCurrentTileIndex(mCent1[j].getCurrentTileIndex()-1);
					}
					mCoin1.setCurrentTileIndex(0);
					mFor1.setCurrentTileIndex(0);
					mDollar1.setCurrentTileIndex(0);
					Sound.playSound(res.SOUND_BUTTON);
					
					// Touch callbacks run on the engine thread, so the billing request is posted
					// to the activity's UI thread.
					getExtremeFlightActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							BillingController.requestPurchase(getExtremeFlightActivity(), "sku_extremeflight_hd_full_coinspack1_1");
						}
					});
					mGrabbed = false;
				} 
				// A touch more than 10 px outside the row reverts the pressed look once and clears
				// mGrabbed. A later release then neither reverts a second time nor buys.
				if (pTouchAreaLocalX < -10 || pTouchAreaLocalX > this.getBaseWidth() + 10 || pTouchAreaLocalY < -10 || pTouchAreaLocalY > this.getBaseHeight()+ 10) {
					if(mGrabbed){
						for(int j=0;j<7;j++){
							mCoins1[j].setCurrentTileIndex(mCoins1[j].getCurrentTileIndex()-1);
						}
						for(int j=0;j<4;j++){
							mCent1[j].setCurrentTileIndex(mCent1[j].getCurrentTileIndex()-1);
						}
						mCoin1.setCurrentTileIndex(0);
						mFor1.setCurrentTileIndex(0);
						mDollar1.setCurrentTileIndex(0);
					}
					mGrabbed = false;
				}
				return true;
			}
		};
		registerTouchArea(rect1);
		attachChild(rect1);
		// Alpha 0 hides the rectangle, but it stays a registered touch area.
		rect1.setColor(0, 0, 0, 0f);
		mCoins1 = new TiledSprite[NUMBER_COINS];
		for(int j=0;j<NUMBER_COINS;j++){
			// Slot j sits (width - 4) * (j + 1) left of rect.x + 168, so neighbouring digits
			// overlap by 4 px. For example, with a 30 px digit tile, slot 0 is at 250 + 168 - 26 =
			// 392 and slot 1 at 366.
			mCoins1[j] = new TiledSprite(rect1.getX()+168-(res.mhangar_gc_nums.getWidth()-4)*(j+1), rect1.getY(), res.mhangar_gc_nums, mVertexBufferObjectManager);
			mCoins1[j].setVisible(false);
			attachChild(mCoins1[j]);
		}
		// 20000 has five digits, so slots 0-4 are shown and slots 5-6 stay hidden.
		drawCoins(20000, mCoins1);
		// Placed right after the rightmost digit slot, so the label sits just past the number
		// however many digits are visible.
		mCoin1 = new TiledSprite(mCoins1[0].getX()+res.mhangar_gc_nums.getWidth(), rect1.getY(), res.mhangar_gc_coins, mVertexBufferObjectManager);
		attachChild(mCoin1);
		mFor1 = new TiledSprite(mCoin1.getX()+res.mhangar_gc_coins.getWidth()+50, rect1.getY(), res.mhangar_gc_for, mVertexBufferObjectManager);
		attachChild(mFor1);
		mDollar1 = new TiledSprite(mFor1.getX()+res.mhangar_gc_for.getWidth()+50, rect1.getY(), res.mhangar_gc_dollar, mVertexBufferObjectManager);
		attachChild(mDollar1); 			
		mCent1 = new TiledSprite[NUMBER_CENT];
		for(int j=0;j<NUMBER_CENT;j++){
			// Same right-to-left layout as the coin digits, anchored 96 px past the dollar
			// sprite's right edge.
			mCent1[j] = new TiledSprite(mDollar1.getX()+res.mhangar_gc_dollar.getWidth()+96-(res.mhangar_gc_nums.getWidth()-4)*(j+1), rect1.getY(), res.mhangar_gc_nums, mVertexBufferObjectManager);
			attachChild(mCent1[j]);

		}
		// Under drawCoins's digit*2 scheme, 18 is the pressed-free tile for 9 and slot 3 (the
		// leftmost) shows 0, 1 and 2 in the three rows. Tile 20 falls outside the 0-18 digit
		// range, and that slot is squeezed to half width.
		mCent1[0].setCurrentTileIndex(18);
		mCent1[1].setCurrentTileIndex(18);
		mCent1[2].setCurrentTileIndex(20);
		mCent1[2].setScaleX(0.5f);
		mCent1[3].setCurrentTileIndex(0);
			
		// Same behaviour as the first row, with mCoins2, 50000 coins and the second product id.
		Rectangle rect2 = new Rectangle(250, 320-60, 524, 40, mVertexBufferObjectManager){
			boolean mGrabbed = false;
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()) {
					mGrabbed = true;
						for(int j=0;j<7;j++){
							mCoins2[j].setCurrentTileIndex(mCoins2[j].getCurrentTileIndex()+1);
						}
						for(int j=0;j<4;j++){
							mCent2[j].setCurrentTileIndex(mCent2[j].getCurrentTileIndex()+1);
						}
						mCoin2.setCurrentTileIndex(1);
						mFor2.setCurrentTileIndex(1);
						mDollar2.setCurrentTileIndex(1);
				} else if(pSceneTouchEvent.isActionUp() && mGrabbed){
					for(int j=0;j<7;j++){
						mCoins2[j].setCurrentTileIndex(mCoins2[j].getCurrentTileIndex()-1);
					}
					for(int j=0;j<4;j++){
						mCent2[j].setCurrentTileIndex(mCent2[j].getCurrentTileIndex()-1);
					}
					mCoin2.setCurrentTileIndex(0);
					mFor2.setCurrentTileIndex(0);
					mDollar2.setCurrentTileIndex(0);
					Sound.playSound(res.SOUND_BUTTON);
					
					getExtremeFlightActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							BillingController.requestPurchase(getExtremeFlightActivity(), "sku_extremeflight_hd_full_coinspack2_1");
						}
					});
					mGrabbed = false;
				} 
				if (pTouchAreaLocalX < -10 || pTouchAreaLocalX > this.getBaseWidth() + 10 || pTouchAreaLocalY < -10 || pTouchAreaLocalY > this.getBaseHeight()+ 10) {
					if(mGrabbed){
						for(int j=0;j<7;j++){
							mCoins2[j].setCurrentTileIndex(mCoins2[j].getCurrentTileIndex()-1);
						}
						for(int j=0;j<4;j++){
							mCent2[j].setCurrentTileIndex(mCent2[j].getCurrentTileIndex()-1);
						}
						mCoin2.setCurrentTileIndex(0);
						mFor2.setCurrentTileIndex(0);
						mDollar2.setCurrentTileIndex(0);
					}
					mGrabbed = false;
				}
				return true;
			}
		};
		registerTouchArea(rect2);
		attachChild(rect2);
		rect2.setColor(0, 0, 0, 0f);
		mCoins2 = new TiledSprite[NUMBER_COINS];
		for(int j=0;j<NUMBER_COINS;j++){
			mCoins2[j] = new TiledSprite(rect2.getX()+168-(res.mhangar_gc_nums.getWidth()-4)*(j+1), rect2.getY(), res.mhangar_gc_nums, mVertexBufferObjectManager);
			mCoins2[j].setVisible(false);
			attachChild(mCoins2[j]);
		}
		drawCoins(50000, mCoins2);
		mCoin2 = new TiledSprite(mCoins2[0].getX()+res.mhangar_gc_nums.getWidth(), rect2.getY(), res.mhangar_gc_coins, mVertexBufferObjectManager);
		attachChild(mCoin2);
		mFor2 = new TiledSprite(mCoin2.getX()+res.mhangar_gc_coins.getWidth()+50, rect2.getY(), res.mhangar_gc_for, mVertexBufferObjectManager);
		attachChild(mFor2);
		mDollar2 = new TiledSprite(mFor2.getX()+res.mhangar_gc_for.getWidth()+50, rect2.getY(), res.mhangar_gc_dollar, mVertexBufferObjectManager);
		attachChild(mDollar2); 							
		mCent2 = new TiledSprite[NUMBER_CENT];
		for(int j=0;j<NUMBER_CENT;j++){
			mCent2[j] = new TiledSprite(mDollar2.getX()+res.mhangar_gc_dollar.getWidth()+96-(res.mhangar_gc_nums.getWidth()-4)*(j+1), rect2.getY(), res.mhangar_gc_nums, mVertexBufferObjectManager);
			attachChild(mCent2[j]);

		}
		mCent2[0].setCurrentTileIndex(18);
		mCent2[1].setCurrentTileIndex(18);
		mCent2[2].setCurrentTileIndex(20);
		mCent2[2].setScaleX(0.5f);
		mCent2[3].setCurrentTileIndex(2);

		// Same behaviour again, with mCoins3, 100000 coins and the third product id.
		Rectangle rect3 = new Rectangle(250, 320, 524, 40, mVertexBufferObjectManager){
			boolean mGrabbed = false;
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()) {
					mGrabbed = true;
						for(int j=0;j<7;j++){
							mCoins3[j].setCurrentTileIndex(mCoins3[j].getCurrentTileIndex()+1);
						}
						for(int j=0;j<4;j++){
							mCent3[j].setCurrentTileIndex(mCent3[j].getCurrentTileIndex()+1);
						}
						mCoin3.setCurrentTileIndex(1);
						mFor3.setCurrentTileIndex(1);
						mDollar3.setCurrentTileIndex(1);
				} else if(pSceneTouchEvent.isActionUp() && mGrabbed){
					for(int j=0;j<7;j++){
						mCoins3[j].setCurrentTileIndex(mCoins3[j].getCurrentTileIndex()-1);
					}
					for(int j=0;j<4;j++){
						mCent3[j].setCurrentTileIndex(mCent3[j].getCurrentTileIndex()-1);
					}
					mCoin3.setCurrentTileIndex(0);
					mFor3.setCurrentTileIndex(0);
					mDollar3.setCurrentTileIndex(0);
					Sound.playSound(res.SOUND_BUTTON);
					
					getExtremeFlightActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							BillingController.requestPurchase(getExtremeFlightActivity(), "sku_extremeflight_hd_full_coinspack3_1");
						}
					});
					mGrabbed = false;
				} 
				if (pTouchAreaLocalX < -10 || pTouchAreaLocalX > this.getBaseWidth() + 10 || pTouchAreaLocalY < -10 || pTouchAreaLocalY > this.getBaseHeight()+ 10) {
					if(mGrabbed){
						for(int j=0;j<7;j++){
							mCoins3[j].setCurrentTileIndex(mCoins3[j].getCurrentTileIndex()-1);
						}
						for(int j=0;j<4;j++){
							mCent3[j].setCurrentTileIndex(mCent3[j].getCurrentTileIndex()-1);
						}
						mCoin3.setCurrentTileIndex(0);
						mFor3.setCurrentTileIndex(0);
						mDollar3.setCurrentTileIndex(0);
					}
					mGrabbed = false;
				}
				return true;
			}
		};
		registerTouchArea(rect3);
		attachChild(rect3);
		rect3.setColor(0, 0, 0, 0f);
		mCoins3 = new TiledSprite[NUMBER_COINS];
		for(int j=0;j<NUMBER_COINS;j++){
			mCoins3[j] = new TiledSprite(rect3.getX()+168-(res.mhangar_gc_nums.getWidth()-4)*(j+1), rect3.getY(), res.mhangar_gc_nums, mVertexBufferObjectManager);
			mCoins3[j].setVisible(false);
			attachChild(mCoins3[j]);
		}
		drawCoins(100000, mCoins3);
		mCoin3 = new TiledSprite(mCoins3[0].getX()+res.mhangar_gc_nums.getWidth(), rect3.getY(), res.mhangar_gc_coins, mVertexBufferObjectManager);
		attachChild(mCoin3);
		mFor3 = new TiledSprite(mCoin3.getX()+res.mhangar_gc_coins.getWidth()+50, rect3.getY(), res.mhangar_gc_for, mVertexBufferObjectManager);
		attachChild(mFor3);
		mDollar3 = new TiledSprite(mFor3.getX()+res.mhangar_gc_for.getWidth()+50, rect3.getY(), res.mhangar_gc_dollar, mVertexBufferObjectManager);
		attachChild(mDollar3); 							
		mCent3 = new TiledSprite[NUMBER_CENT];
		for(int j=0;j<NUMBER_CENT;j++){
			mCent3[j] = new TiledSprite(mDollar3.getX()+res.mhangar_gc_dollar.getWidth()+96-(res.mhangar_gc_nums.getWidth()-4)*(j+1), rect3.getY(), res.mhangar_gc_nums, mVertexBufferObjectManager);
			attachChild(mCent3[j]);

		}
		mCent3[0].setCurrentTileIndex(18);
		mCent3[1].setCurrentTileIndex(18);
		mCent3[2].setCurrentTileIndex(20);
		mCent3[2].setScaleX(0.5f);
		mCent3[3].setCurrentTileIndex(4);
		
		
		// Uses tile 1 while pressed; releasing it closes the popup through the activity.
		TiledSprite mCancel = new TiledSprite((1024-res.mhangar_cancel.getWidth())/2, 410, res.mhangar_cancel, mVertexBufferObjectManager){
			boolean mGrabbed = false;
			@Override
			public boolean onAreaTouched( final TouchEvent pSceneTouchEvent,final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if(pSceneTouchEvent.isActionDown()) {
					mGrabbed = true;
					setCurrentTileIndex(1);
				} else if(pSceneTouchEvent.isActionUp() && mGrabbed){
					setCurrentTileIndex(0);
					Sound.playSound(res.SOUND_BUTTON);
					getExtremeFlightActivity().hidePopup();
				} 
				if (pTouchAreaLocalX < -10 || pTouchAreaLocalX > this.getBaseWidth() + 10 || pTouchAreaLocalY < -10 || pTouchAreaLocalY > this.getBaseHeight()+ 10) {
					if(mGrabbed){
						setCurrentTileIndex(0);
					}
					mGrabbed = false;
				}
				return true;
			}
		};
		registerTouchArea(mCancel);
		attachChild(mCancel);
		// Binds each touch to the area that got its ACTION_DOWN, so move and up events keep
		// reaching that handler outside its bounds, where the 10 px check can see them.
		this.setTouchAreaBindingOnActionDownEnabled(true);
	}
	
	
	/**
	 * Writes a non-negative integer of at most 7 digits into Nums, least significant digit in slot
	 * 0. Every slot is hidden first, and then only as many slots as the number has digits are
	 * shown. A negative score shows nothing, and more than 7 digits would run past the array.
	 */
	public void drawCoins(int score ,TiledSprite[] Nums) {
		for(int j=0;j<NUMBER_COINS;j++){
			Nums[j].setVisible(false);
		}
	    int c = 0;
	    int countN = 0;
	    int nscore=score;
	    // Zero still needs one visible slot, which the loop below would not count.
	    if (nscore == 0) {
	        countN++;
	    }
	    while (nscore > 0) {
	            nscore /= 10;
	            countN++;
	    }
	    for (int i = 0; i < countN; i++) {
	        Nums[i].setVisible(true);
	    	Nums[i].setCurrentTileIndex(0);
	    }
	    if (score == 0) {
	    	Nums[c].setCurrentTileIndex(score*2);
	    }
	    while (score > 0) {
	            // Tile is digit*2. For example, 50000 gives slots 0-3 tile 0, then slot 4 tile 10.
	            Nums[c].setCurrentTileIndex(score % 10*2);
	            score /= 10;
	            c++;
	    }
	}
	
    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
    	// Caps one step at 0.04 s, so a long frame cannot make animations jump.
    	super.onManagedUpdate((pSecondsElapsed > 0.04f) ? 0.04f : pSecondsElapsed);
		// When music is on but stopped, it restarts from the beginning, so a track that has
		// finished or been paused starts over. When music is off, playback is paused.
		if(Resources.onMusic) {
			if(!Resources.MusicBg.isPlaying()){
				Resources.MusicBg.seekTo(0);
					Resources.MusicBg.start();
			}
			} else {
				if(Resources.MusicBg.isPlaying()){
				Resources.MusicBg.pause();
			}
		}
    }
    
    @Override
    protected void onManagedDraw(GLState pGLState, Camera pCamera) {
	    // Enables blending for the translucent overlay, together with culling and dithering,
	    // before the children draw.
	    pGLState.enableBlend();
	    pGLState.enableCulling();
        pGLState.enableDither();
    	super.onManagedDraw(pGLState, pCamera);
    }
    
	@Override
	public void onBackPressed() {
		// The back key acts like Cancel, without the click sound.
		getExtremeFlightActivity().hidePopup();
	}
}
