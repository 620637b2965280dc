package com.chinaums.umsicc.api.param;

import java.util.HashMap;
import java.util.Map;

/**
 * AID 参数：键 "aidType"（类型，数字文本）、"aidContent"（十六进制内容）、"aid"、"aidPriority"
 */
public class AidParam {
	private final Map<String, Object> aidParam = new HashMap<String, Object>();

	public Map<String, Object> getAidParam() {
		return aidParam;
	}

	public void setAid(String aid) {
		aidParam.put("aid", aid);
	}

	public void setAidContent(String aidContent) {
		aidParam.put("aidContent", aidContent);
	}

	public void setAidPriority(byte aidPriority) {
		aidParam.put("aidPriority", aidPriority);
	}

	@Override
	public String toString() {
		return (String) aidParam.get("aid");
	}
}
