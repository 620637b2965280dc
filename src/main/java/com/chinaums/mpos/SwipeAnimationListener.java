package com.chinaums.mpos;

import android.view.animation.Animation;

import com.chinaums.mpos.activity.acquire.BoxSwipeActivity;

/**
 * 刷卡动画监听：动画循环播放，无需处理
 */
public class SwipeAnimationListener implements Animation.AnimationListener {

	final BoxSwipeActivity activity;

	public SwipeAnimationListener(BoxSwipeActivity activity) {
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
