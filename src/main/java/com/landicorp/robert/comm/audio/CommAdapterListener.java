/*
 * Receives the search's progress fraction, info text with parameters, and final result code with
 * parameters.
 */
package com.landicorp.robert.comm.audio;

/*
* 回调路径，用于通知搜索进度、日志和结果
* @hide
* */
public interface CommAdapterListener {
    public void onProgress(double rate);
    public void onInfo(String info, Object param);
    public void onComplete(int result, Object param);
}
