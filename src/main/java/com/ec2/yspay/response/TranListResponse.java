/*
 * Builds AccountInfo entries from the tranInfos array of an accepted reply, one per transaction,
 * each from seven string fields. Every key is required: a missing one stops the loop, marks the
 * response failed and resets status and message, while entries already added stay in trans.
 */
package com.ec2.yspay.response;

import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.model.AccountInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TranListResponse extends BaseResponse2 {
	private List<AccountInfo> trans=new ArrayList<AccountInfo>();

	public boolean parse(Param  param) {
		boolean success = parseResponse(param);
		if(isSuccess()) {
			try {				
				String text = getRawBody();			
				
				JSONObject obj = new JSONObject(text);	
				// getJSONArray throws if tranInfos is absent, and the catch treats that like any
				// other body error.
				JSONArray Arr = obj.getJSONArray("tranInfos");
				for (int i = 0; i <Arr.length(); i++) {
					JSONObject item = (JSONObject) Arr.opt(i);
					
					String order_id=item.getString("order_id");
					String order_time=item.getString("order_time");
					String account=item.getString("account");
					String remark=item.getString("remark");
					String transaction_id=item.getString("transaction_id");
					String channelType=item.getString("channelType");
					String amount=item.getString("amount");
					AccountInfo accountInfo=new AccountInfo(order_id, order_time, account, remark, transaction_id, channelType);
					// The transaction amount is stored through setBankName.
					accountInfo.setBankName(amount);
					trans.add(accountInfo);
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
	
	public List<AccountInfo> getTrans() {
		return trans;
	}


}
