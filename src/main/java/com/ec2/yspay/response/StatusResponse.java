/*
 * Checks a status reply by deferring to parseResponse and then requiring the body to parse as
 * JSON. No values from the body are kept.
 */
package com.ec2.yspay.response;

import com.ec2.yspay.data.request.Param;

import org.json.JSONObject;

public class StatusResponse extends BaseResponse2{
	
	public StatusResponse(){
	}
	
	public boolean parse(Param param) {

		boolean success = parseResponse(param);
		if (isSuccess()) {
			try {
				
				String body = getRawBody();
				// only checks that the body is valid JSON
				new JSONObject(body);
				success = true;

			} catch (Exception e) {
				// On failure the status code and message are both cleared, not set to "002" as in
				// the other responses.
				e.printStackTrace();
				setSuccess(false);
				setStatusCode("");
				setMessage("");
				success = false;
			}
		}
		return success;
	}
	
	
	
}
