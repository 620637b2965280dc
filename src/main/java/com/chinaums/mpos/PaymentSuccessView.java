/*
 * Builds the payment-result screen in code. onDensityChanged creates a white root holding one
 * weighted row of two grey side strips around a content column. The column starts INVISIBLE and
 * stacks a success line, a hidden cancel-success line, a dotted divider, a logo row, a scrolling
 * details column, spacers and an invisible sign-button row. The parts that other code can fill or
 * toggle carry tags such as "mTvAccount", "mLlTransResult", "mLlCancelTransResult" and
 * "mLLBaicData". The static createInfoRow builds label and value rows in the same text colour.
 */
package com.chinaums.mpos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chinaums.mpos.resources.ImageResManager;

/**
 * 支付成功结果页面布局
 */
public class PaymentSuccessView extends BaseLinearLayout {
    public PaymentSuccessView(Context context) {
        super(context);
    }

    /**
     * Returns a new horizontal row of two untagged TextViews, the label at child index 0 and the
     * value at index 1, so whoever fills it must reach them by index. Weights 1.7 and 3.55 give
     * the label 1.7 / 5.25, about 32% of the width, and the value about 68%.
     */
    public static LinearLayout createInfoRow(Context context) {
        LinearLayout llInfo = new LinearLayout(context);
        llInfo.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        llInfo.setOrientation(LinearLayout.HORIZONTAL);


        TextView tvInfoLabel = new TextView(context);
        tvInfoLabel.setTextColor(Color.parseColor("#6b6b6b"));

        TextView tvInfoValue = new TextView(context);
        tvInfoValue.setTextColor(Color.parseColor("#6b6b6b"));
        // The 20 dp right padding keeps the value text off the row's right edge.
        tvInfoValue.setPadding(0, 0, DensityUtil.dip2px(context, 20), 0);

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, (float) 1.7);
        textParams.bottomMargin = DensityUtil.dip2px(context, 8);
        LinearLayout.LayoutParams textValueParam = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, (float) 3.55);
        textValueParam.bottomMargin = DensityUtil.dip2px(context, 8);

        llInfo.addView(tvInfoLabel, textParams);
        llInfo.addView(tvInfoValue, textValueParam);
        return llInfo;
    }


    @SuppressLint("NewApi")
    @Override
    public void onDensityChanged(float density) {
        // Builds the tree from scratch and appends it; nothing here removes children added by an
        // earlier call.
        Context context = this.getContext();
        //全局布局
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundColor(Color.WHITE);

        //全局参数
        float bottomButtonHeight = ScreenDimens.getInstance().getButtonHeightLarge();

        //LlMain是整个内容的父容器
        LinearLayout llMain = new LinearLayout(context);
        llMain.setOrientation(LinearLayout.HORIZONTAL);
        // This is the only weighted child of the vertical root, so with height 0 it takes all of
        // the root's height.
        LinearLayout.LayoutParams lpMain = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, (float) 13.52);

        TextView llMainLeft = new TextView(context);
        TextView llMainRight = new TextView(context);
        llMainLeft.setBackgroundColor(0xfff3f3f3);
        llMainRight.setBackgroundColor(0xfff3f3f3);
        // The same params object serves both side strips. Weights 4.36 + 11.76 + 4.36 = 20.48 give
        // the content column 11.76 / 20.48, about 57% of the width.
        LinearLayout.LayoutParams lpLeft = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, (float) 4.36);
        LinearLayout.LayoutParams lpContent = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, (float) 11.76);


        //显示部分-------------------------------------------------------------------
        // ------------- 上半部分 ----------------------------------------------
        //显示部分-------------------------------------------------------------------

        LinearLayout llContent = new LinearLayout(context);
        llContent.setTag("ll_content");
        // INVISIBLE hides the column but keeps its space laid out, so making it visible later
        // causes no reflow.
        llContent.setVisibility(View.INVISIBLE);
        llContent.setOrientation(LinearLayout.VERTICAL);

        //支付成功字样
        LinearLayout mLlTransResult = new LinearLayout(context);
        mLlTransResult.setTag("mLlTransResult");
        // Each weight counts against the other weighted rows in the column. With the cancel line
        // GONE and the non-debug sign row (0.8), the sum is 1.2 + 1 + 9.04 + 0.37 + 0.8 + 0.29 =
        // 12.7, so this line gets 1.2 / 12.7, about 9% of the leftover height.
        LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, (float) 1.2);
        mLlTransResult.setGravity(Gravity.CENTER);
        mLlTransResult.setOrientation(HORIZONTAL);

        //支付成功11
        TextView mLlTransResultTvTips11 = new TextView(context);
        mLlTransResultTvTips11.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLlTransResultTvTips11.setText("恭喜您，");
        mLlTransResultTvTips11.setTextColor(Color.parseColor("#6b6b6b"));
        mLlTransResultTvTips11.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenDimens.getInstance().getPaddingMedium());

        //支付成功22
        TextView mLlTransResultTvTips22 = new TextView(context);
        // The amount text is empty here and orange like the "元" after it; the tag is the handle
        // for filling it in.
        mLlTransResultTvTips22.setTag("mTvAccount");
        mLlTransResultTvTips22.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLlTransResultTvTips22.setTextColor(Color.parseColor("#e47f4d"));
        mLlTransResultTvTips22.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenDimens.getInstance().getPaddingMedium());

        //支付成功33
        TextView mLlTransResultTvTips33 = new TextView(context);
        mLlTransResultTvTips33.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLlTransResultTvTips33.setText("元");
        mLlTransResultTvTips33.setTextColor(Color.parseColor("#e47f4d"));
        mLlTransResultTvTips33.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenDimens.getInstance().getPaddingMedium());

        //支付成功44
        TextView mLlTransResultTvTips44 = new TextView(context);
        mLlTransResultTvTips44.setTag("voucher_title_text");
        mLlTransResultTvTips44.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLlTransResultTvTips44.setText("支付成功！");
        mLlTransResultTvTips44.setTextColor(Color.parseColor("#6b6b6b"));
        mLlTransResultTvTips44.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenDimens.getInstance().getPaddingMedium());

        //组合
        mLlTransResult.addView(mLlTransResultTvTips11);
        mLlTransResult.addView(mLlTransResultTvTips22);
        mLlTransResult.addView(mLlTransResultTvTips33);
        mLlTransResult.addView(mLlTransResultTvTips44);

        //添加到显示部分
        llContent.addView(mLlTransResult, lp0);

        //撤销 --------------------------
        LinearLayout mLlCancelTransResult = new LinearLayout(context);
        mLlCancelTransResult.setTag("mLlCancelTransResult");
        LinearLayout.LayoutParams lpCancel = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, (float) 1.2);
        mLlCancelTransResult.setGravity(Gravity.CENTER);
        mLlCancelTransResult.setOrientation(HORIZONTAL);
        // GONE children take no space and are left out of the weight sum. This line has the same
        // 1.2 weight as the success line, so showing one and hiding the other leaves the rest of
        // the column unchanged.
        mLlCancelTransResult.setVisibility(View.GONE);

        //撤销成功提示（默认隐藏）
        TextView mLlCancelTransResultTvTips11 = new TextView(context);
        mLlCancelTransResultTvTips11.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLlCancelTransResultTvTips11.setText("恭喜您，");
        mLlCancelTransResultTvTips11.setTextColor(Color.parseColor("#6b6b6b"));
        mLlCancelTransResultTvTips11.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenDimens.getInstance().getPaddingMedium());
        //撤销成功22
        TextView mLlCancelTransResultTvTips22 = new TextView(context);
        mLlCancelTransResultTvTips22.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLlCancelTransResultTvTips22.setText("该笔交易撤销成功！");
        mLlCancelTransResultTvTips22.setTextColor(Color.parseColor("#6b6b6b"));
        mLlCancelTransResultTvTips22.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenDimens.getInstance().getPaddingMedium());

        //组合
        mLlCancelTransResult.addView(mLlCancelTransResultTvTips11);
        mLlCancelTransResult.addView(mLlCancelTransResultTvTips22);

        //组合并显示
        llContent.addView(mLlCancelTransResult, lpCancel);
        //----------------------------------------
        //线
        LinearLayout lineContainer = new LinearLayout(context);
        lineContainer.setTag("line");
        lineContainer.setOrientation(LinearLayout.VERTICAL);

        // This is 42.36% of the screen width in pixels, truncated: a 1080 px wide screen gives
        // 457.488, so 457 px.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.4236F);
        int lineHeight = DensityUtil.dip2px(context, 1);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(width, lineHeight);
        ll.gravity = Gravity.CENTER_HORIZONTAL;
        // The divider is an empty LinearLayout, 1 dp high, whose look comes only from this
        // background image.
        ViewUtil.setBackground(lineContainer, ImageResManager.getInstance().getDrawableFormSrc("dot_64.png"));

        // The divider has a fixed height and no weight, so it is measured first and the weighted
        // rows share what is left.
        llContent.addView(lineContainer, ll);


        //图标  布局---------------------
        LinearLayout mainLayout2 = new LinearLayout(context);
        LinearLayout.LayoutParams lp22 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0, (float) 1);
        // The row wraps its width and is centred, so the logo sits in the middle of the column.
        lp22.gravity = Gravity.CENTER_HORIZONTAL;
        mainLayout2.setGravity(Gravity.CENTER_VERTICAL);
        mainLayout2.setOrientation(LinearLayout.HORIZONTAL);
        //图标 UMS logo
        ImageView imagePayLogo = new ImageView(context);
        imagePayLogo.setTag("voucher_title");

        // Params set on the view itself are kept by the single-argument addView below.
        imagePayLogo.setLayoutParams(new LayoutParams(ScreenDimens.getInstance().getDialogWidth(), ScreenDimens.getInstance().getDialogPadding()));
        imagePayLogo.setScaleType(ImageView.ScaleType.FIT_XY);
        imagePayLogo.setImageBitmap(ImageResManager.getInstance().getBitmapFromMemCache("bankcard_pay_ums.png"));

        mainLayout2.addView(imagePayLogo);
        //添加到主布局
        llContent.addView(mainLayout2, lp22);


        //次要信息-------------------------------------------------------------------
        //信息滚动--------------------------
        ScrollView scrollView = new ScrollView(context);
        // A zero fade length removes the faded edges at the scroll bounds.
        scrollView.setFadingEdgeLength(0);
        //关闭滚动越界效果
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        // This is the largest weight in the column: 9.04 / 12.7 in the case above, about 71% of
        // the leftover height.
        LinearLayout.LayoutParams svLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, (float) 9.04);
        //信息滚动 -------在scrollView内部-----------------------
        LinearLayout jsonLayout = new LinearLayout(context);
        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        jsonLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView leftEmpty = new TextView(context);

        // leftEmpty acts as an indent: 0.83 + 5.26 = 6.09, so the details column gets 5.26 / 6.09,
        // about 86% of the width.
        LinearLayout.LayoutParams lpBytes = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, (float) 0.83);

        //定义组合信息
        LinearLayout jsonView = new LinearLayout(context);
        jsonView.setTag("mLLBaicData");
        jsonView.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams jsonViewLp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, (float) 5.26);
        // This margin is in raw pixels, not dip2px, so it does not scale with density.
        jsonViewLp.bottomMargin = 20;
        //END 信息滚动 -------在scrollView内部-----------------------
        jsonLayout.addView(leftEmpty, lpBytes);
        jsonLayout.addView(jsonView, jsonViewLp);

        //组合并显示
        scrollView.addView(jsonLayout, lp2);
        llContent.addView(scrollView, svLp);

        //Blank whitespace
        TextView rlBlank = new TextView(context);
        // These two blank TextViews are pure spacers; their weights 0.37 and 0.29 set the gaps
        // above and below the sign row.
        LinearLayout.LayoutParams bankBlankLp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, (float) 0.37);
        llContent.addView(rlBlank, bankBlankLp);


        //电子签名按钮（隐藏）
        SignButtonRow signRow = new SignButtonRow(context);
        signRow.signButton.setVisibility(View.INVISIBLE);
        // Its params come from SignButtonRow, whose weight depends on AppConfig.debugEnabled, so
        // that setting changes the share every other weighted row gets.
        llContent.addView(signRow, signRow.getButtonParams());
        //底部空白
        TextView rlBlank2 = new TextView(context);
        LinearLayout.LayoutParams bankBlankLp2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, (float) 0.29);
        llContent.addView(rlBlank2, bankBlankLp2);


        // ------------------------------------------
        // 主体添加内容
        // ------------------------------------------
        llMain.addView(llMainLeft, lpLeft);
        llMain.addView(llContent, lpContent);
        // The right strip reuses lpLeft; the add order puts the strips on either side of the
        // content.
        llMain.addView(llMainRight, lpLeft);

        //添加到主体
        this.addView(llMain, lpMain);
    }
}
