package com.ec2.yspay.response;

import com.ec2.yspay.data.request.Param;

import org.json.JSONObject;

/**
 * 企业信息
 */
public class CompanyInfoResponse extends BaseResponse2 {

	private String name, companyId, phone, email, address, city, province, logoUrl, status;

	@Override
	public boolean parse(Param param) {
		boolean success = parseResponse(param);
		if (isSuccess()) {
			try {
				JSONObject json = new JSONObject(getRawBody());
				name = json.getString("name");
				companyId = json.getString("companyId");
				phone = json.getString("phone");
				email = json.getString("email");
				address = json.getString("address");
				city = json.getString("city");
				province = json.getString("province");
				logoUrl = json.getString("logoUrl");
				status = json.getString("status");
			} catch (Exception e) {
				e.printStackTrace();
				setSuccess(false);
				setStatusCode("002");
				setMessage("解析失败");
				success = false;
			}
		}
		return success;
	}

	public String getName() { return name; }
	public String getCompanyId() { return companyId; }
	public String getPhone() { return phone; }
	public String getEmail() { return email; }
	public String getAddress() { return address; }
	public String getCity() { return city; }
	public String getProvince() { return province; }
	public String getLogoUrl() { return logoUrl; }
	public String getStatus() { return status; }
}
