/*
 * Decides on construction whether to ask the user to rate the app, then shows one of two modal
 * dialogs. One is a full-screen dialog drawn from asset images through RateModuleView; the other
 * is a plain dialog built from standard widgets. Settings must be constructed first, because both
 * dialogs read and save its static flags. Each dialog handles a choice by dismissing itself and
 * then calling the matching IRateModuleListener method. "Never show" and "Rate it" also store that
 * the dialog should not appear again, and "Rate it" opens the store page for appPackageName.
 */
package com.cydezo.ratemodule;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RateModule {

	/**
	 * Set only when the image dialog is chosen and due; otherwise null.
	 */
	private RateModuleDialog rateModuleDialog;
	/**
	 * Set only when the widget dialog is chosen and due; otherwise null.
	 */
	private CustomRateModuleDialog customRateModuleDialog;
	/**
	 * Called after the dialog is dismissed, once per user choice.
	 */
	private IRateModuleListener listener;
	/**
	 * Appended to the store URIs that "Rate it" opens.
	 */
	private String appPackageName;
		
	/**
     * RateModule asks the user to rate the application<br/>
     * <p>
     * 
     * @param activity a context of current activity, can't use getAssets() method without it.
     * @param dialogWithImages boolean parameter to identify show images or not.
     * @param frequency int chance in percent to show the dialog.
     * @param text is text for dialog.
     * @param appPackageName is app package ("com.example.application.name").
     * @param listener is listener for dialog.
     */
	public RateModule(Activity activity, boolean dialogWithImages, int frequency,
			String text, String appPackageName, IRateModuleListener listener) {	
		
		this.appPackageName = appPackageName;
		this.listener = listener;
		// Constructed for its side effects: it loads the saved flags into static fields, creates
		// Settings.R and stores the activity that later saves write through.
		new Settings(activity);

        Settings.isShowFirstTime();
        Settings.isNeedToShowRateModule();

        // nextInt(100) gives 0 to 99, so frequency 100 always passes and frequency 0 never does.
        if (Settings.R.nextInt(100) < frequency)
        {
            // The first time a run passes the frequency check, no dialog appears; the first-time
            // flag is cleared and saved instead. Example: with frequency 100 on a fresh install,
            // the first construction shows nothing and the second shows the dialog.
            if (dialogWithImages)
            {
                // After the user picks "Never show" or "Rate it", needToShowRateModule is stored
                // as false and this condition stays false on later runs.
                if (Settings.isNeedToShowRateModule() && !Settings.isShowFirstTime())
                {                	                                        
                	// The dialog's constructor loads and scales every bitmap, so all decoding
                	// happens before show.
                	rateModuleDialog = new RateModuleDialog(activity);                	 
                    showRateModuleDialog();
                }
                else
                {
                	Settings.setShowFirstTime(false);
                    Settings.saveSettings();
                }
            }
            
            else if (Settings.isNeedToShowRateModule() && !Settings.isShowFirstTime())
            {
                // A null text selects the built-in message.
                if (text == null) {
                	customRateModuleDialog = new CustomRateModuleDialog(activity, null);
                    showCustomRateModuleDialog();
                } else {
                	customRateModuleDialog = new CustomRateModuleDialog(activity, text);
                    showCustomRateModuleDialog();
                }
            }
            else
            {
            	Settings.setShowFirstTime(false);
                Settings.saveSettings();
            }
        }
	}
	
	// Show RateModule Dialog
	public void showRateModuleDialog(){		
		// Works only when the constructor created the image dialog; otherwise the field is null.
		rateModuleDialog.show();
	}

	// Show Custom Rate Module Dialog
	public void showCustomRateModuleDialog(){
		// Works only when the constructor created the widget dialog; otherwise the field is null.
		customRateModuleDialog.show();
	}
	
	/**
	 * Full-screen image dialog. Its buttons are built and scaled once in the constructor, then
	 * handed to a RateModuleView, which draws them and reports releases back through
	 * onButtonClick.
	 */
	private class RateModuleDialog extends Dialog implements IButtonClickListener{

		private Activity mActivity;
		private FrameLayout mLayout;
		private Button[] mbuttons;
		
		public RateModuleDialog(Activity context) {			
			super(context, android.R.style.Theme_Panel);
			
			mActivity = context;
			// Back presses and outside touches do not close it, so the code dismisses it only from
			// onButtonClick.
			setCancelable(false);
			setCanceledOnTouchOutside(false);
			
			loadCustomResources();
			// Scaling takes its factors from the first button's first picture, the background.
			// Example: on a 2048x1200 screen both factors are 2, every picture doubles, and Rate
			// it moves from (780,400) to (1560,800), because the centring terms cancel and the
			// position becomes the original times the factor.
			mbuttons = BitmapBuilder.scaleForCurrentDevice(mActivity, mbuttons);
			
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			mLayout = new FrameLayout(mActivity);		
			
			// The frame fills the dialog window.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, 
					ViewGroup.LayoutParams.FILL_PARENT, 
					Gravity.CENTER);
			
			// The view asks for WRAP_CONTENT, but its onMeasure sets the full display size
			// regardless.
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, 
					ViewGroup.LayoutParams.WRAP_CONTENT, 
					Gravity.CENTER);
			
			// The view's onMeasure casts its first argument to Activity, so it must receive
			// mActivity. The dialog itself is the click listener.
			RateModuleView mRateModuleView = new RateModuleView(mActivity,
					this.getOwnerActivity(), mbuttons, this);			
			
			mLayout.addView(mRateModuleView, layoutParams);		
			
			setContentView(mLayout, params);
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			return super.onTouchEvent(event);
		}
		
		/**
		 * Builds mbuttons with the background first. The view draws in array order, so the
		 * background lies under the other three, and scaling measures the screen against it.
		 */
		private void loadCustomResources(){
			
			////General Init////
			// The position for every element
			int[] bg_p = new int[]{
					Consts.RATE_BG_POSITION[0], 
					Consts.RATE_BG_POSITION[1]}; 
			
			// Each position is copied into a new array, because scaling writes into the position
			// array in place; sharing the Consts array would rescale it for every dialog.
			int[] b_skip_p = new int[]{
					Consts.RATE_SKIP_POSITION[0],
					Consts.RATE_SKIP_POSITION[1]}; 
			
			int[] b_rate_p = new int[]{
					Consts.RATE_RATEIT_POSITION[0],
					Consts.RATE_RATEIT_POSITION[1]}; 
			
			int[] b_never_p = new int[]{
					Consts.RATE_NEVER_POSITION[0],
					Consts.RATE_NEVER_POSITION[1]}; 
			
			// The bitmaps for every element
			Bitmap[] bm_bg = new Bitmap[]{ 
					BitmapBuilder.getBitmapFromAssets(mActivity, 
							Consts.RATE_BG, Consts.RATE_BG_SIZE),
					BitmapBuilder.getBitmapFromAssets(mActivity, 
							Consts.RATE_BG, Consts.RATE_BG_SIZE)};
			
			// Like the background pair, each pair holds the normal picture at index 0 and the
			// pressed one at index 1. The background loads one image twice, so pressing it changes
			// nothing visible.
			Bitmap[] bm_b_rate = new Bitmap[]{ 
					BitmapBuilder.getBitmapFromAssets(mActivity, 
							Consts.RATE_RATEIT[0], Consts.RATE_RATEIT_SIZE),
					BitmapBuilder.getBitmapFromAssets(mActivity, 
							Consts.RATE_RATEIT[1], Consts.RATE_RATEIT_SIZE)};
			
			Bitmap[] bm_b_skip = new Bitmap[]{ 
					BitmapBuilder.getBitmapFromAssets(mActivity, 
							Consts.RATE_SKIP[0], Consts.RATE_SKIP_SIZE),
					BitmapBuilder.getBitmapFromAssets(mActivity, 
							Consts.RATE_SKIP[1], Consts.RATE_SKIP_SIZE)};
			
			Bitmap[] bm_b_never = new Bitmap[]{ 
					BitmapBuilder.getBitmapFromAssets(mActivity, 
							Consts.RATE_NEVER[0], Consts.RATE_NEVER_SIZE),
					BitmapBuilder.getBitmapFromAssets(mActivity, 
							Consts.RATE_NEVER[1], Consts.RATE_NEVER_SIZE)};
			
			// Buttons creation
			mbuttons = new Button[]{ 
					new Button(bg_p, bm_bg, ButtonType.BG),
					new Button(b_rate_p, bm_b_rate, ButtonType.RATE),
					new Button(b_skip_p, bm_b_skip, ButtonType.SKIP),
					new Button(b_never_p, bm_b_never, ButtonType.NEVER_SHOW) };
		}

		/**
		 * A release on the background reports BG, which matches no branch and is ignored. Each
		 * branch dismisses the dialog before calling the listener.
		 */
		@Override
		public void onButtonClick(ButtonType pType) {
			if (pType.name() == "SKIP"){
				this.dismiss();
				listener.onSkipClick();
			}
			
			if (pType.name() == "NEVER_SHOW"){
				// Stored as false and saved at once, so the constructor's check never shows a
				// dialog again.
				Settings.setNeedToShowRateModule(false);
				Settings.saveSettings();
				this.dismiss();
				listener.onNeverShowAgainClick();
			}
			
			if (pType.name() == "RATE"){
				// The flag is saved before any activity starts, so the choice is kept even if both
				// launches throw.
				Settings.setNeedToShowRateModule(false);
				Settings.saveSettings();
				
				// rate starts as a bare VIEW intent, so the catch block has an intent to put the
				// web address into.
				Intent rate = new Intent(Intent.ACTION_VIEW);
				try {
					rate = new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + appPackageName));
					// If no installed app handles the market scheme, startActivity throws
					// ActivityNotFoundException, and the same intent is retried with the Play
					// Store web page.
					getContext().startActivity(rate);
				} catch (Exception e) {
					rate.setData(Uri.parse("https://play.google.com/store/apps/details?id="
							+ appPackageName));
					getContext().startActivity(rate);
				}
				this.dismiss();
				listener.onRateItClick();
			}
		}
		
	}
	
	/**
	 * Widget version of the dialog: a message above a row of Skip, Never show it again and Rate it
	 * buttons. Their handlers repeat the image dialog's three choices.
	 */
	private class CustomRateModuleDialog extends Dialog {
		
		private String text;
		private Activity activity;
		
		public CustomRateModuleDialog(Activity context, String text) {
			super(context, android.R.style.Theme_Dialog);
			
			this.text = text;
			this.activity = context;
			
			setTitle("Rate it!");
			// Back presses and outside touches are ignored, so the code closes the dialog only
			// from its buttons.
			setCancelable(false);
			setCanceledOnTouchOutside(false);		
		}
		
		@Override
        protected void onCreate (Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            LinearLayout linearLayoutVertical = new LinearLayout(activity);
            linearLayoutVertical.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams linearLayoutVerticalParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 1);
            linearLayoutVertical.setLayoutParams(linearLayoutVerticalParams);

            TextView textView = new TextView(activity);
            if (text != null) textView.setText(text);
            else textView.setText("If you liked this game, please rate it. \nIt helps us to make our applications \nmuch better");
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, 0, 0, 10);

            LinearLayout linearLayoutHorizontal = new LinearLayout(activity);
            linearLayoutHorizontal.setGravity(Gravity.CENTER);
            linearLayoutHorizontal.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams linearLayoutHorizontalParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, 1);
            linearLayoutHorizontal.setLayoutParams(linearLayoutHorizontalParams);

            // The three small buttons appear left to right in the order they are added to the
            // centred row below.
            android.widget.Button button_skip = new android.widget.Button(activity, null, android.R.attr.buttonStyleSmall);
            button_skip.setText("Skip");
            android.widget.Button button_cancel = new android.widget.Button(activity, null, android.R.attr.buttonStyleSmall);
            button_cancel.setText("Never show it again");
            android.widget.Button button_rateit =new android.widget.Button(activity, null, android.R.attr.buttonStyleSmall);
            button_rateit.setText("Rate it");
            
            button_skip.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dismiss();					
					listener.onSkipClick();
				}
			});

            button_cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Saved before dismissing, so the constructor's check stays false on every
					// later run.
					Settings.setNeedToShowRateModule(false);
                    Settings.saveSettings();
                    dismiss();					
					listener.onNeverShowAgainClick();					
				}
			});

            button_rateit.setOnClickListener(new View.OnClickListener() {

            	@Override
                public void onClick(View v) {
                    // Same store launch as the image dialog: the market scheme first, then the web
                    // page if that throws.
                    Settings.setNeedToShowRateModule(false);
                    Settings.saveSettings();

                    Intent rate = new Intent(Intent.ACTION_VIEW);
                    try {
                        rate = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + appPackageName));
                        CustomRateModuleDialog.this.getContext().startActivity(rate);
                    } catch (Exception e) {
                        rate.setData(Uri.parse("https://play.google.com/store/apps/details?id="
                                + appPackageName));
                        CustomRateModuleDialog.this.getContext().startActivity(rate);
                    }
                    dismiss();
                    
                    listener.onRateItClick();
                }
			});

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT,
                    Gravity.CENTER);

            linearLayoutHorizontal.addView(button_skip);
            linearLayoutHorizontal.addView(button_cancel);
            linearLayoutHorizontal.addView(button_rateit);
            // The message sits above the button row in the vertical layout.
            linearLayoutVertical.addView(textView);
            linearLayoutVertical.addView(linearLayoutHorizontal);

            setContentView(linearLayoutVertical, layoutParams);
        }
		
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			return super.onTouchEvent(event);
		}

	}		

}
