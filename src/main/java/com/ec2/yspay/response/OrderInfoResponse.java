/*
 * Turns a successful response body into one AccountInfo. All keys are read into locals before the
 * object is built, so order stays as it was whenever any read fails. A failure sets status code
 * 002 and 解析失败 and makes parse return false.
 */
package com.ec2.yspay.response;

import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.model.AccountInfo;

import org.json.JSONObject;

/**
 * 订单信息获取时的返回结果
 */
public class OrderInfoResponse extends BaseResponse2 {
	private AccountInfo order;

	@Override
	public boolean parse(Param param) {
		boolean result = parseResponse(param);
		boolean isSuccess = isSuccess();

		try {
			// 只有当返回数据正确时才进行数据解析
			if (isSuccess) {
				String rawBody = getRawBody();
				JSONObject json = new JSONObject(rawBody);
				
				final String orderId = json.getString("order_id");
				final String orderTime = json.getString("order_time");
				final String account = json.getString("account");
				final String amount = json.getString("amount");
				final String shopName = json.getString("shopName");
				// remark is the only optional key. When it cannot be read, the error is printed
				// and remark stays an empty string.
				String remark = "";
				try {
					remark = json.getString("remark");
				} catch (Exception e) {
					e.printStackTrace();
				}
				final String transactionId = json.getString("transaction_id");
				final String channelType = json.getString("channel_type");
				final String shopCode = json.getString("shopCode");
				
				// The argument order differs from the read order: transactionId goes first and
				// shopCode goes last.
				order = new AccountInfo(transactionId, orderId, orderTime, 
						account, amount, remark, shopName, channelType, shopCode);
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();

			setSuccess(false);
			setStatusCode("002");
			setMessage("解析失败");
			result = false;
		}
		
		return result;
	}

	/**
	 * @return the order
	 */
	public AccountInfo getOrder() {
		return order;
	}

}
