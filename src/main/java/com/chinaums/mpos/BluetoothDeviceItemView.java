/*
 * Builds one list row for a Bluetooth device entirely in code: a small checkbox image followed by
 * name and address text views, all inside an inner horizontal LinearLayout. No fields keep the
 * checkbox, name or address views. Whatever fills the row after the constructor returns must find
 * them by their string tags.
 */
package com.chinaums.mpos;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.mpos.resources.ImageResManager;

public class BluetoothDeviceItemView extends LinearLayout {

	public BluetoothDeviceItemView(Context context) {
		super(context);
		buildLayout(context);
	}

	private void buildLayout(final Context context) {
		// Pixel offsets below are dp values multiplied by the screen density; at density 2.0 the
		// 10 dp top padding and the 10 dp left margin each become 20 px.
		float density = context.getResources().getDisplayMetrics().density;

		setPadding(0, (int) (10 * density), 0, 0);
		setGravity(Gravity.CENTER_VERTICAL);
		setOrientation(LinearLayout.HORIZONTAL);

		LinearLayout llMain = new LinearLayout(context);
		LinearLayout.LayoutParams llMainParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		llMain.setLayoutParams(llMainParams);
		llMain.setOrientation(LinearLayout.HORIZONTAL);

		ImageView checkBoxView = new ImageView(context);
		// No field keeps this view, so this tag string is the only handle for finding it later;
		// renaming it breaks any lookup by that tag.
		checkBoxView.setTag("bluetoothCheckBox");
		LinearLayout.LayoutParams checkboxViewParams = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(context, 18), DensityUtil.dip2px(context, 18));
		checkBoxView.setScaleType(ScaleType.FIT_XY);
		checkboxViewParams.gravity = Gravity.CENTER_VERTICAL;
		ImageResManager imageResManager = ImageResManager.getInstance();
		Drawable trueDrawable = new BitmapDrawable(
				imageResManager.getBitmapFromMemCache("brush_checkbox_true.png"));
		Drawable falseDrawable = new BitmapDrawable(
				imageResManager.getBitmapFromMemCache("brush_checkbox_false.png"));
		// The two cached bitmaps are combined into one state drawable, so the image shown follows
		// the view's state instead of being swapped by hand.
		checkBoxView.setImageDrawable(DrawableFactory.createStateDrawable(trueDrawable,
				falseDrawable));
		checkBoxView.setPressed(false);
		// Clickable and focusable are switched off so the image takes no touches or focus of its
		// own.
		checkBoxView.setClickable(false);
		checkBoxView.setFocusable(false);
		llMain.addView(checkBoxView, checkboxViewParams);

		LinearLayout llRight = new LinearLayout(context);
		LinearLayout.LayoutParams llRightParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		llRightParams.leftMargin = (int) (10 * density);
		llRight.setOrientation(LinearLayout.VERTICAL);
		llMain.addView(llRight, llRightParams);

		TextView nameView = new TextView(context);
		nameView.setTag("bluetoothName");
		nameView.setTextColor(Color.parseColor("#8a8a8a"));
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 20);
		llMain.addView(nameView);

		TextView addressView = new TextView(context);
		addressView.setTag("bluetoothaddress");
		addressView.setTextColor(Color.parseColor("#8a8a8a"));
		addressView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) 20);
		llMain.addView(addressView);

		addView(llMain);
	}
}
