/*
 * Runs on a background Looper and serializes open, send and close requests for LandiCommunication,
 * reading and replacing that object's commManager, listener, commHandler and handlerThread under
 * its lock. A send writes the instruction bytes through commManager and posts message 0 on
 * commWorker with the instruction's timeout. The nested ReplyCallback takes replies from the comm
 * layer and reassembles length-prefixed responses across chunks. It cancels the pending timeout
 * through reset and hands the result to the action held in CurrentActionHolder. Failures at every
 * stage are reported to owner.listener as numeric codes, and close tears down the thread, so the
 * owner must build a new one before the next open.
 */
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
import com.landicorp.umsicc.driver.mpos.ApduResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;

class CommunicationHandler extends Handler
{
  /**
   * Values of Message.what that LandiCommunication posts. handleMessage treats any other value as
   * a no-op.
   */
  public static final int MSG_CLOSE = 1;
  public static final int MSG_OPEN = 0;
  public static final int MSG_SEND = 2;
  private static final String TAG = "CommunicationHandler";
  private CommCallback callback;
  /**
   * Built on the same Looper and given the same ReplyCallback. Message 0 on it is the pending
   * exchange timeout, which reset removes.
   */
  private TimeoutHandler commWorker;
  final LandiCommunication owner;

  public CommunicationHandler(LandiCommunication paramLandiCommunication, Looper paramLooper)
  {
    super(paramLooper);
    this.owner = paramLandiCommunication;
    // The callback must exist before commWorker is built, because the worker receives it.
    this.callback = new ReplyCallback(this);
    this.commWorker = new TimeoutHandler(paramLandiCommunication, paramLooper, this.callback);
  }

  /**
   * Stops any exchange and releases the device, then reports success according to the device type.
   * It drops all pending messages, nulls owner.commHandler and quits the looper this method itself
   * runs on, so no later message is processed. commManager stays set, which keeps the device-type
   * check meaningful on the next close.
   */
  private void closeDevice()
  {
    synchronized (this.owner.lock)
    {
      if (this.owner.commManager != null)
      {
        this.owner.commManager.stopExchange();
        this.owner.commManager.closeResource();
      }
      // A null commManager falls through both instanceof checks and is reported as error 0.
      if ((this.owner.commManager instanceof AudioCommManager))
        this.owner.listener.onCloseAudioDeviceSucc();
      else if ((this.owner.commManager instanceof BluetoothCommManager))
        this.owner.listener.onDisconnectBlueDeviceSucc();
      else
        this.owner.listener.onError(0, "未知设备类型");
      this.commWorker.removeCallbacksAndMessages(null);
      this.owner.commHandler.removeCallbacksAndMessages(null);
      this.owner.commHandler = null;
      // Quitting lets the HandlerThread end once this message returns. handlerThread is nulled so
      // that the next open in LandiCommunication starts a fresh thread and handler.
      Looper localLooper = this.owner.handlerThread.getLooper();
      if (localLooper != null)
        localLooper.quit();
      this.owner.handlerThread = null;
      CurrentActionHolder.setCurrentAction(null);
    }
  }

  /**
   * Clears leftover reply state, then opens through commManager with paramString (null for audio,
   * the MAC address for Bluetooth) and the shared ReplyCallback as the reply sink. A result of 0
   * reports success by device type. A nonzero result or a null commManager both end in error 13;
   * in the null case i stays 0 in the log.
   */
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

