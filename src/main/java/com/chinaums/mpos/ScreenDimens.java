/*
 * Holds pixel sizes for text, buttons, padding, dialogs and layout blocks, chosen once from the
 * screen's shorter side in dip. The single shared instance is filled by initSizes, which must run
 * with a Context before any getter is used, since every field is 0 until then. initSizes first
 * sets defaults for text sizes, dialog size, button width, spacing and icon size, then one of six
 * width tiers overrides a subset, so any value a tier leaves out keeps its default. Every value
 * goes from dip to pixels through DensityUtil.dip2px.
 */
package com.chinaums.mpos;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenDimens {
	private int titleTextSize;
	private int subtitleTextSize;
	private int bodyTextSize;
	private int captionTextSize;
	private int smallTextSize;
	private int tinyTextSize;
	
	private int buttonHeightLarge;
	private int buttonHeightMedium;
	private int buttonHeightSmall;
	private int paddingLarge;
	private int paddingMedium;
	private int paddingSmall;
	
	private int dialogWidth;
	private int dialogPadding;
	private int buttonWidth;
	private int spacingLarge;
	private int spacingMedium;
	private int iconSize;
	
	private int logoWidth;
	private int logoHeight;
	private int sidebarWidth;
	private int inputHeight;
	private int keyboardHeight;
	private int dividerHeight;
	
	/**
	 * Created when the class loads; the private constructor keeps it the only instance, so an
	 * initSizes call anywhere changes the values every caller sees.
	 */
	private static ScreenDimens instance = new ScreenDimens();
	
	public static ScreenDimens getInstance() {
		return instance;
	}
	
	private ScreenDimens() {
		
	}
	
	public void initSizes(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Takes the shorter side so the same tier is picked in portrait and landscape; a 1080x1920
		// pixel screen gives 1080 before conversion.
		int minWidth = dm.widthPixels >= dm.heightPixels ? dm.heightPixels : dm.widthPixels;
		// Tiers compare this dip value, not raw pixels; a device that reports 360 here lands in
		// the 300 tier.
		minWidth = DensityUtil.px2dip(context, minWidth);
		AppLogger.log("minWidth = " + minWidth);
		
		// Defaults for the wider tiers: the 700, 550 and 450 branches never set text sizes,
		// dialogWidth or dialogPadding, so these values stand for them.
		titleTextSize = DensityUtil.dip2px(context, 24);
		subtitleTextSize = DensityUtil.dip2px(context, 22);
		bodyTextSize = DensityUtil.dip2px(context, 20);
		captionTextSize = DensityUtil.dip2px(context, 18);
		smallTextSize = DensityUtil.dip2px(context, 15);
		tinyTextSize = DensityUtil.dip2px(context, 13);
		dialogWidth = DensityUtil.dip2px(context, 280);
		dialogPadding = DensityUtil.dip2px(context, 28);
		buttonWidth = DensityUtil.dip2px(context, 52);
		spacingLarge = DensityUtil.dip2px(context, 26);
		spacingMedium = DensityUtil.dip2px(context, 30);
		iconSize = DensityUtil.dip2px(context, 20.313f);
		
		// Widths of 700 dip or more; the six layout sizes, button width, spacing, icon size,
		// button heights and paddings are all overridden.
		if (minWidth >= 700) {
			logoWidth = DensityUtil.dip2px(context, 144.75f);
			logoHeight = DensityUtil.dip2px(context, 96.75f);
			sidebarWidth = DensityUtil.dip2px(context, 90);
			inputHeight = DensityUtil.dip2px(context, 174.75f);
			keyboardHeight = DensityUtil.dip2px(context, 81.46f);
			dividerHeight = DensityUtil.dip2px(context, 30);
			
			// Replaces the 52 dip default, so getButtonWidth returns this value on these screens.
			buttonWidth = DensityUtil.dip2px(context, 90);
			
			spacingLarge = DensityUtil.dip2px(context, 45);
			spacingMedium = DensityUtil.dip2px(context, 60);
			
			iconSize = DensityUtil.dip2px(context, 40.626f);
			
			// Button heights and paddings have no defaults above, so every tier must set all six
			// or they would stay 0.
			buttonHeightLarge = DensityUtil.dip2px(context, 33);
			buttonHeightMedium = DensityUtil.dip2px(context, 30);
			buttonHeightSmall = DensityUtil.dip2px(context, 27);
			paddingLarge = DensityUtil.dip2px(context, 24);
			paddingMedium = DensityUtil.dip2px(context, 21);
			paddingSmall = DensityUtil.dip2px(context, 18);
		} else if (minWidth >= 550) {
			logoWidth = DensityUtil.dip2px(context, 115.8f);
			logoHeight = DensityUtil.dip2px(context, 73.8f);
			sidebarWidth = DensityUtil.dip2px(context, 72);
			inputHeight = DensityUtil.dip2px(context, 139.8f);
			keyboardHeight = DensityUtil.dip2px(context, 70.6f);
			dividerHeight = DensityUtil.dip2px(context, 26);
			
			buttonWidth = DensityUtil.dip2px(context, 72);
			
			spacingLarge = DensityUtil.dip2px(context, 36);
			spacingMedium = DensityUtil.dip2px(context, 45);
			
			iconSize = DensityUtil.dip2px(context, 30.467f);
	
			buttonHeightLarge = DensityUtil.dip2px(context, 26);
			buttonHeightMedium = DensityUtil.dip2px(context, 24);
			buttonHeightSmall = DensityUtil.dip2px(context, 22);
			paddingLarge = DensityUtil.dip2px(context, 20);
			paddingMedium = DensityUtil.dip2px(context, 18);
			paddingSmall = DensityUtil.dip2px(context, 16);
		} else if (minWidth >= 450) {
			logoWidth = DensityUtil.dip2px(context, 96.5f);
			logoHeight = DensityUtil.dip2px(context, 64.5f);
			sidebarWidth = DensityUtil.dip2px(context, 62);
			inputHeight = DensityUtil.dip2px(context, 116.5f);
			
			keyboardHeight = DensityUtil.dip2px(context, 70.6f);
			
			dividerHeight = DensityUtil.dip2px(context, 26);
			
			buttonWidth = DensityUtil.dip2px(context, 62);
			
			spacingLarge = DensityUtil.dip2px(context, 31);
			spacingMedium = DensityUtil.dip2px(context, 35);
			
			iconSize = DensityUtil.dip2px(context, 23.699f);
	
			buttonHeightLarge = DensityUtil.dip2px(context, 24);
			buttonHeightMedium = DensityUtil.dip2px(context, 23);
			buttonHeightSmall = DensityUtil.dip2px(context, 22);
			paddingLarge = DensityUtil.dip2px(context, 20);
			paddingMedium = DensityUtil.dip2px(context, 16);
			paddingSmall = DensityUtil.dip2px(context, 14);
		} else if (minWidth >= 400) {
			logoWidth = DensityUtil.dip2px(context, 92.64f);
			logoHeight = DensityUtil.dip2px(context, 61.92f);
			sidebarWidth = DensityUtil.dip2px(context, 57.6f);
			inputHeight = DensityUtil.dip2px(context, 111.84f);
			keyboardHeight = DensityUtil.dip2px(context, 62.45f);
			dividerHeight = DensityUtil.dip2px(context, 23);
			// Dialog width and padding shrink from the 280 and 28 dip defaults to 241 and 24.
			dialogWidth = DensityUtil.dip2px(context, 241);
			dialogPadding = DensityUtil.dip2px(context, 24);
	
			buttonHeightLarge = DensityUtil.dip2px(context, 23);
			buttonHeightMedium = DensityUtil.dip2px(context, 21);
			buttonHeightSmall = DensityUtil.dip2px(context, 19);
			paddingLarge = DensityUtil.dip2px(context, 17);
			paddingMedium = DensityUtil.dip2px(context, 15);
			paddingSmall = DensityUtil.dip2px(context, 13);
			
			titleTextSize = DensityUtil.dip2px(context, 23);
			subtitleTextSize = DensityUtil.dip2px(context, 21);
			bodyTextSize = DensityUtil.dip2px(context, 19);
			captionTextSize = DensityUtil.dip2px(context, 17);
			smallTextSize = DensityUtil.dip2px(context, 15);
			tinyTextSize = DensityUtil.dip2px(context, 13);
		} else if (minWidth >= 300) {
			logoWidth = DensityUtil.dip2px(context, 67.55f);
			logoHeight = DensityUtil.dip2px(context, 45.15f);
			sidebarWidth = DensityUtil.dip2px(context, 43.4f);
			inputHeight = DensityUtil.dip2px(context, 71.55f);
			keyboardHeight = DensityUtil.dip2px(context, 57.02f);
			dividerHeight = DensityUtil.dip2px(context, 21);
			dialogWidth = DensityUtil.dip2px(context, 203);
			dialogPadding = DensityUtil.dip2px(context, 20);
	
			buttonHeightLarge = DensityUtil.dip2px(context, 21);
			buttonHeightMedium = DensityUtil.dip2px(context, 19);
			buttonHeightSmall = DensityUtil.dip2px(context, 17);
			paddingLarge = DensityUtil.dip2px(context, 15);
			paddingMedium = DensityUtil.dip2px(context, 13);
			paddingSmall = DensityUtil.dip2px(context, 11);
			
			titleTextSize = DensityUtil.dip2px(context, 21);
			subtitleTextSize = DensityUtil.dip2px(context, 19);
			bodyTextSize = DensityUtil.dip2px(context, 17);
			captionTextSize = DensityUtil.dip2px(context, 15);
			smallTextSize = DensityUtil.dip2px(context, 13);
			tinyTextSize = DensityUtil.dip2px(context, 11);
		} else {
			logoWidth = DensityUtil.dip2px(context, 57.9f);
			logoHeight = DensityUtil.dip2px(context, 38.7f);
			sidebarWidth = DensityUtil.dip2px(context, 37.2f);
			inputHeight = DensityUtil.dip2px(context, 69.9f);
			keyboardHeight = DensityUtil.dip2px(context, 54.31f);
			dividerHeight = DensityUtil.dip2px(context, 20);
			dialogWidth = DensityUtil.dip2px(context, 181);
			dialogPadding = DensityUtil.dip2px(context, 18);
			
			buttonHeightLarge = DensityUtil.dip2px(context, 20);
			buttonHeightMedium = DensityUtil.dip2px(context, 18);
			buttonHeightSmall = DensityUtil.dip2px(context, 16);
			paddingLarge = DensityUtil.dip2px(context, 14);
			paddingMedium = DensityUtil.dip2px(context, 12);
			paddingSmall = DensityUtil.dip2px(context, 10);
			
			titleTextSize = DensityUtil.dip2px(context, 20);
			subtitleTextSize = DensityUtil.dip2px(context, 18);
			bodyTextSize = DensityUtil.dip2px(context, 16);
			captionTextSize = DensityUtil.dip2px(context, 14);
			smallTextSize = DensityUtil.dip2px(context, 12);
			tinyTextSize = DensityUtil.dip2px(context, 10);
		}
	}
	
	/**
	 * Getters return pixel values already converted by initSizes, and 0 if it has not run yet.
	 */
	public int getSubtitleTextSize() {
		return subtitleTextSize;
	}
	
	public int getBodyTextSize() {
		return bodyTextSize;
	}
	
	public int getCaptionTextSize() {
		return captionTextSize;
	}
	
	public int getSmallTextSize() {
		return smallTextSize;
	}
	
	public int getButtonHeightLarge() {
		return buttonHeightLarge;
	}
	
	public int getButtonHeightSmall() {
		return buttonHeightSmall;
	}
	
	public int getPaddingLarge() {
		return paddingLarge;
	}
	
	public int getPaddingMedium() {
		return paddingMedium;
	}
	
	public int getPaddingSmall() {
		return paddingSmall;
	}
	
	public int getDialogWidth() {
		return dialogWidth;
	}
	
	public int getDialogPadding() {
		return dialogPadding;
	}
	
	/**
	 * Overridden only by the 700, 550 and 450 tiers; narrower screens get the 52 dip default.
	 */
	public int getButtonWidth() {
		return buttonWidth;
	}
	
	public int getSpacingLarge() {
		return spacingLarge;
	}
	
	public int getSpacingMedium() {
		return spacingMedium;
	}
	
	/**
	 * The default is 20.313 dip; only the three widest tiers replace it, and the 700 tier uses
	 * exactly double, 40.626.
	 */
	public int getIconSize() {
		return iconSize;
	}
	
	public int getLogoWidth() {
		return logoWidth;
	}
	
	public int getLogoHeight() {
		return logoHeight;
	}
	
	public int getSidebarWidth() {
		return sidebarWidth;
	}
	
	public int getInputHeight() {
		return inputHeight;
	}
	
	/**
	 * Set in every tier, so unlike buttonWidth it has no shared default; the 550 and 450 tiers
	 * both use 70.6 dip.
	 */
	public int getKeyboardHeight() {
		return keyboardHeight;
	}
	
	public int getDividerHeight() {
		return dividerHeight;
	}
}
