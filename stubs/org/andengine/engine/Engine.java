/* Stand-in for the AndEngine GLES2 engine (early 2012 API): written from the game's calls; it keeps the entity tree, touch, modifiers and update loop, and draws nothing. */
package org.andengine.engine;

import java.util.ArrayList;

import android.view.MotionEvent;
import android.view.View;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * One update thread: each frame hands the queued touches to the camera's HUD, then to the
 * scene, then updates the camera (and so the HUD) and the scene.
 */
public class Engine implements View.OnTouchListener {
	private final EngineOptions mEngineOptions;
	private final Camera mCamera;
	private final TextureManager mTextureManager = new TextureManager();
	private final VertexBufferObjectManager mVertexBufferObjectManager = new VertexBufferObjectManager();
	private final ArrayList<TouchEvent> mTouchEvents = new ArrayList<TouchEvent>();
	private Scene mScene;
	private Thread mUpdateThread;
	private volatile boolean mRunning;
	private long mLastTick = -1;

	public Engine(final EngineOptions pEngineOptions) {
		mEngineOptions = pEngineOptions;
		mCamera = pEngineOptions.getCamera();
	}

	public Camera getCamera() { return mCamera; }
	public void setScene(final Scene pScene) { mScene = pScene; }
	public TextureManager getTextureManager() { return mTextureManager; }
	public VertexBufferObjectManager getVertexBufferObjectManager() { return mVertexBufferObjectManager; }

	public synchronized void start() {
		if (mRunning) {
			return;
		}
		mRunning = true;
		mLastTick = -1;
		mUpdateThread = new Thread("UpdateThread") {
			@Override
			public void run() {
				while (mRunning) {
					final long now = System.nanoTime();
					if (mLastTick >= 0) {
						onUpdate(now - mLastTick);
					}
					mLastTick = now;
					try {
						Thread.sleep(getFrameMillis());
					} catch (final InterruptedException e) {
						return;
					}
				}
			}
		};
		mUpdateThread.setDaemon(true);
		mUpdateThread.start();
	}

	/** Halts the update thread; a frame under way finishes first. */
	public void stop() {
		final Thread thread;
		synchronized (this) {
			mRunning = false;
			thread = mUpdateThread;
			mUpdateThread = null;
		}
		if (thread != null && thread != Thread.currentThread()) {
			try {
				thread.join(2000);
			} catch (final InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	protected long getFrameMillis() {
		return 16;
	}

	/** One frame of pNanosecondsElapsed. */
	public void onUpdate(final long pNanosecondsElapsed) {
		synchronized (mCamera) {
			final float seconds = pNanosecondsElapsed / 1000000000f;
			final TouchEvent[] events;
			synchronized (mTouchEvents) {
				events = mTouchEvents.toArray(new TouchEvent[0]);
				mTouchEvents.clear();
			}
			for (final TouchEvent event : events) {
				final HUD hud = mCamera.getHUD();
				if ((hud == null || !hud.onSceneTouchEvent(event)) && mScene != null) {
					mScene.onSceneTouchEvent(event);
				}
			}
			mCamera.onUpdate(seconds);
			if (mScene != null) {
				mScene.onUpdate(seconds);
			}
		}
	}

	/** Queues the view's touch for the update thread, mapped to HUD coordinates through the letterbox. */
	@Override
	public boolean onTouch(final View pView, final MotionEvent pMotionEvent) {
		final MotionEvent copy = MotionEvent.obtain(pMotionEvent);
		float x = copy.getX(0), y = copy.getY(0);
		if (pView.getWidth() > 0 && pView.getHeight() > 0) {
			final float[] surface = mEngineOptions.getResolutionPolicy().getSurface(pView.getWidth(), pView.getHeight());
			x = (x - surface[0]) * mCamera.getWidth() / surface[2];
			y = (y - surface[1]) * mCamera.getHeight() / surface[3];
		}
		synchronized (mTouchEvents) {
			mTouchEvents.add(new TouchEvent(x, y, copy.getActionMasked(), copy.getPointerId(0), copy));
		}
		return true;
	}
}
