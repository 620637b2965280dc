package com.chinaums.mpos;

import android.content.Context;

/**
 * 随UmsMposContext初始化和销毁的模块
 */
public interface Lifecycle {

	void init(Context context);

	void release();
}
