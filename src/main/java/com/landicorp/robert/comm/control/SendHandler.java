/*
 * Runs on a looper thread and sends one request at a time to the headset over audio. For message
 * codes 67, 68, 80 and 83 it splits the payload into sub-frames, encodes each into samples through
 * the controller's play thread and queues them for playback. It then waits on the controller's
 * event queue for a matching reply before moving to the next sub-frame, retrying each one on
 * timeout or an unmatched reply. Failures reach listenHandler as message 6 with a negative code;
 * success sends message 0, then the reply data. stop() sets an exit flag, interrupts the thread
 * and posts an exit event so a blocked wait returns.
 */
package com.landicorp.robert.comm.control;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.landicorp.robert.comm.audio2.PackageBuilder;
import com.landicorp.robert.comm.audio2.PackageManager;
import com.landicorp.robert.comm.audio2.SequenceCounter;
import com.landicorp.robert.comm.storage.ByteCodec;

public class SendHandler extends 	Handler
{
	/**
	 * Once stop() sets this, every later message is dropped and a running send returns at its next
	 * check.
	 */
	private boolean 				exiting = false;
	/**
	 * Sequence for the next request; it advances by 8 after each package is built and wraps within
	 * the short range.
	 */
	private short 					sequence = 0;
	private int						maxResends = 3;
	
	/**
	 * One PackageManager seen through two interfaces: the builder splits frames and the counter
	 * keeps size and sequence, so both views share the same state.
	 */
	private PackageManager 			encoder=new PackageManager();
	private PackageBuilder 			frameSplitter = encoder;
	private SequenceCounter 	signalPlayer = encoder;
	final CommController 			controller;
	
	public SendHandler(CommController cls,Looper looper)
	{
		super(looper);
		controller = cls;
	}

	public void stop()
	{
	   	// Set before interrupting and posting, so the woken thread finds exiting true and returns.
	   	exiting = true;
	    	
	   	this.getLooper().getThread().interrupt();
	   	// 给SendHandler一个事件，使它从wait中返回
	   	controller.eventQueue.put(new ControlEvent(controller,3,-1,-1,null));
	    	
	   	DebugLog.getInstance().log("I-CCommController.txt", "curThreadID = " + 
				this.getLooper().getThread().getId() + " name:" + this.getLooper().getThread().getName());
	 }
	  
