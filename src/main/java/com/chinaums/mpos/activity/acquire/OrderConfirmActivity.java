/*
 * Shows an order confirmation screen. initContent builds one of two views depending on
 * AppConfig.debugEnabled, binds tagged children, reads the TransactionInfo extra and requests the
 * order details; OrderInfoCallback handles the reply. The static helpers let that callback and the
 * listeners add rows to the container and call showOrderInfo, which lists the order ids and the
 * memo, then reveals the bottom button. Cancelling returns result code 0 with a cancel
 * description. Swiping starts BoxSwipeActivity for a result, and whatever comes back is passed
 * straight to this screen's caller before it finishes.
 */
package com.chinaums.mpos.activity.acquire;

import android.content.Intent;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.mpos.activity.AutoOrientationActivity;
import com.chinaums.mpos.app.NetManager;
import com.chinaums.mpos.OrderConfirmClickListener;
import com.chinaums.mpos.OrderConfirmSubmitListener;
import com.chinaums.mpos.OrderInfoCallback;
import com.chinaums.mpos.AppConfig;
import com.chinaums.mpos.PreferenceStore;
import com.chinaums.mpos.ScreenDimens;
import com.chinaums.mpos.ConfirmPayView;
import com.chinaums.mpos.ConfirmPayView2;
import com.chinaums.mpos.ViewUtil;
import com.chinaums.mpos.model.SignRemarkInfo;
import com.chinaums.mpos.model.TransactionInfo;
import com.chinaums.mpos.net.action.GetOrderInfoAction;
import com.chinaums.mpos.net.action.ThirdPartyGetOrderInfoAction;

public class OrderConfirmActivity extends AutoOrientationActivity {
    private Button bottomButton;
    private LinearLayout container;
    private TextView headTitle;
    private ImageView headBack;
    private TransactionInfo transactionInfo;

    // Accessors used by the listener and callback classes.
    public static LinearLayout getContainer(OrderConfirmActivity p) {
        return p.container;
    }

