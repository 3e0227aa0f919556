/*
 * Airship moves a tiled sprite along one of two paths every frame, keeps six outline points on it,
 * and flags the shared Plain as crashed when the two outlines meet. The constructor fixes the path
 * from start and end: on path 1 the centre xC, yC runs back and forth between the two points, and
 * on path 2 it circles start at a radius taken from the start-to-end span. draw advances the
 * centre, moves the sprite and the outline points, and runs Collision only while the plane's
 * state, stateDown and stateFin are all false. It then shows the sprite only while it overlaps the
 * camera bounds.
 */
package com.melnevik.extremeflight_hd.objects;

import com.melnevik.extremeflight_hd.IMyDraw;
import com.melnevik.extremeflight_hd.Matic;
import com.melnevik.extremeflight_hd.Resources;
import com.melnevik.extremeflight_hd.Sound;
import com.melnevik.extremeflight_hd.activity.ExtremeFlightActivity;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Airship implements IMyDraw{

	final Resources res;
	
	private Plain mPlain;
	private Camera mCamera;
	
	public float startX, xC;
	public float startY, yC;
	public float xP, yP;
	public float endX, endY;
	/**
	 * Units per second along the line on path 1; degrees per second on path 2, which draw converts
	 * to radians.
	 */
	private float SPEED_XYW;
	private int TYPE_PATH;
	/**
	 * Either +1 or -1; draw flips it at either end of the line on path 1.
	 */
	private int vector;
	private float angle, radius;

	
	private TiledSprite mAirship;
	private TiledSprite mLight1, mLight2;
	
	private float width, height;
	
	/**
	 * Outline vertex count; Collision joins the last vertex back to cPoint[0] to close the shape.
	 */
	public final int N_CPOINT = 6;
	private final float STATE_RADIUS = 150;
	
	public Matic.MPoint[] cPoint;
	public Matic.MPoint A, B;
	public boolean state;
	
	public Airship(final ExtremeFlightActivity activity, Entity scene, float startX, float startY, float endX, float endY, int typePath, float speed, int type, final Camera camera, final Plain plain){
		res = activity.getBomberResources();
		VertexBufferObjectManager vMng = activity.getVertexBufferObjectManager();
		mPlain = plain;
		mCamera = camera;
		
		this.startX = xC = startX;
		this.startY = yC = startY;
		// xP, yP is the sprite's top-left corner; draw recomputes it from xC, yC every frame.
		xP = this.startX - res.airship.getWidth() / 2f; 
		yP = this.startY - res.airship.getHeight() / 2f;
		this.endX = endX;
		this.endY = endY;
	
		SPEED_XYW = speed;
		TYPE_PATH = typePath;
		vector = 1;
		angle = Matic.angleVector(this.startX, this.startY, this.endX, this.endY);
		radius = Matic.dlina(this.startX, this.startY, this.endX, this.endY);
		
		mAirship = new TiledSprite(this.startX - res.airship.getWidth() / 2f, this.startY - res.airship.getHeight() / 2f, res.airship, vMng);
		// On path 2 start is the circle's centre, so the sprite first appears at end, which lies
		// on the circle.
		if(TYPE_PATH == 2) {
			mAirship.setPosition(this.endX - res.airship.getWidth() / 2f, this.endY - res.airship.getHeight() / 2f);
		}
		// Tile indices start at 0, so type 1 selects the first tile.
		mAirship.setCurrentTileIndex(type - 1);
		scene.attachChild(mAirship);
		

		// Type 6 gets two blinking child lights placed in the airship's own coordinates so they
		// move with it; each loop fades out over 0.5 s and back in over 1 s.
		if(type == 6) {
			mLight1 = new TiledSprite(193 - res.light.getWidth() / 2f, 2 - res.light.getHeight() / 2f, res.light, vMng);
			mLight1.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.5f, 1f, 0f), new AlphaModifier(1f, 0f, 1f))));
			mAirship.attachChild(mLight1);
			
			mLight2 = new TiledSprite(6 - res.light.getWidth() / 2f, 34 - res.light.getHeight() / 2f, res.light, vMng);
			mLight2.setCurrentTileIndex(1);
			mLight2.registerEntityModifier(new LoopEntityModifier(new SequenceEntityModifier(new AlphaModifier(0.5f, 1f, 0f), new AlphaModifier(1f, 0f, 1f))));
			mAirship.attachChild(mLight2);			
		}		
		

		width = mAirship.getBaseWidth(); 
		height = mAirship.getBaseHeight();		
		
		// Preallocated; draw overwrites these coordinates in place every frame.
		cPoint = new Matic.MPoint[N_CPOINT];
		for(int i = 0; i < N_CPOINT; i++) 
			cPoint[i] = new Matic.MPoint(0, 0);
		
		A = new Matic.MPoint(0, 0);
		B = new Matic.MPoint(0, 0);
	}

	@Override
	public void draw(float deltaT) {
		if(TYPE_PATH == 1) {
			// Path 1 tests the next step before taking it: if the next position's dlina to start
			// or to end would exceed the start-to-end dlina, vector flips and the step goes the
			// other way. Example: speed 40 at deltaT 0.25 gives a step of 10 units.
			if(Matic.dlina(xC + vector*SPEED_XYW*(float)Math.cos(-angle)*deltaT, yC + vector*SPEED_XYW*(float)Math.sin(-angle)*deltaT, startX, startY) > Matic.dlina(endX, endY, startX, startY) ||
				Matic.dlina(xC + vector*SPEED_XYW*(float)Math.cos(-angle)*deltaT, yC + vector*SPEED_XYW*(float)Math.sin(-angle)*deltaT, endX, endY) > Matic.dlina(endX, endY, startX, startY)) {
				vector = -vector;
			}			
			xC += vector*SPEED_XYW*(float)Math.cos(-angle)*deltaT;
			yC += vector*SPEED_XYW*(float)Math.sin(-angle)*deltaT;

		}
		else if(TYPE_PATH == 2) {
			// Degrees become radians here: speed 30 at deltaT 0.5 adds pi/12, which is 15 degrees.
			// Adding 2*pi before the modulo keeps the angle non-negative for a backward step
			// smaller than a full turn.
			angle = (angle + SPEED_XYW*(float)Math.PI/180.0f*deltaT + (float)Math.PI*2) % ((float)Math.PI*2); 
			
			xC = startX + radius*(float)Math.cos(angle);
			// The y term uses sin(-angle), the same sign convention as the line path.
			yC = startY + radius*(float)Math.sin(-angle);
		}
		

		xP = xC - width / 2f;
		yP = yC - height / 2f;
		mAirship.setPosition(xP, yP);
		
		// Offsets from the top-left corner, listed in order around the hull; Collision joins each
		// vertex to the next one.
		cPoint[0].x = xP + 6;   cPoint[0].y = yP + 25;
		cPoint[1].x = xP + 33;  cPoint[1].y = yP + 7;
		cPoint[2].x = xP + 192; cPoint[2].y = yP + 7;
		cPoint[3].x = xP + 192; cPoint[3].y = yP + 58;
		cPoint[4].x = xP + 33;  cPoint[4].y = yP + 58; 
		cPoint[5].x = xP + 6;   cPoint[5].y = yP + 44;
		

		// A plane that has crashed, is going down or has finished is not tested again, so the
		// crash sound plays only in the frame the hit is found.
		if(!mPlain.state && !mPlain.stateDown && !mPlain.stateFin)
			Collision();
		
		// Axis-aligned overlap of the sprite box with the camera bounds.
		if(mCamera.getXMax() > xP && mCamera.getXMin() < xP + width && mCamera.getYMax() > yP && mCamera.getYMin() < yP + height) 
			mAirship.setVisible(true);
		else
			mAirship.setVisible(false);				

	}

	public void Collision() {
		A.x = mPlain.xC; A.y = mPlain.yC;
		B.x = xP + width / 2f; B.y = yP + height / 2f;
		// Edge tests run only when the plane's centre is within STATE_RADIUS of the airship's
		// centre.
		if(Matic.dlina(A, B) < STATE_RADIUS) {
			int k;
			for(int i = 0; i < N_CPOINT; i++) {
				// k is the next vertex, wrapping from 5 back to 0 so the closing edge is tested as
				// well.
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
					// Each plane edge is tested against each airship edge, 6 times the plane's
					// N_CPOINT pairs; any crossing sets the shared mPlain.state.
					if(Matic.linesCross(mPlain.cPoint[j], mPlain.cPoint[p], cPoint[i], cPoint[k])) {
						mPlain.state = true;
					}					
				}
			}
		}
		if(mPlain.state) Sound.playSound(res.SOUND_CRASH);
	}


}
