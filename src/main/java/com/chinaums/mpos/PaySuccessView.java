/*
 * Builds the payment result screen in code as a white vertical column. Its top weighted block is
 * created INVISIBLE and holds a success line, a hidden cancellation line, a dotted divider, a
 * header image and a scrolling detail area. Below the block come a spacer, a button bar with its
 * sign button hidden, and a final spacer. Views with variable content are tagged (the amount, both
 * result rows, the header image, the title text and the detail column), so other code can locate
 * them by tag and fill or toggle them. None of them are kept in fields.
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
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chinaums.mpos.resources.ImageResManager;

public class PaySuccessView extends BaseLinearLayout {

    public PaySuccessView(Context context) {
        super(context);
    }

    @SuppressLint("NewApi")
    @Override
    public void onDensityChanged(float density) {

        Context context = getContext();
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(0xFFFFFFFF);

        final float subtitleTextSize = ScreenDimens.getInstance().getSubtitleTextSize();

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setTag("ll_content");
        // Root heights come from weights: 8.23 for this block, 0.37 and 0.29 for the two spacers,
        // and the button bar's own weight (0.8, or 1.42 in debug). Outside debug the block
        // therefore gets 8.23 / 9.69 ≈ 85% of the height.
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 8.23f);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // INVISIBLE, unlike GONE, keeps the block measured. The spacers and button bar therefore
        // stay in place while the content is hidden, until it is made visible.
        contentLayout.setVisibility(View.INVISIBLE);

        //交易结果
        LinearLayout resultLayout = new LinearLayout(context);
        resultLayout.setTag("mLlTransResult");
        // This row has zero height with weight 0.92. While the cancellation row is gone, the
        // visible siblings share 0.92 + 1 + 6.15 = 8.07, so this row gets about 11% of the height
        // left after the 1dp divider.
        LinearLayout.LayoutParams resultLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 0.92f) ;
        resultLayout.setGravity(Gravity.CENTER);
        resultLayout.setOrientation(LinearLayout.HORIZONTAL);


        TextView text1 = new TextView(context);
        ViewGroup.LayoutParams text1Params = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        text1.setLayoutParams(text1Params);
        text1.setText("恭喜您，");
        text1.setTextColor(Color.parseColor("#6b6b6b"));

        final float captionTextSize = ScreenDimens.getInstance().getCaptionTextSize();
        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX,captionTextSize);

        // The amount view gets no text here. It is tagged so the amount can be written in later,
        // between the greeting and the currency unit.
        final TextView account = new TextView(context);
        account.setTag("mTvAccount");
        ViewGroup.LayoutParams accountParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        account.setLayoutParams(accountParams);
        account.setTextColor(Color.parseColor("#e47f4d"));

        account.setTextSize(TypedValue.COMPLEX_UNIT_PX, captionTextSize);

        final TextView yuan = new TextView(context);
        ViewGroup.LayoutParams yuanParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        yuan.setLayoutParams(yuanParams);
        yuan.setText("元");
        yuan.setTextColor(Color.parseColor("#e47f4d"));

        yuan.setTextSize(TypedValue.COMPLEX_UNIT_PX,captionTextSize);

        final TextView text2 = new TextView(context);
        text2.setTag("voucher_title_text");
        ViewGroup.LayoutParams text2Params = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        text2.setLayoutParams(text2Params);
        text2.setText("支付成功！");
        text2.setTextColor(Color.parseColor("#6b6b6b"));

        text2.setTextSize(TypedValue.COMPLEX_UNIT_PX,captionTextSize);

        resultLayout.addView(text1);
        resultLayout.addView(account);
        resultLayout.addView(yuan);
        resultLayout.addView(text2);
        contentLayout.addView(resultLayout, resultLayoutParams);

        //撤销交易结果
        LinearLayout cancelResultLayout = new LinearLayout(context);
        cancelResultLayout.setTag("mLlCancelTransResult");
        LinearLayout.LayoutParams cancelResultLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 0.92f) ;
        cancelResultLayout.setGravity(Gravity.CENTER);
        cancelResultLayout.setOrientation(LinearLayout.HORIZONTAL);
        // GONE removes this row from measurement, so its weight counts only once it is made
        // visible. At that point it and the success row each take a 0.92 share.
        cancelResultLayout.setVisibility(View.GONE);

        TextView cancelTextLeft = new TextView(context);
        ViewGroup.LayoutParams cancelTextLeftParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cancelTextLeft.setLayoutParams(cancelTextLeftParams);
        cancelTextLeft.setText("恭喜您，");
        cancelTextLeft.setTextColor(Color.parseColor("#6b6b6b"));

        cancelTextLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX,captionTextSize);


        TextView cancelTextRight = new TextView(context);
        ViewGroup.LayoutParams cancelTextRightParams = new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        cancelTextRight.setLayoutParams(cancelTextRightParams);
        cancelTextRight.setText("该笔交易撤销成功！");
        cancelTextRight.setTextColor(Color.parseColor("#6b6b6b"));

        cancelTextRight.setTextSize(TypedValue.COMPLEX_UNIT_PX,captionTextSize);


        cancelResultLayout.addView(cancelTextLeft);
        cancelResultLayout.addView(cancelTextRight);

        contentLayout.addView(cancelResultLayout, cancelResultLayoutParams);

        //line
        LinearLayout line = new LinearLayout(context);
        line.setTag("line");
        LinearLayout.LayoutParams lineLayoutParam = new LinearLayout.LayoutParams(
                (int)(context.getResources().getDisplayMetrics().widthPixels * 0.7377f ),
                DensityUtil.dip2px(context, 1));
        lineLayoutParam.gravity = Gravity.CENTER_HORIZONTAL;
        line.setOrientation(LinearLayout.VERTICAL);
        ViewUtil.setBackground(line, ImageResManager.getInstance().getDrawableFormSrc("dot_64.png"));
        contentLayout.addView(line, lineLayoutParam);

        LinearLayout imageLayout = new LinearLayout(context);
        LinearLayout.LayoutParams imageLayoutParam = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 0, 1f);
        imageLayoutParam.gravity = Gravity.CENTER_HORIZONTAL;
        imageLayout.setGravity(Gravity.CENTER_VERTICAL);
        imageLayout.setOrientation(LinearLayout.HORIZONTAL);

        final ImageView titleHeader = new ImageView(context);
        titleHeader.setTag("voucher_title");
        // The header image is sized from ScreenDimens values, and FIT_XY stretches the bitmap to
        // exactly that box, ignoring its aspect ratio.
        LinearLayout.LayoutParams titleHeaderParam = new LinearLayout.LayoutParams(ScreenDimens.getInstance().getDialogWidth(), ScreenDimens.getInstance().getDialogPadding());
        titleHeader.setLayoutParams(titleHeaderParam);
        titleHeader.setScaleType(ScaleType.FIT_XY);
        titleHeader.setImageBitmap(ImageResManager.getInstance().getBitmapFromMemCache("bankcard_pay_ums.png"));
        imageLayout.addView(titleHeader);
        contentLayout.addView(imageLayout, imageLayoutParam);

        ScrollView sv = new ScrollView(context);
        sv.setFadingEdgeLength(0);
        // setOverScrollMode exists only from API 9, so the call is guarded by the SDK version. The
        // method-level NewApi suppression relies on this check.
        if(android.os.Build.VERSION.SDK_INT >= 9)
        {
            sv.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
        }
        LinearLayout.LayoutParams svLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 6.15f);


        LinearLayout detailLayout = new LinearLayout(context);
        LinearLayout.LayoutParams detailLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        detailLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView textForWidth = new TextView(context);
        // This empty spacer is paired with the detail column. The weights 0.83 and 5.26 sum to
        // 6.09, pushing the details about 14% in from the left with no matching right margin.
        LinearLayout.LayoutParams textForWidthParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.83f);


        LinearLayout baicData = new LinearLayout(context);
        baicData.setTag("mLLBaicData");
        baicData.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams baicDataParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 5.26f);
        // This margin is 20 raw pixels and is not passed through DensityUtil like the other sizes,
        // so it looks smaller on denser screens.
        baicDataParams.bottomMargin = 20;

        detailLayout.addView(textForWidth, textForWidthParams);
        detailLayout.addView(baicData, baicDataParams);

        sv.addView(detailLayout, detailLayoutParams);
        contentLayout.addView(sv, svLayoutParams);


        addView(contentLayout, contentLayoutParams);


        TextView view = new TextView(context);
        // Spacer between the content block and the button bar; its 0.37 weight sets the size of
        // the gap.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 0.37f);
        view.setLayoutParams(param);
        addView(view);

        SignatureButtonBar buttonBar =  new SignatureButtonBar(context);
        // The sign button is hidden but keeps its space, so the bar still occupies its weighted
        // height.
        buttonBar.signButton.setVisibility(View.INVISIBLE);
        addView(buttonBar, buttonBar.getButtonParams());


        TextView view2 = new TextView(context);
        // Bottom spacer below the button bar, with weight 0.29.
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 0.29f);
        view2.setLayoutParams(param2);

        addView(view2);

    }
}
