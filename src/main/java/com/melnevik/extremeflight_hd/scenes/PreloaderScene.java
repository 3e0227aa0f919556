/*
 * Shows a logo for three seconds, then switches to a loading background with a progress bar. A
 * background thread loads the game resources and reports progress through a callback that writes
 * percents. Each update after that redraws the bar from percents. When percents reaches 10, the
 * update posts a welcome toast on the UI thread and switches to the main menu.
 */
package com.melnevik.extremeflight_hd.scenes;

import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
import com.melnevik.extremeflight_hd.Resources;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.batch.SpriteBatch;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.bitmap.BitmapTexture;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.util.GLState;

public class PreloaderScene extends BaseScene
{

	private Sprite mLogo;
	private Sprite mBackground;
	private Sprite mFonBar;
	
	private ITextureRegion prBar;
	
	/**
	 * Written by the loader thread and read on the update thread, hence volatile. It starts at 1,
	 * and the value 10 means loading is finished.
	 */
	private volatile int percents = 1;
	
    private ILoadingResourcesFinishedHandler mLoadingResourcesFinishedHandler;
    
    boolean bgShowed = false;
    
    private long startTime;
    private long stopTime;
    
    /**
     * False during the logo phase; set to true in the same step that starts the loader, so the
     * thread starts only once.
     */
    private boolean pro;
    
    private SpriteBatch mPro;
    private BitmapTextureAtlas mTextureAtlas;    
    private ITextureRegion prog;
    

    public void registerLoadingResourcesFinishedHandler(final ILoadingResourcesFinishedHandler pLoadingResourcesFinishedHandler)
    {
            this.mLoadingResourcesFinishedHandler = pLoadingResourcesFinishedHandler;
    }

	@Override
	public void onAddedToActivity() 
	{
		final ITextureRegion bg = Resources.createTiledTextureRegionFromAsset(this.getExtremeFlightActivity().getTextureManager(), this.getExtremeFlightActivity(), 1024, 600, "menu/backgrounds/load_bg.png").getTextureRegion(0);
		final ITextureRegion logo = Resources.createTiledTextureRegionFromAsset(this.getExtremeFlightActivity().getTextureManager(), this.getExtremeFlightActivity(), 1024, 600, "tsv_bg.png").getTextureRegion(0);
        
		final ITextureRegion prFon = Resources.createTiledTextureRegionFromAsset(this.getExtremeFlightActivity().getTextureManager(), this.getExtremeFlightActivity(), 557, 28, "menu/load/loading.png").getTextureRegion(0);
		
		prBar = Resources.createTiledTextureRegionFromAsset(this.getExtremeFlightActivity().getTextureManager(), this.getExtremeFlightActivity(), 557, 28, "menu/load/load.png").getTextureRegion(0);
		mLogo = new Sprite(0,  0, logo, this.getExtremeFlightActivity().getVertexBufferObjectManager());
		mBackground = new Sprite(0, 0, bg, this.getExtremeFlightActivity().getVertexBufferObjectManager());
		mFonBar = new Sprite((1024-prFon.getWidth())/2.0f, 600-prFon.getHeight()*2, prFon,this.getExtremeFlightActivity().getVertexBufferObjectManager());		
		
		
		mLogo.setVisible(true);
		// Only the logo is visible at first; the background, bar frame and progress batch appear
		// when loading starts.
		mBackground.setVisible(false);
		mFonBar.setVisible(false);
		this.attachChild(mLogo);
		this.attachChild(mBackground);
		this.attachChild(mFonBar);
			
		// A separate 557x28 atlas holds the bar image for a SpriteBatch of capacity 1, so the bar
		// can be redrawn as a freely shaped quad.
		mTextureAtlas = new BitmapTextureAtlas(this.getExtremeFlightActivity().getTextureManager(), 557, 28, BitmapTexture.BitmapTextureFormat.RGBA_8888, TextureOptions.BILINEAR);
		prog = BitmapTextureAtlasTextureRegionFactory.createFromAsset(mTextureAtlas, this.getExtremeFlightActivity(),"menu/load/load.png", 0, 0);    
	    mTextureAtlas.load();
	    
	    mPro = new SpriteBatch(mTextureAtlas, 1, this.getExtremeFlightActivity().getVertexBufferObjectManager());
		
		// Places an initial quad in the batch; the batch stays hidden until loading starts, and
		// each later update redraws it from the current progress.
		mPro.drawWithoutChecks(prog, 100, 100, 90, 128, 390, 100, 400, 128, 1,1,1,1);
		mPro.submit();
		this.attachChild(mPro);
		mPro.setVisible(false);
        
		startTime = 0;
		stopTime = 0;
		pro = false;
	}
	@Override
	protected void onManagedUpdate(final float pSecondsElapsed) 
	{	
		if (pro == false)
		{
			// show the logo for three seconds before loading starts
			if (startTime == 0) startTime = System.currentTimeMillis();
			
			stopTime = System.currentTimeMillis();
			
			if ((stopTime - startTime) >= 3000)
				{
					new mThread().start();
					mLogo.setVisible(false);
					mBackground.setVisible(true);
					mFonBar.setVisible(true);
					mPro.setVisible(true);
					pro = true;				
				}
			
		}
		else
		{
			// Draws the bar as a slanted quad. The top-left x is frame x + 47 - 4.9p and the width
			// is 55.7p, and the bottom corners sit 40 - 4p to the left. At p = 10 it starts 2
			// pixels left of the frame and spans 557 pixels with no slant. At p = 1 it is 55.7
			// pixels wide, with a slant of 36.
			mPro.drawWithoutChecks(prog, mFonBar.getX()+(47.0f-4.9f*percents), 600-prBar.getHeight()*2, mFonBar.getX()+(47.0f-4.9f*percents)-(40-percents*4), 600-prBar.getHeight()*2+28, mFonBar.getX()+(47.0f-4.9f*percents)+55.70f*percents, 600-prBar.getHeight()*2, mFonBar.getX()+(47.0f-4.9f*percents)+55.70f*percents-(40-percents*4), 600-prBar.getHeight()*2+28, 1,1,1,1);
			mPro.submit();
			if (percents==10)
			{
				// The toast is posted to the Android UI thread because the update runs on the game
				// thread.
				getExtremeFlightActivity().runOnUiThread(new Runnable()
				{
					@Override
					public void run() 
					{
						ScoreloopManagerSingleton.get().showWelcomeBackToast(1000);
					}
				});
				
				this.getExtremeFlightActivity().setBaseScene(new MainMenuScene());
				
				
			}
				
		}
	}
	
	/**
	 * The loader thread also serves as the progress callback, so the resource loader reports
	 * straight into percents.
	 */
	private class mThread extends Thread implements
								Resources.ILoadResourcesCallback
	{
		
		@Override
		public void run()
		{
				getExtremeFlightActivity().getBomberResources().load(this);
		}
		

		@Override
		public void loaded(int percent) 
		{			
			percents = percent;
		}
	
	}

    @Override
    protected void onManagedDraw(GLState pGLState, Camera pCamera)
    {
            pGLState.enableBlend();
            pGLState.enableCulling();
            pGLState.enableDither();
        
            super.onManagedDraw(pGLState, pCamera);
    }
    
    /**
     * Callback type for the handler stored by registerLoadingResourcesFinishedHandler.
     */
    public static interface ILoadingResourcesFinishedHandler
    {
            public void loadingResourcesFinished();
    }	
}
