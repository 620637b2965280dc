/*
 * Holds the fields every reply shares and the common first step of parsing them. Each subclass's
 * parse calls parseResponse, then reads its own fields from getRawBody only when isSuccess is
 * true. A reply counts as successful only when the HTTP status is 200 and the JSON body's code
 * field equals "0". Subclasses report their own body errors through setSuccess, setStatusCode and
 * setMessage.
 */
package com.ec2.yspay.response;

import android.util.Log;

import com.ec2.yspay.common.MyApplication;
import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.data.ErrorCode;
import com.ec2.yspay.data.request.Param;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseResponse2 implements Serializable {
	private String statusCode;
	private String resultCode;
	private String message;
	private boolean success;
	private String rawBody;
	private boolean flag = false;

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getResultCode() {
		return resultCode;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getRawBody() {
		return rawBody;
	}

	public abstract boolean parse(Param param);

	public String getCode() {
		return getResultCode();
	}

	public String getErrorMessage() {
		return getMessage();
	}

	public String getMsg() {
		return getMessage();
	}

	/**
	 * statusCode holds the HTTP status as text, except after a body parse error, when it holds
	 * ErrorCode.PARSE_ERROR; this then returns false.
	 */
	public boolean isHttpOk() {
		return "200".equals(statusCode);
	}

	/**
	 * Reads the Param as a triple: getValue is the body, getIndex is the HTTP status, and getKey
	 * is a message used until the body supplies one.
	 */
	protected boolean parseResponse(Param param) {
	
		String text =param.getValue();
		int code = param.getIndex();
		message=param.getKey();
		this.statusCode=code+"";
		this.rawBody=text;
		if (code == 200) {
			
			try {
			
				JSONObject obj = new JSONObject(text);
				resultCode = obj.getString("code");
				message = obj.getString("message");
				if ("0".equals(resultCode)) {
					success = true;
				}else if ("".equals(resultCode)) {
					success = false;
					Log.i("Response", "");
				
					// Drop the cached login state
	                MyApplication.instance.token = null;

					MyApplication.instance.myMerchantInfo = null;
				}  else
					success = false;
			
				
			
			} catch (JSONException e) {
				// A body that is not a JSON object, or that lacks code or message, ends here.
				e.printStackTrace();
				success = false;
				this.statusCode = ErrorCode.PARSE_ERROR+"";
				message = ErrorCode.getMessage(ErrorCode.PARSE_ERROR);
			}
		} else {
			success = false;
		}

		// After a non-200 reply or a parse failure resultCode may still be unset, so getCode falls
		// back to the status text, for example "404".
		if (AppUtils.isEmpty(resultCode))
			resultCode = statusCode;

		return success;
	}

}
