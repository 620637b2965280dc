/*
 * Implements the UmsReader entry point by handing out the shared communication object and the EMV
 * L1 and L2 reader objects, all built from the Context given here. A null Context is rejected up
 * front.
 */
package com.landicorp.umsicc.driver;

import android.content.Context;

import com.chinaums.umsicc.api.Communication;
import com.chinaums.umsicc.api.ReaderEmvL1;
import com.chinaums.umsicc.api.ReaderEmvL2;
import com.chinaums.umsicc.api.UmsReader;

public class LandiUMSICCDriver
  implements UmsReader
{
  private Context context;

  public LandiUMSICCDriver(Context paramContext)
  {
    if (paramContext == null)
      throw new IllegalArgumentException("Context can't be null");
    this.context = paramContext;
  }

  /**
   * Returns the shared LandiCommunication; this Context is used only if no instance exists yet.
   */
  public Communication getCommunication()
  {
    return LandiCommunication.getInstance(this.context);
  }

  public ReaderEmvL1 getReaderEmvL1()
  {
    return ReaderEmvL1Impl.getInstance(this.context);
  }

  public ReaderEmvL2 getReaderEmvL2()
  {
    return ReaderEmvL2Impl.getInstance(this.context);
  }
}
