package com.ec2.yspay.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.ec2.yspay.AppDriver;
import com.ec2.yspay.activity.LoginActivity;
import com.ec2.yspay.activity.MainActivity;
import com.ec2.yspay.activity.RegistNextActivity;
import com.ec2.yspay.activity.RegisterSuc;
import com.ec2.yspay.activity.ResetPasswordActivity;
import com.ec2.yspay.activity.ValidCodeActivity;
import com.ec2.yspay.common.AppConfig;
import com.ec2.yspay.common.MyApplication;
import com.ec2.yspay.server.YSPayServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Register, forgot password, unlock, change password: from the login screen and the profile. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	@Before
	public void server() {
		AppConfig.serverUrl = YSPayServer.start();
		YSPayServer.reset();
	}

	public static AppDriver login(String phone, String password) {
		AppDriver d = AppDriver.start(LoginActivity.class);
		return d.type("et_userName", phone).type("et_userPwd", password).click("login").waitFor(700);
	}

	@Test
	public void registerRefusesWrongCodeAndMismatchThenLogsTheNewUserIn() {
		AppDriver d = AppDriver.start(LoginActivity.class);
		d.type("et_userName", "13911112222").click("entery_register").click("btn_getcode").click("check_image");
		String code = YSPayServer.lastSmsCode("13911112222");
		d.type("et_code", code.equals("000000") ? "111111" : "000000").click("register_next_step");
		assertEquals("验证码错误", d.latestToast());
		d.type("et_code", code).click("register_next_step");
		assertTrue(d.current() instanceof RegistNextActivity);
		d.type("et_pwd01", "abc123").type("et_pwd02", "abc124").click("register_done");
		assertEquals("两次输入密码不同！", d.latestToast());
		d.type("et_pwd02", "abc123").click("register_done");
		assertTrue(d.current() instanceof RegisterSuc);
		d.click("login").waitFor(700);
		assertTrue(d.current() instanceof MainActivity);
		assertEquals("13911112222", MyApplication.userInfo.account);
		assertEquals("898440155110001", MyApplication.instance.initData);
		assertEquals("10001001", MyApplication.instance.initExtra);
	}

	@Test
	public void forgotPasswordResetsItAndTheNewOneLogsIn() {
		AppDriver d = AppDriver.start(LoginActivity.class);
		d.type("et_userName", "13800000002").click("forget_password").click("btn_getcode");
		d.type("et_code", YSPayServer.lastSmsCode("13800000002")).click("register_next_step");
		assertTrue(d.current() instanceof ResetPasswordActivity);
		d.type("et_pwd01", "654321").type("et_pwd02", "654321").click("register_done");
		assertTrue(d.current() instanceof LoginActivity);
		d.type("et_userPwd", "654321").click("login").waitFor(700);
		assertTrue(d.current() instanceof MainActivity);
	}

	@Test
	public void lockedAccountIsUnlockedWithAnSmsCode() {
		AppDriver d = AppDriver.start(LoginActivity.class).type("et_userName", "13800000001");
		for (int i = 0; i < 4; i++) {
			d.type("et_userPwd", "bad").click("login").dialogButton(AlertDialog.BUTTON_NEGATIVE);
		}
		d.type("et_userPwd", "bad").click("login");
		assertTrue(d.screen().contains("账号已锁定"));
		d.dialogButton(AlertDialog.BUTTON_POSITIVE);
		assertTrue(d.current() instanceof ValidCodeActivity);
		d.type("et_userName", "13800000001").click("btn_getcode");
		d.type("et_code", YSPayServer.lastSmsCode("13800000001")).click("register_next_step");
		assertTrue(d.screen().contains("解锁成功"));
		assertTrue(login("13800000001", "123456").current() instanceof MainActivity);
	}

	@Test
	public void changePasswordFromTheProfile() {
		AppDriver d = login("13800000000", "123456");
		d.click("ll_personal_msg").click("btn_update_pwd");
		d.type("et_pwd_old", "123456").type("et_pwd_new", "888888").type("et_pwd_sec", "888889").click("btn_sure");
		assertEquals("两次输入新密码不相同", d.latestToast());
		d.type("et_pwd_sec", "888888").click("btn_sure");
		assertEquals("修改成功", d.latestToast());
		assertTrue(login("13800000000", "888888").current() instanceof MainActivity);
	}
}
