package com.landicorp.umsicc.driver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.landicorp.bluetooth.BluetoothCommManager;
import com.landicorp.robert.comm.api.AudioCommManager;
import com.landicorp.robert.comm.api.CommCallback;
import com.landicorp.umsicc.driver.mpos.Instruction;
import com.landicorp.umsicc.driver.mpos.util.ByteUtils;

class CommunicationHandler extends Handler
{
  public static final int MSG_CLOSE = 1;
  public static final int MSG_OPEN = 0;
  public static final int MSG_SEND = 2;
  private static final String TAG = "CommunicationHandler";
  private CommCallback callback;
  private TimeoutHandler commWorker;
  final LandiCommunication owner;

  public CommunicationHandler(LandiCommunication paramLandiCommunication, Looper paramLooper)
  {
    super(paramLooper);
    this.owner = paramLandiCommunication;
    CommunicationHandler2 localCommunicationHandler2 = new CommunicationHandler2(this);
    this.callback = localCommunicationHandler2;
    TimeoutHandler localTimeoutHandler = new TimeoutHandler(paramLandiCommunication, paramLooper, this.callback);
    this.commWorker = localTimeoutHandler;
  }

  private void closeDevice()
  {
    synchronized (this.owner.lock)
    {
      if (this.owner.commManager != null)
      {
        this.owner.commManager.stopExchange();
        this.owner.commManager.closeResource();
      }
      if ((this.owner.commManager instanceof AudioCommManager))
        this.owner.listener.onCloseAudioDeviceSucc();
      else if ((this.owner.commManager instanceof BluetoothCommManager))
        this.owner.listener.onDisconnectBlueDeviceSucc();
      else
        this.owner.listener.onError(0, "未知设备类型");
      this.commWorker.removeCallbacksAndMessages(null);
      this.owner.commHandler.removeCallbacksAndMessages(null);
      this.owner.commHandler = null;
      Looper localLooper = this.owner.handlerThread.getLooper();
      if (localLooper != null)
        localLooper.quit();
      this.owner.handlerThread = null;
      CurrentActionHolder.setCurrentAction(null);
    }
  }

  private void openDevice(String paramString)
  {
    synchronized (this.owner.lock)
    {
      int i = 0;
      reset();
      if (this.owner.commManager != null)
      {
        i = this.owner.commManager.openDevice(paramString, this.callback);
        if (i == 0)
        {
          if ((this.owner.commManager instanceof AudioCommManager))
          {
            this.owner.listener.onOpenAudioDeviceSucc();
            return;
          }
          if ((this.owner.commManager instanceof BluetoothCommManager))
          {
            this.owner.listener.onOpenBlueDeviceSucc();
            return;
          }
          this.owner.listener.onError(13, "未知设备类型");
          return;
        }
      }
      Log.d("CommunicationHandler", "openDevice return " + i);
      this.owner.listener.onError(13, "连接设备失败");
    }
  }

  final void reset()
  {
    this.owner.log("resetCommunication");
    ((CommunicationHandler2)this.callback).reset();
    this.commWorker.removeMessages(0);
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    String str;
    switch (paramMessage.what)
    {
    default:
      return;
    case 0:
      str = (String)paramMessage.obj;
      openDevice(str);
      return;
    case 2:
      reset();
      Instruction localInstruction = (Instruction)paramMessage.obj;
      long l = paramMessage.arg1;
      if (localInstruction == null)
      {
        Log.e("CommunicationHandler", "Instruction is null");
        this.owner.clearCurrentAction();
        this.owner.listener.onError(12, "数据错误");
        return;
      }
      this.owner.log("send data " + ByteUtils.toString(localInstruction.toBytes()));
      if (this.owner.commManager == null)
      {
        Log.e("CommunicationHandler", "mCommManager is null");
        this.owner.clearCurrentAction();
        this.owner.listener.onError(14, "异常连接断开");
        return;
      }
      int i = this.owner.commManager.exchangeData(localInstruction.toBytes(), l);
      if (i != 0)
      {
        Log.d("CommunicationHandler", "exchangeData error : " + i);
        this.owner.clearCurrentAction();
        this.owner.listener.onError(12, "与设备通信失败");
        return;
      }
      // the worker reports a timeout unless a reply cancels this message first
      this.commWorker.sendEmptyMessageDelayed(0, l);
      Log.d("CommunicationHandler", "timeout is " + l);
      return;
    case 1:
    }
    closeDevice();
  }
}
