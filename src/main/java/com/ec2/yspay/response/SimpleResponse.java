/*
 * Accepts a reply with no body fields. It returns true whenever isSuccess() holds and otherwise
 * returns parseResponse's result.
 */
package com.ec2.yspay.response;

import com.ec2.yspay.data.request.Param;

public class SimpleResponse extends BaseResponse2 {
	
	
	public SimpleResponse(){
	
	}

	@Override
	public boolean parse(Param param) {

		boolean success = parseResponse(param);
		if (isSuccess()) {
			success = true;
		}
		return success;
	}
}
