package com.ec2.yspay.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.chinaums.standin.UmsFrontServer;
import com.ec2.yspay.activity.PaySuccessActivity;
import com.ec2.yspay.test.lhx.TestUnionPayActivity;

import org.junit.Test;

/** Electronic voucher: after a card sale the signed voucher is printed on the reader; the developer screen's UnionPay test. */
public class CardVoucherTest extends CardJobs {

	@Test
	public void signedVoucherIsPrintedOnTheReader() {
		reader.swipe(PAN, "ZHANG/SAN", "2512", "101");
		reader.type("123456");
		cardPay("12.5");
		signature();
		tap("btn_sign_print");
		for (int i = 0; i < 100 && !reader.printed.toString().contains("金额"); i++) {
			app.waitFor(100);
		}
		String printed = reader.printed.toString();
		assertTrue(printed, printed.contains("凭证号:000002") && printed.contains("金额:12.50"));
		tap("btn_sign_unsend");
		assertEquals(PaySuccessActivity.class, app.current().getClass());
		assertTrue(front.orders.values().iterator().next().signData.length() > 100);
	}

	@Test
	public void developerUnionPayTestPaysOneFen() {
		choose("1", "银行卡");
		bindReader();
		app.current().startActivity(new Intent(app.current(), TestUnionPayActivity.class));
		app.settle();
		reader.swipe(PAN, "ZHANG/SAN", "2512", "101");
		reader.type("123456");
		app.click("btn_test_pay");
		swipeThrough();
		sign(null);
		assertEquals(TestUnionPayActivity.class, app.current().getClass());
		UmsFrontServer.Order order = front.orders.values().iterator().next();
		assertEquals("1/1", order.amount + "/" + order.state);
	}
}
