package com.ec2.yspay.request;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import com.ec2.yspay.common.AppConfig;
import com.ec2.yspay.common.MyApplication;
import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;

/**
 * 接口请求：参数以表单方式POST到 AppConfig.serverUrl + 路径，会话保存在 MyApplication.instance.token（Cookie）
 */
public class ApiClient {

	public Call setRequest(Request request) {
		return new Call(request);
	}

	public Call execute(Request request) {
		Call call = new Call(request);
		call.execute();
		return call;
	}

	public static class Call {
		private final Request request;
		/** 请求所属的会话：创建请求时的 MyApplication.instance.token */
		private final String token = MyApplication.instance == null ? null : MyApplication.instance.token;
		private Param param;

		Call(Request request) {
			this.request = request;
		}

		public Param execute() {
			if (param == null) {
				StringBuilder form = new StringBuilder();
				try {
					for (Map.Entry<String, String> e : request.getParams().entrySet()) {
						if (form.length() > 0)
							form.append('&');
						form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
					}
				} catch (java.io.UnsupportedEncodingException e) {
				}
				param = post(AppConfig.serverUrl + request.getName(), "application/x-www-form-urlencoded", form.toString().getBytes(), token);
			}
			return param;
		}

		public Param getData() {
			return execute();
		}

		public Param getParam() {
			return execute();
		}
	}

	/** 发送请求体，返回 状态码/错误信息/响应内容 */
	public static Param post(String url, String contentType, byte[] body, String token) {
		Param param = new Param();
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", contentType);
			MyApplication app = MyApplication.instance;
			if (token != null)
				conn.setRequestProperty("Cookie", token);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();
			param.setIndex(conn.getResponseCode());
			String cookie = conn.getHeaderField("Set-Cookie");
			if (cookie != null && app != null)
				app.token = cookie.split(";")[0];
			InputStream in = param.getIndex() < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			while (in != null && (n = in.read(b)) > 0)
				buf.write(b, 0, n);
			param.setValue(buf.toString("UTF-8"));
			param.setKey(param.getIndex() == 200 ? "" : "服务器错误：" + param.getIndex());
			conn.disconnect();
		} catch (Exception e) {
			param.setIndex(-1);
			param.setKey("网络连接失败，请检查网络");
		}
		return param;
	}
}
