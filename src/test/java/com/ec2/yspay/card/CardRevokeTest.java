package com.ec2.yspay.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.PopupWindow;

import com.chinaums.mpos.activity.acquire.BoxSwipeActivity;
import com.ec2.yspay.R;
import com.ec2.yspay.activity.PaySuccessActivity;
import com.ec2.yspay.activity.RefundDetailActivity;
import com.ec2.yspay.activity.RefundSuccessActivity;
import com.ec2.yspay.activity.RefundTradingNumberActivity;
import com.ec2.yspay.order.Sales;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** Revoke a bank-card sale: 银行卡撤销 → order → manager password → swipe the card again → refund success screen. */
public class CardRevokeTest extends CardJobs {

	private void openRevoke(String orderNo) {
		app.back();
		app.click("ivTitleTextRight");
		PopupWindow popup = ReflectionHelpers.getField(app.current(), "popupWindow");
		((ListView) popup.getContentView().findViewById(R.id.menulist)).performItemClick(null, 0, 0);
		app.settle();
		assertEquals(RefundTradingNumberActivity.class, app.current().getClass());
		app.type("et_orderid", orderNo).click("btn_done");
		assertEquals(RefundDetailActivity.class, app.current().getClass());
		app.click("btn_refund").type("message", "123456").click("positiveButton");
	}

	@Test
	public void revokedCardSaleShowsRefundSuccess() {
		reader.insert(PAN, "2512");
		reader.type("123456");
		cardPay("36");
		sign(null);
		String orderNo = last(PaySuccessActivity.class).getIntent().getStringExtra("orderId");
		reader.insert(PAN, "2512");
		reader.type("123456");
		openRevoke(orderNo);
		awaitFinish(last(BoxSwipeActivity.class));
		sign(null);
		String screen = app.screen();
		assertEquals(screen, RefundSuccessActivity.class, app.current().getClass());
		assertEquals("2", front.orders.values().iterator().next().state);
		assertTrue(screen, screen.contains("36.00"));
		Sales.more(app, 3);
		((ListView) app.view("content_view")).performItemClick(null, 0, 0);
		app.settle();
		screen = app.screen();
		assertTrue(screen, screen.contains(orderNo) && screen.contains("银行卡") && screen.contains("已退款"));
	}

	@Test
	public void revokeWithAnotherCardIsRefused() {
		reader.insert(PAN, "2512");
		reader.type("123456");
		cardPay("36");
		sign(null);
		String orderNo = last(PaySuccessActivity.class).getIntent().getStringExtra("orderId");
		reader.swipe("6222020000000000001", "LI/SI", "2612", "101");
		reader.type("123456");
		openRevoke(orderNo);
		awaitFinish(last(BoxSwipeActivity.class));
		assertEquals(RefundDetailActivity.class, app.current().getClass());
		assertEquals("撤销须使用原交易卡", app.latestToast());
		assertEquals("1", front.orders.values().iterator().next().state);
	}
}
