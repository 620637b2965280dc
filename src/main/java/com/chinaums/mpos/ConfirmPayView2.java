/*
 * Builds the payment confirmation screen entirely in code. onDensityChanged sets up a white
 * vertical root holding a single ScrollView, whose column holds a horizontal three-part row
 * followed by a button bar with its sign button hidden and relabelled. The middle part of that row
 * contains a vertical layout tagged "container". createRow is a static factory for label/value
 * rows and does not attach them anywhere itself.
 */
package com.chinaums.mpos;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class ConfirmPayView2 extends BaseLinearLayout {

    public ConfirmPayView2(Context context) {
        super(context);
    }

    /**
     * Returns a horizontal row with an empty bold gray label and an empty gray value, sized by
     * weight instead of width. The weights 1.9 and 3.35 sum to 5.25, giving the label about 36%
     * and the value about 64%, each with a 10dp bottom margin. The row is returned unattached, so
     * it appears only once a caller adds it to a parent.
     */
    public static LinearLayout createRow(Context context) {

        LinearLayout infoRow = new LinearLayout(context);
        infoRow.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        infoRow.setOrientation(LinearLayout.HORIZONTAL);

        //左边文字
        TextView leftContent = new TextView(context);
        leftContent.setTextColor(Color.parseColor("#6b6b6b"));
        // Fake bold is set on the Paint, so the label looks bold without needing a bold typeface.
        leftContent.getPaint().setFakeBoldText(true);

        //右边内容
        TextView rightContent = new TextView(context);
        rightContent.setTextColor(Color.parseColor("#6b6b6b"));

        LinearLayout.LayoutParams leftParams = new LayoutParams(0 , LayoutParams.WRAP_CONTENT, 1.9f);
        leftParams.bottomMargin = DensityUtil.dip2px(context, 10);
        LinearLayout.LayoutParams rightParams = new LayoutParams(0 , LayoutParams.WRAP_CONTENT, 3.35f);
        rightParams.bottomMargin = DensityUtil.dip2px(context, 10);
        infoRow.addView(leftContent, leftParams);
        infoRow.addView(rightContent, rightParams);
        return infoRow;
    }

    @Override
    public void onDensityChanged(float density) {
        Context context = getContext();
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(0xFFFFFFFF);

        ScrollView svRoot = new ScrollView(context);
        LinearLayout.LayoutParams rootParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        LinearLayout confirm = new LinearLayout(context);
        LinearLayout.LayoutParams confirmParans = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        confirm.setOrientation(LinearLayout.VERTICAL);


        LinearLayout flLeftAndRight = new LinearLayout(context);
        LinearLayout.LayoutParams flParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        flLeftAndRight.setOrientation(LinearLayout.HORIZONTAL);
        flParams.bottomMargin = DensityUtil.dip2px(context, 20);
        flParams.topMargin = DensityUtil.dip2px(context, 25);

        confirm.addView(flLeftAndRight, flParams);
        // A ScrollView accepts only one direct child, so the header row and the button bar are
        // both stacked inside confirm instead of being added to svRoot.
        svRoot.addView(confirm, confirmParans);

        //左边text
        TextView leftView = new TextView(context);
        // The side columns are empty TextViews used as spacers. The weights 0.83 + 5.26 + 0.83 sum
        // to 6.92, so each side takes about 12% of the width and the centre about 76%.
        LinearLayout.LayoutParams leftViewParams = new LayoutParams(0 , LayoutParams.MATCH_PARENT, 0.83f);

        TextView rightView = new TextView(context);
        LinearLayout.LayoutParams rightViewParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 0.83f);

        LinearLayout llCenter = new LinearLayout(context);
        llCenter.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams llCenterParams = new LayoutParams(0, LayoutParams.MATCH_PARENT, 5.26f);




        LinearLayout llContent = new LinearLayout(context);
        // No field keeps this inner layout, so the tag is how other code can reach it through
        // findViewWithTag.
        llContent.setTag("container");
        llContent.setOrientation(LinearLayout.VERTICAL);
        LayoutParams contentParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        flLeftAndRight.addView(leftView, leftViewParams);
        flLeftAndRight.addView(llCenter, llCenterParams);
        flLeftAndRight.addView(rightView, rightViewParams);
        llCenter.addView(llContent, contentParams);

        SignatureButtonBar buttonBar = new SignatureButtonBar(context);
        // INVISIBLE rather than GONE keeps the button's weighted slot, so the bar still reserves
        // its height. The text set on the next line goes onto this same button.
        buttonBar.signButton.setVisibility(View.INVISIBLE);
        buttonBar.setButtonText("确认支付");

        confirm.addView(buttonBar, buttonBar.getButtonParams());

        addView(svRoot, rootParams);
    }
}
