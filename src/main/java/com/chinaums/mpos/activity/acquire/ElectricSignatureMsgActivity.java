package com.chinaums.mpos.activity.acquire;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.chinaums.mpos.AppConfig;
import com.chinaums.mpos.ByteUtils2;
import com.chinaums.mpos.DialogUtils;
import com.chinaums.mpos.DriverManager;
import com.chinaums.mpos.OpenPrinterSettingsTask;
import com.chinaums.mpos.OrderInquiryCallback;
import com.chinaums.mpos.PhoneFocusChangeListener;
import com.chinaums.mpos.PhoneNumberTextWatcher;
import com.chinaums.mpos.PosConnectingRunnable;
import com.chinaums.mpos.PreferenceStore;
import com.chinaums.mpos.RequestCallback;
import com.chinaums.mpos.SendSignOrderPage;
import com.chinaums.mpos.SessionData;
import com.chinaums.mpos.SignOrderPage;
import com.chinaums.mpos.SignResumeTask;
import com.chinaums.mpos.SignUploadCallback;
import com.chinaums.mpos.SignatureMsgCallback;
import com.chinaums.mpos.SignatureSwipeDelegate;
import com.chinaums.mpos.ViewUtil;
import com.chinaums.mpos.activity.AutoOrientationActivity;
import com.chinaums.mpos.activity.UmsMposManager;
import com.chinaums.mpos.app.NetManager;
import com.chinaums.mpos.app.UmsMposContext;
import com.chinaums.mpos.model.DriverInfo;
import com.chinaums.mpos.model.TransactionInfo;
import com.chinaums.mpos.net.action.OrderInquiryAction;
import com.chinaums.mpos.net.action.ThirdPartySendReceiptSignAction;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

/**
 * 签购单处理：上送电子签名，发送签购单短信或用易POS打印纸质签购单
 */
public class ElectricSignatureMsgActivity extends AutoOrientationActivity implements View.OnClickListener {

	public static enum OperationType {
		SEND, PRINT
	}

	/** 纸质签购单打印内容 */
	public List<String> salesSlipDetails;

	private TransactionInfo transactionInfo;
	private DriverInfo driverInfo;
	private Handler handler = new Handler();
	private Button unsendButton;
	private Button sendButton;
	private Button printButton;
	private EditText phoneInput;
	private boolean driverConnecting = false; // 蓝牙连接已断开
	private boolean showProgress = true;
	private boolean signed = false;
	private String printStatus = "fail";

	public static TransactionInfo getTransactionInfo(ElectricSignatureMsgActivity activity) {
		return activity.transactionInfo;
	}

	public static DriverInfo getDriverInfo(ElectricSignatureMsgActivity activity) {
		return activity.driverInfo;
	}

	public static Handler getHandler(ElectricSignatureMsgActivity activity) {
		return activity.handler;
	}

	public static View getConfirmButton(ElectricSignatureMsgActivity activity) {
		return activity.sendButton;
	}

	public static View getUnsendButton(ElectricSignatureMsgActivity activity) {
		return activity.unsendButton;
	}

	public static boolean isDriverConnecting(ElectricSignatureMsgActivity activity) {
		return activity.driverConnecting;
	}

	public static void setDriverConnecting(ElectricSignatureMsgActivity activity, boolean connecting) {
		activity.driverConnecting = connecting;
	}

	public static void setPrintStatus(ElectricSignatureMsgActivity activity, String status) {
		activity.printStatus = status;
	}

	public static void setShowProgress(ElectricSignatureMsgActivity activity, boolean show) {
		activity.showProgress = show;
	}

	public static void setSigned(ElectricSignatureMsgActivity activity, boolean signed) {
		activity.signed = signed;
	}

	public static void showMessageDialog(ElectricSignatureMsgActivity activity, String msg) {
		DialogUtils.showMessageDialog(activity, msg, null);
	}

	public static void callCompleteSigning(ElectricSignatureMsgActivity activity) {
		activity.finishWith(activity.signed ? "success" : "unUpload", "交易成功");
	}

	public static void callFinishWithSuccess(ElectricSignatureMsgActivity activity) {
		activity.finishWith("success", "签购单发送成功");
	}

	public static void callFinishWithFailure(ElectricSignatureMsgActivity activity, String msg) {
		activity.finishWith("fail", msg);
	}

	public static void callFinishWithTimeout(ElectricSignatureMsgActivity activity, String msg) {
		activity.finishWith("fail", msg);
	}

	public static void callFinishWithResult(ElectricSignatureMsgActivity activity, String msg) {
		activity.finishWith(activity.signed ? "success" : "fail", msg);
	}

	/**
	 * 纸质签购单已打印：不再打印，“不发送签购单”改为完成
	 */
	public static void callUpdateSignState(ElectricSignatureMsgActivity activity) {
		activity.printButton.setEnabled(false);
		activity.unsendButton.setText("完成");
	}

