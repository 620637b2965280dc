package com.ec2.yspay.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/**
 * 滚轮选择器：上下各留 startItem 个空行，停止滚动后对齐到中间一项
 */
public class WheelView extends ScrollView {
	int startItem = 1;
	int currentItem = 1;
	int itemHeight;
	int lastScrollY;
	int snapDelay = 50;
	Runnable snapRunnable = new WheelSnapper(this);
	Paint dividerPaint = new Paint();
	int viewWidth;
	private final LinearLayout itemsLayout;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVerticalScrollBarEnabled(false);
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		addView(itemsLayout);
		dividerPaint.setColor(0xff83cde6);
		dividerPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
	}

	public void setItems(List<String> items) {
		itemsLayout.removeAllViews();
		for (int i = 0; i < items.size() + startItem * 2; i++) {
			TextView itemView = new TextView(getContext());
			itemView.setSingleLine(true);
			itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
			itemView.setGravity(Gravity.CENTER);
			int padding = (int) (15 * getResources().getDisplayMetrics().density);
			itemView.setPadding(padding, padding, padding, padding);
			itemView.setText(i < startItem || i >= items.size() + startItem ? "" : items.get(i - startItem));
			itemsLayout.addView(itemView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			if (itemHeight == 0) {
				itemView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				itemHeight = itemView.getMeasuredHeight();
				ViewGroup.LayoutParams params = getLayoutParams();
				if (params != null) {
					params.height = itemHeight * (startItem * 2 + 1);
					setLayoutParams(params);
				}
			}
		}
		currentItem = startItem;
		notifySelected();
	}

	/** 中间选中区域上下两条分割线的位置 */
	int[] getDividerYs() {
		return new int[] { itemHeight * startItem, itemHeight * (startItem + 1) };
	}

	/** 选中项高亮 */
	void notifySelected() {
		for (int i = 0; i < itemsLayout.getChildCount(); i++) {
			((TextView) itemsLayout.getChildAt(i)).setTextColor(i == currentItem ? 0xff0288ce : 0xffbbbbbb);
		}
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (itemHeight > 0) {
			currentItem = (t + itemHeight / 2) / itemHeight + startItem;
			notifySelected();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		setBackground(new WheelDividerDrawable(this));
	}

	@Override
	public void fling(int velocityY) {
		super.fling(velocityY / 3);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP && itemHeight > 0) {
			lastScrollY = getScrollY();
			postDelayed(snapRunnable, snapDelay);
		}
		return super.onTouchEvent(ev);
	}
}
