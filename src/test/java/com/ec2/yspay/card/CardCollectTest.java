package com.ec2.yspay.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ec2.yspay.CashCollectListActivity;
import com.ec2.yspay.activity.CashCollectActivity;
import com.ec2.yspay.activity.MainActivity;
import com.ec2.yspay.activity.PayCashSuccessActivity;

import org.junit.Test;

/** Card cash collection: 现金归集 → confirm → 银行卡 → swipe, PIN → "现金归集成功！". */
public class CardCollectTest extends CardJobs {

	@Test
	public void cashIsCollectedByCard() {
		choose("1", "银行卡");
		bindReader();
		app.click("btn_clear");
		choose("30", "现金");
		keys("50");
		app.click("btn_cal");
		assertEquals(PayCashSuccessActivity.class, app.current().getClass());
		app.back();
		assertEquals(MainActivity.class, app.current().getClass());
		app.current().startActivity(new Intent(app.current(), CashCollectListActivity.class));
		app.settle();
		app.click("btn_sure").click("positiveButton");
		assertEquals(CashCollectActivity.class, app.current().getClass());
		CashCollectActivity collect = (CashCollectActivity) app.current();
		reader.swipe(PAN, "ZHANG/SAN", "2512", "101");
		reader.type("123456");
		app.click("btn_collection_card");
		swipeThrough();
		sign(null);
		assertEquals("现金归集成功！", app.latestToast());
		assertTrue(collect.isFinishing());
		assertEquals("1", front.orders.values().iterator().next().state);
		assertEquals("3000", front.orders.values().iterator().next().amount);
		app.current().startActivity(new Intent(app.current(), CashCollectListActivity.class));
		app.settle();
		String screen = app.screen();
		assertTrue(screen, screen.contains("已归集：30元") && screen.contains("未归集：0元"));
	}
}
