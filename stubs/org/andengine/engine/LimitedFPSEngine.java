/* Stand-in for the AndEngine GLES2 engine (early 2012 API): written from the game's calls; it keeps the entity tree, touch, modifiers and update loop, and draws nothing. */
package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

public class LimitedFPSEngine extends Engine {
	private final int mFramesPerSecond;

	public LimitedFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		super(pEngineOptions);
		mFramesPerSecond = pFramesPerSecond;
	}

	@Override
	protected long getFrameMillis() {
		return Math.max(1, 1000 / mFramesPerSecond);
	}
}
