package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.data.StringEncoder;
import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.PassThroughResponse;

/**
 * 修改门店资料
 */
public class SaveShopTask extends BaseTask {

	private String shopCode;
	private String shopName;
	private String province;
	private String city;
	private String address;
	private String phone;
	private PassThroughResponse result;

	public SaveShopTask(Context context) {
		super(context);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		result = new PassThroughResponse();
		Param param = encode(buildRequest()).getParam();
		result.parse(param);
		return result.isSuccess();
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (listener != null) {
			if (result) {
				listener.onSuccess(this.result);
			} else {
				listener.onFailure(this.result);
			}
		}
	}

	private Request buildRequest() {
		Request request = new Request("/app/shop/updateShop");
		request.addParam("shopCode", shopCode);
		request.addParam("shopName", StringEncoder.encode(shopName));
		request.addParam("province", StringEncoder.encode(province));
		request.addParam("city", StringEncoder.encode(city));
		request.addParam("address", StringEncoder.encode(address));
		request.addParam("phone", phone);
		return request;
	}

	public void setShopCode(String shopCode) {
		this.shopCode = shopCode;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
