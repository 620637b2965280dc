/*
 * Queries the printer and reports its state. onData maps the first byte of the reply to a
 * PrinterStatus value stored in printerStatus. notifyEmvL1 passes that field to onGetPrinterStatu.
 * Bad replies are logged rather than thrown, so the callback can still fire with whatever the
 * field held before.
 */
package com.landicorp.umsicc.driver.printer;

import android.util.Log;

import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.landicorp.umsicc.driver.InstructionAction;
import com.landicorp.umsicc.driver.LandiCommunication;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.InstructionFactory;
import com.landicorp.umsicc.driver.mpos.util.ByteUtils;

public class GetPrinterStatusAction extends InstructionAction {

	private static final String TAG = "GetPrinterStatuAction";

	/**
	 * This stays null unless onData sees a known code. Null data, an empty array or an unknown
	 * byte such as 0x07 therefore leads to a null status in the callback.
	 */
	private EmvL1CmdListener.PrinterStatus printerStatus;

	public GetPrinterStatusAction(LandiCommunication communication,
								  BaseListener listener) {
		super(communication, listener);
	}

	@Override
	protected Instruction createInstruction() {
		Log.d(TAG, "create instruction");
		return InstructionFactory.getInstance().getPrinterStatus();
	}

	@Override
	public void onData(byte[] data) {
		if (data == null){
			Log.e(TAG, "Wrong printerStatu data null");
		} else{
			try {
				// An empty array makes data[0] throw ArrayIndexOutOfBoundsException, which the
				// catch below logs.
				switch (data[0]){
					case 0x00:
						printerStatus = EmvL1CmdListener.PrinterStatus.NORMAL;
						break;
					case 0x01:
						printerStatus = EmvL1CmdListener.PrinterStatus.LACK_PAPER;
						break;
					case 0x02:
						printerStatus = EmvL1CmdListener.PrinterStatus.BUSY;
						break;
					case 0x03:
						printerStatus = EmvL1CmdListener.PrinterStatus.NOT_RESPONSE;
						break;
					case 0x04:
						printerStatus = EmvL1CmdListener.PrinterStatus.OTHER;
						break;
					// Unknown codes leave printerStatus unchanged.
					default:
						Log.e(TAG, "Wrong printerStatu data:" + ByteUtils.byteArray2HexString(data));
						break;

				}
			}catch (Exception e){
				Log.e(TAG, "Wrong printerStatu data:" + ByteUtils.byteArray2HexString(data));
				Log.e(TAG, e.getMessage());
			}
		}
	}

	@Override
	protected void notifyEmvL1(EmvL1CmdListener listener) {
		Log.d(TAG, "onGetPrinterStatu");
		listener.onGetPrinterStatu(printerStatus);
	}

}
