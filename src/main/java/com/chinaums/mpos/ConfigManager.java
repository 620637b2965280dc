package com.chinaums.mpos;

import android.content.Context;

import java.io.InputStream;
import java.util.Properties;

/**
 * 配置管理：读取随程序发布的mpos.properties，同名的系统属性优先
 */
public class ConfigManager implements Lifecycle {

	private static ConfigManager instance = null;

	private Properties properties = new Properties();

	private ConfigManager() {
		try {
			InputStream in = ConfigManager.class.getResourceAsStream("mpos.properties");
			properties.load(in);
			in.close();
		} catch (Exception e) {
			AppLogger.error("读取配置文件出错：", e);
		}
	}

	public static synchronized ConfigManager getInstance() {
		if (instance == null) {
			instance = new ConfigManager();
		}
		return instance;
	}

	public static String getProperty2(String key) {
		return System.getProperty(key, getInstance().properties.getProperty(key));
	}

	public static String getOsType() {
		return getProperty2("os.type");
	}

	public static String getVersion() {
		return getProperty2("cli.version");
	}

	public static String getPluginType() {
		return getProperty2("plugin.type");
	}

	public static String getPort() {
		return getProperty2("product.port");
	}

	public static String getEnvFlag() {
		return getProperty2("env.flag");
	}

	/**
	 * 非生产环境（输出调试信息）
	 */
	public static boolean isNotPluginEnv() {
		return !Environment2.prodValue.equals(getEnvFlag());
	}

	@Override
	public void init(Context context) {
	}

	@Override
	public void release() {
	}
}
