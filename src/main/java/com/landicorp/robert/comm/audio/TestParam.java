/*
 * Tallies one payload's exchange tries against a parameter set; the adapter resets it before each
 * test and stores copies in its results map.
 */
package com.landicorp.robert.comm.audio;

import com.landicorp.robert.comm.control.DebugLog;
import com.landicorp.robert.comm.setting.AudioCommParam;

/**
 * 参数组数据，在获取匹配的参数组后，用于参数组的获取
 * @hide
 *
 */
class TestParam implements Cloneable {
	//通信系统实体类实例
	final AudioCommAdapter adapter;
	//成功次数
	public int successCount;
	//总计次数
	public int totalCount;
	//成功率
	public double successRate;
	//参数组数据
	public AudioCommParam param;

	TestParam(AudioCommAdapter adapter) {
		this.adapter = adapter;
		successCount = 0;
		totalCount = 0;
		successRate = 0f;
		param = new AudioCommParam();
	}
	//克隆本实例，同时复制参数组数据
	public TestParam copy() {
		TestParam result = null;

		try {
			result = (TestParam) super.clone();
			if(param != null) {
				result.param = param.copy();
			} else {
				result.param = null;
			}
		} catch (CloneNotSupportedException ex) {
			ex.printStackTrace();
			DebugLog.getInstance().log("W-AudioCommAdapter.txt", "TestParam clone throw CloneNotSupportedException : " + ex.getMessage());
			result = null;
		}

		return result;
	}

	/**
	 * Clears the counters but keeps param, which the caller sets before each test.
	 */
	public void reset() {
		successCount = 0;
		totalCount = 0;
		successRate = 0f;
	}

	public Object clone() {
		return this.copy();
	}

	public String toString() {
		StringBuilder result = new StringBuilder();

		result.append(super.toString());
		result.append(" { ");
		result.append("successCount = ");
		result.append(this.successCount);
		result.append(" totalCount = ");
		result.append(this.totalCount);
		result.append(" successRate = ");
		result.append(this.successRate);
		if(param != null) {
			result.append(this.param.toString());
		}
		result.append(" } ");
		
		return result.toString();
	}
}
