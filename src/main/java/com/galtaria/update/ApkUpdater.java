package com.galtaria.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.galtaria.util.LogUtil;
import com.galtaria.util.PackageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Timer;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ApkUpdater
{
    public static String pluginDir;
    public String imsi;
    public String phoneModel;
    public Context appContext;
    public String brand;
    public String systemVersion;
    public String pluginVersion;
    public String latestVersion;
    public String downloadUrl;
    public ProgressDialog progressDialog;
    private String forceUpgradeFlag;
    private String optionalFlag;
    public static String serverUrl = "https://client.payplugin.example/MEPF_INF2/httppost/";
    public final int msgProgressStart = 2;
    public final int msgDismiss = 3;
    public final int msgNetError = 4;
    public final int msgReserved = 5;
    public int totalBytes = 0;
    public int downloadedBytes = 0;
    Handler handler = new UpdateHandler(this, Looper.getMainLooper());
    Runnable noopTask = new NoopRunnable(this);
    TelephonyManager telephony = null;
    public UrlEncodedFormEntity postEntity;

    static {
        pluginDir = "/sdcard/bestpayplugin/";
    }

    public ApkUpdater(Context context) {
        super();
        this.appContext = context;
    }

    public void showProgressDialog() {
        this.progressDialog = new ProgressDialog(this.appContext);
        this.progressDialog.setTitle("下载进度");
        this.progressDialog.setMax(this.totalBytes);
        this.progressDialog.setCancelable(true);
        this.progressDialog.setProgressStyle(1);
        this.progressDialog.show();
        Timer timer = new Timer();
        timer.schedule(new ProgressTimerTask(this, timer), 200, 200);
    }

    public boolean checkUpdate(Context context, UpdateCallback callback) {
        InputStream content = null;
        this.collectDeviceInfo(context);
        DefaultHttpClient client1 = new DefaultHttpClient();
        X509HostnameVerifier hostname_verifier = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;
        SchemeRegistry registry = new SchemeRegistry();
        SSLSocketFactory factory = SSLSocketFactory.getSocketFactory();
        factory.setHostnameVerifier(((X509HostnameVerifier)hostname_verifier));
        registry.register(new Scheme("https", factory, 443));
        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        SingleClientConnManager manager = new SingleClientConnManager(client1.getParams(), registry);
        DefaultHttpClient client2 = new DefaultHttpClient(manager, client1.getParams());
        HttpsURLConnection.setDefaultHostnameVerifier(hostname_verifier);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddhhmmss");
        ArrayList params = new ArrayList();
        boolean flag = true;
        params.add(new BasicNameValuePair("method", "clientupdateAndApplist"));
        params.add(new BasicNameValuePair("CHANNELID", "000000"));
        params.add(new BasicNameValuePair("TYPE", "08"));
        params.add(new BasicNameValuePair("IMSI", this.imsi));
        params.add(new BasicNameValuePair("CURRENTVERSION", this.pluginVersion));
        params.add(new BasicNameValuePair("SYSTEM", "android"));
        params.add(new BasicNameValuePair("SYSVERSION", "4.3"));
        params.add(new BasicNameValuePair("PHONE", this.phoneModel));
        params.add(new BasicNameValuePair("PRODUCTNO", ""));
        params.add(new BasicNameValuePair("WIDGETVER", ""));
        params.add(new BasicNameValuePair("MAXRECORD", ""));
        params.add(new BasicNameValuePair("STARTRECORD", ""));
        params.add(new BasicNameValuePair("LOCATION", ""));
        try {
            this.postEntity = new UrlEncodedFormEntity(params, "UTF-8");
            LogUtil.log("geek", params + "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpPost request = new HttpPost(serverUrl);
        request.setEntity(this.postEntity);
        try {
            HttpResponse response = client2.execute(request);
            if (response.getStatusLine().getStatusCode() == 200) {
                String rawString = EntityUtils.toString(response.getEntity()).replace("returns:", "");
                JSONObject resp = new JSONObject(rawString);
                if ("000000".equals(resp.getString("ERRORCODE"))) {
                    if (!resp.isNull("URL") && !resp.isNull("VERSION")) {
                        this.optionalFlag  = resp.getString("ISOPTIONAL");
                        this.forceUpgradeFlag = resp.getString("FORCEUPGRADE");
                        this.downloadUrl = resp.getString("URL");
                        this.latestVersion = resp.getString("VERSION");
                        if (compareVersions(this.latestVersion, this.pluginVersion) > 0) {
                            callback.proceed();
                        } else {
                            // the server version is not newer than the installed plugin
                            flag = false;
                        }
                    }
                } else {
                    this.handler.sendEmptyMessage(this.msgNetError);
                }
            }
        } catch (Exception e) {
            String res = e.toString();
        } finally {
            try {
                if (content != null) {
                    content.close();
                }
                client1.getConnectionManager().shutdown();
            } catch (IOException e) {
            }
        }
        return flag;
    }

    public void downloadAndInstall() {
        try {
            downloadFile(this.downloadUrl, ApkUpdater.pluginDir, "bestpayplugin.apk");
        } catch (ClientProtocolException e) {
            this.progressDialog.cancel();
            e.printStackTrace();
        } catch (IOException e) {
            this.progressDialog.cancel();
            e.printStackTrace();
        }
    }

    public File downloadFile(String fileName, String dirPath, String saveName) throws ClientProtocolException, IOException {
        File saveFile = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            StringBuffer buffer = new StringBuffer(fileName);
            DefaultHttpClient client = new DefaultHttpClient();
            HttpGet request = new HttpGet(buffer.toString());
            HttpResponse response = client.execute(request);
            this.totalBytes = (int)response.getEntity().getContentLength();
            this.handler.sendEmptyMessage(this.msgProgressStart);
            if (response.getStatusLine().getStatusCode() == 200) {
                inputStream = response.getEntity().getContent();
                File dir = new File(dirPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                saveFile = new File(dirPath, saveName);
                if (!saveFile.exists()) {
                    saveFile.createNewFile();
                }
                outputStream = new FileOutputStream(saveFile);
                byte[] buf = new byte[1024];
                int bytesRead = 0;
                while ((bytesRead = inputStream.read(buf)) != -1) {
                    outputStream.write(buf, 0, bytesRead);
                    this.downloadedBytes += bytesRead;
                }
                installApk(saveFile, this.appContext);
            }
        } finally {
            if (outputStream != null) {
                outputStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
        }
        return saveFile;
    }

    public void collectDeviceInfo(Context context) {
        try {
            this.telephony = (TelephonyManager)context.getSystemService("phone");
            this.imsi = this.telephony.getSubscriberId();
        } catch (Exception e) {
            this.imsi = "";
        }
        this.phoneModel = Build.MODEL;
        this.brand = Build.BRAND;
        String mobileDevice = Build.MODEL;
        this.systemVersion = Build.VERSION.RELEASE;
        try {
            this.pluginVersion = PackageUtil.getVersionName(context.getPackageManager(), "com.chinatelecom.bestpayplugin");
        } catch (Exception e) {
            e.printStackTrace();
            this.pluginVersion = "0.0.0";
        }
    }

    public static void installApk(File apkFile, Context context) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String sa = i < pa.length ? pa[i].trim() : "0";
            String sb = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                c = Long.valueOf(sa).compareTo(Long.valueOf(sb));
            } catch (NumberFormatException e) {
                c = sa.compareTo(sb);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
