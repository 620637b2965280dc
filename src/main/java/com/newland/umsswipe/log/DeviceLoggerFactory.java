package com.newland.umsswipe.log;

import android.util.Log;

/**
 * 
 * 设备日志工厂类
 * 此类用于获取设备日志记录对象实例<br>
 * 
 * <pre>
 * 调用方法如下:
 * </pre>
 * 
 * <pre>
 * {
 * 	&#064;code
 * 	private static MyDeviceLogger logger = DeviceLoggerFactory
 * 			.getLogger(SimplePosDevice.class);
 * 	// 或
 * 	private static MyDeviceLogger logger = DeviceLoggerFactory
 * 			.getLogger(&quot;SimplePosDevice.class&quot;);
 * 
 * }
 * </pre>
 * 
 */
public class DeviceLoggerFactory {
	/**
	 * 获取逻辑对象示例
	 * 
	 * @param clazz
	 *            获取针对指定类型的日志记录器示例对象，具体的输出格式取决于底层实现
	 * @return MyDeviceLogger 逻辑对象
	 */
	public static final MyDeviceLogger getLogger(Class clazz) {
		// Uses the fully qualified class name as the log tag.
		return getLogger(clazz.getName());
	}

	/**
	 * 获取逻辑对象示例
	 * 
	 * @param name
	 *            指定日志记录器输出名称
	 * @return MyDeviceLogger 逻辑对象
	 */
	public static final MyDeviceLogger getLogger(final String name) {

		// Builds a new logger on every call, with the given name as its Android log tag.
		return new MyDeviceLogger() {

			final String loggerName;
			private String tag;
			{
				this.loggerName = name;
				this.tag = this.loggerName;
			}

			public void info(String param) {
				Log.i(tag, param);
			}

			public void info(String param, Throwable throwable) {
				Log.i(tag, param, throwable);
			}

			public void error(String param) {
				Log.e(tag, param);
			}

			public void error(String param, Throwable throwable) {
				Log.e(tag, param, throwable);
			}

			public void warn(String param) {
				Log.w(tag, param);
			}

			public void warn(String param, Throwable throwable) {
				Log.w(tag, param, throwable);
			}

			public void debug(String param) {
				// Debug output goes to the info level, and only while RunningModel.isDebugEnabled
				// is set. The flag is read on each call, so changing it at runtime takes effect.
				if (RunningModel.isDebugEnabled)
					Log.i(tag, param);
			}

			public void debug(String param, Throwable throwable) {
				if (RunningModel.isDebugEnabled)
					Log.i(tag, param, throwable);
			}
		};
	}
}
