package com.galtaria.update;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DismissHandler extends Handler
{
  final UpdateManager manager;

  DismissHandler(UpdateManager manager, Looper looper)
  {
    super(looper);
    this.manager = manager;
  }

  public void dispatchMessage(Message message)
  {
    switch (message.what)
    {
    case 1:
      this.manager.dialog.dismiss();
      break;
    default:
      break;
    }
  }
}
