/*
 * Creates a UMSSwipeICC driver for a numeric id and gives it a new UMSSwipeDelegateAdaptor as its
 * delegate before returning it. Only NativeService and NewLand2BlueTooth produce a NewlandMe30Pos;
 * every other id yields a DummyDriver.
 */
package com.chinaums.umsswipe.drivers;

import android.content.Context;

import com.chinaums.umsswipe.api.UMSSwipeICC;
import com.newland.umsswipe.impl.NewlandMe30Pos;

public class UmsSwipeDriverFactory {
	public static final int Dummy = -1;
	public static final int iBoxPay = 0;
	public static final int Sunyard = 1;
	public static final int NewLand = 2;
	public static final int GJack = 3;
	public static final int NewLand2 = 4;
	public static final int NewLand2BlueTooth = 5;
	public static final int LandiumBlueTooth = 6;
	public static final int BaifuBlueTooth = 7;
	public static final int NewLand2IC = 8;
	public static final int SunyardBlueTooth = 9;
	public static final int NativeService = 10;
	public static UMSSwipeICC newDriverInstance(int id, Context context) {
		UMSSwipeICC driver;
		switch (id) {
		case NativeService:
			driver = new NewlandMe30Pos(context);
			break;
		case NewLand2BlueTooth:
			driver = new NewlandMe30Pos(context);
			break;
		// For example, id 2 (NewLand) or any unlisted value such as 42 reaches this branch.
		default:
			driver = new DummyDriver();		
		}
		driver.setUMSSwipeDelegate(new UMSSwipeDelegateAdaptor());
		return driver;
	}
}
