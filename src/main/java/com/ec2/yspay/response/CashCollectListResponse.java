/*
 * Builds a list of Ticket entries from the cashSets array and stores totalAmount as text, running
 * only after BaseResponse2 has accepted the reply. A missing key or a non-numeric amount or status
 * stops the loop, marks the response failed and resets status and message. Tickets added before
 * the error stay in the list.
 */
package com.ec2.yspay.response;

import com.ec2.yspay.data.entity.Ticket;
import com.ec2.yspay.data.request.Param;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CashCollectListResponse extends BaseResponse2 {
	private List<Ticket> cashSets=new ArrayList<Ticket>();
	private String totalAmount;;
	
	public boolean parse(Param  param) {
		boolean success = parseResponse(param);
		if(isSuccess()) {
			try {				
				String text = getRawBody();			
				
				JSONObject obj = new JSONObject(text);	
				totalAmount = obj.getString("totalAmount");				
				JSONArray Arr = obj.getJSONArray("cashSets");
				if (null != Arr) {
					for (int i = 0; i <Arr.length(); i++) {
						JSONObject item = (JSONObject) Arr.opt(i);
						
						String date=item.getString("clearDate");
						// getLong and getInt throw when the value is absent or cannot be read as a
						// number.
						long amountAll=item.getLong("alreadyClear");
						long amountStay=item.getLong("notClear");
						int state=item.getInt("status");
                       
						Ticket cash=new Ticket(amountAll, amountStay, date, state);
						cashSets.add(cash);
					}
				}		
				success = true;
			} catch (Exception e) {
				e.printStackTrace();
				setSuccess(false);
				setStatusCode("");
				setMessage("");
				success = false;
			}
		}
	
		
		return success;
	}
	
	public List<Ticket> getCashSets() {
		return cashSets;
	}

	public String getTotalAmount() {
		return totalAmount;
	}
}
