package com.galtaria.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public class UpdateManager
{
    public static int resultCode;

    public static boolean canContinue = true;

    public static Context appContext;

    static Runnable pendingAction;

    static UpdateManager instance;

    Dialog dialog;

    Handler dismissHandler;

    public final int dialogType;

    public final int retryLimit;

    AlertDialog.Builder dialogBuilder;

    static {
        resultCode = -1;
        instance = new UpdateManager();
    }

    public UpdateManager() {
        super();

        this.dialogType = 1;
        this.retryLimit = 5;
        this.dismissHandler = new DismissHandler(this, Looper.getMainLooper());
        this.dialogBuilder = null;
        this.dialog = null;
    }

    public static void launch(Context context, Hashtable<String, String> p) {
        UpdateManager.appContext = context;
        UpdateManager.pendingAction = new PaymentLauncher(p, context);
        UpdateManager.instance.checkInBackground(context, new PendingRunCallback());
    }

    public void showUpdateDialog(UpdateCallback callback) {
        this.dialogBuilder = new AlertDialog.Builder(UpdateManager.appContext);
        this.dialogBuilder.setTitle("版本更新");
        this.dialogBuilder.setMessage("发现新版本，是否要更新？");
        this.dialogBuilder.setPositiveButton("确定", new PositiveClickListener(this, callback));
        this.dialogBuilder.setNegativeButton("取消", new NegativeClickListener(this));
        this.dialog = this.dialogBuilder.show();
    }

    static void startCheckFailed(Intent intent, String error) {
        Bundle bundle = new Bundle();

        bundle.putString("error_feild", error);
        intent.putExtras(bundle);
        intent.setComponent(new ComponentName("com.chinatelecom.bestpayplugin",
                "com.chinatelecom.bestpayplugin.widget.CheckFailedActivity"));
    }

    private void checkInBackground(Context context, UpdateCallback callback) {
        ApkUpdater updater = new ApkUpdater(context);
        new Thread(new UpdateCheckTask(this, updater, context, callback)).start();
    }
}
