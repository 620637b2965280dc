/*
 * Pie chart value formatter whose output is exactly that of PercentFormatter; the override only
 * delegates to super, giving a single place to alter pie labels.
 */
package com.ec2.yspay.widget;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

class PieChartValueFormatter extends PercentFormatter {
	
	final MyPieChart chart;
	
	PieChartValueFormatter(MyPieChart chart) {
		this.chart = chart;
	}

	@Override
	public String getFormattedValue(float value, Entry entry, int dataSetIndex,
                    ViewPortHandler viewPortHandler) {
        return super.getFormattedValue(value, entry, dataSetIndex, viewPortHandler);
	}

}
