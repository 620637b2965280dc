package com.ec2.yspay.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.chinaums.mpos.activity.ThirdPartyWrapActivity;
import com.chinaums.mpos.activity.UmsMposManager;
import com.chinaums.mpos.activity.acquire.BoxSwipeActivity;
import com.chinaums.mpos.activity.acquire.PrintBillActivity;
import com.chinaums.mpos.callback.MposCallback;
import com.chinaums.mpos.model.TransactionInfo;
import com.chinaums.standin.UmsFrontServer;
import com.newland.standin.Me30Reader;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The SDK's jobs no app screen starts: a caller hands UmsMposManager its callback and opens the SDK's screen. */
public class CardSdkJobsTest extends CardJobs {
	Bundle result;

	/** Opens the SDK's screen with the caller's extras; the result comes back to the caller's callback. */
	void call(Class<?> screen, Intent extras) {
		UmsMposManager.getInstance().setMposCallback(new MposCallback() {
			public void umsTransactionResult(Bundle bundle) {
				result = bundle;
			}
		});
		app.current().startActivity(extras.setClass(app.current(), screen));
		app.settle();
	}

	/** Waits for the result of a job that talks to the reader or the front server. */
	void awaitResult() {
		for (int i = 0; i < 100 && result == null; i++) {
			app.waitFor(100);
		}
	}

	/** The card screen of a swipe job finishes; its result goes back to the wrapper. */
	void swipeJob(int transactionType, String orderId) {
		choose("1", "银行卡");
		bindReader();
		TransactionInfo info = new TransactionInfo();
		info.transactionType = transactionType;
		info.orderId = orderId;
		info.orderType = 1;
		info.supportICCard = true;
		call(ThirdPartyWrapActivity.class, new Intent().putExtra("TransactionInfo", info));
		awaitFinish(last(BoxSwipeActivity.class));
		assertNotNull(front.received.toString(), result);
	}

	@Test
	public void balanceInquiryReturnsTheCardBalance() {
		front.balances.clear();
		front.openingBalance = 4321;
		reader.insert(PAN, "2512");
		reader.type("123456");
		swipeJob(4, null);
		assertEquals(result.toString(), "success", result.getString("resultStatus"));
		assertEquals("4321/" + PAN, result.getString("balance") + "/" + result.getString("cardNo"));
		assertTrue(front.received.toString(), front.received.toString().contains("61000507"));
	}

	@Test
	public void readCardReturnsTheEncryptedTrackOfASwipedOrInsertedCard() throws Exception {
		reader.swipe(PAN, "ZHANG/SAN", "2512", "101");
		swipeJob(2, "R20261211000001");
		assertEquals(result.toString(), "success", result.getString("resultStatus"));
		assertTrue(Me30Reader.track2(result.getString("encTrack2Ex")).startsWith(PAN + "D2512101"));
		result = null;
		reader.insert("6222029876543210", "2612");
		call(ThirdPartyWrapActivity.class, last(ThirdPartyWrapActivity.class).getIntent());
		awaitFinish(last(BoxSwipeActivity.class));
		assertEquals(result.toString(), "6222029876543210", result.getString("PAN"));
	}

	@Test
	public void bookedOrderIsReturnedWithoutPaying() {
		call(ThirdPartyWrapActivity.class, new Intent().putExtra("orderType", "ORDER_ORDER").putExtra("amount", "500").putExtra("merOrderId", "M20261211"));
		awaitResult();
		assertEquals("success", result.getString("resultStatus"));
		UmsFrontServer.Order order = front.orders.get(result.getString("orderId"));
		assertEquals("M20261211/500/0", order.merOrderId + "/" + order.amount + "/" + order.state);
	}

	@Test
	public void preAuthFinishIsSwipedAsASaleAndReportedAsPreAuthFinish() {
		choose("1", "银行卡");
		bindReader();
		reader.swipe(PAN, "ZHANG/SAN", "2512", "101");
		reader.type("123456");
		call(ThirdPartyWrapActivity.class, new Intent().putExtra("orderType", "ORDER_PREAUTH_FIN").putExtra("amount", "800").putExtra("merOrderId", "M20261212"));
		swipeThrough();
		sign(null);
		assertEquals(result.toString(), "success", result.getString("preAuthFinStatus"));
		UmsFrontServer.Order order = front.orders.get(result.getString("orderId"));
		assertEquals("M20261212/800/1", order.merOrderId + "/" + order.amount + "/" + order.state);
	}

	@Test
	public void deviceIdNeedsAnActivatedReader() {
		call(ThirdPartyWrapActivity.class, new Intent().putExtra("action", "deviceId"));
		ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag("button_cancel").performClick();
		assertEquals("cancel", result.getString("resultStatus"));
		app.settle();
		choose("1", "银行卡");
		bindReader();
		result = null;
		call(ThirdPartyWrapActivity.class, new Intent().putExtra("action", "deviceId"));
		awaitResult();
		assertEquals("success", result.getString("resultStatus"));
		assertEquals(Me30Reader.CSN, result.getString("deviceId"));
	}

	@Test
	public void ticketIsPrintedOnTheReader() {
		choose("1", "银行卡");
		bindReader();
		Bundle args = new Bundle();
		args.putString("message", "会员卡充值\n金额:20.00");
		call(PrintBillActivity.class, new Intent().putExtra("extra_args", args));
		awaitResult();
		assertTrue(reader.printed.toString(), reader.printed.toString().contains("金额:20.00"));
		assertEquals("success", result.getString("resultStatus"));
	}
}
