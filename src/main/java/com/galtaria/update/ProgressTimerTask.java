package com.galtaria.update;

import java.util.Timer;
import java.util.TimerTask;

class ProgressTimerTask extends TimerTask
{
  private final Timer timer;
  final ApkUpdater updater;

  ProgressTimerTask(ApkUpdater updater, Timer timer)
  {
    this.updater = updater;
    this.timer = timer;
  }

  public void run()
  {
    this.updater.progressDialog.setProgress(this.updater.downloadedBytes);
    if (this.updater.progressDialog.getMax() == this.updater.progressDialog.getProgress())
    {
      this.updater.handler.sendEmptyMessage(this.updater.msgDismiss);
      this.timer.cancel();
    }
  }
}
