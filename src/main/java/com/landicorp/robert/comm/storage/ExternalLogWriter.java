/*
 * Writes a byte array to a named file inside a fixed folder at the root of external storage. The
 * two-argument overload always appends. Any exception while opening or writing is swallowed, so
 * callers get no signal of failure.
 */
package com.landicorp.robert.comm.storage;

import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ExternalLogWriter
{
  private static String logDirName = new String("LogOfSwipJar");

  public static void writeLog(String paramString, byte[] paramArrayOfByte)
  {
    writeLog(paramString, paramArrayOfByte, true);
  }

  public static void writeLog(String paramString, byte[] paramArrayOfByte, boolean paramBoolean)
  {
    File localFile1 = Environment.getExternalStorageDirectory();
    File localFile2 = new File(String.valueOf(localFile1.getPath()) + File.separator + logDirName);
    File localFile3 = new File(String.valueOf(localFile1.getPath()) + File.separator + logDirName + File.separator + paramString);
    // The empty file is created here only when the folder itself was missing; in every other case
    // FileOutputStream creates the file when it opens it.
    if (!localFile2.exists())
    {
      localFile2.mkdirs();
      try
      {
        localFile3.createNewFile();
      }
      catch (IOException localIOException)
      {
      }
    }
    try
    {
      // The boolean selects append mode (true) or truncate mode (false).
      DataOutputStream localDataOutputStream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(localFile3, paramBoolean)));
      localDataOutputStream.write(paramArrayOfByte);
      localDataOutputStream.close();
    }
    catch (Exception localException)
    {
    }
  }
}
