/*
 * Shows a custom toast, one-off message and confirm dialogs, and a single shared loading dialog.
 * showLoadingDialog creates the loading dialog only when no live one is recorded,
 * updateDialogMessage rewrites its text, and dismissDialog closes it and clears the record so the
 * next show can create a new one.
 */
package com.chinaums.mpos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

@SuppressLint("ShowToast")
public class DialogUtils {

	/**
	 * Shared by all callers. While it is non-null and live, it stops showLoadingDialog from
	 * creating a second dialog.
	 */
	public static LoadingDialog currentDialog;

	public static void showLoadingDialog(final Context context, final String message, boolean isCancelable) {
		if (null != currentDialog) {
			try {
				// A reference whose owning activity is finishing, or whose dialog is no longer
				// shown, is dropped. An exception from this check is printed and leaves the
				// reference as it was.
				if (((Activity) currentDialog.context).isFinishing() || !currentDialog.isShowing()) {
					currentDialog = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (context == null || null != currentDialog) {
			return;
		}
		if (context instanceof Activity) {
			if (!((Activity) context).isFinishing()) {
				currentDialog = new LoadingDialog(context, message, isCancelable);
				currentDialog.show();
			}
		} else {
			currentDialog = new LoadingDialog(context, message, isCancelable);
			currentDialog.show();
		}
		
	}

	public static void dismissDialog() {
		if (null != currentDialog) {
			try {
				if(currentDialog.context instanceof Activity){
					if ((!((Activity) currentDialog.context).isFinishing()) && (currentDialog.isShowing())) {
						currentDialog.dismiss();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Cleared even when dismiss was skipped, so this dialog no longer blocks
			// showLoadingDialog.
			currentDialog = null;
		}
	}

	public static void showToast(Context context, String message) {
		Toast toast = new Toast(context);
		TextView tv = new TextView(context);
		
		int paddingTB = DensityUtil.dip2px(context, 11);
		int paddingLR = DensityUtil.dip2px(context, 18);
		int radius = DensityUtil.dip2px(context, 2);
		tv.setTextColor(Color.WHITE);
		tv.setPadding(paddingLR, paddingTB, paddingLR, paddingTB);
		// Translucent black with alpha 0xaa, with every corner rounded by 2dp converted to pixels.
		tv.setBackgroundDrawable(DrawableFactory.createRoundedDrawable(0xaa000000, new float[]{radius,radius,radius,radius}));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		tv.setLayoutParams(layoutParams);
		// 横屏字体大小
		if (PreferenceStore.getScreenWidth() > PreferenceStore.getScreenHeight()) {
			// Only a width greater than the height takes this size; a square screen takes the
			// portrait size.
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenDimens.getInstance().getPaddingLarge());
		}
		// 竖屏字体大小
		else {
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenDimens.getInstance().getCaptionTextSize());
		}
		tv.setText(message);
		toast.setView(tv);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.show();
	}
	public static void showMessageDialog(Context context, String message, Runnable callback){
		// A null context shows nothing, and these dialogs are not recorded in currentDialog.
		if(null != context){
			MessageDialog2 dialog = new MessageDialog2(context, message, callback);
			dialog.show();
		}
	}

	public static void showConfirmDialog(Context context, String message, String okString, String cancelString, Runnable okRunnable, Runnable cancelRunnable) {
		if (null != context) {
			ConfirmDialog dialog = new ConfirmDialog(context, message, false, okString, cancelString, okRunnable, cancelRunnable);
			dialog.show();
		}
	}

	/**
	 * 更新加载对话框的提示信息，errorCode不为空时追加在信息后
	 */
	public static void updateDialogMessage(Context context, String message, String errorCode) {
		if (currentDialog != null && context != null) {
			if (context instanceof Activity) {
				if (((Activity) context).isFinishing()) {
					return;
				}
			}
			StringBuilder sb = new StringBuilder();
			sb.append(message);
			// A null errorCode adds nothing, while a null message would add the text "null". For
			// example, "Reading card" with "E01" becomes "Reading cardE01", with no separator.
			sb.append(errorCode==null?"":errorCode);
			currentDialog.setMessage(sb.toString());

		}
	}
}
