/*
 * Builds a confirm-payment screen entirely in code: a white vertical root holding one horizontal
 * row made of a side strip, a scrolling content column and a matching side strip. The content
 * column stacks a three-part message row above an invisible SignButtonRow labelled "确认支付". The
 * middle part of the message row is tagged "container" so other code can fill it. The whole tree
 * is created in onDensityChanged; the constructor only hands the context to the base class.
 */
package com.chinaums.mpos;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class ConfirmPayView extends BaseLinearLayout {
    public ConfirmPayView(Context context) {
        super(context);
    }

    @Override
    public void onDensityChanged(float density) {
        // Builds the tree from scratch and appends it to this layout; nothing here removes
        // children added by an earlier call.
        Context context = this.getContext();

        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundColor(Color.WHITE);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        this.addView(linearLayout, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT
        ));
        ScrollView scrollView = new ScrollView(context);
        // Width 0 with a weight makes the row split its width by weight: 4.36 + 11.72 + 4.36 =
        // 20.44, so the scroll column gets 11.72 / 20.44, about 57%.
        LinearLayout.LayoutParams scrollViewLP = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, (float) 11.72);

        LinearLayout layoutContentContainer = new LinearLayout(context);
        LinearLayout.LayoutParams lpContent = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lpContent.bottomMargin = DensityUtil.dip2px(context, 30);
        layoutContentContainer.setOrientation(VERTICAL);

        LinearLayout transContainer = new LinearLayout(context);
        transContainer.setOrientation(HORIZONTAL);
        LayoutParams lpPayResContainer = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        lpPayResContainer.bottomMargin = DensityUtil.dip2px(context, 25);
        layoutContentContainer.addView(transContainer, lpPayResContainer);

        LinearLayout layoutContent = new LinearLayout(context);
        // No field keeps this column, so the tag is how it can be found later, for example with
        // findViewWithTag.
        layoutContent.setTag("container");
        layoutContent.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams lpMessage = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, (float) 9.72);
        // Unlike the other spacings, this margin is a raw pixel count that does not go through
        // dip2px, so it does not scale with density.
        lpMessage.topMargin = 25;

        TextView paddingLeft = new TextView(context);
        LinearLayout.LayoutParams lpPaddingLeft = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, (float) 2);

        TextView paddingRight = new TextView(context);
        LinearLayout.LayoutParams lpPaddingleRight = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, (float) 2);
        transContainer.addView(paddingLeft, lpPaddingLeft);
        // The add order fixes the left-to-right placement. Weights 2 + 9.72 + 2 = 13.72 give the
        // message column 9.72 / 13.72, about 71% of the row.
        transContainer.addView(layoutContent, lpMessage);
        transContainer.addView(paddingRight, lpPaddingleRight);

        //确认支付按钮（隐藏）----------------------
        SignButtonRow signatureRow = new SignButtonRow(context);
        // INVISIBLE, unlike GONE, keeps the row's space, so the content height stays the same
        // whether or not the button is shown later.
        signatureRow.signButton.setVisibility(View.INVISIBLE);
        signatureRow.setButtonText("确认支付");
        // The row supplies its own params, height 0 with a weight, which only take effect inside a
        // LinearLayout.
        layoutContentContainer.addView(signatureRow, signatureRow.getButtonParams());

        //左右两侧背景
        TextView leftPlace = new TextView(context);
        LinearLayout.LayoutParams signLeft = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, (float) 4.36);
        leftPlace.setBackgroundColor(Color.parseColor("#f6f6f6"));

        TextView rightPlace = new TextView(context);
        LinearLayout.LayoutParams signRight = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, (float) 4.36);
        rightPlace.setBackgroundColor(Color.parseColor("#f6f6f6"));

        // The container is added to the scroll view only after it is filled; a ScrollView takes a
        // single direct child.
        scrollView.addView(layoutContentContainer, lpContent);
        linearLayout.addView(leftPlace, signLeft);
        linearLayout.addView(scrollView, scrollViewLP);
        // The add order (left strip, scroll column, right strip) sets their horizontal order.
        linearLayout.addView(rightPlace, signRight);
    }
}
