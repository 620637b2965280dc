/*
 * Downloads an APK over HTTP to a fixed file on external storage while a progress dialog shows the
 * percentage, then opens the system installer on it. onPreExecute shows the dialog, and
 * doInBackground streams the body while publishing percentages that updateProgress writes into the
 * dialog. onDownloadFinished then closes the dialog and either toasts an error or launches the
 * install intent. A null path from downloadFile is the failure signal.
 */
package com.ec2.yspay.request;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.ec2.yspay.common.ToastUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class ApkDownloadTask extends AsyncTask<String, Integer, String> {

    private Context context;
    private long fileSize;
    private ProgressDialog progressDialog;
    private boolean silent = false;

    /**
     * fileSize is the expected byte count as a decimal string and is the divisor for every
     * percentage; Long.valueOf throws NumberFormatException if the string is not numeric.
     */
    public ApkDownloadTask(Context context, String fileSize, boolean silent) {
        this.context = context;
        this.fileSize = Long.valueOf(fileSize);
        this.silent = silent;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        progressDialog = new ProgressDialog(context);
        // The back key cancels the dialog, which cancels this task through DownloadCancelListener;
        // touches outside the dialog do not.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DownloadCancelListener(this));

        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.show();
    }

    @Override
    protected String doInBackground(String... params) {
        return downloadApk(params);
    }

    protected String downloadApk(String... params) {
        return downloadFile(params[0]);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }

    protected void updateProgress(Integer... values) {
        super.onProgressUpdate(values);
        // values[0] is a percentage, and with the dialog's default maximum of 100 it maps straight
        // onto the bar.
        progressDialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(String result) {
        onDownloadFinished(result);
    }

    protected void onDownloadFinished(String result) {
        super.onPostExecute(result);

        if (progressDialog != null) {
            // cancel() also fires DownloadCancelListener, but the task has already finished here,
            // so that cancel request has no effect.
            progressDialog.cancel();
        }

        // A null path means downloadFile caught an exception. The toast blames a missing SD card
        // if external storage is not mounted, otherwise it blames the network.
        if (result == null) {
            String msg;
            if (!Environment.MEDIA_MOUNTED.equals(Environment
                    .getExternalStorageState())) {
                msg = "没有找到检测到sdcard，需要插入sdcard才能完成更新！";
            } else {
                msg = "网络异常，请检查网络设置！";
            }
            ToastUtil.show(context, msg);

        } else {

            // open the apk for installation
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // FLAG_ACTIVITY_NEW_TASK lets the installer start from any Context, not only from an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.setDataAndType(Uri.fromFile(new File(result)),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
        }
    }

    private String downloadFile(String url) {

        String fileName = null;

        try {

            DefaultHttpClient client = new DefaultHttpClient();
            Uri.decode(url);
            HttpGet httpUriRequest = new HttpGet(Uri.decode(url));

            HttpResponse response = client.execute(httpUriRequest);

            String filePath;
            HttpEntity entity = response.getEntity();
            BufferedInputStream bis = new BufferedInputStream(
                    entity.getContent());
            // 将文件写到手机的SD卡上

            File sdCard = Environment.getExternalStorageDirectory();
            File saveFile = new File(sdCard + "/EYSTO/");
            if (!saveFile.exists()) {
                saveFile.mkdirs();
            }
            // The target path is fixed, so each download overwrites the previous file, because
            // FileOutputStream truncates it.
            filePath = sdCard + "/EYSTO/EsytoClient.apk";
            BufferedOutputStream bos = new BufferedOutputStream(
                    new FileOutputStream(filePath));

            long totalSize = 0;

            int c;

            byte[] buffer = new byte[4096];

            while ((c = bis.read(buffer)) != -1) {
                // Only c bytes are written because the last read usually fills the buffer only in
                // part.
                bos.write(buffer, 0, c);

                totalSize += c;

                // The percentage comes from the bytes received so far: with fileSize 8192, the
                // first 4096-byte chunk publishes 50 and the second publishes 100.
                this.publishProgress((int) (totalSize * 100 / fileSize));

            }
            bis.close();
            bos.flush();
            bos.close();

            fileName = filePath;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileName;
    }
}
