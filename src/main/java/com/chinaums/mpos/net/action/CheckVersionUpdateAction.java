/*
 * Asks the server whether a newer client version exists. The request splits the configured version
 * into three parts, and the response reports status, download path and checksum, never flagging an
 * error itself.
 */
package com.chinaums.mpos.net.action;

import com.chinaums.mpos.ConfigManager;
import com.chinaums.mpos.net.base.BaseRequest;
import com.chinaums.mpos.net.base.BaseResponse;

public class CheckVersionUpdateAction {
	public static class Request extends BaseRequest {

		public String productId;
		public String clientOS;
		public String type;
		public String majorVersion;
		public String subVersion;
		public String minVersion;

		/**
		 * Each split uses "\\." because String.split takes a regex, in which a bare dot matches
		 * any character. The version must have at least three dot-separated parts, or indexing [2]
		 * throws ArrayIndexOutOfBoundsException; "2.3.1" gives "2", "3" and "1". productId is
		 * taken from ConfigManager.getPort().
		 */
		public Request() {
			productId = ConfigManager.getPort();
			clientOS = ConfigManager.getOsType();
			type = ConfigManager.getEnvFlag();
			majorVersion = ConfigManager.getVersion().split("\\.")[0];
			subVersion = ConfigManager.getVersion().split("\\.")[1];
			minVersion = ConfigManager.getVersion().split("\\.")[2];
		}

		@Override
		public String getFunctionCode() {
			return "20020001";
		}
	}

	public static class Response extends BaseResponse{
		public String status;
		public String versionInfo;
		public String type;
		public String productId;
		public String clientOS;
		public String majorVersion;
		public String subVersion;
		public String minVersion;
		public String md5;
		public String downloadPath;
	
		/**
		 * The status field is exposed as the error code. Since hasError always returns false and
		 * getErrorMsg is empty, callers must look at the status themselves to learn the outcome.
		 */
		@Override
		public String getErrorCode() {
			return status;
		}
		
		@Override
		public String getErrorMsg() {
			return "";
		}
		
		@Override
		public boolean hasError() {
			return false;
		}
	}
}
