package com.ec2.yspay.report;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ec2.yspay.AppDriver;
import com.ec2.yspay.R;
import com.ec2.yspay.ReportMainActivity;
import com.ec2.yspay.SettleAccountsActivity;
import com.ec2.yspay.model.ReportItem;
import com.ec2.yspay.order.Sales;
import com.ec2.yspay.server.YSPayServer;
import com.ec2.yspay.store.StoreJobsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Calendar;
import java.util.List;

/** Reports and settlement: sums of a cash and an Alipay payment per channel, by day, month, year, range and staff. */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {
	private AppDriver app;

	@Before
	public void setUp() {
		app = Sales.logIn();
		Sales.pay(app, "25.5", "现金");
		Sales.pay(app, "12", "支付宝");
	}

	/** The per-channel panel of a report: "name amount count" of each channel with payments. */
	private static String channels(ReportRightFragment panel) {
		StringBuilder sb = new StringBuilder();
		for (ReportItem item : (List<ReportItem>) ReflectionHelpers.getField(panel, "items"))
			if (!"0".equals(item.getCount()))
				sb.append(item.getName()).append(' ').append(item.getAmount()).append(' ').append(item.getCount()).append(';');
		return sb.toString();
	}

	/** Chooses a report type from the title's right button menu (日 月 年 按员工查看 自定义). */
	private void type(int position) {
		app.click("ivTitleRight");
		PopupWindow popup = ReflectionHelpers.getField(app.current(), "typePopup");
		ListView list = (ListView) popup.getContentView().findViewById(R.id.lv_report);
		list.performItemClick(null, position, 0);
		app.settle();
	}

	private Object shown() {
		return ((FragmentActivity) app.current()).getSupportFragmentManager().findFragmentById(R.id.main_content_frame);
	}

	@Test
	public void dayMonthYearAndRangeReportsSumThePayments() {
		app.click("rl_left_baobiao");
		assertEquals(ReportMainActivity.class, app.current().getClass());
		String screen = app.screen();
		assertTrue(screen, screen.contains("37.50") && screen.contains("2"));
		DayReportFragment day = (DayReportFragment) shown();
		assertEquals("现金 25.50 1;支付宝 12.00 1;", channels(day.detailFragment));
		type(1);
		MonthReportFragment month = (MonthReportFragment) shown();
		assertTrue(app.screen().contains("37.50"));
		assertEquals("现金 25.50 1;支付宝 12.00 1;", channels(month.detailFragment));
		type(2);
		YearReportFragment year = (YearReportFragment) shown();
		assertTrue(app.screen().contains("37.50"));
		assertEquals("现金 25.50 1;支付宝 12.00 1;", channels(year.detailFragment));
		type(4);
		UserDefinedReportFragment range = (UserDefinedReportFragment) shown();
		assertTrue(app.screen(), app.screen().contains("37.50"));
		assertEquals("现金 25.50 1;支付宝 12.00 1;", channels(range.detailFragment));
	}

	@Test
	public void paymentsOnTwoDaysAreSplitByDayAndSummedOverTheRange() {
		YSPayServer.shiftOrders(1); // setUp's payments were made yesterday
		Sales.pay(app, "10", "现金");
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		boolean sameMonth = yesterday.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH);
		app.click("rl_left_baobiao");
		assertEquals("现金 10.00 1;", channels(((DayReportFragment) shown()).detailFragment));
		type(1);
		assertEquals(sameMonth ? "现金 35.50 2;支付宝 12.00 1;" : "现金 10.00 1;", channels(((MonthReportFragment) shown()).detailFragment));
		type(4);
		UserDefinedReportFragment range = (UserDefinedReportFragment) shown();
		// the begin-date picker hands back yesterday
		new BeginDateSetListener(range).onDateTimeSet(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DATE));
		app.settle();
		assertEquals("现金 35.50 2;支付宝 12.00 1;", channels(range.detailFragment));
	}

	@Test
	public void chosenStoreReportsOnlyItsSums() {
		app.click("rl_left_baobiao").click("rl_shop");
		StoreJobsTest.pickStore(app, "越秀店"); // the payments were taken at 天河店
		String screen = app.screen();
		assertTrue(screen, screen.contains("越秀店") && !screen.contains("37.50"));
		assertEquals("", channels(((DayReportFragment) shown()).detailFragment));
		type(2);
		assertTrue(app.screen().contains("越秀店"));
		assertEquals("", channels(((YearReportFragment) shown()).detailFragment));
		type(4);
		assertTrue(app.screen().contains("越秀店"));
		assertEquals("", channels(((UserDefinedReportFragment) shown()).detailFragment));
		assertArrayEquals(new String[] { "全部", "王强" }, ((UserDefinedReportFragment) shown()).userNames); // its staff picker
		app.back(); // leaving the reports forgets the choice
	}

	@Test
	public void staffReportShowsTheChosenStaffsSums() {
		app.click("rl_left_baobiao");
		type(3);
		ReportHost staff = (ReportHost) shown();
		String screen = app.screen();
		assertTrue(screen, screen.contains("张明") && screen.contains("37.50") && screen.contains("25.50元") && screen.contains("12.00元")); // 明细
		assertEquals("现金 25.50 1;支付宝 12.00 1;", channels(staff.rightFragment));
		screen = app.click("rl_tab_right").screen(); // 报表
		assertTrue(screen, screen.contains("现金 | 1笔") && screen.contains("支付宝 | 1笔") && !screen.contains("25.50元"));
	}

	@Test
	public void settlementShowsTheDaysSumsPerChannel() {
		app.click("rl_left_shouru");
		assertEquals(SettleAccountsActivity.class, app.current().getClass());
		String screen = app.screen();
		assertTrue(screen, screen.contains("37.50") && screen.contains("张明"));
	}
}
