/*
 * Parses a collection summary reply once the base class has checked the response. The body's
 * totals and per-channel breakdown are read into fields and a CollectInfo list. Any parse failure
 * marks the response failed, with status "002" and an empty message. Several getters are aliases
 * over the same two totals and the list.
 */
package com.ec2.yspay.response;

import java.util.ArrayList;
import java.util.List;

import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.data.entity.CollectInfo;
import com.ec2.yspay.data.request.Param;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailResponse extends BaseResponse2 {

	private String totalAmount;	
	private String totalItems;
	private List<CollectInfo> collectInfos;
	
	public DetailResponse() {
		super();	
		collectInfos = new ArrayList<CollectInfo>();
	}

	@Override
	public boolean parse(Param param) {
		
		// When isSuccess() is false, the base result is returned unchanged and the body is not
		// read.
		boolean success = parseResponse(param);
		if (isSuccess()) {
			try {
				// Cleared first, so calling parse again replaces the entries instead of appending
				// to them.
				collectInfos.clear();
				String body = getRawBody();
				JSONObject jsonObj = new JSONObject(body);
				
				totalAmount = jsonObj.getString("totalAmount");
				double amount = Double.valueOf(totalAmount);
				// Totals above 100000 are divided by 10000 and rounded through
				// AppUtils.roundAmount, so "250000" becomes the rounded form of 25.0; smaller
				// totals keep the server's string.
				if (amount > 100000) {
					totalAmount = AppUtils.roundAmount(amount / 10000) + "";
				}
				totalItems = jsonObj.getString("totalItems");
				
				JSONArray arry =jsonObj.getJSONArray("collectInfos");  
				if (arry!=null) {  
				      for (int i=0;i<arry.length();i++){  
				        // An element that is not a JSON object raises a ClassCastException, which
				        // the catch below treats as a failed parse.
				        JSONObject jsonObject = (JSONObject)arry.opt(i);  
				        String rate = jsonObject.getString("amountRate");
				        String channelType = jsonObject.getString("channelType");
				        String itemAmount = jsonObject.getString("totalAmount");
				        String items = jsonObject.getString("totalItems");
				        CollectInfo item = new CollectInfo(rate, channelType, itemAmount, items);
				      this.collectInfos.add(item);
				      }  
				}
				success = true;
				
				
			} catch (Exception e) {
				// Reached for missing keys, a non-numeric totalAmount or malformed JSON alike.
				e.printStackTrace();
				setSuccess(false);
				setStatusCode("002");
				setMessage("");
				success = false;
			}
		}
		return success;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public String getTotalItems() {
		return totalItems;
	}

	public List<CollectInfo> getCollectInfos() {
		return collectInfos;
	}

	public List<CollectInfo> getItems() {
		return collectInfos;
	}

	public String getTotalMoney() {
		return totalAmount;
	}

	public String getTotalCount() {
		return totalItems;
	}
	
	
}
