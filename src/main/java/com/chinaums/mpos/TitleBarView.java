/*
 * Builds a dark title bar 60dp tall in code. It holds a back image at the left, a centred white
 * title and a logo button at the right, each tagged (head_back, head_title, head_button) so other
 * code can find them. The views are placed with RelativeLayout rules rather than weights, so the
 * title stays centred whatever the sizes of the side views.
 */
package com.chinaums.mpos;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinaums.mpos.resources.ImageResManager;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class TitleBarView extends BaseRelativeLayout {

	public TitleBarView(Context context) {
		super(context);
	}

	@Override
	public void initView(Context context) {
		setBackgroundColor(0xFF343944);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The MATCH_PARENT height from the constructor is replaced by a fixed 60dp, so only the
		// width still matches the parent.
		layoutParams.height = DensityUtil.dip2px(context, 60);
		setLayoutParams(layoutParams);

		final ImageView left = new ImageView(context);
		left.setTag("head_back");
		LayoutParams leftParams = new LayoutParams(DensityUtil.dip2px(context, 32), DensityUtil.dip2px(context, 21.6f));
		leftParams.leftMargin = DensityUtil.dip2px(context, 10);
		leftParams.addRule(RelativeLayout.CENTER_VERTICAL);

		left.setScaleType(ScaleType.FIT_XY);
		// The back image gets a state drawable built from two images, so its appearance follows
		// the view's state.
		left.setImageDrawable(DrawableFactory.createStateDrawable(
                ImageResManager.getInstance().getDrawableFormSrc("brush_break_button_shen.png"),
                ImageResManager.getInstance().getDrawableFormSrc("brush_break_button_qian.png")));

		final TextView title = new TextView(context);
		title.setTag("head_title");
		LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_VERTICAL);
		titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		title.setTextColor(Color.WHITE);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenDimens.getInstance().getSubtitleTextSize());

		final ImageButton right = new ImageButton(context);
		right.setTag("head_button");
		right.setPadding(0, 0, 0, 0);
		right.setBackgroundColor(Color.TRANSPARENT);
        right.setScaleType(ScaleType.FIT_XY);
    	right.setImageBitmap(ImageResManager.getInstance().getBitmapFromMemCache("ums_logo.png"));
		LayoutParams rightParams = new LayoutParams(DensityUtil.dip2px(context, 48.5f), DensityUtil.dip2px(context, 30));
		// Pinned to the right edge and inset by 10dp, mirroring the back image's 10dp left margin.
		rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rightParams.rightMargin = DensityUtil.dip2px(context, 10);

		addView(left, leftParams);
		ViewUtil.addWord(this, left, "返回");
		addView(title, titleParams);
		addView(right, rightParams);
		requestLayout();
	}

}
