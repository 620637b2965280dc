/*
 * Shows the day and month payment limits for four payment types. onCreate binds eight text views
 * and starts a quota request whose result goes to a callback holding this activity.
 * updateLimitViews walks limitList and writes each item into the pair of views chosen by its pay
 * type.
 */
package com.ec2.yspay;

import android.os.Bundle;
import android.widget.TextView;

import com.ec2.yspay.activity.BaseActivity;
import com.ec2.yspay.data.entity.LimitItem;
import com.ec2.yspay.request.QuotaListTask;

import java.util.ArrayList;
import java.util.List;

public class LimitMoneyActivity extends BaseActivity {
	private TextView cardDayView;
	private TextView cardMonthView;
	private TextView bestDayView;
	private TextView bestMonthView;
	private TextView aliDayView;
	private TextView aliMonthView;
	private TextView wxDayView;
	private TextView wxMonthView;

	/**
	 * Starts empty. updateLimitViews only reads it; until items are added, the views keep their
	 * layout text.
	 */
	List<LimitItem> limitList = new ArrayList<LimitItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_limit_money);
		cardDayView = (TextView) findViewById(R.id.tv_limit_card_day);
		cardMonthView = (TextView) findViewById(R.id.tv_limit_card_month);
		bestDayView = (TextView) findViewById(R.id.tv_limit_best_day);
		bestMonthView = (TextView) findViewById(R.id.tv_limit_best_month);
		aliDayView = (TextView) findViewById(R.id.tv_limit_ali_day);
		aliMonthView = (TextView) findViewById(R.id.tv_limit_ali_month);
		wxDayView = (TextView) findViewById(R.id.tv_limit_wx_day);
		wxMonthView = (TextView) findViewById(R.id.tv_limit_wx_month);
		loadLimits();
	}

	final void updateLimitViews() {
		for (LimitItem item : limitList) {
			// Pay type 1001 fills the ali views, 1002 the wx views, 1003 the best views and 1005
			// the card views. Any other type is skipped. If two items share a type, the later one
			// overwrites the earlier.
			switch (Integer.valueOf(item.getPayType())) {
			case 1001:
				aliDayView.setText("￥" + item.getDayLimit());
				// For example, day limit 5000 and month limit 50000 show as "￥5000" and "/￥50000",
				// so the pair reads as day/month.
				aliMonthView.setText("/￥" + item.getMonthLimit());
				break;
			case 1002:
				wxDayView.setText("￥" + item.getDayLimit());
				wxMonthView.setText("/￥" + item.getMonthLimit());
				break;
			case 1003:
				bestDayView.setText("￥" + item.getDayLimit());
				bestMonthView.setText("/￥" + item.getMonthLimit());
				break;
			case 1005:
				cardDayView.setText("￥" + item.getDayLimit());
				cardMonthView.setText("/￥" + item.getMonthLimit());
				break;
			default:
				break;
			}
		}
	}

	private void loadLimits() {
		QuotaListTask request = new QuotaListTask(context);
		request.setShowProgress(true);
		request.setOnResultListener(new LimitMoneyCallback(this));
		request.execute();
	}
}
