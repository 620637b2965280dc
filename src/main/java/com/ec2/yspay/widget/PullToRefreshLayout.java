package com.ec2.yspay.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ec2.yspay.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 下拉刷新、上拉加载的布局：子view依次为 refresh_head、可拉动的view（Pullable）、load_more
 * 状态：0 初始，1 释放刷新，2 正在刷新，3 释放加载，4 正在加载，5 完成
 */
public class PullToRefreshLayout extends RelativeLayout {
	int state = 0;
	private OnRefreshListener listener;
	float pullDownY = 0;
	float pullUpY = 0;
	float refreshDist = 200;
	float loadMoreDist = 200;
	float moveSpeed = 8;
	boolean isTouching = false;
	RefreshTimer timer;
	private float lastY;
	private float radio = 2;
	private boolean pullDownEnabled = true;
	private boolean pullUpEnabled = true;
	private boolean layoutDone = false;
	private final RotateAnimation rotateAnimation;
	private final RotateAnimation refreshingAnimation;

	private View refreshView;
	private View pullView;
	View refreshingView;
	private View refreshStateImageView;
	private TextView refreshStateTextView;
	private View loadMoreView;
	private View pullUpView;
	View loadingView;
	private View loadStateImageView;
	private TextView loadStateTextView;
	private View pullableView;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		timer = new RefreshTimer(new PullToRefreshAnimationHandler(this));
		rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(100);
		rotateAnimation.setFillAfter(true);
		refreshingAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		refreshingAnimation.setDuration(1500);
		refreshingAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		refreshingAnimation.setInterpolator(new LinearInterpolator());
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		if (findViewById(R.id.head_view) == null) {
			addView(inflater.inflate(R.layout.refresh_head, this, false), 0);
		}
		if (findViewById(R.id.loadmore_view) == null) {
			addView(inflater.inflate(R.layout.load_more, this, false));
		}
		refreshView = getChildAt(0);
		pullableView = getChildCount() > 2 ? getChildAt(1) : null;
		loadMoreView = getChildAt(getChildCount() - 1);
		pullView = refreshView.findViewById(R.id.pull_icon);
		refreshingView = refreshView.findViewById(R.id.refreshing_icon);
		refreshStateTextView = (TextView) refreshView.findViewById(R.id.state_tv);
		refreshStateImageView = refreshView.findViewById(R.id.state_iv);
		pullUpView = loadMoreView.findViewById(R.id.pullup_icon);
		loadingView = loadMoreView.findViewById(R.id.loading_icon);
		loadStateTextView = (TextView) loadMoreView.findViewById(R.id.loadstate_tv);
		loadStateImageView = loadMoreView.findViewById(R.id.loadstate_iv);
		changeState(0);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void setPullDownEnabled(boolean enabled) {
		pullDownEnabled = enabled;
	}

	public void setPullUpEnabled(boolean enabled) {
		pullUpEnabled = enabled;
	}

	/** 收回头部或底部 */
	void hide() {
		timer.schedule(5);
	}

	/** 刷新结束，refreshResult：0 成功，1 失败 */
	public void refreshFinish(int refreshResult) {
		refreshingView.clearAnimation();
		refreshingView.setVisibility(View.GONE);
		refreshStateImageView.setVisibility(View.VISIBLE);
		refreshStateTextView.setText(refreshResult == 0 ? "刷新成功" : "刷新失败");
		refreshStateImageView.setBackgroundResource(refreshResult == 0 ? R.drawable.refresh_succeed : R.drawable.refresh_failed);
		if (pullDownY > 0) {
			new PullToRefreshFinishHandler(this).sendEmptyMessageDelayed(0, 1000);
		} else {
			changeState(5);
			hide();
		}
	}

	/** 加载结束，refreshResult：0 成功，1 失败 */
	public void loadMoreFinish(int refreshResult) {
		loadingView.clearAnimation();
		loadingView.setVisibility(View.GONE);
		loadStateImageView.setVisibility(View.VISIBLE);
		loadStateTextView.setText(refreshResult == 0 ? "加载成功" : "加载失败");
		loadStateImageView.setBackgroundResource(refreshResult == 0 ? R.drawable.load_succeed : R.drawable.load_failed);
		if (pullUpY < 0) {
			new PullToRefreshResetHandler(this).sendEmptyMessageDelayed(0, 1000);
		} else {
			changeState(5);
			hide();
		}
	}

