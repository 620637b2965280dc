/*
 * Working settings used to build the audio encoder and decoder. Both constructors copy values from
 * an AudioCommParam, or from a fresh default one when given null, widening its short fields to
 * int. createChannel picks a sine or carrier encoder from wave and passes this object to it, while
 * createDecoder always returns a square-wave decoder. mode, sampleBits and handler are not copied
 * from AudioCommParam and keep their own values.
 */
package com.landicorp.robert.comm.setting;

import android.os.Handler;

import com.landicorp.robert.comm.decode.Decoder;
import com.landicorp.robert.comm.decode.SquareDecode;
import com.landicorp.robert.comm.encode.CarrierEncode;
import com.landicorp.robert.comm.encode.Encoder;
import com.landicorp.robert.comm.encode.SineEncode;

public class CommSetting 
{
	//////////////////////////////
	//// Param of CommSetting ////
	//////////////////////////////
	protected int 				wave = 1; 				// 载波方式/正弦方式
	protected int 				sendBaud = 3675; 			// 发送波特率
	protected int 				playSampleFrequency = 44100; 
	protected float 			sendVolume = 1.0f; 			// 发送音量
	protected int 				recvBaud = 3675; 			// 接收波特率
	protected int           recordSampleFrequency = 44100;
	/**
	 * Both constructors call initSetting, which replaces this with the param's voltage, 1500 by
	 * default.
	 */
	protected int 				voltage = 3300;	// 电压（声道幅度）
	protected int					mode = 2;

	// none-shared setting params area - begin 
	protected int 				sampleBits = 4;
	protected int 				frameLength = 256;	// 帧长度
	protected int             audioSource = 1;
	/**
	 * Null until setHandler is called; initSetting leaves it unchanged.
	 */
	protected Handler  			handler = null;
	// none-shared setting params area - end
	
	// 构造函数
	public CommSetting()
	{
		// 使用系统默认参数设置初始化
		initSetting( (AudioCommParam)null);
	}
	// 构造函数
	public CommSetting( AudioCommParam param )
	{
		// 使用外部设置的参数初始化
		initSetting( param );
	}
	// 提供给上层自行设置的参数接口
	public int getPlaySampleFrequency()
	{
		return playSampleFrequency;
	}
	
	public void setSendVolume(float mSendVolume)
	{
      sendVolume = mSendVolume;
	}
	
	public void setPlaySampleFrequency( int playSampleFrequency )
	{
		this.playSampleFrequency = playSampleFrequency;
	}
	
	public void setHandler( Handler handler )
	{
		this.handler = handler;
	}
	
	//--------------------------------------
	// 参数初始化
	public void initSetting( AudioCommParam param )
	{
		// 未给参数时使用默认值
		if( param == null )
		{
			param = new AudioCommParam();
		}
		// 帧长度不能小于64
		if( param.getFrameLength() < 64 )
		{
			// For example, frameLength 63 throws here and 64 passes; the check runs before any
			// copying, so a failed call leaves every field unchanged.
			throw new IllegalArgumentException("CSetting : initSetting argument param's framelength is too small,it should be larger than 64");
		}
		
		setSendBaud( param.getSendBaud() );
		setRecvBaud( param.getRecvBaud() );
		setSendVolume( param.getSendVolume() );
		setWave( param.getWave()  );
		setVoltage( param.getVoltage() );
		setFrameLength( param.getFrameLength() ); 
		setAudioSource( param.getAudioSource() );
		
		setPlaySampleFrequency( param.getPlaySampleFrequency() );
		setRecordSampleFrequency( param.getRecordSampleFrequency() );
	}

	public int getRecordSampleFrequency( )
	{
		return recordSampleFrequency;
	}
   
	public void setRecordSampleFrequency( int recordSampleFrequency )
	{
		this.recordSampleFrequency = recordSampleFrequency;
	}

	public int getSampleBits()
	{
		return sampleBits;
	}
	public void setRecvBaud(int num)
	{
		recvBaud = num;
	}
	public int getMode()
	{
		return mode; 
	}
	public void setAudioSource( int newValue )
	{
		audioSource = newValue;
	}
	public int getRecvBaud()
	{
		return recvBaud;
	}
	public void setSendBaud(int num)
	{
		sendBaud = num;
	}
	
	public int getAudioSource()
	{
		return audioSource;
	}
	public void setWave(int num)
	{
		wave = num;
	}
	public int getSendBaud()
	{
		return sendBaud;
	}
	public void setVoltage(int num)
	{
		voltage = num;
	}
	public int getWave()
	{
		return wave;
	}
	public void setFrameLength( int newValue )
	{
		frameLength = newValue;
	}
	public float getSendVolume()
	{
		return sendVolume;
	}
	public int getVoltage()
	{
		return voltage;
	}
	public int getFrameLength()
	{
		return frameLength;
	}
	public Handler getHandler()
	{
		return handler;
	}
	
	//--------------------------------------
	// 工厂方法
	
	public Decoder createDecoder()
	{
		return new SquareDecode();
	}
	// 创建编码通道
	public Encoder createChannel()
	{
		Encoder retObj = null;
		// wave 0 selects sine; any other value, including the default 1, selects carrier.
		switch( getWave() )
		{
			case 0:
				retObj = new SineEncode(this);
				break;
			default:
				retObj = new CarrierEncode(this);
				break;
			
		}
		return retObj;
	}
}
