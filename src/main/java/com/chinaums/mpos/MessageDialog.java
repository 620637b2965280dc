/*
 * Builds the body of a message dialog in code when it is constructed: a rounded card with a text
 * area, a horizontal rule and a row of two buttons. The text area stacks two text views in one
 * FrameLayout: a scrollable one for long messages and a centred, height-capped one for short
 * messages. This code sets no message text and no button labels. Each of these views carries a
 * tag, and the tag is its only handle.
 */
package com.chinaums.mpos;

import android.view.Gravity;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class MessageDialog extends LinearLayout {
    public MessageDialog(Context context) {
        super(context);
        buildLayout(context);
    }

    private void buildLayout(Context context) {
        LayoutParams main_lp = new LayoutParams(-2, -2);
        setLayoutParams(main_lp);
        setOrientation(1);
        // The radius is 3.5 dp converted to pixels, so the corner size follows the screen density.
        int corner = DensityUtil.dip2px(context, 3.5f);
        ViewUtil.setBackground(this, DrawableFactory.createRoundedDrawable(-1, new float[]{(float) corner, (float) corner, (float) corner, (float) corner}));
        FrameLayout layout = new FrameLayout(context);
        ScrollView sv = new ScrollView(context);
        sv.setTag("scrollView");
        // The scroll area is a fixed 150 dp tall, so long text scrolls and does not make the
        // dialog taller.
        FrameLayout.LayoutParams sv_lp = new FrameLayout.LayoutParams(-1, DensityUtil.dip2px(context, 150.0f));
        sv.setBackgroundColor(Color.TRANSPARENT);
        TextView tv = new TextView(context);
        tv.setTag("textView");
        // Capping the width at 250 dp keeps the dialog narrow on large screens.
        tv.setMaxWidth(DensityUtil.dip2px(context, 250.0f));
        int padding = DensityUtil.dip2px(context, 10.0f);
        tv.setPadding(padding, padding, padding, padding);
        tv.setTextColor(Color.parseColor("#696969"));
        sv.addView(tv, new ViewGroup.LayoutParams(-1, -2));
        layout.addView(sv, sv_lp);
        TextView tvs = new TextView(context);
        tvs.setTag("textViewS");
        tvs.setGravity(Gravity.CENTER);
        tvs.setMaxWidth(DensityUtil.dip2px(context, 250.0f));
        tvs.setMaxHeight(DensityUtil.dip2px(context, 80.0f));
        tvs.setPadding(padding, padding, padding, padding);
        tvs.setTextColor(Color.parseColor("#696969"));
        // Match-parent size with centre gravity places the short message in the middle of the
        // frame, and it draws above the scroll view because it is added later.
        LayoutParams layoutParams3 = new LayoutParams(-1, -1);
        layoutParams3.gravity = 17;
        layout.addView(tvs, layoutParams3);
        addView(layout, main_lp);
        tvs = new TextView(context);
        tvs.setBackgroundColor(-3156266);
        addView(tvs, new ViewGroup.LayoutParams(-1, DensityUtil.dip2px(context, 1.0f)));
        LinearLayout btnContainer = new LinearLayout(context);
        btnContainer.setOrientation(0);
        btnContainer.setBackgroundColor(Color.TRANSPARENT);
        // main_lp is reassigned so that the button row fills the width; the earlier instance stays
        // with this view and the frame.
        main_lp = new LayoutParams(-1, -2);
        tv = new TextView(context);
        tv.setBackgroundColor(-3156266);
        LayoutParams tv_lp = new LayoutParams(DensityUtil.dip2px(context, 1.0f), -1);
        Button ok = new Button(context);
        ok.setTag("button_ok");
        padding = DensityUtil.dip2px(context, 13.0f);
        ok.setPadding(padding, padding, padding, padding);
        ok.setTextColor(ColorStateLists.createDefaultColorStates(-1, -8416845));
        Button cancel = new Button(context);
        cancel.setTag("button_cancel");
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setTextColor(ColorStateLists.createDefaultColorStates(-1, -8416845));
        // Both buttons use weight 1 and zero width, so they split the row equally on either side
        // of the 1 dp divider.
        LayoutParams btn_lp = new LayoutParams(0, -2, 1.0f);
        btnContainer.addView(ok, btn_lp);
        btnContainer.addView(tv, tv_lp);
        btnContainer.addView(cancel, btn_lp);
        addView(btnContainer, main_lp);
    }
}
