// Stand-in for com.github.mikephil.charting.d.e, the ProGuard name of MPAndroidChart 2.x's formatter.PercentFormatter
// (JitPack only): formats a percentage value as "###,###,##0.0 %".
package com.github.mikephil.charting.d;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.i.h;

import java.text.DecimalFormat;

public class e implements f {
	protected DecimalFormat format = new DecimalFormat("###,###,##0.0");

	@Override
	public String a(float value, Entry entry, int dataSetIndex, h viewPortHandler) {
		return format.format(value) + " %";
	}
}
