/*
 * Builds a confirmation scene for restarting the game, with the same dimmed overlay, centred
 * prompt and two pressable buttons as the quit prompt. Restart plays the button sound and calls
 * Resources.restartGame. It then clears the popup pool and sets a new MainMenuScene as the base
 * scene. Cancel plays the sound and calls hidePopup, as the back key does. Each frame caps the
 * time step and keeps the background music in line with Resources.onMusic.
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

public class RestartGameScene extends BaseScene
{


    @Override
    public void onAddedToActivity()
    {
        addBack();

        final ExtremeFlightActivity activity = getExtremeFlightActivity();
        final Resources res = activity.getBomberResources();
        final VertexBufferObjectManager vMng = activity.getVertexBufferObjectManager();

        // Front-to-back traversal offers each touch to the topmost touch area first.
        setOnAreaTouchTraversalFrontToBack();

        Rectangle rectPause = new Rectangle(0, 0, 1024f, 600f, vMng);
        // The 0.8 alpha only darkens the scene behind, rather than hiding it, because
        // onManagedDraw enables blending.
        rectPause.setColor(0,0,0,0.8f);
        attachChild(rectPause);

        // The prompt sits 130 from the top, centred: for a prompt 500 wide, x = (1024 - 500) / 2 =
        // 262.
        Sprite mText = new Sprite((1024f - res.moption_text_rest.getWidth()) / 2, 130f,res.moption_text_rest, vMng);
        attachChild(mText);

        // Placed 190 from the left and 70 below the prompt's bottom. A prompt 120 high gives y =
        // 130 + 120 + 70 = 320.
        TiledSprite mRest = new TiledSprite(190f, mText.getY()+mText.getHeight()+70f, res.moption_rest_game, vMng){

            // True only after a down event on this button. An up event without a preceding down
            // here is ignored.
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

                    // Game state is reset before the popups are cleared and the menu scene is set.
                    Resources.restartGame();

                    getExtremeFlightActivity().clearPopupPool();

                    getExtremeFlightActivity().setBaseScene(new MainMenuScene());
                }
                // Release the button once the touch moves well outside it
                if(pTouchAreaLocalX < -10 || pTouchAreaLocalX > getBaseWidth() + 10 || pTouchAreaLocalY < -10 || pTouchAreaLocalY > getBaseHeight() + 10)
                {
                    // After a release, or once the finger strays more than 10 units outside the
                    // button, the normal tile 0 is shown again.
                    if(mGrabbed)
                        setCurrentTileIndex(0);
                    mGrabbed = false;
                }
                // The event is always consumed, so overlapping areas below never receive it.
                return true;
            }
        };
        registerTouchArea(mRest);
        attachChild(mRest);

        // Mirrors Restart: its right edge sits 190 from the scene's right edge, on the same row.
        TiledSprite mCancel = new TiledSprite(1024f - res.moption_cancel.getWidth() - 190f,
                mText.getY() + mText.getHeight() + 70f, res.moption_cancel, vMng){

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

                    // Unlike Restart, this calls hidePopup and leaves the game state and base
                    // scene alone.
                    getExtremeFlightActivity().hidePopup();
                }
                if(pTouchAreaLocalX < -10 || pTouchAreaLocalX > getBaseWidth() + 10 || pTouchAreaLocalY < -10 || pTouchAreaLocalY > getBaseHeight() + 10)
                {
                    if(mGrabbed)
                        setCurrentTileIndex(0);
                    mGrabbed = false;
                }

                return true;
            }
        };
        registerTouchArea(mCancel);
        attachChild(mCancel);

        // Move and up events follow the area that got the down event, even outside its bounds.
        // That is what lets the margin test see negative or oversized local coordinates.
        setTouchAreaBindingOnActionDownEnabled(true);



    }

    @Override
    protected void onManagedUpdate(final float pSecondsElapsed)
    {
        // Cap the frame step so long pauses don't cause large jumps
        super.onManagedUpdate(pSecondsElapsed > 0.04f ? 0.04f : pSecondsElapsed);

        if(Resources.onMusic)
        {
            // A stopped or paused track is rewound with seekTo(0) and started again from the
            // beginning.
            if(!Resources.MusicBg.isPlaying())
            {
                Resources.MusicBg.seekTo(0);
                Resources.MusicBg.start();
            }

        }
        else
        {
            // Music is paused, not stopped, when Resources.onMusic is false.
            if(Resources.MusicBg.isPlaying())
                Resources.MusicBg.pause();
        }
    }


    @Override
    protected void onManagedDraw(GLState pGLState, Camera pCamera)
    {
        // Enables blending, culling and dithering for this scene's draw pass before the children
        // are drawn.
        pGLState.enableBlend();
        pGLState.enableCulling();
        pGLState.enableDither();

        super.onManagedDraw(pGLState, pCamera);
    }


    @Override
    public void onBackPressed()
    {
        // Back matches Cancel, but plays no button sound.
        getExtremeFlightActivity().hidePopup();
    }

}
