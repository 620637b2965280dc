package com.ec2.yspay.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.request.ApkDownloadTask;
import com.ec2.yspay.request.VersionCheckTask;
import com.ec2.yspay.response.VersionResponse;

/**
 * 检查新版本并下载安装
 */
public class UpdateManager {
	/** 服务器上的最新版本 */
	public static String latestVersionName = "";
	/** "0"：有新版本，"1"：已是最新版本 */
	public static String versionState = "1";

	public static void checkUpdate(final Activity activity) {
		final String versionName = AppUtils.getVersionName(activity);
		String versionCode = "";
		try {
			versionCode = String.valueOf(activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		VersionCheckTask task = new VersionCheckTask(activity, activity.getPackageName(), versionName, versionCode);
		task.setShowProgress(true);
		task.setProgressMessage("正在检查新版本...");
		task.setCallback(new ResponseCallback() {
			@Override
			public void onSuccess(Object result) {
				final VersionResponse response = (VersionResponse) result;
				latestVersionName = response.getVersion();
				if (latestVersionName == null || latestVersionName.equals(versionName)) {
					versionState = "1";
					ToastUtil.show(activity, "当前已是最新版本");
					return;
				}
				versionState = "0";
				new AlertDialog.Builder(activity).setTitle("发现新版本 " + latestVersionName)
						.setMessage(response.getFeature())
						.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								new ApkDownloadTask(activity, response.getFileSize(), false).execute(response.getDownloadUrl());
							}
						}).setNegativeButton("以后再说", null).show();
			}

			@Override
			public void onFailure(Object result) {
				ToastUtil.show(activity, "检查更新失败，请稍后重试");
			}
		});
		task.execute();
	}
}
