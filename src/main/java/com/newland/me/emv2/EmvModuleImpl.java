/*
 * Implements the EMV module by turning each call into a command executed on the device. AidLoad
 * and CapkLoad requests manage AIDs and CA public keys, and other requests set terminal parameters
 * and read last-transaction data. The package-private helpers startEmvTrans, sendSecondIssuance,
 * fetchTransInfo, getCardInfoByTags, setOnlineFlag and getOnlinePinConfig serve a transaction
 * flow, and most transaction steps use the 70-second TIMEOUT_SECONDS. getAccountInfo starts a
 * zero-amount EmvTransFlow with an inner listener and blocks until that listener reports a card,
 * an error or a fallback, or its wait runs out. activeContext holds the running transaction
 * request so closeActiveTrans can cancel it.
 */
package com.newland.me.emv2;

import com.newland.me.emv.AidLoad;
import com.newland.me.emv.AidLoad.AidResult;
import com.newland.me.emv.CapkLoad;
import com.newland.me.emv.CapkLoad.CapkResult;
import com.newland.me.emv.EmvTransInfoRequest;
import com.newland.me.emv.EmvTransInfoRequest.EmvTransInfoResult;
import com.newland.me.emv.InfoTypeRequest;
import com.newland.me.emv.InfoTypeRequest.InfoTypeResult;
import com.newland.me.emv.SecondIssuanceRequest2;
import com.newland.me.emv.SecondIssuanceRequest2.SecondIssuanceResult;
import com.newland.me.emv.TransEnd;
import com.newland.me.emv.TransTagsRequest;
import com.newland.me.emv.TransTagsRequest.TransTagsResult;
import com.newland.me.command.emv.TrmnlParamsRequest;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.emv.AIDConfig;
import com.newland.mtype.module.common.emv.CAPublicKey;
import com.newland.mtype.module.common.emv.EmvCardInfo;
import com.newland.mtype.module.common.emv.EmvControllerListener;
import com.newland.mtype.module.common.emv.EmvModule;
import com.newland.mtype.module.common.emv.EmvTagRef;
import com.newland.mtype.module.common.emv.EmvTransController;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.emv.EmvTransferException;
import com.newland.mtype.module.common.emv.InfoType;
import com.newland.mtype.module.common.emv.OnlinePinConfig;
import com.newland.mtype.module.common.emv.SecondIssuanceRequest;
import com.newland.mtype.module.common.emv.TerminalConfig;
import com.newland.mtype.tlv.TLVPackage;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.AbstractModule;
import com.newland.mtypex.BaseDevice;
import com.newland.mtypex.command.CommandResponse;
import com.newland.mtypex.data.emv.packager.EmvPackager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class EmvModuleImpl extends AbstractModule implements
        EmvModule 
{

    /**
     * Timeout shared by the transaction commands and by the wait in
     * AccountInfoListener.waitForResult.
     */
    private static final int TIMEOUT_SECONDS = 70;
    
    /**
     * Request started by the latest startEmvTrans; closeActiveTrans cancels it and sets it back to
     * null.
     */
    private EmvTransInfoRequest activeContext;
    
    /**
     * volatile so a value stored by setOnlinePinConfig on one thread is visible to a reader of
     * getOnlinePinConfig on another.
     */
    private volatile OnlinePinConfig onlinePinConfig;

    /**
     * Single static packager whose tag references back getSystemSupportTagRef.
     */
    private static final EmvPackager packager = ISOUtils.newEmvPackager();

    public EmvModuleImpl(BaseDevice device) {
        super(device);
    }

    /**
     * Concatenates each tag's encoding from ISOUtils.intToBytes in the set's iteration order,
     * which a HashSet does not fix; an empty set gives an empty array. The catch is required
     * because OutputStream.write(byte[]) declares IOException.
     */
    static byte[] toTagBytes(Set<Integer> tags){
        ByteArrayOutputStream tagBuffer = new ByteArrayOutputStream();
        Iterator<Integer> iterator = tags.iterator();
        while(iterator.hasNext()){
            byte[] tagBytes = ISOUtils.intToBytes(iterator.next(), true);
            try {
                tagBuffer.write(tagBytes);
            } catch (IOException e) {
                throw new DeviceRTException(-100, "init trans context required tag failed!");
            }
        }
        return tagBuffer.toByteArray();
    }

    EmvTransInfo startEmvTrans(EmvTransContext context) {
        // The request is stored before it is executed so closeActiveTrans can cancel it while
        // executeWithTimeout is still blocking. Any response that is not an EmvTransInfoResult
        // yields null.
        activeContext = new EmvTransInfoRequest(context);
        CommandResponse response = this
                .executeWithTimeout(activeContext, TIMEOUT_SECONDS, TimeUnit.SECONDS);
        if (response instanceof EmvTransInfoResult) {
            return ((EmvTransInfoResult) response).getTransInfo();
        }
        return null;
    }
    
    EmvTransInfo sendSecondIssuance(SecondIssuanceRequest reqData){
        SecondIssuanceRequest2 request = new SecondIssuanceRequest2(reqData);
        // The cast throws ClassCastException if the device returns any other result type.
        SecondIssuanceResult response = (SecondIssuanceResult) this.executeWithTimeout(request, TIMEOUT_SECONDS,
                TimeUnit.SECONDS);
        return response.getTransInfo();
    }

    EmvTransInfo fetchTransInfo(Set<Integer> requiredTags) {
        // Merges the caller's tags with the tags EmvTransInfo relates to; the set drops
        // duplicates, so each tag is requested once.
        Set<Integer> allTags = new HashSet<Integer>();
        allTags.addAll(requiredTags);
        allTags.addAll(new EmvTransInfo().getRelativeTags());
        TransTagsRequest request = new TransTagsRequest(toTagBytes(allTags));
        TransTagsResult response = (TransTagsResult) this.executeWithTimeout(request, TIMEOUT_SECONDS,
                TimeUnit.SECONDS);
        return response.getTransInfo();
    }

    OnlinePinConfig getOnlinePinConfig(){
        return onlinePinConfig;
    }
    
    void setOnlineFlag(boolean online) {
        this.execute(new TransEnd(online));
    }
    
    @Override
    public void addAID(AIDConfig aid) {
        AidLoad load = AidLoad.addAidConfig(aid);
        this.execute(load);
    }

    @Override
    public void addAID(byte[] aidPackage) {
        AidLoad load = AidLoad.addAid(aidPackage);
        this.execute(load);
    }

    @Override
    public void addCAPublicKey(byte[] rid, CAPublicKey capk) {
        CapkLoad load = CapkLoad.addCapk(rid, capk);
        this.execute(load);
    }

    @Override
    public void addAIDWithDataSource(byte[] aidTlv) {
        addAID(aidTlv);
    }

    /**
     * CA公钥 TLV: 9F06 RID, 9F22 索引, DF06 哈希算法, DF07 公钥算法, DF02 模, DF04 指数, DF03 校验值, DF05 有效期
     */
    @Override
    public void addCAPublicKeyWithDataSource(byte[] capkTlv) {
        // Unpacks the TLV and reads the index bytes as an int. DF06 and DF07 are rendered as hex
        // text and then parsed as decimal, so a byte 0x01 gives "01" and then 1. The expiry in
        // DF05 is decoded with the platform default charset.
        TLVPackage tlv = ISOUtils.newTlvPackage();
        tlv.unpack(capkTlv);
        byte[] index = tlv.getValue(0x9F22);
        addCAPublicKey(tlv.getValue(0x9F06), new CAPublicKey(ISOUtils.bytesToInt(index, 0, index.length, true),
                Integer.parseInt(ISOUtils.hexString(tlv.getValue(0xDF06))), Integer.parseInt(ISOUtils.hexString(tlv.getValue(0xDF07))),
                tlv.getValue(0xDF02), tlv.getValue(0xDF04), tlv.getValue(0xDF03), new String(tlv.getValue(0xDF05))));
    }

    @Override
    public void addRid(byte[] rid) {
        CapkLoad load = CapkLoad.addCapkPacked(rid);
        this.execute(load);
    }

    EmvCardInfo getCardInfoByTags(Set<Integer> tags) {
        Set<Integer> allTags = new HashSet<Integer>();
        allTags.addAll(tags);
        // Same merge as fetchTransInfo, but with the tags EmvCardInfo relates to, and the result
        // is read as card info.
        allTags.addAll(EmvCardInfo.getRelativeTags(EmvCardInfo.class));
        TransTagsRequest request = new TransTagsRequest(toTagBytes(allTags));
        TransTagsResult response = (TransTagsResult) this.executeWithTimeout(request, TIMEOUT_SECONDS,
                TimeUnit.SECONDS);
        return response.getCardInfo();
    }

    public void closeActiveTrans() {
        if(this.activeContext!=null){
            activeContext.cancel();
            activeContext = null;
        }
    }

    @Override
    public void clearAllAID() {
        AidLoad load = AidLoad.clearAll();
        this.execute(load);
    }

    @Override
    public void clearAllCAPublicKey(byte[] rid) {
        // A non-null rid clears only that RID's keys; null clears every key.
        if (rid != null) {
            CapkLoad request = CapkLoad.clearCapk(rid);
            this.execute(request);
            return;
        }
        this.execute(CapkLoad.clearAllCapks());
    }

    @Override
    public void delRid(byte[] rid) {
        CapkLoad request = CapkLoad.deleteCapkPacked(rid);
        this.execute(request);
    }

    @Override
    public void deleteAID(byte[] aid) {
        AidLoad load = AidLoad.deleteAid(aid);
        this.execute(load);
    }

    @Override
    public void deleteCAPublicKey(byte[] rid, int index) {
        CapkLoad load = CapkLoad.deleteCapk(rid, index);
        this.execute(load);
    }

    @Override
    public EmvCardInfo getAccountInfo(final Set<Integer> requiredTags) {
        // Starts a zero-amount flow with the account-info priority levels and waits. An interrupt
        // is swallowed and falls through to the checks below. If the wait times out, or
        // onEmvFinished reports failure, no error is set and the method returns null.
        AccountInfoListener ctrlListener = new AccountInfoListener();
        EmvTransFlow flow = new EmvTransFlow(this.getOwner(), ctrlListener,PriorityLevel.otherLevels());
        flow.startEmv(new BigDecimal("0.00"), null, false);
        try {
            ctrlListener.waitForResult();
        } catch (InterruptedException e) {
        }
        if (ctrlListener.finished) {
            return ctrlListener.cardInfo;
        }
        if (ctrlListener.error != null) {
            // An EmvTransferException is rethrown as is, and any other error is wrapped in one.
            if (ctrlListener.error instanceof EmvTransferException) {
                throw (EmvTransferException) ctrlListener.error;
            } else {
                throw new EmvTransferException("failed to get acct info!", ctrlListener.error);
            }
        }
        return null;
    }

    @Override
    public EmvTransController getEmvTransController(
            EmvControllerListener listener) 
    {
        // Full transactions use rankedLevels (ranks 0 and 4), while getAccountInfo uses
        // otherLevels (ranks 0 and 2).
        return new EmvTransFlow(this.getOwner(), listener,PriorityLevel.rankedLevels());
    }

    @Override
    public String getExModuleType() {
        return null;
    }

    @Override
    public byte[] getLastTransactionInfo(InfoType infoType) {
        InfoTypeRequest request = new InfoTypeRequest(infoType);
        InfoTypeResult response = (InfoTypeResult) this.execute(request);
        return response.getData();
    }

    @Override
    public byte[] getOneCAPublicKey(byte[] rid, int index) {
        CapkLoad load = CapkLoad.getCapk(rid, index);
        CapkResult response = (CapkResult) this.execute(load);
        return response.getData();
    }

    @Override
    public ModuleType getStandardModuleType() {
        return ModuleType.COMMON_EMV;
    }

    @Override
    public EmvTagRef getSystemSupportTagRef(int tag) {
        return (EmvTagRef) packager.getTagRefs().get(tag);
    }

    @Override
    public boolean hasAid() {
        AidLoad request = AidLoad.readAll();
        // hasAid and hasRid use a shorter 20-second timeout; hasRid is true whenever the result
        // carries any data.
        AidResult response = (AidResult) this.executeWithTimeout(request, 20L, TimeUnit.SECONDS);
        return response.hasTransData();
    }

    @Override
    public boolean hasRid() {
        CapkLoad load = CapkLoad.getAllCapks();
        CapkResult response = (CapkResult) this.executeWithTimeout(load, 20L, TimeUnit.SECONDS);
        return response.getData() != null;
    }

    @Override
    public boolean isStandardModule() {
        return true;
    }

    @Override
    public void setOnlinePinConfig(OnlinePinConfig onlinePinConfig){
        this.onlinePinConfig = onlinePinConfig;
    }
    
    @Override
    public void setTrmnlParams(TerminalConfig params) {
        this.execute(new TrmnlParamsRequest(params));
    }


    /**
     * Bridges the flow's callbacks to the thread blocked in getAccountInfo. The fields are written
     * and read under lock, and the three callbacks that report a result each notify the waiter.
     */
    private class AccountInfoListener implements EmvControllerListener {

        private EmvCardInfo cardInfo;
        private Throwable error;
        private boolean finished = false;
        private Object lock = new Object();

        /**
         * The loop recomputes the remaining time after each wakeup, so a spurious or early wakeup
         * does not shorten the 70-second wait. It exits once cardInfo or error is set, or when the
         * deadline passes.
         */
        void waitForResult() throws InterruptedException {
            synchronized (lock) {
                long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(TIMEOUT_SECONDS);
                long remaining;
                while (cardInfo == null && error == null
                        && (remaining = deadline - System.currentTimeMillis()) > 0) {
                    lock.wait(remaining);
                }
            }
        }

        @Override
        public void onEmvFinished(boolean isSuccess, EmvTransInfo transInfo,
                boolean isCheckCert) throws Exception {
            synchronized (lock) {
                this.finished = isSuccess;
                // cardInfo is built even when isSuccess is false, which wakes the waiter;
                // getAccountInfo then returns null because finished stays false.
                this.cardInfo =
                        new EmvCardInfo(transInfo.getCardNo(), transInfo
                                .getInterface_device_serial_number(), transInfo
                                .getCardSequenceNumber(), transInfo
                                .getCardExpirationDate());
                lock.notify();
            }
        }

        @Override
        public void onError(EmvTransController controller,
                Exception exception) {
            synchronized (lock) {
                this.error = exception;
                lock.notify();
            }

        }

        @Override
        public void onFallback(EmvTransInfo transInfo) throws Exception {
            synchronized (lock) {
                // A fallback is reported to the waiter as an EmvTransferException, so
                // getAccountInfo throws it.
                this.error = new EmvTransferException("transfer to fallback");
                lock.notify();
            }
        }

        /**
         * Left empty, so nothing is answered from here for online, PIN, application-selection or
         * confirmation requests.
         */
        @Override
        public void onRequestOnline(EmvTransController controller,
                EmvTransInfo transInfo) throws Exception {
        }

        @Override
        public void onRequestPinEntry(
                EmvTransController controller,
                EmvTransInfo transInfo) throws Exception {
        }

        @Override
        public void onRequestSelectApplication(
                EmvTransController controller,
                EmvTransInfo transInfo) throws Exception {
        }

        @Override
        public void onRequestTransferConfirm(
                EmvTransController controller,
                EmvTransInfo transInfo) throws Exception {
        }

    }

}
