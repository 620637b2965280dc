/*
 * Handles sending the signed sales slip from ElectricSignatureMsgActivity, and acts by operation
 * type. For PRINT, a timeout or error dismisses the dialog and connects the printer, while success
 * queries the order. For other types every outcome first removes the stored signature file, then
 * finishes the activity with a timeout, success or failure result.
 */
package com.chinaums.mpos;

import android.content.Context;

import com.chinaums.mpos.activity.acquire.ElectricSignatureMsgActivity;
import com.chinaums.mpos.activity.acquire.ElectricSignatureMsgActivity.OperationType;
import com.chinaums.mpos.net.base.BaseResponse;

public class SignatureMsgCallback extends BaseCallback
{
  final ElectricSignatureMsgActivity activity;
  private final OperationType operationType;

  public SignatureMsgCallback(ElectricSignatureMsgActivity activity, OperationType operationType)
  {
    this.activity = activity;
    this.operationType = operationType;
  }

  @Override
  public void onTimeout(Context context)
  {
    if (this.operationType == OperationType.PRINT)
    {
      DialogUtils.dismissDialog();
      // Under PRINT a failed send still moves on to connecting the printer.
      this.activity.connectPrinter();
    }
    else
    {
      // The signature file is removed before finishing, so it is not kept once this path ends.
      SignFileManager.getInstance().removeSignFile(ElectricSignatureMsgActivity.getTransactionInfo(this.activity).signFile);
      ElectricSignatureMsgActivity.callFinishWithTimeout(this.activity, "发送签购单失败");
    }
  }

  @Override
  public void onSuccess(Context context, BaseResponse response)
  {
    // The signed flag is set before branching, so it holds for both operation types.
    ElectricSignatureMsgActivity.setSigned(this.activity, true);
    if (this.operationType == OperationType.PRINT)
    {
      this.activity.queryOrder(ElectricSignatureMsgActivity.getTransactionInfo(this.activity).orderId, false);
    }
    else
    {
      SignFileManager.getInstance().removeSignFile(ElectricSignatureMsgActivity.getTransactionInfo(this.activity).signFile);
      ElectricSignatureMsgActivity.callFinishWithSuccess(this.activity);
    }
  }

  @Override
  public void onError(Context context, String code, String message, BaseResponse response)
  {
    if (this.operationType == OperationType.PRINT)
    {
      DialogUtils.dismissDialog();
      this.activity.connectPrinter();
    }
    else
    {
      // As in the timeout and success paths, the file is removed before the activity finishes,
      // here with the server's error message.
      SignFileManager.getInstance().removeSignFile(ElectricSignatureMsgActivity.getTransactionInfo(this.activity).signFile);
      ElectricSignatureMsgActivity.callFinishWithFailure(this.activity, message);
    }
  }
}
