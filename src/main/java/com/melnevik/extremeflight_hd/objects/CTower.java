/*
 * Places an obstacle sprite, chosen by type, into a scrolling sprite batch. On each draw call it
 * rebuilds a ten-point collision outline from fixed per-type offsets, tests that outline against
 * the shared Plain's outline, and shows or hides the sprite against the camera. The constructor
 * fixes the type and caches the sprite size. draw reads that type to choose offsets and uses the
 * size for the collision centre and the camera test. A hit is signalled only through
 * mPlain.stateDown. While mPlain.state or mPlain.stateDown is true, draw skips Collision entirely.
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

public class CTower implements IMyDraw{
	final Resources res;
	private Sprite mTrace;
	private Sprite[] mPath;
	private Plain mPlain;
	private float height;
	private float width;
	private Camera mCamera;
	private TiledSprite mCTower;
	private SpriteBatch mBgRoad;
	public float xP;
	public float yP;
	public float startX;
	public float startY;
	public boolean state;
	/**
	 * Kept after construction because draw picks its outline offsets from it each frame.
	 */
	private int type;
	/**
	 * Ten points, walked by Collision as a closed loop, so there are ten edges rather than the
	 * four of a plain rectangle.
	 */
	public Matic.MPoint[] cPoint;
	public Matic.MPoint A;
	public Matic.MPoint B;
	public final int N_CPOINT = 10;
	private final float STATE_RADIUS = 150;
	
	
	public CTower(ExtremeFlightActivity activity, SpriteBatch bgRoad, float pX, float pY, int pType, Camera camera, Plain plain) {
		res = activity.getBomberResources();
		VertexBufferObjectManager vbo = activity.getVertexBufferObjectManager();
		
		mPlain = plain;
		mBgRoad = bgRoad;
		mCamera = camera;
		startX = pX;
		startY = pY;
		// Starting value only; draw recomputes it from the sprite's placed position.
		xP = mBgRoad.getX() + pX;
		yP = mBgRoad.getY() + pY;
		type = pType;
		
		// Created at (startX, startY), and then moved by the switch below. Any type outside 1 to 4
		// leaves the sprite at that first position, sized to res.control_tower.
		mCTower = new TiledSprite(startX, startY, res.control_tower, vbo);
		// type 1 to 4 selects tile 0 to 3.
		mCTower.setCurrentTileIndex(type - 1);
		
		// Lifts the sprite by its zone region's height so its far y edge sits on pY, and sizes it
		// to that region. For example, pY = 600 with a 236-high region gives y = 364. Type 2 uses
		// zone_4 and type 4 uses zone_2.
		switch(type) {
		case 1: 
			mCTower.setPosition(startX, startY - res.zone_1_control_tower.getHeight());
			mCTower.setWidth(res.zone_1_control_tower.getWidth());
			mCTower.setHeight(res.zone_1_control_tower.getHeight());
			break;
			
		case 2:
			mCTower.setPosition(startX, startY - res.zone_4_control_tower.getHeight());
			mCTower.setWidth(res.zone_4_control_tower.getWidth());
			mCTower.setHeight(res.zone_4_control_tower.getHeight());
			break;
			
		case 3:
			mCTower.setPosition(startX, startY - res.zone_3_control_tower.getHeight());
			mCTower.setWidth(res.zone_3_control_tower.getWidth());
			mCTower.setHeight(res.zone_3_control_tower.getHeight());
			break;
			
		case 4:
			mCTower.setPosition(startX, startY - res.zone_2_control_tower.getHeight());
			mCTower.setWidth(res.zone_2_control_tower.getWidth());
			mCTower.setHeight(res.zone_2_control_tower.getHeight());
			break;
		}
		bgRoad.attachChild(mCTower);
		
		
		mTrace = new Sprite(startX, startY, res.trace_explosion, vbo);
		
		// Cached after resizing. Collision uses it for the centre and draw uses it for the camera
		// test, while the outline points use fixed offsets.
		width = mCTower.getWidth();
		height = mCTower.getHeight();
		cPoint = new Matic.MPoint[N_CPOINT];
		
		for(int i = 0; i < N_CPOINT; i++) {
			cPoint[i] = new Matic.MPoint(0,0);
		}
		
		A = new Matic.MPoint(0,0);
		B = new Matic.MPoint(0,0);
		
	}
	
	@Override
	public void draw(float pSecondsElapsed) {
		
		// Batch offset plus local sprite position, so the outline follows bgRoad as it scrolls.
		xP = mBgRoad.getX() + mCTower.getX();
		yP = mBgRoad.getY() + mCTower.getY();
		
		// Offsets are measured from the sprite's top-left corner. For example, with type 1 at xP =
		// 100 and yP = 50, point 0 lands at (102, 286) and point 4 at (144, 70). Any other type
		// leaves the points from the previous frame untouched, or at (0, 0) on the first frame.
		switch(type) {
		case 1: 
			cPoint[0].x = xP + 2; cPoint[0].y = yP + 236;
			cPoint[1].x = xP + 2; cPoint[1].y = yP + 217;
			cPoint[2].x = xP + 32; cPoint[2].y = yP + 217;
			cPoint[3].x = xP + 19; cPoint[3].y = yP + 38;
			cPoint[4].x = xP + 44; cPoint[4].y = yP + 20;
			cPoint[5].x = xP + 74; cPoint[5].y = yP + 41;
			cPoint[6].x = xP + 65; cPoint[6].y = yP + 174;
			cPoint[7].x = xP + 117; cPoint[7].y = yP + 155;
			cPoint[8].x = xP + 171; cPoint[8].y = yP + 174;
			cPoint[9].x = xP + 197; cPoint[9].y = yP + 236;
			break;
			
		case 2:
			cPoint[0].x = xP + 80; cPoint[0].y = yP + 236;
			cPoint[1].x = xP + 80; cPoint[1].y = yP + 217;
			cPoint[2].x = xP + 113; cPoint[2].y = yP + 217;
			cPoint[3].x = xP + 98; cPoint[3].y = yP + 39;
			cPoint[4].x = xP + 122; cPoint[4].y = yP + 25;
			cPoint[5].x = xP + 151; cPoint[5].y = yP + 39;
			cPoint[6].x = xP + 137; cPoint[6].y = yP + 174;
			cPoint[7].x = xP + 205; cPoint[7].y = yP + 155;
			cPoint[8].x = xP + 265; cPoint[8].y = yP + 194;
			cPoint[9].x = xP + 277; cPoint[9].y = yP + 236;
			break;
			
		case 3:
			cPoint[0].x = xP + 48; cPoint[0].y = yP + 236;
			cPoint[1].x = xP + 48; cPoint[1].y = yP + 217;
			cPoint[2].x = xP + 78; cPoint[2].y = yP + 217;
			cPoint[3].x = xP + 64; cPoint[3].y = yP + 38;
			cPoint[4].x = xP + 90; cPoint[4].y = yP + 23;
			cPoint[5].x = xP + 119; cPoint[5].y = yP + 38;
			cPoint[6].x = xP + 105; cPoint[6].y = yP + 174;
			cPoint[7].x = xP + 168; cPoint[7].y = yP + 155;
			cPoint[8].x = xP + 229; cPoint[8].y = yP + 191;
			cPoint[9].x = xP + 241; cPoint[9].y = yP + 236;
			break;
			
		case 4:

			cPoint[0].x = xP + 35; cPoint[0].y = yP + 235;
			cPoint[1].x = xP + 35; cPoint[1].y = yP + 217;
			cPoint[2].x = xP + 67; cPoint[2].y = yP + 217;
			cPoint[3].x = xP + 51; cPoint[3].y = yP + 41;
			cPoint[4].x = xP + 79; cPoint[4].y = yP + 25;
			cPoint[5].x = xP + 106; cPoint[5].y = yP + 41;
			cPoint[6].x = xP + 92; cPoint[6].y = yP + 175;
			cPoint[7].x = xP + 151; cPoint[7].y = yP + 155;
			cPoint[8].x = xP + 210; cPoint[8].y = yP + 186;
			cPoint[9].x = xP + 228; cPoint[9].y = yP + 235;
			break;
		}
		
		// Testing only while both plane flags are false means no tower reports a second hit once
		// stateDown is set.
		if(!mPlain.state && !mPlain.stateDown) {
			Collision();
		}
		
		//VISIBILITY DEFINITION
		if(mCamera.getXMax() > xP && mCamera.getXMin() < xP + width && mCamera.getYMax() > yP && mCamera.getYMin() < yP + height) {
			mCTower.setVisible(true);
		}else {
			mCTower.setVisible(false);
		}
	}
	
	public void Collision() {
		
		// A and B are preallocated fields, overwritten here on every call.
		A.x = mPlain.xC;
		A.y = mPlain.yC;				
		B.x = xP + width/2;
		B.y = yP + height/2;
		
		//SIMPLE PRE-PROVERKA
		if(Matic.dlina(A, B) < STATE_RADIUS) {
			
			for(int i = 0; i < N_CPOINT; i++) {
				int iNext;
				// With ten points, i = 9 pairs with 0, closing the outline.
				if(i + 1 > N_CPOINT - 1) {
					iNext = 0;
				}else {
					iNext = i + 1;
				}
			
				for(int j = 0; j < mPlain.N_CPOINT; j++) {
					int jNext;
					// Same wraparound for the plane's outline, so its last point links back to its
					// first.
					if(j + 1 > mPlain.N_CPOINT - 1) {
						jNext = 0;
					}else {
						jNext = j + 1;
					}					
					// Any crossing between a plane edge and a tower edge sets stateDown. The loops
					// keep running, but further matches change nothing.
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
