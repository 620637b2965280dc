/*
 * Reads value and term_id from an accepted reply into value and termId. A missing key marks the
 * response failed with status and message reset.
 */
package com.ec2.yspay.response;

import com.ec2.yspay.data.request.Param;

import org.json.JSONObject;

public class ResponseData extends BaseResponse2 {

	private String value;
	private String termId;
	public boolean parse(Param  param) {
		boolean success = parseResponse(param);
		
		if( isSuccess() ) {
			try {		
				String text = getRawBody();	
				JSONObject obj = new JSONObject(text);
			
				value = obj.getString("value");
				// value is read first, so it may already be set even when this key is missing and
				// the parse fails.
				termId = obj.getString("term_id");			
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
	
	public String getValue() {
		return value;
	}
	public String getTermId() {
		return termId;
	}
}
