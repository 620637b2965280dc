package com.ec2.yspay.widget;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

/**
 * 查看大图：从缩略图的位置平滑放大到全屏（transformIn），或缩回原位（transformOut）
 * state：0 正常，1 放大中，2 缩小中
 */
public class SmoothImageView extends ImageView {
	int state = 0;
	int bgAlpha = 0;
	Transform transform;
	TransformListener transformListener;
	private int originalWidth, originalHeight, originalX, originalY;
	private boolean transformStart;
	private final Matrix smoothMatrix = new Matrix();
	private final Paint bgPaint = new Paint();

	public SmoothImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		bgPaint.setColor(0xff000000);
	}

	/** 缩略图在屏幕上的大小和位置 */
	public void setOriginalInfo(int width, int height, int x, int y) {
		originalWidth = width;
		originalHeight = height;
		originalX = x;
		originalY = y;
	}

	public void setOnTransformListener(TransformListener listener) {
		transformListener = listener;
	}

	public void transformIn() {
		state = 1;
		transformStart = true;
		invalidate();
	}

	public void transformOut() {
		state = 2;
		transformStart = true;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable d = getDrawable();
		if (d == null || d.getIntrinsicWidth() <= 0 || state == 0 || getWidth() == 0) {
			bgPaint.setAlpha(255);
			canvas.drawPaint(bgPaint);
			super.onDraw(canvas);
			return;
		}
		if (transformStart) {
			float startScale = Math.max(originalWidth / (float) d.getIntrinsicWidth(), originalHeight / (float) d.getIntrinsicHeight());
			float endScale = Math.min(getWidth() / (float) d.getIntrinsicWidth(), getHeight() / (float) d.getIntrinsicHeight());
			float endWidth = d.getIntrinsicWidth() * endScale;
			float endHeight = d.getIntrinsicHeight() * endScale;
			Rect small = new Rect(originalX, originalY, originalWidth, originalHeight);
			Rect full = new Rect((getWidth() - endWidth) / 2, (getHeight() - endHeight) / 2, endWidth, endHeight);
			transform = new Transform();
			transform.rect = state == 1 ? small : full;
			transform.scale = state == 1 ? startScale : endScale;
			startTransform(state == 1 ? small : full, state == 1 ? full : small,
					state == 1 ? startScale : endScale, state == 1 ? endScale : startScale);
			transformStart = false;
		}
		bgPaint.setAlpha(bgAlpha);
		canvas.drawPaint(bgPaint);
		int saveCount = canvas.save();
		smoothMatrix.setScale(transform.scale, transform.scale);
		smoothMatrix.postTranslate(transform.rect.width / 2 - transform.scale * d.getIntrinsicWidth() / 2,
				transform.rect.height / 2 - transform.scale * d.getIntrinsicHeight() / 2);
		canvas.translate(transform.rect.left, transform.rect.top);
		canvas.clipRect(0, 0, transform.rect.width, transform.rect.height);
		canvas.concat(smoothMatrix);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		d.draw(canvas);
		canvas.restoreToCount(saveCount);
	}

	private void startTransform(Rect from, Rect to, float fromScale, float toScale) {
		ValueAnimator animator = new ValueAnimator();
		animator.setDuration(300);
		animator.setInterpolator(new AccelerateDecelerateInterpolator());
		animator.setValues(PropertyValuesHolder.ofFloat("scale", fromScale, toScale),
				PropertyValuesHolder.ofFloat("left", from.left, to.left),
				PropertyValuesHolder.ofFloat("top", from.top, to.top),
				PropertyValuesHolder.ofFloat("width", from.width, to.width),
				PropertyValuesHolder.ofFloat("height", from.height, to.height),
				PropertyValuesHolder.ofInt("alpha", state == 1 ? 0 : 255, state == 1 ? 255 : 0));
		transform.rect = new Rect(from.left, from.top, from.width, from.height);
		animator.addUpdateListener(new SmoothImageViewUpdateListener(this));
		animator.addListener(new SmoothImageViewAnimatorListener(this, state));
		animator.start();
	}

	static class Rect {
		float left, top, width, height;

		Rect(float left, float top, float width, float height) {
			this.left = left;
			this.top = top;
			this.width = width;
			this.height = height;
		}
	}

	static class Transform {
		float scale;
		Rect rect;
	}

	public interface TransformListener {
		void onTransformComplete(int mode);
	}
}
