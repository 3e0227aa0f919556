/*
 * Places one tower sprite on a scrolling background layer and checks each frame whether the plane
 * hits it. The constructor picks the frame and size from _type. draw, expected every frame,
 * rebuilds a four-corner box from the sprite's world position. It runs Collision while the plane
 * is neither in state nor stateDown, then toggles visibility by overlap with the camera. Collision
 * only ever sets mPlain.stateDown to true.
 */
package com.melnevik.extremeflight_hd.objects;

import com.melnevik.extremeflight_hd.IMyDraw;
import com.melnevik.extremeflight_hd.Matic;
import com.melnevik.extremeflight_hd.Matic.MPoint;
import com.melnevik.extremeflight_hd.Resources;
import com.melnevik.extremeflight_hd.activity.ExtremeFlightActivity;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.sprite.batch.SpriteBatch;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Tower implements IMyDraw {

    final Resources res;

    private TiledSprite mTower;
    private Sprite mTrace;
    private Sprite[] mPath;

    private Plain mPlain;
    private SpriteBatch mBgRoad;
    private Camera mCamera;

    public float startX;
    public float startY;
    public float xP, yP;
    private float width, height;
    public boolean state;

    // Коллизия с самолетом
    public final int N_CPOINT = 4;
    /**
     * Collision runs its edge tests only when Matic.dlina between the plane and tower centres is
     * below this value.
     */
    private final float STATE_RADIUS = 170;
    /**
     * Four corners of the tower's bounding box, rewritten in draw before Collision reads them.
     */
    public MPoint[] cPoint;
    public MPoint A;
    public MPoint B;

    public Tower(ExtremeFlightActivity activity, SpriteBatch _bgRoad, float _startX, float _startY, int _type, Camera _camera, Plain _plain) {

        res = activity.getBomberResources();
        VertexBufferObjectManager vMng =  activity.getVertexBufferObjectManager();

        mPlain = _plain;

        mBgRoad = _bgRoad;
        mCamera = _camera;

        startX = _startX;
        startY = _startY;

        // Initial world position from the background's current offset; draw recomputes it from the
        // sprite's position.
        xP = mBgRoad.getX() + _startX;
        yP = mBgRoad.getY() + _startY;

        mTower = new TiledSprite(0, 0, res.tower, vMng);
        mTower.setCurrentTileIndex(_type - 1);

        // Each case lifts the sprite by its zone height so that top + height equals startY. Type 2
        // uses zone_4 and type 4 uses zone_2. Any other _type keeps the sprite at (0, 0) with the
        // tileset's frame size.
        switch (_type) {

            case 1:

                mTower.setPosition(startX, startY - res.zone_1_tower.getHeight());
                mTower.setWidth(res.zone_1_tower.getWidth());
                mTower.setHeight(res.zone_1_tower.getHeight());

                break;

            case 2:

                mTower.setPosition(startX, startY - res.zone_4_tower.getHeight());
                mTower.setWidth(res.zone_4_tower.getWidth());
                mTower.setHeight(res.zone_4_tower.getHeight());

                break;

            case 3:
                mTower.setPosition(startX, startY - res.zone_3_tower.getHeight());
                mTower.setWidth(res.zone_3_tower.getWidth());
                mTower.setHeight(res.zone_3_tower.getHeight());
                break;

            case 4:
                mTower.setPosition(startX, startY - res.zone_2_tower.getHeight());
                mTower.setWidth(res.zone_2_tower.getWidth());
                mTower.setHeight(res.zone_2_tower.getHeight());
                break;

            default:

                break;

        }

        _bgRoad.attachChild(mTower);

        mTrace = new Sprite(startX, startY, res.trace_explosion, vMng);

        // Read after the switch so the box and the centre in Collision use the zone size.
        width = mTower.getWidth();
        height = mTower.getHeight();

        int i;

        cPoint = new MPoint[N_CPOINT];
        for (i = 0; i < N_CPOINT; i++) { cPoint[i] = new MPoint(0, 0); }

        A = new MPoint(0, 0);
        B = new MPoint(0, 0);

    }

    @Override
    public void draw(float pSecondElapsed) {

        // Колизия с самолетом
        xP = mBgRoad.getX() + mTower.getX();
        yP = mBgRoad.getY() + mTower.getY();

        // Points go (xP, yP + height), (xP, yP), then the same two at xP + width, so each
        // consecutive pair shares a side and the wrap from 3 to 0 closes the rectangle.
        cPoint[0].x = xP;                   cPoint[0].y = yP + height;
        cPoint[1].x = xP;                   cPoint[1].y = yP;
        cPoint[2].x = xP + width;    cPoint[2].y = yP;
        cPoint[3].x = xP + width;    cPoint[3].y = yP + height;

        // Tests stop once the plane has state or stateDown set, so a hit registers only once.
        if (!mPlain.state && !mPlain.stateDown){
            Collision();
        }

        // Отрисовка
        if (mCamera.getXMax() > xP && mCamera.getXMin() < xP + width &&
                mCamera.getYMax() > yP && mCamera.getYMin() < yP + height){

            // Shown only when the box overlaps the camera bounds on both axes; e.g. camera y 0 to
            // 480, yP 470, height 200: 480 > 470 and 0 < 670, so the Y test passes.
            mTower.setVisible(true);

        }
        else{ mTower.setVisible(false);}
    }

    public void Damage(float _damgeX, float _damageY){
    }

    public void Collision(){
        int e, d;
        int i, j;

        A.x = mPlain.xC;
        A.y = mPlain.yC;

        B.x = xP + (width / 2);
        B.y = yP + (height / 2);

        // Distance check before the nested loops, so only a nearby plane pays for the 4 by
        // mPlain.N_CPOINT edge tests.
        if (Matic.dlina(A, B) < STATE_RADIUS){
            for (i = 0; i < N_CPOINT; i++){
                // e wraps to 0 after index 3, giving the closing side from the last corner back to
                // the first.
                if (i + 1 > N_CPOINT - 1) { e = 0; } else { e = i + 1; }

                for (j = 0; j < mPlain.N_CPOINT; j++){

                    if (j + 1 > mPlain.N_CPOINT - 1) { d = 0; } else { d = j + 1; }

                    // One crossing between any plane edge and any tower side is enough to set
                    // stateDown.
                    if (Matic.linesCross(mPlain.cPoint[j], mPlain.cPoint[d], cPoint[i], cPoint[e]) && !mPlain.stateDown){
                        mPlain.stateDown = true;
                    }
                }
            }
        }
    }

}
