/*
 * Builds a full-screen electronic signature page in its constructor. The page has a top bar with
 * back and confirm icons around a centered "paid successfully, amount, yuan" line; a white signing
 * area with a hint and a clear icon; a 1 dp line; and a bottom row of consent text. The
 * constructor calls init, which adds every section in top-to-bottom order. No view is kept in a
 * field, so the views used later carry tags such as dzqm_back, dzqm_account, dzqm_view,
 * signature_close and dzqm_signature_ok.
 */
package com.chinaums.mpos;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinaums.mpos.resources.ImageResManager;

/**
 * <p>
 * 电子签名界面布局
 */

public class SignatureView extends LinearLayout {
    public SignatureView(Context context) {
        super(context);
        init(context);
    }

    /**
     * 这里进行初始化工作
     */
    public void init(Context context) {

        /**
         * 首先设置该view的布局信息
         * 设置背景颜色etc
         */
        this.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        // Children stack vertically in the order they are added: top bar, signing area, split
        // line, consent row.
        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundColor(0xffeeeeee);


        /**
         * 接下来进行约定布局的设置
         * 包含宽度和gravity
         * 这里设置了上面按钮的信息
         */
        //最上层的控制按钮的相对布局
        RelativeLayout receipts_func_layout = new RelativeLayout(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int height = dm.heightPixels;
        // The top bar is 10.935% of the screen height in pixels, truncated, so 1920 px gives 209
        // px. It has a fixed height and no weight, so the weighted sections below share the height
        // it leaves.
        RelativeLayout.LayoutParams receipts_func_layout_params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, (int) (0.10935f * height));
        receipts_func_layout.setGravity(Gravity.CENTER_VERTICAL);
        receipts_func_layout.setLayoutParams(receipts_func_layout_params);

        //电子签名的返回按钮
        ImageView dzqm_back = new ImageView(context);
        dzqm_back.setTag("dzqm_back");
        RelativeLayout.LayoutParams dzqm_back_params = new RelativeLayout.LayoutParams
                (ScreenDimens.getInstance().getSpacingMedium(), ScreenDimens.getInstance().getIconSize());
        // The back icon is sized by the ScreenDimens spacing (width) and icon size (height), sits
        // 10 dp from the left edge and is centered vertically.
        dzqm_back_params.leftMargin = DensityUtil.dip2px(context, 10f);
        dzqm_back.setScaleType(ImageView.ScaleType.FIT_XY);
        dzqm_back_params.addRule(RelativeLayout.CENTER_VERTICAL);
        dzqm_back.setImageBitmap(ImageResManager.getInstance().getBitmapFromMemCache("icon_back2.png"));
        receipts_func_layout.addView(dzqm_back, dzqm_back_params);
        ViewUtil.addWord(receipts_func_layout, dzqm_back, "返回");

        //撤销电子签名界面的相关信息布局
        //默认不显示
        LinearLayout ll_cancel_revocation = new LinearLayout(context);
        ll_cancel_revocation.setOrientation(LinearLayout.HORIZONTAL);
        ll_cancel_revocation.setTag("ll_cancel_revocation");
        // This group and ll_title are both centered in the bar, in the same spot. The group starts
        // GONE and its TextView has no text, so the title line is what shows by default.
        RelativeLayout.LayoutParams llcancelParams = new RelativeLayout.LayoutParams(-2, -2);
        llcancelParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView tv_dzqm_cancel = new TextView(context);
        tv_dzqm_cancel.setTextColor(0xff878787);
        // Every top-bar text uses this getButtonHeightSmall value as its pixel text size.
        float paddingMedium = ScreenDimens.getInstance().getButtonHeightSmall();
        tv_dzqm_cancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, paddingMedium);
        ll_cancel_revocation.addView(tv_dzqm_cancel);
        ll_cancel_revocation.setVisibility(View.GONE);
        receipts_func_layout.addView(ll_cancel_revocation, llcancelParams);

