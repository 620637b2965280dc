/*
 * Timeout, retry and logging settings for the driver, held as compile-time constants.
 */
package com.landicorp.umsicc.driver;

public class DriverConstants
{
  public static final int CONNECT_TIMEOUT_MS = 30000;
  public static final boolean ENABLE_LOG = true;
  public static final boolean ENABLE_TRACE = true;
  /**
   * Same value as the 25000 ms default in LandiCommunication.sendInstruction, which uses a literal
   * rather than this constant.
   */
  public static final int EXCHANGE_TIMEOUT_MS = 25000;
  public static final int LONG_TIMEOUT_MS = 30000;
  public static final int MAX_RETRY_COUNT = 30;
  public static final int RETRY_COUNT = 30;
  public static final int SHORT_TIMEOUT_MS = 2000;
  public static final String TAG = "LandiUMSICCDriver";
}
