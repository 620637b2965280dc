/*
 * Runs the parameter search on its own thread and reports the outcome through the adapter's
 * handler. It holds adapter.lock for the whole run and times the search. It then sends the elapsed
 * time as info, a final progress and the completion code. Afterwards it posts a cancel request so
 * the handler tears the search down.
 */
package com.landicorp.robert.comm.audio;

import com.landicorp.robert.comm.control.DebugLog;
import com.landicorp.robert.comm.setting.AudioCommParam;

import java.util.Date;

/**
 * 搜索线程实例（在该线程执行通信系统搜索任务，完成后回调通知结果）
 * @hide
 *
 */
public class AudioCommThread extends Thread {
	AudioCommAdapter adapter;

	@Override
	public void run() {
		super.run();
		synchronized(adapter.lock) {
			Date start = new Date();
			int ret = adapter.searchParameters();
			long duration = new Date().getTime() - start.getTime();
		    // Formats the elapsed time as h:m:s.ms; for example 3725500 ms gives 1:2:5.500.
		    long  diffHours= duration / 1000 / 60 / 60 % 60;
		    long  diffMinutes= duration / 1000 / 60 % 60;
			long  diffSeconds= duration / 1000 % 60;
		    StringBuilder timeElapse = new StringBuilder();
		    timeElapse.append("Elapse time : ");
		    timeElapse.append(diffHours);
		    timeElapse.append(":");
		    timeElapse.append(diffMinutes);
		    timeElapse.append(":");
		    timeElapse.append(diffSeconds);
		    timeElapse.append(".");
		    timeElapse.append(duration % 1000);
			switch(ret) {
			case -1:
				adapter.handler.sendInfo(timeElapse.toString(), new AudioCommParam());
				adapter.handler.sendProgress(adapter.progressTotal, adapter.progressTotal);
				adapter.handler.sendComplete(-1, new AudioCommParam());
				break;
			// An interrupted run gets no final progress message.
			case -2:
				adapter.handler.sendInfo(timeElapse.toString(), new AudioCommParam());
				adapter.handler.sendComplete(-2, new AudioCommParam());
				break;
			case 0:
				// The entry with the highest success rate in testResults is the winning parameter
				// set.
				TestParam testResult = (TestParam) adapter.testResults.get(adapter.testResults.lastKey());
				adapter.handler.sendInfo(timeElapse.toString(), testResult.param);
				adapter.handler.sendProgress(adapter.progressTotal, adapter.progressTotal);
				adapter.handler.sendComplete(0, testResult.param);
				break;
			default:
				DebugLog.getInstance().log("W-AudioCommAdapter.txt", "CommAdaptThread : overallTestTask return unknow code : " + ret);
				break;
			}
			adapter.handler.notifyCancel();
		}
	}
}
