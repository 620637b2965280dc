// Stand-in for com.github.mikephil.charting.utils.ViewPortHandler of MPAndroidChart 2.x (JitPack only);
// the app only passes it through to value formatters.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
