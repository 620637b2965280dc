/*
 * Stream helpers: copyStream moves every byte from input to output in 32 KB chunks until read
 * returns -1, leaving both streams open.
 */
package com.c.a.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IoUtils2
{
  public static void copyStream(InputStream inputStream, OutputStream outputStream)
    throws IOException
  {
    byte[] buffer = new byte[32768];
    while (true)
    {
      int count = inputStream.read(buffer, 0, 32768);
      if (count == -1)
        return;
      outputStream.write(buffer, 0, count);
    }
  }

  public static void closeQuietly(Closeable closeable)
  {
    try
    {
      // Any exception is discarded, including one raised by a null argument.
      closeable.close();
    }
    catch (Exception e)
    {
    }
  }
}
