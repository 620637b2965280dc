/*
 * Holds one audio parameter set for a channel type; copies duplicate the parameters through
 * AudioCommParam.copy.
 */
package com.landicorp.robert.comm.audio;

import com.landicorp.robert.comm.setting.AudioCommParam;
import com.landicorp.robert.comm.setting.CommParamLoader;

/**
 * 通信配置，保存音频通道的参数组
 * @hide
 */
public class AudioCommConfig implements Cloneable {

	private AudioCommParam param = new AudioCommParam();
	private CommParamLoader channel = new CommParamLoader("audio");
	private ChannelType type;

	public AudioCommConfig() {
	}

	/**
	 * Only TYPE_AUDIOJACK takes a copy of the given parameters; other types keep a fresh default
	 * set.
	 */
	public AudioCommConfig(Object param, ChannelType type) {
		this.type = type;
		switch(this.type) {
		case TYPE_AUDIOJACK:
			this.param = ((AudioCommParam) param).copy();
			break;
		}
	}

	public AudioCommParam getParam() {
		return this.param;
	}

	/**
	 * Shallow clone with param replaced by its own copy, so changing the copy's parameters leaves
	 * this one alone; returns null if cloning fails.
	 */
	public synchronized AudioCommConfig copy() {
		AudioCommConfig result = null;
		try {
			result = (AudioCommConfig) super.clone();
			if(this.param != null) {
				result.param = this.param.copy();
			} else {
				result.param = null;
			}
		} catch (CloneNotSupportedException ex) {
			ex.printStackTrace();
			result = null;
		}
		return result;
	}

	public Object clone() {
		return this.copy();
	}

	public synchronized String toString() {
		String result = "";
		if(param != null) {
			result += param.toString();
		}
		return result;
	}
}
