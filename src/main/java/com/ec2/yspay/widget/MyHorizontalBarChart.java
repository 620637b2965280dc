package com.ec2.yspay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.Entry;

/**
 * 清分结算横向柱状图：现金、银行卡、翼支付、支付宝、微信各自的笔数
 */
public class MyHorizontalBarChart extends View {
	private final float[] counts = new float[5];
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final PenCountValueFormatter formatter = new PenCountValueFormatter(this);

	public MyHorizontalBarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 各方式的笔数：现金、银行卡、翼支付、支付宝、微信 */
	public void setData(String cash, String card, String best, String ali, String wx) {
		String[] values = { cash, card, best, ali, wx };
		for (int i = 0; i < values.length; i++) {
			counts[i] = MyPieChart.parse(values[i]);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float max = 0;
		for (float c : counts) {
			max = Math.max(max, c);
		}
		float density = getResources().getDisplayMetrics().density;
		paint.setTextSize(12 * density);
		float labelWidth = paint.measureText("银行卡") + 8 * density;
		float valueWidth = paint.measureText("99999笔") + 8 * density;
		float rowHeight = getHeight() / (float) counts.length;
		float barSpace = getWidth() - labelWidth - valueWidth;
		for (int i = 0; i < counts.length; i++) {
			float top = rowHeight * i + rowHeight / 4;
			float bottom = rowHeight * (i + 1) - rowHeight / 4;
			float right = labelWidth + (max > 0 ? barSpace * counts[i] / max : 0);
			paint.setColor(0xff333333);
			canvas.drawText(MyPieChart.NAMES[i], 0, bottom, paint);
			paint.setColor(getResources().getColor(MyPieChart.COLORS[i]));
			canvas.drawRect(labelWidth, top, right, bottom, paint);
			paint.setColor(0xff333333);
			canvas.drawText(formatter.getFormattedValue(counts[i], new Entry(counts[i], i), 0, null), right + 4 * density, bottom, paint);
		}
	}
}
