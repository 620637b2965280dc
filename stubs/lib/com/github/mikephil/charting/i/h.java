// Stand-in for com.github.mikephil.charting.i.h, the ProGuard name of MPAndroidChart 2.x's utils.ViewPortHandler
// (JitPack only); the app only passes it through to value formatters.
package com.github.mikephil.charting.i;

public class h {
}
