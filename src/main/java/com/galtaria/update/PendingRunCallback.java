package com.galtaria.update;

class PendingRunCallback
  implements UpdateCallback
{
  public boolean proceed()
  {
    if (UpdateManager.pendingAction != null)
      UpdateManager.pendingAction.run();
    return UpdateManager.canContinue;
  }
}
