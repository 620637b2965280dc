package com.ec2.yspay.widget;

import com.github.mikephil.charting.data.Entry;

class PieChartValueFormatter extends com.github.mikephil.charting.d.e {
	
	final MyPieChart chart;
	
	PieChartValueFormatter(MyPieChart chart) {
		this.chart = chart;
	}

	@Override
	public String a(float value, Entry entry, int dataSetIndex,
                    com.github.mikephil.charting.i.h viewPortHandler) {
        return super.a(value, entry, dataSetIndex, viewPortHandler);
	}

}
