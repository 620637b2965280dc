/*
 * Plain holder for a user's account, profile, address and bank data. Every value, including times,
 * counts and status codes, is stored as a String. No parsing or validation takes place in this
 * class.
 */
package com.chinaums.mpos.model;

public class UserInfo {
	public String nickname; // 昵称，取值mobile
	public String name; // 真实名称
	public String loginName;
	public String usrsysid;
	public String loginGreeting;

	public String gender; // 性别
	public String bornDate; // 生日
	public String userType;
	public String userStat;
	

	public String provinceCode;// = 省
	public String district;// = 县
	public String zip;
	public String dcType;
	public String mobileLoginStat;
	public String emailLoginStat;
	public String nameLoginStat;
	public String mobileValidStat;
	public String emailValidStat;
	public String identityValidStat;

	/**
	 * Registration time and the last failure and success time/IP fields are kept as raw strings
	 * with no format enforced here.
	 */
	public String regTime;
	public String certNo; // 证件号码
	public String certType;
	public String userSource;

	public String state; // 省份
	public String city;// = 市
	public String departNo;

	public String lstFailTime;
	public String lstFailIp;
	
	public String email;
	
	public String failCount;
	public String accountNo;
	public String activeTime;
	public String prop1;

	public String mobile;
	public String regIp;
	public String province;
	public String cityCode;
	public String realName; // 商户姓名

	public String lstSuccTime;

	public String lstSuccIp;
	public String accountStat;
	public String districtCode;
	public String cardNo;
	public String address; // 收货地址
	
	// 银行信息
	public String instNo; 
	/**
	 * `bankId` and `bankName` are the bank fields that sit alongside `instNo`.
	 */
	public String bankId;
	public String bankName;
}
