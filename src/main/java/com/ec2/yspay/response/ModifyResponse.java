/*
 * Its result is just BaseResponse2's status and result-code check; no body fields are read.
 */
package com.ec2.yspay.response;

import com.ec2.yspay.data.request.Param;

public class ModifyResponse extends BaseResponse2 {

	public boolean parse(Param  param) {
		boolean success = parseResponse(param);
		
		if( isSuccess() ) {
		}
		
		return success;
	}
	
}
