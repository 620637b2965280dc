package com.ec2.yspay.widget;

import com.github.mikephil.charting.data.Entry;

class PenCountValueFormatter implements com.github.mikephil.charting.d.f {
	
	final MyHorizontalBarChart chart;
	
	PenCountValueFormatter(MyHorizontalBarChart barChart) {
		chart = barChart;
	}

	@Override
	public String a(float value, Entry entry, int dataSetIndex, com.github.mikephil.charting.i.h viewPortHandler) {
		int intValue = Math.round(value);
        return intValue + "笔";
	}

}
