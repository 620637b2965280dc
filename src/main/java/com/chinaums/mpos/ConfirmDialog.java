package com.chinaums.mpos;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * 确认对话框，内容为MessageDialog，“确定”“取消”各执行其回调
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

	private Runnable okRunnable;

	private Runnable cancelRunnable;

	public ConfirmDialog(Context context, String message, boolean isCancelable, String okString, String cancelString,
			Runnable okRunnable, Runnable cancelRunnable) {
		super(context);
		this.okRunnable = okRunnable;
		this.cancelRunnable = cancelRunnable;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		MessageDialog view = new MessageDialog(context);
		setContentView(view);
		setCancelable(isCancelable);
		((TextView) view.findViewWithTag("textViewS")).setText(message);
		view.findViewWithTag("scrollView").setVisibility(View.GONE);
		Button ok = (Button) view.findViewWithTag("button_ok");
		ok.setText(okString);
		ok.setOnClickListener(this);
		Button cancel = (Button) view.findViewWithTag("button_cancel");
		cancel.setText(cancelString);
		cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		Runnable task = "button_ok".equals(v.getTag()) ? okRunnable : cancelRunnable;
		if (task != null) {
			task.run();
		}
	}
}
