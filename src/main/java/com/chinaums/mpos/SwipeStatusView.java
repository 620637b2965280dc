/*
 * Builds a card-reader status screen on a light gray background. An upper weighted area holds a
 * thin top spacer and a receipt illustration made of an upper tear line, a tagged paper image and
 * a lower tear line. Below it sits a centred status text tagged "status". Only the paper and
 * status views are tagged, so those are the parts other code can look up and change.
 */
package com.chinaums.mpos;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinaums.mpos.resources.ImageResManager;

public class SwipeStatusView extends BaseLinearLayout {

    public SwipeStatusView(Context context) {
        super(context);
    }

    @Override
    public void onDensityChanged(float density) {
        Context context = getContext();
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(0xFFF3F3F3);

        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        // The vertical root gives 8.36 to this area and 1.29 to the status text, which is about
        // 87% and 13% of the height.
        LinearLayout.LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 8.36f);

        TextView tt = new TextView(context);
        // Inside the area, 0.10 against the receipt's 3.6 gives a top gap of about 2.7%.
        LinearLayout.LayoutParams ttParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 0.10f);
        container.addView(tt, ttParams);

        RelativeLayout receiptLayout = new RelativeLayout(context);
        receiptLayout.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams receiptParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0, 3.6f);

        ImageView tearLineAbove = new ImageView(context);
        // RelativeLayout rules refer to siblings by id, so an explicit id is needed. The lower
        // tear line uses it in its BELOW rule.
        tearLineAbove.setId(0x2015);
        // MATRIX with the default identity matrix draws the bitmap unscaled from the view's
        // top-left corner.
        tearLineAbove.setScaleType(ScaleType.MATRIX);
        tearLineAbove.setImageBitmap(ImageResManager.getInstance().getBitmapFromMemCache("plugin_epos_above.png"));

        RelativeLayout.LayoutParams tearLineAboveParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tearLineAboveParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        receiptLayout.addView(tearLineAbove, tearLineAboveParams);

        ImageView paper = new ImageView(context);
        paper.setTag("swipe_anim");

        paper.setImageBitmap(ImageResManager.getInstance().getBitmapFromMemCache("plugin_epos_paper3.png"));
        RelativeLayout.LayoutParams paperParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The paper is only centred horizontally and has no vertical rule, so it starts at the
        // same top edge as the upper tear line. Because it is added later, it is drawn over that
        // line.
        paperParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        receiptLayout.addView(paper, paperParams);

        ImageView tearLineBelow = new ImageView(context);
        tearLineBelow.setScaleType(ScaleType.MATRIX);

        tearLineBelow.setImageBitmap(ImageResManager.getInstance().getBitmapFromMemCache("plugin_epos_below.png"));
        RelativeLayout.LayoutParams tearLineBelowParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tearLineBelowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tearLineBelowParams.addRule(RelativeLayout.BELOW , 0x2015);
        receiptLayout.addView(tearLineBelow, tearLineBelowParams);

        container.addView(receiptLayout, receiptParams);

        addView(container, containerParams);

        final TextView status = new TextView(context);
        status.setTag("status");
        status.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenDimens.getInstance().getSmallTextSize());
        status.setText("易POS状态");
        status.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams textParams = new LayoutParams( LayoutParams.WRAP_CONTENT, 0, 1.29f);
        // The width is WRAP_CONTENT, so this gravity centres the text horizontally within the root
        // column.
        textParams.gravity =Gravity.CENTER;
        addView(status, textParams);
    }
}
