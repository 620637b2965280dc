package com.ec2.yspay.response;

import com.ec2.yspay.data.entity.OrderItem2;
import com.ec2.yspay.data.request.Param;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 当日收款明细
 */
public class DayPosDetailResult extends BaseResponse2 {

	private List<OrderItem2> details = new ArrayList<OrderItem2>();

	@Override
	public boolean parse(Param param) {
		boolean success = parseResponse(param);
		if (isSuccess()) {
			try {
				JSONArray arr = new JSONObject(getRawBody()).getJSONArray("details");
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = arr.getJSONObject(i);
					details.add(new OrderItem2(obj.getString("amount"), obj.getString("payType"), obj.getString("orderId"), obj.getString("time"), obj.getString("status")));
				}
			} catch (Exception e) {
				e.printStackTrace();
				setSuccess(false);
				setStatusCode("002");
				setMessage("解析失败");
				success = false;
			}
		}
		return success;
	}

	public List<OrderItem2> getDetails() {
		return details;
	}
}
