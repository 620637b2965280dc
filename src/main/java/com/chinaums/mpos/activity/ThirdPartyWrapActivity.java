package com.chinaums.mpos.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.chinaums.mpos.ActivationCancelTask;
import com.chinaums.mpos.BaseCallback;
import com.chinaums.mpos.BluetoothSwipeDelegate;
import com.chinaums.mpos.DialogUtils;
import com.chinaums.mpos.DriverManager;
import com.chinaums.mpos.OpenDeviceManagerAction;
import com.chinaums.mpos.ThirdPartyCallback;
import com.chinaums.mpos.activity.acquire.BoxSwipeActivity;
import com.chinaums.mpos.activity.acquire.ElectricVoucherActivity;
import com.chinaums.mpos.app.NetManager;
import com.chinaums.mpos.model.DriverInfo;
import com.chinaums.mpos.net.action.AcquireOrderAction;
import com.chinaums.mpos.net.action.BalanceInquiryOrderAction.BalanceInquiryOrderRequest;
import com.chinaums.mpos.net.action.BalanceInquiryOrderAction.BalanceInquiryOrderResponse;
import com.chinaums.mpos.net.action.GetOrderInfoAction;
import com.chinaums.mpos.net.action.ThirdPartyGetOrderInfoAction;
import com.chinaums.mpos.net.base.BaseResponse;
import com.chinaums.mpos.activity.acquire.OrderConfirmActivity;
import com.chinaums.mpos.model.TransactionInfo;

/**
 * 第三方调用的包装界面：下单后发起支付、预授权、预授权完成，余额查询、读卡、读设备号，交易结束后回传结果
 */
public class ThirdPartyWrapActivity extends Activity {

	public static enum ORDER_TYPE {
		ORDER_ORDER, ORDER_PAY, ORDER_PREAUTH, ORDER_PREAUTH_FIN
	}

	private static final int REQUEST_TRANSACTION = 1;
	private int resultType; // 签购单上的交易类型

	/**
	 * 带TransactionInfo时进入刷卡界面(撤销先按商户订单号查出银商订单，余额查询先下余额查询单)，action为deviceId时读设备号，否则按orderType下单后交易
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
		final TransactionInfo info = (TransactionInfo) getIntent().getParcelableExtra("TransactionInfo");
		if (info != null && info.transactionType == 3) {
			// 撤销：按商户订单号查出银商订单后刷卡
			GetOrderInfoAction.Request request = new GetOrderInfoAction.Request();
			request.merOrderId = info.merOrderId;
			NetManager.send(this, request, NetManager.TIMEOUT.NORMAL, ThirdPartyGetOrderInfoAction.Response.class, new SwipeAfterOrder() {
				public void onSuccess(Context context, BaseResponse response) {
					info.orderId = ((ThirdPartyGetOrderInfoAction.Response) response).orderId;
					info.msgType = "29902500"; // 消费撤销
					startSwipe(info);
				}
			});
			return;
		}
		if (info != null && info.transactionType == 4 && info.orderId == null) {
			// 余额查询：先下余额查询单
			NetManager.send(this, new BalanceInquiryOrderRequest(), NetManager.TIMEOUT.NORMAL, BalanceInquiryOrderResponse.class, new SwipeAfterOrder() {
				public void onSuccess(Context context, BaseResponse response) {
					info.orderId = ((BalanceInquiryOrderResponse) response).orderId;
					startSwipe(info);
				}
			});
			return;
		}
		if (info != null) {
			startSwipe(info);
			return;
		}
		if ("deviceId".equals(bundle.getString("action"))) {
			readDeviceId();
			return;
		}
		AcquireOrderAction.Request request = new AcquireOrderAction.Request();
		request.amount = bundle.getString("amount");
		request.merOrderId = bundle.getString("merOrderId", bundle.getString("orderId"));
		request.operator = bundle.getString("operator", request.operator);
		bundle.putString("merOrderId", request.merOrderId);
		NetManager.send(this, request, NetManager.TIMEOUT.NORMAL, AcquireOrderAction.Response.class,
				new ThirdPartyCallback(this, bundle, ORDER_TYPE.valueOf(bundle.getString("orderType", "ORDER_PAY"))));
	}

	/**
	 * 查出或下好银商订单后刷卡(onSuccess)；失败、超时时回传
	 */
	private abstract class SwipeAfterOrder extends BaseCallback {
		public void onTimeout(Context context) {
			finishWithError(ThirdPartyWrapActivity.this, "网络连接超时");
		}

		public void onError(Context context, String code, String message, BaseResponse response) {
			finishWithError(ThirdPartyWrapActivity.this, message);
		}
	}

	/**
	 * 回传结果并结束
	 */
	public static void finishWithResult(ThirdPartyWrapActivity activity, Bundle bundle) {
		UmsMposManager.getInstance().callResultListener(bundle);
		activity.finish();
	}

	public static void finishWithError(ThirdPartyWrapActivity activity, String msg) {
		Bundle bundle = new Bundle();
		bundle.putString("resultStatus", "fail");
		bundle.putString("resultInfo", msg);
		finishWithResult(activity, bundle);
	}

