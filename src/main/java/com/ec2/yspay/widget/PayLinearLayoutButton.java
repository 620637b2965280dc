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
 * 支付方式按钮：图标+文字，按下时换图标和背景，点击回调 setOnClickListener 设置的监听
 */
public class PayLinearLayoutButton extends LinearLayout {
	Context context;
	View parentLayout;
	ImageView iconImage;
	TextView titleText;
	int normalIconRes;
	int pressedIconRes;
	float downY;
	float upY;

	public PayLinearLayoutButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.widget_llbtn, this, true);
		parentLayout = findViewById(R.id.ll_parent);
		iconImage = (ImageView) findViewById(R.id.iv_icon);
		titleText = (TextView) findViewById(R.id.tv_content);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LlBtn);
		normalIconRes = a.getResourceId(R.styleable.LlBtn_btnIcon, 0);
		pressedIconRes = a.getResourceId(R.styleable.LlBtn_btnIconPessed, normalIconRes);
		titleText.setText(a.getString(R.styleable.LlBtn_btnContent));
		a.recycle();
		if (normalIconRes != 0) {
			iconImage.setImageResource(normalIconRes);
		}
		parentLayout.setOnTouchListener(new PayButtonTouchListener(this));
	}

	final void performPayClick() {
		performClick();
	}
}
