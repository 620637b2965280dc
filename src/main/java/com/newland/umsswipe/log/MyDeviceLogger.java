package com.newland.umsswipe.log;

/**
 * Logging contract with four levels, each taking a message alone or with a Throwable;
 * DeviceLoggerFactory returns implementations that write to Android Log under the logger name,
 * with debug output only while RunningModel.isDebugEnabled is true.
 */
public interface MyDeviceLogger {
    /**
     * 输出一条信息
     */
    public void info(String param);

    /**
     * 输出信息以及异常堆栈信息
     */
    public void info(String param, Throwable throwable);

    /**
     * 输出一条错误信息
     */
    public void error(String param);

    /**
     * 输出一条错误信息以及异常堆栈信息
     */
    public void error(String param, Throwable throwable);

    /**
     * 输出一条警告信息
     */
    public void warn(String param);

    /**
     * 输出一条警告信息以及异常堆栈信息
     */
    public void warn(String param, Throwable throwable);

    /**
     * 输出一条调试信息
     */
    public void debug(String param);

    /**
     * 输出一条调试信息以及异常堆栈
     */
    public void debug(String param, Throwable throwable);
}
