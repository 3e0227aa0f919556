/*
 * Balloonship moves a tiled sprite along a back-and-forth line (path 1) or a circle around start
 * (path 2), and keeps a ten-point outline on it for crash tests against the shared Plain. draw
 * updates the centre xC, yC, derives the top-left xP, yP, moves the sprite and rewrites cPoint
 * from fixed offsets. It then runs Collision while the plane is not crashed, going down or
 * finished, and shows the sprite only while its box overlaps the camera. Collision compares edges
 * only when the two centres are within STATE_RADIUS, and a crossing sets mPlain.state, which stops
 * further tests.
 */
package com.melnevik.extremeflight_hd.objects;

import com.melnevik.extremeflight_hd.IMyDraw;
import com.melnevik.extremeflight_hd.Matic;
import com.melnevik.extremeflight_hd.Resources;
import com.melnevik.extremeflight_hd.Sound;
import com.melnevik.extremeflight_hd.activity.ExtremeFlightActivity;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Balloonship implements IMyDraw{

	final Resources res;
	
	private Plain mPlain;
	private Camera mCamera;
	
	public float startX, xC;
	public float startY, yC;
	public float xP, yP;
	public float endX, endY;
	/**
	 * Units per second on path 1, degrees per second on path 2.
	 */
	private float SPEED_XYW;
	private int TYPE_PATH;
	/**
	 * Either +1 or -1; draw flips it at each end of the line.
	 */
	private int vector;
	private float angle, radius;

	
	private TiledSprite mBalloonship;
	
	private Sprite[] mPath;
	
	private float width, height;
	
	/**
	 * Ten outline vertices; Collision closes the shape by joining cPoint[9] back to cPoint[0].
	 */
	public final int N_CPOINT = 10;
	/**
	 * Centre distance below which edge tests run.
	 */
	private final float STATE_RADIUS = 120;
	
	public Matic.MPoint[] cPoint;
	public Matic.MPoint A, B;
	public boolean state;
	
	public Balloonship(final ExtremeFlightActivity activity, Entity scene, float startX, float startY, float endX, float endY, int typePath, float speed, int type, final Camera camera, final Plain plain){
		res = activity.getBomberResources();
		VertexBufferObjectManager vMng = activity.getVertexBufferObjectManager();
		mPlain = plain;
		mCamera = camera;
		
		this.startX = xC = startX;
		this.startY = yC = startY;
		xP = this.startX - res.balloonship.getWidth() / 2f; 
		yP = this.startY - res.balloonship.getHeight() / 2f;
		this.endX = endX;
		this.endY = endY;
	
		SPEED_XYW = speed;
		TYPE_PATH = typePath;
		vector = 1;
		angle = Matic.angleVector(this.startX, this.startY, this.endX, this.endY);
		radius = Matic.dlina(this.startX, this.startY, this.endX, this.endY);
		
		mBalloonship = new TiledSprite(this.startX - res.balloonship.getWidth() / 2f, this.startY - res.balloonship.getHeight() / 2f, res.balloonship, vMng);
		// On path 2 start is the circle's centre, so the sprite first appears at end, on the
		// circle.
		if(TYPE_PATH == 2) {
			mBalloonship.setPosition(this.endX - res.balloonship.getWidth() / 2f, this.endY - res.balloonship.getHeight() / 2f);
		}
		// Tile indices start at 0, so type 1 selects the first tile.
		mBalloonship.setCurrentTileIndex(type - 1);
		scene.attachChild(mBalloonship);
		

		width = mBalloonship.getBaseWidth(); 
		height = mBalloonship.getBaseHeight();		
		
		// Preallocated; draw overwrites these coordinates every frame.
		cPoint = new Matic.MPoint[N_CPOINT];
		for(int i = 0; i < N_CPOINT; i++) 
			cPoint[i] = new Matic.MPoint(0, 0);
		
		A = new Matic.MPoint(0, 0);
		B = new Matic.MPoint(0, 0);
	}

	@Override
	public void draw(float deltaT) {
		if(TYPE_PATH == 1) {
			// If the next position's dlina to start or to end would exceed the start-to-end dlina,
			// vector flips before the step. Example: speed 20 at deltaT 1 gives a 20-unit step.
			if(Matic.dlina(xC + vector*SPEED_XYW*(float)Math.cos(-angle)*deltaT, yC + vector*SPEED_XYW*(float)Math.sin(-angle)*deltaT, startX, startY) > Matic.dlina(endX, endY, startX, startY) ||
				Matic.dlina(xC + vector*SPEED_XYW*(float)Math.cos(-angle)*deltaT, yC + vector*SPEED_XYW*(float)Math.sin(-angle)*deltaT, endX, endY) > Matic.dlina(endX, endY, startX, startY)) {
				vector = -vector;
			}		
			xC += vector*SPEED_XYW*(float)Math.cos(-angle)*deltaT;
			yC += vector*SPEED_XYW*(float)Math.sin(-angle)*deltaT;

		}
		else if(TYPE_PATH == 2) {
			// Speed 45 at deltaT 2 adds 90 degrees, which is pi/2; adding 2*pi before the modulo
			// keeps small backward steps non-negative.
			angle = (angle + SPEED_XYW*(float)Math.PI/180.0f*deltaT + (float)Math.PI*2) % ((float)Math.PI*2); 
			
			xC = startX + radius*(float)Math.cos(angle);
			yC = startY + radius*(float)Math.sin(-angle);
		}
		

		xP = xC - width / 2f;
		yP = yC - height / 2f;
		mBalloonship.setPosition(xP, yP);

		// Offsets from the top-left corner in order around the shape: points 0 to 4 and 9 trace
		// the upper body, and 5 to 8 outline a narrow part running from 109 to 126 below the top.
		cPoint[0].x = xP + 6;   cPoint[0].y = yP + 28;
		cPoint[1].x = xP + 31;  cPoint[1].y = yP + 4;
		cPoint[2].x = xP + 67;  cPoint[2].y = yP + 4;
		cPoint[3].x = xP + 91;  cPoint[3].y = yP + 28;
		cPoint[4].x = xP + 91;  cPoint[4].y = yP + 69; 
		cPoint[5].x = xP + 58;  cPoint[5].y = yP + 109;
		cPoint[6].x = xP + 58;  cPoint[6].y = yP + 126;
		cPoint[7].x = xP + 40;  cPoint[7].y = yP + 126;
		cPoint[8].x = xP + 40;  cPoint[8].y = yP + 109;
		cPoint[9].x = xP + 6;   cPoint[9].y = yP + 69; 

		// No retest once the plane has crashed, is going down or has finished, so the crash sound
		// plays only in the frame the hit is found.
		if(!mPlain.state && !mPlain.stateDown && !mPlain.stateFin)
			Collision();
		
		// Axis-aligned overlap of the sprite box with the camera bounds.
		if(mCamera.getXMax() > xP && mCamera.getXMin() < xP + width && mCamera.getYMax() > yP && mCamera.getYMin() < yP + height) 
			mBalloonship.setVisible(true);
		else
			mBalloonship.setVisible(false);				

	}

	public void Collision() {
		A.x = mPlain.xC; A.y = mPlain.yC;
		B.x = xP + width / 2f; B.y = yP + height / 2f;
		// Centres farther apart than STATE_RADIUS skip the edge loops entirely.
		if(Matic.dlina(A, B) < STATE_RADIUS) {
			int k;
			for(int i = 0; i < N_CPOINT; i++) {
				// k wraps from 9 back to 0 so the closing edge is tested as well.
				if(i + 1 > N_CPOINT - 1)
					k = 0;
				else
					k = i + 1;	
				for(int j = 0; j < mPlain.N_CPOINT; j++) {
					int p;
					if(j + 1 > mPlain.N_CPOINT - 1)
						p = 0;
					else
						p = j + 1;
					// Up to 10 times the plane's N_CPOINT edge pairs are tested; the loops keep
					// running after a crossing, but the flag only ever goes from false to true.
					if(Matic.linesCross(mPlain.cPoint[j], mPlain.cPoint[p], cPoint[i], cPoint[k])) {
						mPlain.state = true;
					}					
				}
			}
		}
		// The flag is read after the loops, so the sound plays once per call that sets it.
		if(mPlain.state) Sound.playSound(res.SOUND_CRASH);		
	}


}
