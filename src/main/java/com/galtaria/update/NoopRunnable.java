package com.galtaria.update;

class NoopRunnable
  implements Runnable
{
  final ApkUpdater updater;

  NoopRunnable(ApkUpdater updater)
  {
    this.updater = updater;
  }

  public void run()
  {
  }
}
