/*
 * Reports only BaseResponse2's status and result-code check and reads nothing more from the body.
 */
package com.ec2.yspay.response;

import com.ec2.yspay.data.request.Param;

public class PassThroughResponse extends BaseResponse2 {

	public boolean parse(Param  param) {
		boolean success = parseResponse(param);
		
		return success;
	}
	
}
