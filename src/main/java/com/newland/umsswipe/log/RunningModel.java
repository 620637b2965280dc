package com.newland.umsswipe.log;

/**
 * 运行时模式 注意：运行期变量
 */
public class RunningModel {
	
	/**
	 * 是否进入调试模式<br>
	 * 开启时输出调试日志。<br>
	 */
	public static boolean isDebugEnabled = true;
}
