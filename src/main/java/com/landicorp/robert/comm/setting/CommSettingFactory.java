/*
 * Builds a CommSetting from the given parameters or, when none are given, from the "audio" section
 * of the bundled CommParams.xml for this device. If that lookup returns null, CommSetting falls
 * back to AudioCommParam's defaults.
 */
package com.landicorp.robert.comm.setting;

import android.os.Build;

/**
 * 配置工厂方法类
 * 从配置文件中加载配置，并创建配置对象
 */
public class CommSettingFactory
{
	private static final String brand = Build.BRAND;
	private static final String model = Build.MODEL;
	private static final String manufacturer = Build.MANUFACTURER;
	// 静态方法
	// 获得设置对象，param为null时从配置文件加载
	public static CommSetting create( AudioCommParam param  )
	{
		if( param == null )
		{
			CommParamLoader l = new CommParamLoader("audio");
			param =(AudioCommParam) l.load("com/landicorp/robert/comm/setting/CommParams.xml");
		}
		
		CommSetting setting = new CommSetting(param);
		return setting;
	}
}
