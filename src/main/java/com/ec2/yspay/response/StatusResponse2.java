/*
 * Reports BaseResponse2's status and result-code check. Once that passes, the raw body is fetched
 * but no field is read from it, so success stays true.
 */
package com.ec2.yspay.response;

import com.ec2.yspay.data.request.Param;

public class StatusResponse2 extends BaseResponse2 {

	public boolean parse(Param  param) {
		boolean success = parseResponse(param);
		if(isSuccess()) {
			try {				
				String text = getRawBody();			
				
								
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
