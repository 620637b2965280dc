/*
 * Screen listing cash tickets for one month, with a picker to change the month and a button to
 * confirm collecting that month's cash. The chosen year and month are package-private fields
 * shared with the date listener and the load callback. loadCollects requests that month on every
 * resume. totalAmount starts at "0" and decides whether the collect button opens a confirmation
 * dialog or only shows a toast.
 */
package com.ec2.yspay;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ec2.yspay.activity.BaseActivity;
import com.ec2.yspay.adapter.CashCollectAdapter;
import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.common.DateUtils;
import com.ec2.yspay.common.MyApplication;
import com.ec2.yspay.data.entity.Ticket;
import com.ec2.yspay.request.CashSetTask;
import com.ec2.yspay.widget.WarnWhiteRedDialog.WarnWhiteRedDialogBuilder;
import com.ec2.yspay.widget.YearMonthDatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CashCollectListActivity extends BaseActivity {

	private ListView collectList;
	CashCollectAdapter collectAdapter;
	List<Ticket> collects = new ArrayList<Ticket>();
	
	private LinearLayout dateLayout;
	int year, month;
	TextView yearText, monthText;
	String totalAmount = "0";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash_collect_list);
		collectList = (ListView) findViewById(R.id.lv_citylist);
		collectAdapter = new CashCollectAdapter(context, collects);
		collectList.setAdapter(collectAdapter);
		
		// The screen starts on the current month.
		year = DateUtils.getCurrentYear();
		month = DateUtils.getCurrentMonth();
		yearText = (TextView) findViewById(R.id.tv_year);
		monthText = (TextView) findViewById(R.id.tv_month);
		yearText.setText(year + "年");
		monthText.setText(month + "");
		
		dateLayout = (LinearLayout) findViewById(R.id.ll_date);
		dateLayout.setOnClickListener(new CashCollectDateClickListener(CashCollectListActivity.this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		loadCollects();
	}
	
	final void loadCollects() {
		// The month is sent without zero padding, so month 3 gives a key ending in "-3", not
		// "-03".
		CashSetTask task = new CashSetTask(context, year + "-" + month);
		task.setShowProgress(true);
		task.setCallback(new CashCollectListCallback(CashCollectListActivity.this));
		task.execute();
	}
	
	public void showDatePicker() {
		Calendar calendar = Calendar.getInstance();
		// The "yyyy-MM" parse reads the field as a calendar month from 1 to 12, while
		// Calendar.MONTH below returns it zero-based.
		Date date = DateUtils.parseDate("yyyy-MM", year + "-" + month);
		calendar.setTime(date);
		YearMonthDatePickerDialog dialog = new YearMonthDatePickerDialog(context,
				new CashCollectDateSetListener(CashCollectListActivity.this),
				calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar
						.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}
	
	public void onclick_guiji(View view) {
		// Collection is refused when the total is exactly "0" or empty; any other value goes on to
		// the confirmation dialog.
		if (("0".equals(totalAmount)) || AppUtils.isEmpty(totalAmount)) {
			showToast("当前无归集订单！");
		} else {
			showConfirmDialog();
		}
	}
	
	private void showConfirmDialog() {
		String date = DateUtils.formatDate("yyyy-MM-dd hh:mm",new Date());
		WarnWhiteRedDialogBuilder builder = new WarnWhiteRedDialogBuilder(context);
		builder.setTitle("现金归集");
		// The message shows the current time, totalAmount in yuan and the operator from the global
		// user info, which must be set.
		builder.setMessage("归集时间：" + date + "\n" + "现金：" + totalAmount + "元\n" + "操作员：" + MyApplication.userInfo.userName);
		builder.setNegativeButton("取消", new DismissDialogClickListener(CashCollectListActivity.this));
		builder.setPositiveButton("确定", new CashCollectConfirmClickListener(CashCollectListActivity.this));
		builder.create().show();
	}
	

}
