package com.ec2.yspay.common;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtil {
	public static void show(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String message) {
		show(context, message);
	}

	public static void showShort(Context context, String message) {
		show(context, message);
	}

	public static void showMessage(Context context, String message) {
		show(context, message);
	}

	public static void showLong(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	/** 自定义视图的提示，view 为 R.layout.toast_view */
	public static void showCustom(Context context, View view, String message) {
		((TextView) view).setText(message);
		Toast toast = new Toast(context);
		toast.setView(view);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
}
