/*
 * Runs quick-pay transactions on the device. Each start method fills the shared activeRequest
 * QpbocPackage through a build helper with the type, the amount in minor units, the required-tag
 * list, and optionally a flow number and extra tags. It then wraps the package in a
 * TagDataRequest, executes it with the caller's timeout and returns the transaction info. The
 * required-tag bytes are computed once, when the class loads, from the tags EmvTransInfo relates
 * to, and are logged in hex.
 */
package com.newland.me.emv2;

import com.newland.me.emv.TagDataRequest;
import com.newland.me.emv.TagDataRequest.TagDataResult;
import com.newland.mtype.ModuleType;
import com.newland.umsswipe.log.MyDeviceLogger;
import com.newland.umsswipe.log.DeviceLoggerFactory;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.emv.QPBOCModule;
import com.newland.mtype.util.Dump;
import com.newland.mtypex.AbstractModule;
import com.newland.mtypex.BaseDevice;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.TimeUnit;

/**
 * 描述: 快速支付(QPBOC)模块实现.<br>
 */
public class QpbocModuleImpl extends AbstractModule implements QPBOCModule {
    private static MyDeviceLogger log = DeviceLoggerFactory.getLogger(QpbocModuleImpl.class);
    /**
     * Computed once, in static initialisation order before the logging block below, and shared by
     * every request.
     */
    private static byte[] relativeTagBytes = EmvModuleImpl.toTagBytes(EmvTransInfo.getRelativeTags(EmvTransInfo.class));

    static {
        log.debug("trans context:" + Dump.getHexDump(relativeTagBytes));
    }

    @Override
    public String getExModuleType() {
        return null;
    }

    @Override
    public ModuleType getStandardModuleType() {
        return ModuleType.COMMON_QPBOC;
    }

    public QpbocModuleImpl(BaseDevice device) {
        super(device);
    }

    @Override
    public boolean isStandardModule() {
        return true;
    }

    /**
     * Rounds half-up to two decimals and scales to minor units. For example, 12.345 becomes 12.35,
     * then 1235, then the string "1235". A value above 999999999999 (twelve digits) is rejected.
     */
    private String formatAmount(BigDecimal amt) {
        BigDecimal consumeAmount = amt.setScale(2, RoundingMode.HALF_UP).multiply(new BigDecimal("100"));
        long atm = consumeAmount.toBigInteger().longValue();
        if(atm > 999999999999L){
            throw new IllegalArgumentException("amt out of range:"+atm);
        }
        return Long.toString(atm);
    }
    private void buildRequest(int transType,BigDecimal amt){
        // Replaces the previous package on every call. A null amount leaves 9F02 unset.
        activeRequest = new QpbocPackage();
        activeRequest.setTransactionType(transType);
        activeRequest.setInnerTransactionType(transType);
        if(amt!=null) {
            activeRequest.setAmount(formatAmount(amt));
        }
        activeRequest.setTagsRequired(relativeTagBytes);
    }
    
    private void buildRequestWithData(int transType,BigDecimal amt,byte[] flowNo){
        activeRequest = new QpbocPackage();
        activeRequest.setTransactionType(transType);
        activeRequest.setInnerTransactionType(transType);
        if(amt!=null) {
            activeRequest.setAmount(formatAmount(amt));
        }
        activeRequest.setTagsRequired(relativeTagBytes);
        // On the UMS paths, the caller's extensionData travels as the flow number.
        activeRequest.setFlowNo(flowNo);
    }

    private void buildUmsRequest(int transType,BigDecimal amt,byte[] extensionData,String umsFirstTack,String umsAfterTack,boolean isGAC3FilledWithIssuerAppData){
        buildRequestWithData(transType,amt,extensionData);
        if(isGAC3FilledWithIssuerAppData){
            // When the flag is set, a fixed four-byte value is placed in the extra-data field.
            activeRequest.setExtraData(new byte[]{0x36,(byte) 0x80,0,(byte) 0x80});
        }

        // DF38 and DF39 are encoded with the platform default charset; a null string here throws
        // NullPointerException.
        activeRequest.setExternal(0xDF38,umsFirstTack.getBytes());
        activeRequest.setExternal(0xDF39,umsAfterTack.getBytes());
    }


    private QpbocPackage activeRequest;


    @Override
    public EmvTransInfo startQPBOC(int transType,BigDecimal amount, long timeout, TimeUnit unit) {
        buildRequest(transType,amount);
        TagDataRequest request = new TagDataRequest(activeRequest);
        TagDataResult response = (TagDataResult) this.executeWithTimeout(request, timeout,
                unit);
        return response.getTransInfo();
    }


    @Override
    public EmvTransInfo startQPBOC(BigDecimal amount, long timeout, TimeUnit unit) {
        // This overload always uses transaction type 0.
        buildRequest(0,amount);
        TagDataRequest request = new TagDataRequest(activeRequest);
        TagDataResult response = (TagDataResult) this.executeWithTimeout(request, timeout,
                unit);
        return response.getTransInfo();
    }

    @Override
    public EmvTransInfo startQPBOCByUMS(int transType, BigDecimal amount, byte[] extensionData, long timeout, TimeUnit unit) {
        buildRequestWithData(transType,amount,extensionData);
        TagDataRequest request = new TagDataRequest(activeRequest);
        TagDataResult response = (TagDataResult) this.executeWithTimeout(request, timeout,
                unit);
        return response.getTransInfo();
    }


    @Override
    public EmvTransInfo startQPBOCByUMS1(int transType,
                                         BigDecimal amount,
                                         byte[] extensionData,
                                         long timeout,
                                         TimeUnit unit,
                                         String umsFirstTack,
                                         String umsAfterTack,
                                         boolean isGAC3FilledWithIssuerAppData) {
        buildUmsRequest(transType,amount,extensionData,umsFirstTack,umsAfterTack,isGAC3FilledWithIssuerAppData);
        TagDataRequest request = new TagDataRequest(activeRequest);
        TagDataResult response = (TagDataResult) this.executeWithTimeout(request, timeout,
                unit);
        return response.getTransInfo();
    }

}
