/*
 * Sends the package name, version and version code to /app/checkVersion and delivers the parsed
 * VersionResponse to the listener. All three values are fixed at construction and added as request
 * parameters in buildRequest. doInBackground encodes and parses the request, and onPostExecute
 * calls onSuccess or onFailure by the success flag.
 */
package com.ec2.yspay.request;

import android.content.Context;

import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.response.VersionResponse;

/**
 * 版本检测
 */
public class VersionCheckTask extends BaseTask {

    private String packageName;
    private String version;
    private String versionCode;

    private VersionResponse result;

    /**
     * The arguments come in the order package name, version, version code; version and versionCode
     * are kept as separate strings and sent unchanged.
     */
    public VersionCheckTask(Context context, String packageNmae, String version, String versionCode) {
        super(context);
        this.packageName = packageNmae;
        this.version = version;
        this.context = context;
        this.versionCode = versionCode;
    }

    @Override
    protected Boolean doInBackground(String... params) {

        result = new VersionResponse();
        Param param = encode(buildRequest())
                .getParam();
        result.parse(param);
        return result.isSuccess();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if (listener != null) {
            if (result) {
                listener.onSuccess(this.result);
            } else {
                listener.onFailure(this.result);
            }
        }
    }

    private Request buildRequest() {
        Request request = new Request("/app/checkVersion");
        request.addParam("packageName", this.packageName);
        request.addParam("version", this.version);
        request.addParam("versionCode", this.versionCode);
        return request;
    }
}
