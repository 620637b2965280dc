/*
 * Builds a LinearLayout whose first child is a header view chosen by AppConfig.debugEnabled, then
 * passes the screen density to the subclass.
 */
package com.chinaums.mpos;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class BaseLinearLayout extends LinearLayout {
	protected BaseRelativeLayout contentView;
	
	public BaseLinearLayout(Context context) {
		super(context);
		float density = context.getResources().getDisplayMetrics().density;
		// Runs before onDensityChanged, so subclass code there can rely on contentView already
		// being added.
		initContentView(context, density);
		onDensityChanged(density);
	}

	public BaseLinearLayout(Context context, float density) {
		super(context);
		initContentView(context, density);
		onDensityChanged(density);
	}
	
	private void initContentView(Context context, float density) {
		if(AppConfig.debugEnabled)
			contentView = new HeaderBarView(context);
		else
			contentView = new TitleBarView(context);
		addView(contentView);
	}
	
	public abstract void onDensityChanged(float density);
}