    /**
     * A row is always added. An empty name or value only leaves that TextView's text unset, which
     * is how the memo header row, with a null value, shows just its label.
     */
    private void addInfoRow(LinearLayout layout, SignRemarkInfo info) {
        LinearLayout linearLayout = ConfirmPayView2.createRow(this);
        TextView nameTextView = (TextView) linearLayout.getChildAt(0);
        if (ViewUtil.isNonEmpty(info.name)) {
            nameTextView.setText(info.name);
        }
        TextView valueTextView = (TextView) linearLayout.getChildAt(1);
        if (ViewUtil.isNonEmpty(info.value)) {
            valueTextView.setText(info.value);
        }
        float val = (float)(AppConfig.debugEnabled ? ScreenDimens.getInstance().getPaddingMedium() : ScreenDimens.getInstance().getCaptionTextSize());
        nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, val);
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, val);
        layout.addView(linearLayout);
    }

    public static void addInfoRowOf(OrderConfirmActivity p, LinearLayout linearLayout, SignRemarkInfo signRemark) {
        p.addInfoRow(linearLayout, signRemark);
    }

    public static void showOrderInfoOf(OrderConfirmActivity p, TransactionInfo info) {
        p.showOrderInfo(info);
    }

    /**
     * The reply is parsed as ThirdPartyGetOrderInfoAction.Response and passed to OrderInfoCallback
     * together with the same TransactionInfo.
     */
    private void queryOrderInfo(TransactionInfo info) {
        GetOrderInfoAction.Request request = new GetOrderInfoAction.Request();
        request.orderId = info.orderId;
        request.merOrderId = info.merOrderId;
        request.noDetailInfo = "";
        NetManager.send(this, request, NetManager.TIMEOUT.NORMAL, ThirdPartyGetOrderInfoAction.Response.class, new OrderInfoCallback(this, info));
    }

    // True when the memo is a well-formed "key=value&key=value" list.
    private boolean isKeyValueMemo(String str) {
        // Rejects empty pairs, whether from "&&", a trailing "&" or a leading "&". Each pair needs
        // a non-empty key before its first "=" and a non-empty value after it. Examples: "a=1&b=2"
        // passes, "a=&b=2" and "=1" fail, and "a=1=2" passes with value "1=2".
        if (str.indexOf("&&") != -1 || str.lastIndexOf("&") == str.length() - 1) {
            return false;
        }
        String[] keyValues = str.split("\\&");
        for (int i = 0; i < keyValues.length; i++) {
            String[] KeyValues = keyValues[i].split("=");
            if (!(KeyValues.length >= 2 && ViewUtil.isNonEmpty(KeyValues[0]))) {
                return false;
            }
            if (!ViewUtil.isNonEmpty(keyValues[i].substring(keyValues[i].indexOf("=") + 1, keyValues[i].length()))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Always adds order id and merchant order rows. A well-formed memo then gets a label-only
     * header followed by one row per pair, split at the first "=": "a=1&b=2" gives rows a→1 and
     * b→2. Any other non-empty memo becomes a single row. The bottom button is revealed only after
     * the rows exist.
     */
    private void showOrderInfo(TransactionInfo info) {
        SignRemarkInfo info2 = new SignRemarkInfo("银商订单号", info.orderId);
        addInfoRow(this.container, info2);
        SignRemarkInfo info3 = new SignRemarkInfo("商户订单", info.merOrderId);
        addInfoRow(this.container, info3);
        if (ViewUtil.isNonEmpty(info.memo)) {
            if (isKeyValueMemo(info.memo)) {
                SignRemarkInfo info5 = new SignRemarkInfo("备注", null);
                addInfoRow(this.container, info5);
                String[] keyValues = info.memo.split("\\&");
                for (int i = 0; i < keyValues.length; i++) {
                    SignRemarkInfo info4 = new SignRemarkInfo(keyValues[i].substring(0, keyValues[i].indexOf("=")), keyValues[i].substring(keyValues[i].indexOf("=") + 1));
                    addInfoRow(this.container, info4);
                }
            } else {
                SignRemarkInfo info5 = new SignRemarkInfo("备注", info.memo);
                addInfoRow(this.container, info5);
            }
        }
        this.bottomButton.setVisibility(View.VISIBLE);
    }

    private void bindViews(View view) {
        this.bottomButton = (Button) view.findViewWithTag("button");
        this.container = (LinearLayout) view.findViewWithTag("container");
        this.headTitle = (TextView) view.findViewWithTag("head_title");
        this.headBack = (ImageView) view.findViewWithTag("head_back");
        this.headBack.setOnClickListener(new OrderConfirmClickListener(this));
        // Button height is a fixed share of screen height: 9.23% in landscape (height below width)
        // and 6.83% otherwise. Examples: 720 px landscape gives 66 px, and 1920 px portrait gives
        // 131 px.
        ViewGroup.LayoutParams layoutParams = this.bottomButton.getLayoutParams();
        if (PreferenceStore.getScreenHeight() < PreferenceStore.getScreenWidth()) {
            layoutParams.height = (int) (((double) PreferenceStore.getScreenHeight()) * 0.0923);
        } else {
            layoutParams.height = (int) (((double) PreferenceStore.getScreenHeight()) * 0.0683);
        }
        this.bottomButton.setLayoutParams(layoutParams);
        this.bottomButton.setOnClickListener(new OrderConfirmSubmitListener(this));
    }

    @Override
    protected void initContent(int i) {
        View view;
        if (AppConfig.debugEnabled) {
            view = new ConfirmPayView(this);
        } else {
            view = new ConfirmPayView2(this);
        }
        setContentView(view);
        bindViews(view);
        this.headTitle.setText("订单确认");
        this.transactionInfo = (TransactionInfo) getIntent().getParcelableExtra("TransactionInfo");
        queryOrderInfo(this.transactionInfo);
    }

    /**
     * Re-reads the extra from the launching Intent rather than using the field, sets the cancel
     * description, and returns that same Intent with result code 0, RESULT_CANCELED.
     */
    public void onCancelClick(View view) {
        Intent intent = getIntent();
        TransactionInfo info = (TransactionInfo) intent.getParcelableExtra("TransactionInfo");
        info.resultDesc = "用户取消交易";
        intent.putExtra("TransactionInfo", info);
        setResult(0, intent);
        finish();
    }

    /**
     * Reuses the launching Intent, extras included, aimed at BoxSwipeActivity; onActivityResult
     * never checks request code 3.
     */
    public void onSwipeClick(View view) {
        Intent intent = getIntent();
        intent.setClass(this, BoxSwipeActivity.class);
        startActivityForResult(intent, 3);
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        setResult(i2, intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent event) {
        switch (i) {
            case 4:
                onCancelClick(null);
                break;
        }
        return super.onKeyDown(i, event);
    }

}
