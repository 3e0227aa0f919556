/*
 * Places a hangar sprite on the road batch and checks it against the plane on every frame. The
 * constructor picks a tile and a size by type and sets the sprite's bottom-left corner at (x, y).
 * draw then rebuilds the hangar's outline in world coordinates from the batch and sprite
 * positions. It runs Collision while the plane's state and stateDown flags are both false, and
 * hides the sprite when it is outside the camera. Collision only ever sets the plane's stateDown
 * flag; the hangar keeps no hit state of its own.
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

public class Hangar_1	implements IMyDraw {
	
	private SpriteBatch mBgRoad;
	
	private TiledSprite mHangar;
	
	public	float startX,	startY,	xP,	yP;
	private	float width,	height;
	
	private Camera mCamera;
	
	private Sprite mTrace;
	
	final Resources res;

	private Plain mPlain;
	
	public final int N_CPOINT = 7;							//Количество отрезков в здании 
	private final float STATE_RADIUS = 150;					//Радиус зоны вокруг самолёта, в которой производится проверка столкновений с ним 
	private int type;										//Тип здания
	public Matic.MPoint[] cPoint;							//Массив точек контура здания. Отрезки построены на этих точках 
	public Matic.MPoint A;									//Перечень точек для работы с ними класса Matic
	public Matic.MPoint B;									
	public boolean state;

	/**
	 * The switch handles types 1 to 4, and the tile index is t-1. Type 2 takes its size from
	 * zone_4 and type 4 from zone_2, so the type number and the zone number are not the same.
	 */
	public Hangar_1(ExtremeFlightActivity activity, SpriteBatch BgRoad, float x, float y, int t, Camera cam, Plain plane)	{
		
		final VertexBufferObjectManager vMng = activity.getVertexBufferObjectManager();
		
		this.res = activity.getBomberResources();
		
		this.mPlain = plane;
		
		this.mBgRoad = BgRoad;

		this.mCamera = cam;
		
		startX = x ;
		startY = y;
		this.xP = mBgRoad.getX() + x;
		this.yP = mBgRoad.getY() + y;
		this.type = t;
		
		this.mHangar = new TiledSprite(startX, startY, res.hangar_1, vMng);
		
		mHangar.setCurrentTileIndex(type-1);
		
		switch (t){
		case 1:
			// Moving the sprite up by its height makes y its bottom edge, so hangars of different
			// heights stand on the same baseline.
			this.mHangar.setPosition(startX, startY-res.zone_1_hangar_1.getHeight());
			this.mHangar.setWidth(res.zone_1_hangar_1.getWidth());
			this.mHangar.setHeight(res.zone_1_hangar_1.getHeight());
		break;
		case 2:
			this.mHangar.setPosition(startX, startY-res.zone_4_hangar_1.getHeight());
			this.mHangar.setWidth(res.zone_4_hangar_1.getWidth());
			this.mHangar.setHeight(res.zone_4_hangar_1.getHeight());
			break;
		case 3:
			this.mHangar.setPosition(startX, startY-res.zone_3_hangar_1.getHeight());
			this.mHangar.setWidth(res.zone_3_hangar_1.getWidth());
			this.mHangar.setHeight(res.zone_3_hangar_1.getHeight());
			break;
		case 4:
			this.mHangar.setPosition(startX, startY-res.zone_2_hangar_1.getHeight());
			this.mHangar.setWidth(res.zone_2_hangar_1.getWidth());
			this.mHangar.setHeight(res.zone_2_hangar_1.getHeight());
		break;
		
		}
		
		BgRoad.attachChild(mHangar);
		
		mTrace = new Sprite(startX, startY, res.trace_explosion, vMng);
		
		// Width and height are read after the resize, so the camera test and the collision centre
		// use the zone size, not the tile size.
		this.width = mHangar.getWidth();
		this.height = mHangar.getHeight();
			
		// The points start at zero and get real values only in draw, which fills them before it
		// calls Collision.
		this.cPoint = new Matic.MPoint[N_CPOINT];
		
		for (int i = 0; i < N_CPOINT; i++)
			this.cPoint[i] = new Matic.MPoint(0, 0);		//Отрезки в зданий задаются точками
		
		A = new Matic.MPoint(0, 0);
		B = new Matic.MPoint(0, 0);
		
	}
	
	@Override
	public void draw(float dt){//Класс отрисовывается на сцене BgRoad. Если здание вне зоны видимости камеры, то не отрисовывается
		// Recomputed on every frame because the batch scrolls and the sprite position is relative
		// to the batch.
		xP = mBgRoad.getX()+mHangar.getX();
		yP = mBgRoad.getY()+mHangar.getY();
		
		// The offsets trace the roof from left to right and end at the bottom-right corner; the
		// edge that closes back to point 0 is the floor. For example, type 1 with xP=100 and yP=50
		// gives point 0 at (103,132) and point 6 at (310,132).
		switch(type){
		case 1:
			cPoint[0].x = xP + 3;
			cPoint[0].y = yP + 82;
					
			cPoint[1].x = xP + 14;
			cPoint[1].y = yP + 38;
					
			cPoint[2].x = xP + 58;
			cPoint[2].y = yP + 4;
					
			cPoint[3].x = xP + 102;
			cPoint[3].y = yP + 4;
					
			cPoint[4].x = xP + 124;
			cPoint[4].y = yP + 14;
					
			cPoint[5].x = xP + 210;
			cPoint[5].y = yP + 14;
					
			cPoint[6].x = xP + 210;
			cPoint[6].y = yP + 82;
		break;
		case 2:
			
			cPoint[0].x = xP + 3;
			cPoint[0].y = yP + 82;
					
			cPoint[1].x = xP + 14;
			cPoint[1].y = yP + 38;
					
			cPoint[2].x = xP + 58;
			cPoint[2].y = yP + 4;
					
			cPoint[3].x = xP + 102;
			cPoint[3].y = yP + 4;
					
			cPoint[4].x = xP + 124;
			cPoint[4].y = yP + 14;
					
			cPoint[5].x = xP + 210;
			cPoint[5].y = yP + 14;
					
			cPoint[6].x = xP + 210;
			cPoint[6].y = yP + 82;
			
		break;
		case 3:
			cPoint[0].x = xP + 44;
			cPoint[0].y = yP + 82;
					
			cPoint[1].x = xP + 59;
			cPoint[1].y = yP + 33;
					
			cPoint[2].x = xP + 104;
			cPoint[2].y = yP + 4;
					
			cPoint[3].x = xP + 148;
			cPoint[3].y = yP + 4;
					
			cPoint[4].x = xP + 165;
			cPoint[4].y = yP + 14;
					
			cPoint[5].x = xP + 253;
			cPoint[5].y = yP + 14;
					
			cPoint[6].x = xP + 255;
			cPoint[6].y = yP + 82;
		break;
		case 4:
			cPoint[0].x = xP + 53;
			cPoint[0].y = yP + 82;
					
			cPoint[1].x = xP + 68;
			cPoint[1].y = yP + 33;
					
			cPoint[2].x = xP + 128;
			cPoint[2].y = yP + 2;
					
			cPoint[3].x = xP + 188;
			cPoint[3].y = yP + 22;
					
			cPoint[4].x = xP + 212;
			cPoint[4].y = yP + 81;
					
			cPoint[5].x = xP + 269;
			cPoint[5].y = yP + 62;
					
			cPoint[6].x = xP + 269;
			cPoint[6].y = yP + 82;
		break;
		
		}
		
		// The contour above is kept up to date even when this test is skipped.
		if (!mPlain.state && !mPlain.stateDown)
			 Collision();
		
		// Tests whether the hangar box (xP, yP, width, height) overlaps the camera bounds; a box
		// that only touches an edge counts as outside.
		if (mCamera.getXMax() > xP &&
				mCamera.getXMin() < xP + width &&
				mCamera.getYMax() > yP &&
				mCamera.getYMin() < yP + height)
			 mHangar.setVisible(true);
		else mHangar.setVisible(false);
		
	}
	
	public void Damage(float xC, float yC){//Здания не подбиваются
	
	}
		
	public void Collision(){//Проверка столкновений с самолётом
		A.x = mPlain.xC;
		A.y = mPlain.yC;
		// The box centre is used only for the cheap distance gate; the exact test uses the contour
		// edges.
		B.x = xP+width/2;
		B.y = yP+height/2;
		
		if (Matic.dlina(A, B) < STATE_RADIUS)//Если самолёт рядом с мной, тогда проверяю пересечение линий
		{
			for (int i=0; i<N_CPOINT; i++){
				// Wraps the last index to 0 so the outline is closed: with 7 points, i=6 pairs
				// with 0. j1 wraps the plane's contour in the same way.
				int i1 = (i+1>N_CPOINT-1)?0:i+1;
				for (int j=0; j<mPlain.N_CPOINT; j++){
					int j1 = (j+1>mPlain.N_CPOINT-1)?0:j+1;
					// Every building edge is tested against every plane edge with no early exit.
					// The first crossing sets stateDown, and later crossings change nothing.
					if(Matic.linesCross(mPlain.cPoint[j], mPlain.cPoint[j1], cPoint[i], cPoint[i1]))
						if (!mPlain.stateDown)
							mPlain.stateDown = true;
				}
			}
		}
	}
	
}