	public static void finishWithOrder(ThirdPartyWrapActivity activity, Bundle bundle) {
		finishWithResult(activity, bundle);
	}

	public static void returnResult(ThirdPartyWrapActivity activity, Bundle bundle) {
		finishWithResult(activity, bundle);
	}

	/**
	 * 按订单类型回传交易状态
	 */
	public static void finishWithStatus(ThirdPartyWrapActivity activity, Bundle bundle, ORDER_TYPE orderType,
			String status, String msg) {
		bundle.putString("resultStatus", status);
		bundle.putString("resultInfo", msg);
		switch (orderType) {
			case ORDER_PAY:
				bundle.putString("payStatus", status);
				break;
			case ORDER_PREAUTH:
				bundle.putString("preAuthStatus", status);
				break;
			case ORDER_PREAUTH_FIN:
				bundle.putString("preAuthFinStatus", status);
				break;
			default:
				break;
		}
		finishWithResult(activity, bundle);
	}

	public static void startPay(ThirdPartyWrapActivity activity, Bundle bundle) {
		activity.startTransaction(bundle, 1, "消费");
	}

	public static void startPreauth(ThirdPartyWrapActivity activity, Bundle bundle) {
		activity.startTransaction(bundle, 1, "预授权");
	}

	public static void startPreauthFinish(ThirdPartyWrapActivity activity, Bundle bundle) {
		activity.startTransaction(bundle, 5, "预授权完成");
	}

	/**
	 * 交易成功：以电子签购单界面展示结果，由其回传
	 */
	public static void handleTransactionResult(ThirdPartyWrapActivity activity, TransactionInfo info, int transactionType) {
		info.transactionType = transactionType;
		Intent intent = new Intent(activity, ElectricVoucherActivity.class);
		intent.putExtra("TransactionInfo", info);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * 读已激活易POS的设备号；未激活时先去激活
	 */
	private void readDeviceId() {
		DriverInfo driverInfo = DriverManager.getDriver();
		if (driverInfo.driverId < 0) {
			DialogUtils.showConfirmDialog(this, "请先激活易POS", "激活", "取消", new OpenDeviceManagerAction(this), new ActivationCancelTask(this));
			return;
		}
		DialogUtils.showLoadingDialog(this, "易POS连接中", false);
		driverInfo.driver.setUMSSwipeDelegate(new BluetoothSwipeDelegate(this, driverInfo));
		driverInfo.driver.startBluetooth(driverInfo.driverName, driverInfo.driverIdentifier);
	}

	private void startSwipe(TransactionInfo info) {
		resultType = info.transactionType;
		info.supportReversal = true;
		Intent intent = new Intent(this, BoxSwipeActivity.class);
		intent.putExtra("TransactionInfo", info);
		startActivityForResult(intent, REQUEST_TRANSACTION);
	}

	/**
	 * 按订单信息进入订单确认、刷卡流程：都按消费刷卡(刷卡界面不做类型5)，签购单按transactionType
	 */
	private void startTransaction(Bundle bundle, int transactionType, String title) {
		resultType = transactionType;
		TransactionInfo info = new TransactionInfo();
		info.transactionType = 1;
		info.orderType = 1;
		info.title = title;
		info.orderId = bundle.getString("orderId");
		info.merOrderId = bundle.getString("merOrderId");
		info.msgType = bundle.getString("msgType", "21000500"); // 默认消费
		info.operator = bundle.getString("operator");
		info.memo = bundle.getString("memo");
		info.amount = Integer.parseInt(bundle.getString("amount", "0"));
		info.supportICCard = true;
		info.supportReversal = true;
		Intent intent = new Intent(this, OrderConfirmActivity.class);
		intent.putExtra("TransactionInfo", info);
		startActivityForResult(intent, REQUEST_TRANSACTION);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 154) {
			if (resultCode == Activity.RESULT_OK) {
				readDeviceId();
			} else {
				new ActivationCancelTask(this).run();
			}
		}
		if (requestCode == REQUEST_TRANSACTION) {
			TransactionInfo info = data == null ? null : (TransactionInfo) data.getParcelableExtra("TransactionInfo");
			if (resultCode == Activity.RESULT_OK && (info == null || info.transactionType == 4)) {
				// 读卡：卡片数据；余额查询：余额与卡号
				Bundle bundle = info == null ? data.getExtras() : new Bundle();
				if (info != null) {
					bundle.putString("balance", info.balance);
					bundle.putString("cardNo", info.cardNo);
				}
				bundle.putString("resultStatus", "success");
				returnResult(this, bundle);
			} else if (resultCode == Activity.RESULT_OK) {
				handleTransactionResult(this, info, resultType);
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("resultStatus", resultCode == Activity.RESULT_CANCELED ? "cancel" : "fail");
				bundle.putString("resultInfo", info == null ? "交易失败" : info.resultDesc);
				returnResult(this, bundle);
			}
		}
	}
}
