package com.ec2.yspay.response;

import com.ec2.yspay.data.entity.CollectInfo;
import com.ec2.yspay.data.entity.OrderItem2;
import com.ec2.yspay.data.request.Param;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 报表明细：总金额、总笔数、按支付方式汇总、交易明细
 */
public class ReportDetailResult extends BaseResponse2 {

	private String totalAmount;
	private String totalItems;
	private List<CollectInfo> items = new ArrayList<CollectInfo>();
	private List<OrderItem2> details = new ArrayList<OrderItem2>();

	@Override
	public boolean parse(Param param) {
		boolean success = parseResponse(param);
		if (isSuccess()) {
			try {
				JSONObject json = new JSONObject(getRawBody());
				totalAmount = json.getString("totalAmount");
				totalItems = json.getString("totalItems");
				JSONArray arr = json.getJSONArray("collectInfos");
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = arr.getJSONObject(i);
					items.add(new CollectInfo(obj.getString("amountRate"), obj.getString("channelType"),
							obj.getString("totalAmount"), obj.getString("totalItems")));
				}
				arr = json.getJSONArray("details");
				for (int i = 0; i < arr.length(); i++) {
					JSONObject obj = arr.getJSONObject(i);
					details.add(new OrderItem2(obj.getString("amount"), obj.getString("payType"), obj.getString("orderId"),
							obj.getString("time"), obj.getString("status")));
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

	public String getTotalAmount() {
		return totalAmount;
	}

	public String getTotalMoney() {
		return totalAmount;
	}

	public String getTotalItems() {
		return totalItems;
	}

	public String getTotalCount() {
		return totalItems;
	}

	public List<CollectInfo> getItems() {
		return items;
	}

	public List<OrderItem2> getDetails() {
		return details;
	}

	public List<OrderItem2> getDayAmount() {
		return details;
	}

	public List<OrderItem2> getCollectInfos() {
		return details;
	}
}
