package com.newland.mtype;

/**
 * Read-only view of device identity strings and capability flags, as returned by getDeviceInfo2.
 * getPID and getPIDNums expose the same product identifier, one as a DeviceType and one as raw
 * bytes.
 */
public interface DeviceInfo2 {
	 /**
	  * 获取:CPU物理序列号
	  * CPU PSN
	  */
	 String getCSN();
	 /**
	  * 获取:设备序列号
	  * Device Serial NO
	  */
    String getSN();

    String getUdid();
    /**
     * 获取:用户定制序列号
     */
    String getCustomSN();

    /**
	  * 获取:秘钥序列号
	  * Key Serial NO
	  */
	 String getKSN();

	 String getBootLoaderVersion();

	 String getFirmwareVer();
	 /**
	  * 获取:OEM级CFG信息2字节,面向客户
	  * OEM CFG 2Byte
	  */
	 String getVID();

	 /**
	  * 获取:用户APPL版本号
	  * DLL Version
	  */
	 String getAppVer();

	 /**
	  * 获取产品标识。系统为区分不同的产品（比如N900A和N910），对每个不同的产品分配一个唯一的标识，可根据设备类型的方法判断设备类型。
	  */
	 DeviceType getPID();

	 /**
	  * 获取产品标识。系统为区分不同的产品（比如N900A和N910），对每个不同的产品分配一个唯一的标识，可根据设备类型的方法判断设备类型。
	  */
	 byte[] getPIDNums();
	 
	 /**
	  * 判断是否支持IC卡
	  * @return return true if device support IC,false if not
	  */
	boolean isSupportICCard();

	/**
	 * 判断是否支持磁条卡
	 * @return return true if device support magnetic card,false if not
	 */
	boolean isSupportMagCard();

	/**
	 * 判断是否支持真彩屏幕
	 * @return return true if device support true color screen,false if not
	 */
	boolean isSupportLCD();//true color screen

	/**
	 * 判断是否支持USB
	 * @return return true if device support USB,false if not
	 */
	boolean isSupportUSB();
	boolean isFactoryModel();

	/**
	 * 判断是否支持音频
	 * @return return true if device support Audio,false if not
	 */
	boolean isSupportAudio();

	/**
	 * 判断是否支持打印
	 * @return return true if device support Print,false if not
	 */
	boolean isSupportPrint();

	/**
	 * 判断是否支持蓝牙
	 * @return return true if device support bluetooth,false if not
	 */
	boolean isSupportBlueTooth();

	/**
	 * 判断是否支持RC
	 * @return return true if device support quickpass,false if not
	 */
	boolean isSupportQuickPass();
}
