/*
 * Holds the audio link settings a caller may supply: wave type, send and receive baud, send
 * volume, record source, voltage, frame length, and play and record sample rates. The declared
 * values are the defaults used when nothing is set. CommSetting reads them through the getters
 * when it builds its working settings. copy() returns a field-by-field clone, so a caller can
 * change the copy without affecting the original.
 */
package com.landicorp.robert.comm.setting;

import com.landicorp.robert.comm.control.DebugLog;

public class AudioCommParam implements Cloneable
{
	/**
	 * CommSetting.createChannel uses sine encoding for 0 and carrier for any other value, so the
	 * default 1 means carrier.
	 */
	private int wave = 1;			// 载波方式/正弦方式
      private short sendBaud = 3675;		// 发送波特率
      private float sendVolume = 1f;                  // 发送音量
      private short recvBaud = 3675;		// 接收波特率
      private int audioSource = 1;             //audioRecord audio source
      /**
       * The 1500 default replaces CommSetting's own 3300 voltage default whenever CommSetting is
       * built from this class.
       */
      private short voltage = 1500;		// 电压（声道幅度）
      /**
       * Must be at least 64; CommSetting.initSetting throws otherwise.
       */
      private short frameLength = 256; // 帧长度
      private int playSampleFrequency = 44100;
      private int recordSampleFrequency = 44100;    //录音采样率

      /**
       * @return the playSampleFrequency
       */
      public int getPlaySampleFrequency( )
      {
             return playSampleFrequency;
      }
      
      /**
       * @param playSampleFrequency the playSampleFrequency to set
       */
      public void setPlaySampleFrequency( int playSampleFrequency )
      {
             this.playSampleFrequency = playSampleFrequency;
      }
      
      public  void setRecvBaud(short num)
   {
      recvBaud = num;
   }
   
   public  int getRecordSampleFrequency( )
   {
          return recordSampleFrequency;
   }

   public void setRecordSampleFrequency( int recordSampleFrequency )
   {
          this.recordSampleFrequency = recordSampleFrequency;
   }
   public  void setVoltage(short num)
   {
      voltage = num;
   }

   public int getWave()
   {
      return wave;
   }

   public void setAudioSource(int newValue)
   {
      audioSource = newValue;
   }

   public void setFrameLength(short newValue)
   {
      frameLength = newValue;
   }

   @Override
   public Object clone()
   {
      // Delegates to copy(), so clone() and copy() return the same kind of object.
      return copy();
   }
	
	// 发送波特率
	public short getSendBaud()
	{
		return sendBaud;
	}
	// 发送音量
	public float getSendVolume()
	{
		return sendVolume;
	}
	// 接收波特率
	public short getRecvBaud()
	{
		return recvBaud;
	}
	// 录音源
	public int getAudioSource()
	{
		return audioSource;
	}
	// 电压（声道幅度）
	public short getVoltage()
	{
		return voltage;
	}
   // 帧长度
	public short getFrameLength()
	{
		return frameLength;
	}
   
   public AudioCommParam copy()
   {
      AudioCommParam newCopy = null;

      try
      {
         // All fields are primitives, so super.clone copies every value. The class implements
         // Cloneable, so the catch below does not fire in practice; if it did, the method would
         // log and return null.
         newCopy = (AudioCommParam)super.clone();
      }
      catch(java.lang.CloneNotSupportedException ex)
      {
         DebugLog.getInstance().log("I-AudioCommParam.txt","AudioCommParam : clone throw CloneNotSupportedException = "+ex.getMessage());
      }

      return newCopy;
   }
   
   @Override
   public String toString()
   {
      StringBuilder params = new StringBuilder();

      // Output starts with the default Object identity string, then each field, e.g. " { wave = 1
      // sendBaud = 3675 ... } ".
      params.append(super.toString());
      params.append(" {");
      params.append(" wave = ");
      params.append(wave);
      params.append(" sendBaud = ");
      params.append(sendBaud);
      params.append(" sendVolume = ");
      params.append(sendVolume);
      params.append(" recvBaud = ");
      params.append(recvBaud);
      params.append(" audioSource = ");
      params.append(audioSource);
      params.append(" voltage = ");
      params.append(voltage);
      params.append(" frameLength = ");
      params.append(frameLength);
      params.append(" playSampleFrequency = ");
      params.append(playSampleFrequency);
      params.append(" recordSampleFrequency = ");
      params.append(recordSampleFrequency);
      params.append(" } ");

      return params.toString();
   }
}