        //中间的文字提示信息布局
        LinearLayout ll_title = new LinearLayout(context);
        ll_title.setOrientation(LinearLayout.HORIZONTAL);
        ll_title.setTag("ll_title");
        RelativeLayout.LayoutParams ll_title_params = new RelativeLayout.LayoutParams(-2, -2);
        ll_title_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        TextView tv_des1 = new TextView(context);
        // One wrap-content params object is shared by the four title texts and by the consent text
        // at the bottom.
        ViewGroup.LayoutParams params_tv = new ViewGroup.LayoutParams(-2, -2);
        tv_des1.setLayoutParams(params_tv);
        tv_des1.setText("已成功");
        tv_des1.setTextColor(Color.parseColor("#878787"));
        tv_des1.setTextSize(TypedValue.COMPLEX_UNIT_PX, paddingMedium);

        TextView tv_des2 = new TextView(context);
        tv_des2.setTag("tv_des2");
        tv_des2.setLayoutParams(params_tv);
        tv_des2.setText("支付");
        tv_des2.setTextColor(Color.parseColor("#878787"));
        tv_des2.setTextSize(TypedValue.COMPLEX_UNIT_PX, paddingMedium);

        TextView tv_account = new TextView(context);
        // The amount text starts empty; its dzqm_account tag is how it can be filled in. It is
        // orange between 支付 and 元, and it and 元 each get 5 dp of left padding.
        tv_account.setTag("dzqm_account");
        tv_account.setLayoutParams(params_tv);
        tv_account.setTextColor(Color.parseColor("#e47f4d"));
        tv_account.setTextSize(TypedValue.COMPLEX_UNIT_PX, paddingMedium);
        tv_account.setPadding(DensityUtil.dip2px(context, 5f), 0, 0, 0);

        TextView tv_des3 = new TextView(context);
        tv_des3.setLayoutParams(params_tv);
        tv_des3.setText("元");
        tv_des3.setTextColor(Color.parseColor("#878787"));
        tv_des3.setTextSize(TypedValue.COMPLEX_UNIT_PX, paddingMedium);
        tv_des3.setPadding(DensityUtil.dip2px(context, 5f), 0, 0, 0);

        // The add order builds the sentence left to right: 已成功, then 支付 (tagged tv_des2), the
        // amount, and 元.
        ll_title.addView(tv_des1);
        ll_title.addView(tv_des2);
        ll_title.addView(tv_account);
        ll_title.addView(tv_des3);
        receipts_func_layout.addView(ll_title, ll_title_params);


        //右侧的已完成按钮
        //这里添加右侧的对号
        final ImageView dzqm_ok = new ImageView(context);
        dzqm_ok.setScaleType(ImageView.ScaleType.FIT_XY);
        dzqm_ok.setTag("dzqm_signature_ok");
        final RelativeLayout.LayoutParams dzqm_ok_params = new RelativeLayout.LayoutParams(ScreenDimens.getInstance().getSpacingMedium(), ScreenDimens.getInstance().getIconSize());
        // The confirm icon aligns to the right edge with a 10 dp margin and is centered
        // vertically, mirroring the back icon.
        dzqm_ok_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        dzqm_ok_params.addRule(RelativeLayout.CENTER_VERTICAL);
        dzqm_ok_params.rightMargin = DensityUtil.dip2px(context, 10f);
        dzqm_ok.setImageBitmap(ImageResManager.getInstance().getBitmapFromMemCache("icon_gou.png"));
        receipts_func_layout.addView(dzqm_ok, dzqm_ok_params);
        ViewUtil.addWord(receipts_func_layout, dzqm_ok, "确定");

        this.addView(receipts_func_layout);


