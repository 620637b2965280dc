/*
 * Builds, in code, the page for choosing what to do with a purchase slip. A white center column
 * holds a three-way choice bar (do not send, send, print), a phone number field with a delete
 * icon, and a send bar that starts disabled. onDensityChanged does all the work: it sets up the
 * root, creates every view and, only at the end, places the center column between two side spacers
 * and adds it to the root. No view is kept in a field, so the views carry tags such as
 * btn_sign_send and dzqgd_msg for later lookup.
 */
package com.chinaums.mpos;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.mpos.resources.ImageResManager;
import com.chinaums.mpos.view.ClearEditText;

public class SendSignOrderPage extends BaseLinearLayout {
    public SendSignOrderPage(Context context) {
        super(context);
    }

    @Override
    public void onDensityChanged(float scale) {
        Context ctx = SendSignOrderPage.this.getContext();
        // This is the center column's weight. With the two side spacers at 4.36 each, the center
        // gets 11.76/20.48, about 57% of the width.
        float weight = 11.76f;
        float weight_left = 4.36f;
        // 根布局
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.setLayoutParams(params);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundColor(Color.parseColor("#F3F3F3"));

        LinearLayout ll_horizental_content = new LinearLayout(ctx);
        ll_horizental_content.setTag("ll_content");
        ll_horizental_content.setOrientation(LinearLayout.HORIZONTAL);
        // The band has zero height and weight 13.52. It is the only child this method adds to the
        // vertical root, so it takes all of the root's height.
        LinearLayout.LayoutParams params_horizental_content = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 0, 13.52f);

