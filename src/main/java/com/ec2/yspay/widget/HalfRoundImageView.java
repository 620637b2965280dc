package com.ec2.yspay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.ec2.yspay.R;

/**
 * 圆角图片：type 为 round（1）时按 borderRadius 画圆角矩形，为 circle（0）时画圆形
 */
public class HalfRoundImageView extends RoundImageViewNoBorder {
	private final int type;
	private final float borderRadius;

	public HalfRoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
		type = a.getInt(R.styleable.RoundImageView_type, 1);
		borderRadius = a.getDimension(R.styleable.RoundImageView_borderRadius, 10 * context.getResources().getDisplayMetrics().density);
		a.recycle();
	}

	@Override
	float cornerRadius(RectF rect) {
		return type == 0 ? super.cornerRadius(rect) : borderRadius;
	}
}
