/*
 * Reads the code_url and orderId fields of an accepted reply. A missing key marks the response
 * failed and resets status and message.
 */
package com.ec2.yspay.response;

import com.ec2.yspay.data.request.Param;

import org.json.JSONObject;

public class QrCodeResponse extends BaseResponse2 {
	private String codeUrl;
	private String orderId;
	public boolean parse(Param  param) {
		boolean success = parseResponse(param);

		if( isSuccess() ) {
			try {		
				String text = getRawBody();	
				JSONObject obj = new JSONObject(text);
				// The body key uses an underscore, unlike the camel-case orderId read next.
				codeUrl = obj.getString("code_url");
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
	
	
	public String getCodeUrl() {
		return codeUrl;
	}
	public String getOrderId() {
		return orderId;
	}


}
