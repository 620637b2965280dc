/*
 * Shows the result screen after a card transaction and reports the transaction's details back
 * through UmsMposManager's result listener. initContent builds one of two views depending on
 * AppConfig.debugEnabled, binds its tagged children, reads the TransactionInfo extra and fills the
 * header and title texts. In debug mode the order is queried at once; otherwise onResume queries
 * it each time until orderRequested is set. The reply goes to VoucherOrderCallback, and the static
 * accessors give that callback and the click listeners reach into private state such as
 * remarkList, orderRequested and the views. startSignature forwards the transaction to a signature
 * screen, and reportResult packs its fields into a Bundle, calls the listener and finishes.
 */
package com.chinaums.mpos.activity.acquire;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.mpos.activity.AutoOrientationActivity;
import com.chinaums.mpos.activity.UmsMposManager;
import com.chinaums.mpos.app.NetManager;
import com.chinaums.mpos.CloseVoucherListener;
import com.chinaums.mpos.ReloadVoucherListener;
import com.chinaums.mpos.VoucherOrderCallback;
import com.chinaums.mpos.AppConfig;
import com.chinaums.mpos.PreferenceStore;
import com.chinaums.mpos.SessionData;
import com.chinaums.mpos.ScreenDimens;
import com.chinaums.mpos.PaymentSuccessView;
import com.chinaums.mpos.PaySuccessView;
import com.chinaums.mpos.ViewUtil;
import com.chinaums.mpos.DialogUtils;
import com.chinaums.mpos.model.SignRemarkInfo;
import com.chinaums.mpos.model.TransactionInfo;
import com.chinaums.mpos.net.action.OrderInquiryAction;
import com.chinaums.mpos.net.base.PayResponse;

import java.util.ArrayList;
import java.util.List;

public class ElectricVoucherActivity extends AutoOrientationActivity {
    /**
     * Grows across parseRemarks calls, which append without clearing, so repeated parses extend
     * the same list unless setRemarkList replaces it first.
     */
    private List<SignRemarkInfo> remarkList = new ArrayList<>();

    private Button actionButton;
    private LinearLayout contentLayout;
    private TextView accountText;
    private TextView voucherTitleText;
    private LinearLayout basicDataLayout;
    private TextView headTitle;
    private ImageView headBack;
    private LinearLayout lineLayout;
    /**
     * Stays false until setOrderRequested changes it; while false and debug mode is off, every
     * onResume sends another order query.
     */
    private boolean orderRequested = false;
    /**
     * Written by showVoucherInfo and read from outside only through getVoucherMessage.
     */
    private String voucherMessage;
    /**
     * Taken from the incoming TransactionInfo in initContent; parseRemarks rewrites its dealDate,
     * and reportResult and startSignature put it back into transactionInfo.payResponse.
     */
    private PayResponse payResponse;
    /**
     * Package-visible; showVoucherInfo hides it for transaction type 2.
     */
    LinearLayout transResultLayout;
    LinearLayout cancelTransResultLayout;
    private TransactionInfo transactionInfo;

    // Accessors used by the listener and callback classes.
    public static LinearLayout getBasicDataLayout(ElectricVoucherActivity p) {
        return p.basicDataLayout;
    }

    public static TextView getAccountText(ElectricVoucherActivity p) {
        return p.accountText;
    }

    public static TransactionInfo getTransactionInfo(ElectricVoucherActivity p) {
        return p.transactionInfo;
    }

    public static String getVoucherMessage(ElectricVoucherActivity p) {
        return p.voucherMessage;
    }

    public static List getRemarkList(ElectricVoucherActivity p) {
        return p.remarkList;
    }

    public static List parseRemarksOf(ElectricVoucherActivity p, PayResponse paramPayResponse) {
        return p.parseRemarks(paramPayResponse);
    }

    public static void showSignEntryOf(ElectricVoucherActivity p) {
        p.showSignEntry();
    }

    public static void reportResultOf(ElectricVoucherActivity p, Bundle paramBundle) {
        p.reportResult(paramBundle);
    }

    public static void setRemarkList(ElectricVoucherActivity p, List paramList) {
        p.remarkList = paramList;
    }

