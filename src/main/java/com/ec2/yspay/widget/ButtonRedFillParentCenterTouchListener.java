/*
 * Turns touches on the ll_parent view into clicks with a pressed background: ACTION_DOWN saves the
 * y position in touchX, and ACTION_UP saves it in touchY and may fire notifyClick.
 */
package com.ec2.yspay.widget;

import android.view.MotionEvent;
import android.view.View;

import com.ec2.yspay.R;

class ButtonRedFillParentCenterTouchListener implements View.OnTouchListener {
	
	final ButtonRedFillParentCenter button;
	
	ButtonRedFillParentCenterTouchListener(ButtonRedFillParentCenter button) {
		this.button = button;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
	    switch (v.getId()) {  
	    case R.id.ll_parent:  
	        if (event.getAction() == MotionEvent.ACTION_DOWN) {  
	        	button.touchX = event.getY();
	        	this.button.parentLayout.setBackgroundResource(R.drawable.button_click_on);
	        } else if (event.getAction() == MotionEvent.ACTION_UP) {  
	        	this.button.parentLayout.setBackgroundResource(R.drawable.button_no_click);
	        	button.touchY = event.getY();
	        	// Only vertical travel counts: down at y 100 and up at 120 gives 20, a click; up
	        	// at 140 gives 40, no click.
	        	float distance = Math.abs(button.touchX-button.touchY);
	        	if(distance < 30) {
	        		button.notifyClick();
	        	}
	        }  
	        break;  
	    }  
		// Returning true consumes ACTION_DOWN, which is what makes the view deliver the later
		// ACTION_UP.
		return true;
	}

}
