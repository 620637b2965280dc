/*
 * Builds the sales-slip page in code. At the top is a row of three choice buttons (no send, send,
 * print) split by thin vertical rules. Below it are a phone-number entry between two horizontal
 * lines and a disabled send button bar, with weighted blank spacers between the parts.
 * onDensityChanged lays out the whole tree, but its sizes come from DensityUtil.dip2px and
 * ScreenDimens and not from d. The views carry tags, and no references to them are kept.
 */
package com.chinaums.mpos;

import android.view.Gravity;
import android.content.Context;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.mpos.resources.ImageResManager;
import com.chinaums.mpos.view.ClearEditText;

public class SignOrderPage extends BaseLinearLayout {
    public SignOrderPage(Context context) {
        super(context);
    }

    @Override
    public void onDensityChanged(float d) {
        Context context = getContext();
        setLayoutParams(new LayoutParams(-1, -1));
        setOrientation(1);
        setBackgroundColor(Color.WHITE);
        // One caption size, in pixels, is shared by the three buttons and the entry field so their
        // text matches.
        float siz = ScreenDimens.getInstance().getCaptionTextSize();
        LinearLayout mDzqgd_ll = new LinearLayout(context);
        mDzqgd_ll.setOrientation(0);
        // The top row has weight 1.28 on the vertical axis, and the weighted blocks below it use
        // 0.528, 0.768, 0.608 and 4.896. That makes a total of 8.08, plus any weight carried by
        // the button bar's own params.
        LayoutParams dzqgd_llp = new LayoutParams(-1, 0, 1.28f);
        Button mDzqgd_rl_unsend = new Button(context);
        mDzqgd_rl_unsend.setTag("btn_sign_unsend");
        mDzqgd_rl_unsend.setTextSize(0, siz);
        mDzqgd_rl_unsend.setTextColor(ColorStateLists.createDefaultColorStates(-1, -6118750));
        ViewUtil.setBackground(mDzqgd_rl_unsend, DrawableFactory.createColorStateDrawable(-1736627, -1));
        mDzqgd_rl_unsend.setText("不发送签购单");
        Button mDzqgd_rl_send = new Button(context);
        mDzqgd_rl_send.setTag("btn_sign_send");
        mDzqgd_rl_send.setTextSize(0, siz);
        mDzqgd_rl_send.setTextColor(ColorStateLists.createDefaultColorStates(-1, -6118750));
        ViewUtil.setBackground(mDzqgd_rl_send, DrawableFactory.createColorStateDrawable(-1736627, -1));
        mDzqgd_rl_send.setText("发送签购单");
        Button mDzqgd_rl_print = new Button(context);
        mDzqgd_rl_print.setTag("btn_sign_print");
        mDzqgd_rl_print.setTextSize(0, siz);
        mDzqgd_rl_print.setTextColor(ColorStateLists.createDefaultColorStates(-1, -6118750));
        ViewUtil.setBackground(mDzqgd_rl_print, DrawableFactory.createColorStateDrawable(-1736627, -1));
        mDzqgd_rl_print.setText("打印签购单");
        TextView vLine = new TextView(context);
        vLine.setBackgroundColor(-3156266);
        vLine.setTag("line_left");
        TextView mVLine = new TextView(context);
        mVLine.setBackgroundColor(-3156266);
        mVLine.setTag("line_right");
        // Each button has weight 1 and zero width, so the three buttons share equally the width
        // left after the two rules.
        LayoutParams rl = new LayoutParams(0, -1, 1.0f);
        // The rules are 1 px wide, not 1 dp, and are inset 10 dp at top and bottom so they stop
        // short of the row edges.
        LayoutParams blp = new LayoutParams(1, -1);
        blp.topMargin = DensityUtil.dip2px(context, 10.0f);
        blp.bottomMargin = DensityUtil.dip2px(context, 10.0f);
        mDzqgd_ll.addView(mDzqgd_rl_unsend, rl);
        mDzqgd_ll.addView(vLine, blp);
        mDzqgd_ll.addView(mDzqgd_rl_send, rl);
        mDzqgd_ll.addView(mVLine, blp);
        mDzqgd_ll.addView(mDzqgd_rl_print, rl);
        addView(mDzqgd_ll, dzqgd_llp);
        TextView mBar = new TextView(context);
        LayoutParams rllp = new LayoutParams(-1, DensityUtil.dip2px(context, 1.0f));
        mBar.setBackgroundColor(-3156266);
        addView(mBar, rllp);
        addView(new TextView(context), new LayoutParams(-1, 0, 0.528f));
        LinearLayout mDzqgd_rl_msg = new LinearLayout(context);
        mDzqgd_rl_msg.setOrientation(1);
        mDzqgd_rl_msg.setTag("dzqgd_rl_msg");
        LayoutParams mLps = new LayoutParams(-1, 0, 0.768f);
        TextView tvP = new TextView(context);
        tvP.setBackgroundColor(-3156266);
        TextView tvB = new TextView(context);
        tvB.setBackgroundColor(-3156266);
        ClearEditText dzqgd_msg = new ClearEditText(context);
        dzqgd_msg.setTag("dzqgd_msg");
        // Weight 1 with zero height makes the entry fill the message block between its two 1 dp
        // lines.
        LayoutParams g_lParams = new LayoutParams(-1, 0, 1.0f);
        g_lParams.gravity = 17;
        dzqgd_msg.setPadding(DensityUtil.dip2px(context, 15.0f), 0, DensityUtil.dip2px(context, 15.0f), 0);
        dzqgd_msg.setBackgroundColor(Color.WHITE);
        dzqgd_msg.setCompoundDrawablePadding(DensityUtil.dip2px(context, 14.0f));
        // Only the right compound drawable is set, so the delete icon sits at the end of the
        // field, 14 dp from the text.
        dzqgd_msg.setCompoundDrawables(null, null, ImageResManager.getInstance().getDrawableFormSrc("icon_delete.png"), null);
        dzqgd_msg.setGravity(Gravity.CENTER);
        dzqgd_msg.setHint("请输入接收此签购单的手机号");
        // Input type 2 is the number class, so a numeric keypad opens for the phone number.
        dzqgd_msg.setInputType(2);
        dzqgd_msg.setTextSize(0, siz);
        dzqgd_msg.setTextColor(Color.parseColor("#6b6b6b"));
        dzqgd_msg.setHintTextColor(Color.parseColor("#c6c6c6"));
        mDzqgd_rl_msg.addView(tvP, rllp);
        mDzqgd_rl_msg.addView(dzqgd_msg, g_lParams);
        mDzqgd_rl_msg.addView(tvB, rllp);
        addView(mDzqgd_rl_msg, mLps);
        TextView mOption2 = new TextView(context);
        // dzqgd_llp is reassigned for a new spacer of weight 0.608, because the top row still
        // holds the earlier instance.
        dzqgd_llp = new LayoutParams(-1, 0, 0.608f);
        addView(mOption2, dzqgd_llp);
        SignatureButtonBar mGdBtn = new SignatureButtonBar(context);
        // The send bar starts disabled; this builder never enables it.
        mGdBtn.setEnabled(false);
        mGdBtn.setButtonText("发送");
        // The bar supplies its own layout params, so its height is not set here.
        addView(mGdBtn, mGdBtn.getButtonParams());
        TextView mOptio = new TextView(context);
        LayoutParams mLp = new LayoutParams(-1, 0, 4.896f);
        addView(mOptio, mLp);
    }
}
