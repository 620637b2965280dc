package com.ec2.yspay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.ec2.yspay.AppDriver;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
	@Test
	public void splashOpensLoginAfterDelay() {
		AppDriver app = AppDriver.start(WelcomeActivity.class);
		assertEquals(WelcomeActivity.class, app.current().getClass());
		app.waitFor(WelcomeActivity.DELAY + 300);
		assertEquals(LoginActivity.class, app.current().getClass());
		String screen = app.screen();
		assertTrue(screen, screen.contains("[et_userName]") && screen.contains("[et_userPwd]"));
	}
}
