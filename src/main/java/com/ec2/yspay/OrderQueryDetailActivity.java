/*
 * Shows the details of one order. The order number comes from the "orderNo" intent extra; a detail
 * request whose result goes to a callback holding this activity is sent only when that number is
 * not empty. bindDetail then copies the plain string fields into the views and picks the status
 * label, type text and icon from the status code.
 */
package com.ec2.yspay;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ec2.yspay.activity.BaseActivity;
import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.request.OrderQueryTask2;
import com.ec2.yspay.response.OrderDetailResponse;
import com.ec2.yspay.model.PaymentMethod;

public class OrderQueryDetailActivity extends BaseActivity {
	private TextView moneyView;
	private TextView typeTextView;
	private TextView paymentView;
	private TextView orderIdView;
	private TextView payTimeView;
	private TextView shopView;
	private TextView operatorView;
	private TextView statusView;
	private TextView remarkView;
	private TextView returnTimeView;
	private ImageView typeImageView;

	String orderId;
	String payTime;
	String payType;
	String money;
	String status;
	String remark;
	String shopName;
	String operatorName;
	String orderCode;
	String returnPayTime;
	OrderDetailResponse orderDetail;

	private LinearLayout returnBackLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actvity_order_query_detail);

		// May be null if the launching intent has no "orderNo" extra. loadDetail then sends no
		// request.
		String orderNo = getIntent().getStringExtra("orderNo");

		moneyView = (TextView) findViewById(R.id.money);
		paymentView = (TextView) findViewById(R.id.payment_textview);
		orderIdView = (TextView) findViewById(R.id.order_id);
		payTimeView = (TextView) findViewById(R.id.paytime);
		shopView = (TextView) findViewById(R.id.shoptextview);
		operatorView = (TextView) findViewById(R.id.oper_name);
		statusView = (TextView) findViewById(R.id.status);
		remarkView = (TextView) findViewById(R.id.remark);
		typeImageView = (ImageView) findViewById(R.id.type_iamge);
		typeTextView = (TextView) findViewById(R.id.type_text);
		returnBackLayout = (LinearLayout) findViewById(R.id.ruturn_back);
		returnTimeView = (TextView) findViewById(R.id.returnpaytime);
		loadDetail(orderNo);

	}

	/**
	 * status must be non-null, because equals is called on it directly. The amount is shown with a
	 * "￥" prefix, for example "12.50" becomes "￥12.50", and payType is turned into a display name
	 * through PaymentMethod.
	 */
	final void bindDetail() {
		moneyView.setText("￥" + money);
		paymentView.setText(PaymentMethod.getNameById(payType));
		orderIdView.setText(orderId);
		payTimeView.setText(payTime);
		shopView.setText(shopName);
		operatorView.setText(operatorName);
		// Cleared first, so every status that has no branch of its own, including 1, 2 and 4,
		// shows an empty status text and keeps the layout's type text and icon.
		statusView.setText("");
		remarkView.setText(remark);

		if (status.equals("1") || status.equals("2")) {
		} else if (status.equals("3")) {
			// Status "3" is a completed payment: the label is "收款" and the type text is "已付款".
			statusView.setText("收款");
			typeTextView.setText("已付款");
			typeImageView.setImageResource(R.drawable.successed_72_72);
		} else if (status.equals("4")) {
		} else if (status.equals("5")) {
			statusView.setText("退款");
			// Only status "5" (refunded) makes the return block visible and fills the refund time.
			// In every other status the block stays as the layout defines it.
			returnBackLayout.setVisibility(View.VISIBLE);
			returnTimeView.setText(returnPayTime);
			typeTextView.setText("已退款");
			typeImageView.setImageResource(R.drawable.yituikuan_icon_72_72);
		} else if (status.equals("6")) {
			// Status "6" is a revoked order, shown with the revoke label and icon.
			statusView.setText("撤销");
			typeTextView.setText("已撤款");
			typeImageView.setImageResource(R.drawable.yichexiao_icon_72_72);

		}

	}

	private void loadDetail(String orderNo) {
		// When AppUtils.isEmpty reports the number empty, nothing is requested and the views keep
		// their layout text.
		if (!AppUtils.isEmpty(orderNo)) {
			OrderQueryTask2 request = new OrderQueryTask2(context, orderNo);
			request.setShowProgress(true);
			// A custom loading message replaces the task's default while the detail is fetched.
			request.setLoadingMessage("加载中．．．");
			request.setOnResultListener(new OrderQueryDetailCallback(this));
			request.execute();
		}
	}
}
