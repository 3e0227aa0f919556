/*
 * Balloon moves a balloon sprite, with a thread hanging below it, along a back-and-forth line
 * (path 1) or a circle around start (path 2). draw repositions both sprites, runs Collision while
 * neither the shared Plain nor this balloon is flagged, and sets visibility from the sprite's
 * overlap with the camera. When any plane outline point comes within RADIUS of the balloon's
 * centre, Collision sets state, adds one to the plane's N_ONBALLOON, drops the thread and starts
 * the pop animation. After that animation stops, draw detaches the balloon.
 */
package com.melnevik.extremeflight_hd.objects;

import com.melnevik.extremeflight_hd.IMyDraw;
import com.melnevik.extremeflight_hd.Matic;
import com.melnevik.extremeflight_hd.Resources;
import com.melnevik.extremeflight_hd.Sound;
import com.melnevik.extremeflight_hd.activity.ExtremeFlightActivity;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Balloon implements IMyDraw{

	final Resources res;
	
	private Plain mPlain;
	private Camera mCamera;
	
	public float startX, xC;
	public float startY, yC;
	public float xP, yP;
	public float endX, endY;
	private float SPEED_XYW;
	private int TYPE_PATH;
	private int vector;
	private float angle, radius;
	/**
	 * Set once the balloon is hit; after that it is never tested again, and it is removed once its
	 * animation ends.
	 */
	public boolean state;
	
	private AnimatedSprite mBalloon;
	private Sprite mThread;
	
	private float width, height;
	private float width_th, height_th;
	
	/**
	 * The plane's centre must be closer than this before the per-point test runs.
	 */
	private final float STATE_RADIUS = 100f;
	/**
	 * Hit distance from the balloon's centre, and also the gap from that centre down to the top of
	 * the thread.
	 */
	private final float RADIUS = 22f;
	
	public Matic.MPoint A, B;
	
	public Balloon(final ExtremeFlightActivity activity, Entity scene, float startX, float startY, float endX, float endY, int typePath, float speed, int type, final Camera camera, final Plain plain){
		res = activity.getBomberResources();
		VertexBufferObjectManager vMng = activity.getVertexBufferObjectManager();
		mPlain = plain;
		mCamera = camera;
		
		this.startX = xC = startX;
		this.startY = yC = startY;
		xP = this.startX - res.balloon_1.getWidth() / 2f; 
		yP = this.startY - res.balloon_1.getHeight() / 2f;
		this.endX = endX;
		this.endY = endY;
	
		SPEED_XYW = speed;
		TYPE_PATH = typePath;
		vector = 1;
		angle = Matic.angleVector(this.startX, this.startY, this.endX, this.endY);
		radius = Matic.dlina(this.startX, this.startY, this.endX, this.endY);
		
		state = false;
		
		// The top of the thread sits RADIUS below the centre, centred horizontally.
		mThread = new Sprite(this.startX - res.balloon_thread.getWidth() / 2f, this.startY + RADIUS, res.balloon_thread, vMng);
		scene.attachChild(mThread);
		
		// Only types 1 and 2 assign mBalloon, which the lines after the switch use.
		switch(type) {
			case 1:
				mBalloon = new AnimatedSprite(this.startX - res.balloon_1.getWidth() / 2f, this.startY - res.balloon_1.getHeight() / 2f, res.balloon_1, vMng);
				break;
			case 2:
				mBalloon = new AnimatedSprite(this.startX - res.balloon_2.getWidth() / 2f, this.startY - res.balloon_2.getHeight() / 2f, res.balloon_2, vMng);
				break;
		}
		
		width = mBalloon.getBaseWidth(); 
		height = mBalloon.getBaseHeight();
		width_th = mThread.getBaseWidth();
		height_th = mThread.getBaseHeight();
		
		// On path 2 start is the circle's centre, so both sprites first appear at end.
		if(TYPE_PATH == 2) {
			mBalloon.setPosition(this.endX - width / 2f, this.endY - height / 2f);
			mThread.setPosition(this.endX - width_th / 2f, this.endY + RADIUS);
		}
		 
		mBalloon.setCurrentTileIndex(0);
		scene.attachChild(mBalloon);
		
		A = new Matic.MPoint(0, 0);
		B = new Matic.MPoint(0, 0);
	}

	@Override
	public void draw(float deltaT) {
		if(TYPE_PATH == 1) {
			// The next step is checked first: if its dlina to start or to end would exceed the
			// start-to-end dlina, vector flips. Example: speed 20 at deltaT 0.5 moves 10 units.
			if(Matic.dlina(xC + vector*SPEED_XYW*(float)Math.cos(-angle)*deltaT, yC + vector*SPEED_XYW*(float)Math.sin(-angle)*deltaT, startX, startY) > Matic.dlina(endX, endY, startX, startY) ||
				Matic.dlina(xC + vector*SPEED_XYW*(float)Math.cos(-angle)*deltaT, yC + vector*SPEED_XYW*(float)Math.sin(-angle)*deltaT, endX, endY) > Matic.dlina(endX, endY, startX, startY)) {
				vector = -vector;
			}		
			xC += vector*SPEED_XYW*(float)Math.cos(-angle)*deltaT;
			yC += vector*SPEED_XYW*(float)Math.sin(-angle)*deltaT;

		}
		else if(TYPE_PATH == 2) {
			// Speed 90 at deltaT 0.1 adds 9 degrees, which is pi/20; the added 2*pi keeps the
			// modulo result non-negative for small backward steps.
			angle = (angle + SPEED_XYW*(float)Math.PI/180.0f*deltaT + (float)Math.PI*2) % ((float)Math.PI*2); 
			
			xC = startX + radius*(float)Math.cos(angle);
			yC = startY + radius*(float)Math.sin(-angle);
		}
		

		xP = xC - width / 2f;
		yP = yC - height / 2f;
		
		mBalloon.setPosition(xP, yP);
		// The thread follows the centre every frame and keeps its RADIUS offset below it.
		mThread.setPosition(xC - width_th / 2f, yC + RADIUS);
		
		// The !state test keeps a popped balloon from being counted again.
		if(!mPlain.state && !mPlain.stateDown && !mPlain.stateFin && !state)
			Collision();
		
		if(mCamera.getXMax() > xP && mCamera.getXMin() < xP + width && mCamera.getYMax() > yP && mCamera.getYMin() < yP + height) 
			mBalloon.setVisible(true);
		else
			mBalloon.setVisible(false);
		
		// Detaching waits until the pop animation has finished, so it plays in full on screen.
		if(state)
			if(!mBalloon.isAnimationRunning())
				mBalloon.detachSelf();				

	}

	public void Collision() {
		A.x = mPlain.xC; A.y = mPlain.yC;
		// The plain centre is used here, with no outline points, since the hit test is a circle.
		B.x = xC; B.y = yC;
		if(Matic.dlina(A, B) < STATE_RADIUS) {
			B.x = xC; B.y = yC;
			for(int i = 0; i < mPlain.N_CPOINT; i++) {
				// Each plane outline point is checked against the circle of RADIUS; the !state
				// test lets only the first point found count, so N_ONBALLOON rises by one per
				// balloon.
				if(Matic.dlina(mPlain.cPoint[i], B) < RADIUS && !state) {
					state = true;
					Sound.playSound(res.SOUND_BALLOON);
					// 100 ms per frame; draw polls isAnimationRunning to learn when it ends.
					mBalloon.animate(100, 0);
					mPlain.N_ONBALLOON++;
					mThread.detachSelf();
				}					
			}
		}
	}


}
