/*
 * Turns touches on the ll_parent view into clicks with a pressed background: ACTION_DOWN saves the
 * y position in touchX, and ACTION_UP saves it in touchY and may fire notifyClick.
 */
package com.ec2.yspay.widget;

import android.view.MotionEvent;
import android.view.View;

import com.ec2.yspay.R;

class ButtonRedCenterTouchListener implements View.OnTouchListener {
	
	final ButtonRedCenter button;
	
	ButtonRedCenterTouchListener(ButtonRedCenter button) {
		this.button = button;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
	    switch (v.getId()) {  
	    case R.id.ll_parent:  
	        if (event.getAction() == MotionEvent.ACTION_DOWN) {  
	        	button.touchX = event.getY();
	        	this.button.parentLayout.setBackgroundResource(R.drawable.red_long_btn_over636_144);
	        } else if (event.getAction() == MotionEvent.ACTION_UP) {  
	        	this.button.parentLayout.setBackgroundResource(R.drawable.red_long_btn_normal636_144);
	        	button.touchY = event.getY();
	        	// Only vertical travel counts: down at y 100 and up at 120 gives 20, a click; up
	        	// at 140 gives 40, none.
	        	float distance = Math.abs(button.touchX-button.touchY);
	        	if(distance < 30) {
	        		button.notifyClick();
	        	}
	        }  
	        break;  
	    }  
		// Returning true consumes ACTION_DOWN, so the view goes on to deliver ACTION_UP.
		return true;
	}

}
