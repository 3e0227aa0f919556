/*
 * Places a rectangular obstacle sprite into a scrolling sprite batch, and on each draw call
 * rebuilds its four-corner collision outline in scene coordinates, tests it against the shared
 * Plain's outline and shows or hides the sprite against the camera. The constructor sets the size
 * cached in width and height, which the outline, the collision centre and the visibility test all
 * read. A hit is reported only by setting mPlain.stateDown. While mPlain.state or mPlain.stateDown
 * is true, draw skips Collision.
 */
package com.melnevik.extremeflight_hd.objects;

import com.melnevik.extremeflight_hd.IMyDraw;
import com.melnevik.extremeflight_hd.Matic;
import com.melnevik.extremeflight_hd.Resources;
import com.melnevik.extremeflight_hd.activity.ExtremeFlightActivity;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.sprite.batch.SpriteBatch;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Barrel implements IMyDraw{
	final Resources res;
	private Sprite mTrace;
	private Sprite[] mPath;
	private Plain mPlain;
	private float height;
	private float width;
	private Camera mCamera;
	private TiledSprite mBarrel;
	private SpriteBatch mBgRoad;
	public float xP;
	public float yP;
	public float startX;
	public float startY;
	public boolean state;
	/**
	 * Filled in draw in the order (x, y+h), (x, y), (x+w, y), (x+w, y+h), and walked by Collision
	 * as a closed loop.
	 */
	public Matic.MPoint[] cPoint;
	public Matic.MPoint A;
	public Matic.MPoint B;
	public final int N_CPOINT = 4;
	private final float STATE_RADIUS = 170;
	
	
	public Barrel(ExtremeFlightActivity activity, SpriteBatch bgRoad, float pX, float pY, int pType, Camera camera, Plain plain) {
		res = activity.getBomberResources();
		VertexBufferObjectManager vbo = activity.getVertexBufferObjectManager();
		
		mPlain = plain;
		mBgRoad = bgRoad;
		mCamera = camera;
		startX = pX;
		startY = pY;
		// Only a starting value; draw overwrites it from the sprite's real position every frame.
		xP = mBgRoad.getX() + pX;
		yP = mBgRoad.getY() + pY;
		
		mBarrel = new TiledSprite(0, 0, res.barell, vbo);
		// pType runs 1 to 4 and selects tile pType - 1, so type 1 shows tile 0.
		mBarrel.setCurrentTileIndex(pType - 1);
		
		// Each case sizes the sprite to one zone region and raises it by that height so its far y
		// edge lands on pY. For example, pY = 500 with a 120-high region gives sprite y = 380.
		// Type 2 uses zone_4 and type 4 uses zone_2. Any other pType matches no case, so the
		// sprite stays at (0, 0) with its res.barell size.
		switch(pType) {
		case 1: 
			mBarrel.setPosition(startX, startY - res.zone_1_barell.getHeight());
			mBarrel.setWidth(res.zone_1_barell.getWidth());
			mBarrel.setHeight(res.zone_1_barell.getHeight());
			break;
			
		case 2:
			mBarrel.setPosition(startX, startY - res.zone_4_barell.getHeight());
			mBarrel.setWidth(res.zone_4_barell.getWidth());
			mBarrel.setHeight(res.zone_4_barell.getHeight());
			break;
			
		case 3:
			mBarrel.setPosition(startX, startY - res.zone_3_barell.getHeight());
			mBarrel.setWidth(res.zone_3_barell.getWidth());
			mBarrel.setHeight(res.zone_3_barell.getHeight());
			break;
			
		case 4:
			mBarrel.setPosition(startX, startY - res.zone_2_barell.getHeight());
			mBarrel.setWidth(res.zone_2_barell.getWidth());
			mBarrel.setHeight(res.zone_2_barell.getHeight());
			break;
		}
		bgRoad.attachChild(mBarrel);
		
		
		mTrace = new Sprite(startX, startY, res.trace_explosion, vbo);
		
		// Read after the switch so the cached size is the chosen zone region's size.
		width = mBarrel.getWidth();
		height = mBarrel.getHeight();
		cPoint = new Matic.MPoint[N_CPOINT];
		
		for(int i = 0; i < N_CPOINT; i++) {
			cPoint[i] = new Matic.MPoint(0,0);
		}
		
		A = new Matic.MPoint(0,0);
		B = new Matic.MPoint(0,0);
		
	}
	
	@Override
	public void draw(float pSecondsElapsed) {
		
		// Scene position is the batch offset plus the sprite's local position, so scrolling bgRoad
		// carries the collision outline along.
		xP = mBgRoad.getX() + mBarrel.getX();
		yP = mBgRoad.getY() + mBarrel.getY();
		
		//CREATING COLLISION AREA
		cPoint[0].x = xP; cPoint[0].y = yP + height;
		cPoint[1].x = xP; cPoint[1].y = yP;
		cPoint[2].x = xP + width; cPoint[2].y = yP;
		cPoint[3].x = xP + width; cPoint[3].y = yP + height;			

		if(!mPlain.state && !mPlain.stateDown) {
			Collision();
		}
		
		//VISIBILITY DEFINITION
		if(mCamera.getXMax() > xP && mCamera.getXMin() < xP + width && mCamera.getYMax() > yP && mCamera.getYMin() < yP + height) {
			mBarrel.setVisible(true);
		}else {
			mBarrel.setVisible(false);
		}
	}
	
	public void Collision() {
		
		// A gets the plane's (xC, yC) and B the sprite centre; both are reused fields refilled on
		// every call.
		A.x = mPlain.xC;
		A.y = mPlain.yC;				
		B.x = xP + width/2;
		B.y = yP + height/2;
		
		//SIMPLE PRE-PROVERKA
		if(Matic.dlina(A, B) < STATE_RADIUS) {
			
			for(int i = 0; i < N_CPOINT; i++) {
				int iNext;
				// Wraps the last corner back to the first: with four corners, i = 3 pairs with 0
				// and the outline closes.
				if(i + 1 > N_CPOINT - 1) {
					iNext = 0;
				}else {
					iNext = i + 1;
				}
			
				for(int j = 0; j < mPlain.N_CPOINT; j++) {
					int jNext;
					if(j + 1 > mPlain.N_CPOINT - 1) {
						jNext = 0;
					}else {
						jNext = j + 1;
					}					
					// Every object edge is tested against every plane edge, 4 × mPlain.N_CPOINT
					// pairs. Any crossing sets mPlain.stateDown, which makes draw skip later
					// calls.
					if(Matic.linesCross(mPlain.cPoint[j], mPlain.cPoint[jNext], cPoint[i], cPoint[iNext])) {
						if(!mPlain.stateDown){
							mPlain.stateDown = true;
						}
					}
				}
			}
		}
	}

	public void Damage(float pX, float pY) {
		
	}
	
	
}
