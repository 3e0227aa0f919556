/*
 * Draws the image dialog's buttons on one full-screen view and turns touches into clicks. A press
 * marks every button under the finger as activated, so it draws its pressed picture. A release
 * clears every mark and reports each button under the release point to the listener. The Button
 * objects are shared with the dialog that scaled them.
 */
package com.cydezo.ratemodule;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

public class RateModuleView extends View {

	private Activity mActivity;
	private Context mContext;
	private IButtonClickListener mButtonClickListener;

	private Button[] mButtons;

	public RateModuleView(Context context, Activity pActivity, Button[] butns,
			IButtonClickListener pButtonClickListener) {
		super(context);

		mActivity = pActivity;
		mContext = context;
		mButtons = butns;

		mButtonClickListener = pButtonClickListener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Array order is drawing order, so later buttons paint over earlier ones; index 1 is the
		// pressed picture.
		for (int i = 0; i < mButtons.length; i++) {
			canvas.drawBitmap(
					mButtons[i].getmPictures()[mButtons[i].ismActivated() ? 1
							: 0], mButtons[i].getmPosition()[0], mButtons[i]
							.getmPosition()[1], null);
		}

		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);

		// Ignores the measure specs and takes the whole display size, which matches a background
		// scaled to the screen.
		super.setMeasuredDimension(displayMetrics.widthPixels,
				displayMetrics.heightPixels);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x, y;

		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			x = event.getX();
			y = event.getY();
			// Overlapping areas all activate, including the background.
			for (int i = 0; i < mButtons.length; i++) {
				if (mButtons[i].clicked(x, y))
					mButtons[i].setmActivated(true);
			}
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {

			x = event.getX();
			y = event.getY();

			// A release anywhere deactivates every button, so none keeps its pressed picture.
			for (int i = 0; i < mButtons.length; i++) {
				mButtons[i].setmActivated(false);
				// A release fires any button that contains it, even if the press began elsewhere.
				// Over Rate it, BG is reported first and RATE second.
				if (mButtons[i].clicked(x, y)) {

					mButtonClickListener.onButtonClick(mButtons[i]
							.getmButtonType());
				}
			}
		}
		super.onTouchEvent(event);

		invalidate();
		// Returning true on ACTION_DOWN keeps the view receiving the rest of the gesture,
		// including ACTION_UP.
		return true;
	}

}
