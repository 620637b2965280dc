package com.ec2.yspay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ec2.yspay.R;

/**
 * 退款方式按钮：图标+文字，按下时换背景，点击回调 setOnClickListener 设置的监听
 */
public class RefundLinearLayoutButton extends LinearLayout {
	View parentLayout;
	float touchDownY;
	float touchUpY;

	public RefundLinearLayoutButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_llbtn_refund, this, true);
		parentLayout = findViewById(R.id.ll_parent);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LlBtn);
		int iconRes = a.getResourceId(R.styleable.LlBtn_btnIcon, 0);
		((TextView) findViewById(R.id.tv_content)).setText(a.getString(R.styleable.LlBtn_btnContent));
		a.recycle();
		if (iconRes != 0) {
			((ImageView) findViewById(R.id.iv_icon)).setImageResource(iconRes);
		}
		parentLayout.setOnTouchListener(new RefundButtonTouchListener(this));
	}

	final void notifyClick() {
		performClick();
	}
}
