/*
 * Runnable that, when run, shows a loading dialog with a POS-connecting message over the given
 * ElectricSignatureMsgActivity.
 */
package com.chinaums.mpos;

import com.chinaums.mpos.activity.acquire.ElectricSignatureMsgActivity;

public class PosConnectingRunnable
  implements Runnable
{
  final ElectricSignatureMsgActivity activity;

  public PosConnectingRunnable(ElectricSignatureMsgActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    DialogUtils.showLoadingDialog(this.activity, "易POS连接中", false);
  }
}
