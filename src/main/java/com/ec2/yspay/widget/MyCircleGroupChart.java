package com.ec2.yspay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ec2.yspay.R;
import com.ec2.yspay.model.ReportItem;

import java.util.List;

/**
 * 报表同心圆环图：每种支付方式一圈，圈长为其金额占比
 */
public class MyCircleGroupChart extends FrameLayout {
	private static final int[] COLORS = { R.color.circle_one, R.color.circle_two, R.color.circle_three, R.color.circle_four,
			R.color.circle_five, R.color.circle_six };
	private final RoundProgressBar[] bars = new RoundProgressBar[6];

	public MyCircleGroupChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.widget_circlegroup_chart, this, true);
		int[] ids = { R.id.roundProgressBar1, R.id.roundProgressBar2, R.id.roundProgressBar3, R.id.roundProgressBar4,
				R.id.roundProgressBar5, R.id.roundProgressBar6 };
		for (int i = 0; i < ids.length; i++) {
			bars[i] = (RoundProgressBar) findViewById(ids[i]);
		}
	}

	public void setItems(List<ReportItem> items) {
		for (int i = 0; i < bars.length; i++) {
			if (i < items.size()) {
				bars[i].setVisibility(View.VISIBLE);
				bars[i].setColor(getResources().getColor(COLORS[i]));
				bars[i].setProgress(items.get(i).getPercent() / 100.0F * RoundProgressBar.max);
			} else {
				bars[i].setVisibility(View.INVISIBLE);
			}
		}
	}
}
