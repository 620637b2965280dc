/*
 * Reads the token field from an accepted reply into a private field. If the key is missing, the
 * response is marked failed and status and message are reset.
 */
package com.ec2.yspay.response;

import com.ec2.yspay.data.request.Param;

import org.json.JSONObject;

public class TokenResponse extends BaseResponse2 {
	private String token;
	public boolean parse(Param  param) {
		boolean success = parseResponse(param);
		
		if( isSuccess() ) {
			try {		
				String text = getRawBody();	
				JSONObject obj = new JSONObject(text);
			
				token = obj.getString("token");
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
	
	
}
