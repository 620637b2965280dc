/*
 * Hosts five report fragments (daily, monthly, yearly, by staff and custom) in one content frame,
 * starting with the daily one. The title bar's right button opens a popup list that swaps between
 * them. Creation first checks the login state; if that fails, it sends the user to the login
 * screen and finishes. On each resume it makes sure the shared SessionManager has a shop list,
 * which the activity clears again in onDestroy.
 */
package com.ec2.yspay;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.ec2.yspay.activity.LoginActivity;
import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.common.MyApplication;
import com.ec2.yspay.common.SessionManager;
import com.ec2.yspay.common.ToastUtil;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.data.entity.ShopItem;
import com.ec2.yspay.request.ShopQueryTask;
import com.ec2.yspay.response.ShopListResponse;
import com.ec2.yspay.report.DayReportFragment;
import com.ec2.yspay.report.MonthReportFragment;
import com.ec2.yspay.report.ReportHost;
import com.ec2.yspay.report.UserDefinedReportFragment;
import com.ec2.yspay.report.YearReportFragment;
import com.ec2.yspay.widget.MyTitle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报表主页面
 */
public class ReportMainActivity extends FragmentActivity {

	// 显示内容相关
	private FragmentManager fragmentManager = this.getSupportFragmentManager();
	/**
	 * Each fragment is created once with the activity and reused, so switching back to a report
	 * shows the same instance rather than a new one.
	 */
	private DayReportFragment dailyFragment = new DayReportFragment(); // 日报表
	private MonthReportFragment monthlyFragment = new MonthReportFragment(); // 月报表
	private YearReportFragment yearlyFragment = new YearReportFragment(); // 年报表
	private ReportHost detailFragment = new ReportHost(); // 按员工查看
	private UserDefinedReportFragment customFragment = new UserDefinedReportFragment(); // 自定义

