package com.ec2.yspay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.ec2.yspay.R;

/**
 * 圆形图片，带内外两圈边框
 */
public class RoundImageView extends RoundImageViewNoBorder {
	private final int insideColor;
	private final int outsideColor;
	private final float borderThickness;
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundedimageview);
		borderThickness = a.getDimension(R.styleable.roundedimageview_border_thickness, 2 * context.getResources().getDisplayMetrics().density);
		insideColor = a.getColor(R.styleable.roundedimageview_border_inside_color, 0xffffffff);
		outsideColor = a.getColor(R.styleable.roundedimageview_border_outside_color, 0x33000000);
		a.recycle();
		borderSpace = borderThickness * 2;
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderThickness);
	}

	@Override
	void drawBorder(Canvas canvas, RectF rect) {
		float radius = rect.width() / 2;
		borderPaint.setColor(outsideColor);
		canvas.drawCircle(rect.centerX(), rect.centerY(), radius - borderThickness / 2, borderPaint);
		borderPaint.setColor(insideColor);
		canvas.drawCircle(rect.centerX(), rect.centerY(), radius - borderThickness * 3 / 2, borderPaint);
	}
}
