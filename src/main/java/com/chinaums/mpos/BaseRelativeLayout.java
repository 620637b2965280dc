/*
 * RelativeLayout base whose subclasses build their child views in initView, called once from the
 * constructor.
 */
package com.chinaums.mpos;

import android.content.Context;
import android.widget.RelativeLayout;

public abstract class BaseRelativeLayout extends RelativeLayout {
	public BaseRelativeLayout(Context context) {
		super(context);
		initView(context);
	}
	
	public abstract void initView(Context context);
}
