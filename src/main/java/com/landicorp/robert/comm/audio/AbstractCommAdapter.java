package com.landicorp.robert.comm.audio;

/**
 * 通信适配器抽象基类
 * @hide
 */
public abstract class AbstractCommAdapter {
}
