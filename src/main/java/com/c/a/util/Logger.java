package com.c.a.util;

import android.util.Log;

public final class Logger
{
  public static void error(Throwable e)
  {
    Log.e("ImageLoader", e.getMessage(), e);
  }
}
