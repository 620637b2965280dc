/*
 * Accepts replies whose body is a top-level JSON array, which the base object parse rejects.
 */
package com.ec2.yspay.response;

import com.ec2.yspay.data.request.Param;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonArrayResponse extends BaseResponse2 {

	public boolean parse(Param  param) {
		boolean success = parseResponse(param);
		// && binds tighter than ||. param.getIndex is checked rather than statusCode because a
		// failed base parse has overwritten statusCode.
		if(isSuccess() || param.getIndex() == 200 && getRawBody().startsWith("[")) {
			try {				
				String text = getRawBody();
				JSONArray array = new JSONArray(text);
				for(int i = 0; i< array.length(); i++) {
					// The cast checks that each element is an object; any other element throws and
					// fails the parse.
					JSONObject obj =  (JSONObject) array.opt(i);
				}				
				setSuccess(true);
				setStatusCode("200");
				setMessage("");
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

}
