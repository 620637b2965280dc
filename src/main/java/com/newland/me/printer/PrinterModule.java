package com.newland.me.printer;

import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.printer.Printer;
import com.newland.mtype.module.common.printer.PrinterResult;
import com.newland.mtype.module.common.printer.PrinterStatus;
import com.newland.mtypex.AbstractModule;
import com.newland.mtypex.BaseDevice;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.TimeUnit;

/**
 * 打印机模块: 文本以 GBK 送出
 */
public class PrinterModule extends AbstractModule implements Printer {

	public PrinterModule(BaseDevice device) {
		super(device);
	}

	@Override
	public void init() {
		execute(new PrinterInitCommand());
	}

	@Override
	public PrinterResult print(String data, long timeout, TimeUnit unit) {
		try {
			return printBytes(data.getBytes("GBK"), false, timeout, unit);
		} catch (UnsupportedEncodingException e) {
			throw new DeviceRTException(-105, e.getMessage(), e);
		}
	}

	@Override
	public PrinterResult printBytes(byte[] bitmap, long timeout, TimeUnit unit) {
		return printBytes(bitmap, true, timeout, unit);
	}

	private PrinterResult printBytes(byte[] data, boolean isBitmap, long timeout, TimeUnit unit) {
		return ((PrintCommand.PrintResponse) executeWithTimeout(new PrintCommand(isBitmap, data), timeout, unit))
				.getPrinterResult();
	}

	@Override
	public PrinterStatus getStatus() {
		return ((PrinterStatusCommand.PrinterStatusResponse) execute(new PrinterStatusCommand())).getPrinterStatus();
	}

	@Override
	public String getExModuleType() {
		return null;
	}

	@Override
	public ModuleType getStandardModuleType() {
		return ModuleType.COMMON_PRINTER;
	}

	@Override
	public boolean isStandardModule() {
		return true;
	}
}
