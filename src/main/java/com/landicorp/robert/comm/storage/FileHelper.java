/*
 * Static helpers that write into a file named inside a given directory, creating the directory
 * first. appendTextLine adds one formatted text line, and writeBytes writes raw bytes in append or
 * overwrite mode. Both go through ensureDirectory and do nothing when it returns false. The
 * short[] overload converts its input through ByteCodec.toBytes and then delegates.
 */
package com.landicorp.robert.comm.storage;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

public class FileHelper
{
  private static FileHelper instance = null;
  private static File baseDir = null;

  /**
   * Appends "[third] : fourth" ending in CRLF. For example, ("logs", "a.txt", "x", "hi") adds "[x]
   * : hi\r\n" to logs/a.txt. createNewFile does nothing when the file already exists, and
   * FileWriter in append mode keeps earlier lines. IO failures print a stack trace and are
   * otherwise ignored.
   */
  public static void appendTextLine(String paramString1, String paramString2, String paramString3, String paramString4)
  {
    File localFile1 = new File(paramString1);
    if (ensureDirectory(localFile1))
    {
      File localFile2 = new File(String.valueOf(localFile1.getPath()) + File.separator + paramString2);
      try
      {
        localFile2.createNewFile();
        try
        {
          FileWriter localFileWriter = new FileWriter(localFile2, true);
          localFileWriter.write("[" + paramString3 + "] : " + paramString4 + "\r\n");
          localFileWriter.close();
        }
        catch (IOException localIOException2)
        {
          localIOException2.printStackTrace();
        }
      }
      catch (IOException localIOException1)
      {
        localIOException1.printStackTrace();
      }
    }
  }

  /**
   * Returns false for null. Otherwise it calls mkdirs when the path is absent or is not a
   * directory, then reports whether a directory exists there. An existing regular file at the path
   * therefore yields false.
   */
  public static boolean ensureDirectory(File paramFile)
  {
    if (paramFile == null)
      return false;
    if ((!paramFile.exists()) || (!paramFile.isDirectory()))
      paramFile.mkdirs();
    return paramFile.isDirectory();
  }

  public static void writeBytes(String paramString1, String paramString2, short[] paramArrayOfShort, boolean paramBoolean)
  {
    writeBytes(paramString1, paramString2, ByteCodec.toBytes(paramArrayOfShort), paramBoolean);
  }

  public static void writeBytes(String paramString1, String paramString2, byte[] paramArrayOfByte, boolean paramBoolean)
  {
    File localFile1 = new File(paramString1);
    if (ensureDirectory(localFile1))
    {
      File localFile2 = new File(String.valueOf(localFile1.getPath()) + File.separator + paramString2);
      try
      {
        // If a directory already has this name, createNewFile returns false rather than throwing.
        // The stream open below then fails, and that failure is swallowed.
        if ((!localFile2.exists()) || (!localFile2.isFile()))
          localFile2.createNewFile();
        try
        {
          // true appends and false truncates. Write failures return silently, without the stack
          // trace that the createNewFile path prints.
          DataOutputStream localDataOutputStream = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(localFile2, paramBoolean)));
          localDataOutputStream.write(paramArrayOfByte);
          localDataOutputStream.close();
          return;
        }
        catch (Exception localException)
        {
          return;
        }
      }
      catch (IOException localIOException)
      {
        localIOException.printStackTrace();
        return;
      }
    }
  }
}
