package com.ec2.yspay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import android.app.AlertDialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import com.ec2.yspay.AppDriver;
import com.ec2.yspay.common.AppConfig;
import com.ec2.yspay.common.MyApplication;
import com.ec2.yspay.data.request.Request;
import com.ec2.yspay.model.OrderInfo;
import com.ec2.yspay.request.ApiClient;
import com.ec2.yspay.request.RequestTask;
import com.ec2.yspay.server.YSPayServer;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
	@Before
	public void server() {
		AppConfig.serverUrl = YSPayServer.start();
		YSPayServer.reset();
	}

	static AppDriver login(String phone, String password) {
		return AppDriver.start(LoginActivity.class).type("et_userName", phone).type("et_userPwd", password).click("login");
	}

	private static String text(AppDriver app, String id) {
		return ((TextView) app.view(id)).getText().toString();
	}

	@Test
	public void logInGreetsThenShowsMainWithTodaysTotals() {
		AppDriver app = login("13800000000", "123456");
		assertEquals(LoginSuc.class, app.current().getClass());
		assertTrue(app.screen(), app.screen().contains("演示商贸有限公司欢迎您！"));
		String saved = app.current().getSharedPreferences("user", 0).getString("password", "");
		assertFalse(saved, saved.isEmpty() || saved.contains("123456")); // kept, but not as it was typed
		app.waitFor(700);
		assertEquals(MainActivity.class, app.current().getClass());
		new RequestTask(app.current(), 1004, new OrderInfo("12.50"), "").execute();
		new RequestTask(app.current(), 1004, new OrderInfo("7.50"), "").execute();
		app.settle();
		app.swipe("main_drawer_layout", 600);
		assertEquals("20.00", text(app, "tv_total_money"));
		assertEquals("2", text(app, "tv_total_count"));
	}

	@Test
	public void wrongPasswordShowsRemainingTriesThenLocks() {
		AppDriver app = login("13800000000", "000000");
		assertTrue(app.screen(), app.screen().contains("您还可以尝试4次"));
		app.dialogButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals("", text(app, "et_userPwd"));
		for (int i = 0; i < 4; i++) {
			app.type("et_userPwd", "000000").click("login");
		}
		assertTrue(app.screen(), app.screen().contains("账号已锁定"));
		app.dialogButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals(ValidCodeActivity.class, app.current().getClass());
	}

	@Test
	public void emptyPhoneIsRefused() {
		AppDriver app = AppDriver.start(LoginActivity.class).click("login");
		assertEquals("请输入手机号", app.latestToast());
		assertEquals(LoginActivity.class, app.current().getClass());
	}

	@Test
	public void logOutReturnsToLogin() {
		AppDriver app = login("13800000000", "123456").waitFor(700);
		app.click("rl_exit");
		assertTrue(app.screen().contains("确定退出登陆?"));
		String session = MyApplication.instance.token;
		List<Runnable> later = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(later::add);
		app.click("positiveButton");
		assertEquals(LoginActivity.class, app.current().getClass());
		assertFalse(MyApplication.userInfo.isValid());
		// the logout request goes out after the screen has moved on, and still ends its session
		later.forEach(Runnable::run);
		app.settle();
		MyApplication.instance.token = session;
		assertTrue(new ApiClient().setRequest(new Request("/app/account/queryAccount")).execute().getValue().contains("登录超时"));
	}

	@Test
	public void expiredSessionIsDropped() {
		AppDriver app = login("13800000000", "123456").waitFor(700);
		YSPayServer.reset();
		((MainActivity) app.current()).loadHomeData();
		app.settle();
		assertNull(MyApplication.instance.token);
	}
}
