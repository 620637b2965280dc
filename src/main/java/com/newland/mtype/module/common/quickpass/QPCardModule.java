package com.newland.mtype.module.common.quickpass;

import com.newland.mtype.Module;

import java.util.concurrent.TimeUnit;

/**
 * 非接卡(M1/CPU)操作
 */
public interface QPCardModule extends Module {

	void authenticateByExtendKey(QPKeyMode qpKeyMode, byte[] extendKey, int sector, byte[] originData);

	void authenticateByLoadedKey(QPKeyMode qpKeyMode, byte[] useCustomkey, int sector);

	byte[] call(byte[] inputData, long waitTime, TimeUnit waitTimeUnit);

	void decrementOperation(int sector, byte[] data);

	void incrementOperation(int sector, byte[] data);

	void loadKey(QPKeyMode qpKeyMode, int sector);

	void powerOff(int qpassType);

	QPResult powerOn(QPCardType qpType, int qpassType);

	byte[] readDataBlock(int sector);

	void storeKey(QPKeyMode qpKeyMode, int sector, byte[] originData);

	void writeDataBlock(int sector, byte[] data);
}
