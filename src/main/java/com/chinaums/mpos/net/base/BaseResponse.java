/*
 * Base for parsed responses. fromJsonString turns reply JSON into a subclass instance with Gson
 * and keeps the text in _rawJson, and subclasses supply hasError, getErrorCode and getErrorMsg.
 * Only the concrete class name and the raw JSON are written to a parcel, and CREATOR re-parses
 * that text.
 */
package com.chinaums.mpos.net.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.chinaums.mpos.AppLogger;
import com.google.gson.Gson;

/**
 * 交易响应基类，负责响应参数的解释
 */
public abstract class BaseResponse implements Parcelable{
	private static Gson gson = new Gson();
	/**
	 * 响应JSON字符串的缓存
	 */
	public transient String _rawJson;

	/**
	 * 根据JSON响应字符串，以及响应参数的类，生成响应对象
	 * 
	 * @param json
	 * @param clazz
	 * @return
	 */
	public static<T extends BaseResponse> T fromJsonString(String json,
			Class<T> clazz) {
		T response = gson.fromJson(json, clazz);
		// writeToParcel sends this text. A response not built through this method has a null
		// _rawJson, so it is parcelled without its data.
		response._rawJson = json;
		return response;
	}

	/**
	 * 判断该响应对象是否有错误 用于故障判断
	 * 
	 * @return
	 */
	public abstract boolean hasError();

	/**
	 * 得到响应码，例如："9999","0000"
	 * 
	 * @return
	 */
	public abstract String getErrorCode();

	/**
	 * 得到该错误码对应的错误消息
	 * 
	 * @return
	 */
	public abstract String getErrorMsg();

	public static final Creator<BaseResponse> CREATOR = new Creator<BaseResponse>() {
		
		@SuppressWarnings("unchecked")
		@Override
		public BaseResponse createFromParcel(Parcel source) {
			// Reads in the order writeToParcel wrote, class name first and then JSON. If the class
			// cannot be loaded, the error is logged and null is returned in place of a response.
			String className = source.readString();
			String rawJson = source.readString();
			Class clazz;
			try {
				clazz = Class.forName(className);
			} catch (ClassNotFoundException e) {
				AppLogger.error("反序列化出错：",e);
				return null;
			}
			return fromJsonString(rawJson, clazz);
		}
		
		@Override
		public BaseResponse[] newArray(int size) {
			return new BaseResponse[size];
		}
	};
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(getClass().getName());
		dest.writeString(_rawJson);
	}
}
