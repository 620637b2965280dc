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
 * 打印菜单的一行：图标+文字+右箭头，按下时背景变灰
 */
public class PrintLinearLayoutButton extends LinearLayout {
	View parentLayout;
	float touchDownY;
	float touchUpY;
	private OnClickListener clickListener;

	public PrintLinearLayoutButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_llbtn_print, this, true);
		parentLayout = findViewById(R.id.ll_parent);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LlBtn);
		int iconRes = a.getResourceId(R.styleable.LlBtn_btnIcon, 0);
		((TextView) findViewById(R.id.tv_content)).setText(a.getString(R.styleable.LlBtn_btnContent));
		a.recycle();
		if (iconRes != 0) {
			((ImageView) findViewById(R.id.iv_icon)).setImageResource(iconRes);
		}
		parentLayout.setOnTouchListener(new PrintButtonTouchListener(this));
	}

	public void setOnButtonClickListener(OnClickListener listener) {
		clickListener = listener;
	}

	final void notifyClick() {
		if (clickListener != null) {
			clickListener.onClick(this);
		}
	}
}
