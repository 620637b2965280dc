/*
 * Maps the payment method codes 1001 to 1006 to display names and drawable resources, and also
 * serves as a Serializable record of one method with id, name, type and extra. The static lookups
 * take the code as an int or as a numeric string, while the instance lookups use the record's own
 * id. Unknown codes give 0 or an empty string.
 */
package com.ec2.yspay.model;

import com.ec2.yspay.R;

import java.io.Serializable;

public class PaymentMethod implements Serializable {
	
	/**
	 * Holds one of the same codes the static lookups use; getIconRes and getIcon120 switch on it.
	 */
	private int id;
	private String name;
	private int type;
	private String extra;
	
	/**
	 * Returns 0 for codes outside 1001 to 1006. Android never uses 0 as a valid resource id, so
	 * callers must check for it before using the result.
	 */
	public static int getColorIcon144(int code) {
		int resId = 0;
		switch (code) {
		case 1001:
			resId = R.drawable.zhifubao_color_144_144;
			break;
		case 1002:
			resId = R.drawable.weixin_color_144_144;
			break;
		case 1003:
			resId = R.drawable.yizhifu_color_144_144;
			break;
		case 1004:
			resId = R.drawable.xianjin_color_144_144;
			break;
		case 1005:
			resId = R.drawable.yinhangka_color_144_144;
			break;
		case 1006:
			resId = R.drawable.baiduqianbao_color_144_144;
			break;
		default:
			break;
		}
		return resId;
	}
	
	public static int getGrayIcon144(int code) {
		int resId = 0;
		switch (code) {
		case 1001:
			resId = R.drawable.zhifubao_gray_144_144;
			break;
		case 1002:
			resId = R.drawable.weixin_gray_144_144;
			break;
		case 1003:
			resId = R.drawable.yizhifu_gray_144_144;
			break;
		case 1004:
			resId = R.drawable.xianjin_color_144_144;
			break;
		case 1005:
			resId = R.drawable.yinhangka_gray_144_144;
			break;
		case 1006:
			resId = R.drawable.baiduqianbao_gray_144_144;
			break;
		default:
			break;
		}
		return resId;
	}
	/**
	 * Uses the same code-to-name table as getNameById, but takes an int code.
	 */
	public static String getNameByCode(int code) {
		String resId = "";
		switch (code) {
		case 1001:
			resId = "支付宝";
			break;
		case 1002:
			resId = "微信支付";
			break;
		case 1003:
			resId = "翼支付";
			break;
		case 1004:
			resId = "现金";
			break;
		case 1005:
			resId = "银行卡";
			break;
		case 1006:
			resId = "百度钱包";
			break;
		default:
			break;
		}
		return resId;
	}
	
	public static String getNameById(String id) {
		String name = "";
		// Integer.valueOf throws NumberFormatException for a null or non-numeric id instead of
		// falling through to the default empty name.
		switch (Integer.valueOf(id)) {
		case 1001:
			name = "支付宝";
			break;
		case 1002:
			name = "微信支付";
			break;
		case 1003:
			name = "翼支付";
			break;
		case 1004:
			name = "现金";
			break;
		case 1005:
			name = "银行卡";
			break;
		case 1006:
			name = "百度钱包";
			break;
		default:
			break;
		}
		return name;
	}
	
	/**
	 * Gives the same icons as getIconRes, but chooses them from a string code instead of the
	 * instance id.
	 */
	public static int getIcon96(String id) {
		int intId = Integer.valueOf(id);
		int icon = 0;
		switch (intId) {
		case 1001:
			icon = R.drawable.zhifubao_96_96;
			break;
		case 1002:
			icon = R.drawable.weixin_96_96;
			break;
		case 1003:
			icon = R.drawable.yizhifu_96_96;
			break;
		case 1004:
			icon = R.drawable.xianjin_96_96;
			break;
		case 1005:
			icon = R.drawable.yinhangka_96_96;
			break;
		case 1006:
			icon = R.drawable.baiduqianbao_96_96;
			break;
		default:
			break;
		}
		return icon;
	}
	/**
	 * Uses the same code-to-icon mapping as getIcon96 but with the _72_72 drawables; a non-numeric
	 * id throws before the switch is reached.
	 */
	public static int getIcon72(String id) {
		int intId = Integer.valueOf(id);
		int icon = 0;
		switch (intId) {
		case 1001:
			icon = R.drawable.zhifubao_72_72;
			break;
		case 1002:
			icon = R.drawable.weixin_72_72;
			break;
		case 1003:
			icon = R.drawable.yizhifu_72_72;
			break;
		case 1004:
			icon = R.drawable.xianjin_72_72;
			break;
		case 1005:
			icon = R.drawable.yinhangka_72_72;
			break;
		case 1006:
			icon = R.drawable.baiduqianbao_72_72;
			break;
		default:
			break;
		}
		return icon;
	}
	public int getId() {
		return id;
	}
	
	public String getName() {
		return name;
	}
	
	public int getType() {
		return type;
	}
	
	public String getExtra() {
		return extra;
	}
	
	public PaymentMethod(int id, String name, int type) {
		this.id = id;
		this.name = name;
		this.type = type;
	}
	
	/**
	 * Only this constructor sets extra; the other two leave it null.
	 */
	public PaymentMethod(int id, String name, int type, String extra) {
		this.id = id;
		this.name = name;
		this.type = type;
		this.extra = extra;
	}
	
	public PaymentMethod() {
	}
	
	/**
	 * 已有支付方式对应的图标
	 */
	public int getIconRes() {
		int resid = 0;
		switch (id) {
		case 1001:
			resid = R.drawable.zhifubao_96_96;
			break;
		case 1002:
			resid = R.drawable.weixin_96_96;
			break;
		case 1003:
			resid = R.drawable.yizhifu_96_96;
			break;
		case 1004:
			resid = R.drawable.xianjin_96_96;
			break;
		case 1005:
			resid = R.drawable.yinhangka_96_96;
			break;
		case 1006:
			resid = R.drawable.baiduqianbao_96_96;
			break;
		default:
			break;
		}
		return resid;
	}
	
	
	/**
	 * Only codes 1001, 1002, 1003 and 1006 have an entry here; 1004, 1005 and unknown ids return
	 * 0.
	 */
	public int getIcon120() {
		int resid = 0;
		switch (id) {
		case 1001:
			resid = R.drawable.zhifubao_120_120;
			break;
		case 1002:
			resid = R.drawable.weixinzhifu_120_120;
			break;
		case 1003:
			resid = R.drawable.yizhifu_120_120;
			break;
		case 1006:
			resid = R.drawable.baoduqianbao_120_120;
			break;
		default:
			break;
		}
		return resid;
	}
}
