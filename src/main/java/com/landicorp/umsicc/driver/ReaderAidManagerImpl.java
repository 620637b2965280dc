/*
 * Sends AID parameter changes to the reader through action objects placed in CurrentActionHolder,
 * the holder shared with the other managers. Each call first reports error code 11 if an action is
 * already held. It then validates its arguments and reports code 1 on bad input, and only after
 * that stores and sends the action. A single instance is reused, and every getInstance call
 * replaces its listener with the one passed in, null included.
 */
package com.landicorp.umsicc.driver;

import android.content.Context;

import com.chinaums.umsicc.api.emvl2.ReaderAidManager;
import com.chinaums.umsicc.api.listener.PbocParamSetListener;
import com.chinaums.umsicc.api.param.AidParam;
import com.landicorp.umsicc.driver.action.aid.AddAidParamAction;
import com.landicorp.umsicc.driver.action.aid.ClearAidParamAction;
import com.landicorp.umsicc.driver.action.aid.DelAidParamAction;
import com.landicorp.umsicc.driver.mpos.util.ByteUtils;

/**
 * 设置Aid
 */
public class ReaderAidManagerImpl implements ReaderAidManager {

    private static ReaderAidManagerImpl instance;

    private ReaderAidManagerImpl(Context context, PbocParamSetListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static synchronized ReaderAidManagerImpl getInstance(Context context, PbocParamSetListener listener) {
        if (instance != null) {
            // The context from the first call stays; only the listener changes.
            instance.listener = listener;
            return instance;
        } else {
            instance = new ReaderAidManagerImpl(context, listener);
            return instance;
        }
    }

    private Context context;
    private PbocParamSetListener listener;

    @Override
    public void addAidParam(AidParam paramAdd) {
        if (CurrentActionHolder.getCurrentAction() != null) {
            listener.onError(11, "\u8bbe\u5907\u901a\u4fe1\u4e2d...");

        } else if (paramAdd == null || paramAdd.getAidParam() == null || paramAdd.getAidParam().get("aidContent") == null || paramAdd.getAidParam().get("aidType") == null) {
            // Reached when the param, its map, or the "aidContent" or "aidType" entry is missing;
            // no other entries of the map are checked here.
            listener.onError(1, "\u63a5\u53e3\u53c2\u6570\u9519\u8bef");
        } else {
            CurrentActionHolder.setCurrentAction(new AddAidParamAction(LandiCommunication.getInstance(context), listener, paramAdd));
            CurrentActionHolder.getCurrentAction().sendRequest();
        }
    }

    @Override
    public void clearAidParam() {
        if (CurrentActionHolder.getCurrentAction() != null) {
            listener.onError(11, "\u8bbe\u5907\u901a\u4fe1\u4e2d...");

        } else {
            CurrentActionHolder.setCurrentAction(new ClearAidParamAction(LandiCommunication.getInstance(context), listener));
            CurrentActionHolder.getCurrentAction().sendRequest();
        }
    }

    @Override
    public void delAidParam(String str) {
        if (CurrentActionHolder.getCurrentAction() != null) {
            listener.onError(11, "\u8bbe\u5907\u901a\u4fe1\u4e2d...");

        } else if (str != null && str.length() >= 10 && str.length() <= 32 && ByteUtils.isNumString(str)) {
            // Only strings of 10 to 32 characters that also pass ByteUtils.isNumString get here; a
            // 9-character or 33-character string goes to the code 1 branch instead.
            CurrentActionHolder.setCurrentAction(new DelAidParamAction(LandiCommunication.getInstance(context), listener, str));
            CurrentActionHolder.getCurrentAction().sendRequest();

        } else {
            // Also reached for null, because the null test comes first in the condition and
            // short-circuits the length calls.
            listener.onError(1, "\u63a5\u53e3\u53c2\u6570\u9519\u8bef");
        }
    }
}
