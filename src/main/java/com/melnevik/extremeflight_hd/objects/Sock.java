/*
 * Places one wind sock sprite on a scrolling background layer and checks each frame whether the
 * plane hits it. The constructor picks the sprite frame and size from _type and, for type 2, adds
 * a blinking light as a child. draw is expected every frame. It recomputes the world position xP,
 * yP and moves the two collision points to match. It runs Collision while the plane's state and
 * stateDown are both false, then shows or hides the sprite by overlap with the camera. Collision
 * writes only mPlain.stateDown, which it sets to true and never clears.
 */
package com.melnevik.extremeflight_hd.objects;

import com.melnevik.extremeflight_hd.IMyDraw;
import com.melnevik.extremeflight_hd.Matic;
import com.melnevik.extremeflight_hd.Matic.MPoint;
import com.melnevik.extremeflight_hd.Resources;
import com.melnevik.extremeflight_hd.activity.ExtremeFlightActivity;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.modifier.AlphaModifier;
import org.andengine.entity.modifier.LoopEntityModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.sprite.batch.SpriteBatch;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Sock implements IMyDraw {

    final Resources res;

    private TiledSprite mSock;
    private TiledSprite mLight;
    private Sprite mTrace;
    private Plain mPlain;
    private SpriteBatch mBgRoad;
    private Camera mCamera;

    public float startX;
    public float startY;
    public float xP, yP;
    private float width, height;
    public boolean state;

    // Коллизия с самолетом
    public final int N_CPOINT = 2;
    /**
     * Collision runs its edge tests only when Matic.dlina between the plane and sock centres is
     * below this value.
     */
    private final float STATE_RADIUS = 170;
    /**
     * Two points forming one vertical segment, rewritten in draw before Collision reads them.
     */
    public MPoint[] cPoint;
    /**
     * Scratch points reused on each Collision call rather than allocated: A takes the plane's xC,
     * yC and B the sock's centre.
     */
    public MPoint A;
    public MPoint B;

    public Sock(ExtremeFlightActivity activity, SpriteBatch _bgRoad, float _startX, float _startY, int _type, Camera _camera, Plain _plain) {

        res = activity.getBomberResources();
        VertexBufferObjectManager vMng =  activity.getVertexBufferObjectManager();

        mPlain = _plain;

        mBgRoad = _bgRoad;
        mCamera = _camera;

        startX = _startX;
        startY = _startY;

        // Initial world position from the background's current offset; draw recomputes it from the
        // sprite's own position each frame.
        xP = mBgRoad.getX() + _startX;
        yP = mBgRoad.getY() + _startY;

        mSock = new TiledSprite(0, 0, res.sock, vMng);
        // Frames count from zero, so type 1 selects frame 0.
        mSock.setCurrentTileIndex(_type - 1);

        // Each case lifts the sprite by its zone height so that top + height equals startY, making
        // startY the base line. Zones are not in type order: type 2 uses zone_4 and type 4 uses
        // zone_2. Any other _type leaves the sprite at (0, 0) with the tileset's own frame size.
        switch (_type) {

            case 1:

                mSock.setPosition(startX, startY - res.zone_1_sock.getHeight());
                mSock.setWidth(res.zone_1_sock.getWidth());
                mSock.setHeight(res.zone_1_sock.getHeight());

                break;

            case 2:

                mSock.setPosition(startX, startY - res.zone_4_sock.getHeight());
                mSock.setWidth(res.zone_4_sock.getWidth());
                mSock.setHeight(res.zone_4_sock.getHeight());

                break;

            case 3:
                mSock.setPosition(startX, startY - res.zone_3_sock.getHeight());
                mSock.setWidth(res.zone_3_sock.getWidth());
                mSock.setHeight(res.zone_3_sock.getHeight());
                break;

            case 4:
                mSock.setPosition(startX, startY - res.zone_2_sock.getHeight());
                mSock.setWidth(res.zone_2_sock.getWidth());
                mSock.setHeight(res.zone_2_sock.getHeight());
                break;

            default:

                break;

        }

        _bgRoad.attachChild(mSock);

        // Only type 2 gets the light, centred on (37, 10) in the sock's local space; it loops a
        // 0.5 s fade from opaque to clear and a 1 s fade back.
        if (_type == 2){
            mLight = new TiledSprite(37 - res.light.getWidth() / 2, 10  - res.light.getHeight() / 2, res.light, vMng);
            mLight.registerEntityModifier(
                    new LoopEntityModifier(
                        new SequenceEntityModifier(
                            new AlphaModifier(0.5f, 1, 0),
                            new AlphaModifier(1, 0, 1))));
            mSock.attachChild(mLight);
        }
        mTrace = new Sprite(startX, startY, res.trace_explosion, vMng);

        // Read after the switch so they hold the zone size; draw uses them for the camera test and
        // Collision for the centre.
        width = mSock.getWidth();
        height = mSock.getHeight();

        cPoint = new MPoint[N_CPOINT];

        for (int i = 0; i < N_CPOINT; i++){
            cPoint[i] = new MPoint(0, 0);
        }
        A = new MPoint(0, 0);
        B = new MPoint(0, 0);
    }

    @Override
    public void draw(float pSecondElapsed) {

        // Колизия с самолетом
        xP = mBgRoad.getX() + mSock.getX();
        yP = mBgRoad.getY() + mSock.getY();

        // The segment sits at x offset 37 and runs from 11 to 233 past the sprite's top edge; e.g.
        // xP 500, yP 100 gives (537, 111) to (537, 333).
        cPoint[0].x = (xP + 37);
        cPoint[0].y = (yP + 11);
        cPoint[1].x = (xP + 37);
        cPoint[1].y = (yP + 233);

        // Once the plane has state or stateDown set, no further tests run, so a hit is registered
        // only once.
        if (!mPlain.state && !mPlain.stateDown){
            Collision();
        }

        // Отрисовка
        if (mCamera.getXMax() > xP && mCamera.getXMin() < xP + width &&
                mCamera.getYMax() > yP && mCamera.getYMin() < yP + height){

            // Shown only when the sprite's box overlaps the camera's; e.g. camera x 0 to 800, xP
            // 790, width 74: 800 > 790 and 0 < 864, so the X test passes.
            mSock.setVisible(true);

        }
        else{ mSock.setVisible(false);}
    }

    public void Damage(float _damgeX, float _damageY){
    }

    public void Collision(){
        int e, d;

        A.x = mPlain.xC;
        A.y = mPlain.yC;

        B.x = xP + (width / 2);
        B.y = yP + (height / 2);

        // Cheap distance check first, so the nested edge loops run only for a plane close to this
        // sock.
        if (Matic.dlina(A, B) < STATE_RADIUS){
            for (int i = 0; i < N_CPOINT; i++){
                // e wraps to 0 after the last point, so with two points the edges are 0 to 1 and 1
                // to 0, the same segment tested twice.
                if (i + 1 > N_CPOINT - 1) { e = 0; } else { e = i + 1; }

                for (int j = 0; j < mPlain.N_CPOINT; j++){

                if (j + 1 > mPlain.N_CPOINT - 1) { d = 0; } else { d = j + 1; }

                // Any single crossing between a plane edge and a sock edge sets stateDown; the
                // remaining pairs still loop but cannot change it.
                if (Matic.linesCross(mPlain.cPoint[j], mPlain.cPoint[d], cPoint[i], cPoint[e]) && !mPlain.stateDown){
                    mPlain.stateDown = true;
                }
            }
        }
        }
    }

}
