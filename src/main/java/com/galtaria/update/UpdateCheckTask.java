package com.galtaria.update;

import android.content.Context;
import android.os.Looper;

import com.galtaria.util.LogUtil;

class UpdateCheckTask
  implements Runnable
{
  private final Context context;
  private final UpdateCallback callback;
  private final ApkUpdater updater;
  final UpdateManager manager;

  UpdateCheckTask(UpdateManager manager, ApkUpdater updater, Context context, UpdateCallback callback)
  {
    this.manager = manager;
    this.updater = updater;
    this.context = context;
    this.callback = callback;
  }

  public void run()
  {
    Looper.prepare();
    UpdateManager.canContinue = this.updater.checkUpdate(this.context, new PostingCallback(this, this.updater));
    if (!UpdateManager.canContinue)
    {
      LogUtil.log("geek2", "bool2:" + UpdateManager.canContinue);
      this.callback.proceed();
    }
    Looper.loop();
  }
}
