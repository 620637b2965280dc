/*
 * Collects OrderItem2 entries from the objList array nested inside pageInfo of an accepted reply.
 * A missing pageInfo, objList or order key makes the whole parse fail with status and message
 * reset, though orders added before the error remain.
 */
package com.ec2.yspay.response;

import com.ec2.yspay.data.entity.OrderItem2;
import com.ec2.yspay.data.request.Param;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderListResponse extends BaseResponse2 {
	private List<OrderItem2> orders=new ArrayList<OrderItem2>();
	
	public boolean parse(Param  param) {
		boolean success = parseResponse(param);
		if(isSuccess()) {
			try {				
				String text = getRawBody();			
				
				JSONObject obj = new JSONObject(text);	
				// getJSONObject and getJSONArray throw when their key is absent, so both levels
				// must be present.
				JSONArray Arr = obj.getJSONObject("pageInfo").getJSONArray(
						"objList");

				if (null != Arr) {
					for (int i = 0; i <Arr.length(); i++) {
						JSONObject item = (JSONObject) Arr.opt(i);

						String orderPrice=item.getString("amount");
						String orderChanel=item.getString("channelType");
						String orderNo=item.getString("orderNo");
						String orderTime=item.getString("orderTime");
						// No state is read from the item; every order gets this fixed value.
						String orderState="";
						OrderItem2 orderItem2=new OrderItem2(orderPrice,orderChanel,orderNo,orderTime,orderState);
						orders.add(orderItem2);
					}
				}		
				success = true;
			} catch (Exception e) {
				e.printStackTrace();
				setSuccess(false);
				setStatusCode("002");
				setMessage("");
				success = false;
			}
		}
	
		
		return success;
	}
	
	public List<OrderItem2> getOrders() {
		return orders;
	}

	
}
