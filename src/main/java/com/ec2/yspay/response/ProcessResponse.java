/*
 * Reads processId and status from an accepted reply as text. If either key is missing, the
 * response is marked failed and its status code and message are reset.
 */
package com.ec2.yspay.response;

import com.ec2.yspay.data.request.Param;

import org.json.JSONObject;

public class ProcessResponse extends BaseResponse2 {

	private String processId;
	/**
	 * This is a body field, separate from the HTTP statusCode kept by BaseResponse2.
	 */
	private String status;
	
	public boolean parse(Param  param) {
		boolean  success = parseResponse(param);
		
		if(isSuccess()) {
			try {				
				String text = getRawBody();
				JSONObject obj = new JSONObject(text);				
				
				processId = obj.getString("processId");
				status = obj.getString("status");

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
	
	public String getProcessId() {
		return processId;
	}

	public String getStatus() {
		return status;
	}

}
