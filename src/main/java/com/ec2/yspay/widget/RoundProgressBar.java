package com.ec2.yspay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ec2.yspay.R;

/**
 * 圆环进度条，中间显示文字
 */
public class RoundProgressBar extends View {
	public static int max = 100;
	float currentProgress;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int roundColor;
	private int roundProgressColor;
	private final float roundWidth;
	private final int textColor;
	private final float textSize;
	private final boolean textIsDisplayable;
	private final boolean fill;
	private String text;

	public RoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = context.getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
		roundColor = a.getColor(R.styleable.RoundProgressBar_roundColor, 0xffe5e5e5);
		roundProgressColor = a.getColor(R.styleable.RoundProgressBar_roundProgressColor, 0xff2fa6f6);
		roundWidth = a.getDimension(R.styleable.RoundProgressBar_roundWidth, 5 * density);
		textColor = a.getColor(R.styleable.RoundProgressBar_textColor, 0xff333333);
		textSize = a.getDimension(R.styleable.RoundProgressBar_textSize, 12 * density);
		textIsDisplayable = a.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
		fill = a.getInt(R.styleable.RoundProgressBar_style, 0) == 1;
		a.recycle();
	}

	public void setColor(int color) {
		roundProgressColor = color;
		postInvalidate();
	}

	public void setText(String text) {
		this.text = text;
		postInvalidate();
	}

	/** 可在非UI线程调用 */
	public synchronized void setProgress(float progress) {
		currentProgress = Math.max(0, Math.min(progress, max));
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		float radius = Math.min(cx, cy) - roundWidth / 2;
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth);
		paint.setColor(roundColor);
		canvas.drawCircle(cx, cy, radius, paint);
		paint.setColor(roundProgressColor);
		paint.setStyle(fill ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
		RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
		canvas.drawArc(oval, -90, 360 * currentProgress / max, fill, paint);
		if (textIsDisplayable && text != null) {
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(0);
			paint.setColor(textColor);
			paint.setTextSize(textSize);
			Paint.FontMetrics fm = paint.getFontMetrics();
			canvas.drawText(text, cx - paint.measureText(text) / 2, cy - (fm.ascent + fm.descent) / 2, paint);
		}
	}
}
