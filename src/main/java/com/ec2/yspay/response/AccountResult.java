package com.ec2.yspay.response;

import com.ec2.yspay.data.request.Param;

/**
 * 账户查询结果
 */
public class AccountResult extends BaseResponse2 {

	public boolean parse(Param param) {
		return parseResponse(param);
	}
}
