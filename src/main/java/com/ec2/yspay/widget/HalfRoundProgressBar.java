package com.ec2.yspay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 半圆弧进度条（0-100），中间显示百分比
 */
public class HalfRoundProgressBar extends View {
	int progress;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public HalfRoundProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 可在非UI线程调用 */
	void updateProgress(int progress) {
		this.progress = Math.max(0, Math.min(progress, 100));
		postInvalidate();
	}

	/** 从0动画到目标进度 */
	public void setProgress(int target) {
		progress = 0;
		new Thread(new ProgressAnimationRunnable(this, target)).start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float strokeWidth = getHeight() / 8f;
		float radius = Math.min(getWidth() / 2f, getHeight()) - strokeWidth / 2;
		float cx = getWidth() / 2f;
		float cy = getHeight() - strokeWidth / 2;
		RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setColor(0xffe5e5e5);
		canvas.drawArc(oval, 180, 180, false, paint);
		paint.setColor(0xff2fa6f6);
		canvas.drawArc(oval, 180, 180 * progress / 100f, false, paint);
		String text = progress + "%";
		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(radius / 3);
		canvas.drawText(text, cx - paint.measureText(text) / 2, cy - strokeWidth, paint);
	}
}
