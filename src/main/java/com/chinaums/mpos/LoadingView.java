/*
 * Builds a compact loading indicator: a centred horizontal pill with a rounded, partly see-through
 * dark background. It shows a white message tagged "msg", which starts as "正在连接网络", and a 40 dp
 * spinning icon to its right. A RotateAnimation driven by LoopInterpolator turns the icon,
 * starting as soon as the view is created.
 */
package com.chinaums.mpos;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.mpos.resources.ImageResManager;

public class LoadingView extends LinearLayout {
    public LoadingView(Context context) {
        super(context);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // This gravity places this view inside its parent; setGravity below places the children
        // inside this view.
        params.gravity = Gravity.CENTER;
        this.setLayoutParams(params);
        int padding = DensityUtil.dip2px(context, 8);
        this.setPadding(0, padding, 0, padding);
        this.setGravity(Gravity.CENTER);
        this.setOrientation(LinearLayout.HORIZONTAL);

        float radius = DensityUtil.dip2px(context, (float) 4.69);
        // Alpha 0x99 is 153 of 255, so the background is partly see-through.
        ViewUtil.setBackground(this, DrawableFactory.createRoundedDrawable(
                0x99000000,
                new float[]{radius, radius, radius, radius}));

        TextView textView = new TextView(context);
        textView.setTag("msg");
        textView.setText("正在连接网络");

        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = DensityUtil.dip2px(context, 12);
        textParams.bottomMargin = DensityUtil.dip2px(context, 12);
        textParams.leftMargin = DensityUtil.dip2px(context, 12);
        textParams.rightMargin = DensityUtil.dip2px(context, 12);

        textView.setTextColor(Color.WHITE);
        this.addView(textView, textParams);
        //ImageView for loading
        ImageView iv = new ImageView(context);
        iv.setImageBitmap(ImageResManager.getInstance().getBitmapFromMemCache("loading_progress_wait_icon.png"));
        // The pivot sits at half the view's own width and height, so the icon turns about its
        // centre.
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(100000);
        // LoopInterpolator does not use elapsed time, so each call moves the angle by 0.01 × 360 =
        // 3.6 degrees. The 100000 ms duration only limits how long it runs, since no repeat is
        // set.
        animation.setInterpolator(new LoopInterpolator());
        iv.setAnimation(animation);
        animation.startNow();

        LayoutParams layoutParams = new LayoutParams(DensityUtil.dip2px(context, 40), DensityUtil.dip2px(context, 40));
        layoutParams.rightMargin = DensityUtil.dip2px(context, 12);
        layoutParams.gravity = Gravity.CENTER;
        // The icon is added after the text, so it sits to the right of the message.
        this.addView(iv, layoutParams);
    }
}
