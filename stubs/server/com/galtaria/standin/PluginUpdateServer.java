package com.galtaria.standin;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the BestPay plugin's update server (ApkUpdater.serverUrl): answers the client update check
 * (method=clientupdateAndApplist) with "returns:{...}" naming the latest plugin version and its download URL.
 */
public class PluginUpdateServer {
	public static volatile String latestVersion = "1.0.0";
	private static HttpServer server;
	private static String url;

	/** Starts the server on a free localhost port (once) and returns its URL. */
	public static synchronized String start() throws java.io.IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", ex -> {
				ex.getRequestBody().readAllBytes();
				String base = "http://127.0.0.1:" + server.getAddress().getPort();
				byte[] out = ("returns:{\"ERRORCODE\":\"000000\",\"URL\":\"" + base + "/bestpayplugin.apk\",\"VERSION\":\"" + latestVersion
						+ "\",\"ISOPTIONAL\":\"1\",\"FORCEUPGRADE\":\"0\"}").getBytes(StandardCharsets.UTF_8);
				ex.sendResponseHeaders(200, out.length);
				OutputStream os = ex.getResponseBody();
				os.write(out);
				os.close();
			});
			server.start();
			url = "http://127.0.0.1:" + server.getAddress().getPort() + "/MEPF_INF2/httppost/";
		}
		return url;
	}
}
