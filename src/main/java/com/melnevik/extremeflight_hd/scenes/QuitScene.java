/*
 * Builds a quit confirmation scene: a dark translucent layer over the 1024x600 area, a centred
 * prompt sprite, and two two-tile buttons. Yes plays the button sound, calls clearPopupPool and
 * finishes the activity. No plays the sound and only calls clearPopupPool. Back does the same as
 * No. Each frame, the update caps the time step and starts or pauses the background music to match
 * Resources.onMusic.
 */
package com.melnevik.extremeflight_hd.scenes;

import com.melnevik.extremeflight_hd.Resources;
import com.melnevik.extremeflight_hd.Sound;
import com.melnevik.extremeflight_hd.activity.ExtremeFlightActivity;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class QuitScene extends BaseScene
{
    @Override
    public void onAddedToActivity()
    {
        addBack();

        final ExtremeFlightActivity activity = getExtremeFlightActivity();
        final Resources res = activity.getBomberResources();

        final VertexBufferObjectManager vMng = activity.getVertexBufferObjectManager();

        // The topmost touch area gets the event first, so the buttons are checked before anything
        // beneath them.
        setOnAreaTouchTraversalFrontToBack();

        Rectangle rectPause = new Rectangle(0, 0, 1024f, 600f, vMng);
        // Black at 0.8 alpha dims whatever is drawn behind this scene; the blending turned on in
        // onManagedDraw lets that alpha take effect.
        rectPause.setColor(0,0,0,0.8f);
        attachChild(rectPause);

        // Centred horizontally: for a prompt 400 wide, x = (1024 - 400) / 2 = 312.
        Sprite mText = new Sprite((1024f - res.mquit_text.getWidth()) / 2, 150f,res.mquit_text, vMng);
        attachChild(mText);


        // The top of the button sits 150 below the prompt's bottom edge: with the prompt at y 150
        // and 100 high, y = 400.
        TiledSprite mYes = new TiledSprite(310f, mText.getY()+mText.getHeight()+150f,res.mquit_yes, vMng){

            // Set only by a down event on this button, so a touch that starts elsewhere and lifts
            // here does nothing.
            boolean mGrabbed = false;

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
            {
                if(pSceneTouchEvent.isActionDown())
                {
                    mGrabbed = true;
                    // Tile 1 is the pressed frame; tile 0 restores the normal frame.
                    setCurrentTileIndex(1);
                }
                else if(pSceneTouchEvent.isActionUp() && mGrabbed)
                {
                    setCurrentTileIndex(0);

                    Sound.playSound(res.SOUND_BUTTON);

                    getExtremeFlightActivity().clearPopupPool();
                    // Finishing comes last, so the sound and clearPopupPool are started before the
                    // activity is torn down.
                    activity.finish();

                }

                // Release the button once the touch moves well outside it
                if(pTouchAreaLocalX < -10 || pTouchAreaLocalX > getBaseWidth() + 10 || pTouchAreaLocalY < -10 || pTouchAreaLocalY > getBaseHeight() + 10)
                {
                    if(mGrabbed)
                        setCurrentTileIndex(0);
                    mGrabbed = false;
                }
                // Returning true consumes every event, so nothing beneath this button sees it.
                return true;
            }
        };
        registerTouchArea(mYes);
        attachChild(mYes);

        // Mirrors the Yes button: its right edge sits 310 from the scene's right edge.
        TiledSprite mNo = new TiledSprite(1024f - res.mquit_no.getWidth() - 310f,
                mText.getY() + mText.getHeight() + 150f, res.mquit_no, vMng){

            boolean mGrabbed = false;

            @Override
            public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY)
            {
                if(pSceneTouchEvent.isActionDown())
                {
                    mGrabbed = true;
                    setCurrentTileIndex(1);
                }
                else if(pSceneTouchEvent.isActionUp() && mGrabbed)
                {
                    setCurrentTileIndex(0);

                    Sound.playSound(res.SOUND_BUTTON);

                    getExtremeFlightActivity().clearPopupPool();

                }

                // With action-down binding on, move and up events keep arriving after the finger
                // leaves the button. Local x then goes below 0 or above the width. For a 200-wide
                // button, x = 215 passes 210 and drops the grab.
                if(pTouchAreaLocalX < -10 || pTouchAreaLocalX > getBaseWidth() + 10 || pTouchAreaLocalY < -10 || pTouchAreaLocalY > getBaseHeight() + 10)
                {
                    if(mGrabbed)
                        setCurrentTileIndex(0);
                    mGrabbed = false;
                }
                return true;
            }
        };
        registerTouchArea(mNo);
        attachChild(mNo);

        // Ties later move and up events to the area that got the down event. The grab and margin
        // checks in both buttons rely on this.
        setTouchAreaBindingOnActionDownEnabled(true);
    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed)
    {
        // Cap the frame step so long pauses don't cause large jumps
        super.onManagedUpdate(pSecondsElapsed > 0.04f ? 0.04f : pSecondsElapsed);

        if(Resources.onMusic)
        {
            // When music is on but not playing, playback restarts from the start (seekTo(0))
            // rather than resuming where it paused.
            if(!Resources.MusicBg.isPlaying())
            {
                Resources.MusicBg.seekTo(0);
                Resources.MusicBg.start();
            }

        }
        else
        {
            if(Resources.MusicBg.isPlaying())
                Resources.MusicBg.pause();
        }

    }


    @Override
    protected void onManagedDraw(GLState pGLState, Camera pCamera)
    {
        // Turns blending, culling and dithering on before the children are drawn.
        pGLState.enableBlend();
        pGLState.enableCulling();
        pGLState.enableDither();
        super.onManagedDraw(pGLState, pCamera);
    }

    @Override
    public void onBackPressed()
    {
        // Back has the same effect as the No button, but plays no sound.
        getExtremeFlightActivity().clearPopupPool();
    }

}
