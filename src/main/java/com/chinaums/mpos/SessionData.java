/*
 * Keeps one lazily created session holding user, token, merchant, devices, merchant key, pending
 * order id and sign remarks, reached through static accessors. Most accessors read the instance
 * field directly, so getInstance must have run first. Merchant ids and the device list are also
 * written to PreferenceStore, and devices are reloaded from it when absent.
 */
package com.chinaums.mpos;

import android.content.Context;

import com.chinaums.mpos.model.DeviceInfo;
import com.chinaums.mpos.model.MerchantInfo;
import com.chinaums.mpos.model.SignRemarkInfo;
import com.chinaums.mpos.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class SessionData implements Lifecycle {

	private static SessionData instance = null;
	
	private UserInfo userInfo;
	
	private String token;

	private MerchantInfo merchantInfo;

	private List<DeviceInfo> devices;

    private String merchantKey;

    private String pendingOrderId = "";

	private List<SignRemarkInfo> signRemarks;
	
	private SessionData() {
	}

	public static synchronized SessionData getInstance() {
		if (instance == null) {
			instance = new SessionData();
		}
		return instance;
	}
	
	public static MerchantInfo getMerchantInfo() {
		// With no merchant set, a new empty MerchantInfo is returned on each call and not stored,
		// so changes to it are lost.
		return instance.merchantInfo == null ? new MerchantInfo() : instance.merchantInfo;
	}

	public static UserInfo getUserInfo() {
		return instance.userInfo == null ? new UserInfo() : getInstance().userInfo;
	}

	public static String getToken() {
		return instance.token;
	}

    public static String getMerchantKey() {
        return getInstance().merchantKey;
    }

	public static List<SignRemarkInfo> getSignRemarks() {
		return instance.signRemarks == null ? new ArrayList<SignRemarkInfo>() : instance.signRemarks;
	}

	public static void setMerchantInfo(MerchantInfo merchantInfo) {
		instance.merchantInfo = merchantInfo;
		// merchantInfo must be non-null, since its merchantId and termId are also saved as the
		// bills mid and tid.
		PreferenceStore.getInstance();
        PreferenceStore.setBillsMid(merchantInfo.merchantId);
		PreferenceStore.getInstance();
        PreferenceStore.setBillsTid(merchantInfo.termId);
	}

    public static void setMerchantKey(String merchantKey) {
        getInstance().merchantKey = merchantKey;
    }

	public static void setSignRemarks(List<SignRemarkInfo> signRemarks) {
		// The held list is reused and cleared rather than replaced, and the given elements are
		// copied in, so a null or empty argument leaves an empty list.
		if (instance.signRemarks == null) {
			instance.signRemarks = new ArrayList<SignRemarkInfo>();
		}
		else {
			instance.signRemarks.clear();
		}
		if (signRemarks != null && signRemarks.size() != 0) {
			instance.signRemarks.addAll(signRemarks);
		}
	}

	public static boolean isLoggedIn() {
		return instance.userInfo != null;
	}

	public static String getPendingOrderId() {
        return getInstance().pendingOrderId;
	}

	public static List<DeviceInfo> getDevices() {
		// Null on first use and after clear, in which case the list is reloaded from
		// PreferenceStore.
		if (instance.devices == null) {
			instance.devices = PreferenceStore.getDeviceInfoList();
		}
		return instance.devices;
	}

	public static void clear(Context context) {
        // Token and pending order id become empty strings, not null. merchantKey and signRemarks
        // keep their values, and isLoggedIn turns false.
        instance.pendingOrderId = "";
		instance.userInfo = null;
		instance.token = "";
		instance.devices = null;
		instance.merchantInfo = null;
	}

	public static void setPendingOrderId(String pendingOrderId) {
        getInstance().pendingOrderId = pendingOrderId;
	}

	public static void setDevices(List<DeviceInfo> devices) {
		instance.devices = devices;
		// Also saved so that getDevices can reload it after clear.
		PreferenceStore.saveDeviceInfoList(devices);
	}

	public static String getUserSysId() {
		return instance.userInfo == null ? "" : instance.userInfo.usrsysid;
	}
	
	@Override
	public void release() {
	}

	@Override
	public void init(Context context) {
	}

}
