package com.chinaums.mpos;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ViewUtil {

	/** 中国移动 */
	public static final String PHONE_PATTERN_A = "CMCC";
	/** 中国联通 */
	public static final String PHONE_PATTERN_B = "CUCC";
	/** 中国电信 */
	public static final String PHONE_PATTERN_C = "CTCC";

	public static String currentDate() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/**
	 * 金额格式化为两位小数；unit为1时金额单位是分
	 */
	public static String formatAmount(String amount, int unit) {
		if (isEmpty(amount)) {
			return "0.00";
		}
		BigDecimal value = new BigDecimal(amount.trim());
		if (unit == 1) {
			value = value.movePointLeft(2);
		}
		return value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/**
	 * 按号段判断手机号所属运营商，不是有效号码时返回空串
	 */
	public static String formatPhone(String phone) {
		String number = phone == null ? "" : phone.replace(" ", "");
		if (number.matches("^1(3[4-9]|47|5[0-27-9]|78|8[2-478]|98)\\d{8}$")) {
			return PHONE_PATTERN_A;
		}
		if (number.matches("^1(3[0-2]|45|5[56]|66|7[56]|8[56])\\d{8}$")) {
			return PHONE_PATTERN_B;
		}
		if (number.matches("^1(33|49|53|7[37]|8[019]|9[139])\\d{8}$")) {
			return PHONE_PATTERN_C;
		}
		return "";
	}

	/**
	 * 卡号只显示前6位和后4位
	 */
	public static String maskAccount(String account) {
		if (account == null || account.length() <= 10) {
			return account;
		}
		StringBuilder sb = new StringBuilder(account.substring(0, 6));
		for (int i = 10; i < account.length(); i++) {
			sb.append('*');
		}
		return sb.append(account.substring(account.length() - 4)).toString();
	}

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNonEmpty(String str) {
		return !isEmpty(str);
	}

	public static void setBackground(View view, Drawable drawable) {
		view.setBackgroundDrawable(drawable);
	}

	/** 图片按钮上加一个字：在按钮的位置叠一个文字（不接点击，点击仍落在按钮上），随按钮显示、隐藏 */
	public static void addWord(RelativeLayout parent, final View button, String word) {
		final TextView text = new TextView(parent.getContext());
		text.setText(word);
		text.setTextColor(Color.WHITE);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
		text.setGravity(Gravity.CENTER);
		parent.addView(text, new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) button.getLayoutParams()));
		button.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			public boolean onPreDraw() {
				text.setVisibility(button.getVisibility());
				return true;
			}
		});
	}
}
