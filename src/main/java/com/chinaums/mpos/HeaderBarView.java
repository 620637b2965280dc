/*
 * Builds a title bar: an opaque dark RelativeLayout whose height is a fixed fraction of the screen
 * height. It holds an image back button at the left edge, a centred white title and a "关于" button
 * at the right edge. Each of the three children carries a tag ("head_back", "head_title",
 * "head_button") so other code can find it and set text or listeners. Sizes come from the
 * ScreenDimens singleton and dip2px, and images come from ImageResManager.
 */
package com.chinaums.mpos;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinaums.mpos.resources.ImageResManager;

public class HeaderBarView extends BaseRelativeLayout {

    public HeaderBarView(Context context) {
        super(context);
    }

    @Override
    public void initView(Context context) {

        // This is a fraction of the full display height in pixels, truncated by the int cast: a
        // 1920 px tall screen gives 1920 × 0.10935 = 209.952, so 209 px.
        int height = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.10935F);
        LayoutParams defaultParam = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                height
        );

        // ------------------------------------------
        // 全局设置
        // ------------------------------------------
        this.setGravity(Gravity.CENTER_VERTICAL);
        // The ARGB literal has alpha ff, so the bar is fully opaque.
        this.setBackgroundColor(0xff343944);
        this.setLayoutParams(defaultParam);
        // ------------------------------------------
        //  返回按钮Img
        // ------------------------------------------
        ImageView headBack = new ImageView(context);
        headBack.setTag("head_back");
        LayoutParams headerBackLayoutParams = new LayoutParams(
                ScreenDimens.getInstance().getSpacingMedium(),
                ScreenDimens.getInstance().getIconSize());
        headerBackLayoutParams.leftMargin = DensityUtil.dip2px(context, 10);
        // FIT_XY stretches the image to the exact width and height of its params, ignoring its
        // aspect ratio.
        headBack.setScaleType(ImageView.ScaleType.FIT_XY);
        // CENTER_VERTICAL together with the 10 dp left margin keeps the back image off the left
        // edge and centred in the bar's height.
        headerBackLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);

        //返回按钮
        Drawable headBackDrawable = DrawableFactory.createStateDrawable(
                ImageResManager.getInstance().getDrawableFormSrc("brush_break_button_shen.png"),
                ImageResManager.getInstance().getDrawableFormSrc("brush_break_button_qian.png")
        );
        // DrawableFactory combines the two PNGs into one state drawable, so the back image can
        // change with the view's state.
        headBack.setImageDrawable(headBackDrawable);

        // ------------------------------------------
        //  Top Title
        // ------------------------------------------
        //主标题
        TextView headTitle = new TextView(context);
        headTitle.setTag("head_title");
        // COMPLEX_UNIT_PX reads the value as raw pixels, so the ScreenDimens value is used without
        // further scaling.
        headTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenDimens.getInstance().getButtonHeightLarge());
        headTitle.setTextColor(Color.WHITE);
        LayoutParams headerTitleDecoLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // CENTER_IN_PARENT centres the title in the whole bar, whatever the widths of the side
        // buttons.
        headerTitleDecoLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        // ------------------------------------------
        //  右侧"关于"按钮
        // ------------------------------------------
        Button headButton = new Button(context);
        headButton.setTag("head_button");
        ViewUtil.setBackground(headButton, ImageResManager.getInstance().getDrawableFormSrc("about_ums.png"));
        LayoutParams headerRightLayoutParams = new LayoutParams(
                ScreenDimens.getInstance().getButtonWidth(),
                ScreenDimens.getInstance().getSpacingLarge());
        // Together these two rules pin the button to the right edge and centre it vertically;
        // rightMargin then keeps it 10 dp off the edge.
        headerRightLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        headerRightLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        headerRightLayoutParams.rightMargin = DensityUtil.dip2px(context, 10);
        // ------------------------------------------
        // 组合
        // ------------------------------------------
        this.addView(headBack, headerBackLayoutParams);
        // This runs after headBack is attached, so headBack already has this bar as its parent
        // when addWord receives both.
        ViewUtil.addWord(this, headBack, "返回");
        this.addView(headTitle, headerTitleDecoLayoutParams);
        // The label is drawn over the about_ums.png background set above.
        headButton.setText("关于");
        headButton.setTextColor(Color.WHITE);
        this.addView(headButton, headerRightLayoutParams);
    }
}
