/*
 * Handles the order-info lookup made before a BoxSwipeActivity card check. On success it rejects
 * type-3 transactions whose order state is not "1". Otherwise it sets the terminal time and amount
 * from the response and starts the card check. A timeout and an error both finish the activity
 * with a message.
 */
package com.chinaums.mpos;

import android.content.Context;

import com.chinaums.mpos.activity.acquire.BoxSwipeActivity;
import com.chinaums.mpos.net.action.ThirdPartyGetOrderInfoAction;
import com.chinaums.mpos.net.base.BaseResponse;

public class CancelOrderCallback extends BaseCallback
{
  final BoxSwipeActivity activity;

  public CancelOrderCallback(BoxSwipeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onTimeout(Context context)
  {
    BoxSwipeActivity.finishWithDesc(this.activity, "网络连接超时");
  }

  @Override
  public void onSuccess(Context context, BaseResponse response)
  {
    ThirdPartyGetOrderInfoAction.Response orderResponse = (ThirdPartyGetOrderInfoAction.Response)response;
    // Type 3 with any order state other than "1" finishes with a message that the order was
    // already cancelled and cannot be cancelled again.
    if ((BoxSwipeActivity.getTransactionInfo(this.activity).transactionType == 3) && (!"1".equals(orderResponse.orderState)))
    {
      BoxSwipeActivity.finishWithDesc(this.activity, "该笔订单已撤销，不能再进行撤销操作");
    }
    else
    {
      // Only the first 14 characters of the server time are kept; a shorter string throws here,
      // and a non-numeric orderAmt throws in parseInt.
      BoxSwipeActivity.setTerminalTime(this.activity, orderResponse.serverTime.substring(0, 14));
      BoxSwipeActivity.getTransactionInfo(this.activity).amount = Integer.parseInt(orderResponse.orderAmt);
      BoxSwipeActivity.startCheckCard(this.activity);
    }
  }

  @Override
  public void onError(Context context, String code, String message, BaseResponse response)
  {
    BoxSwipeActivity.finishWithDesc(this.activity, message);
  }
}
