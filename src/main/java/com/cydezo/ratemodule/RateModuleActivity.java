package com.cydezo.ratemodule;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

/**
 * RateModuleActivity is a sample activity that shows the rate module on touch.
 * 
 */
public class RateModuleActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);	
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			// Each touch builds a new RateModule; frequency 100 always passes, so the first touch
			// only records the first showing and later touches show the dialog until a flag turns
			// it off.
			new RateModule(this, true, 100, null, "com.cydezo.bombermanvszombies_free", new IRateModuleListener() {
				
				@Override
				public void onSkipClick() {
					// write here your logic
					
				}
				
				@Override
				public void onRateItClick() {
					// write here your logic
					
				}
				
				@Override
				public void onNeverShowAgainClick() {
					// write here your logic
					
				}
			});
		}
		
		return super.onTouchEvent(event);
	}
	
	@Override
	protected void onStop() {
		super.onStop();	
	}
}
