// Stand-in for com.github.mikephil.charting.d.f, the ProGuard name of MPAndroidChart 2.x's formatter.ValueFormatter
// (JitPack only): a(...) is getFormattedValue(value, entry, dataSetIndex, viewPortHandler).
package com.github.mikephil.charting.d;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.i.h;

public interface f {
	String a(float value, Entry entry, int dataSetIndex, h viewPortHandler);
}
