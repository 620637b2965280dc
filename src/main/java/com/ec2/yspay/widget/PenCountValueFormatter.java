/*
 * Formats bar values as whole counts with a 笔 suffix; Math.round makes 2.6 show as "3笔" and 2.4 as
 * "2笔".
 */
package com.ec2.yspay.widget;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

class PenCountValueFormatter implements ValueFormatter {
	
	final MyHorizontalBarChart chart;
	
	PenCountValueFormatter(MyHorizontalBarChart barChart) {
		chart = barChart;
	}

	@Override
	public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
		int intValue = Math.round(value);
        return intValue + "笔";
	}

}
