/*
 * Draws a crop overlay: four mask rectangles around a centred square whose width is the view width
 * minus horizontalInset on each side, then a stroked border around that square. The square and its
 * vertical offset are recomputed in every onDraw from the current size, so setHorizontalInset only
 * takes effect on the next draw.
 */
package com.ec2.yspay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * @describe 图片边框
 */

public class ClipImageBorderView extends View {

    /**
     * 水平方向与View的边距
     */
    private int horizontalInset;
    /**
     * 垂直方向与View的边距
     */
    private int verticalInset;
    /**
     * 绘制的矩形的大小
     */
    private int frameSize;
    /**
     * 边框的颜色，默认为白色
     */
    private int borderColor = Color.parseColor("#FFFFFF");
    /**
     * 边框的宽度 单位dp
     */
    private int borderWidth = 1;
    private Paint paint;

    public ClipImageBorderView(Context context) {
        this(context, null);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipImageBorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts the 1dp default to pixels once, truncating to int; at a density of 3 this gives
        // 3px.
        borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidth, getResources().getDisplayMetrics());
        paint = new Paint();
        paint.setAntiAlias(true);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Example: width 1080 with horizontalInset 40 gives a 1000px square; height 1500 then
        // gives a verticalInset of (1500 - 1000) / 2 = 250.
        frameSize = getWidth() - horizontalInset * 2;
        verticalInset = (getHeight() - frameSize) / 2;
        // 绘制左边
        paint.setColor(Color.parseColor("#aa000000"));
        paint.setStyle(Paint.Style.FILL);
        // The side strips span the full height, while the top and bottom strips cover only the
        // area between them, so no region is filled twice.
        canvas.drawRect(0, 0, horizontalInset, getHeight(), paint);
        // 绘制右边
        canvas.drawRect(getWidth() - horizontalInset, 0, getWidth(), getHeight(), paint);

        // 绘制上边
        canvas.drawRect(horizontalInset, 0, getWidth() - horizontalInset, verticalInset, paint);
        // 绘制下边
        canvas.drawRect(horizontalInset, getHeight() - verticalInset, getWidth() - horizontalInset, getHeight(), paint);

        // Switches the shared paint from fill to stroke before drawing the frame, which uses the
        // same bounds as the square left uncovered by the mask.
        paint.setColor(borderColor);
        paint.setStrokeWidth(borderWidth);
        paint.setStyle(Paint.Style.STROKE);
        // 绘制裁剪的框
        canvas.drawRect(horizontalInset, verticalInset, getWidth() - horizontalInset, getHeight() - verticalInset, paint);
    }

    /**
     * 设置水平方向的间距
     */
    public void setHorizontalInset(int horizontalInset) {
        this.horizontalInset = horizontalInset;
    }
}
