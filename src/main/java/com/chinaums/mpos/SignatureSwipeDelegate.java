/*
 * Receives card-reader device events for the signature screen and drives paper slip printing. When
 * a device connects, it checks printer support, shows a progress dialog, builds the print text
 * from salesSlipDetails and calls printInfo. The print result then sets printStatus and either
 * reports completion or finishes the activity with a failure message. The activity's
 * driver-connecting flag is shared with PrintFailureTask: a disconnect sets it to true and a
 * connect sets it to false.
 */
package com.chinaums.mpos;

import com.chinaums.mpos.activity.acquire.ElectricSignatureMsgActivity;
import com.chinaums.mpos.model.TransactionInfo;
import com.chinaums.umsswipe.api.UMSSwipeBasic.BatteryStatus;
import com.chinaums.umsswipe.api.UMSSwipeBasic.ErrorCode;
import com.chinaums.umsswipe.api.UMSSwipeBasic.PrintInfoResult;
import com.chinaums.umsswipe.drivers.UMSSwipeDelegateAdaptor;

public class SignatureSwipeDelegate extends UMSSwipeDelegateAdaptor {

	final ElectricSignatureMsgActivity activity;

	public SignatureSwipeDelegate(ElectricSignatureMsgActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReturnKsn(java.util.Hashtable<String,String> result) {
		super.onReturnKsn(result);
	}

	@Override
	public void onReturnPrintInfoResult(PrintInfoResult result) {
		ElectricSignatureMsgActivity.setShowProgress(activity, true);
		DialogUtils.dismissDialog();

		// Results not named in the cases fall through the switch with no action beyond the dialog
		// dismissal above.
		switch (result) {
			case OK:
				ElectricSignatureMsgActivity.setPrintStatus(activity, "success");

				TransactionInfo transactionInfo = ElectricSignatureMsgActivity.getTransactionInfo(activity);
				// The sign file is removed only after a successful print. NO_PAPER and FAIL leave
				// it in place for a later signing.
				SignFileManager.getInstance().removeSignFile(transactionInfo.signFile);
				ElectricSignatureMsgActivity.callUpdateSignState(activity);

				DialogUtils.showMessageDialog(activity, "打印完毕", null);
				break;
			case NO_PAPER:
				ElectricSignatureMsgActivity.setPrintStatus(activity, "fail");
				ElectricSignatureMsgActivity.callFinishWithResult(activity, "易POS缺纸，请补充后再补签签购单");
				break;
			case FAIL:
				// FAIL is handled 300 ms later on the activity's handler. A disconnect arriving in
				// that window sets the connecting flag, and PrintFailureTask then does nothing.
				ElectricSignatureMsgActivity.getHandler(activity).postDelayed(new PrintFailureTask(this), 300);
				break;
		}	
	}

	@Override
	public void onDeviceConnected() {
		ElectricSignatureMsgActivity.setDriverConnecting(activity, false);
		// A device without printer support gets a confirm dialog instead of printing. The first
		// button opens device settings and the second clicks the unsend button.
		if (!DriverManager.getCurrentDriverInfo().driverSupportPrinter) {
			DialogUtils.dismissDialog();
			DialogUtils.showConfirmDialog(activity, "该设备不支持打印功能", "更换设备", "取消",//
					new PrinterSettingsLauncher(this), //
					new RetryClickTask(this));
			return;
		}

		DialogUtils.dismissDialog();
		activity.runOnUiThread(new PrintProgressTask(this));

		StringBuffer buffer = new StringBuffer();
		//状态查询未取到签购单时，使用交易信息中的签购单
		if (null == activity.salesSlipDetails || activity.salesSlipDetails.size() <= 0) {
			TransactionInfo transactionInfo = ElectricSignatureMsgActivity.getTransactionInfo(activity);
			activity.salesSlipDetails = transactionInfo.paperSalesSlipDetails;
		}

		// Each slip line is followed by a newline and a "*pause 1" line, and one blank line closes
		// the text. For example, lines A and B give "A\n*pause 1\nB\n*pause 1\n\n".
		if (null != activity.salesSlipDetails && activity.salesSlipDetails.size() > 0) {
			for (int i = 0; i < activity.salesSlipDetails.size(); i++) {
				String strPrintInfo = "";
				strPrintInfo = activity.salesSlipDetails.get(i);
				buffer.append(strPrintInfo + "\n"+"*pause 1\n");
			}
			buffer.append("\n");
			String sendString = buffer.toString();
			ElectricSignatureMsgActivity.getDriverInfo(activity).driver.printInfo(1, sendString);
		} else {
			// When neither the inquiry nor the transaction supplies slip lines, a message is shown
			// and the unsend button's handler runs in place of printing.
			DialogUtils.dismissDialog();
			DialogUtils.showMessageDialog(activity, "打印异常，请使用电子签购单", null);
			ElectricSignatureMsgActivity.getUnsendButton(activity).performClick();
		}		
	}

	@Override
	public void onDeviceDisconnected() {
		// Setting the flag to true here is what makes a pending PrintFailureTask skip finishing
		// the activity.
		ElectricSignatureMsgActivity.setDriverConnecting(activity, true);

		DialogUtils.dismissDialog();
		ElectricSignatureMsgActivity.showMessageDialog(activity, "易POS蓝牙连接失败");
	}

	@Override
	public void onError(ErrorCode errorCode, String message) {
		DialogUtils.dismissDialog();
		DialogUtils.showMessageDialog(activity, message, null);
	}

	@Override
	public void onBatteryLow(BatteryStatus batteryStatus) {
		// Only LOW shows a message. Other battery states are ignored.
		switch (batteryStatus) {
			case LOW:
				DialogUtils.showMessageDialog(activity, "易POS电量低，请充电", null);
		}
	}
}
