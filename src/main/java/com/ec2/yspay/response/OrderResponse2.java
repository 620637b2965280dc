/*
 * Stores the orderId field of an accepted reply. If that key is missing, the response is marked
 * failed and its status code and message are reset.
 */
package com.ec2.yspay.response;

import com.ec2.yspay.data.request.Param;

import org.json.JSONObject;

public class OrderResponse2 extends BaseResponse2 {
	private String orderId;
	public boolean parse(Param  param) {
		boolean success = parseResponse(param);
		
		if( isSuccess() ) {
			try {		
				String text = getRawBody();	
				JSONObject obj = new JSONObject(text);
				
				orderId = obj.getString("orderId");
				success = true;
			} catch(Exception e) {
				
				e.printStackTrace();
				setSuccess(false);
				setStatusCode("002");
				setMessage("");
		
				success = false;
			}
		}
		
		return success;
	}
	
	
	public String getOrderId() {
		return orderId;
	}
}
