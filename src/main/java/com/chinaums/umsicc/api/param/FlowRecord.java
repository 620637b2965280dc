package com.chinaums.umsicc.api.param;

/**
 * 交易流水记录，整体以 JSON 存入终端
 */
public class FlowRecord {
	/** 系统跟踪号，6 位数字 */
	public String sysTraceAuditNum;
}
