/*
 * Places one tree sprite of the first kind on a background entity and checks each frame whether
 * the plane hits it. The constructor keeps _type, which picks both the frame and size and, later
 * in draw, the offsets of a single vertical collision segment. draw, expected every frame,
 * recomputes the world position and the segment. It runs Collision while the plane is neither in
 * state nor stateDown, then toggles visibility by overlap with the camera. Collision only ever
 * sets mPlain.stateDown to true.
 */
package com.melnevik.extremeflight_hd.objects;

import com.melnevik.extremeflight_hd.IMyDraw;
import com.melnevik.extremeflight_hd.Matic;
import com.melnevik.extremeflight_hd.Matic.MPoint;
import com.melnevik.extremeflight_hd.Resources;
import com.melnevik.extremeflight_hd.activity.ExtremeFlightActivity;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.Entity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Tree_1 implements IMyDraw {

    final Resources res;

    private TiledSprite mTree;
    private Sprite mTrace;
    private Sprite[] mPath;

    private Plain mPlain;
    private Entity mBgRoad;
    private Camera mCamera;

    private int type;

    public float startX, startY;
    public float xP, yP;
    private float width, height;
    public boolean state;

    // Коллизия с самолетом
    public final int N_CPOINT = 2;
    /**
     * Collision runs its edge tests only when Matic.dlina between the plane and tree centres is
     * below this value.
     */
    private final float STATE_RADIUS = 170;
    /**
     * Two points forming one vertical segment, placed in draw by type.
     */
    public MPoint[] cPoint;
    public MPoint A;
    public MPoint B;

    public Tree_1(ExtremeFlightActivity activity, Entity _bgRoad, float _startX, float _startY, int _type, Camera _camera, Plain _plain) {

        res = activity.getBomberResources();
        VertexBufferObjectManager vMng =  activity.getVertexBufferObjectManager();

        mPlain = _plain;

        mBgRoad = _bgRoad;
        mCamera = _camera;

        startX = _startX;
        startY = _startY;

        // Starts from the raw start coordinates without the parent's offset; draw replaces them on
        // its first call.
        xP = startX;
        yP = startY;

        type = _type;

        mTree = new TiledSprite(startX, startY, res.tree_1, vMng);
        // Frames count from zero, so type 1 selects frame 0.
        mTree.setCurrentTileIndex(_type - 1);

        // Each case lifts the sprite by its zone height so that top + height equals startY. Type 2
        // uses zone_4 and type 4 uses zone_2. Any other _type leaves the sprite at startX, startY
        // with the frame's own size.
        switch (_type) {

            case 1:

                mTree.setPosition(startX, startY - res.zone_1_tree_1.getHeight());
                mTree.setWidth(res.zone_1_tree_1.getWidth());
                mTree.setHeight(res.zone_1_tree_1.getHeight());

                break;

            case 2:

                mTree.setPosition(startX, startY - res.zone_4_tree_1.getHeight());
                mTree.setWidth(res.zone_4_tree_1.getWidth());
                mTree.setHeight(res.zone_4_tree_1.getHeight());

                break;

            case 3:
                mTree.setPosition(startX, startY - res.zone_3_tree_1.getHeight());
                mTree.setWidth(res.zone_3_tree_1.getWidth());
                mTree.setHeight(res.zone_3_tree_1.getHeight());
                break;

            case 4:
                mTree.setPosition(startX, startY - res.zone_2_tree_1.getHeight());
                mTree.setWidth(res.zone_2_tree_1.getWidth());
                mTree.setHeight(res.zone_2_tree_1.getHeight());
                break;

            default:

                break;

        }

        _bgRoad.attachChild(mTree);

        mTrace = new Sprite(startX, startY, res.trace_explosion, vMng);

        // Read after the switch so the centre in Collision and the camera test use the zone size.
        width = mTree.getWidth();
        height = mTree.getHeight();

        int i;

        cPoint = new MPoint[N_CPOINT];
        for (i = 0; i < N_CPOINT; i++) { cPoint[i] = new MPoint(0, 0); }

        A = new MPoint(0, 0);
        B = new MPoint(0, 0);

    }

    @Override
    public void draw(float pSecondElapsed) {

        // Колизия с самолетом
        xP = mBgRoad.getX() + mTree.getX();
        yP = mBgRoad.getY() + mTree.getY();

        // Type 3 has its own segment offsets; every other type, including values outside 1 to 4,
        // uses the second set. E.g. type 3 at xP 200, yP 50 gives (247, 86) to (247, 161).
        if (type == 3){
            cPoint[0].x = (xP + 47);
            cPoint[0].y = (yP + 36);
            cPoint[1].x = (xP + 47);
            cPoint[1].y = (yP + 111);
        }

        else{
            cPoint[0].x = (xP + 39);
            cPoint[0].y = (yP + 39);
            cPoint[1].x = (xP + 39);
            cPoint[1].y = (yP + 106);
        }

        // Tests stop once the plane has state or stateDown set, so a hit registers only once.
        if (!mPlain.state && !mPlain.stateDown){
            Collision();
        }

        // Отрисовка
        if (mCamera.getXMax() > xP && mCamera.getXMin() < xP + width &&
                mCamera.getYMax() > yP && mCamera.getYMin() < yP + height){

            // Shown only when the sprite's box overlaps the camera bounds on both axes.
            mTree.setVisible(true);

        }
        else{ mTree.setVisible(false);}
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

        // Distance check first, so the nested edge loops run only for a plane near this tree.
        if (Matic.dlina(A, B) < STATE_RADIUS){
            for (i = 0; i < N_CPOINT; i++){
                // e wraps to 0 after the last point, so with two points the edges are 0 to 1 and 1
                // to 0, the same segment tested twice.
                if (i + 1 > N_CPOINT - 1) { e = 0; } else { e = i + 1; }

                for (j = 0; j < mPlain.N_CPOINT; j++){

                    if (j + 1 > mPlain.N_CPOINT - 1) { d = 0; } else { d = j + 1; }

                    // Any crossing between a plane edge and the tree segment sets stateDown; later
                    // pairs cannot change it.
                    if (Matic.linesCross(mPlain.cPoint[j], mPlain.cPoint[d], cPoint[i], cPoint[e]) && !mPlain.stateDown){
                        mPlain.stateDown = true;
                    }
                }
            }
        }
    }

}
