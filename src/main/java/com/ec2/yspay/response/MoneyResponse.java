/*
 * Collects ServerItem entries from the channelTypes array of an accepted reply, each built from
 * the channelType, isOpen and name strings. A missing key stops the loop and marks the response
 * failed with status and message reset, while items already added remain in channels.
 */
package com.ec2.yspay.response;

import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.model.ServerItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoneyResponse extends BaseResponse2 {
	private List<ServerItem> channels=new ArrayList<ServerItem>();

	public boolean parse(Param  param) {
		boolean success = parseResponse(param);
		if(isSuccess()) {
			try {				
				String text = getRawBody();			
				
				JSONObject obj = new JSONObject(text);	
				JSONArray Arr = obj.getJSONArray("channelTypes");
				if (null != Arr) {
					for (int i = 0; i <Arr.length(); i++) {
						JSONObject item = (JSONObject) Arr.opt(i);
						
						String channelType=item.getString("channelType");
						// isOpen is kept as the string the server sent; it is not turned into a
						// boolean.
						String isOpen=item.getString("isOpen");
						String name=item.getString("name");
						
					   ServerItem serverItem=new ServerItem(channelType, isOpen, name);
						channels.add(serverItem);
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
	
	public List<ServerItem> getChannels() {
		return channels;
	}


}
