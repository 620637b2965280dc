package com.ec2.yspay.widget;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ec2.yspay.R;

/**
 * 侧滑菜单布局：第一个子view为左侧菜单，最后一个为主界面，主界面可向右拖开露出菜单
 */
public class DragLayout extends FrameLayout {

	public enum Status {
		Drag, Open, Close
	}

	public interface DragListener {
		void onOpen();

		void onClose();

		void onDrag(float percent);
	}

	/** 是否显示主界面左侧的阴影 */
	boolean layoutEnabled = true;
	View baseView;
	View topView;
	View slideView;
	int dragOffset;
	int dragRange;
	int viewWidth;
	int viewHeight;
	private final ViewDragHelper dragHelper;
	private final GestureDetector gestureDetector;
	private DragListener dragListener;
	private Status status = Status.Close;

	public DragLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		dragHelper = ViewDragHelper.create(this, new DragLayoutCallback(this));
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// 横向滑动才拦截
				return Math.abs(dy) <= Math.abs(dx);
			}
		});
	}

	public void setDragListener(DragListener dragListener) {
		this.dragListener = dragListener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() < 2) {
			return;
		}
		if (layoutEnabled) {
			ImageView shadow = new ImageView(getContext());
			shadow.setImageResource(R.drawable.shadow);
			addView(shadow, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			slideView = shadow;
		}
		baseView = getChildAt(0);
		topView = getChildAt(getChildCount() - 1);
		baseView.setClickable(true);
		topView.setClickable(true);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
		dragRange = (int) (w * 0.6f);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		if (topView == null) {
			super.onLayout(changed, left, top, right, bottom);
			return;
		}
		baseView.layout(0, 0, viewWidth, viewHeight);
		if (slideView != null) {
			slideView.layout(dragOffset, 0, dragOffset + viewWidth, viewHeight);
		}
		topView.layout(dragOffset, 0, dragOffset + viewWidth, viewHeight);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return topView != null && dragHelper.shouldInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (topView != null) {
			dragHelper.processTouchEvent(e);
		}
		return true;
	}

	@Override
	public void computeScroll() {
		if (dragHelper.continueSettling(true)) {
			postInvalidateOnAnimation();
		}
	}

	/** 主界面位置变化后更新状态并通知监听 */
	static void notifyOffsetChanged(DragLayout layout, int offset) {
		Status lastStatus = layout.status;
		Status newStatus = layout.getStatus();
		if (layout.dragListener == null) {
			return;
		}
		layout.dragListener.onDrag(layout.dragRange == 0 ? 0 : offset / (float) layout.dragRange);
		if (lastStatus != newStatus && newStatus == Status.Close) {
			layout.dragListener.onClose();
		} else if (lastStatus != newStatus && newStatus == Status.Open) {
			layout.dragListener.onOpen();
		}
	}

	public Status getStatus() {
		if (dragOffset == 0) {
			status = Status.Close;
		} else if (dragOffset == dragRange) {
			status = Status.Open;
		} else {
			status = Status.Drag;
		}
		return status;
	}

	public void open() {
		if (topView != null && dragHelper.smoothSlideViewTo(topView, dragRange, 0)) {
			postInvalidateOnAnimation();
		}
	}

	public void close() {
		if (topView != null && dragHelper.smoothSlideViewTo(topView, 0, 0)) {
			postInvalidateOnAnimation();
		}
	}
}
