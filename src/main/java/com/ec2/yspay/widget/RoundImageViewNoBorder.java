package com.ec2.yspay.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形图片（居中裁剪），无边框
 */
public class RoundImageViewNoBorder extends ImageView {
	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix shaderMatrix = new Matrix();
	/** 图片与边缘之间留给边框的宽度 */
	float borderSpace = 0;

	public RoundImageViewNoBorder(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 圆角半径，默认为圆形 */
	float cornerRadius(RectF rect) {
		return Math.min(rect.width(), rect.height()) / 2;
	}

	void drawBorder(Canvas canvas, RectF rect) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0 || getWidth() == 0) {
			super.onDraw(canvas);
			return;
		}
		Bitmap bitmap;
		if (drawable instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		} else {
			bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			Canvas bitmapCanvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, bitmapCanvas.getWidth(), bitmapCanvas.getHeight());
			drawable.draw(bitmapCanvas);
		}
		RectF rect = new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
		float size = Math.min(rect.width(), rect.height());
		if (cornerRadius(rect) * 2 >= size) {
			// 圆形：取中间的正方形
			rect.inset((rect.width() - size) / 2, (rect.height() - size) / 2);
		}
		RectF imageRect = new RectF(rect);
		imageRect.inset(borderSpace, borderSpace);
		float scale = Math.max(imageRect.width() / bitmap.getWidth(), imageRect.height() / bitmap.getHeight());
		shaderMatrix.setScale(scale, scale);
		shaderMatrix.postTranslate(imageRect.left + (imageRect.width() - bitmap.getWidth() * scale) / 2,
				imageRect.top + (imageRect.height() - bitmap.getHeight() * scale) / 2);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(shaderMatrix);
		bitmapPaint.setShader(shader);
		float radius = cornerRadius(imageRect);
		canvas.drawRoundRect(imageRect, radius, radius, bitmapPaint);
		drawBorder(canvas, rect);
	}
}
