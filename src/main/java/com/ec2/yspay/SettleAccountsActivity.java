/*
 * Shows a settlement summary, requested with ClearCheckTask when the activity is created. When the
 * reply arrives, the cashier, period and totals are copied into fields and the detail rows are
 * spread over five per-category amount and count fields. Only then are the views looked up and the
 * text and both charts filled. Since bindViews runs only from the success callback, a failed
 * request leaves the views unfilled.
 */
package com.ec2.yspay;

import android.os.Bundle;
import android.widget.TextView;

import com.ec2.yspay.activity.BaseActivity;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.data.entity.CollectInfo;
import com.ec2.yspay.request.ClearCheckTask;
import com.ec2.yspay.response.DayPosCollectResult;
import com.ec2.yspay.widget.MyHorizontalBarChart;
import com.ec2.yspay.widget.MyPieChart;

import java.util.ArrayList;
import java.util.List;

/** 清分结算 分析 详情 */
public class SettleAccountsActivity extends BaseActivity {

	String beginTime;
	String endTime;
	String cashierName;
	String totalCount;
	String totalMoney;

	private TextView userView;  //收银员
	private TextView beginTimeView;  //开始时间
	private TextView endTimeView;  //结束时间
	private TextView totalMoneyView;  //总金额（笔数）

	private MyPieChart pieChart; // 饼图
	private MyHorizontalBarChart barChart; // 柱图
	

	List<CollectInfo> settleItems = new ArrayList<CollectInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settle_accounts);
		requestSettleData();
	}

	/** 绑定数据到控件上 */
	final void bindViews() {
		// Views are looked up here rather than in onCreate because this runs only once the reply
		// has filled the fields it displays.
		userView = (TextView)findViewById(R.id.tv_all_user);
		beginTimeView = (TextView)findViewById(R.id.tv_all_begintime);
		endTimeView = (TextView)findViewById(R.id.tv_all_endtime);
		totalMoneyView = (TextView)findViewById(R.id.tv_totalMoney);

		userView.setText("收银员："+cashierName);
		beginTimeView.setText("开始时间："+beginTime);
		endTimeView.setText("结束时间："+endTime);
		totalMoneyView.setText("总金额："+totalMoney+"元（"+totalCount+"笔）");

		barChart = (MyHorizontalBarChart)findViewById(R.id.chart_bar1);
		// Both charts take the categories in the same order, 1004, 1005, 1003, 1001, 1002; keep
		// the two calls in step if either changes.
		barChart.setData(category1004Count, category1005Count, category1003Count, 
				category1001Count, category1002Count);
		
		pieChart = (MyPieChart)findViewById(R.id.chart_pie1);
		pieChart.setData(category1004Amount, category1005Amount, category1003Amount,
				category1001Amount, category1002Amount);
		

	}

	/** 类别 1004  */
	private String category1004Amount = "0.00";
	/**
	 * Categories absent from the reply keep these defaults, so their bar and slice show zero.
	 */
	private String category1004Count = "0";
	/** 类别 1005  */
	private String category1005Amount = "0.00";
	private String category1005Count = "0";
	/** 类别 1003 */
	private String category1003Amount = "0.00";
	private String category1003Count = "0";
	/** 类别 1001  */
	private String category1001Amount = "0.00";
	private String category1001Count = "0";
	/** 类别 1002  */
	private String category1002Amount = "0.00";
	private String category1002Count = "0";

	private void requestSettleData(){
		ClearCheckTask task = new ClearCheckTask(context);
		task.setShowLoading(true);
		task.setCallback(new ResponseCallback() {

			@Override
			public void onSuccess(Object obj) {
				DayPosCollectResult response = (DayPosCollectResult)obj;
				cashierName = response.cashierName;
				totalCount = response.countAll;
				totalMoney = response.getMoneyAll();
				beginTime = response.getDateCheckBegin();
				endTime = response.getDateCheckEnd();
				settleItems = response.getDetail();
				
				// applyChartData must run before bindViews, which reads the category fields it
				// sets.
				applyChartData();
				bindViews();
			}

			@Override
			public void onFailure(Object obj) {

			}
		});
		task.execute();
	}

	/** 数据处理到图形上 */
	final void applyChartData(){
		// Each row's type code is parsed as an integer and routed to its category. Unknown codes
		// are skipped, and a later row with the same code overwrites an earlier one. A non-numeric
		// code makes Integer.valueOf throw NumberFormatException.
		for (CollectInfo info : settleItems) {
			switch (Integer.valueOf(info.getTypeCode())) {
			case 1004:
				this.category1004Amount = info.getAmount();
				this.category1004Count = info.getCount();
				break;
			case 1005:
				this.category1005Amount = info.getAmount();
				this.category1005Count = info.getCount();
				break;
			case 1003:
				this.category1003Amount = info.getAmount();
				this.category1003Count = info.getCount();
				break;
			case 1001:
				this.category1001Amount = info.getAmount();
				this.category1001Count = info.getCount();
				break;
			case 1002:
				this.category1002Amount = info.getAmount();
				this.category1002Count = info.getCount();
				break;
			default:
				break;
			}

		}

	}

}