        /**左右空白位 **/
        TextView tv_blank2 = new TextView(ctx);
        TextView tv_blank = new TextView(ctx);
        // One params object serves both side spacers. addView keeps the object itself, so editing
        // it later would resize both spacers.
        LinearLayout.LayoutParams params_left = new LinearLayout.LayoutParams(
                0, LayoutParams.MATCH_PARENT, weight_left);
        LinearLayout.LayoutParams params_small_content = new LinearLayout.LayoutParams(
                0, LayoutParams.MATCH_PARENT, weight);
        /** 中间容器 **/
        LinearLayout ll_small_content = new LinearLayout(ctx);
        ll_small_content.setOrientation(LinearLayout.VERTICAL);
        ll_small_content.setBackgroundColor(Color.WHITE);
        // This ScreenDimens value is used as the pixel text size for the three buttons and the
        // phone field alike.
        float buttonHeight = ScreenDimens.getInstance().getButtonHeightSmall();
        LinearLayout ll_bars = new LinearLayout(ctx);
        ll_bars.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams ll_bars_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 2.47f);

        // 发送用按钮
        Button btn_unsend = new Button(ctx);
        btn_unsend.setTag("btn_sign_unsend");
        btn_unsend.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonHeight);
        // The three buttons get the same text colors and backgrounds, built from the same colors.
        // Each button calls DrawableFactory separately, so no background drawable instance is
        // shared between them.
        ColorStateList textColor = ColorStateLists.createDefaultColorStates(Color.WHITE, 0xFFA2A2A2);
        btn_unsend.setTextColor(textColor);
        ViewUtil.setBackground(btn_unsend, (DrawableFactory.createColorStateDrawable(0xFFE5804D, Color.WHITE)));
        btn_unsend.setText("不发送签购单");
        Button btn_send = new Button(ctx);
        btn_send.setTag("btn_sign_send");
        btn_send.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonHeight);
        btn_send.setTextColor(ColorStateLists.createDefaultColorStates(Color.WHITE, 0xFFA2A2A2));
        ViewUtil.setBackground(btn_send, (DrawableFactory.createColorStateDrawable(0xFFE5804D, Color.WHITE)));
        btn_send.setText("发送签购单");
        Button btn_print = new Button(ctx);
        btn_print.setTag("btn_sign_print");
        btn_print.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonHeight);
        btn_print.setTextColor(ColorStateLists.createDefaultColorStates(Color.WHITE, 0xFFA2A2A2));
        ViewUtil.setBackground(btn_print, (DrawableFactory.createColorStateDrawable(0xFFE5804D, Color.WHITE)));
        btn_print.setText("打印签购单");

        // 中间分割线
        TextView tv_line_left = new TextView(ctx);
        tv_line_left.setBackgroundColor(0xFFCFD6D6);
        tv_line_left.setTag("line_left");
        TextView tv_line_right = new TextView(ctx);
        tv_line_right.setBackgroundColor(0xFFCFD6D6);
        tv_line_right.setTag("line_right");

        // All three buttons share this zero-width, weight-1 params object, so they split the bar
        // width equally after the two 1 px separators take their share.
        LinearLayout.LayoutParams params_single_btn = new LinearLayout.LayoutParams(0,
                LayoutParams.MATCH_PARENT, 1.0f);
        // The separators are 1 px wide and fill the bar height, inset 10 dp at top and bottom, so
        // they stop 20 dp short of the bar's full height.
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
        lineParams.topMargin = DensityUtil.dip2px(ctx, 10f);
        lineParams.bottomMargin = DensityUtil.dip2px(ctx, 10f);

        ll_bars.addView(btn_unsend, params_single_btn);
        ll_bars.addView(tv_line_left, lineParams);
        ll_bars.addView(btn_send, params_single_btn);
        ll_bars.addView(tv_line_right, lineParams);
        ll_bars.addView(btn_print, params_single_btn);

        // The choice bar takes 2.47 parts of the center column's weighted height. The spacers and
        // phone area below take 0.46, 1.57, 1.55 and 5.79 parts, while the 1 dp line and the send
        // bar use fixed params.
        ll_small_content.addView(ll_bars, ll_bars_params);

        // 下边分割线
        TextView tv_single = new TextView(ctx);
        // This 1 dp params object is reused for the line under the bar and for both lines around
        // the phone field, so all three stay the same thickness.
        LinearLayout.LayoutParams bottom_line_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(ctx, 1f));
        tv_single.setBackgroundColor(0xFFCFD6D6);
        ll_small_content.addView(tv_single, bottom_line_params);

        TextView tv_blank_middle = new TextView(ctx);
        LinearLayout.LayoutParams param_tv_blank_middle = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 0, 0.46f);
        ll_small_content.addView(tv_blank_middle, param_tv_blank_middle);

        // 手机号输入区域
        LinearLayout ll_msg = new LinearLayout(ctx);
        ll_msg.setOrientation(LinearLayout.VERTICAL);
        ll_msg.setTag("dzqgd_rl_msg");
        // The phone area gets weight 1.57 and stacks a 1 dp line, the field with weight 1.0, and
        // another 1 dp line, so the field takes whatever height the two lines leave.
        LinearLayout.LayoutParams ll_msg_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.57f);
        // 手机号码
        // 上分割线
        TextView tv_line_top = new TextView(ctx);
        tv_line_top.setBackgroundColor(0xFFCFD6D6);
        TextView tv_line_bottom = new TextView(ctx);
        tv_line_bottom.setBackgroundColor(0xFFCFD6D6);
        ClearEditText msg = new ClearEditText(ctx);
        msg.setTag("dzqgd_msg");
        LinearLayout.LayoutParams params_et = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 0, 1.0f);
        params_et.gravity = Gravity.CENTER;
        msg.setPadding(DensityUtil.dip2px(ctx, 15f), 0, DensityUtil.dip2px(ctx, 15f), 0);
        msg.setBackgroundColor(Color.WHITE);
        msg.setCompoundDrawablePadding(DensityUtil.dip2px(ctx, 14f));
        Drawable drawable_delete = ImageResManager.getInstance().getDrawableFormSrc("icon_delete.png");
        // setCompoundDrawables uses the drawable's existing bounds rather than its intrinsic size.
        // The delete icon therefore appears at whatever bounds getDrawableFormSrc gave it, 14 dp
        // from the text.
        msg.setCompoundDrawables(null, null, drawable_delete, null);
        msg.setGravity(Gravity.CENTER);
        msg.setHint("请输入接收此签购单的手机号");
        // TYPE_CLASS_NUMBER brings up a numeric keyboard for the phone number; no length or format
        // check is made here.
        msg.setInputType(InputType.TYPE_CLASS_NUMBER);
        msg.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonHeight);
        msg.setTextColor(Color.parseColor("#6b6b6b"));
        msg.setHintTextColor(Color.parseColor("#c6c6c6"));
        // 下分割线

        ll_msg.addView(tv_line_top, bottom_line_params);
        ll_msg.addView(msg, params_et);
        ll_msg.addView(tv_line_bottom, bottom_line_params);
        ll_small_content.addView(ll_msg, ll_msg_params);

        TextView tv_blank_end = new TextView(ctx);
        LinearLayout.LayoutParams end_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.55f);
        ll_small_content.addView(tv_blank_end, end_params);

        // 发送按钮
        SignatureButtonBar btn_container = new SignatureButtonBar(ctx);
        // The send bar starts disabled and nothing here enables it. It is added with the params it
        // supplies through getButtonParams rather than with a weight chosen here.
        btn_container.setEnabled(false);
        btn_container.setButtonText("发送");
        ll_small_content.addView(btn_container, btn_container.getButtonParams());

        TextView tv_blank_send = new TextView(ctx);
        LinearLayout.LayoutParams last_params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 5.79f);
        ll_small_content.addView(tv_blank_send, last_params);

        /** 添加布局 **/
        ll_horizental_content.addView(tv_blank, params_left);
        ll_horizental_content.addView(ll_small_content, params_small_content);
        ll_horizental_content.addView(tv_blank2, params_left);
        this.addView(ll_horizental_content, params_horizental_content);
    }

}
