package com.ec2.yspay.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import android.app.Activity;
import android.app.AlertDialog;

import com.alipay.sdk.app.PayTask;
import com.chinatelecom.bestpayplugin.PaymentActivity;
import com.ec2.yspay.AppDriver;
import com.ec2.yspay.CashCollectListActivity;
import com.ec2.yspay.activity.CollectAliActivity;
import com.ec2.yspay.host.StandIns;
import com.ec2.yspay.order.Sales;
import com.ec2.yspay.server.YSPayServer;
import com.galtaria.standin.PluginUpdateServer;
import com.galtaria.update.ApkUpdater;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** Cash collection: the month's cash list, then collecting it through Alipay, WeChat and BestPay. */
@RunWith(RobolectricTestRunner.class)
public class CashJobsTest {
	private AppDriver app;

	@Before
	public void setUp() {
		app = Sales.logIn();
		Sales.pay(app, "30.3", "现金");
		Sales.pay(app, "20.3", "现金");
		app.click("rl_left_shouru"); // 清分结算 settles the day's sales; their cash is still to be collected
		Sales.open(app, CashCollectListActivity.class);
	}

	/** 现金归集 → confirm → the channel's button on the collection screen. */
	private Activity collect(String button) {
		app.click("btn_sure").click("positiveButton").click(button);
		return app.current();
	}

	@Test
	public void listShowsTheMonthsCashAndAlipayCollectsIt() {
		String screen = app.screen();
		assertTrue(screen, screen.contains("未归集：51元") && screen.contains("已归集：0元"));
		Activity ali = collect("btn_collection_ali");
		assertEquals(CollectAliActivity.class, ali.getClass());
		assertTrue(app.screen().contains("￥50.60"));
		app.click("btn_sure").waitFor(300);
		assertEquals("支付失败", app.latestToast());
		PayTask.payNext();
		app.click("btn_sure").waitFor(300);
		assertEquals("支付成功", app.latestToast());
		assertEquals(CashCollectListActivity.class, app.current().getClass());
		screen = app.screen();
		assertTrue(screen, screen.contains("已归集：51元") && screen.contains("未归集：0元"));
		app.click("btn_sure");
		assertEquals("当前无归集订单！", app.latestToast());
	}

	@Test
	public void theDateAreaListsAnotherMonth() {
		app.click("ll_date").date(2025, 3, 1).dialogButton(AlertDialog.BUTTON_POSITIVE);
		String screen = app.screen();
		assertTrue(screen, screen.contains("2025年 3") && !screen.contains("未归集：51元"));
	}

	@Test
	public void weChatCollectionEndsWithWhatWeChatPaid() {
		StandIns.install("com.tencent.mm", "6.3");
		Activity wx = collect("btn_collection_wchat");
		app.click("btn_sure");
		assertEquals("支付未完成", app.latestToast());
		assertTrue(YSPayServer.platformPays((String) ReflectionHelpers.getField(wx, "orderId")));
		app.click("btn_sure");
		assertEquals("现金归集成功！", app.latestToast());
		assertTrue(app.screen().contains("未归集：0元"));
	}

	@Test
	public void bestPayCollectionGoesThroughThePlugin() throws Exception {
		ApkUpdater.serverUrl = PluginUpdateServer.start();
		ApkUpdater.pluginDir = Files.createTempDirectory("bestpayplugin").toString();
		collect("btn_collection_best"); // no plugin yet: the launcher offers it, downloads it and hands it to the installer
		app.waitFor(1500);
		assertTrue(app.screen(), app.screen().contains("发现新版本，是否要更新？"));
		app.dialogButton(AlertDialog.BUTTON_POSITIVE).waitFor(500);
		assertEquals("1.0.0", RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo("com.chinatelecom.bestpayplugin", 0).versionName);
		app.back();
		for (boolean pay : new boolean[] { false, true }) {
			if (pay)
				PaymentActivity.payNext();
			collect("btn_collection_best");
			app.waitFor(1500);
			assertEquals(pay ? "现金归集成功！" : "支付失败", app.latestToast());
			if (!pay)
				app.back();
		}
		assertTrue(app.screen().contains("未归集：0元"));
	}
}
