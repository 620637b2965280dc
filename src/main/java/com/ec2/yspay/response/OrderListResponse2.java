/*
 * Collects the order list from the pageInfo.objList array of a successful response. For each
 * element it builds one OrderItem from five string keys and appends it to orders.
 */
package com.ec2.yspay.response;

import com.ec2.yspay.data.entity.OrderItem;
import com.ec2.yspay.data.request.Param;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderListResponse2 extends BaseResponse2 {
	
	private List<OrderItem> orders = new ArrayList<OrderItem>();

	@Override
	public boolean parse(Param param) {
		// The value from parseResponse is dropped. parse returns isSuccess() at the end, and the
		// catch sets that to false on any read error.
		parseResponse(param);
		boolean isSuccess = isSuccess();

		try {
			// 只有当返回数据正确时才进行数据解析
			if (isSuccess) {
				String rawBody = getRawBody();
				JSONObject json = new JSONObject(rawBody);
				
				json = json.getJSONObject("pageInfo");
				JSONArray jsonArray = json.getJSONArray("objList");
				
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						// An element that is not a JSON object fails the cast and ends parsing,
						// but items added before it stay in orders. orders is never cleared here,
						// so repeated parse calls append to it.
						JSONObject object = (JSONObject)jsonArray.opt(i);
						final String amount = object.getString("amount");
						final String channelType = object.getString("channelType");
						final String orderNo = object.getString("orderNo");
						final String status = object.getString("status");
						final String orderTime = object.getString("orderTime");
						
						OrderItem orderItem = new OrderItem(amount, channelType, orderNo, status, orderTime);
						orders.add(orderItem);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

			setSuccess(false);
			setStatusCode("002");
			setMessage("解析失败");
		}
		
		return isSuccess();
	}

	public List<OrderItem> getOrders() {
		return orders;
	}

}
