/*
 * Reads per-channel day and month limits from the reply's quotaLists array into LimitItem objects
 * after the base class accepts the response. A missing key or malformed element marks the response
 * failed, with status "002" and an empty message.
 */
package com.ec2.yspay.response;

import java.util.ArrayList;
import java.util.List;

import com.ec2.yspay.data.entity.LimitItem;
import com.ec2.yspay.data.request.Param;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuotaResponse extends BaseResponse2 {

	private List<LimitItem> quotas;
	
	public QuotaResponse() {
		// Built once here; parse appends to it without clearing, so each call adds its entries
		// after any earlier ones.
		quotas = new ArrayList<LimitItem>();
	}
	
	@Override
	public boolean parse(Param param) {
		
		boolean success = parseResponse(param);
		if (isSuccess()) {
			try {
				String body = getRawBody();
				JSONObject jsonObj = new JSONObject(body);
				
				JSONArray arry =jsonObj.getJSONArray("quotaLists");
				if (arry!=null) {  
				      for (int i=0;i<arry.length();i++){  
				        // Each element must be a JSON object that holds channelType, dayLimit and
				        // monthLimit, or the catch below ends the parse.
				        JSONObject jsonObject = (JSONObject)arry.opt(i);  
				        String type = jsonObject.getString("channelType");
				        String dayLimit = jsonObject.getString("dayLimit");
				        String monthLimit = jsonObject.getString("monthLimit");
				        LimitItem item = new LimitItem(type, dayLimit, monthLimit);
				        this.quotas.add(item);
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

	public List<LimitItem> getQuotas() {
		return quotas;
	}
	
	
}
