package com.ec2.yspay.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.mpos.activity.acquire.BoxSwipeActivity;
import com.chinaums.mpos.activity.management.DeviceManagerActivity;
import com.chinaums.standin.UmsFrontServer;
import com.ec2.yspay.activity.MainActivity;
import com.ec2.yspay.activity.PaySuccessActivity;
import com.ec2.yspay.order.Sales;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Pay by bank card from the pay-type popup: bind the reader, order, swipe or insert, PIN, result in the app. */
public class CardPayTest extends CardJobs {

	@Test
	public void icCardPaymentShowsSuccessAndCountsInTotals() {
		choose("25", "银行卡");
		assertEquals(DeviceManagerActivity.class, app.current().getClass());
		bindReader();
		assertEquals(MainActivity.class, app.current().getClass());
		reader.insert(PAN, "2512");
		reader.type("123456");
		choose("25", "银行卡"); // keyed again: the home keypad starts afresh on return
		swipeThrough();
		sign("13912345678");
		String screen = app.screen();
		assertEquals(screen, PaySuccessActivity.class, app.current().getClass());
		assertTrue(screen, screen.contains("￥25.00"));
		UmsFrontServer.Order sale = front.orders.values().iterator().next();
		assertEquals("1", sale.state);
		assertEquals("13912345678", sale.phoneNumber);
		assertTrue(sale.signData.length() > 100);
		app.back();
		ReflectionHelpers.callInstanceMethod(app.current(), "loadHomeData"); // as the drawer opening does
		app.settle();
		assertEquals("25.00", ((TextView) app.view("tv_total_money")).getText().toString());
	}

	@Test
	public void declinedCardEndsInFailureMessage() {
		front.openingBalance = 100;
		reader.swipe(PAN, "ZHANG/SAN", "2512", "101");
		reader.type("123456");
		cardPay("25");
		assertEquals(MainActivity.class, app.current().getClass());
		assertEquals("支付失败余额不足", app.latestToast());
		ReflectionHelpers.callInstanceMethod(app.current(), "loadHomeData");
		app.settle();
		assertEquals("0.00", ((TextView) app.view("tv_total_money")).getText().toString());
	}

	@Test
	public void cancelledPinEndsInFailureMessage() {
		reader.swipe(PAN, "ZHANG/SAN", "2512", "101");
		reader.pressCancel();
		cardPay("25");
		assertEquals(MainActivity.class, app.current().getClass());
		assertEquals("支付失败用户取消交易", app.latestToast());
		assertEquals("0", front.orders.values().iterator().next().state);
		Sales.more(app, 3); // the order waits for payment: its detail opens
		((ListView) app.view("content_view")).performItemClick(null, 0, 0);
		app.settle();
		assertTrue(app.screen(), app.screen().contains("￥25.00"));
	}

	@Test
	public void cancelledPinOnIcCardEndsInFailureMessage() {
		reader.insert(PAN, "2512");
		reader.pressCancel();
		cardPay("23.50");
		assertEquals(MainActivity.class, app.current().getClass());
		assertEquals("支付失败用户取消交易", app.latestToast());
	}

	@Test
	public void timedOutPinOnIcCardEndsInFailureMessage() throws Exception {
		reader.insert(PAN, "2912");
		choose("19", "银行卡");
		bindReader();
		choose("19", "银行卡");
		confirm();
		for (int i = 0; i < 100 && !reader.lcd.contains("请输入密码"); i++) { // the reader asks for the PIN
			app.waitFor(100);
		}
		assertTrue(reader.lcd, reader.lcd.contains("请输入密码"));
		reader.waitSeconds(61); // no PIN is typed: the reader's PIN entry times out
		awaitFinish(last(BoxSwipeActivity.class));
		assertEquals(MainActivity.class, app.current().getClass());
		assertEquals("支付失败用户取消交易", app.latestToast()); // nothing was charged, so nothing is reversed
		assertEquals("0", front.orders.values().iterator().next().state);
	}
}
