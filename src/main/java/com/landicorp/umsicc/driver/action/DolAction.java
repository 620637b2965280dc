package com.landicorp.umsicc.driver.action;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;

/**
 * DOL 设置指令的公共部分：DOL 类型（FF55）与 DOL 数据（FF56）
 */
public abstract class DolAction extends InstructionAction {
	protected int dolType;
	protected String dolData;

	public DolAction(LandiCommunication communication, BaseListener listener, int dolType, String dolData) {
		super(communication, listener);
		this.dolType = dolType;
		this.dolData = dolData;
	}
}
