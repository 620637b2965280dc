/*
 * Base screen for pages reachable without login: it hides the title bar, logs creation and
 * registers itself in the application's activity list without any user check. Resume and pause
 * notify the application and destroy unregisters. A touch-down outside the focused text field
 * hides the soft keyboard while still passing the touch on.
 */
package com.ec2.yspay.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.common.Logger;
import com.ec2.yspay.common.MyApplication;

public class BaseNoLoginActivity extends Activity {
    protected Context context = this;
    protected String tag = "BaseActivity";
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		String log = getClass().getSimpleName() + ":";
		Logger.log(tag, log + " onCreate");
		MyApplication.addActivity(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MyApplication.onActivityStateChanged();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MyApplication.onActivityStateChanged();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication.removeActivity(this);
	}
	
	protected void showToast(String message) {
		AppUtils.showToast(context, message);
	}
	
	protected void showAlert(String message) {
		AppUtils.showAlert(context, message);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isTouchOutsideEditText(v, event)) {
				hideKeyboard(v.getWindowToken());
			}
		}
		// Always forwards the event, so hiding the keyboard never swallows the touch.
		return super.dispatchTouchEvent(event);
	}
	
    private boolean isTouchOutsideEditText(View paramView, MotionEvent motionEvent) {
    	// Only a focused EditText can yield true, which keeps the v.getWindowToken() call in
    	// dispatchTouchEvent off a null view.
    	if ((paramView != null) && (paramView instanceof EditText)) {
    		int[] location = new int[2];
    		paramView.getLocationInWindow(location);
    		int left = location[0];
    		int top = location[1];
    		int bottom = top + paramView.getHeight();
    		int right = left + paramView.getWidth();
    		// Bounds are strict, so a touch exactly on an edge counts as outside; for a field at
    		// (20, 100) sized 200 by 50, a touch at (50, 120) keeps the keyboard and one at (50,
    		// 160) hides it.
    		if ((motionEvent.getRawX() > left) && (motionEvent.getRawX() < right)
    				&& (motionEvent.getY() > top) && (motionEvent.getY() < bottom)) {
    			return false;
    		}
    		return true;
    	}
    	return false;
    }
    
    private void hideKeyboard(IBinder token) {
    	if (token != null) {
    		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    		inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    	}
    }
}
