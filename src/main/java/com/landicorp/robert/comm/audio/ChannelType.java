package com.landicorp.robert.comm.audio;

/**
 * channel type
 * @hide
 *
 */
public enum ChannelType {
	/**
	 * Only TYPE_AUDIOJACK copies its parameter in AudioCommConfig.
	 */
	TYPE_AUDIOJACK,	/* 耳机通道类型 */
	TYPE_BLUETOOTH	/* 蓝牙通道类型 */
}
