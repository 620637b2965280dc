/*
 * Loads and clears the reader's public-key parameters through actions stored in
 * CurrentActionHolder, the holder shared with the other managers. It reports code 11 while another
 * action is held and code 1 for bad arguments. Unlike the other managers, its getInstance keeps
 * the existing listener when handed null, so a later null does not erase it.
 */
package com.landicorp.umsicc.driver;

import android.content.Context;

import com.chinaums.umsicc.api.emvl2.ReaderPukManager;
import com.chinaums.umsicc.api.listener.PbocParamSetListener;
import com.chinaums.umsicc.api.param.PukParam;
import com.landicorp.umsicc.driver.action.puk.ClearPukParamAction;
import com.landicorp.umsicc.driver.action.puk.SetPukParamAction;

/**
 * Puk参数管理
 */
public class ReaderPukManagerImpl implements ReaderPukManager {

    private static ReaderPukManagerImpl instance;

    private ReaderPukManagerImpl(Context context, PbocParamSetListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static synchronized ReaderPukManagerImpl getInstance(Context context, PbocParamSetListener listener) {
        if (instance != null) {
            // A null listener leaves the current one in place, although the first creation can
            // still store null.
            if (listener != null) {
                instance.listener = listener;
            }
            return instance;
        } else {
            instance = new ReaderPukManagerImpl(context, listener);
            return instance;
        }
    }

    private Context context;
    private PbocParamSetListener listener;

    @Override
    public void setPukParam(PukParam paramAdd) {
        if (CurrentActionHolder.getCurrentAction() != null) {
            listener.onError(11, "\u8bbe\u5907\u901a\u4fe1\u4e2d...");

        } else if (paramAdd == null || paramAdd.getPukParam() == null || paramAdd.getPukParam().get("PukContent") == null) {
            // Only the "PukContent" entry is required; no other entries of the map are checked
            // here.
            listener.onError(1, "\u63a5\u53e3\u53c2\u6570\u9519\u8bef");

        } else {
            CurrentActionHolder.setCurrentAction(new SetPukParamAction(LandiCommunication.getInstance(context), listener, paramAdd));
            CurrentActionHolder.getCurrentAction().sendRequest();
        }
    }

    @Override
    public void clearPukParam(int type) {
        if (CurrentActionHolder.getCurrentAction() != null) {
            listener.onError(11, "\u8bbe\u5907\u901a\u4fe1\u4e2d...");

        } else if (type > 2 || type < 0) {
            // Only type 0, 1 or 2 passes; a type of 3 or -1 ends here.
            listener.onError(1, "\u63a5\u53e3\u53c2\u6570\u9519\u8bef");

        } else {
            // Here the type comes first, before the communication instance and listener, unlike
            // the other action constructors in these managers.
            CurrentActionHolder.setCurrentAction(new ClearPukParamAction(type, LandiCommunication.getInstance(context), listener));
            CurrentActionHolder.getCurrentAction().sendRequest();
        }
    }

    @Override
    public void getPukParam(String s, byte b) {
    }
}
