package com.newland.mtype.module.common.emv;

import java.math.BigDecimal;
import java.util.Set;

/**
 * IC卡交易控制
 */
public interface EmvTransController {

	void startEmvUMS(int transactionType, int innerTransactionType, BigDecimal amountAuthorised, String emvAppLibVerNo,
			String emvCapKeyLibVerNo, boolean firstFlowNo, byte[] flowNo);

	void startEmv(int transactionType, int innerTransactionType, BigDecimal amountAuthorised, boolean secondtAppSelFlag);

	void startEmv(BigDecimal authAmount, BigDecimal otherAmount, boolean secondtAppSelFlag);

	void startEmv(int transactionType, int innerTransactionType, BigDecimal amountAuthorised, boolean secondtAppSelFlag,
			byte[] transactionSerialNumber);

	void secondIssuance(SecondIssuanceRequest issuanceRequest);

	void cancelEmv();

	void finishEmv();

	void transferConfirm(boolean confirmed);

	void selectApplication(byte[] app);

	void abortCancel();

	void sendPinInputResult(byte[] pinResult);

	EmvCardInfo getCardInfo(Set<Integer> tags);

	EmvTransInfo getTransferInfo(Set<Integer> tags);
}
