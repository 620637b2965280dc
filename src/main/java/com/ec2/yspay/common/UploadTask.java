package com.ec2.yspay.common;

import android.content.Context;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.request.ApiClient;
import com.ec2.yspay.request.BaseTask;
import com.ec2.yspay.response.PassThroughResponse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * 上传图片（multipart/form-data），成功后返回图片地址
 */
public class UploadTask extends BaseTask {

	public interface Handler {
		void onSuccess(String url);
	}

	private String filePath;
	private String url;
	private String imageUrl;
	private Handler handler;
	private PassThroughResponse result;

	public UploadTask(Context context) {
		super(context);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		result = new PassThroughResponse();
		String boundary = "----YSPay" + System.currentTimeMillis();
		try {
			File file = new File(filePath);
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + file.getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(file);
			byte[] b = new byte[4096];
			int n;
			while ((n = in.read(b)) > 0)
				body.write(b, 0, n);
			in.close();
			body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			Param param = ApiClient.post(url, "multipart/form-data; boundary=" + boundary, body.toByteArray(), MyApplication.instance.token);
			if (result.parse(param))
				imageUrl = new JSONObject(param.getValue()).getString("url");
		} catch (Exception e) {
			e.printStackTrace();
			result.setSuccess(false);
			result.setMessage("上传失败");
		}
		return result.isSuccess();
	}

	@Override
	protected void onPostExecute(Boolean success) {
		super.onPostExecute(success);
		if (listener != null) {
			if (success)
				listener.onSuccess(imageUrl);
			else
				listener.onFailure(result);
		}
		if (handler != null && success)
			handler.onSuccess(imageUrl);
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUploadUrl(String url) {
		this.url = url;
	}

	public void setUploadListener(ResponseCallback callback) {
		setCallback(callback);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
}
