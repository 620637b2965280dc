/*
 * Runnable that, when run, fails the given BoxSwipeActivity's transaction with the
 * user-cancelled-transaction message.
 */
package com.chinaums.mpos;

import com.chinaums.mpos.activity.acquire.BoxSwipeActivity;

public class CancelTradeRunnable
  implements Runnable
{
  final BoxSwipeActivity activity;

  public CancelTradeRunnable(BoxSwipeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void run()
  {
    BoxSwipeActivity.failWith(this.activity, "用户取消交易");
  }
}
