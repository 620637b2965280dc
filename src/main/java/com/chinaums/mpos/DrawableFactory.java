/*
 * Builds solid-color GradientDrawables, optionally with per-corner radii, and wraps them in
 * StateListDrawables that show one drawable for pressed, selected or checked (or disabled) states
 * and another by default. The state helpers feed createRoundedDrawable output into
 * createStateDrawable.
 */
package com.chinaums.mpos;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableFactory {
	public static GradientDrawable createRoundedDrawable(int color, float[] height) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		
		// Each of the first four values sets both radii of one corner, in GradientDrawable order
		// top-left, top-right, bottom-right, bottom-left; a null or shorter array leaves square
		// corners, and extra values are ignored.
		if(height != null && height.length >= 4) {
			drawable.setCornerRadii(new float[] {height[0], height[0], height[1], height[1],
					height[2], height[2], height[3], height[3]});
		}
		
		return drawable;
	}
	
	public static StateListDrawable createColorStateDrawable(int focus, int defaultColor) {
		// Null radii give square-cornered plain color blocks.
		GradientDrawable focusDrawable = DrawableFactory.createRoundedDrawable(focus, null);
		GradientDrawable defaultDrawable = DrawableFactory.createRoundedDrawable(defaultColor, null);
		StateListDrawable stateDrawable = DrawableFactory.createStateDrawable(focusDrawable, defaultDrawable);
		return stateDrawable;
	}
	
	public static StateListDrawable createRoundedStateDrawable(int focus, float[] focusHeight, int defaultColor,
			float[] defaultHeight) {
		GradientDrawable focusDrawable = DrawableFactory.createRoundedDrawable(focus, focusHeight);
		GradientDrawable defaultDrawable = DrawableFactory.createRoundedDrawable(defaultColor, defaultHeight);
		StateListDrawable stateDrawable = DrawableFactory.createStateDrawable(focusDrawable, defaultDrawable);
		return stateDrawable;
	}
	
	public static StateListDrawable createStateDrawable(Drawable focusDrawable, Drawable defaultDrawable) {
		StateListDrawable stateDrawable = new StateListDrawable();
		// States are tried in insertion order, so the empty catch-all set must be added last or it
		// would shadow the others.
		stateDrawable.addState(new int[] {android.R.attr.state_pressed}, focusDrawable);
		stateDrawable.addState(new int[] {android.R.attr.state_selected}, focusDrawable);
		stateDrawable.addState(new int[] {android.R.attr.state_checked}, focusDrawable);
		stateDrawable.addState(new int[] {}, defaultDrawable);
		return stateDrawable;
	}
	
	public static StateListDrawable createDisabledStateDrawable(Drawable focusDrawable,
			Drawable disableDrawable, Drawable defaultDrawable) {
		StateListDrawable stateDrawable = new StateListDrawable();
		stateDrawable.addState(new int[] {android.R.attr.state_pressed}, focusDrawable);
		stateDrawable.addState(new int[] {android.R.attr.state_selected}, focusDrawable);
		// Placed after pressed and selected, so those win over the disabled look when both apply.
		stateDrawable.addState(new int[] {-android.R.attr.state_enabled}, disableDrawable);
		stateDrawable.addState(new int[] {}, defaultDrawable);
		return stateDrawable;
	}
}
