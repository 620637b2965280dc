package com.chinaums.mpos.activity;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

import com.chinaums.mpos.AppConfig;
import com.chinaums.mpos.DialogUtils;
import com.chinaums.mpos.app.UmsMposContext;

/**
 * SDK界面基类：pad版横屏，phone版竖屏；子类在initContent或initActivity中建立界面
 */
public abstract class AutoOrientationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		int orientation = AppConfig.isPad ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		setRequestedOrientation(orientation);
		UmsMposContext.getInstance().addActivity(this);
		initContent(orientation);
		initActivity(orientation);
	}

	/**
	 * 建立界面
	 */
	protected void initContent(int orientation) {
	}

	/**
	 * 建立界面并开始业务流程
	 */
	protected void initActivity(int orientation) {
	}

	public void showToast(String msg) {
		DialogUtils.showToast(this, msg);
	}

	public void showMessage(String msg) {
		DialogUtils.showMessageDialog(this, msg, null);
	}

	@Override
	protected void onDestroy() {
		UmsMposContext.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
