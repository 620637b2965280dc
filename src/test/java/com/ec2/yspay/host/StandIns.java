package com.ec2.yspay.host;

import com.ec2.yspay.common.AppConfig;
import com.chinaums.standin.UmsFrontServer;
import com.ec2.yspay.server.YSPayServer;
import com.galtaria.standin.PluginUpdateServer;
import com.galtaria.update.ApkUpdater;

/**
 * Starts the stand-ins of what can't run here (servers, devices) in this JVM and points the app's settings at them.
 */
public class StandIns {
	public static void start() throws Exception {
		AppConfig.serverUrl = YSPayServer.start();
		UmsFrontServer.start().paidNotice = AppConfig.serverUrl + "/card/";
		ApkUpdater.serverUrl = PluginUpdateServer.start();
	}
}
