package com.ec2.yspay.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.model.OrderInfo;
import com.ec2.yspay.model.PaymentMethod;
import com.ec2.yspay.pay.CancelOrderTask;
import com.ec2.yspay.request.PreOrderTask;
import com.ec2.yspay.request.TransQueryTask2;
import com.ec2.yspay.request.TransactionTask;
import com.ec2.yspay.widget.MyTitle;
import com.ec2.yspay.widget.WarnOneDialog;
import com.ec2.yspay.widget.WarnWhiteRedDialog;
import com.ec2.yspay.zxing.encoding.QrEncoder;

/**
 * 二维码收款：顾客扫商户的二维码，或商户扫顾客的付款码
 */
public class UserScanActivity extends BaseActivity {

	Handler handler;
	double money;
	String orderId;
	PaymentMethod payType;
	PopupWindow popupWindow;
	String qrCode;
	View qrCodeLayout;
	View scanLayout;
	boolean queryStopped;
	String remark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_scan);
		money = getIntent().getDoubleExtra("money", 0);
		payType = (PaymentMethod) getIntent().getSerializableExtra("payType");
		remark = getIntent().getStringExtra("remark");
		handler = new UserScanHandler(this);
		MyTitle titleBar = (MyTitle) findViewById(R.id.rl_top);
		titleBar.setTitle(payType.getName() + "收款");
		((TextView) findViewById(R.id.tv_money)).setText("￥" + AppUtils.formatMoney(money));
		((ImageView) findViewById(R.id.iv_payicon)).setImageResource(PaymentMethod.getIcon96(payType.getId() + ""));
		qrCodeLayout = findViewById(R.id.llbtn_qrcode);
		scanLayout = findViewById(R.id.ll_use_scan);
		findViewById(R.id.btn_scan).setOnClickListener(new ScanClickListener(this));
		findViewById(R.id.restart_preview).setOnClickListener(new RefreshClickListener(this));
		findViewById(R.id.pay).setOnClickListener(new OpenCaptureClickListener(this));
		loadQrCode();
	}

	private void loadQrCode() {
		PreOrderTask task = new PreOrderTask(context, payType.getId(), new OrderInfo(AppUtils.formatMoney(money)), remark);
		task.setShowProgress(true);
		task.setCallback(new QrCodeCallback(this));
		task.execute();
	}

	final void showQrCode() {
		try {
			ImageView codeView = (ImageView) findViewById(R.id.iv_ewm);
			codeView.setImageBitmap(QrEncoder.createQrCode(qrCode, AppUtils.dip2px(context, 220), null));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void queryOrderStatus() {
		TransQueryTask2 task = new TransQueryTask2(context, orderId);
		task.setCallback(new OrderQueryCallback(this));
		task.execute();
	}

	/**
	 * 刷新二维码：撤销原订单后重新下单
	 */
	final void refresh() {
		handler.removeMessages(1);
		cancelOrder(false);
		loadQrCode();
	}

	/**
	 * 改为扫顾客的付款码
	 */
	final void scan() {
		View view = getLayoutInflater().inflate(R.layout.pop_menulist, null);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		popupWindow.setOnDismissListener(new PopupDismissListener(this));
		view.findViewById(R.id.collect_pay).setOnClickListener(new OpenCaptureClickListener(this));
		view.findViewById(R.id.btn_cancel).setOnClickListener(new ClosePopupClickListener(this));
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.5f;
		getWindow().setAttributes(params);
		popupWindow.showAtLocation((View) findViewById(R.id.rl_top), Gravity.BOTTOM, 0, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 101 && resultCode == 100) {
			if (popupWindow != null) {
				popupWindow.dismiss();
			}
			queryStopped = true;
			if (orderId != null) {
				cancelOrder(false);
			}
			TransactionTask task = new TransactionTask(context, payType.getId(),
					new OrderInfo(AppUtils.formatMoney(money)), data.getStringExtra("qrCodeFromScan"), remark);
			task.setShowProgress(true);
			task.setCallback(new PayResultCallback(this));
			task.execute();
		}
	}

	final void cancelOrder(boolean finish) {
		CancelOrderTask task = new CancelOrderTask(context, orderId);
		task.setCallback(new UserScanCallback(this, finish));
		task.execute();
	}

	final void showFailDialog(String message) {
		queryStopped = true;
		WarnOneDialog.WarnOneDialogBuilder builder = new WarnOneDialog.WarnOneDialogBuilder(context);
		builder.setTitle("提示");
		builder.setMessage(message);
		builder.setPositiveButton("确定", new DialogFinishListener(this));
		builder.create().show();
	}

	@Override
	public void onBackPressed() {
		WarnWhiteRedDialog.WarnWhiteRedDialogBuilder builder = new WarnWhiteRedDialog.WarnWhiteRedDialogBuilder(context);
		builder.setTitle("提示");
		builder.setMessage("确定取消本次收款？");
		builder.setNegativeButton("继续收款", new DismissDialogListener(this));
		builder.setPositiveButton("取消收款", new ConfirmPayTypeListener(this));
		builder.create().show();
	}

	@Override
	protected void onDestroy() {
		queryStopped = true;
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
