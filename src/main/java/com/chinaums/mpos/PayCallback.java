/*
 * Handles the payment request sent from BoxSwipeActivity, and the card type decides how each
 * outcome ends. For chip cards, success stores the response, sends the host's IC data, auth code,
 * response code and KSN back to the reader, and marks a confirmation as pending; other cards
 * finish at once. Errors finish with the server message, confirming the chip transaction first. A
 * timeout reverses the order, or, where reversal is unsupported, confirms the chip and queries the
 * order.
 */
package com.chinaums.mpos;

import android.content.Context;

import com.chinaums.mpos.activity.acquire.BoxSwipeActivity;
import com.chinaums.mpos.net.base.BaseResponse;
import com.chinaums.mpos.net.base.PayResponse;

import java.util.Hashtable;

public class PayCallback extends BaseCallback
{
  final BoxSwipeActivity activity;

  public PayCallback(BoxSwipeActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onTimeout(Context context)
  {
    // After a timeout the payment outcome is unknown: a transaction that supports reversal is
    // reversed, and otherwise the order is looked up by its order id and merchant order id.
    if (BoxSwipeActivity.getTransactionInfo(this.activity).supportReversal)
    {
      BoxSwipeActivity.reverseOrder(this.activity);
    }
    else
    {
      // For a chip card the reader's transaction is confirmed before the order query is sent.
      if (BoxSwipeActivity.getCardType(this.activity) == CardType.IC_CARD)
        BoxSwipeActivity.getSwipeDevice(this.activity).confirmTransaction();
      BoxSwipeActivity.queryOrderInfo(this.activity, BoxSwipeActivity.getTransactionInfo(this.activity).orderId, BoxSwipeActivity.getTransactionInfo(this.activity).merOrderId);
    }
  }

  @Override
  public void onSuccess(Context context, BaseResponse response)
  {
    // The response is stored before branching, so it stays in the transaction info for whatever
    // runs next.
    BoxSwipeActivity.getTransactionInfo(this.activity).payResponse = ((PayResponse)response);
    if (BoxSwipeActivity.getCardType(this.activity) == CardType.IC_CARD)
    {
      // Each value goes through getNullToEmpty before it is put, because a Hashtable throws on a
      // null value.
      Hashtable<String, String> hashtable = new Hashtable<>();
      hashtable.put("icData", BoxSwipeActivity.getNullToEmpty(this.activity, BoxSwipeActivity.getTransactionInfo(this.activity).payResponse.icCardData));
      hashtable.put("authCode", BoxSwipeActivity.getNullToEmpty(this.activity, BoxSwipeActivity.getTransactionInfo(this.activity).payResponse.authNo));
      hashtable.put("respCode", BoxSwipeActivity.getNullToEmpty(this.activity, ((PayResponse)BoxSwipeActivity.getTransactionInfo(this.activity).payResponse).respCode));
      hashtable.put("pbocKsn", BoxSwipeActivity.getNullToEmpty(this.activity, BoxSwipeActivity.getTransactionInfo(this.activity).payResponse.icCardDataKsn));
      // The pending-confirm flag is set before the result is handed to the reader, so it is
      // already in place when the reader acts on it.
      BoxSwipeActivity.setPendingConfirm(this.activity, true);
      BoxSwipeActivity.getSwipeDevice(this.activity).sendOnlineProcessResult(hashtable);
    }
    else
    {
      BoxSwipeActivity.finishOk(this.activity);
    }
  }

  @Override
  public void onError(Context context, String code, String message, BaseResponse response)
  {
    // The cast lets a null response through, and the chip branch below checks for that.
    BoxSwipeActivity.getTransactionInfo(this.activity).payResponse = ((PayResponse)response);
    if (BoxSwipeActivity.getCardType(this.activity) == CardType.IC_CARD)
    {
      // Both branches end the same way: the chip transaction is confirmed and the activity
      // finishes with the server message.
      if ((BoxSwipeActivity.getTransactionInfo(this.activity).payResponse != null) && (org.apache.commons.lang3.StringUtils.isNotBlank(((PayResponse)BoxSwipeActivity.getTransactionInfo(this.activity).payResponse).respCode)))
      {
        Hashtable<String, String> hashtable = new Hashtable<>();
        hashtable.put("icData", BoxSwipeActivity.getNullToEmpty(this.activity, BoxSwipeActivity.getTransactionInfo(this.activity).payResponse.icCardData));
        hashtable.put("authCode", BoxSwipeActivity.getNullToEmpty(this.activity, BoxSwipeActivity.getTransactionInfo(this.activity).payResponse.authNo));
        hashtable.put("respCode", BoxSwipeActivity.getNullToEmpty(this.activity, ((PayResponse)BoxSwipeActivity.getTransactionInfo(this.activity).payResponse).respCode));
        hashtable.put("pbocKsn", BoxSwipeActivity.getNullToEmpty(this.activity, BoxSwipeActivity.getTransactionInfo(this.activity).payResponse.icCardDataKsn));
        BoxSwipeActivity.getSwipeDevice(this.activity).confirmTransaction();
        BoxSwipeActivity.finishWithDesc(this.activity, message);
      }
      else
      {
        BoxSwipeActivity.getSwipeDevice(this.activity).confirmTransaction();
        BoxSwipeActivity.finishWithDesc(this.activity, message);
      }
    }
    else
    {
      BoxSwipeActivity.finishWithDesc(this.activity, message);
    }
  }
}
