package com.ec2.yspay.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import com.ec2.yspay.AppDriver;
import com.ec2.yspay.LimitMoneyActivity;
import com.ec2.yspay.OrderQueryActivity;
import com.ec2.yspay.OrderQueryDetailActivity;
import com.ec2.yspay.OrderQuerySearchActivity;
import com.ec2.yspay.activity.RefundDetailActivity;
import com.ec2.yspay.activity.RefundPaytypeActivity;
import com.ec2.yspay.activity.RefundSuccessActivity;
import com.ec2.yspay.activity.RefundTradingNumberActivity;
import com.ec2.yspay.data.entity.OrderItem;
import com.ec2.yspay.widget.PullToRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Orders and refunds: the "more" menu, order list, search, detail, refund with the manager password. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest {
	private AppDriver app;

	@Before
	public void setUp() {
		app = Sales.logIn();
	}

	private String orderNo(int position) {
		List<OrderItem> orders = ReflectionHelpers.getField(app.current(), "orders");
		return orders.get(position).getOrderNo();
	}

	@Test
	public void orderListPagesRefreshesAndShowsDetail() {
		for (int i = 1; i <= 11; i++)
			Sales.pay(app, String.valueOf(i), "现金");
		Sales.more(app, 3);
		OrderQueryActivity query = (OrderQueryActivity) app.current();
		ListView list = (ListView) app.view("content_view");
		assertEquals(10, list.getAdapter().getCount());
		PullToRefreshLayout refresh = (PullToRefreshLayout) app.view("refresh_view");
		query.onLoadMore(refresh);
		app.settle();
		assertEquals(11, list.getAdapter().getCount());
		query.onRefresh(refresh);
		app.settle();
		assertEquals(10, list.getAdapter().getCount());
		String no = orderNo(0);
		list.performItemClick(null, 0, 0);
		app.settle();
		assertEquals(OrderQueryDetailActivity.class, app.current().getClass());
		String screen = app.screen();
		assertTrue(screen, screen.contains("￥11.00") && screen.contains("现金") && screen.contains(no) && screen.contains("已付款"));
	}

	@Test
	public void searchFindsAnOrderByItsNumberOrPayTypeAndRefreshKeepsTheSearch() {
		Sales.pay(app, "5", "现金");
		Sales.pay(app, "7", "现金");
		Sales.pay(app, "3", "支付宝");
		Sales.more(app, 3);
		String no = orderNo(2);
		app.click("searchkey_edittext");
		OrderQuerySearchActivity search = (OrderQuerySearchActivity) app.current();
		app.type("searchkey_edittext", no).click("search_view");
		ListView list = (ListView) app.view("content_view");
		assertEquals(1, list.getAdapter().getCount());
		search.onRefresh((PullToRefreshLayout) app.view("refresh_view"));
		app.settle();
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		app.settle();
		String screen = app.screen();
		assertTrue(screen, screen.contains("￥5.00") && screen.contains(no));
		app.back();
		search.onLoadMore((PullToRefreshLayout) app.view("refresh_view")); // a new search after it starts at the first page
		app.settle();
		AutoCompleteTextView edit = (AutoCompleteTextView) app.view("searchkey_edittext");
		edit.setText("支付宝"); // the suggestion picked
		edit.getOnItemClickListener().onItemClick(null, null, 0, 0);
		app.click("search_view");
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("3.00", ((OrderItem) list.getAdapter().getItem(0)).getAmount());
	}

	@Test
	public void refundNeedsTheManagerPasswordAndMarksTheOrderRefunded() {
		Sales.pay(app, "9", "现金");
		Sales.more(app, 3);
		String no = orderNo(0);
		app.back();
		Sales.more(app, 1);
		assertEquals(RefundTradingNumberActivity.class, app.current().getClass());
		app.type("et_orderid", no).click("btn_done");
		assertEquals(RefundDetailActivity.class, app.current().getClass());
		assertTrue(app.screen().contains("￥9.00"));
		app.click("btn_refund").type("message", "000000").click("positiveButton");
		assertEquals("密码错误", app.latestToast());
		app.click("btn_refund").type("message", "123456").click("positiveButton");
		assertEquals(RefundSuccessActivity.class, app.current().getClass());
		assertTrue(app.screen().contains("退款成功"));
		Sales.more(app, 3);
		((ListView) app.view("content_view")).performItemClick(null, 0, 0);
		app.settle();
		assertTrue(app.screen().contains("已退款"));
	}

	@Test
	public void refundByPayTypeAsksTheManagerPassword() {
		Sales.open(app, RefundPaytypeActivity.class);
		app.click("llbtn_refund_other");
		app.type("et_pwd", "654321").click("btn_sure");
		assertEquals("密码错误", app.latestToast());
		app.type("et_pwd", "123456").click("btn_sure");
		assertEquals(RefundTradingNumberActivity.class, app.current().getClass());
	}

	@Test
	public void quotaScreenListsTheLimitsPerPayType() {
		Sales.open(app, LimitMoneyActivity.class);
		String screen = app.screen();
		assertTrue(screen, screen.contains("￥50000") && screen.contains("/￥1000000") && screen.contains("￥20000") && screen.contains("￥100000"));
	}
}
