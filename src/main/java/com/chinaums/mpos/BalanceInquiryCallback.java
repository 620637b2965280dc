/*
 * Handles the balance-inquiry request started from BoxSwipeActivity and routes each outcome back
 * through that activity's static methods. A timeout fails with a notice to go by the actual
 * transaction state, and an error finishes with the server message. Success copies the balance,
 * card number and order id into the transaction info, then finishes as OK.
 */
package com.chinaums.mpos;

import android.content.Context;

import com.chinaums.mpos.activity.acquire.BoxSwipeActivity;
import com.chinaums.mpos.net.action.BalanceInquiryAction;
import com.chinaums.mpos.net.base.BaseResponse;

public class BalanceInquiryCallback extends BaseCallback
{
  final BoxSwipeActivity activity;

  public BalanceInquiryCallback(BoxSwipeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onTimeout(Context context)
  {
    BoxSwipeActivity.failWith(this.activity, "交易超时，请以实际交易状态为准");
  }

  @Override
  public void onSuccess(Context context, BaseResponse response)
  {
    // The cast expects the BalanceInquiryAction response subtype; the fields are stored before
    // finishOk, so they are in place when the activity finishes.
    BalanceInquiryAction.BalanceInquiryResponse balanceResponse = (BalanceInquiryAction.BalanceInquiryResponse)response;
    BoxSwipeActivity.getTransactionInfo(this.activity).balance = balanceResponse.balance;
    BoxSwipeActivity.getTransactionInfo(this.activity).cardNo = balanceResponse.pAccount;
    BoxSwipeActivity.getTransactionInfo(this.activity).orderId = balanceResponse.orderId;
    BoxSwipeActivity.finishOk(this.activity);
  }

  @Override
  public void onError(Context context, String code, String message, BaseResponse response)
  {
    BoxSwipeActivity.finishWithDesc(this.activity, message);
  }
}
