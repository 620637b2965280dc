package com.newland.mtype.module.common.printer;

import com.newland.mtype.Module;

import java.util.concurrent.TimeUnit;

public interface Printer extends Module {

	void init();

	PrinterResult print(String data, long timeout, TimeUnit unit);

	PrinterResult printBytes(byte[] data, long timeout, TimeUnit unit);

	PrinterStatus getStatus();
}
