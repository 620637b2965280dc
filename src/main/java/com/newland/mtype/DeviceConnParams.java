package com.newland.mtype;

/**
 * 设备连接参数
 */
public interface DeviceConnParams {
}