    public static void setOrderRequested(ElectricVoucherActivity p, boolean requested) {
        p.orderRequested = requested;
    }

    public static void addRemarkRowsOf(ElectricVoucherActivity p, List paramList) {
        p.addRemarkRows(paramList);
    }

    /**
     * The int result is always 1; the real work is a side effect on transactionInfo. When the
     * given label equals the first literal, the response's transType is replaced by the second
     * literal. siginTitle then becomes transType, or the second literal when transType is empty.
     * Example: an empty transType and a different label leave transType empty and give siginTitle
     * the fallback literal.
     */
    private int transTypeToVoucherType(String str) {
        if (ViewUtil.isNonEmpty(str) && str.equals("消费")) {
            this.transactionInfo.payResponse.transType = "支付";
        }
        if (ViewUtil.isNonEmpty(this.transactionInfo.payResponse.transType)) {
            this.transactionInfo.siginTitle = this.transactionInfo.payResponse.transType;
        } else {
            this.transactionInfo.siginTitle = "支付";
        }
        return 1;
    }

    /**
     * Walks the response's remarks in order, appending each whose isMemoFlag is not "3" to
     * remarkList and merging dealDate and dealTime remarks into payResponse.dealDate. A null or
     * empty remarks list leaves remarkList unchanged and still returns it.
     */
    private List<SignRemarkInfo> parseRemarks(PayResponse info) {
        if (info.remarks != null && info.remarks.size() > 0) {
            for (int i = 0; i < info.remarks.size(); i++) {
                SignRemarkInfo remarkInfo = info.remarks.get(i);
                if (!"3".equals(remarkInfo.isMemoFlag)) {
                    // The comparison result is unused; every non-memo remark is kept.
                    remarkInfo.id.equals("amount");
                    this.remarkList.add(remarkInfo);
                }
                // The merged value depends on order: a dealDate remark D followed by a dealTime
                // remark T yields "D T". If dealTime comes first, it is appended to whatever
                // dealDate held, and a later dealDate remark overwrites the result.
                if ("dealDate".equals(remarkInfo.id) && this.payResponse != null) {
                    this.payResponse.dealDate = remarkInfo.value;
                }
                if ("dealTime".equals(remarkInfo.id) && this.payResponse != null) {
                    PayResponse payResponse1 = this.payResponse;
                    StringBuilder sb = new StringBuilder(String.valueOf(this.payResponse.dealDate));
                    payResponse1.dealDate = sb.append(" ").append(remarkInfo.value).toString();
                }
            }
        }
        return this.remarkList;
    }

