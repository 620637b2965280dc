/*
 * Fetches device identity and security data (an authorization result, device information in two
 * forms, a random value and a KSN). Each call sends one request through the inherited execute or
 * executeWithTimeout and converts the reply into the public result type. Missing replies are
 * handled differently per method: authorizeDevice maps one to null, and getSecurityRandom throws
 * NullPointerException with a message.
 */
package com.newland.me.security;

import com.newland.me.message.security.AuthorizeDeviceRequest;
import com.newland.me.message.security.GetDeviceInfo2Request;
import com.newland.me.message.security.GetDeviceInfoRequest;
import com.newland.me.message.security.GetKsnRequest;
import com.newland.me.message.security.GetSecurityRandomRequest;
import com.newland.mtype.DeviceInfo2;
import com.newland.mtype.ModuleType;
import com.newland.mtype.module.common.security.AuthorizeDeviceResponse;
import com.newland.mtype.module.common.security.GetDeviceInfo;
import com.newland.mtype.module.common.security.KSNInfo;
import com.newland.mtype.module.common.security.SecurityModule;
import com.newland.mtypex.AbstractModule;
import com.newland.mtypex.BaseDevice;

import java.util.concurrent.TimeUnit;

public class SecurityModuleImpl extends AbstractModule implements
		SecurityModule {

	public SecurityModuleImpl(BaseDevice session) {
		super(session);
	}

	@Override
	public AuthorizeDeviceResponse authorizeDevice(byte[] infoTagData) {
		AuthorizeDeviceRequest.AuthorizeDeviceResponse2 a = (AuthorizeDeviceRequest.AuthorizeDeviceResponse2) super.execute(new AuthorizeDeviceRequest(infoTagData));
        // Copies the result code and data from the internal AuthorizeDeviceResponse2 into the
        // public AuthorizeDeviceResponse. A null reply yields null rather than an exception.
        return a!=null?new AuthorizeDeviceResponse(a.getResultCode(),a.getResultData()):null;
	}

	/**
	 * Wait limit for getDeviceInfo, paired with TimeUnit.SECONDS, so the request may take up to 15
	 * seconds.
	 */
	private static final int TIMEOUT_SECONDS = 15;
	@Override
	public GetDeviceInfo getDeviceInfo() {
		
		// The twelve reply fields are copied by position into GetDeviceInfo, so this argument
		// order must stay in step with that constructor's parameter order.
		GetDeviceInfoRequest.GetDeviceInfoResponse a = (GetDeviceInfoRequest.GetDeviceInfoResponse) super.executeWithTimeout(
				new GetDeviceInfoRequest(),
				TIMEOUT_SECONDS, TimeUnit.SECONDS);
		
		return new GetDeviceInfo(a.getCsn(), a.getSn(), a.getUdid(), a.getCustomSn(), a.getKsn(), a.getBootLoaderVersion(),
				a.getPid(), a.getFirmwareVersion(), a.getVid(), a.getAppVersion(),a.getPidNums(),a.getModelName());
	}

	@Override
	public DeviceInfo2 getDeviceInfo2() {
		// Unlike getDeviceInfo, this returns the DeviceInfo2 object held by the reply instead of
		// building a new one.
		GetDeviceInfo2Request.DeviceInfo2Response a = (GetDeviceInfo2Request.DeviceInfo2Response) super.execute(new GetDeviceInfo2Request());
        return a.getDeviceInfo();
	}

	@Override
	public String getExModuleType() {
		return null;
	}

	@Override
	public byte[] getSecurityRandom() {
		GetSecurityRandomRequest.SecurityRandomResponse a = (GetSecurityRandomRequest.SecurityRandomResponse) super.execute(new GetSecurityRandomRequest());
        if(a==null){
            throw new NullPointerException("response is null!");
        }
        return a.getRandom();
	}

	@Override
	public ModuleType getStandardModuleType() {
		return ModuleType.COMMON_SECURITY;
	}

	@Override
	public boolean isStandardModule() {
		return true;
	}

	@Override
	public KSNInfo getKSN(int type) {
		// type is forwarded in GetKsnRequest, and the KSN from the reply is wrapped in a new
		// KSNInfo.
		return new KSNInfo(((GetKsnRequest.KsnResponse) super.execute(new GetKsnRequest(type))).getKsn());
	}
}
