/*
 * Builds ColorStateList objects that map pressed, selected and disabled states to colors, with
 * shorter helpers that reuse one color for pressed and selected.
 */
package com.chinaums.mpos;

import android.content.res.ColorStateList;

/**
 * 颜色状态列表
 */
public class ColorStateLists {
	public static ColorStateList createDefaultColorStates(int actived, int normal) {
		return createColorStates(actived, 0xFFD9D9D9, normal);
	}
	
	public static ColorStateList createColorStates(int actived, int disabled, int normal) {
		return createColorStateList(actived, actived, disabled, normal);
	}
	
	public static ColorStateList createColorStateList(int pressed, int selected, int disabled, int _default) {
		int[] colors = new int[]{pressed, selected, disabled, _default};
		// States are matched in order and the first hit wins, so a selected and disabled view
		// shows the selected color; the empty set must stay last as the fallback.
		int[][] states = new int[][] {
			new int[] {android.R.attr.state_pressed},
			new int[] {android.R.attr.state_selected},  
			new int[] {-android.R.attr.state_enabled},
			new int[] {}
		};  
		ColorStateList colorList = new ColorStateList(states, colors);
		return colorList;
	}
}
