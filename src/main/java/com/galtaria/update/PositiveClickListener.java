package com.galtaria.update;

import android.content.DialogInterface;

class PositiveClickListener
  implements DialogInterface.OnClickListener
{
  private final UpdateCallback callback;
  final UpdateManager manager;

  PositiveClickListener(UpdateManager manager, UpdateCallback callback)
  {
    this.manager = manager;
    this.callback = callback;
  }

  public void onClick(DialogInterface dialogInterface, int whitch)
  {
    try
    {
      dialogInterface.dismiss();
      this.callback.proceed();
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      dialogInterface.dismiss();
    }
  }
}