        /**
         * 这里进行显示区域的布局设置
         * 主要的绘制布局
         * 签名时候的布局区域进行相关设置
         */
        //显示区域包括签字的显示界面以及清除签名的显示界面
        RelativeLayout middlePart = new RelativeLayout(context);
        int middleHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.74961f);
        // The signing area has zero height and weight 11.82. With the consent row at 1.62, it gets
        // 11.82/13.44, about 88% of the height left after the top bar and the 1 dp line.
        LinearLayout.LayoutParams middlePart_params = new LinearLayout.LayoutParams(-1, 0, 11.82f);
        middlePart.setBackgroundColor(0xffffffff);
        //绘制布局的表示  代表该区域可以进行绘制操作
        //显示绘制区域本身的表示
        FrameLayout dzqm_display_view = new FrameLayout(context);
        // This FrameLayout fills the white area and is the signing surface, reachable by the
        // dzqm_view tag, with the hint centered in it.
        dzqm_display_view.setTag("dzqm_view");
        RelativeLayout.LayoutParams dzqm_display_view_params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

        //实际绘制提示的区域
        TextView tv_sign_hint = new TextView(context);
        FrameLayout.LayoutParams params_sign_hint = new FrameLayout.LayoutParams(-2, -2);
        tv_sign_hint.setGravity(Gravity.CENTER);
        params_sign_hint.gravity = Gravity.CENTER;
        tv_sign_hint.setTag("sign_hint");
        tv_sign_hint.setText("请在此区域电子签名");
        float paddingLarge = ScreenDimens.getInstance().getPaddingLarge();
        tv_sign_hint.setTextSize(TypedValue.COMPLEX_UNIT_PX, paddingLarge);
        dzqm_display_view.addView(tv_sign_hint, params_sign_hint);

        //清空签名按钮
        ImageView dzqm_close = new ImageView(context);
        dzqm_close.setScaleType(ImageView.ScaleType.FIT_XY);
        dzqm_close.setTag("signature_close");
        RelativeLayout.LayoutParams close_params = new RelativeLayout.LayoutParams(
                ScreenDimens.getInstance().getSpacingMedium(), ScreenDimens.getInstance().getIconSize());
        close_params.rightMargin = DensityUtil.dip2px(context, 10f);
        close_params.bottomMargin = DensityUtil.dip2px(context, 10f);
        // The clear icon sits in the bottom-right corner with 10 dp margins. It is added after the
        // signing surface, so it is drawn on top of it.
        close_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        close_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        dzqm_close.setImageBitmap(ImageResManager.getInstance().getBitmapFromMemCache("sign_clear.png"));
        middlePart.addView(dzqm_display_view, dzqm_display_view_params);
        middlePart.addView(dzqm_close, close_params);
        ViewUtil.addWord(middlePart, dzqm_close, "清除");
        this.addView(middlePart, middlePart_params);

        /**
         * 分割线
         */
        ImageView split_iv = new ImageView(context);
        // The split line spans the full width and is 1 dp thick, converted to pixels by
        // DensityUtil.
        final ViewGroup.LayoutParams params_parti = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 1f));
        split_iv.setBackgroundColor(0xffd5d5d5);
        this.addView(split_iv, params_parti);

        /**
         * 绘制提示信息的部分
         */
        LinearLayout.LayoutParams hint_params = null;
        LinearLayout hint_container = null;
        TextView hint_text = null;

        hint_container = new LinearLayout(context);
        hint_container.setOrientation(LinearLayout.HORIZONTAL);
        // This gravity centers the consent text both ways, and CLIP_VERTICAL clips its top and
        // bottom edges if it is taller than the row.
        hint_container.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL | Gravity.CLIP_VERTICAL);
        int hintHeight = (int) (context.getResources().getDisplayMetrics().heightPixels * 0.12366f);
        // The row's height comes from its 1.62 weight alone. The consent text uses the large
        // padding value as its pixel text size, the same as the signing hint.
        hint_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.62f);
        hint_text = new TextView(context);
        hint_text.setText("本人确认此交易，同意将其计入本卡账户");
        hint_text.setTextColor(Color.parseColor("#626262"));
        hint_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, paddingLarge);
        hint_container.addView(hint_text, params_tv);
        this.addView(hint_container, hint_params);
    }
}
