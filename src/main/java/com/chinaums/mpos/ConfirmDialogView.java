/*
 * Builds a confirmation dialog body in code: a padded message text, a 1 dp divider and a
 * full-width confirm button, stacked vertically on a white rounded background. No fields keep the
 * message or button. Their tags msg and button are the handles for setting the message text or the
 * button's action after construction.
 */
package com.chinaums.mpos;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConfirmDialogView extends LinearLayout {

	public ConfirmDialogView(Context context) {
		super(context);
		buildLayout(context);
	}

	private void buildLayout(final Context context) {
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		setLayoutParams(lp);
		setOrientation(LinearLayout.VERTICAL);
		// One radius of 3.5 dp (7 px at density 2.0) is used for both the dialog background and
		// the button, so their curves match.
		int radius = DensityUtil.dip2px(context, 3.5F);
		ViewUtil.setBackground(this, DrawableFactory.createRoundedDrawable(Color.WHITE,
				new float[] { radius, radius, radius, radius }));

		TextView msgTV = new TextView(context);
		msgTV.setTag("msg");
		msgTV.setGravity(Gravity.CENTER);
		// The 20 dp message padding is 40 px at density 2.0; h is later reused for the button's 13
		// dp padding.
		int h = DensityUtil.dip2px(context, 20F);
		msgTV.setPadding(h, h, h, h);
		msgTV.setTextColor(Color.parseColor("#696969"));

		LayoutParams llTV = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		llTV.gravity = Gravity.CENTER;
		addView(msgTV, llTV);

		TextView splitterView = new TextView(context);
		splitterView.setBackgroundColor(0xFFCFD6D6);
		ViewGroup.LayoutParams ssLP = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(context, 1));
		addView(splitterView, ssLP);

		Button btn = new Button(context);
		btn.setTag("button");
		btn.setText("确定");
		h = DensityUtil.dip2px(context, 13F);
		btn.setPadding(h, h, h, h);
		btn.setTextColor(ColorStateLists.createDefaultColorStates(0xFFFFFFFF, 0xFF7F91B3));
		ViewUtil.setBackground(btn, DrawableFactory.createRoundedStateDrawable(
				0xFF7484A3, new float[] { 0, 0, radius, radius }, 0xFFFFFFFF, new float[] { 0, 0, radius, radius }));
		addView(btn, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
}
