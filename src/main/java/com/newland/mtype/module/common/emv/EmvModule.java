package com.newland.mtype.module.common.emv;

import com.newland.mtype.Module;

import java.util.Set;

/**
 * EMV/PBOC 模块
 */
public interface EmvModule extends Module {

	void addAID(AIDConfig aid);

	void addAID(byte[] aidPackage);

	void addAIDWithDataSource(byte[] aidTlv);

	void addCAPublicKey(byte[] rid, CAPublicKey capk);

	void addCAPublicKeyWithDataSource(byte[] capkTlv);

	void addRid(byte[] rid);

	void clearAllAID();

	void clearAllCAPublicKey(byte[] rid);

	void delRid(byte[] rid);

	void deleteAID(byte[] aid);

	void deleteCAPublicKey(byte[] rid, int index);

	EmvCardInfo getAccountInfo(Set<Integer> requiredTags);

	EmvTransController getEmvTransController(EmvControllerListener listener);

	byte[] getLastTransactionInfo(InfoType infoType);

	byte[] getOneCAPublicKey(byte[] rid, int index);

	EmvTagRef getSystemSupportTagRef(int tag);

	boolean hasAid();

	boolean hasRid();

	void setOnlinePinConfig(OnlinePinConfig onlinePinConfig);

	void setTrmnlParams(TerminalConfig params);
}
