package com.galtaria.update;

class DownloadTask
  implements Runnable
{
  final ThreadCallback threadCallback;
  private final ApkUpdater updater;

  DownloadTask(ThreadCallback threadCallback, ApkUpdater updater)
  {
    this.threadCallback = threadCallback;
    this.updater = updater;
  }

  public void run()
  {
    this.updater.downloadAndInstall();
  }
}
