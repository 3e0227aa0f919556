/*
 * Models one flying ring the plane must pass through: its two halves are rendered on the Down and
 * Up entities given by the caller, with a cycling three-frame arrow hint, a star burst and an
 * optional bonus badge. Each frame draw moves the ring along its path, spins it, re-derives the
 * world coordinates of its collision points and edge corners, hides it when it is off camera, and
 * then runs the hit tests against the shared Plain. Collision raises the plane's crash flag when
 * the ring's end points touch the plane's outline. CollisionStar awards a pass only when the
 * plane's probe point crosses the left, centre and right edges in that order, updating the score
 * and turbo counters held on Plain.
 */
package com.melnevik.extremeflight_hd.objects;

import com.melnevik.extremeflight_hd.IMyDraw;
import com.melnevik.extremeflight_hd.Matic;
import com.melnevik.extremeflight_hd.Resources;
import com.melnevik.extremeflight_hd.Sound;
import com.melnevik.extremeflight_hd.activity.ExtremeFlightActivity;
import com.melnevik.extremeflight_hd.scenes.GameScene;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.sprite.batch.SpriteBatch;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Ring implements IMyDraw{
	
	/**
	 * Set only when a turbo pass starts the bonus fade; draw detaches the bonus sprite once this
	 * modifier has finished.
	 */
	private AlphaModifier bonusFade;
	private Sprite[] mPath;
	
	final Resources res;
	private Plain mPlain;
	private Camera mCamera;
	
	/**
	 * True once the ring has been passed; it stops further pass checks and keeps the arrows
	 * hidden.
	 */
	private boolean stateStar;
	/**
	 * Pass progress flags kept across frames, so the left, centre and right edges can be touched
	 * on different frames.
	 */
	private boolean left;
	private boolean center;
	private boolean right;
	/**
	 * Per-call results of CollisionStar: which edge segments the plane's probe point is touching
	 * right now.
	 */
	private boolean stateL;
	private boolean stateC;
	private boolean stateR;
	
	private float widthStar;
	private float heightStar;
	private float widthArrows;
	private float heightArrows;
	private final int RadiusState = 5;
	private final int RadiusStateP = 10;
	/**
	 * Centre-to-centre distance below which the per-point hit tests run at all.
	 */
	private final float STATE_RADIUS = 100.0f;
	private final int N_CPOINT = 2;
	private final int N_PATH_POINT = 6;
	
	public float xP;
	public float yP;
	public float startX;
	public float startY;
	public float endX;
	public float endY;
	
	private float SPEED_XYW;
	private float SPEED_R;
	private int TYPE_PATH;
	/**
	 * Either 1 or -1: the direction of travel along the segment for path type 1.
	 */
	private int vector;
	
	private float angleR;
	private float angleT;
	private float radius;

	private boolean revers;
	/**
	 * Plane centre from the previous CollisionStar2 call, used as the start of the plane's motion
	 * segment.
	 */
	private float xPlain;
	private float yPlain;
	
	private float countTime;
	/**
	 * Arrow frame index 0..2, advanced every 0.3 s of visible time.
	 */
	private int arrow_loop;
	/**
	 * Extra leftward shift of the arrows in pixels: 2 when revers is set, otherwise 0.
	 */
	private int arrow_d;
	private SpriteBatch mArrow_00;
	private SpriteBatch mArrow_01;
	private SpriteBatch mArrow_02;
	
	private AnimatedSprite mStar;
	private TiledSprite mBonus;
	
	public Matic.MPoint A;
	public Matic.MPoint B;
	public Matic.MPoint C;
	public Matic.MPoint D;
	/**
	 * Two points on the ring's long axis, 5 px inside its top and bottom ends, tested against the
	 * plane outline for crashes.
	 */
	private Matic.MPoint[] cPoint;
	
	/**
	 * World corners of the left and right halves (A is the top end, B the bottom end) plus the
	 * centre line ends. When revers is set, left and right swap sides, which flips the required
	 * pass direction.
	 */
	public float xLeftA;
	public float yLeftA;
	public float xCenterA;
	public float yCenterA;
	public float xRightA;
	public float yRightA;
	public float xLeftB;
	public float yLeftB;
	public float xCenterB;
	public float yCenterB;
	public float xRightB;
	public float yRightB;
	
	/**
	 * Ring halves; the first goes on Down and the second on Up, so they are drawn in separate
	 * layers.
	 */
	private SpriteBatch mRing_01;
	private SpriteBatch mRing_02;

	private float width;
	private float height;
	
	private float xPlainNew;
	private float yPlainNew;

	/**
	 * typeS picks the ring texture and must be 1 to 4; any other value leaves mRing_01 unset and
	 * the submit below throws a NullPointerException. For path type 1 the ring travels between (x,
	 * y) and (end_x, end_y); for path type 2 it circles (x, y) at the distance to the end point.
	 */
	public Ring(ExtremeFlightActivity MainActivity, Entity Down, Entity Up, float x, float y, 
		float end_x, float end_y, float Angle, boolean Revers, float speed_angle,
		int type_path, float speed_xyw, int typeS, Camera Camera, Plain Plain) {
		
		res = MainActivity.getBomberResources();
		VertexBufferObjectManager vMng = MainActivity.getVertexBufferObjectManager();
		
		mPlain = Plain;
		mCamera = Camera;
		
		stateStar = false;
		left = false;
		center = false;
		right = false;
		
		widthStar = res.star.getWidth();
		heightStar = res.star.getHeight();
		widthArrows = res.two_arrows_0.getWidth();
		heightArrows = res.two_arrows_0.getHeight();
		
		xP = x;
		startX = x;
		yP = y;
		startY = y;
		endX = end_x;
		endY = end_y;
		SPEED_XYW = speed_xyw;
		SPEED_R = speed_angle;
		TYPE_PATH = type_path;
		vector = 1;
		
		angleR = Angle;
		angleT = Matic.angleVector(startX, startY, endX, endY);
		radius = Matic.dlina(startX, startY, endX, endY);
		
		revers = Revers;
		
		xPlain = mPlain.xC;
		yPlain = mPlain.yC;
		
		countTime = 0;
		arrow_loop = 0;
		// Reversed rings shift their arrows by 2 px; draw applies this offset in every frame.
		if (revers){
			arrow_d = 2;
		}else{
			arrow_d = 0;
		}

		switch (typeS){
		case 1:
			mRing_01 = new SpriteBatch(res.mBitmapTextureAtlasTiles_ring, 1, vMng);
			mRing_01.drawWithoutChecks(res.ring_blue_light_01, 0, 0, 20, 98, 1, 1, 1, 1);
			mRing_02 = new SpriteBatch(res.mBitmapTextureAtlasTiles_ring, 1, vMng);
			mRing_02.drawWithoutChecks(res.ring_blue_light_02, 0, 0, 20, 98, 1, 1, 1, 1);
			width = res.ring_blue_light_01.getWidth();
			height = res.ring_blue_light_01.getHeight();
			break;
		case 2:
			mRing_01 = new SpriteBatch(res.mBitmapTextureAtlasTiles_ring, 1, vMng);
			mRing_01.drawWithoutChecks(res.ring_green_light_01, 0, 0, 20, 98, 1, 1, 1, 1);
			mRing_02 = new SpriteBatch(res.mBitmapTextureAtlasTiles_ring, 1, vMng);
			mRing_02.drawWithoutChecks(res.ring_green_light_02, 0, 0, 20, 98, 1, 1, 1, 1);
			width = res.ring_green_light_01.getWidth();
			height = res.ring_green_light_01.getHeight();
			break;
		case 3:
			mRing_01 = new SpriteBatch(res.mBitmapTextureAtlasTiles_ring, 1, vMng);
			mRing_01.drawWithoutChecks(res.ring_blue_01, 0, 0, 20, 98, 1, 1, 1, 1);
			mRing_02 = new SpriteBatch(res.mBitmapTextureAtlasTiles_ring, 1, vMng);
			mRing_02.drawWithoutChecks(res.ring_blue_02, 0, 0, 20, 98, 1, 1, 1, 1);
			width = res.ring_blue_01.getWidth();
			height = res.ring_blue_01.getHeight();
			break;
		case 4:
			mRing_01 = new SpriteBatch(res.mBitmapTextureAtlasTiles_ring, 1, vMng);
			mRing_01.drawWithoutChecks(res.ring_green_01, 0, 0, 20, 98, 1, 1, 1, 1);
			mRing_02 = new SpriteBatch(res.mBitmapTextureAtlasTiles_ring, 1, vMng);
			mRing_02.drawWithoutChecks(res.ring_green_02, 0, 0, 20, 98, 1, 1, 1, 1);
			width = res.ring_green_01.getWidth();
			height = res.ring_green_01.getHeight();
			break;
		}
		// Each batch must be submitted before it is attached, or it would draw nothing.
		mRing_01.submit();
		Down.attachChild(mRing_01);

		mRing_02.submit();
		Up.attachChild(mRing_02);
		
		mArrow_00 = new SpriteBatch(res.mBitmapTextureAtlasTiles_arrows, 3, vMng);
		// The arrow frames are turned 180 degrees unless revers is set, so they point the way the
		// ring must be flown through.
		mArrow_00.drawWithoutChecks(res.two_arrows_0, 0, 0, 28, 19, (revers)?0:180, 1, 1, 1, 0.7f);
		mArrow_00.submit();
		Down.attachChild(mArrow_00);
		mArrow_01 = new SpriteBatch(res.mBitmapTextureAtlasTiles_arrows, 3, vMng);
		mArrow_01.drawWithoutChecks(res.two_arrows_1, 0, 0, 28, 19, (revers)?0:180, 1, 1, 1, 0.7f);
		mArrow_01.submit();
		Down.attachChild(mArrow_01);
		mArrow_02 = new SpriteBatch(res.mBitmapTextureAtlasTiles_arrows, 3, vMng);
		mArrow_02.drawWithoutChecks(res.two_arrows_2, 0, 0, 28, 19, (revers)?0:180, 1, 1, 1, 0.7f);
		mArrow_02.setAlpha(0.5f);
		mArrow_02.submit();
		Down.attachChild(mArrow_02);
		
		// Circular rings are placed at the end point right away so they are not drawn at their
		// default position before the first draw.
		if (TYPE_PATH == 2){
			mRing_01.setPosition(endX-width, endY-height/2);
			mRing_01.setRotationCenter(width, height/2);
			mRing_01.setRotation(angleR);
			mRing_02.setPosition(endX, endY-height/2);
			mRing_02.setRotationCenter(0, height/2);
			mRing_02.setRotation(angleR);
			mArrow_00.setPosition(endX-widthArrows/2, endY-heightArrows/2);
			mArrow_00.setRotationCenter(widthArrows/2, heightArrows/2);
			mArrow_00.setRotation(angleR);
			mArrow_01.setPosition(endX-widthArrows/2, endY-heightArrows/2);
			mArrow_01.setRotationCenter(widthArrows/2, heightArrows/2);
			mArrow_01.setRotation(angleR);
			mArrow_02.setPosition(endX-widthArrows/2, endY-heightArrows/2);
			mArrow_02.setRotationCenter(widthArrows/2, heightArrows/2);
			mArrow_02.setRotation(angleR);
		}

		mStar = new AnimatedSprite(0, 0, res.star, vMng);
		mStar.setVisible(false);
		Down.attachChild(mStar);
		
		mBonus = new TiledSprite(0, 0, res.bonus, vMng);
		// Types 3 and 4 show the second bonus tile; types 1 and 2 show the first.
		if (typeS >= 3){
			mBonus.setCurrentTileIndex(1);
		}else{
			mBonus.setCurrentTileIndex(0);
		}
		mBonus.setVisible(false);
		Up.attachChild(mBonus);
		
		A = new Matic.MPoint(0f, 0f);
		B = new Matic.MPoint(0f, 0f);
		C = new Matic.MPoint(0f, 0f);
		D = new Matic.MPoint(0f, 0f);
		
		// Collision points start at the origin; draw must run before any collision test so that
		// they hold world positions.
		cPoint = new Matic.MPoint[N_CPOINT];
		
		for (int i = 0; i < N_CPOINT; i++){
			cPoint[i] = new Matic.MPoint(0f, 0f);
		}
	}

	@Override
	public void draw(float dt) {
		// Path type 1 moves back and forth along the segment from start to end at SPEED_XYW pixels
		// per second.
		if (TYPE_PATH == 1){
			// reverse direction when the next step would leave the segment between start and end
			if ((Matic.dlina((xP + (vector * SPEED_XYW * (float)Math.cos(-angleT) * dt)), 
				(yP + (vector * SPEED_XYW * (float)Math.sin(-angleT) * dt)), startX, startY) > Matic.dlina(endX, endY, startX, startY)) ||
				(Matic.dlina((xP + (vector * SPEED_XYW * (float)Math.cos(-angleT) * dt)), 
				(yP + (vector * SPEED_XYW * (float)Math.sin(-angleT) * dt)), endX, endY) > Matic.dlina(endX, endY, startX, startY))){
				// The next step is tested before moving. With start (0,0), end (100,0), xP 98 and
				// a step of 5, the point 103 would lie farther than 100 from start, so the
				// direction flips and xP becomes 93.
				vector = -vector;
			}
			xP = xP + (vector * SPEED_XYW * (float)Math.cos(-angleT) * dt);
			yP = yP + (vector * SPEED_XYW * (float)Math.sin(-angleT) * dt);
		} else if (TYPE_PATH == 2){
			// Path type 2 advances the angle by SPEED_XYW degrees per second, converted to
			// radians. 2π is added before the modulo because Java's % keeps the sign of the
			// dividend: an angle of 0.01 with a step of -0.02 becomes 2π - 0.01, not -0.01.
			angleT = ((2 * (float) Math.PI) + (angleT + (SPEED_XYW * (float) Math.PI/180) * dt)) % (2 * (float) Math.PI);
			xP = startX + radius * (float)Math.cos(angleT);
			yP = startY + radius * (float)Math.sin(angleT);
		}
		
		// Spin in degrees per second. Because % keeps the sign, a negative SPEED_R gives values in
		// (-360, 0].
		angleR = (angleR + SPEED_R * dt) % 360;
		
		// The first half is placed with its right edge on the centre and the second half with its
		// left edge there. Both rotate about their edge midpoint, so they spin together around
		// (xP, yP).
		mRing_01.setPosition(xP-width, yP-height/2);
		mRing_01.setRotationCenter(width, height/2);
		mRing_01.setRotation(angleR);
		mRing_02.setPosition(xP, yP-height/2);
		mRing_02.setRotationCenter(0, height/2);
		mRing_02.setRotation(angleR);
		// The arrows are centred on the ring, minus the revers offset, and spin with it.
		mArrow_00.setPosition(xP-(widthArrows/2)-arrow_d, yP-heightArrows/2);
		mArrow_00.setRotationCenter(widthArrows/2, heightArrows/2);
		mArrow_00.setRotation(angleR);
		mArrow_01.setPosition(xP-(widthArrows/2)-arrow_d, yP-heightArrows/2);
		mArrow_01.setRotationCenter(widthArrows/2, heightArrows/2);
		mArrow_01.setRotation(angleR);
		mArrow_02.setPosition(xP-(widthArrows/2)-arrow_d, yP-heightArrows/2);
		mArrow_02.setRotationCenter(widthArrows/2, heightArrows/2);
		mArrow_02.setRotation(angleR);
		
		// Ring-local offsets are rotated by the spin angle (degrees converted to radians and
		// negated) and then added to the centre to get world coordinates.
		cPoint[0].x = xP+Matic.rotate(0,-height/2+5,(float)(-angleR*Math.PI/180.0)).x;
		cPoint[0].y = yP+Matic.rotate(0,-height/2+5,(float)(-angleR*Math.PI/180.0)).y;
		
		cPoint[1].x = xP+Matic.rotate(0,height/2-5,(float)(-angleR*Math.PI/180.0)).x;
		cPoint[1].y = yP+Matic.rotate(0,height/2-5,(float)(-angleR*Math.PI/180.0)).y;
		
		// The left corners use -width and the right corners +width; the else branch swaps them for
		// reversed rings.
		if (!revers){
			xLeftA = xP+Matic.rotate(-width,-height/2,(float)(-angleR*Math.PI/180.0)).x;
			yLeftA = yP+Matic.rotate(-width,-height/2,(float)(-angleR*Math.PI/180.0)).y;
			xLeftB = xP+Matic.rotate(-width,height/2,(float)(-angleR*Math.PI/180.0)).x;
			yLeftB = yP+Matic.rotate(-width,height/2,(float)(-angleR*Math.PI/180.0)).y;
			xCenterA = xP+Matic.rotate(0,-height/2,(float)(-angleR*Math.PI/180.0)).x;
			yCenterA = yP+Matic.rotate(0,-height/2,(float)(-angleR*Math.PI/180.0)).y;
			xCenterB = xP+Matic.rotate(0,height/2,(float)(-angleR*Math.PI/180.0)).x;
			yCenterB = yP+Matic.rotate(0,height/2,(float)(-angleR*Math.PI/180.0)).y;
			xRightA = xP+Matic.rotate(width,-height/2,(float)(-angleR*Math.PI/180.0)).x;
			yRightA = yP+Matic.rotate(width,-height/2,(float)(-angleR*Math.PI/180.0)).y;
			xRightB = xP+Matic.rotate(width,height/2,(float)(-angleR*Math.PI/180.0)).x;
			yRightB = yP+Matic.rotate(width,height/2,(float)(-angleR*Math.PI/180.0)).y;
		}else{
			// Reversed: "left" is the +width side, so the pass must be made from the opposite
			// side.
			xLeftA = xP+Matic.rotate(width,-height/2,(float)(-angleR*Math.PI/180.0)).x;
			yLeftA = yP+Matic.rotate(width,-height/2,(float)(-angleR*Math.PI/180.0)).y;
			xLeftB = xP+Matic.rotate(width,height/2,(float)(-angleR*Math.PI/180.0)).x;
			yLeftB = yP+Matic.rotate(width,height/2,(float)(-angleR*Math.PI/180.0)).y;
			xCenterA = xP+Matic.rotate(0,-height/2,(float)(-angleR*Math.PI/180.0)).x;
			yCenterA = yP+Matic.rotate(0,-height/2,(float)(-angleR*Math.PI/180.0)).y;
			xCenterB = xP+Matic.rotate(0,height/2,(float)(-angleR*Math.PI/180.0)).x;
			yCenterB = yP+Matic.rotate(0,height/2,(float)(-angleR*Math.PI/180.0)).y;
			xRightA = xP+Matic.rotate(-width,-height/2,(float)(-angleR*Math.PI/180.0)).x;
			yRightA = yP+Matic.rotate(-width,-height/2,(float)(-angleR*Math.PI/180.0)).y;
			xRightB = xP+Matic.rotate(-width,height/2,(float)(-angleR*Math.PI/180.0)).x;
			yRightB = yP+Matic.rotate(-width,height/2,(float)(-angleR*Math.PI/180.0)).y;
		}
		
		// The star and bonus stay centred on the moving ring even while hidden.
		mStar.setPosition(xP-widthStar/2, yP-heightStar/2);

		mBonus.setPosition(xP-mBonus.getBaseWidth()/2, yP-mBonus.getBaseHeight()/2);
		
		// After a turbo pass the bonus badge fades out over 1.5 s and is then removed from its
		// parent.
		if ((bonusFade != null) && (bonusFade.isFinished())){
			mBonus.detachSelf();
		}

		// The ring counts as on screen if its centre is within width+height of the camera bounds;
		// otherwise all ring and arrow sprites are hidden.
		if (!((mCamera.getXMax() > xP-(width+height)) && 
			(mCamera.getXMin() < xP+(width+height)) && 
			(mCamera.getYMax() > yP-(width+height)) && 
			(mCamera.getYMin() < yP+(width+height)))){
			mRing_01.setVisible(false);
			mRing_02.setVisible(false);
			mArrow_00.setVisible(false);
			mArrow_01.setVisible(false);
			mArrow_02.setVisible(false);
		}else{
			mRing_01.setVisible(true);
			mRing_02.setVisible(true);
			// Arrows animate only until the ring is passed. Frame 0 shows the first arrow set,
			// frame 1 the third set and frame 2 the second set.
			if (!stateStar){
				countTime += dt;
				// countTime is reset to 0 instead of reduced by 0.3, so any time over the
				// threshold is dropped.
				if (countTime >= 0.3f){
					countTime = 0;
					arrow_loop ++;
					arrow_loop = arrow_loop % 3;
				}
				switch(arrow_loop){
				case 0:
					mArrow_00.setVisible(true);
					mArrow_01.setVisible(false);
					mArrow_02.setVisible(false);
					break;
				case 1:
					mArrow_00.setVisible(false);
					mArrow_01.setVisible(false);
					mArrow_02.setVisible(true);
					break;
				case 2:
					mArrow_00.setVisible(false);
					mArrow_01.setVisible(true);
					mArrow_02.setVisible(false);
					break;
				}
			}else{
				mArrow_00.setVisible(false);
				mArrow_01.setVisible(false);
				mArrow_02.setVisible(false);				
			}
		}
		
		// Crash tests run only while the plane is not crashed, falling or finished. The pass test
		// needs only the plane not to be crashed.
		if (!mPlain.state && !mPlain.stateDown && !mPlain.stateFin) Collision();
		if (!mPlain.state) CollisionStar();
	}

	/**
	 * Uses the cPoint values computed by draw in this frame, together with Plain's own cPoint
	 * array.
	 */
	public void Collision(){
		
		A.x = mPlain.xC;
		A.y = mPlain.yC;
		B.x = xP;
		B.y = yP;

		// A cheap distance check between centres skips the point-pair tests while the plane is far
		// away.
		if (Matic.dlina(A, B)<STATE_RADIUS){
			
			// Point-to-point test: any ring end point within 10 px of any plane outline point
			// means a crash.
			for (int i = 0; i < N_CPOINT; i++){
				for (int j = 0; j < mPlain.N_CPOINT; j++){
					if (Matic.dlina(cPoint[i], mPlain.cPoint[j]) <= RadiusStateP){
						mPlain.state = true;
					} 
				}
			}	
			
			// Point-to-edge test: each plane outline edge runs from point j to point j+1, and the
			// last point wraps to index 0. A hit needs the foot of the perpendicular within 10 px
			// and lying on that edge.
			for (int i = 0; i < N_CPOINT; i++){
				for (int j = 0; j < mPlain.N_CPOINT; j++){
					
					int d;
					// With three plane points, j = 2 gives d = 0, which closes the outline.
					if ((j + 1) > (mPlain.N_CPOINT - 1)) d = 0; else d = j + 1;
					
					D = Matic.perpendicular(mPlain.cPoint[j], mPlain.cPoint[d], cPoint[i]);
					if ((Matic.dlina(cPoint[i], D) <= RadiusStateP) && 
						Matic.pointZone(D, mPlain.cPoint[j], mPlain.cPoint[d])){
						mPlain.state = true;
					} 
				}
			}
		}
		
		// draw calls this only while state is false, so the crash sound plays on the frame the
		// crash is first detected.
		if (mPlain.state){
			Sound.playSound(res.SOUND_CRASH);
		}
	}

	/**
	 * Tests the plane's probe point (xS, yS) against the seven edge segments, reusing the scratch
	 * points A to D, and updates the pass flags.
	 */
	public void CollisionStar(){
		
		A.x = mPlain.xC;
		A.y = mPlain.yC;
		B.x = xP;
		B.y = yP;

		// A ring that has been passed is never tested again, so it can be scored at most once.
		if (!stateStar){
				
			if (Matic.dlina(A, B)<STATE_RADIUS){
				stateL = false;
				stateC = false;
				stateR = false;

				// Left group: the outer left edge plus the left half's top and bottom edges.
				A.x = xLeftA;
				A.y = yLeftA;
				B.x = xLeftB;
				B.y = yLeftB;
				C.x = mPlain.xS;
				C.y = mPlain.yS;
				
				D = Matic.perpendicular(A, B, C);
				
				if ((Matic.dlina(C, D) <= RadiusStateP) && 
						Matic.pointZone(D, A, B)){
					stateL = true;
				}

				A.x = xLeftA;
				A.y = yLeftA;
				B.x = xCenterA;
				B.y = yCenterA;
				C.x = mPlain.xS;
				C.y = mPlain.yS;
				
				D = Matic.perpendicular(A, B, C);
				if ((Matic.dlina(C, D) <= RadiusStateP) && 
						Matic.pointZone(D, A, B)){
					stateL = true;
				}
				
				A.x = xLeftB;
				A.y = yLeftB;
				B.x = xCenterB;
				B.y = yCenterB;
				C.x = mPlain.xS;
				C.y = mPlain.yS;

				D = Matic.perpendicular(A, B, C);
				if ((Matic.dlina(C, D) <= RadiusStateP) && 
						Matic.pointZone(D, A, B)){
					stateL = true;
				}
				
				// Centre group: the shared axis between the two halves.
				A.x = xCenterA;
				A.y = yCenterA;
				B.x = xCenterB;
				B.y = yCenterB;
				C.x = mPlain.xS;
				C.y = mPlain.yS;
				
				D = Matic.perpendicular(A, B, C);
				if ((Matic.dlina(C, D) <= RadiusStateP) && 
					Matic.pointZone(D, A, B)){
					stateC = true;
				}
				
				// Right group: the outer right edge plus the right half's top and bottom edges.
				A.x = xRightA;
				A.y = yRightA;
				B.x = xRightB;
				B.y = yRightB;
				C.x = mPlain.xS;
				C.y = mPlain.yS;
				
				D = Matic.perpendicular(A, B, C);
				if ((Matic.dlina(C, D) <= RadiusStateP) && 
					Matic.pointZone(D, A, B)){
					stateR = true;
				}

				A.x = xCenterA;
				A.y = yCenterA;
				B.x = xRightA;
				B.y = yRightA;
				C.x = mPlain.xS;
				C.y = mPlain.yS;

				D = Matic.perpendicular(A, B, C);
				if ((Matic.dlina(C, D) <= RadiusStateP) && 
						Matic.pointZone(D, A, B)){
					stateR = true;
				}
				
				A.x = xCenterB;
				A.y = yCenterB;
				B.x = xRightB;
				B.y = yRightB;
				C.x = mPlain.xS;
				C.y = mPlain.yS;
	
				D = Matic.perpendicular(A, B, C);
				if ((Matic.dlina(C, D) <= RadiusStateP) && 
						Matic.pointZone(D, A, B)){
					stateR = true;
				}
				
				// The order is enforced across frames. Left sets left and clears the rest, centre
				// sets centre and clears right, and right sets right. Left, then centre, then
				// right completes a pass; entering from the right never can, because touching left
				// clears both later flags.
				if (stateL){
					left = true;
					center = false;
					right = false;
				}
				if (stateC){
					center = true;
					right = false;
				}
				if (stateR){
					right = true;
				}
				// Left and then right with no centre in between means the probe slipped around the
				// ring edge, so the progress is reset.
				if (right && left && !center){
					left = false;
					right = false;
				}
				// Pass completed: the ring is marked, the star plays once and the progress flags
				// are cleared.
				if (left && center && right){
					Sound.playSound(res.SOUND_RING);
					stateStar = true;
					left = false;
					center = false;
					right = false;
					
					mStar.setVisible(true);
					mStar.animate(70, 1);
					
					// Each pass is counted on the plane, whether or not turbo is on.
					mPlain.N_ONRING ++;
					if (GameScene.bTurbo){
						mBonus.setVisible(true);
						// The badge fades from 1 to 0 and shrinks from 1.7 to 0.1 over the same
						// 1.5 s; draw later detaches it.
						bonusFade = new AlphaModifier(1.5f, 1.0f, 0);
						mBonus.registerEntityModifier(bonusFade);
						ScaleModifier sc = new ScaleModifier(1.5f, 1.7f, 0.1f);
						mBonus.registerEntityModifier(sc);
						
						// In turbo mode the ring value is multiplied by the turbo factor. For
						// example, with SCORE_RING 100, POINT_RING 10 and FACTOR_TURBO 2, the
						// score gains 200, SCORE_RING becomes 110 and the factor becomes 3. The
						// streak count is also kept as a maximum.
						mPlain.N_SCORE += mPlain.SCORE_RING * mPlain.FACTOR_TURBO;	
						mPlain.SCORE_RING += + mPlain.POINT_RING;
						mPlain.FACTOR_TURBO += 1;
						
						mPlain.COUNT_TURBO_RING_TEMP++;
						if (mPlain.COUNT_TURBO_RING_TEMP > mPlain.COUNT_TURBO_RING){
							mPlain.COUNT_TURBO_RING = mPlain.COUNT_TURBO_RING_TEMP;
						}
					}else{
						mPlain.N_SCORE += mPlain.SCORE_RING;
						mPlain.SCORE_RING += + mPlain.POINT_RING;
					}
				}
			}
		}
	}
	
	/**
	 * Alternative pass test: it checks whether the plane centre's motion since the previous call
	 * crosses the ring's centre line with a heading inside the allowed window. It shows the star
	 * without changing the score.
	 */
	public void CollisionStar2(){
		
		A.x = mPlain.xC;
		A.y = mPlain.yC;
		B.x = xP;
		B.y = yP;

		if (!stateStar){
				
			if (Matic.dlina(A, B) < STATE_RADIUS){

				xPlainNew = mPlain.xC;
				yPlainNew = mPlain.yC;

				// The previous and current plane centres form the motion segment; the centre-line
				// corners form the ring segment.
				A.x = xPlain;
				A.y = yPlain;
				B.x = xPlainNew;
				B.y = yPlainNew;
				C.x = xCenterA;
				C.y = yCenterA;
				D.x = xCenterB;
				D.y = yCenterB;
				
				
				// A crossing alone is not enough: the plane heading w (in radians) must also fall
				// in the window around the ring angle converted to radians plus π/2.
				if (Matic.linesCross(A, B, C, D)){
					
					if (((mPlain.w < ((angleR*(float)Math.PI)/180f) + (float)Math.PI/2) &&
						(mPlain.w > ((angleR*(float)Math.PI)/180f) + (float)Math.PI/2 - (float)Math.PI)) || 
						(mPlain.w > ((angleR*(float)Math.PI)/180f) + (float)Math.PI/2 + (float)Math.PI)
						){
						

						stateStar = true;
						
						mStar.setVisible(true);
						mStar.animate(70, 1);
					}
					
				}
				
				// The stored previous position advances only while the plane is within
				// STATE_RADIUS and the ring has not been passed.
				xPlain = xPlainNew;
				yPlain = yPlainNew;
	
			}
		}
	}
	
	public void procTouth() {
		
	}

}
