/*
 * Custom-range payment report screen where the user picks start and end dates, a user entry and a
 * payment type. Each change reloads both the summary totals and the detail report through
 * background tasks, and their callbacks write back into this fragment's package-visible fields. A
 * tab host with empty placeholder content switches between the summary list and the detail
 * fragment through ReportTabChangeListener. On creation the shop list is loaded first, and its
 * callback builds the picker names and triggers the first report loads.
 */
package com.ec2.yspay.report;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.model.PaymentMethod;
import com.ec2.yspay.common.DateUtils;
import com.ec2.yspay.common.SessionManager;
import com.ec2.yspay.common.ToastUtil;
import com.ec2.yspay.data.entity.ShopInfo;
import com.ec2.yspay.request.DetailTask;
import com.ec2.yspay.request.ShopListTask;
import com.ec2.yspay.request.SummaryTask;
import com.ec2.yspay.widget.DateTimePickerDialog;

import java.util.List;

/**
 * 自定义报表
 * 
 */
public class UserDefinedReportFragment extends Fragment implements
		View.OnClickListener {

	private View rootView;

	private RelativeLayout leftTabLayout;
	private RelativeLayout rightTabLayout;
	private TextView summaryTabView;
	private TextView detailTabView;

	private RelativeLayout shopLayout;// 门店列表
	private TextView shopNameView;// 门店名显示

	/**
	 * Filled with the range totals by SummaryCallback.
	 */
	TextView moneyView, countView;

	TextView beginDateView, endDateView;
	/**
	 * Both ends of the range start at today. The date listeners replace them only after accepting
	 * a range of 0 to 30 days, and they store the month as picker month + 1.
	 */
	int beginYear, beginMonth, beginDay;
	int endYear, endMonth, endDay;

	/**
	 * Shops from the last successful shop list response; entry i of userNames corresponds to
	 * shopInfos[i - 1].
	 */
	List<ShopInfo> shopInfos;

	/**
	 * Picker labels built by ShopListCallback; they are null until that response arrives.
	 */
	String[] userNames;
	private TextView staffView;

	private TextView payNameView;

	/**
	 * Tab 0 shows summaryFragment and tab 1 shows detailFragment.
	 */
	TabHost tabHost;

	SummaryListFragment summaryFragment;

	ReportRightFragment detailFragment;

	private TextView titleView;

	Context context;
	private LayoutInflater inflater;

	/**
	 * Pairs with payTypeNames offset by one: name i, for i of at least 1, belongs to
	 * payTypeCodes[i - 1].
	 */
	private Integer payTypeCodes[] = { 1004, 1005, 1001, 1003, 1002 };

	/**
	 * Index 0 is "All", and the remaining names are looked up from the codes in the same order.
	 */
	private String payTypeNames[] = {
			"全部",
			PaymentMethod.getNameByCode(payTypeCodes[0]),
			PaymentMethod.getNameByCode(payTypeCodes[1]),
			PaymentMethod.getNameByCode(payTypeCodes[2]),
			PaymentMethod.getNameByCode(payTypeCodes[3]),
			PaymentMethod.getNameByCode(payTypeCodes[4]) };

	// 选中的员工
	private String selectedStaffId = "";

	/**
	 * Payment code sent with both report requests; it is empty while "All" is selected.
	 */
	private String selectedPayCode = "";

	/**
	 * Starts at index 1, so the user picker first checks the entry after "All"; reset moves it
	 * back to 0.
	 */
	private StaffChoiceListener staffChoiceListener = new StaffChoiceListener(
			1);

	/**
	 * Starts on "All", matching the empty selectedPayCode.
	 */
	private PayChoiceListener payChoiceListener = new PayChoiceListener(0);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		rootView = inflater.inflate(R.layout.fragment_report_userdefined, null);

		context = getActivity();

		beginYear = endYear = DateUtils.getYear();
		beginMonth = endMonth = DateUtils.getMonth();
		beginDay = endDay = DateUtils.getDay();

		leftTabLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_tab_left);
		rightTabLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_tab_right);
		moneyView = (TextView) rootView.findViewById(R.id.tv_money);
		countView = (TextView) rootView.findViewById(R.id.tv_count);
		staffView = (TextView) rootView.findViewById(R.id.tv_staff_name);
		beginDateView = (TextView) rootView.findViewById(R.id.tv_begin_date);
		endDateView = (TextView) rootView.findViewById(R.id.tv_end_date);
		payNameView = (TextView) rootView.findViewById(R.id.tv_pay_name);
		beginDateView.setText(beginYear + "-" + beginMonth + "-" + beginDay);
		endDateView.setText(endYear + "-" + endMonth + "-" + endDay);

		leftTabLayout.setOnClickListener(this);
		rightTabLayout.setOnClickListener(this);

		titleView = (TextView) rootView.findViewById(R.id.tv_name);
		staffView.setOnClickListener(this);
		beginDateView.setOnClickListener(this);
		endDateView.setOnClickListener(this);
		payNameView.setOnClickListener(this);

		detailTabView = (TextView) rootView.findViewById(R.id.tv_mingxi);
		summaryTabView = (TextView) rootView.findViewById(R.id.tv_baobiao);

		summaryFragment = new SummaryListFragment();
		detailFragment = new ReportRightFragment();

		tabHost = (TabHost) rootView.findViewById(android.R.id.tabhost);
		// setup must run before tabs are added because the tab host is found in an inflated
		// layout.
		tabHost.setup();
		tabHost.setOnTabChangedListener(new ReportTabChangeListener(this));

		shopLayout = (RelativeLayout) rootView.findViewById(R.id.rl_shop);
		shopLayout.setOnClickListener(new ShopClickListener(this));
		shopNameView = (TextView) rootView.findViewById(R.id.tv_shopName);
		shopNameView.setText(SessionManager.getInstance(context).getShopName());

		// Tab content is an empty placeholder; the visible content is the fragment that
		// ReportTabChangeListener places into tabcontent.
		tabHost.addTab(tabHost.newTabSpec("first").setIndicator("First")
				.setContent(new EmptyTabContentFactory(context)));

		tabHost.addTab(tabHost.newTabSpec("second").setIndicator("Second")
				.setContent(new EmptyTabContentFactory(context)));

		// 默认显示详细报表
		onClick(rootView.findViewById(R.id.rl_tab_right));
		// Report loads wait for this shop list: ShopListCallback starts them once userNames
		// exists.
		loadShops();

		return rootView;
	}

	/**
	 * Requests the shop list for the session user and shop with a progress indicator, and delivers
	 * the result to ShopListCallback.
	 */
	private void loadShops() {
		ShopListTask shopTask = new ShopListTask(context);
		shopTask.setShowProgress(true);
		shopTask.setUserId(SessionManager.getInstance(context).getUserId());
		shopTask.setShopCode(SessionManager.getInstance(context).getShopId());
		shopTask.setCallback(new ShopListCallback(this));
		shopTask.execute();

	}

	/**
	 * Handles clicks on the two tab bars and the four filter labels. Tab clicks recolor the bars
	 * so the selected one is purple, then switch the tab host, which swaps the fragment.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_tab_left:
			detailTabView.setTextColor(getResources().getColor(R.color.white));
			summaryTabView
					.setTextColor(getResources().getColor(R.color.text_gray));
			leftTabLayout.setBackgroundColor(getResources().getColor(
					R.color.report_purple));
			rightTabLayout.setBackgroundColor(getResources().getColor(
					R.color.white));
			// Tab 0 ("first") shows the summary list.
			tabHost.setCurrentTab(0);
			break;
		case R.id.rl_tab_right:
			detailTabView
					.setTextColor(getResources().getColor(R.color.text_gray));
			summaryTabView
					.setTextColor(getResources().getColor(R.color.white));
			leftTabLayout.setBackgroundColor(getResources().getColor(
					R.color.white));
			rightTabLayout.setBackgroundColor(getResources().getColor(
					R.color.report_purple));
			// Tab 1 ("second") shows the detail report; onCreateView also picks this tab as the
			// default.
			tabHost.setCurrentTab(1);
			break;
		case R.id.tv_begin_date:
			showBeginDatePicker();
			break;
		case R.id.tv_end_date:
			showEndDatePicker();
			break;
		case R.id.tv_staff_name:
			showStaffPicker();
			break;

		case R.id.tv_pay_name:
			showPayPicker();
			break;
		}
	}

	/**
	 * Opens the date picker preset to the current start date. BeginDateSetListener checks the new
	 * value against the end date before anything changes.
	 */
	public void showBeginDatePicker() {
		DateTimePickerDialog pickerDialog = new DateTimePickerDialog(context,
				beginYear + "年" + beginMonth + "月" + beginDay + "日 14:44");
		pickerDialog
				.setOnDateTimeSetListener(new BeginDateSetListener(this));
		pickerDialog.show2();
	}

	/**
	 * Opens the date picker preset to the current end date. EndDateSetListener checks the new
	 * value against the start date before anything changes.
	 */
	public void showEndDatePicker() {
		DateTimePickerDialog pickerDialog = new DateTimePickerDialog(context,
				endYear + "年" + endMonth + "月" + endDay + "日 14:44");
		pickerDialog
				.setOnDateTimeSetListener(new EndDateSetListener(this));
		pickerDialog.show2();
	}

	/**
	 * Lists userNames as single-choice items with the listener's current index checked; the
	 * listener applies the choice and reloads.
	 */
	public void showStaffPicker() {
		new AlertDialog.Builder(context).setTitle("选择用户")
				.setSingleChoiceItems(userNames, staffChoiceListener.getSelectedIndex(), staffChoiceListener)
				.create().show();
	}

	/**
	 * Lists the payment type names with the listener's current index checked; the listener maps
	 * the choice to a code and reloads.
	 */
	public void showPayPicker() {
		new AlertDialog.Builder(context).setTitle("选择支付方式")
				.setSingleChoiceItems(payTypeNames, payChoiceListener.getSelectedIndex(), payChoiceListener)
				.create().show();
	}

	/**
	 * Sends the current range and filters to the summary request. Dates are joined as
	 * year-month-day without zero padding, so month 3 and day 5 become "-3-5".
	 */
	final void loadSummary() {
		String beginDate = beginYear + "-" + beginMonth + "-" + beginDay;
		String endDate = endYear + "-" + endMonth + "-" + endDay;
		SummaryTask summaryTask = new SummaryTask(context, beginDate, endDate);
		summaryTask.setShowProgress(true);
		summaryTask.setUserId(SessionManager.getInstance(context).getUserId());
		// The user picker's choice is sent as the shop id, using the chosen entry's id, or an
		// empty string for "All".
		summaryTask.setShopId(selectedStaffId);
		summaryTask.setShopCode(SessionManager.getInstance(context).getShopId());
		summaryTask.setPayType(selectedPayCode);
		summaryTask.setCallback(new SummaryCallback(this));
		summaryTask.execute();
	}

	/**
	 * Puts the detail fragment into its loading state first, then requests detail rows for the
	 * same range and filters as loadSummary. DetailCallback later fills or clears the fragment.
	 */
	final void loadDetail() {
		detailFragment.showLoading();
		String beginDate = beginYear + "-" + beginMonth + "-" + beginDay;
		String endDate = endYear + "-" + endMonth + "-" + endDay;
		DetailTask task = new DetailTask(context, beginDate, endDate);
		task.setShopId(selectedStaffId);
		task.setShopCode(SessionManager.getInstance(context).getShopId());
		task.setUserId(SessionManager.getInstance(context).getUserId());
		task.setPayType(selectedPayCode);
		task.setCallback(new DetailCallback(this));
		task.execute();
	}

	final void showToast(String message) {
		ToastUtil.show(context, message);
	}

	/**
	 * Runs when the shop list screen opened by ShopClickListener with request 101 returns result
	 * 100. It shows the session shop name again, returns the user choice to "All", and reloads the
	 * shop list and both reports.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 101 && resultCode == 100) {
			shopNameView.setText(SessionManager.getInstance(context)
					.getShopName());
			// reset reads userNames[0], so it relies on an earlier successful shop list response.
			staffChoiceListener.reset();
			
			loadShops();
			loadDetail();
			loadSummary();
		}
	}

	/**
	 * Supplies a zero-size ImageView as every tab's content, because the real views come from
	 * fragments swapped into tabcontent.
	 */
	static class EmptyTabContentFactory implements TabHost.TabContentFactory {
		private Context context;

		public EmptyTabContentFactory(Context context) {
			this.context = context;
		}

		@Override
		public View createTabContent(String arg0) {
			View v = new ImageView(context);
			v.setMinimumWidth(0);
			v.setMinimumHeight(0);
			return v;
		}
	}

	/**
	 * Applies a user-picker choice: index 0 ("All") clears the id, any other index takes the id of
	 * shopInfos[index - 1], and both reports then reload.
	 */
	class StaffChoiceListener implements DialogInterface.OnClickListener {

		private int selectedIndex;

		public StaffChoiceListener(int defaultIndex) {
			selectedIndex = defaultIndex;
		}

		public int getSelectedIndex() {
			return selectedIndex;
		}

		/**
		 * Returns to "All" and relabels without reloading; the caller does the reloads.
		 */
		public void reset() {
			selectedIndex = 0;
			staffView.setText(userNames[selectedIndex]);
			selectedStaffId = "";
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			selectedIndex = which;
			dialog.dismiss();
			staffView.setText(userNames[selectedIndex]);

			// “全部”
			if (selectedIndex > 0) {
				// For example, picking index 2 uses shopInfos.get(1).getId().
				selectedStaffId = shopInfos.get(selectedIndex - 1).getId();
			} else {
				selectedStaffId = "";
			}
			loadDetail();
			loadSummary();
		}
	}

	/**
	 * Applies a payment-type choice the same way: index 0 clears the code, and index i uses
	 * payTypeCodes[i - 1] as a string.
	 */
	class PayChoiceListener implements DialogInterface.OnClickListener {

		private int selectedIndex;

		public PayChoiceListener(int defaultIndex) {
			selectedIndex = defaultIndex;
		}

		public int getSelectedIndex() {
			return selectedIndex;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			selectedIndex = which;
			dialog.dismiss();
			payNameView.setText(payTypeNames[selectedIndex]);

			// “全部”
			if (selectedIndex > 0) {
				// For example, index 1 gives "1004".
				selectedPayCode = payTypeCodes[selectedIndex - 1] + "";
			} else {
				selectedPayCode = "";
			}
			loadDetail();
			loadSummary();
		}
	}
}
