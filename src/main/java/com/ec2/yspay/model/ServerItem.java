package com.ec2.yspay.model;

/**
 * 支付通道（通道类型、是否开通、名称）
 */
public class ServerItem {

	private String channelType;
	private String state;
	private String name;

	public ServerItem(String channelType, String state, String name) {
		this.channelType = channelType;
		this.state = state;
		this.name = name;
	}

	public String getChannelType() {
		return channelType;
	}

	public String getName() {
		return name;
	}

	public String getState() {
		return state;
	}
}
