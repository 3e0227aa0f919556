/*
 * Places a hangar sprite on the road batch and tests it against the plane on every frame, using a
 * circle instead of an outline. The constructor sizes and places the sprite by type, as Hangar_1
 * does. draw recomputes the top-left corner and a collision centre (xC, yC) for the type, runs
 * Collision while the plane's state and stateDown flags are both false, and hides the sprite
 * outside the camera. Collision sets the plane's stateDown when any point of the plane's contour
 * comes within RADIUS of that centre.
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

public class Hangar_2	implements IMyDraw {



	private SpriteBatch mBgRoad;
	
	private TiledSprite mHangar;
	
	public	float startX,	startY,	xP,	yP,	xC,	yC;
	private	float width,	height;
	
	private Camera mCamera;
	
	private Sprite mTrace;
	
	final Resources res;

	private Plain mPlain;
	
	public final int N_CPOINT = 6;							//Количество отрезков в здании 
	private final float RADIUS = 81;						//Радиус зоны столкновения вокруг центра здания 
	private final float STATE_RADIUS = 150;					//Радиус зоны вокруг самолёта, в которой производится проверка столкновений с ним 
	private int type;										//Тип здания
	public Matic.MPoint[] cPoint;							//Массив точек контура здания. Отрезки построены на этих точках 
	public Matic.MPoint A;									//Перечень точек для работы с ними класса Matic
	public Matic.MPoint B;
	public boolean state;
	
	public Hangar_2(ExtremeFlightActivity activity, SpriteBatch BgRoad, float x, float y, int t, Camera cam, Plain plane)	{
		
		final VertexBufferObjectManager vMng = activity.getVertexBufferObjectManager();
		
		this.res = activity.getBomberResources();
		
		this.mPlain = plane;
		
		this.mBgRoad = BgRoad;

		this.mCamera = cam;
		
		startX = x ;
		startY = y;
		this.xP = mBgRoad.getX() + x;
		this.yP = mBgRoad.getY() + y;
		// This first centre uses the unshifted y; draw replaces it with a value based on the
		// sprite's shifted position.
		this.xC = xP + 84;
		this.yC = yP + 84;
		this.type = t;
		
		this.mHangar = new TiledSprite(startX, startY, res.hangar_2, vMng);
		
		mHangar.setCurrentTileIndex(type-1);
		
		// Types 1 to 4 are handled here, with tile index t-1. Type 2 takes its size from zone_4
		// and type 4 from zone_2.
		switch (t){
		case 1:
			// Moving the sprite up by its height makes y its bottom edge, so all hangars share a
			// baseline.
			this.mHangar.setPosition(startX, startY-res.zone_1_hangar_2.getHeight());
			this.mHangar.setWidth(res.zone_1_hangar_2.getWidth());
			this.mHangar.setHeight(res.zone_1_hangar_2.getHeight());
		break;
		case 2:
			this.mHangar.setPosition(startX, startY-res.zone_4_hangar_2.getHeight());
			this.mHangar.setWidth(res.zone_4_hangar_2.getWidth());
			this.mHangar.setHeight(res.zone_4_hangar_2.getHeight());
			break;
		case 3:
			this.mHangar.setPosition(startX, startY-res.zone_3_hangar_2.getHeight());
			this.mHangar.setWidth(res.zone_3_hangar_2.getWidth());
			this.mHangar.setHeight(res.zone_3_hangar_2.getHeight());
			break;
		case 4:
			this.mHangar.setPosition(startX, startY-res.zone_2_hangar_2.getHeight());
			this.mHangar.setWidth(res.zone_2_hangar_2.getWidth());
			this.mHangar.setHeight(res.zone_2_hangar_2.getHeight());
		break;
		
		}
		
		BgRoad.attachChild(mHangar);
		
		mTrace = new Sprite(startX, startY, res.trace_explosion, vMng);
		
		this.width = mHangar.getWidth();
		this.height = mHangar.getHeight();
			
		// These points are created with zero coordinates; the circle test in Collision reads the
		// plane's points, not these.
		this.cPoint = new Matic.MPoint[N_CPOINT];
		
		for (int i = 0; i < N_CPOINT; i++)
			this.cPoint[i] = new Matic.MPoint(0, 0);		//Отрезки в зданий задаются точками
		
		A = new Matic.MPoint(0, 0);
		B = new Matic.MPoint(0, 0);
		
	}
	
	@Override
	public void draw(float dt){//Класс отрисовывается на сцене BgRoad. Если здание вне зоны видимости камеры, то не отрисовывается
		xP = mBgRoad.getX()+mHangar.getX();
		yP = mBgRoad.getY()+mHangar.getY();
		// The centre sits 84 right of and 84 below the top-left corner. It moves a further 92
		// right for type 3 and 66 for type 4; for example, type 3 at xP=200 and yP=40 gives
		// (376,124). Any other type keeps the previous centre.
		switch (type){
		case 1:
			xC = xP + 84;
			yC = yP + 84;
		break;
		case 2:
			xC = xP + 84;
			yC = yP + 84;
		break;
		case 3:
			xC = xP + 84 + 92;
			yC = yP + 84;
		break;
		case 4:
			xC = xP + 84 + 66;
			yC = yP + 84;
		break;		
		}
		
		if (!mPlain.state && !mPlain.stateDown)
			 Collision();
		
		// Tests whether the sprite box overlaps the camera bounds; a box that only touches an edge
		// counts as outside.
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
		// The box centre only gates the test; B is then reused to hold the centre that depends on
		// the type.
		B.x = xP+width/2;
		B.y = yP+height/2;
		
		if (Matic.dlina(A, B) < STATE_RADIUS)//Если самолёт рядом с мной, тогда проверяю расстояние до центра здания
		{
			B.x = xC;
			B.y = yC;
			// Only the plane's contour points are tested against the circle of RADIUS 81, not the
			// edges between them. Any one point inside the circle sets stateDown.
			for (int i=0; i<mPlain.N_CPOINT; i++)
				if (Matic.dlina(mPlain.cPoint[i], B) < RADIUS)
					if (mPlain.stateDown == false)
						mPlain.stateDown = true;
			
		}
		
		
	}
	
}
