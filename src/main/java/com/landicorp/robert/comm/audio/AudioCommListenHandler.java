/*
 * Turns search progress, info, completion and cancel requests into messages, then delivers them on
 * the handler's looper to the adapter's listener. Each sender packs its data into a Message: ints
 * go in arg1 and arg2, and info goes in as a two-item list. handleMessage holds the adapter's
 * monitor, the same one cancel and setListener use, so delivery does not interleave with them.
 */
package com.landicorp.robert.comm.audio;

import android.os.Handler;
import android.os.Message;

import com.landicorp.robert.comm.control.DebugLog;
import com.landicorp.robert.comm.setting.AudioCommParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 异步任务类（处理搜索线程的回调结果）
 * @hide
 *
 */
public class AudioCommListenHandler extends Handler {

	/* handler's handle type */
	//请求停止搜索
	protected static final int HANDLER_WHAT_CANCEL = 0x03;
	//发送异步回调消息
	public void notifyCancel() {
		this.obtainMessage(this.HANDLER_WHAT_CANCEL).sendToTarget();
	}

	//回调搜索结果处理（搜索进度信息）
	protected static final int HANDLER_WHAT_PROGRESS = 0x00;
	//发送异步回调消息
	public void sendProgress(int progress, int progressTotal) {
		// arg1 carries the progress and arg2 the total; handleMessage turns them into a fraction.
		this.obtainMessage(this.HANDLER_WHAT_PROGRESS, progress, progressTotal).sendToTarget();
	}

	//回调搜索结果处理（搜索结果信息）
	protected static final int HANDLER_WHAT_COMPLETE = 0x02;
	public void sendComplete(int ret, AudioCommParam param) {
		this.obtainMessage(this.HANDLER_WHAT_COMPLETE, ret, 0, param).sendToTarget();
	}

	//回调搜索结果处理（搜索日志信息）
	protected static final int HANDLER_WHAT_INFO = 0x01;
	public void sendInfo(String info, AudioCommParam param) {
		// Info travels as [text, param] and is read back by index in handleMessage.
		List message = new ArrayList(2);
		message.add(info);
		message.add(param);
		this.obtainMessage(this.HANDLER_WHAT_INFO, message).sendToTarget();
	}
	
	//处理队列消费回调实现（具体的回调消费活动）
	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		//线程同步控制
		synchronized(adapter) {
			// While no listener is set, every message is dropped, cancel included.
			if(adapter.listener != null){
				switch(message.what) {
				case HANDLER_WHAT_CANCEL: //请求停止搜索
					adapter.cancel();
					break;
				case HANDLER_WHAT_PROGRESS: //处理搜索进度信息
					// Ratios above 1 are logged and clamped to 1 before reaching the listener.
					double rate = (double) message.arg1 / (double) message.arg2;
					if(rate > 1) {
						DebugLog.getInstance().log("W-AudioCommAdapter.txt", "CommAdaptListenHandler : HANDLER_WHAT_PROGRESS rate error = " + rate);
						rate = 1f;
					}
					adapter.listener.onProgress(rate);
					break;
				case HANDLER_WHAT_INFO: //处理搜索日志信息
					try {
						List rec = (List) message.obj;
						if(rec != null) {
							String info = (String) rec.get(0);
							com.landicorp.robert.comm.setting.AudioCommParam param = (com.landicorp.robert.comm.setting.AudioCommParam) rec.get(1);
							adapter.listener.onInfo(info, param);
						}
					} catch(Exception ex) {
						DebugLog.getInstance().log("W-AudioCommAdapter.txt", "CommAdaptListenHandler : HANDLER_WHAT_INFO Exception = " + ex.getMessage());
					}
					break;
				case HANDLER_WHAT_COMPLETE: //处理搜索结果信息
					try {
						com.landicorp.robert.comm.setting.AudioCommParam param = (com.landicorp.robert.comm.setting.AudioCommParam) message.obj;
						adapter.listener.onComplete(message.arg1, param);
					} catch(Exception ex) {
						DebugLog.getInstance().log("W-AudioCommAdapter.txt", "CommAdaptListenHandler : HANDLER_WHAT_COMPLETE Exception = " + ex.getMessage());
					}
					break;
				}
			}
		}
	}

	/**
	 * Must be assigned before any message arrives, since handleMessage locks on it and calls
	 * through it.
	 */
	AudioCommAdapter adapter;
}