  /**
   * Runs before every open and send and after every complete reply, error or timeout. It discards
   * partly assembled data and cancels timeout message 0 on commWorker, so a stale timeout cannot
   * fire for the next exchange.
   */
  final void reset()
  {
    this.owner.log("resetCommunication");
    ((ReplyCallback)this.callback).reset();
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
    case MSG_OPEN:
      str = (String)paramMessage.obj;
      openDevice(str);
      return;
    // arg1 carries the timeout in milliseconds, widened here to long. LandiCommunication fills it
    // with 25000 unless the caller gives another value.
    case MSG_SEND:
      // Clearing first keeps a partial reply from an earlier exchange from merging with this one's
      // chunks.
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
      // A nonzero return means the bytes were not handed to the device, so no timeout is armed and
      // the action is cleared at once.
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
    // MSG_CLOSE has no body inside the switch and falls out to closeDevice below; every other case
    // returns before reaching it.
    case MSG_CLOSE:
    }
    closeDevice();
  }

  /**
   * 数据接收通信回调
   */
  static class ReplyCallback implements CommCallback {
      /**
       * Codes the comm layer passes to onError. Each one is translated to a listener code below,
       * and 20 also drops commManager as disconnected.
       */
      private static final int ERROR_20 = 20;
      private static final int ERROR_8 = 8;
      private static final int ERROR_10 = 10;
      private static final int ERROR_11 = 11;
      private static final int ERROR_12 = 12;
      private static final int ERROR_13 = 13;
      private static final int ERROR_14 = 14;
      /**
       * Bytes appended to buffer during the current reassembly. It is compared against totalLength
       * to decide when the body is complete.
       */
      private int receivedLength;
      private ByteArrayOutputStream buffer;  // 存储接收到的数据
      private int totalLength;  // 期望接收的总长度，-1 表示未在组包
      final CommunicationHandler context;

      ReplyCallback(CommunicationHandler context) {
          this.context = context;
          this.totalLength = -1;
          this.receivedLength = 0;
          // 3072 is only the starting capacity; the stream grows past it for longer replies.
          buffer = new ByteArrayOutputStream(3072);
      }

      @Override
      public void onSendOk() {
          Log.d("CommunicationHandler", "onSendOK");
      }

      // 异常处理
      @Override
      public void onError(int errorCode, String errorInfo) {
          Log.d("CommunicationHandler", "onError, errorCode is " + errorCode + ";errorinfo is" + errorInfo);
          context.reset();
          if (CurrentActionHolder.getCurrentAction() != null) {
              switch (errorCode) {
                  case ERROR_8:
                      context.owner.listener.onError(0, "\u672a\u77e5\u9519\u8bef");
                      break;
                  case ERROR_10:
                      context.owner.listener.onError(20, "\u672a\u77e5\u9519\u8bef");
                      break;
                  case ERROR_11:
                      context.owner.listener.onError(21, "\u672a\u77e5\u9519\u8bef");
                      break;
                  case ERROR_12:
                      context.owner.listener.onError(22, "\u672a\u77e5\u9519\u8bef");
                      break;
                  case ERROR_13:
                      context.owner.listener.onError(23, "\u672a\u77e5\u9519\u8bef");
                      break;
                  case ERROR_14:
                      context.owner.listener.onError(14, "\u672a\u77e5\u9519\u8bef");
                      break;
                  case ERROR_20:
                      context.owner.listener.onError(14, "\u5f02\u5e38\u8fde\u63a5\u65ad\u5f00");
                      // With commManager null, later sends fail at once in handleMessage with
                      // error 14 until a device is opened again.
                      context.owner.commManager = null;
                      break;
                  default:
                      context.owner.listener.onError(errorCode, errorInfo);
              }
          }
          context.owner.clearCurrentAction();
      }

      // 状态回调 等待时将该状态返回
      @Override
      public void onProgress(byte[] stateData) {
          Log.d("CommunicationHandler", "onProgress, data is " + ByteUtils.toString(stateData));
          if (CurrentActionHolder.getCurrentAction() != null) {
              CurrentActionHolder.getCurrentAction().dispatchReply(stateData);
          }
      }

      // 超时回调
      @Override
      public void onTimeout() {
          context.owner.log("onTimeout");
          // reset removes any leftover timeout message and chunks before the action is cleared and
          // the error is reported.
          context.reset();
          context.owner.clearCurrentAction();
          context.owner.listener.onError(10, "\u8bbe\u5907\u901a\u4fe1\u8d85\u65f6");
      }

      // 接收数据回调
      @Override
      public void onReceive(byte[] data) {
          context.owner.log("receive data " + ByteUtils.toString(data));
          // After the first chunk, any non-null chunk, even an empty one, is accepted as
          // continuation data.
          if (data == null || (totalLength == -1 && data.length < 2)) {
              // 不完整的应答（连应答的长度都没有），直接返回错误-12
              context.owner.log("wrong data");
              context.reset();
              context.owner.clearCurrentAction();
              context.owner.listener.onError(12, "\u8bbe\u5907\u63a5\u6536\u9519\u8bef\u6570\u636e");
          } else {  // 返回长度够
              byte[] rpdu;  // 解包后剥离长度域的信息域
              if (totalLength == -1) {  // 首包，先读取长度域
                  int length = ByteUtils.toInt(data, 0, 2);  // 得到本次接收到的数据中得到总长度
                  rpdu = Arrays.copyOfRange(data, 2, data.length);  // 收到的有效数据
                  if (length > rpdu.length) {  // 获取的数据量小于总量
                      context.owner.log("start compose");
                      totalLength = length;  // 读取总长度
                      appendData(rpdu);  // 添加缓存
                      return;  // 接收到的已经不足  所以需要继续接收
                  }
              } else {  // totalLength != -1 表示正在组包
                  context.owner.log("compose");
                  appendData(data);  // 添加缓存
                  if (receivedLength >= totalLength) {  // 总量够了
                      context.owner.log("finish compose");
                      rpdu = buffer.toByteArray();  // 得到收到的全部数据
                  } else {
                      context.owner.log("continue to compose");
                      return;  // 接收到的已经不足  所以需要继续接收
                  }
              }
              // rpdu is already a separate array, so clearing the buffer and cancelling the
              // timeout here does not affect what gets dispatched.
              context.reset();
              // A two-byte body starting with 0xCE is a status frame routed to dispatchReply; any
              // other body is parsed as an APDU response with status words.
              if (rpdu.length == 2 && rpdu[0] == (byte) 0xCE) {
                  if (CurrentActionHolder.getCurrentAction() != null) {
                      CurrentActionHolder.getCurrentAction().dispatchReply(rpdu);
                  }
              } else {
                  ApduResponse response = ApduResponse.parse(rpdu);
                  if (CurrentActionHolder.getCurrentAction() != null) {
                      CurrentActionHolder.getCurrentAction().onResponse(response);
                  }
              }

          }
      }

      void reset() {
          totalLength = -1;
          receivedLength = 0;
          buffer.reset();
      }

      /**
       * receivedLength grows by the chunk size even on the logged failure path. Writes into a
       * ByteArrayOutputStream do not fail in practice.
       */
      private void appendData(byte[] data) {
          try {
              buffer.write(data);
          } catch (IOException e) {
              Log.e("CommunicationHandler", "\u7ec4\u5305\u9519\u8bef", e);
          }
          receivedLength += data.length;
          context.owner.log("total " + totalLength + " readed " + receivedLength);
      }
  }
}
