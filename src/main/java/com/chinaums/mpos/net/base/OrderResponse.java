package com.chinaums.mpos.net.base;

/**
 * 订单类响应基类
 * 
 */
public abstract class OrderResponse extends NormalResponse {

	/**
	 * 交易订单号
	 */
	public String orderId;
	
	/**
	 * 订单生成时间
	 */
	public String orderTime;
	
	/**
	 * 备注说明
	 */
	public String memo;
}
