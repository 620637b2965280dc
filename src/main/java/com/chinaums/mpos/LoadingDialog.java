package com.chinaums.mpos;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

/**
 * 加载对话框，内容为LoadingView
 */
public class LoadingDialog extends Dialog {

	public Context context;

	private LoadingView view;

	public LoadingDialog(Context context, String message, boolean isCancelable) {
		super(context);
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		view = new LoadingView(context);
		setContentView(view);
		setCancelable(isCancelable);
		setCanceledOnTouchOutside(false);
		setMessage(message);
	}

	public void setMessage(String message) {
		((TextView) view.findViewWithTag("msg")).setText(message);
	}
}
