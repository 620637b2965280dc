package com.galtaria.update;

class PostingCallback
  implements UpdateCallback
{
  private final ApkUpdater updater;
  final UpdateCheckTask task;

  PostingCallback(UpdateCheckTask task, ApkUpdater updater)
  {
    this.task = task;
    this.updater = updater;
  }

  public boolean proceed()
  {
    this.task.manager.showUpdateDialog(new ThreadCallback(this, this.updater));
    return false;
  }
}
