package com.chinaums.mpos;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * 提示对话框，内容为ConfirmDialogView，点击“确定”关闭并执行回调
 */
public class MessageDialog2 extends Dialog implements View.OnClickListener {

	private Runnable callback;

	public MessageDialog2(Context context, String message, Runnable callback) {
		super(context);
		this.callback = callback;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		ConfirmDialogView view = new ConfirmDialogView(context);
		setContentView(view);
		setCancelable(false);
		((TextView) view.findViewWithTag("msg")).setText(message);
		view.findViewWithTag("button").setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (callback != null) {
			callback.run();
		}
	}
}
