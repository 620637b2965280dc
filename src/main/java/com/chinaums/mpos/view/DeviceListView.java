package com.chinaums.mpos.view;

import android.content.Context;
import android.widget.ListView;

/**
 * 设备列表：高度随列表项展开，不单独滚动
 */
public class DeviceListView extends ListView {

	public DeviceListView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
