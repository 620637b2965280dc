/*
 * Re-delivers PbocTradeListener callbacks on the Android main thread. Each method packs its
 * arguments into a task and posts it to a Handler on the main Looper; later, that task calls the
 * matching method on the stored listener. Methods return as soon as the task is queued.
 */
package com.landicorp.umsicc.driver.callback;

import android.os.Handler;
import android.os.Looper;

import com.chinaums.umsicc.api.listener.PbocTradeListener;

public class PbocTradeMainThreadListener
        implements PbocTradeListener {
    PbocTradeListener listener;
    private Handler handler;

    public PbocTradeMainThreadListener(PbocTradeListener listener) {
        this.listener = listener;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * The six arguments go into StartTradeSuccTask in the order they arrive, so cardType becomes
     * its first string and PBOC its last.
     */
    public void onStartTradeSuccess(String cardType, String cardNo, int paySerialNo, int authRespCode, String authCode, String PBOC) {
        this.handler.post(new StartTradeSuccTask(this, cardType, cardNo, paySerialNo, authRespCode, authCode, PBOC));
    }

    public void OnECashBalanceQuerySucc(String info) {
        this.handler.post(new EcashBalanceTask(this, info));
    }

    public void onFinishTradeSuccess(int paySerialNo, int ds_Result, String authRespCode) {
        this.handler.post(new FinishTradeSuccTask(this, paySerialNo, ds_Result, authRespCode));
    }

    public void onGetEmvData(String emvData) {
        this.handler.post(new EmvDataTask(this, emvData));
    }

    public void onPromptPullOutCardSuccess() {
        this.handler.post(new PullOutCardTask(this));
    }

    public void onError(int errorCode, String msg) {
        this.handler.post(new ErrorTask2(this, errorCode, msg));
    }

    public void onEcashTrade(int paySerialNo, int ds_Result, String authRespCode) {
        this.handler.post(new EcashTradeTask(this, paySerialNo, ds_Result, authRespCode));
    }
}