	void changeState(int to) {
		state = to;
		switch (state) {
		case 0:
			refreshStateImageView.setVisibility(View.GONE);
			refreshStateTextView.setText("下拉刷新");
			pullView.clearAnimation();
			pullView.setVisibility(View.VISIBLE);
			loadStateImageView.setVisibility(View.GONE);
			loadStateTextView.setText("上拉加载更多");
			pullUpView.clearAnimation();
			pullUpView.setVisibility(View.VISIBLE);
			break;
		case 1:
			refreshStateTextView.setText("释放立即刷新");
			pullView.startAnimation(rotateAnimation);
			break;
		case 2:
			pullView.clearAnimation();
			refreshingView.setVisibility(View.VISIBLE);
			pullView.setVisibility(View.INVISIBLE);
			refreshingView.startAnimation(refreshingAnimation);
			refreshStateTextView.setText("正在刷新...");
			break;
		case 3:
			loadStateTextView.setText("释放立即加载");
			pullUpView.startAnimation(rotateAnimation);
			break;
		case 4:
			pullUpView.clearAnimation();
			loadingView.setVisibility(View.VISIBLE);
			pullUpView.setVisibility(View.INVISIBLE);
			loadingView.startAnimation(refreshingAnimation);
			loadStateTextView.setText("正在加载...");
			break;
		default:
			break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			timer.cancel();
			break;
		case MotionEvent.ACTION_MOVE:
			Pullable pullable = pullableView instanceof Pullable ? (Pullable) pullableView : null;
			if (pullDownY > 0 || (pullable != null && pullDownEnabled && pullable.canPullDown() && state != 4)) {
				pullDownY = Math.min(Math.max(pullDownY + (ev.getY() - lastY) / radio, 0), getMeasuredHeight());
				if (state == 2) {
					isTouching = true;
				}
			} else if (pullUpY < 0 || (pullable != null && pullUpEnabled && pullable.canPullUp() && state != 2)) {
				pullUpY = Math.max(Math.min(pullUpY + (ev.getY() - lastY) / radio, 0), -getMeasuredHeight());
				if (state == 4) {
					isTouching = true;
				}
			}
			lastY = ev.getY();
			// 拉得越远越难拉
			radio = (float) (2 + 2 * Math.tan(Math.PI / 2 / getMeasuredHeight() * (pullDownY + Math.abs(pullUpY))));
			if (pullDownY > 0 || pullUpY < 0) {
				requestLayout();
			}
			if (pullDownY > 0) {
				if (pullDownY <= refreshDist && (state == 1 || state == 5)) {
					changeState(0);
				}
				if (pullDownY >= refreshDist && state == 0) {
					changeState(1);
				}
			} else if (pullUpY < 0) {
				if (-pullUpY <= loadMoreDist && (state == 3 || state == 5)) {
					changeState(0);
				}
				if (-pullUpY >= loadMoreDist && state == 0) {
					changeState(3);
				}
			}
			// 拉动时不让子view响应点击
			if (pullDownY + Math.abs(pullUpY) > 8) {
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pullDownY > refreshDist || -pullUpY > loadMoreDist) {
				isTouching = false;
			}
			if (state == 1) {
				changeState(2);
				if (listener != null) {
					listener.onRefresh(this);
				}
			} else if (state == 3) {
				changeState(4);
				if (listener != null) {
					listener.onLoadMore(this);
				}
			}
			hide();
			break;
		default:
			break;
		}
		super.dispatchTouchEvent(ev);
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (!layoutDone) {
			layoutDone = true;
			refreshDist = distOf(refreshView, refreshDist);
			loadMoreDist = distOf(loadMoreView, loadMoreDist);
		}
		int offset = (int) (pullDownY + pullUpY);
		int contentHeight = pullableView == null ? 0 : pullableView.getMeasuredHeight();
		refreshView.layout(0, offset - refreshView.getMeasuredHeight(), refreshView.getMeasuredWidth(), offset);
		if (pullableView != null) {
			pullableView.layout(0, offset, pullableView.getMeasuredWidth(), offset + contentHeight);
		}
		loadMoreView.layout(0, offset + contentHeight, loadMoreView.getMeasuredWidth(),
				offset + contentHeight + loadMoreView.getMeasuredHeight());
	}

	/** 头部/底部可见部分（第一个子view）的高度 */
	private static float distOf(View view, float defaultDist) {
		View inner = view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0 ? ((ViewGroup) view).getChildAt(0) : view;
		return inner.getMeasuredHeight() > 0 ? inner.getMeasuredHeight() : defaultDist;
	}

	/** 定时发消息给动画Handler，收回头部/底部 */
	static class RefreshTimer {
		private final Handler handler;
		private final Timer timer = new Timer(true);
		private TimerTask task;

		RefreshTimer(Handler handler) {
			this.handler = handler;
		}

		synchronized void schedule(long period) {
			cancel();
			task = new TimerTask() {
				@Override
				public void run() {
					handler.obtainMessage().sendToTarget();
				}
			};
			timer.schedule(task, 0, period);
		}

		synchronized void cancel() {
			if (task != null) {
				task.cancel();
				task = null;
			}
		}
	}

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout layout);

		void onLoadMore(PullToRefreshLayout layout);
	}
}
