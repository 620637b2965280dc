package com.newland.me.message;

/**
 * 源码中没有指令码的指令, 指令码统一在此选定(驱动与模拟设备共用).
 * 指令码为两字节: 组 + 序号.
 */
public final class CommandCodes {

	/** 安全: E1 01 设备认证, E1 02 设备信息, E1 03 设备信息2, E1 04 安全随机数, E1 05 取KSN */
	public static final byte SECURITY = (byte) 0xE1;
	public static final byte SECURITY_AUTHORIZE = 0x01;
	public static final byte SECURITY_DEVICE_INFO = 0x02;
	public static final byte SECURITY_DEVICE_INFO2 = 0x03;
	public static final byte SECURITY_RANDOM = 0x04;
	public static final byte SECURITY_KSN = 0x05;

	/** 非接卡: E3 01..0B */
	public static final byte QUICKPASS = (byte) 0xE3;
	public static final byte QP_POWER_ON = 0x01;
	public static final byte QP_POWER_OFF = 0x02;
	public static final byte QP_CALL = 0x03;
	public static final byte QP_AUTH_LOADED_KEY = 0x04;
	public static final byte QP_AUTH_EXTEND_KEY = 0x05;
	public static final byte QP_LOAD_KEY = 0x06;
	public static final byte QP_STORE_KEY = 0x07;
	public static final byte QP_READ_BLOCK = 0x08;
	public static final byte QP_WRITE_BLOCK = 0x09;
	public static final byte QP_INCREMENT = 0x0A;
	public static final byte QP_DECREMENT = 0x0B;

	/** 接触IC卡: E2 01 上电, E2 02 下电, E2 03 APDU */
	public static final byte ICCARD = (byte) 0xE2;
	public static final byte IC_POWER_ON = 0x01;
	public static final byte IC_POWER_OFF = 0x02;
	public static final byte IC_CALL = 0x03;

	/** 密码键盘: 1A 22 标准输密(1A 21 为已有的输密参数指令) */
	public static final byte PIN = 0x1A;
	public static final byte PIN_STANDARD_INPUT = 0x22;

	/** 液晶: A1 01 清屏, A1 04 限时显示文字 */
	public static final byte LCD = (byte) 0xA1;
	public static final byte LCD_CLEAR = 0x01;
	public static final byte LCD_DRAW = 0x04;

	/** 设备管理: 1D 0D 取消当前指令, 1D 0E 复位, 1D 10 支持的功能 */
	public static final byte DEVICE = 0x1D;
	public static final byte DEVICE_CANCEL = 0x0D;
	public static final byte DEVICE_RESET = 0x0E;
	public static final byte DEVICE_FEATURE = 0x10;

	/** 刷卡: D1 23 明文读磁道, D1 24 Simpos 加密读磁道 */
	public static final byte SWIPER = (byte) 0xD1;
	public static final byte SWIPER_PLAIN_READ = 0x23;
	public static final byte SWIPER_SIMPOS_READ = 0x24;

	/** EMV: 1C 03 设置终端参数 */
	public static final byte EMV = 0x1C;
	public static final byte EMV_TERMINAL_PARAMS = 0x03;

	private CommandCodes() {
	}
}
