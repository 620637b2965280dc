/*
 * Prints payment, refund, daily summary and daily detail receipts on a Bluetooth printer through
 * one shared BluetoothPrinter instance. Callers store the content with a setter, then call a
 * print…Receipt method. That method records the job in state and then prints at once, enables the
 * adapter and polls, or opens a device picker. ReceiptHandler receives messages from
 * BluetoothService and from its own polling; when a connection reaches state 3 it saves the
 * address and runs the pending job. Each printPending method prints at most once and resets state
 * to 0, and all text goes out through printText.
 */
package com.ec2.yspay.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.ec2.yspay.bluetooth.BluetoothService;
import com.ec2.yspay.common.DateUtils;
import com.ec2.yspay.common.MyApplication;
import com.ec2.yspay.model.AccountInfo;
import com.ec2.yspay.model.PaymentMethod;
import com.ec2.yspay.data.entity.OrderItem2;
import com.ec2.yspay.response.OrderDetailResponse;
import com.ec2.yspay.widget.BluetoothDeviceDialog;
import com.ec2.yspay.widget.WarnDialog;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class BluetoothPrinter {

	/**
	 * Built in the constructor with the context from the first getInstance call and the
	 * ReceiptHandler, so its state changes arrive as handler messages.
	 */
	public BluetoothService bluetoothService = null;
	// Pending print job: 101 payment, 102 summary, 103 detail, 104 refund, 0 none
	public int state;
	/**
	 * Address from the last connect call; it is written to the "printer" preferences under
	 * "address" when the connection reaches state 3.
	 */
	private String connectedAddress = null;
	private BluetoothDevice device = null;
	/**
	 * Created during field initialization, before the constructor hands it to BluetoothService. It
	 * is built with no Looper argument, so it binds to the looper of the thread that first calls
	 * getInstance.
	 */
	private ReceiptHandler handler = new ReceiptHandler();

	private static BluetoothPrinter instance = null;
	/**
	 * Static and replaced on every getInstance call, so toasts, dialogs and preferences use the
	 * latest caller's context while bluetoothService keeps the first one.
	 */
	private static Context context = null;
	private BluetoothAdapter bluetoothAdapter = null;

	/**
	 * Job content is set by the setters and read only by the matching printPending method. It is
	 * not cleared after printing, so a later job of the same kind reuses it unless replaced.
	 */
	private AccountInfo pendingPayment;
	private DailySummary pendingSummary;
	private DailyDetail pendingDetail;
	private OrderDetailResponse pendingRefund;
	private String refundTime;

	/**
	 * Shared with ReceiptHandler, which dismisses it once the adapter is enabled, and with
	 * CancelPrintListener.
	 */
	WarnDialog progressDialog;

	private BluetoothPrinter() {
		bluetoothService = new BluetoothService(context, handler);
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothAdapter == null) {
			Toast.makeText(context, "您的设备不支持蓝牙", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Synchronized so that concurrent first calls create one instance; the context is stored
	 * before the null check because the constructor reads it.
	 */
	public static synchronized BluetoothPrinter getInstance(Context c) {
		context = c;
		if (instance == null) {
			instance = new BluetoothPrinter();
		}
		return instance;
	}

	/**
	 * Records the address before connecting so the handler can save it when the state-3 message
	 * arrives; the outcome comes back asynchronously through ReceiptHandler.
	 */
	public void connect(String address) {
		connectedAddress = address;
		BluetoothDevice device = bluetoothService.getRemoteDevice(address);
		bluetoothService.connect(device);
	}

	public int getState() {
		return bluetoothService.getState();
	}

	private class ReceiptHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Wait until the adapter is enabled, then print or pick a device
				if(!bluetoothAdapter.isEnabled()){
					// Re-posts itself every second for as long as the adapter stays disabled.
					handler.sendEmptyMessageDelayed(0, 1000);
				}else{
					if(progressDialog != null){
						progressDialog.dismiss();
					}
					if(getState() != 3){
						showRetryDialog();
					}else{
						// Calls printPendingPayment whatever the job; it prints only when state is
						// 101 and resets state to 0 in all cases.
						printPendingPayment();
					}
				}
				break;
			case 1:
				// Connection state change; arg1 is the new state
				switch (msg.arg1) {
				case 3:
					Toast.makeText(context, "已连接", Toast.LENGTH_SHORT).show();
					// commit writes synchronously, so the address is stored before printing
					// starts.
					context.getSharedPreferences("printer", Context.MODE_PRIVATE).edit().putString("address", connectedAddress).commit();
					// Dispatches on the job recorded by the print…Receipt method; with state 0
					// nothing prints.
					if (state == 101)
						printPendingPayment();
					else if (state == 102)
						printPendingSummary();
					else if (state == 103)
						printPendingDetail();
					else if (state == 104)
						printPendingRefund();
					break;

				case 0:
				// arg1 values 0 and 1 both report failure; any other value is ignored.
				case 1:
					Toast.makeText(context, "连接失败", Toast.LENGTH_SHORT).show();
					break;
				}
				break;
			case 5:
				// Shows the text that BluetoothService placed in the message bundle under the key
				// "toast".
				Toast.makeText(context, msg.getData().getString("toast"), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}

	/**
	 * Checks state again because the handler may call this for any job. State is reset to 0 even
	 * when nothing printed, so each job runs once and a null payload is only logged.
	 */
	private void printPendingPayment() {
		if (state == 101) {
			if(pendingPayment != null){
				printPayment(pendingPayment);
			}else{
				Log.e("", "打印内容为空");
			}
		}
		state = 0;
	}

	private void printPendingSummary() {
		if (state == 102){
			if(pendingSummary != null){
				printSummary(pendingSummary);
			}else{
				Log.e("", "打印内容为空");
			}
		}
		state = 0;
	}

	private void printPendingDetail() {
		if (state == 103){
			if(pendingDetail !=null){
				printDetail(pendingDetail);
			}else{
				Log.e("", "打印内容为空");
			}
		}
		state = 0;
	}

	private void printPendingRefund() {
		if (state == 104){
			if(pendingRefund != null){
				printRefund(pendingRefund, refundTime);
			}else{
				Log.e("", "打印内容为空");
			}
		}
		state = 0;
	}

	/**
	 * Sends nothing and shows a toast when the service state is not 3, and skips empty messages.
	 * Otherwise it encodes the text as GB2312, or in the platform default charset if GB2312 is
	 * unavailable. Each receipt line is a separate call, so a dropped connection skips the
	 * remaining lines.
	 */
	public void printText(String message) {
		if(bluetoothService.getState() != 3){
			Toast.makeText(context, "蓝牙没有连接", Toast.LENGTH_SHORT).show();
		}else{
			if (message.length() > 0) {
				byte[] send;
				try {
					send = message.getBytes("GB2312");
				} catch (UnsupportedEncodingException e) {
					send = message.getBytes();
				}
				bluetoothService.write(send);
			}
		}
	}

	/**
	 * The title uses alignment 2 with title style, and then alignment 3 is set for the body; both
	 * date lines are formatted from summary.getDate().
	 */
	public void printSummary(DailySummary summary) {
		bluetoothService.setAlignment(2);
		bluetoothService.startTitleStyle();
		printText("当日汇总\n\n");
		bluetoothService.endTitleStyle();
		bluetoothService.setAlignment(3);

		printText("- - - - - - - - - - - - - - - -\n\n");
		printText("打 印 员：" + summary.getOperator() + "\n");
		printText("日    期：" + DateUtils.format("yyyy-MM-dd", summary.getDate()) + "\n");
		printText("打印时间：" + DateUtils.format("yyyy-MM-dd HH:mm:ss", summary.getDate()) + "\n\n");
		printText("现    金：" + summary.getCashAmount() + "元（" + summary.getCashCount() + "笔）\n");
		printText("银 行 卡：" + summary.getCardAmount() + "元（" + summary.getCardCount() + "笔）\n");
		printText("翼 支 付：" + summary.getBestpayAmount() + "元（" + summary.getBestpayCount() + "笔）\n");
		printText("支 付 宝：" + summary.getAlipayAmount() + "元（" + summary.getAlipayCount() + "笔）\n");
		printText("微信支付：" + summary.getWechatAmount() + "元（" + summary.getWechatCount() + "笔）\n\n");
		printText("总金额：" + summary.getTotalAmount() + "元（" + summary.getTotalCount() + "笔）\n\n\n");
	}

	public void printDetail(DailyDetail detail) {
		bluetoothService.setAlignment(2);
		bluetoothService.startTitleStyle();
		printText(" 当日明细\n\n");
		bluetoothService.endTitleStyle();
		bluetoothService.setAlignment(3);
		
		printText("- - - - - - - - - - - - - - - -\n\n");
		printText("打 印 员：" + detail.getOperator() + "\n");
		printText("日    期：" + DateUtils.format("yyyy-MM-dd", detail.getDate()) + "\n");
		printText("打印时间：" + DateUtils.format("yyyy-MM-dd HH:mm:ss", detail.getDate()) + "\n\n");
		printText("交易号             时间  金额\n");

		// Prints one line per item: trade number, characters 11 to 15 of the trade time, and
		// amount. For a value shaped like yyyy-MM-dd HH:mm:ss those characters are HH:mm. A trade
		// time shorter than 16 characters throws StringIndexOutOfBoundsException.
		List<OrderItem2> list = detail.getItems();
		for (int i = 0; i < list.size(); i++) {
			printText(list.get(i).getTradeNo() + " " + list.get(i).getTradeTime().substring(11, 16) + " " + list.get(i).getAmount() + "\n");
		}

		printText("\n");
		printText("总金额：" + detail.getTotal() + "元（" + detail.getCount() + "笔）\n");
		printText("\n\n");
	}

	public void printPayment(AccountInfo payment) {
		bluetoothService.setAlignment(2);
		bluetoothService.startTitleStyle();
		printText("收款凭据\n\n");
		bluetoothService.endTitleStyle();
		bluetoothService.setAlignment(3);

		printText("- - - - - - - - - - - - - - - -\n\n");
		// Merchant name and id come from the global MyApplication.userInfo, not from payment, so
		// it must be populated before printing.
		printText("商户名：" + MyApplication.userInfo.merchantName + "\n");
		printText("商户号：" + MyApplication.userInfo.merchantId + "\n");
		printText("分  店：" + payment.getBranchName() + "\n");
		printText("操作员：" + maskCardNo(payment.getAccountNo()) + "\n");
		printText("- - - - - - - - - - - - - - - -\n");
		printText("交易流水号：" + payment.getAccountName() + "\n");
		printText("支付方式：" + PaymentMethod.getNameById(payment.getLimit()) + "\n");
		printText("订单金额：" + payment.getBankName() + "元\n");
		printText("订单编号：" + payment.getBalance() + "\n");
		printText("交易时间：" + payment.getAccountId() + "\n");
		printText("\n\n");
	}

	/**
	 * Keeps the first three and last four characters around five asterisks, so "ABCD123456"
	 * becomes "ABC*****3456" and the result is always 12 characters. Input shorter than four
	 * characters throws.
	 */
	private String maskCardNo(String cardNo) {
		return cardNo.substring(0, 3) + "*****" + cardNo.substring(cardNo.length() - 4, cardNo.length());
	}

	/**
	 * The refund-time line prints time as given, taken from the separate setRefundTime value
	 * rather than from refund.
	 */
	public void printRefund(OrderDetailResponse refund, String time) {
		bluetoothService.setAlignment(2);
		bluetoothService.startTitleStyle();
		printText("退款凭据\n\n");
		bluetoothService.endTitleStyle();
		bluetoothService.setAlignment(3);

		printText("- - - - - - - - - - - - - - - -\n");
		printText("门  店：" + refund.getShopName() + "\n");
		printText("操作员：" + refund.getOperatorName() + "\n");
		printText("- - - - - - - - - - - - - - - -\n\n");
		printText("交易流水号：" + refund.getTradeNo() + "\n");
		printText("交易时间：" + refund.getTradeTime() + "\n");
		printText("退款时间：" + time + "\n");
		printText("订单金额：" + refund.getAmount() + "\n");
		printText("退款金额：" + refund.getAmount() + "\n");
		printText("\n\n");
	}

	/**
	 * state is set first so that the connect callback and the polling path know the job. If the
	 * adapter is disabled, it enables it, shows the connecting dialog and starts polling after two
	 * seconds. If enabled but not in state 3, it asks for a device; if connected, it prints now.
	 */
	public void printPaymentReceipt() {
		state = 101;
		if (!bluetoothAdapter.isEnabled()) {
			bluetoothAdapter.enable();
			showConnectingDialog();
			handler.sendEmptyMessageDelayed(0, 2000);
		} else {
			if (getState() != 3) {
				showRetryDialog();
			} else {
				printPendingPayment();
			}
		}
	}

	/**
	 * Same flow as printPaymentReceipt, with job 102 and the summary payload.
	 */
	public void printSummaryReceipt() {
		state = 102;
		if (!bluetoothAdapter.isEnabled()) {
			bluetoothAdapter.enable();
			showConnectingDialog();
			handler.sendEmptyMessageDelayed(0, 2000);
		} else {
			if (getState() != 3) {
				showRetryDialog();
			} else {
				printPendingSummary();
			}
		}
	}

	/**
	 * Same flow as printPaymentReceipt, with job 103 and the detail payload.
	 */
	public void printDetailReceipt() {
		state = 103;
		if (!bluetoothAdapter.isEnabled()) {
			bluetoothAdapter.enable();
			showConnectingDialog();
			handler.sendEmptyMessageDelayed(0, 2000);
		} else {
			if (getState() != 3) {
				showRetryDialog();
			} else {
				printPendingDetail();
			}
		}
	}

	/**
	 * Same flow as printPaymentReceipt, with job 104 and the refund payload and time.
	 */
	public void printRefundReceipt() {
		state = 104;
		if (!bluetoothAdapter.isEnabled()) {
			bluetoothAdapter.enable();
			showConnectingDialog();
			handler.sendEmptyMessageDelayed(0, 2000);
		} else {
			if (getState() != 3) {
				showRetryDialog();
			} else {
				printPendingRefund();
			}
		}
	}

	/**
	 * Its only button dismisses the dialog through CancelPrintListener; state and queued polling
	 * messages are left as they are.
	 */
	private void showConnectingDialog() {
		WarnDialog.Builder builder = new WarnDialog.Builder(context);
		builder.setMessage("蓝牙连接中......");
		builder.setPositiveButton("取消打印", new CancelPrintListener(this));
		progressDialog = builder.create();
		progressDialog.show();
	}
	
	/**
	 * Choosing a device calls connect through DialogInputListener, and the pending job then prints
	 * from the state-3 message.
	 */
	public void showRetryDialog() {
		BluetoothDeviceDialog fragment = new BluetoothDeviceDialog(context);
		BluetoothDeviceDialog.BluetoothDeviceDialogBuilder builder = new BluetoothDeviceDialog.BluetoothDeviceDialogBuilder(context);
		builder.setOnDeviceSelectedListener(new DialogInputListener(this));
		builder.create().show();
	}
	
	public void setPayment(AccountInfo payment) {
		this.pendingPayment = payment;
	}

	public void setSummary(DailySummary summary) {
		this.pendingSummary = summary;
	}

	public void setDetail(DailyDetail detail) {
		this.pendingDetail = detail;
	}

	public void setRefund(OrderDetailResponse refund) {
		this.pendingRefund = refund;
	}

	public void setRefundTime(String time) {
		this.refundTime = time;
	}

}
