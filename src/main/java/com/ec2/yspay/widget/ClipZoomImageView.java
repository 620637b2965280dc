package com.ec2.yspay.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 裁剪头像用的图片：双指缩放、拖动、双击放大/还原，图片始终盖满中间的正方形裁剪框
 */
public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {
	static float maxScale = 4.0f;
	float minScale = 1.0f;
	boolean animating;
	private final Matrix scaleMatrix = new Matrix();
	private final float[] matrixValues = new float[9];
	private final ScaleGestureDetector scaleGestureDetector;
	private final GestureDetector gestureDetector;
	private boolean initialized;
	private float lastX, lastY;
	private int lastPointerCount;
	/** 裁剪框与左右边缘的距离 */
	private int horizontalPadding = 20;

	public ClipZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleGestureDetector = new ScaleGestureDetector(context, this);
		gestureDetector = new GestureDetector(context, new ClipZoomImageViewDoubleTapListener(this));
	}

	public void setHorizontalPadding(int horizontalPadding) {
		this.horizontalPadding = horizontalPadding;
	}

	final float getScale() {
		scaleMatrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	private int frameSize() {
		return getWidth() - horizontalPadding * 2;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		Drawable d = getDrawable();
		if (initialized || d == null || getWidth() == 0) {
			return;
		}
		initialized = true;
		// 初始缩放让图片短边等于裁剪框
		minScale = Math.max(frameSize() * 1.0f / d.getIntrinsicWidth(), frameSize() * 1.0f / d.getIntrinsicHeight());
		maxScale = minScale * 4;
		scaleMatrix.setTranslate((getWidth() - d.getIntrinsicWidth()) / 2f, (getHeight() - d.getIntrinsicHeight()) / 2f);
		scaleMatrix.postScale(minScale, minScale, getWidth() / 2f, getHeight() / 2f);
		setImageMatrix(scaleMatrix);
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float scale = getScale();
		float factor = detector.getScaleFactor();
		if ((scale < maxScale && factor > 1.0f) || (scale > minScale && factor < 1.0f)) {
			factor = Math.max(minScale / scale, Math.min(factor, maxScale / scale));
			scaleMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
			keepFrameCovered();
			setImageMatrix(scaleMatrix);
		}
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (gestureDetector.onTouchEvent(event)) {
			return true;
		}
		scaleGestureDetector.onTouchEvent(event);
		float x = 0, y = 0;
		int pointerCount = event.getPointerCount();
		for (int i = 0; i < pointerCount; i++) {
			x += event.getX(i);
			y += event.getY(i);
		}
		x /= pointerCount;
		y /= pointerCount;
		if (pointerCount != lastPointerCount) {
			lastX = x;
			lastY = y;
			lastPointerCount = pointerCount;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			scaleMatrix.postTranslate(x - lastX, y - lastY);
			keepFrameCovered();
			setImageMatrix(scaleMatrix);
			lastX = x;
			lastY = y;
		} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			lastPointerCount = 0;
		}
		return true;
	}

	/** 移动图片，使它不露出裁剪框 */
	private void keepFrameCovered() {
		Drawable d = getDrawable();
		if (d == null) {
			return;
		}
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		scaleMatrix.mapRect(rect);
		float frameTop = (getHeight() - frameSize()) / 2f;
		float dx = 0, dy = 0;
		if (rect.left > horizontalPadding) {
			dx = horizontalPadding - rect.left;
		} else if (rect.right < getWidth() - horizontalPadding) {
			dx = getWidth() - horizontalPadding - rect.right;
		}
		if (rect.top > frameTop) {
			dy = frameTop - rect.top;
		} else if (rect.bottom < frameTop + frameSize()) {
			dy = frameTop + frameSize() - rect.bottom;
		}
		scaleMatrix.postTranslate(dx, dy);
	}

	/** 裁出裁剪框内的图片 */
	public Bitmap clip() {
		Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
		draw(new Canvas(bitmap));
		return Bitmap.createBitmap(bitmap, horizontalPadding, (getHeight() - frameSize()) / 2, frameSize(), frameSize());
	}

	/** 双击后逐帧缩放到目标比例 */
	class AutoZoomRunnable implements Runnable {
		private final float targetScale;
		private final float x;
		private final float y;
		private final float step;

		AutoZoomRunnable(float targetScale, float x, float y) {
			this.targetScale = targetScale;
			this.x = x;
			this.y = y;
			step = getScale() < targetScale ? 1.07f : 0.93f;
		}

		@Override
		public void run() {
			scaleMatrix.postScale(step, step, x, y);
			keepFrameCovered();
			setImageMatrix(scaleMatrix);
			float scale = getScale();
			if ((step > 1f && scale < targetScale) || (step < 1f && scale > targetScale)) {
				postDelayed(this, 16);
			} else {
				float last = targetScale / scale;
				scaleMatrix.postScale(last, last, x, y);
				keepFrameCovered();
				setImageMatrix(scaleMatrix);
				animating = false;
			}
		}
	}
}
