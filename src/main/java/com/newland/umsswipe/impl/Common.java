/*
 * Holds two shared string constants: a currency code and a logging tag.
 */
package com.newland.umsswipe.impl;

public class Common {
    public static final String CHINACURRENCYCODE = "0156";
    public static final String TAG = "NewlandMe30Pos";
}
