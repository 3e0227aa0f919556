/*
 * Simulates the player's plane frame by frame. draw(time) picks one of four modes from the flags
 * stateFin, state and stateDown: finish run, steady flight, falling jump, or explosion. It moves
 * the sprite along heading w, keeps it inside the camera by reflecting the heading, and then works
 * out the plane centre, the exhaust point and four collision points from the rotated sprite. It
 * calls drawSmoke, Collision and onRestart in that order, so a ground hit found by Collision
 * changes the mode only on the next frame. Smoke puffs come from a pool of Smoke objects that read
 * this plane's flags.
 */
package com.melnevik.extremeflight_hd.objects;

import com.melnevik.extremeflight_hd.Matic;
import com.melnevik.extremeflight_hd.Resources;
import com.melnevik.extremeflight_hd.Sound;
import com.melnevik.extremeflight_hd.activity.ExtremeFlightActivity;
import com.melnevik.extremeflight_hd.scenes.GameScene;

import java.util.Random;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Plain {
	final ExtremeFlightActivity av;
	final Resources res;
    protected GameScene mGameScene;    
	private float startX;
	private float startY;
	
	/**
	 * Capacity of the Smoke pool. nSmoke counts the slots filled so far, and once all 100 puffs
	 * are live no new puff is emitted until one expires.
	 */
	public final int NUMBER_SMOKE = 100;
	public Smoke [] Smoke;
	public int nSmoke = 0;
	public boolean newSmoke = false;
	private float timeNewSmoke;
	/**
	 * GRAVITY_SPEED scales the speed bonus while heading downward. CRASH_SPEED is the fixed speed
	 * while falling after a jump, and FIN_SPEED is the speed of the finish run.
	 */
	private final float GRAVITY_SPEED = 50;
	private final float CRASH_SPEED = 150;
	private final float FIN_SPEED = 700;
	/**
	 * Shifts the rotation pivot P_CENTER to the right of the sprite's middle; the centre, smoke
	 * and collision points are all computed about that pivot.
	 */
	private final float P_CENTER = 7;
	public final int N_CPOINT = 4;
	public final int POINT_RING = 5;
	
	private final float TIME_SMOKE_LOW = 0.21f; 
	private final float TIME_SMOKE_TURBO = 0.11f; 
	private final float TIME_SMOKE_FIN = 0.03f; 
	/**
	 * Delay between tile steps when the sprite banks; tiles run from 0 to 6, with 3 as level
	 * flight.
	 */
	private final float TIME_ROTATION = 0.07f;
	/**
	 * Current tile index of the plane sprite, kept within 0..6 by rotationPlane.
	 */
	private int idT;

	private AnimatedSprite mExplosion;	
    public float xP;
    public float yP;
    public float w;
    private boolean up;
    private boolean down;
    private boolean turbo;
    /**
     * Four corners of the hit box, recomputed on every draw and tested against the ground in
     * Collision.
     */
    public Matic.MPoint [] cPoint;
    /**
     * state selects jump mode and is only read in this class; stateDown marks a crash and is set
     * by Collision; stateFin marks the finish run; expl means the explosion has already started.
     */
    public boolean state;
    public boolean stateDown;
    public boolean stateFin;
    public boolean expl;
    /**
     * Wobble direction while falling after a jump: -1, 0 or 1.
     */
    private int rotat;
    private float countTime;
    private float countTimeRestart;
    private float countSmokeTime;
    private float countSoundTime;
    private boolean rotationDown;
    private boolean rotationUp;
    /**
     * Current flight speed, reset each frame to LOW_SPEED or TURBO_SPEED before the gravity bonus
     * is added, so bonuses never accumulate across frames.
     */
    private float dSpeed;
    private float sRate;
    private float sVolume;
    public Jump Jump; 
    private boolean jumpStart;
    private boolean fine;
    public float xS;
    public float yS;
    public float xC;
    public float yC;
    private float LOW_SPEED;
    private float TURBO_SPEED;
    private float W_SPEED;  
    public int N_ONRING = 0;
    public int N_ONBALLOON = 0;
    public int N_SCORE = 0;
    public int SCORE_RING = 10;
    public int COUNT_TURBO_RING = 0;
    public int COUNT_TURBO_RING_TEMP = 0;
    public int FACTOR_TURBO = 2;    
    private AnimatedSprite mPlain;
    
	/**
	 * Builds the sprite and speed values for plane model Resources.N_PLANE (1 to 5). It attaches
	 * the plane and a hidden explosion sprite to the background layer, then resets all flight,
	 * sound and score state.
	 */
	public Plain(ExtremeFlightActivity activity, float x, float y, GameScene gscene)
	{			
        this.av = activity;
        this.res = this.av.getBomberResources();
        final VertexBufferObjectManager vMng = this.av.getVertexBufferObjectManager();          
        mGameScene = gscene;
		startX = x;
		startY = y;

		switch (Resources.N_PLANE){
				case 1: 
		    		mPlain = new AnimatedSprite(startX, startY, res.gamePlain_RedBaron, vMng);
		    		// Speeds come from table entries selected by the model's upgrade levels in
		    		// P_FEATURE: column 0 is speed, 1 is mobility, 2 is nitro. For example, speed
		    		// and nitro entries of 0.5 give LOW_SPEED = 90 + 50 = 140 and TURBO_SPEED =
		    		// 140 × 1.7 = 238, and a mobility entry of 0.5 gives W_SPEED = 2.75 rad/s.
		    		LOW_SPEED = 90 + Resources.P1_SPEED[Resources.P_FEATURE[Resources.N_PLANE-1][0]]*100;
		    		TURBO_SPEED = LOW_SPEED*(1.4f+0.6f*Resources.P1_NITRO[Resources.P_FEATURE[Resources.N_PLANE-1][2]]);
		    		W_SPEED = 1.5f+2.5f*Resources.P1_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE-1][1]]; 
		    		break;
				case 2:
		    		mPlain = new AnimatedSprite(startX, startY, res.gamePlain_WhiteWing, vMng);
		    		LOW_SPEED = 90 + Resources.P2_SPEED[Resources.P_FEATURE[Resources.N_PLANE-1][0]]*100;
		    		TURBO_SPEED = LOW_SPEED*(1.4f+0.6f*Resources.P2_NITRO[Resources.P_FEATURE[Resources.N_PLANE-1][2]]);
		    		W_SPEED = 1.5f+2.5f*Resources.P2_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE-1][1]];
		   			break;
				case 3: 
		    		mPlain = new AnimatedSprite(startX, startY, res.gamePlain_FireStorm, vMng);
		    		LOW_SPEED = 90 + Resources.P3_SPEED[Resources.P_FEATURE[Resources.N_PLANE-1][0]]*100;
		    		TURBO_SPEED = LOW_SPEED*(1.4f+0.6f*Resources.P3_NITRO[Resources.P_FEATURE[Resources.N_PLANE-1][2]]);
		    		W_SPEED = 1.5f+2.5f*Resources.P3_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE-1][1]];
		   			break;
				case 4: 
		    		mPlain = new AnimatedSprite(startX, startY, res.gamePlain_SpeedPhantom, vMng);
		    		LOW_SPEED = 90 + Resources.P4_SPEED[Resources.P_FEATURE[Resources.N_PLANE-1][0]]*100;
		    		TURBO_SPEED = LOW_SPEED*(1.4f+0.6f*Resources.P4_NITRO[Resources.P_FEATURE[Resources.N_PLANE-1][2]]);
		    		W_SPEED = 1.5f+2.5f*Resources.P4_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE-1][1]];
		   			break;
				case 5: 
		    		mPlain = new AnimatedSprite(startX, startY, res.gamePlain_Rainbow, vMng);
		    		LOW_SPEED = 90 + Resources.P5_SPEED[Resources.P_FEATURE[Resources.N_PLANE-1][0]]*100;
		    		TURBO_SPEED = LOW_SPEED*(1.4f+0.6f*Resources.P5_NITRO[Resources.P_FEATURE[Resources.N_PLANE-1][2]]);
		    		W_SPEED = 1.5f+2.5f*Resources.P5_MOBILITY[Resources.P_FEATURE[Resources.N_PLANE-1][1]]; 
		   			break;
		}
		
        	  mGameScene.BgScene.attachChild(mPlain);
        	  // Tile 3 is the level-flight frame; idT mirrors it so rotationPlane can step from
        	  // there.
        	  mPlain.setCurrentTileIndex(3);
        	  idT = 3;

		Smoke = new Smoke[NUMBER_SMOKE];
		mExplosion = new AnimatedSprite(startX, startY, res.explosion, vMng);
		mGameScene.BgScene.attachChild(mExplosion);
		mExplosion.setVisible(false);
        xP = startX;
        yP = startY;
        w = 0;
        up = false;
        down = false;
        turbo = false;
        cPoint = new Matic.MPoint[N_CPOINT];
        
        for (int i=0;i<N_CPOINT;i++)
        cPoint[i] = new Matic.MPoint (0,0);
        
        state = false;
        stateDown = false;
        stateFin = false;
        expl = false;
        countTime = 0;
        countTimeRestart = 0;
        countSmokeTime = 0;
        countSoundTime = 0;
        rotationDown = false;
        rotationUp = false;
        dSpeed = LOW_SPEED;
        sRate = 1.f;
        sVolume = 1.f;
        jumpStart = false;
        fine = false;
        N_ONRING = 0;
        N_ONBALLOON = 0;
        N_SCORE = 0;
        SCORE_RING = 10;
        COUNT_TURBO_RING = 0;
        COUNT_TURBO_RING_TEMP = 0;
        FACTOR_TURBO = 2;
        Sound.setVolume(res.dvigSound,1f);
        Sound.setRate(res.dvigSound,1f);
	}
	
	/**
	 * Draw plane path
	 */
	public void draw(float time){
		//Sound on/off
		if (Resources.resumeGameSound){
			// resumeGameSound is a one-shot request: it switches sound back on and clears itself.
			Resources.onSound = true;
			Resources.resumeGameSound = false;
			Sound.setVolumeOn(res.dvigSound);
			Sound.setVolumeOn(res.jumpSound);
			Sound.setVolumeOn(res.explSound);
		}
		if (!Resources.onSound){			
			    Sound.setVolumeOff(res.dvigSound);
				Sound.setVolumeOff(res.jumpSound);
				Sound.setVolumeOff(res.explSound);
		}
		else {
				// During the finish run the engine is not unmuted here, leaving its volume to the
				// fade below.
				if (!stateFin){
					Sound.setVolumeOn(res.dvigSound);
				}
				Sound.setVolumeOn(res.jumpSound);
				Sound.setVolumeOn(res.explSound);
		}
		// Outside bonus levels, collecting every ring (N_ONRING equal to N_RING) switches to the
		// finish run.
		if (!mGameScene.bonus){
			if (N_ONRING == mGameScene.N_RING){
				stateFin = true;
			}
		}
		
		if (stateFin){
			Sound.playLoopedSound(res.dvigSound);
			Sound.setRate(res.dvigSound, 2.0f);
			// Once the centre passes the right camera edge, every 0.4 s the engine volume is set
			// to sVolume and sVolume drops by 0.1, clamped at 0. From 1.0 it reaches zero after
			// about ten steps, roughly 4 s, which also stops new smoke in drawSmoke.
			if (xC > mGameScene.getCamera().getXMax()) {
				countSoundTime += time;
				if (countSoundTime >= 0.4f){
					Sound.setVolume(res.dvigSound,sVolume);
					countSoundTime = 0.f;
					if ((sVolume-0.1f)>= 0f)
						sVolume -= 0.1f;
					else sVolume = 0f;
				}	
			}	
			
			// The first finish frame starts the looping animation and levels the heading to 0,
			// straight right. Later frames find the animation running and skip this.
			if (!mPlain.isAnimationRunning())
			{
				mPlain.animate(70, -1);
				w = 0f;
			}
			xP += FIN_SPEED * time * (float) Math.cos(w);
			yP += FIN_SPEED * time * (float) Math.sin(w);
			
		}
		else{
			//The plain is RUN
			if (!state && !stateDown){
				// Turbo only raises the engine pitch. Normal flight keeps the engine loop going
				// and resets the turbo ring streak and FACTOR_TURBO.
				if (GameScene.bTurbo) {
					dSpeed = TURBO_SPEED;
					Sound.setRate(res.dvigSound,1.7f);
				}
				else {
					dSpeed = LOW_SPEED;
					Sound.playLoopedSound(res.dvigSound);
					Sound.setRate(res.dvigSound,sRate);
					COUNT_TURBO_RING_TEMP = 0;
					FACTOR_TURBO = 2;
				}

		        
				//If Up
				if (GameScene.bUp) {
					// Heading w is in radians, kept in [0, 2π). Adding 2π before % stops Java's
					// remainder from going negative when turning up past 0. Holding both buttons
					// cancels the turn.
					w = (w - W_SPEED*time + 2*(float)Math.PI) % (2*(float)Math.PI);	
				}
				//If Down
				if (GameScene.bDown) {
					w = (w + W_SPEED*time + 2*(float)Math.PI) % (2*(float)Math.PI);	
				}
				// Ground lies at larger y, so w in [0, π] heads downward: speed gains
				// GRAVITY_SPEED times the angle from horizontal, and engine pitch rises. Upward
				// headings only lower the pitch. For example, w = π/2 gives dSpeed = base + 78.5
				// and sRate ≈ 1.58, while w = 3π/2 gives sRate ≈ 0.51.
				if ((w>=0f)&&(w<=(float)Math.PI/2)) {
					dSpeed += GRAVITY_SPEED*w;
					sRate = 1f + (w)/2.7f;
				}
				if ((w>(float)Math.PI/2)&&(w<=(float)Math.PI)) {
					dSpeed += GRAVITY_SPEED*((float)Math.PI-w);
					sRate = 1f + (((float)Math.PI-w))/2.7f;
				}
				if ((w>(float)Math.PI)&&(w<=3*Math.PI/2)) {
					sRate = 1f - (w-(float)Math.PI)/3.2f;
				}
				if ((w>3*Math.PI/2)&&(w<2*Math.PI)) {
					sRate = 1f - (float)(2*Math.PI-w)/3.2f;
				}
				// rotationPlane only changes the sprite tile; the actual turn is the change to w
				// above.
				rotationPlane(time);
		        xP += dSpeed * time * (float)Math.cos(w);
		        yP += dSpeed * time * (float)Math.sin(w);
			}
			else 
				//The plain is JUMP
			if (state && !stateDown){
				//stop driving sound
				Sound.stopLoopedSound(res.dvigSound);
				
				//Create the jump
					if (!jumpStart){
					Jump = new Jump (av, mGameScene.eSceneUp, mGameScene.nzone, xC, yC, mGameScene.mBgRoad); 
					mGameScene.arr.add(Jump);
					jumpStart = true;
					//play jump sound
					Sound.playSound(res.jumpSound);
					}
				// Start the falling animation
				if (!mPlain.isAnimationRunning())
				{
					// animate with -1 loops, so this block runs only on the first jump frame: the
					// plane points straight down and picks a random wobble direction.
					mPlain.animate(100, -1);
					w = (float) (Math.PI/2);
					rotat = new Random().nextInt(3) - 1;
				}
				// If the next step would leave the band from π/3 to 2π/3, the wobble direction
				// flips. The falling plane therefore sways within 30° of vertical, and with rotat
				// 0 it falls straight down.
				if ((w + rotat * W_SPEED * time/2) % (2*(float)Math.PI) > 2*(float)Math.PI/3 || (w + rotat * W_SPEED * time/2) % (2*(float)Math.PI) < (float)Math.PI/3 ) {
					rotat = -rotat;
				}	
				w = (w + rotat * W_SPEED * time/2) % (2*(float)Math.PI);
		        xP += CRASH_SPEED * time * (float)Math.cos(w);
		        yP += CRASH_SPEED * time * (float)Math.sin(w);
			}
			else
				//The plane is BOOM
			if (stateDown && !expl){
				// expl makes this block run once: the plane is swapped for a one-shot explosion
				// centred on (xC, yC), and one life and a coin fine are taken.
				Sound.pauseSound(res.dvigSound);
				Sound.stopSound(res.jumpSound);
				Sound.playSound(res.explSound);
				mPlain.setVisible(false);
				mExplosion.setPosition(xC-mExplosion.getBaseWidth()/2f, yC-mExplosion.getBaseHeight()/2f);
				mExplosion.setVisible(true);
				mExplosion.animate(110, 0);
				expl = true;
				//minus 	LIVE
				mGameScene.N_LIVES -= 1;
				// Dropping below zero lives refills the count to 5.
				if (mGameScene.N_LIVES<0) mGameScene.N_LIVES = 5;	
				//minus FINE
				if (!fine) {
					Resources.COINS -= Resources.FINE;
					fine = true;
				}
			}
		}
	    	// In the finish run, passing the right edge removes the plane sprite instead of
	    	// bouncing it.
	    	if (((xP-10 > mGameScene.getCamera().getXMax())&& stateFin)){
	    		mPlain.detachSelf();
	    	} else if ((xP-10 > mGameScene.getCamera().getXMax()) ||
	    			(xP + 60 + 10 < mGameScene.getCamera().getXMin())) {
	    		// π−w mirrors the horizontal direction; 3π−w keeps it non-negative. The extra step
	    		// moves the plane back inside, so the next frame does not flip it again.
	    		w = (3*(float)Math.PI - w) % (2*(float)Math.PI);
	            xP += dSpeed * time * (float)Math.cos(w);
	            yP += dSpeed * time * (float)Math.sin(w);
	        }
	    	
		    // Vertical counterpart of the bounce: 2π−w mirrors the vertical part of the heading,
		    // with the same extra step back inside.
		    if ((yP + 60 + 10 < mGameScene.getCamera().getYMin())||
		    		(yP - 10 > mGameScene.getCamera().getYMax())
		    		){
		    	w = (float) (2*Math.PI - w) % (2*(float)Math.PI);
	            xP += dSpeed * time * (float)Math.cos(w);
	            yP += dSpeed * time * (float)Math.sin(w);
		    }
	        mPlain.setPosition (xP,yP);
	        // setRotation takes degrees, so w is converted from radians; the pivot matches the one
	        // used for the points below.
	        mPlain.setRotationCenter (mPlain.getBaseWidth()/2f + P_CENTER, mPlain.getBaseHeight()/2);
	        
	        mPlain.setRotation(180*w/(float)Math.PI);
	        //Center of Plane
	        xC = xP + mPlain.getBaseWidth()/2 + P_CENTER + Matic.rotate(P_CENTER, 0f, -w).x;
	        yC = yP + mPlain.getBaseHeight()/2 + Matic.rotate(P_CENTER, 0f, -w).y;
	        //Smoke point
	        xS = xP + mPlain.getBaseWidth()/2 + P_CENTER + Matic.rotate(3-mPlain.getBaseWidth()/2f-P_CENTER,27f-mPlain.getBaseHeight()/2, -w).x;
	        yS = yP + mPlain.getBaseHeight()/2 + Matic.rotate(3-mPlain.getBaseWidth()/2f-P_CENTER,27f-mPlain.getBaseHeight()/2, -w).y;
	        
	        
	        //Collision Points (one - main body PLANE)
	        cPoint[0].x = xP + mPlain.getBaseWidth()/2 + P_CENTER + Matic.rotate(9-mPlain.getBaseWidth()/2f-P_CENTER,17f-mPlain.getBaseHeight()/2, -w).x;
	        cPoint[0].y = yP + mPlain.getBaseHeight()/2 + Matic.rotate(9-mPlain.getBaseWidth()/2f-P_CENTER,17f-mPlain.getBaseHeight()/2, -w).y;
	        cPoint[1].x = xP + mPlain.getBaseWidth()/2 + P_CENTER + Matic.rotate(50-mPlain.getBaseWidth()/2f-P_CENTER,17f-mPlain.getBaseHeight()/2, -w).x;
	        cPoint[1].y = yP + mPlain.getBaseHeight()/2 + Matic.rotate(50-mPlain.getBaseWidth()/2f-P_CENTER,17f-mPlain.getBaseHeight()/2, -w).y;
	        cPoint[2].x = xP + mPlain.getBaseWidth()/2 + P_CENTER + Matic.rotate(50-mPlain.getBaseWidth()/2f-P_CENTER,32f-mPlain.getBaseHeight()/2, -w).x;
	        cPoint[2].y = yP + mPlain.getBaseHeight()/2 + Matic.rotate(50-mPlain.getBaseWidth()/2f-P_CENTER,32f-mPlain.getBaseHeight()/2, -w).y;
	        cPoint[3].x = xP + mPlain.getBaseWidth()/2 + P_CENTER + Matic.rotate(9-mPlain.getBaseWidth()/2f-P_CENTER,32f-mPlain.getBaseHeight()/2, -w).x;
	        cPoint[3].y = yP + mPlain.getBaseHeight()/2 + Matic.rotate(9-mPlain.getBaseWidth()/2f-P_CENTER,32f-mPlain.getBaseHeight()/2, -w).y;
	        
		// Order matters: smoke uses this frame's exhaust point, Collision uses this frame's
		// corners, and onRestart sees an expl set earlier in this frame.
		drawSmoke(time);
		Collision();
		onRestart(time);
	}
	
	/**
	 * Draw Smoke
	 */
	public void drawSmoke(float time)
	{
		countSmokeTime += time;
		// Emission interval, checked in order so the last match wins: 0.21 s normally, 0.11 s in
		// turbo or a jump, 0.03 s in the finish run.
		if (!GameScene.bTurbo) timeNewSmoke = TIME_SMOKE_LOW;
		if (GameScene.bTurbo || state) timeNewSmoke = TIME_SMOKE_TURBO;
		if (stateFin) timeNewSmoke = TIME_SMOKE_FIN;
		// No puffs are emitted after a crash, or once the finish fade has brought sVolume to 0.
		if ((countSmokeTime >= timeNewSmoke ) && (!stateDown) && (sVolume>0f))
			{
			newSmoke = true;
			countSmokeTime = 0;
			}
		
		if (newSmoke){	
			// Reuses the first expired puff. A new one is made only when all nSmoke puffs are
			// live, and with 100 live puffs this emission is dropped.
			int a = 0;
			// Look for a free smoke
			while ((a < nSmoke) && (Smoke[a].state)){
				a++;
			}
			// If not found, create new smoke
			if (a == nSmoke && nSmoke < NUMBER_SMOKE){
				Smoke[nSmoke] = new Smoke(av, mGameScene.eSceneDown, xS, yS, this);
				nSmoke++;		
			}
			else if (a < nSmoke) {
				// Change and restart found smoke
				Smoke[a].restart(mGameScene.eSceneDown, xS, yS);
			}
			newSmoke = false;
		}	
		// Draw all smoke
		for (int j = 0; j < nSmoke; j++)
		{				
			// Every puff advances its timer, including expired ones, which stay hidden.
			Smoke[j].draw(time);
		}			
	}
	