    /**
     * Builds the result Bundle for the manager's listener, then closes the screen. For every
     * transaction type except 2, payResponse is copied into transactionInfo and its fields are
     * exported. The switch then adds status keys per type; type 4 and any unlisted type get none.
     * deviceId and callListener are always written last, and finish() follows the listener call.
     */
    private void reportResult(Bundle bundle) {
        if (this.transactionInfo.transactionType != 2) {
            if (this.transactionInfo != null && this.payResponse != null) {
                this.transactionInfo.payResponse = this.payResponse;
                bundle.putString("Operator", this.transactionInfo.payResponse.operator);
                bundle.putString("orgId", this.transactionInfo.payResponse.orgId);
                bundle.putString("authNo", this.transactionInfo.payResponse.authNo);
                bundle.putString("acqNo", this.transactionInfo.payResponse.acqNo);
                bundle.putString("issNo", this.transactionInfo.payResponse.issNo);
                bundle.putString("merOrderId", this.transactionInfo.payResponse.merOrderId);
                bundle.putString("orderId", this.transactionInfo.payResponse.orderId);
                bundle.putString("cardType", this.transactionInfo.payResponse.cardType);
                // The account goes out masked; the unmasked number is added only as fullPAccount,
                // and only when orderType is 2.
                bundle.putString("pAccount", ViewUtil.maskAccount(this.transactionInfo.payResponse.pAccount));
                bundle.putString("processCode", this.transactionInfo.payResponse.processCode);
                bundle.putString("Amount", this.transactionInfo.payResponse.amount);
                bundle.putString("voucherNo", this.transactionInfo.payResponse.voucherNo);
                bundle.putString("voucherDate", this.transactionInfo.payResponse.voucherDate);
                bundle.putString("voucherTime", this.transactionInfo.payResponse.voucherTime);
                bundle.putString("liqDate", this.transactionInfo.payResponse.liqDate);
                bundle.putString("serviceCode", this.transactionInfo.payResponse.serviceCode);
                bundle.putString("refId", this.transactionInfo.payResponse.refId);
                bundle.putString("respCode", ((PayResponse) this.transactionInfo.payResponse).respCode);
                bundle.putString("respInfo", this.transactionInfo.payResponse.respInfo);
                bundle.putString("termId", this.transactionInfo.payResponse.termId);
                bundle.putString("merchantId", this.transactionInfo.payResponse.merchantId);
                bundle.putString("currencyCode", this.transactionInfo.payResponse.currencyCode);
                bundle.putString("batchNo", this.transactionInfo.payResponse.batchNo);
                bundle.putString("billsMID", this.transactionInfo.payResponse.billsMID);
                bundle.putString("billsMercName", this.transactionInfo.payResponse.billsMercName);
                bundle.putString("billsTID", this.transactionInfo.payResponse.billsTID);
                bundle.putString("txnType", this.transactionInfo.payResponse.txnType);
                bundle.putString("dealDate", this.transactionInfo.payResponse.dealDate);
            }
            bundle.putString("issBankName", this.transactionInfo.payResponse.issBankName);
            if (this.transactionInfo.orderType == 2) {
                bundle.putString("fullPAccount", this.transactionInfo.payResponse.fullPAccount);
            }
        }
        // Most status values are fixed strings, but payStatus, cancelStatus and preAuthFinStatus
        // come from PreferenceStore. Type 2's deviceId is written again from the same source after
        // the switch.
        switch (this.transactionInfo.transactionType) {
            case 1:
                bundle.putString("printStatus", "fail");
                bundle.putString("payStatus", PreferenceStore.getInstance().getPayStatus());
                bundle.putString("signatureStatus", "fail");
                break;
            case 2:
                bundle.putString("printStatus", "fail");
                bundle.putString("signatureStatus", "fail");
                bundle.putString("deviceId", PreferenceStore.getDeviceId());
                break;
            case 3:
                bundle.putString("printStatus", "fail");
                bundle.putString("cancelStatus", PreferenceStore.getInstance().getVoidStatus());
                bundle.putString("signatureStatus", "fail");
                break;
            case 5:
                bundle.putString("preAuthFinStatus", PreferenceStore.getInstance().getPreAuthFinStatus());
                bundle.putString("resultStatus", "success");
                bundle.putString("printStatus", "fail");
                bundle.putString("signatureStatus", "fail");
                break;
            case 6:
                bundle.putString("preAuthCancelStatus", "success");
                bundle.putString("resultStatus", "success");
                bundle.putString("signatureStatus", "unUpload");
                bundle.putString("printStatus", "fail");
                break;
            case 7:
                bundle.putString("preAuthFinCancelStatus", "success");
                bundle.putString("resultStatus", "success");
                bundle.putString("signatureStatus", "unUpload");
                bundle.putString("printStatus", "fail");
                break;
        }
        bundle.putString("deviceId", PreferenceStore.getDeviceId());
        bundle.putString("callListener", "www.payments.example");
        UmsMposManager.getInstance().callResultListener(bundle);
        finish();
    }

