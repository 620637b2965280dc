/*
 * Process-wide entry point for connecting to the reader over the audio jack or Bluetooth and for
 * queuing instructions. Public calls pick a CommManager, lazily start a HandlerThread with a
 * CommunicationHandler on it, and post open, send or close messages, so the device work runs on
 * that thread. The fields are package-visible because CommunicationHandler reads and replaces
 * them, including nulling commHandler and handlerThread on close. setCommunicationListener must be
 * called first, since results and errors go to listener without a null check.
 */
package com.landicorp.umsicc.driver;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.chinaums.umsicc.api.Communication;
import com.chinaums.umsicc.api.listener.CommunicationListener;
import com.landicorp.robert.comm.api.CommManager;
import com.landicorp.robert.comm.api.CommType;
import com.landicorp.umsicc.driver.callback.MainThreadCommunicationListener;
import com.landicorp.umsicc.driver.mpos.Instruction;

import java.util.regex.Pattern;

public class LandiCommunication
  implements Communication
{
  private static final String TAG = "LandiCommunication";
  /**
   * getInstance keeps the Context from its first call; Contexts passed later are ignored.
   */
  private static LandiCommunication instance;
  private Context context;
  CommunicationHandler commHandler;
  CommManager commManager;
  CommunicationListener listener;
  Object lock = new Object();
  HandlerThread handlerThread;

  private LandiCommunication(Context paramContext)
  {
    this.context = paramContext;
  }

  public static synchronized LandiCommunication getInstance(Context paramContext)
  {
    if (instance != null)
      return instance;
    instance = new LandiCommunication(paramContext);
    return instance;
  }

  private boolean isValidMacAddress(String paramString)
  {
    // Accepts exactly six colon-separated pairs of hex digits in either case, such as
    // AA:BB:CC:DD:EE:FF; dashes or missing colons fail. A null argument is not handled here.
    return Pattern.compile("[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}:[0-9a-fA-F]{2}").matcher(paramString).matches();
  }

  final void log(String paramString)
  {
    Log.d("LandiCommunication", paramString);
  }

  public void clearCurrentAction()
  {
    CurrentActionHolder.setCurrentAction(null);
  }

  /**
   * With no handler there is no open device, so success is reported at once; otherwise the close
   * runs on the handler thread.
   */
  public void closeAudioDevice()
  {
    if (this.commHandler == null)
    {
      this.listener.onCloseAudioDeviceSucc();
      return;
    }
    this.commHandler.sendEmptyMessage(CommunicationHandler.MSG_CLOSE);
  }

  /**
   * Behaves the same as closeAudioDevice. After a real close, the success callback depends on
   * commManager's type, not on which of the two methods was called.
   */
  public void disconnectBlueDevice()
  {
    if (this.commHandler == null)
    {
      this.listener.onDisconnectBlueDeviceSucc();
      return;
    }
    this.commHandler.sendEmptyMessage(CommunicationHandler.MSG_CLOSE);
  }

  public void openAudioDevice()
  {
    Log.d("LandiCommunication", "startAudio");
    synchronized (this.lock)
    {
      // Replaces commManager even if a Bluetooth manager was in use, while any existing handler
      // thread is reused.
      this.commManager = CommManager.getInstance(CommType.AUDIOJACK, this.context);
      if (this.commManager == null)
      {
        this.listener.onError(13, "音频连接失败");
        return;
      }
      // The thread is created only when absent, so its name reflects whichever device type started
      // it.
      if (this.handlerThread == null)
      {
        this.handlerThread = new HandlerThread("LandiCommunicationAudio");
        this.handlerThread.start();
        this.commHandler = new CommunicationHandler(this, this.handlerThread.getLooper());
      }
      Message localMessage = Message.obtain();
      localMessage.what = CommunicationHandler.MSG_OPEN;
      // Audio opens pass a null address through to CommManager.openDevice.
      localMessage.obj = null;
      this.commHandler.sendMessage(localMessage);
    }
  }

  public void openBlueDevice(String paramString)
  {
    Log.d("LandiCommunication", "openBlueDevice address " + paramString);
    if (!isValidMacAddress(paramString))
    {
      this.listener.onError(1, "蓝牙地址参数错误");
      return;
    }
    synchronized (this.lock)
    {
      this.commManager = CommManager.getInstance(CommType.BLUETOOTH, this.context);
      if (this.commManager == null)
      {
        this.listener.onError(13, "蓝牙连接失败");
        return;
      }
      if (this.handlerThread == null)
      {
        this.handlerThread = new HandlerThread("LandiCommunicationBlue");
        this.handlerThread.start();
        this.commHandler = new CommunicationHandler(this, this.handlerThread.getLooper());
      }
      Message localMessage = Message.obtain();
      localMessage.what = CommunicationHandler.MSG_OPEN;
      localMessage.obj = paramString;
      this.commHandler.sendMessage(localMessage);
    }
  }

  public void sendInstruction(Instruction paramInstruction)
  {
    sendInstruction(paramInstruction, 25000);
  }

  /**
   * Only queues the instruction; the exchange and its timeout happen on the handler thread.
   * paramInt travels in arg1 as the timeout in milliseconds.
   */
  public void sendInstruction(Instruction paramInstruction, int paramInt)
  {
    if (this.commHandler == null)
    {
      Log.e("LandiCommunication", "sendInstruction：mCommHandler==null");
      clearCurrentAction();
      this.listener.onError(12, "设备未连接");
      return;
    }
    Message localMessage = this.commHandler.obtainMessage();
    localMessage.what = CommunicationHandler.MSG_SEND;
    localMessage.obj = paramInstruction;
    localMessage.arg1 = paramInt;
    localMessage.sendToTarget();
  }

  public void setCommunicationListener(CommunicationListener paramCommunicationListener)
  {
    // The caller's listener is wrapped, and every internal callback in this driver goes through
    // the wrapper.
    this.listener = new MainThreadCommunicationListener(paramCommunicationListener);
  }
}
