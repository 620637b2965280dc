/*
 * Process-wide logger that writes to up to three sinks, chosen by bits of logMask. Bit 1 appends
 * timestamped text lines to a per-tag file, bit 2 sends to logcat, and bit 4 dumps raw byte or
 * short arrays to files. Files go under a directory on external storage named after the device
 * maker and model, created when the single instance is built. logMask starts at 0, which turns
 * every sink off.
 */
package com.landicorp.robert.comm.control;

import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.landicorp.robert.comm.storage.FileHelper;

import java.io.File;
import java.util.Date;

public class DebugLog 
{
	private static DebugLog instance = null;
	
	private int logMask = 0;
	private File logDir = null;
	
	private DebugLog()
	{
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		String dirName = "CommDebug_" + manufacturer + "_" + model;
		File extsdcard = Environment.getExternalStorageDirectory();
		logDir = new File(extsdcard.getPath() + File.separator + dirName );
		// 创建目录
		FileHelper.ensureDirectory(logDir);
	}
	
	public static DebugLog getInstance()
	{
		if( instance == null)
		{
			instance = new DebugLog();
		}
		return instance;
	}
	
	public synchronized int getLogMask( )
	{
		return logMask;
	}
	
	// 输出字符串
	public synchronized void log(String tag,String msg)
	{
		// 格式化日期
		String timeStamp = new Date().toLocaleString();
		
		// With logMask 3, both a file line and a logcat entry are written; with 0, the call only
		// formats the timestamp.
		if ( (logMask & 1) != 0 )
		{
			FileHelper.appendTextLine(logDir.getAbsolutePath(),tag,timeStamp,msg);
		}
		if ( (logMask & 2) != 0 )
		{
			if( tag == null )
			{
				// Without a tag, the timestamp serves as the logcat tag.
				Log.d(timeStamp,msg);
			}
			else
			{
				// 按tag首字母选择日志级别
				int tagID = tag.getBytes()[0];
				// The log level follows the first byte of the tag, in either case, so
				// "I-CCommController.txt" goes to Log.i and "E..." to Log.e; any other first
				// letter logs at debug level.
				switch(tagID)
				{
					case 'I':
					case 'i':
						Log.i(tag,msg);
						break;
					case 'E':
					case 'e':
						Log.e(tag,msg);
						break;
					case 'W':
					case 'w':
						Log.w(tag,msg);
						break;
					default:
						Log.d(tag,msg);
				}
			}
		}
	}
	
	// 输出字节数据
	public void logBytes( String tag, byte[] data )
	{
		// The two-argument forms append to the existing file.
		logBytes(tag,data, true);
	}
	public synchronized void logBytes( String tag, byte[] data,boolean append)
	{
		if( ( logMask & 4 ) != 0)
		{
			FileHelper.writeBytes(logDir.getAbsolutePath(), tag, data, append);
		}
	}
	
	// 输出短整型数据
	public void logShorts(String tag,short[] data)
	{
		logShorts(tag, data, true);
	}
	public synchronized void logShorts(String tag,short[] data,boolean append)
	{
		if( ( logMask & 4 ) != 0)
		{
			FileHelper.writeBytes(logDir.getAbsolutePath(), tag, data, append);
		}
	}
}
