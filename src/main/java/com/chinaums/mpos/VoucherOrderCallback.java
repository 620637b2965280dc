/*
 * Handles the order inquiry result for the electronic voucher screen, and every outcome marks the
 * order as requested on the activity. On success the response becomes the transaction's
 * payResponse and fills the amount, remark rows and paper slip data. Timeouts and errors show a
 * reload dialog whose actions are the Retry and Voucher task classes. When the activity is
 * finishing, they report a failure bundle directly instead. For orderType 2, failure bundles carry
 * extra status keys.
 */
package com.chinaums.mpos;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.chinaums.mpos.activity.acquire.ElectricVoucherActivity;
import com.chinaums.mpos.net.action.OrderInquiryAction.OrderInquiryResponse;
import com.chinaums.mpos.net.base.BaseResponse;

public class VoucherOrderCallback extends BaseCallback {

    final ElectricVoucherActivity activity;

    public VoucherOrderCallback(ElectricVoucherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeout(final Context ctx) {
        DialogUtils.dismissDialog();
        // The requested flag is set before any other step, for failed outcomes as well as
        // successful ones.
        ElectricVoucherActivity.setOrderRequested(activity, true);
        // A dialog is shown only while the activity is not finishing. Otherwise the result is
        // reported at once with the same bundle VoucherTimeoutTask builds.
        if(!activity.isFinishing())
            DialogUtils.showConfirmDialog(activity, ElectricVoucherActivity.getVoucherMessage(activity), "重新加载", "取消",
                    new RetryVoucherOrderTask(this),
                    new VoucherTimeoutTask(this)
            );
        else
        {
            Bundle bundle = new Bundle();
            if(ElectricVoucherActivity.getTransactionInfo(activity).orderType == 2) {
                bundle.putString("resultStatus", "success");
                bundle.putString("signatureStatus", "fail");
                bundle.putString("preAuthStatus", "success");
                bundle.putString("printStatus", "timeout");
            }
            bundle.putString("resultInfo", "网络连接超时");
            ElectricVoucherActivity.reportResultOf(activity, bundle);
        }

        // The base class's timeout handling runs after the dialog or the report has been issued.
        super.onTimeout(ctx);
    }

    @Override
    public void onSuccess(Context ctx, BaseResponse resp) {
        // The cast sits outside the try block, so a response of another type throws out of
        // onSuccess instead of reaching the catch.
        OrderInquiryResponse response = (OrderInquiryResponse) resp;
        ElectricVoucherActivity.setOrderRequested(activity, true);


        try {
            // If the earlier payResponse had a non-empty merOrderId, that value overwrites the new
            // response's value, so the first known merchant order id survives repeated inquiries.
            if(null != ElectricVoucherActivity.getTransactionInfo(activity).payResponse && ViewUtil.isNonEmpty(ElectricVoucherActivity.getTransactionInfo(activity).payResponse.merOrderId)) {
                response.merOrderId = ElectricVoucherActivity.getTransactionInfo(activity).payResponse.merOrderId;
            }
            ElectricVoucherActivity.getTransactionInfo(activity).payResponse = response;//每次成功都是以最新的结果为准
            ElectricVoucherActivity.getTransactionInfo(activity).hasSignPic = response.hasSignPic;
            ElectricVoucherActivity.getTransactionInfo(activity).paperSalesSlipDetails = response.paperSalesSlipDetails;
            ElectricVoucherActivity.getAccountText(activity).setText(ViewUtil.formatAmount(ElectricVoucherActivity.getTransactionInfo(activity).payResponse.amount, 1));
            ElectricVoucherActivity.setRemarkList(activity, ElectricVoucherActivity.parseRemarksOf(activity, ElectricVoucherActivity.getTransactionInfo(activity).payResponse));
            // Two or fewer parsed remark rows count as no order data. For example, a list of 2
            // reports the no-matching-order message instead of showing the sign entry.
            if (ElectricVoucherActivity.getRemarkList(activity).size() <= 2) {
                Bundle bundle = new Bundle();
                if (ElectricVoucherActivity.getTransactionInfo(activity).orderType == 2) {
                    bundle.putString("printStatus", "fail");
                    bundle.putString("signatureStatus", "fail");
                    bundle.putString("resultStatus", "success");
                    bundle.putString("preAuthStatus", "success");
                }
                bundle.putString("resultInfo", "没有对应的订单信息");
                ElectricVoucherActivity.reportResultOf(activity, bundle);
            } else {
                // Otherwise the sign entry and the basic data layout become visible before the
                // remark rows are added.
                ElectricVoucherActivity.showSignEntryOf(activity);
                ElectricVoucherActivity.getBasicDataLayout(activity).setVisibility(View.VISIBLE);


                ElectricVoucherActivity.addRemarkRowsOf(activity, ElectricVoucherActivity.getRemarkList(activity));
            }
        }catch (Exception e) {
            if(ConfigManager.isNotPluginEnv()) {
                Toast.makeText(activity, "God,接收数据出现问题了吗!", Toast.LENGTH_LONG).show();
            }
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Context ctx, String code, String message, BaseResponse r) {
        DialogUtils.dismissDialog();
        ElectricVoucherActivity.setOrderRequested(activity, true);

        // This is the same choice as in onTimeout. A live activity gets the reload dialog, and a
        // finishing one reports the server message directly with the VoucherErrorTask bundle.
        if(!activity.isFinishing())
            DialogUtils.showConfirmDialog(activity,  ElectricVoucherActivity.getVoucherMessage(activity), "重新加载", "取消",
                    new RetryOrderInquiryTask(this),
                    new VoucherErrorTask(this, message)
            );
        else
        {
            Bundle bundle = new Bundle();
            if(ElectricVoucherActivity.getTransactionInfo(activity).orderType == 2) {
                bundle.putString("printStatus", "fail");
                bundle.putString("signatureStatus", "fail");
                bundle.putString("resultStatus", "success");
                bundle.putString("preAuthStatus", "success");
            }
            bundle.putString("resultInfo", message);
            ElectricVoucherActivity.reportResultOf(activity, bundle);
        }
    }
}
