/*
 * Exposes contactless card operations (power on and off, key loading, storing and authentication,
 * block read and write, value increment and decrement, and a free-form call) by wrapping each
 * call's arguments in one request message and handing it to the inherited execute or
 * executeWithTimeout. The class keeps no state of its own; the device session given to the
 * constructor is passed to the superclass. Methods that return data cast the reply to the matching
 * response type and throw NullPointerException when no reply object comes back, while void methods
 * ignore whatever execute returns.
 */
package com.newland.me.quickpass;

import com.newland.me.message.quickpass.AuthExtendKeyRequest;
import com.newland.me.message.quickpass.AuthLoadedKeyRequest;
import com.newland.me.message.quickpass.CallRequest;
import com.newland.me.message.quickpass.DecrementRequest;
import com.newland.me.message.quickpass.IncrementRequest;
import com.newland.me.message.quickpass.LoadKeyRequest;
import com.newland.me.message.quickpass.PowerOffRequest;
import com.newland.me.message.quickpass.PowerOnRequest;
import com.newland.me.message.quickpass.ReadBlockRequest;
import com.newland.me.message.quickpass.StoreKeyRequest;
import com.newland.me.message.quickpass.WriteBlockRequest;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.quickpass.QPCardModule;
import com.newland.mtype.module.common.quickpass.QPCardType;
import com.newland.mtype.module.common.quickpass.QPKeyMode;
import com.newland.mtype.module.common.quickpass.QPResult;
import com.newland.mtypex.AbstractModule;
import com.newland.mtypex.BaseDevice;

import java.util.concurrent.TimeUnit;

public class QuickPassCardModuleImpl extends AbstractModule implements
		QPCardModule {

	public QuickPassCardModuleImpl(BaseDevice session) {
		super(session);
	}

	@Override
	public void authenticateByExtendKey(QPKeyMode qpKeyMode, byte[] extendKey,
			int sector, byte[] originData) {
		super.execute(new AuthExtendKeyRequest(qpKeyMode, extendKey, sector, originData));
	}

	@Override
	public void authenticateByLoadedKey(QPKeyMode qpKeyMode, byte[] useCustomkey,
			int sector) {
		super.execute(new AuthLoadedKeyRequest(qpKeyMode, useCustomkey, sector));
	}

	/**
	 * Passes inputData in a CallRequest and returns the reply's bytes. The wait is first
	 * normalised to milliseconds, so 3 with TimeUnit.SECONDS becomes 3000. A null unit leaves
	 * waitTime as it is, so 3 then means 3 ms.
	 */
	@Override
	public byte[] call(byte[] inputData, long waitTime, TimeUnit waitTimeUnit) {
		// the request is sent with a timeout in milliseconds
		long waitMillis = waitTimeUnit != null ? waitTimeUnit.toMillis(waitTime) : waitTime;
		CallRequest.CallResponse a = (CallRequest.CallResponse) super.executeWithTimeout(new CallRequest(inputData), waitMillis,
				TimeUnit.MILLISECONDS);
        // A missing reply becomes a NullPointerException with a message rather than a null return
        // to the caller.
        if(a==null){
            throw new NullPointerException("response is null!");
        }
		return a.getResponseData();
	}

	@Override
	public void decrementOperation(int sector, byte[] data) {
		super.execute(new DecrementRequest(sector, data));
	}

	/**
	 * No extended module type is reported, so callers get null here.
	 */
	@Override
	public String getExModuleType() {
		return null;
	}

	@Override
	public ModuleType getStandardModuleType() {
		// The module presents itself as the standard COMMON_NCCARD type, which matches
		// isStandardModule returning true.
		return ModuleType.COMMON_NCCARD;
	}

	@Override
	public void incrementOperation(int sector, byte[] data) {
		super.execute(new IncrementRequest(sector, data));
	}

	@Override
	public boolean isStandardModule() {
		return true;
	}

	@Override
	public void loadKey(QPKeyMode qpKeyMode, int sector) {
		super.execute(new LoadKeyRequest(qpKeyMode, sector));
	}

	@Override
	public void powerOff(int qpassType) {
		super.execute(new PowerOffRequest(qpassType));
	}

	@Override
	public QPResult powerOn(QPCardType qpType, int qpassType) {
		// qpType and qpassType are forwarded unchanged. The resulting QPResult carries the card
		// type, serial number and ATQA from the power-on reply.
		PowerOnRequest.PowerOnResponse a = (PowerOnRequest.PowerOnResponse)super.execute(new PowerOnRequest(qpType,
				qpassType));
        if(a==null){
            throw new NullPointerException("response is null!");
        }
		return new QPResult(a.getCardType(),a.getCardSerialNo(),a.getAtqa());
	}

	@Override
	public byte[] readDataBlock(int sector) {
		ReadBlockRequest.ReadBlockResponse a = (ReadBlockRequest.ReadBlockResponse) super.execute(new ReadBlockRequest(sector));
        if(a==null){
            throw new NullPointerException("response is null!");
        }
		return a.getBlockData();
	}

	@Override
	public void storeKey(QPKeyMode qpKeyMode, int sector, byte[] originData) {
		super.execute(new StoreKeyRequest(qpKeyMode, sector, originData));
	}

	@Override
	public void writeDataBlock(int sector, byte[] data) {
		super.execute(new WriteBlockRequest(sector, data));
	}
	
	
	

}
