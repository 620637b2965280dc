package com.chinaums.umsicc.api;

public interface UmsReader {
	Communication getCommunication();
	ReaderEmvL1 getReaderEmvL1();
	ReaderEmvL2 getReaderEmvL2();
}
