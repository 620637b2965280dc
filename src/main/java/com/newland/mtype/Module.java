package com.newland.mtype;

/**
 * 设备模块
 */
public interface Module {

	String getExModuleType();

	ModuleType getStandardModuleType();

	boolean isStandardModule();
}
