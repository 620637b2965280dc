package com.newland.mtype.module.common.emv;

/**
 * 终端参数(以 TLV 标签设置)
 */
public class TerminalConfig extends AbstractEmvPackage {
}
