package com.galtaria.update;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

class UpdateHandler extends Handler
{
  final ApkUpdater updater;

  UpdateHandler(ApkUpdater updater, Looper looper)
  {
    super(looper);
    this.updater = updater;
  }

  public void dispatchMessage(Message message)
  {
    switch (message.what)
    {
    case 2:
      this.updater.showProgressDialog();
      break;
    case 3:
      this.updater.progressDialog.cancel();
      break;
    case 4:
      Toast.makeText(this.updater.appContext, "获取网络异常，请检查网络连接", Toast.LENGTH_LONG).show();
      break;
    default:
      break;
    }
    super.handleMessage(message);
  }
}