	@Override
	public void handleMessage(Message msg) 
	{
		super.handleMessage(msg);
		
		if( exiting )
		{
			DebugLog.getInstance().log("I-CCommController.txt", "SendHandler - mExit is true,return and loss all msgs");
			return;
		}
		
		// For the send codes, obj must be the payload byte array; any other what value falls
		// through the switch and does nothing.
		byte[] data = (byte[]) msg.obj;
		byte[] sendData = null;
		
		switch(msg.what)
		{
			case 67:
			case 68:
			case 80:
			case 83:
					
				byte pkg_type = (byte)msg.what;
				int resendTimes = 0;
					
				// Cleared before each request so sub-frames from the previous one do not remain;
				// package size follows the connection's current frame length.
				signalPlayer.clear();
				signalPlayer.setPackageSize(controller.connection.getFrameLength());
				// 1、设置sequence
				signalPlayer.setSequence( sequence );
				// 2、分帧：打包
				int subPkgSum = frameSplitter.addData( pkg_type, data );
				// 下一次使用的sequence在当前值上加8
				sequence = (short)( signalPlayer.getSequence() + 8);
					
				// This check comes after the sequence has advanced, so a request dropped for lack
				// of a headset still uses up its sequence numbers.
				if ( !controller.isHeadsetConnected() )
				{
					DebugLog.getInstance().log("I-CCommController.txt", "SendHandler - Ready send but isDevicePresent = false,return");
					return;
				}
				
				DebugLog.getInstance().log("I-CCommController.txt", "ready clear NotifyQueue.");
				// clear lastnotify
				controller.eventQueue.clear();
				DebugLog.getInstance().log("I-CCommController.txt", "clear NotifyQueue complete.");
					
				// i advances only inside the wait loop when a matching reply arrives, which is why
				// the for header has no increment.
				for( int i=0; i<subPkgSum; )
				{
					// 编码分帧：编码
					short[] samples = controller.playThread.decode( frameSplitter.getPackage(i).getRawBytes() );
					// 获取超时时间
					int waitTime = controller.playThread.getDurationMs( samples );
					// Timeout is playback length plus 2000 ms; for example, 300 ms of samples
					// waits up to 2300 ms.
					waitTime += 2000;	
					DebugLog.getInstance().log("I-CCommController.txt", "SendHandler - sub frame data [" +i+ "]:" + ByteCodec.toHexString( frameSplitter.getPackage(i).getRawBytes(),true) );
					
					// 4、播放&等待晶片返回确认
					resendTimes = 0;
					while( true )
					{
						// Volume is reapplied before every attempt, including resends.
						controller.initMediaVolume();
						if ( !controller.isHeadsetConnected() )
						{
							DebugLog.getInstance().log("I-CCommController.txt", "SendHandler - Sending but isDevicePresent = false,return");
							return;
						}
						// 播放
						DebugLog.getInstance().log("I-CCommController.txt", "ready play [" +i+ "]" + frameSplitter.getPackage(i));
						controller.playThread.enqueueRange( samples, pkg_type,frameSplitter.getPackage(i).getSequence());
						DebugLog.getInstance().log("I-CCommController.txt", "play ok to queue");

						// 这两种类型不等待确认，继续播放
						if( 78 == pkg_type || 65 == pkg_type )
						{
							continue;
						}
							
						// Blocks up to waitTime ms; null means no event arrived in time.
						ControlEvent event = (ControlEvent)controller.eventQueue.poll(waitTime);
						if( exiting )
						{
							DebugLog.getInstance().log("I-CCommController.txt", "SendHandler - mExit is true,return");
							return;
						}
						if ( event != null )
						{
							// 等待到退出指令
							if( event.getEventType() == 3 )
							{
								DebugLog.getInstance().log("I-CCommController.txt", "SendHandler - HanoutNotify.REQ_EXIT");
								return;
							}
							// 接收到确认数据
							else if( event.getEventType() == 0 )
							{
								//收到ACK之后，则播放下一帧
								if( pkg_type == 68 && event.getFrameType() == 65
										&&  event.getSeq() == (short)(frameSplitter.getPackage(i).getSequence()+1) )
								{
									DebugLog.getInstance().log("I-CCommController.txt", "SendHandler - HanoutNotify.REQ_SUCC recv ACK");
									i++;
									break;
								}
								// 按序收到返回，可以播放下一帧
								else if( pkg_type != 68 && pkg_type == event.getFrameType() )
								{
									sendData = event.getData();
									DebugLog.getInstance().log("I-CCommController.txt", "SendHandler - HanoutNotify.REQ_SUCC recv " + pkg_type);
									i++;
									break;
								}
								else if ( pkg_type == 68 && ( event.getFrameType() == 68 || event.getFrameType() == 77 ) 
										&& subPkgSum - i <= 1 )
								{
									DebugLog.getInstance().log("I-CCommController.txt", "SendHandler - HanoutNotify.REQ_SUCC recv D/M " + event.getFrameType() );
									i++;
									break;	// 最后一包数据，退出本次循环
								}
							}
							// 播放失败
							else if ( event.getEventType() == 1 )
							{
								// A playback write failure ends the request at once with code -3,
								// without retrying.
								controller.listenHandler.obtainMessage( 6,
										-3, 0, "AudioTrack write data fail.").sendToTarget();
								DebugLog.getInstance().log("I-CCommController.txt", "SendHandler - HanoutNotify.REQ_WRITE_FAIL");
								return;
							}
							else
							{
								DebugLog.getInstance().log("I-CCommController.txt", "SendHandler - HanoutNotify.FAIL");
							}
						}
						else
						{
							if( exiting )
							{
								DebugLog.getInstance().log("I-CCommController.txt", "SendHandler - mHandoutNotifyQueue.decrease null but mExit = true");
								return;
							}
							DebugLog.getInstance().log("I-CCommController.txt", "SendHandler - mHandoutNotifyQueue.decrease null but mExit = false");
						}	
						// 重发
						resendTimes++;
						// 重发次数超过指定次数
						if( resendTimes > maxResends )
						{
							// Only the last attempt decides the code: no event means timeout (-2),
							// and any other unmatched event means a wrong reply (-1).
							if ( event == null )	// 超时
							{
								DebugLog.getInstance().log("I-CCommController.txt", "SendHandler - " + "resend max times - timeout");
								controller.listenHandler.obtainMessage( 6,
										-2, 0, "Wait ack of sended sub data timeout.").sendToTarget();
							}
							else	// 晶片ACK错误
							{
								DebugLog.getInstance().log("I-CCommController.txt", "SendHandler - resend max times - ACK ERROR");
								controller.listenHandler.obtainMessage( 6, 
										-1, 0, "Deal with ACK of sended sub data wrong.").sendToTarget();
							}
							return;
						}
						
						DebugLog.getInstance().log("I-CCommController.txt", "SendHandler - resend - "+resendTimes);
						
					}
				}
					
				// 5、子包全部发送完毕且收到确认
				// 到发送监听线程，表示发送完成
				controller.listenHandler.obtainMessage(0,
						pkg_type, 0).sendToTarget();
				// 把返回的数据发给listen线程
				switch( pkg_type )
				{
					case 67:
						controller.listenHandler.obtainMessage(3, sendData).sendToTarget();
						DebugLog.getInstance().log("I-CCommController.txt", "SendHandler - send to ListenHandler - 3");
						break;
					case 80:
						controller.listenHandler.obtainMessage(1, sendData).sendToTarget();
						DebugLog.getInstance().log("I-CCommController.txt", "SendHandler - send to ListenHandler - 1");
						break;
					case 83:
						controller.listenHandler.obtainMessage(4, sendData).sendToTarget();
						DebugLog.getInstance().log("I-CCommController.txt", "SendHandler - send to ListenHandler - 4");
						break;
					default:
							break;
				}
					
				break;
		}
	}
}
