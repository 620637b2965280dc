/*
 * Checks only that a successful response body parses as a JSON object and keeps no data from it. A
 * body that does not parse marks the response failed with code 002 and makes parse return false.
 */
package com.ec2.yspay.response;

import com.ec2.yspay.data.request.Param;

import org.json.JSONObject;

public class ValidateResponse extends BaseResponse2 {

	@Override
	public boolean parse(Param param) {
		boolean result = parseResponse(param);

		// 只有当返回数据正确时才进行数据解析
		if (isSuccess()) {
			try {
				String rawBody = getRawBody();
				// 仅校验返回内容是否为合法的 JSON
				new JSONObject(rawBody);
				result = true;
			} catch (Exception e) {
				e.printStackTrace();

				setSuccess(false);
				setStatusCode("002");
				setMessage("解析失败");
				result = false;
			}
		}

		return result;
	}

}