	/**
	 * Index of the fragment now in the frame; 0 matches the daily report placed there in onCreate.
	 */
	private int currentTab = 0; // 当前显示的页面
	MyTitle titleBar;
	private Context context;
	SessionManager reportDataManager = SessionManager.getInstance(context);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_main);
		// Must be set before checkLoginState, which uses context for the toast and to start the
		// login screen.
		context = this;
		// 验证用户
		if (!checkLoginState()) {
			finish();
		} else {
			MyApplication.addActivity(this);
			
			titleBar = (MyTitle)findViewById(R.id.rl_top);
			titleBar.setLeftButtonListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					finish();
					
				}
				
			});
			titleBar.setOnRightClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showTypeMenu(v);
				}
			});
			
			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			// 默认首屏显示日报表
			fragmentTransaction.replace(R.id.main_content_frame, dailyFragment);
			fragmentTransaction.commitAllowingStateLoss();

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is filled only while empty, so returning here does not refetch it. Role 1 users
		// get it from the server; anyone else gets a one-item list built from their own shop name
		// and code.
		if (reportDataManager.isShopListEmpty()) {
			if (MyApplication.userInfo.role==1) {
				requestReport();
			}else{
				ArrayList<ShopItem> shopList = new ArrayList<ShopItem>();
				ShopItem shopItem = new ShopItem(MyApplication.userInfo.shopName, MyApplication.userInfo.shopCode);
				shopList.add(shopItem);
				reportDataManager.setShopList(shopList);
			}
		}
	}

	/**
	 * Ids follow the popup's item order from buildReportTypes: 0 daily, 1 monthly, 2 yearly, 3 by
	 * staff, and any other value the custom report. The title is set every time, but the fragment
	 * is replaced only when the id differs from currentTab; with daily shown, switchTab(0) just
	 * resets the title.
	 */
	private void switchTab(int id) {
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		Fragment fragment = null;
		if (id == 0) {
			fragment = dailyFragment;

			titleBar.setTitleText("日报表");

		} else if (id == 1) {
			fragment = monthlyFragment;

			titleBar.setTitleText("月报表");

		} else if (id == 2) {
			fragment = yearlyFragment;

			titleBar.setTitleText("年报表");

		} else if (id == 3) {
			fragment = detailFragment;

			titleBar.setTitleText("按员工查看");

		} else {
			fragment = customFragment;

			titleBar.setTitleText("自定义报表");

		}
		if (currentTab != id) {
			currentTab = id;
			fragmentTransaction.replace(R.id.main_content_frame, fragment);
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	PopupWindow typePopup;

	private void showTypeMenu(View view) {
		WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// The popup and its list are built on first use and kept in typePopup, so later taps only
		// show it again.
		if (typePopup == null) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View pop = inflater.inflate(R.layout.layout_report_type, null);

			ListView lv_report = (ListView) pop.findViewById(R.id.lv_report);
			List<Map<String, Object>> typeList = buildReportTypes();
			SimpleAdapter typeAdapter = new SimpleAdapter(this, typeList,
					R.layout.item_listview_report_type,
					new String[] { "CONTENT" }, new int[] { R.id.tv_name });
			lv_report.setAdapter(typeAdapter);
			AppUtils.setListViewHeight(lv_report);
			lv_report.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					typePopup.dismiss();
					switchTab(position);
				}

			});
			typePopup = new PopupWindow(pop,
					manager.getDefaultDisplay().getWidth() / 2,
					LayoutParams.WRAP_CONTENT);
		}

		typePopup.setFocusable(true);
		typePopup.setOutsideTouchable(true);
		// A background drawable is set so that, together with setOutsideTouchable, a touch outside
		// the popup dismisses it.
		typePopup.setBackgroundDrawable(new BitmapDrawable());
		// Offset from the anchor's left edge by half the display width; on a 1080-pixel-wide
		// screen that is 540, the same as the popup's own width.
		int xPos = manager.getDefaultDisplay().getWidth() / 2;
		Log.i("coder", "xPos:" + xPos);

		// 显示在控件的右下方
		typePopup.showAsDropDown(view, xPos, 0);
	}

	/**
	 * Entry order defines the positions switchTab receives, so reordering here changes which
	 * fragment each row opens.
	 */
	private List<Map<String, Object>> buildReportTypes() {

		List<Map<String, Object>> typeList = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("CONTENT", "日报表");
		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("CONTENT", "月报表");
		Map<String, Object> map2 = new HashMap<String, Object>();
		map2.put("CONTENT", "年报表");
		Map<String, Object> map3 = new HashMap<String, Object>();
		map3.put("CONTENT", "按员工查看");
		Map<String, Object> map4 = new HashMap<String, Object>();
		map4.put("CONTENT", "自定义报表");
		typeList.add(map);
		typeList.add(map1);
		typeList.add(map2);
		typeList.add(map3);
		typeList.add(map4);
		return typeList;
	}

	// 验证用户是否登陆,如果没有登陆,则转到登陆页面
	public boolean checkLoginState() {
		// Reuses this activity's own intent, retargeted at LoginActivity with this class under the
		// "activity" extra, and returns false so onCreate finishes.
		boolean flag = true;
		if (!MyApplication.userInfo.isLogin()) {
			Intent intent = getIntent();
			ToastUtil.showShort(context, "用户信息已失效，请重新登录！");
			intent.setClass(context, LoginActivity.class);
			intent.putExtra("activity", getClass());
			context.startActivity(intent);
			flag = false;
		}
		return flag;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		reportDataManager.clear();
	}

	private void requestReport() {

		// Runs without a loading indicator. A successful reply replaces the shared shop list,
		// while a failure leaves it empty, so the next resume tries again.
		ShopQueryTask shopQueryTask = new ShopQueryTask(context);
		shopQueryTask.setShowLoading(false);
		shopQueryTask.setCallback(new ResponseCallback() {

			@Override
			public void onSuccess(Object obj) {
				ShopListResponse response = (ShopListResponse) obj;
				List<ShopItem> shopList  = response.getItems();
				reportDataManager.setShopList(shopList);
			}

			@Override
			public void onFailure(Object obj) {

			}
		});
		shopQueryTask.execute();
	}
}
