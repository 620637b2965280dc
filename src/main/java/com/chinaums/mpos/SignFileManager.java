package com.chinaums.mpos;

import java.io.File;

/**
 * 电子签名文件管理：签购单上送或处理完毕后删除本地签名文件
 */
public class SignFileManager {

	private static SignFileManager instance = new SignFileManager();

	private SignFileManager() {
	}

	public static SignFileManager getInstance() {
		return instance;
	}

	public void removeSignFile(String signFile) {
		if (signFile != null) {
			File file = new File(signFile);
			if (file.isFile()) {
				file.delete();
			}
		}
	}
}
