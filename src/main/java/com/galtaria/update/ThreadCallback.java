package com.galtaria.update;

class ThreadCallback
  implements UpdateCallback
{
  final PostingCallback postingCallback;
  private final ApkUpdater updater;

  ThreadCallback(PostingCallback postingCallback, ApkUpdater updater)
  {
    this.postingCallback = postingCallback;
    this.updater = updater;
  }

  public boolean proceed()
  {
    new Thread(new DownloadTask(this, this.updater)).start();
    return false;
  }
}
