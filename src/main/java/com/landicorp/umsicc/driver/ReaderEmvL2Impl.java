/*
 * Entry point that hands out the trade, AID, DOL and public-key manager singletons, passing each
 * one the listener wrapper currently stored here. The listener setters wrap the caller's listener
 * before storing it, and every getter pushes that wrapper into its manager again. A setter must
 * therefore run before the matching getter. A getter called earlier hands its manager a null
 * listener, which the trade, AID and DOL managers keep, while the public-key manager ignores null.
 */
package com.landicorp.umsicc.driver;

import android.content.Context;

import com.chinaums.umsicc.api.ReaderEmvL2;
import com.chinaums.umsicc.api.emvl2.PbocTradeManager;
import com.chinaums.umsicc.api.emvl2.ReaderAidManager;
import com.chinaums.umsicc.api.emvl2.ReaderDolManager;
import com.chinaums.umsicc.api.emvl2.ReaderPukManager;
import com.chinaums.umsicc.api.listener.PbocParamSetListener;
import com.chinaums.umsicc.api.listener.PbocTradeListener;
import com.landicorp.umsicc.driver.callback.PbocParamSetListenerPoster;
import com.landicorp.umsicc.driver.callback.PbocTradeMainThreadListener;

public class ReaderEmvL2Impl implements ReaderEmvL2 {

    /**
     * Created once; later getInstance calls return it and ignore their context argument.
     */
    private static ReaderEmvL2Impl instance;
    private ReaderEmvL2Impl(Context context) {
        this.context = context;
    }

    public static synchronized ReaderEmvL2Impl getInstance(Context context) {
        if (instance != null) {
            return instance;
        } else {
            instance = new ReaderEmvL2Impl(context);
            return instance;
        }
    }

    private Context context;

    private PbocTradeListener tradeListener;
    private PbocParamSetListener paramListener;

    // 获取刷卡控制接口
    @Override
    public PbocTradeManager getPbocTradeManager() {
        // Each call re-sends the current trade wrapper, so calling this after setPbocTradeListener
        // updates the existing manager's listener.
        return PbocTradeManagerImpl.getInstance(context, tradeListener);
    }

    // AID 参数设置接口
    @Override
    public ReaderAidManager getReaderAidManager() {
        // The AID, DOL and public-key managers all share the one parameter listener wrapper.
        return ReaderAidManagerImpl.getInstance(context, paramListener);
    }

    // DOL数据设置接口
    @Override
    public ReaderDolManager getReaderDolManager() {
        return ReaderDolManagerImpl.getInstance(context, paramListener);
    }

    // PublicKey 参数设置接口
    @Override
    public ReaderPukManager getReaderPukManager() {
        return ReaderPukManagerImpl.getInstance(context, paramListener);
    }

    // 设置参数设置回调接口
    @Override
    public void setPbocParamSetListener(PbocParamSetListener listener) {
        // A new wrapper is made on each call, so managers fetched earlier keep the previous
        // wrapper until their getter is called again.
        this.paramListener = new PbocParamSetListenerPoster(listener);
    }

    // 设置刷卡回调接口
    @Override
    public void setPbocTradeListener(PbocTradeListener listener) {
        this.tradeListener = new PbocTradeMainThreadListener(listener);
    }
}
