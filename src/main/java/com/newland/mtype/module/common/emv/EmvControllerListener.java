package com.newland.mtype.module.common.emv;

/**
 * IC卡交易流程回调
 */
public interface EmvControllerListener {

	void onEmvFinished(boolean isSuccess, EmvTransInfo transInfo, boolean isOnline) throws Exception;

	void onError(EmvTransController controller, Exception e);

	void onFallback(EmvTransInfo transInfo) throws Exception;

	void onRequestOnline(EmvTransController controller, EmvTransInfo transInfo) throws Exception;

	void onRequestPinEntry(EmvTransController controller, EmvTransInfo transInfo) throws Exception;

	void onRequestSelectApplication(EmvTransController controller, EmvTransInfo transInfo) throws Exception;

	void onRequestTransferConfirm(EmvTransController controller, EmvTransInfo transInfo) throws Exception;
}
