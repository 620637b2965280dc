/*
 * Reads update details from an accepted reply and also copies code, version, downloadUrl, feature
 * and fileSize into the static VersionInfo fields, which other code can read without this object.
 * All reads come before that copy, so a missing key leaves VersionInfo unchanged.
 */
package com.ec2.yspay.response;

import com.ec2.yspay.common.JsonUtils;
import com.ec2.yspay.common.VersionInfo;
import com.ec2.yspay.data.request.Param;

import org.json.JSONObject;

public class VersionResponse extends BaseResponse2 {
	private String token;
	private String code;
	  private String version ;
	  private String downloadUrl ;
	  private String feature ;
	  private String fileSize ;
	  private String forceUpdate ;

	public boolean parse(Param  param) {
		boolean success = parseResponse(param);

		if( isSuccess() ) {
			try {		
				String text = getRawBody();	
				JSONObject obj = new JSONObject(text);
				token = obj.getString("token");				 
				code = obj.getString("code");
				version = obj.getString("version");
				downloadUrl = obj.getString("downloadUrl");
				feature = obj.getString("feature");
				fileSize = obj.getString("fileSize");
				// isForceUpdate is read through JsonUtils rather than getString, and it is not
				// copied to VersionInfo.
				forceUpdate  = JsonUtils.getString(obj,"isForceUpdate");
				VersionInfo.code=code;
				VersionInfo.version=version;
				VersionInfo.downloadUrl=downloadUrl;
				VersionInfo.feature=feature;
				VersionInfo.fileSize=fileSize;
				success = true;
			} catch(Exception e) {
				
				e.printStackTrace();
				setSuccess(false);
				setStatusCode("002");
				setMessage("");
		
				success = false;
			}
		}
		
		return success;
	}
	/**
	 * Returns the body's code, not the inherited resultCode. After success the two match, but if
	 * the body read stops early this can be null, while the base value falls back to the status
	 * text.
	 */
	@Override
	public String getResultCode() {
		return code;
	}
	public String getVersion() {
		return version;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public String getFeature() {
		return feature;
	}

	public String getFileSize() {
		return fileSize;
	}
	
	public String getForceUpdate()
	{
		return forceUpdate;
	}

}
