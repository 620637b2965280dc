package com.chinaums.umsicc.api.param;

import java.util.HashMap;
import java.util.Map;

/**
 * CA 公钥参数：键 "PukContent"（十六进制内容）
 */
public class PukParam {
	private final Map<String, Object> pukParam = new HashMap<String, Object>();

	public Map<String, Object> getPukParam() {
		return pukParam;
	}
}
