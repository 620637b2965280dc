/*
 * Holds constants for a shared-preference content provider and a helper that turns a string into a
 * typed Java object chosen by a numeric type code.
 */
package com.e.a.b.provider;

import android.net.Uri;
import android.provider.BaseColumns;

import com.wx.sdk.core.log.SdkLog;

public final class PluginProvider
{

    public PluginProvider()
    {
    }

    public static final class SharedPrefColumns
        implements BaseColumns
    {

        public static final Uri CONTENT_URI = Uri.parse("content://com.tencent.mm.sdk.plugin.provider/sharedpref");

        public SharedPrefColumns()
        {
        }
    }

    public static final class ValueConverter
    {

        /**
         * Maps the code to a parser: 1 Integer, 2 Long, 3 the raw string, 4 Boolean, 5 Float, 6
         * Double. For example, (2, "42") gives Long 42.
         */
        public static Object convertValue(int i, String s)
        {
            // Code 3 returns before the try, so the string comes back as given without any
            // parsing.
            if (i == 3)
            {
                return s;
            }
            Object obj;
            try
            {
                if (i == 1)
                {
                    return Integer.valueOf(s);
                }
                if (i == 2)
                {
                    return Long.valueOf(s);
                }
                if (i == 5)
                {
                    return Float.valueOf(s);
                }
                if (i == 4)
                {
                    return Boolean.valueOf(s);
                }
                if (i == 6)
                {
                    return Double.valueOf(s);
                }
            }
            catch (Exception exception)
            {
                // A parse failure, such as (1, "abc") throwing NumberFormatException, prints the
                // trace and yields null.
                exception.printStackTrace();
                return null;
            }
            // Reached only for codes outside 1 to 6; logs an error and returns null, the same
            // result as a parse failure.
            SdkLog.error("MicroMsg.SDK.PluginProvider.Resolver", "unknown type");
            obj = null;
            return obj;
        }
    }

}
