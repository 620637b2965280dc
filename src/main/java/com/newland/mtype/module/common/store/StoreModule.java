package com.newland.mtype.module.common.store;

import com.newland.mtype.Module;

/**
 * 设备内的记录存储
 */
public interface StoreModule extends Module {

	public static enum ExecuteResultType {
		SUCCESS, FIEL_OS_ERROR, LENGTH_TOO_LONG
	}

	ExecuteResultType addRecord(String domain, byte[] data);

	byte[] getRecord(String domain, int keyCount, byte[] key, byte[] index);

	int getRecordCount(String domain);

	void initRecord(String domain, int fieldCount, int length, int keyCount, int keyLength, int option);

	ExecuteResultType updateRecord(String domain, int keyCount, byte[] key, byte[] index, byte[] values);
}
