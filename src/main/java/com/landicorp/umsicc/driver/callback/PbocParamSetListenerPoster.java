/*
 * Wraps a PbocParamSetListener and posts each callback as a small Runnable to a Handler on the
 * main looper, so the wrapped listener is called on the main thread. Each method builds one task
 * holding this poster and any arguments; the task reads the package-private listener field when it
 * runs. Reassigning listener after a post therefore redirects tasks still in the queue. Tasks
 * posted from one thread run in the order they were posted.
 */
package com.landicorp.umsicc.driver.callback;

import android.os.Handler;
import android.os.Looper;

import com.chinaums.umsicc.api.listener.PbocParamSetListener;
import com.chinaums.umsicc.api.param.PukParam;

public class PbocParamSetListenerPoster implements PbocParamSetListener {

    PbocParamSetListener listener;

    private Handler handler;

    public PbocParamSetListenerPoster(PbocParamSetListener listener) {
        this.listener = listener;
        // The main looper is fixed at construction, so the poster can be created and called from a
        // background thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onError(int errCode, String errInfo) {
        handler.post(new PbocErrorTask(this, errCode, errInfo));
    }

    @Override
    public void onGetOnlineDolData(int tag, String data) {
        handler.post(new OnlineDolDataTask(this, tag, data));
    }

    /**
     * This method follows the same pattern for response DOL data: the tag and data go into a
     * ResponeDolDataTask, which calls onGetResponeDolData on the main thread.
     */
    public void onGetResponeDolData(int tag, String data) {
        handler.post(new ResponeDolDataTask(this, tag, data));
    }


    @Override
    public void onAddAidParamSucc() {
        handler.post(new AddAidParamSuccTask(this));
    }

    @Override
    public void onClearAidParamSucc() {
        handler.post(new ClearAidParamSuccTask(this));
    }

    @Override
    public void onDelAidParamSucc() {
        handler.post(new DelAidParamSuccTask(this));
    }

    @Override
    public void onSetPukParamSucc() {
        handler.post(new SetPukParamSuccTask(this));
    }

    @Override
    public void onClearPukParamSucc() {
        handler.post(new ClearPukParamSuccTask(this));
    }

    @Override
    public void onGetPukParamSucc(PukParam pukParam) {
        handler.post(new GetPukParamSuccTask(this, pukParam));
    }

    @Override
    public void onSetOnlineDolSucc() {
        handler.post(new SetOnlineDolSuccTask(this));
    }

    @Override
    public void onSetResponeDolSucc() {
        handler.post(new DolResponseSuccTask(this));
    }
}
