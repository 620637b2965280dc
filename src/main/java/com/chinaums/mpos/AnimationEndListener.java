package com.chinaums.mpos;

import android.view.animation.Animation;

import com.chinaums.mpos.activity.acquire.PrintBillActivity;

/**
 * 打印动画监听：动画循环播放，无需处理
 */
public class AnimationEndListener implements Animation.AnimationListener {

	final PrintBillActivity activity;

	public AnimationEndListener(PrintBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
