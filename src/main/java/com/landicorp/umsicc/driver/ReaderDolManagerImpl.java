/*
 * Sets the reader's online and response DOL lists by storing a SetOnlineDolAction or
 * SetResponseDolAction in CurrentActionHolder and calling sendRequest. Both setters instead report
 * error code 11 to the listener when another action is held, and they pass their arguments on
 * without checks. Like the other managers, this is a single instance whose listener is replaced on
 * every getInstance call, while the first context is kept.
 */
package com.landicorp.umsicc.driver;

import android.content.Context;

import com.chinaums.umsicc.api.emvl2.ReaderDolManager;
import com.chinaums.umsicc.api.listener.PbocParamSetListener;
import com.landicorp.umsicc.driver.action.SetOnlineDolAction;
import com.landicorp.umsicc.driver.action.SetResponseDolAction;

/**
 * DOL参数设置
 */
public class ReaderDolManagerImpl implements ReaderDolManager {

    private static ReaderDolManagerImpl instance;
    private ReaderDolManagerImpl(Context context, PbocParamSetListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static synchronized ReaderDolManagerImpl getInstance(Context context, PbocParamSetListener listener) {
        if (instance != null) {
            // A null listener passed here is stored as well, so later errors would go to null.
            instance.listener = listener;
            return instance;
        } else {
            instance = new ReaderDolManagerImpl(context, listener);
            return instance;
        }
    }

    private Context context;

    private PbocParamSetListener listener;

    @Override
    public void setOnlineDol(DolType dolType, String onlineType) {
        if (CurrentActionHolder.getCurrentAction() != null) {
            listener.onError(11, "\u8bbe\u5907\u901a\u4fe1\u4e2d...");

        } else {
            // dolType and onlineType go to the action unvalidated, null included.
            CurrentActionHolder.setCurrentAction(new SetOnlineDolAction(LandiCommunication.getInstance(context), listener, dolType, onlineType));
            CurrentActionHolder.getCurrentAction().sendRequest();
        }
    }

    @Override
    public void setResponeDol(DolType dolType, String onlineType) {
        if (CurrentActionHolder.getCurrentAction() != null) {
            listener.onError(11, "\u8bbe\u5907\u901a\u4fe1\u4e2d...");

        } else {
            // Follows the same busy rule as setOnlineDol but builds the response-DOL action.
            CurrentActionHolder.setCurrentAction(new SetResponseDolAction(LandiCommunication.getInstance(context), listener, dolType, onlineType));
            CurrentActionHolder.getCurrentAction().sendRequest();
        }
    }

    @Override
    public void getOnlineDolData() {
    }

    @Override
    public void getResponeDolData() {

    }
}
