/*
 * Converts a FlowRecord to bytes and back. serialize writes the BCD form of sysTraceAuditNum, then
 * the record's JSON compressed with gzip. deserialize discards the leading trace bytes and
 * inflates and parses the rest. The two must stay in step, because deserialize assumes the prefix
 * length rather than reading it.
 */
package com.landicorp.umsicc.driver;

import android.util.Log;

import com.chinaums.umsicc.api.param.FlowRecord;
import com.landicorp.umsicc.driver.mpos.util.ByteUtils;
import com.landicorp.umsicc.driver.mpos.util.IoUtils;
import com.landicorp.umsicc.driver.mpos.util.JsonUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class FlowRecordHelper
{
  private static final String TAG = "FlowRecordHelper";

  /**
   * Any exception while skipping the prefix, inflating or parsing is logged, and the method
   * returns a new, empty FlowRecord rather than null or an exception.
   */
  public static FlowRecord deserialize(byte[] paramArrayOfByte)
  {
    ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(paramArrayOfByte);
    GZIPInputStream localGZIPInputStream = null;
    FlowRecord localFlowRecord;
    try
    {
      // skip the 3-byte BCD trace number prefix written by serialize
      IoUtils.readBytes(localByteArrayInputStream, new byte[3]);
      GZIPInputStream localGZIPInputStream2 = new GZIPInputStream(localByteArrayInputStream);
      localGZIPInputStream = localGZIPInputStream2;
      ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream(1024);
      IoUtils.readToStream(localGZIPInputStream, localByteArrayOutputStream);
      // new String uses the platform default charset, matching the getBytes call in serialize.
      localFlowRecord = (FlowRecord)JsonUtils.fromJson(new String(localByteArrayOutputStream.toByteArray()), FlowRecord.class);
    }
    catch (Exception localException)
    {
      Log.e("FlowRecordHelper", "error to restore FlowRecord from bytes", localException);
      localFlowRecord = new FlowRecord();
    }
    finally
    {
      IoUtils.closeStream(localGZIPInputStream);
    }
    return localFlowRecord;
  }

  public static byte[] serialize(FlowRecord paramFlowRecord)
  {
    ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream(1024);
    GZIPOutputStream localGZIPOutputStream = null;
    try
    {
      localByteArrayOutputStream.write(ByteUtils.toBCDDataBytes(paramFlowRecord.sysTraceAuditNum));
      // The gzip stream wraps the same buffer after the prefix has been written, so the compressed
      // data follows the prefix directly.
      GZIPOutputStream localGZIPOutputStream2 = new GZIPOutputStream(localByteArrayOutputStream);
      localGZIPOutputStream = localGZIPOutputStream2;
      localGZIPOutputStream.write(JsonUtils.toJson(paramFlowRecord).getBytes());
      localGZIPOutputStream.flush();
    }
    catch (IOException localIOException)
    {
      Log.e("FlowRecordHelper", "error to save FlowRecord to bytes", localIOException);
    }
    finally
    {
      // The gzip trailer is written only when the stream is finished on close, not by flush.
      // toByteArray must therefore run after closeStream. After an IOException, whatever bytes
      // were written so far are still returned.
      IoUtils.closeStream(localGZIPOutputStream);
    }
    return localByteArrayOutputStream.toByteArray();
  }
}
