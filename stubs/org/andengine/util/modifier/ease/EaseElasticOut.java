/* Stand-in for the AndEngine GLES2 engine (early 2012 API): written from the game's calls; it keeps the entity tree, touch, modifiers and update loop, and draws nothing. */
package org.andengine.util.modifier.ease;

/** Overshoots the end, then settles on it with a damped swing. */
public class EaseElasticOut implements IEaseFunction {
	private static EaseElasticOut INSTANCE;

	public static EaseElasticOut getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new EaseElasticOut();
		}
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		final float t = pSecondsElapsed / pDuration;
		if (t <= 0 || t >= 1) {
			return t <= 0 ? 0 : 1;
		}
		final float p = pDuration * 0.3f;
		final float s = p / 4;
		return (float) (Math.pow(2, -10 * t) * Math.sin((t * pDuration - s) * (2 * Math.PI) / p) + 1);
	}
}