    /**
     * Children are found by tag because the content view is constructed in code. The tags must
     * match the ones the view classes set: findViewWithTag returns null on a miss, and the
     * setOnClickListener calls below would then throw.
     */
    private void bindViews(View view) {
        this.accountText = (TextView) view.findViewWithTag("mTvAccount");
        this.voucherTitleText = (TextView) view.findViewWithTag("voucher_title_text");
        this.actionButton = (Button) view.findViewWithTag("button");
        this.basicDataLayout = (LinearLayout) view.findViewWithTag("mLLBaicData");
        this.headTitle = (TextView) view.findViewWithTag("head_title");
        this.lineLayout = (LinearLayout) view.findViewWithTag("line");
        this.headBack = (ImageView) view.findViewWithTag("head_back");
        this.transResultLayout = (LinearLayout) view.findViewWithTag("mLlTransResult");
        this.cancelTransResultLayout = (LinearLayout) view.findViewWithTag("mLlCancelTransResult");
        this.contentLayout = (LinearLayout) view.findViewWithTag("ll_content");
        this.headBack.setOnClickListener(new CloseVoucherListener(this));
        this.actionButton.setOnClickListener(new ReloadVoucherListener(this));
    }

    /**
     * A remark with an empty value adds no row at all, name included. A fontStyle containing "B"
     * makes the value bold and one containing "H" applies the fixed colour; "BH" does both. Text
     * size is set in pixels from ScreenDimens: the padding dimension in debug mode, the caption
     * size otherwise.
     */
    private void addRemarkRow(LinearLayout layout, SignRemarkInfo signRemark) {
        if (ViewUtil.isNonEmpty(signRemark.value)) {
            LinearLayout psvInfoRow = PaymentSuccessView.createInfoRow(this);
            // The casts rely on the row's first two children being the name and value TextViews,
            // in that order.
            TextView nameTextView = (TextView) psvInfoRow.getChildAt(0);
            nameTextView.setText(signRemark.name);
            TextView valueTextView = (TextView) psvInfoRow.getChildAt(1);
            if (signRemark.fontStyle != null && signRemark.fontStyle.indexOf("B") != -1) {
                valueTextView.getPaint().setFakeBoldText(true);
            }
            if (signRemark.fontStyle != null && signRemark.fontStyle.indexOf("H") != -1) {
                valueTextView.setTextColor(-1802419);
            }
            valueTextView.setText(signRemark.value);
            float val = (float)(AppConfig.debugEnabled ? ScreenDimens.getInstance().getPaddingMedium() : ScreenDimens.getInstance().getCaptionTextSize());
            nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, val);
            valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, val);
            layout.addView(psvInfoRow);
        }
    }

    private void addRemarkRows(List<SignRemarkInfo> remarks2) {
        for (int i = 0; i < remarks2.size(); i++) {
            SignRemarkInfo signRemark = remarks2.get(i);
            addRemarkRow(this.basicDataLayout, signRemark);
        }
    }

    /**
     * Relabels the action button, reveals it and the content area, then reruns showVoucherInfo.
     * That rerun overwrites the label just set for transaction type 2 and for voucher types 6 and
     * 7.
     */
    private void showSignEntry() {
        this.actionButton.setText("电子签名");
        this.actionButton.setVisibility(View.VISIBLE);
        this.contentLayout.setVisibility(View.VISIBLE);
        showVoucherInfo(this.transactionInfo);
    }

    @Override
    protected void initContent(int i) {
        View view;
        if (AppConfig.debugEnabled) {
            view = new PaymentSuccessView(this);
        } else {
            view = new PaySuccessView(this);
        }
        setContentView(view);
        bindViews(view);
        this.transactionInfo = (TransactionInfo) getIntent().getParcelableExtra("TransactionInfo");
        this.payResponse = this.transactionInfo.payResponse;
        showVoucherInfo(this.transactionInfo);
        // In debug mode the query is sent here; otherwise onResume sends it.
        if (AppConfig.debugEnabled) {
            queryOrder(this.transactionInfo.orderId);
        }
    }

    /**
     * Every branch sets the same voucherMessage; the cases differ only in the title for voucher
     * types 4 to 7 and the button label for 6 and 7. The transactionType checks run after the
     * switch, so type 2's button label and type 3's title override the voucher type's choice. The
     * header title and transactionType come from the field, not from the argument.
     */
    public void showVoucherInfo(TransactionInfo info) {
        this.headTitle.setText(this.transactionInfo.title);
        // The back arrow is hidden by default and shown again below only for transaction type 2.
        this.headBack.setVisibility(View.INVISIBLE);
        switch (info.VoucherType) {
            case 1:
                this.voucherMessage = "支付成功\n签购单加载失败";
                break;
            case 2:
                this.voucherMessage = "支付成功\n签购单加载失败";
                break;
            case 3:
                this.voucherMessage = "支付成功\n签购单加载失败";
                break;
            case 4:
                this.voucherMessage = "支付成功\n签购单加载失败";
                this.voucherTitleText.setText("预授权成功！");
                break;
            case 5:
                this.voucherMessage = "支付成功\n签购单加载失败";
                this.voucherTitleText.setText("预授权完成成功！");
                break;
            case 6:
                this.voucherMessage = "支付成功\n签购单加载失败";
                this.voucherTitleText.setText("预授权撤销成功！");
                this.actionButton.setText("获取该签购单");
                break;
            case 7:
                this.voucherMessage = "支付成功\n签购单加载失败";
                this.voucherTitleText.setText("预授权完成撤销成功！");
                this.actionButton.setText("获取该签购单");
                break;
            default:
                this.voucherMessage = "支付成功\n签购单加载失败";
                break;
        }
        if (this.transactionInfo.transactionType == 2) {
            this.headBack.setVisibility(View.VISIBLE);
            this.lineLayout.setVisibility(View.GONE);
            this.transResultLayout.setVisibility(View.GONE);
            this.actionButton.setText("确认补发");
        }
        if (3 == this.transactionInfo.transactionType) {
            this.voucherTitleText.setText("交易撤销成功！");
        }
    }

    /**
     * The screen depends on hasSignPic: "1" selects ElectricSignatureMsgActivity, and "0" or any
     * other value selects ElectricSignatureActivity. Transaction types 6 and 7 always get
     * ElectricSignatureMsgActivity. Before launch, VoucherType is recomputed and the saved
     * payResponse, with the response's amount copied in, becomes the transaction's response, so
     * its remark-derived dealDate travels along. Any exception is only printed, and the user stays
     * on this screen.
     */
    public void startSignature() {
        try {
            Intent intent;
            if ("0".equals(this.transactionInfo.hasSignPic)) {
                intent = new Intent(this, ElectricSignatureActivity.class);
            } else if ("1".equals(this.transactionInfo.hasSignPic)) {
                intent = new Intent(this, ElectricSignatureMsgActivity.class);
            } else {
                intent = new Intent(this, ElectricSignatureActivity.class);
            }
            if (this.transactionInfo.transactionType == 6 || this.transactionInfo.transactionType == 7) {
                intent = new Intent(this, ElectricSignatureMsgActivity.class);
            }
            this.transactionInfo.VoucherType = transTypeToVoucherType(this.transactionInfo.payResponse.transType);
            if (this.payResponse != null) {
                this.payResponse.amount = this.transactionInfo.payResponse.amount;
                this.transactionInfo.payResponse = this.payResponse;
            }
            intent.putExtra("TransactionInfo", this.transactionInfo);
            intent.putExtra("dealDate", this.transactionInfo.payResponse.dealDate);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an order inquiry for the given id with salesSlipType "0" and the session's sign
     * remarks, on the slow timeout; the reply goes to a VoucherOrderCallback bound to this
     * activity. Nothing here sets orderRequested.
     */
    public void queryOrder(String str) {
        OrderInquiryAction.OrderInquiryRequest request = new OrderInquiryAction.OrderInquiryRequest();
        request.orderId = str;
        request.salesSlipType = "0";
        // A new list is filled so the request holds its own list object rather than the session's.
        List<SignRemarkInfo> listRemarks = new ArrayList<>();
        listRemarks.addAll(SessionData.getSignRemarks());
        request.remarks = listRemarks;
        NetManager.send(this, request, NetManager.TIMEOUT.SLOW, OrderInquiryAction.OrderInquiryResponse.class, new VoucherOrderCallback(this));
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent event) {
        if (this.transactionInfo.transactionType != 2) {
            switch (i) {
                case 4:
                    return false;
            }
        }
        DialogUtils.dismissDialog();
        return super.onKeyDown(i, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!this.orderRequested && !AppConfig.debugEnabled) {
            queryOrder(this.transactionInfo.orderId);
        }
    }
}
