/*
 * Collects named string parameters under a request name.
 */
package com.ec2.yspay.data.request;

import java.util.HashMap;
import java.util.Map;

public class Request {

	private Map<String, String> params;
	private String name;
	
	public Request(String name) {
		this.name = name;
		this.params = new HashMap<String, String>(); 
	}

	public void addParam(String name, String value) {
		// addParam never stores null, because a null value becomes an empty string; reusing a name
		// overwrites the earlier value.
		if (value == null) {
			value = "";
		}
		params.put(name, value);
	}

	public void addParam(String name, int value) {
		params.put(name, String.valueOf(value));
	}
	
	/**
	 * Returns the live map, not a copy.
	 */
	public Map<String, String> getParams() {
		return params;
	}
	
	public String getName() {
		return name;
	}

}