	@Override
	protected void initContent(int orientation) {
		View view = AppConfig.debugEnabled ? new SignOrderPage(this) : new SendSignOrderPage(this);
		setContentView(view);
		transactionInfo = getIntent().getParcelableExtra("TransactionInfo");
		unsendButton = (Button) view.findViewWithTag("btn_sign_unsend");
		sendButton = (Button) view.findViewWithTag("btn_sign_send");
		printButton = (Button) view.findViewWithTag("btn_sign_print");
		phoneInput = (EditText) view.findViewWithTag("dzqgd_msg");
		unsendButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		printButton.setOnClickListener(this);
		sendButton.setEnabled(false);
		phoneInput.addTextChangedListener(new PhoneNumberTextWatcher(this, phoneInput));
		phoneInput.setOnFocusChangeListener(new PhoneFocusChangeListener(this, phoneInput.getOnFocusChangeListener()));
	}

	@Override
	public void onClick(View v) {
		String tag = (String) v.getTag();
		if ("btn_sign_unsend".equals(tag)) {
			if (transactionInfo.signFile != null && !signed) {
				sendSign(null, new SignUploadCallback(this));
			} else {
				callCompleteSigning(this);
			}
		} else if ("btn_sign_send".equals(tag)) {
			String phone = phoneInput.getText().toString().replace(" ", "");
			if ("".equals(ViewUtil.formatPhone(phone))) {
				showMessageDialog(this, "请输入有效的手机号码");
				return;
			}
			sendSign(phone, new SignatureMsgCallback(this, OperationType.SEND));
		} else if ("btn_sign_print".equals(tag)) {
			if (transactionInfo.signFile != null && !signed) {
				sendSign(null, new SignatureMsgCallback(this, OperationType.PRINT));
			} else {
				queryOrder(transactionInfo.orderId, true);
			}
		}
	}

	/**
	 * 上送签名，手机号不为空时发送签购单短信
	 */
	private void sendSign(String phone, RequestCallback callback) {
		ThirdPartySendReceiptSignAction.Request request = new ThirdPartySendReceiptSignAction.Request();
		request.orderId = transactionInfo.orderId;
		request.signData = readSignData();
		request.phoneNumber = phone;
		request.needSendSms = phone == null ? "0" : "1";
		request.remarks = SessionData.getSignRemarks();
		NetManager.send(this, request, NetManager.TIMEOUT.SLOW, ThirdPartySendReceiptSignAction.Response.class, showProgress, callback);
	}

	private String readSignData() {
		if (transactionInfo.signFile == null) {
			return null;
		}
		try {
			File file = new File(transactionInfo.signFile);
			byte[] data = new byte[(int) file.length()];
			FileInputStream in = new FileInputStream(file);
			int read = 0;
			while (read < data.length) {
				read += in.read(data, read, data.length - read);
			}
			in.close();
			return new String(ByteUtils2.encodeBase64(data), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 查询订单的纸质签购单内容
	 */
	public void queryOrder(String orderId, boolean progress) {
		OrderInquiryAction.OrderInquiryRequest request = new OrderInquiryAction.OrderInquiryRequest();
		request.orderId = orderId;
		request.salesSlipType = "1";
		request.remarks = SessionData.getSignRemarks();
		NetManager.send(this, request, NetManager.TIMEOUT.SLOW, OrderInquiryAction.OrderInquiryResponse.class, progress,
				new OrderInquiryCallback(this));
	}

	/**
	 * 连接易POS打印签购单
	 */
	public void connectPrinter() {
		driverInfo = DriverManager.getDriver();
		if (driverInfo.driverId < 0) {
			DialogUtils.showConfirmDialog(this, "请先激活易POS", "激活", "取消", new OpenPrinterSettingsTask(this),
					new SignResumeTask(this));
			return;
		}
		driverInfo.driver.setUMSSwipeDelegate(new SignatureSwipeDelegate(this));
		handler.post(new PosConnectingRunnable(this));
		driverInfo.driver.startBluetooth(driverInfo.driverName, driverInfo.driverIdentifier);
	}

	private void finishWith(String signatureStatus, String resultInfo) {
		DialogUtils.dismissDialog();
		Bundle bundle = new Bundle();
		bundle.putString("resultStatus", "success");
		bundle.putString("resultInfo", resultInfo);
		bundle.putString("signatureStatus", signatureStatus);
		bundle.putString("printStatus", printStatus);
		bundle.putString(statusKey(transactionInfo.transactionType), "success");
		bundle.putString("orderId", transactionInfo.orderId);
		bundle.putString("deviceId", PreferenceStore.getDeviceId());
		UmsMposManager.getInstance().callResultListener(bundle);
		UmsMposContext.getInstance().killActivity(ElectricVoucherActivity.class);
		finish();
	}

	/**
	 * 交易状态的键，同电子签购单的回传
	 */
	private static String statusKey(int transactionType) {
		switch (transactionType) {
		case 3:
			return "cancelStatus";
		case 5:
			return "preAuthFinStatus";
		case 6:
			return "preAuthCancelStatus";
		case 7:
			return "preAuthFinCancelStatus";
		default:
			return "payStatus";
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 154) {
			if (resultCode == Activity.RESULT_OK) {
				connectPrinter();
			} else {
				unsendButton.performClick();
			}
		}
	}

	@Override
	public void onBackPressed() {
		unsendButton.performClick();
	}
}
