package com.ec2.yspay.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ec2.yspay.R;
import com.github.mikephil.charting.data.Entry;

/**
 * 清分结算饼图：现金、银行卡、翼支付、支付宝、微信各占的金额比例，右侧为图例
 */
public class MyPieChart extends View {
	static final String[] NAMES = { "现金", "银行卡", "翼支付", "支付宝", "微信" };
	static final int[] COLORS = { R.color.chart_cash, R.color.chart_card, R.color.chart_best, R.color.chart_ali, R.color.chart_wx };
	private final float[] values = new float[5];
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final PieChartValueFormatter formatter = new PieChartValueFormatter(this);

	public MyPieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 各方式的金额：现金、银行卡、翼支付、支付宝、微信 */
	public void setData(String cash, String card, String best, String ali, String wx) {
		String[] amounts = { cash, card, best, ali, wx };
		for (int i = 0; i < amounts.length; i++) {
			values[i] = parse(amounts[i]);
		}
		invalidate();
	}

	static float parse(String value) {
		try {
			return Float.parseFloat(value);
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float total = 0;
		for (float v : values) {
			total += v;
		}
		float density = getResources().getDisplayMetrics().density;
		float radius = Math.min(getWidth() / 2f, getHeight()) / 2 - 4 * density;
		RectF oval = new RectF(getWidth() / 4f - radius, getHeight() / 2f - radius, getWidth() / 4f + radius, getHeight() / 2f + radius);
		paint.setTextSize(12 * density);
		float start = -90;
		float lineHeight = getHeight() / (NAMES.length + 1f);
		for (int i = 0; i < values.length; i++) {
			paint.setColor(getResources().getColor(COLORS[i]));
			float percent = total > 0 ? values[i] * 100 / total : 0;
			float sweep = total > 0 ? 360 * values[i] / total : 0;
			canvas.drawArc(oval, start, sweep, true, paint);
			start += sweep;
			// 图例
			float y = lineHeight * (i + 1);
			float x = getWidth() / 2f + 8 * density;
			canvas.drawRect(x, y - 10 * density, x + 10 * density, y, paint);
			paint.setColor(0xff333333);
			canvas.drawText(NAMES[i] + "  " + formatter.getFormattedValue(percent, new Entry(percent, i), 0, null), x + 16 * density, y, paint);
		}
		if (total <= 0) {
			paint.setColor(0xffe5e5e5);
			canvas.drawOval(oval, paint);
		}
	}
}