/**
 * Proc Collision	
 */
public void Collision()
{
        // A ground hit is any corner more than 85 below the road sprite's y. stateDown is never
        // cleared here, so the crash holds for this Plain.
        for (int i=0; i<N_CPOINT;i++) 
        {
        	// with ground
        	if (cPoint[i].y > mGameScene.mBgRoad.getY()+85){
        		stateDown = true;
        	}   
        }
}

/**
 *Proc Restart the level 
 */
public void onRestart(float time)
{
	// The restart timer runs only after the explosion has started.
	if (expl) countTimeRestart += time;
	
	// After a jump, the level restarts once the Jump object is more than 106 below the road's y.
	// Without a jump, it restarts 3 s after the explosion.
	if ((jumpStart && (Jump.yP > mGameScene.mBgRoad.getY() +106)) || (!jumpStart && countTimeRestart >= 3))
	{
		mGameScene.restartLevel();
	}
}

/**
 * Proc of rotation Plane
 */
public void rotationPlane(float time)
{
	// Holding up steps the tile toward 0, one step per TIME_ROTATION; from level tile 3 the end
	// tile is reached after 3 × 0.07 = 0.21 s. Starting a press zeroes countTime, so the first
	// step waits a full interval.
	if (GameScene.bUp){
		if (!rotationUp){
			countTime = 0;
			rotationUp = true;
		}
		if (idT != 0)
	    	countTime += time;
		if ((countTime >= TIME_ROTATION)&&(idT>0)){		
			idT -=1;
			countTime = 0;
			mPlain.setCurrentTileIndex(idT);
		}
	    rotationDown = false;
	}
	// Holding down mirrors this toward tile 6. With both buttons held, each block zeroes countTime
	// for the other, so the tile stays put while frames are shorter than 0.07 s.
	if (GameScene.bDown){
		if (!rotationDown){
			countTime = 0;
			rotationDown = true;
		}
		if (idT != 6)
	    	countTime += time;
		if ((countTime >= TIME_ROTATION)&&(idT<6)){		
			idT +=1;
			countTime = 0;
			mPlain.setCurrentTileIndex(idT);
		}
	    rotationUp = false;
	}
	// With no button held, the tile eases back one step per interval toward level tile 3 from
	// either side.
	if (!GameScene.bUp && !GameScene.bDown){
		if ((rotationUp)||(rotationDown)){
			countTime = 0;
			rotationUp = false;
			rotationDown = false;
		}
		if (idT != 3)
	    	countTime += time;
		if ((countTime >= TIME_ROTATION)&&(idT>3)){		
			idT -=1;
			countTime = 0;
			mPlain.setCurrentTileIndex(idT);
		}
		if ((countTime >= TIME_ROTATION)&&(idT<3)){		
			idT +=1;
			countTime = 0;
			mPlain.setCurrentTileIndex(idT);
		}
	}
}

}
