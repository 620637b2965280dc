package com.galtaria.standin;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the BestPay plugin's update server (ApkUpdater.serverUrl): answers the client update check
 * (method=clientupdateAndApplist, posted to /MEPF_INF2/httppost/) with "returns:{...}" naming the latest plugin version
 * and its download URL, and serves the plugin package of that version at the download URL (GET /bestpayplugin.apk).
 */
public class PluginUpdateServer {
	public static final String UPDATE_PATH = "/MEPF_INF2/httppost/";
	public static final String PACKAGE_PATH = "/bestpayplugin.apk";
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
				String path = ex.getRequestURI().getPath();
				byte[] out;
				if (UPDATE_PATH.equals(path))
					out = ("returns:{\"ERRORCODE\":\"000000\",\"URL\":\"" + base + PACKAGE_PATH + "\",\"VERSION\":\"" + latestVersion
							+ "\",\"ISOPTIONAL\":\"1\",\"FORCEUPGRADE\":\"0\"}").getBytes(StandardCharsets.UTF_8);
				else if (PACKAGE_PATH.equals(path))
					out = apk("com.chinatelecom.bestpayplugin", latestVersion);
				else {
					ex.sendResponseHeaders(404, -1);
					ex.close();
					return;
				}
				ex.sendResponseHeaders(200, out.length);
				OutputStream os = ex.getResponseBody();
				os.write(out);
				os.close();
			});
			server.start();
			url = "http://127.0.0.1:" + server.getAddress().getPort() + UPDATE_PATH;
		}
		return url;
	}

	/** A package (.apk, a zip) the phone's installer takes: its manifest names the package and its version (the plugin's, the app's update). */
	public static byte[] apk(String packageName, String version) throws java.io.IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
		zip.write(("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"" + packageName + "\""
				+ " android:versionName=\"" + version + "\" />").getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
		zip.close();
		return bytes.toByteArray();
	}
}
