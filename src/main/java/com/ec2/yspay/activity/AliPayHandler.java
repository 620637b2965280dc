/*
 * Turns messages posted back to the main thread after an Alipay payment attempt into feedback on a
 * CollectAliActivity. Message 1 carries the raw result string that AliPayRunnable sends. Message 2
 * shows its object in a check-result toast. Every other message is ignored.
 */
package com.ec2.yspay.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ec2.yspay.common.ToastUtil;
import com.ec2.yspay.pay.alipay.AlipayResult;

/**
 * 支付宝消息处理
 */
class AliPayHandler extends Handler {

    final CollectAliActivity activity;

    AliPayHandler(CollectAliActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                // msg.obj must be the String that AliPayRunnable posts with what 1.
                AlipayResult payResult = new AlipayResult((String) msg.obj);
                payResult.getResult();
                String resultStatus = payResult.getResultStatus();

                // Only status 9000 closes the activity. Status 8000 keeps it open while the
                // outcome is confirmed, and any other status, including null, is reported as a
                // failure.
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtil.showToast(activity, "支付成功");
                    activity.finish();
                }
                else if (TextUtils.equals(resultStatus, "8000")) {
                    ToastUtil.showToast(activity, "支付结果确认中");
                }
                else {
                    ToastUtil.showToast(activity, "支付失败");
                }
                break;
            }
            case 2:
                ToastUtil.showToast(activity, "检查结果为：" + msg.obj);
                break;
            default:
                break;
        }
    }

}
