package com.ec2.yspay.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.chinaums.mpos.DriverManager;
import com.chinaums.mpos.SessionData;
import com.chinaums.mpos.model.DriverInfo;
import com.chinaums.mpos.app.UmsMposContext;
import com.chinaums.mpos.activity.acquire.BoxSwipeActivity;
import com.chinaums.mpos.activity.acquire.ElectricSignatureActivity;
import com.chinaums.mpos.activity.acquire.ElectricSignatureMsgActivity;
import com.chinaums.mpos.activity.acquire.ElectricVoucherActivity;
import com.chinaums.mpos.view.SignaturePad;
import com.chinaums.mpos.activity.acquire.OrderConfirmActivity;
import com.chinaums.mpos.activity.management.DeviceManagerActivity;
import com.chinaums.standin.UmsFrontServer;
import com.ec2.yspay.AppDriver;
import com.ec2.yspay.order.Sales;
import com.ec2.yspay.activity.LoginActivity;
import com.ec2.yspay.activity.MainActivity;
import com.ec2.yspay.common.AppConfig;
import com.ec2.yspay.server.YSPayServer;
import com.newland.standin.Me30Reader;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the card jobs: log in, bind the ME30 through the app, key an amount, go through the SDK's screens. */
@RunWith(RobolectricTestRunner.class)
public abstract class CardJobs {
	static final String MAC = "00:11:22:33:44:77", PAN = "6222021234567890123";
	AppDriver app;
	UmsFrontServer front;
	Me30Reader reader;
	final List<Activity> opened = new ArrayList<Activity>();

	@Before
	public void logIn() throws Exception {
		newProcess();
		YSPayServer.reset();
		AppConfig.serverUrl = YSPayServer.start();
		front = UmsFrontServer.start();
		front.paidNotice = AppConfig.serverUrl + "/card/";
		reader = Me30Reader.attach(MAC);
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.23);
		here.setLongitude(121.47);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity a, Bundle b) {
				opened.add(a);
			}
			public void onActivityStarted(Activity a) {}
			public void onActivityResumed(Activity a) {}
			public void onActivityPaused(Activity a) {}
			public void onActivityStopped(Activity a) {}
			public void onActivitySaveInstanceState(Activity a, Bundle b) {}
			public void onActivityDestroyed(Activity a) {}
		});
		app = AppDriver.start(LoginActivity.class);
		app.type("et_userName", "13800000000").type("et_userPwd", "123456").click("login").waitFor(700);
		assertEquals(MainActivity.class, app.current().getClass());
	}

	/** The SDK keeps its context and reader driver in static fields: each test is a new app process, it starts afresh. */
	static void newProcess() {
		ReflectionHelpers.setField(UmsMposContext.getInstance(), "initialized", false);
		DriverManager.getInstance();
		DriverManager.setCurrentDriver(null);
		ReflectionHelpers.setField(SessionData.getInstance(), "devices", null);
	}

	@After
	public void stop() throws Exception {
		front.stop();
		DriverInfo driver = DriverManager.getCurrentDriverInfo();
		if (driver != null && driver.driver != null) {
			driver.driver.stopBluetooth();
		}
		newProcess();
	}

	/** Keys the amount on the home keypad, presses 收款 and picks the pay type from the popup. */
	void choose(String amount, String payName) {
		keys(amount);
		app.click("btn_cal");
		Sales.choose(app, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), payName);
	}

	/** Keys the amount in on the keypad of the current screen. */
	void keys(String amount) {
		for (char c : amount.toCharArray()) {
			String[] keys = { "btn_zero", "btn_one", "btn_two", "btn_three", "btn_four", "btn_five", "btn_six", "btn_seven", "btn_eight", "btn_night" };
			app.click(c == '.' ? "btn_point" : keys[c - '0']);
		}
	}

	/** Card pay of the amount from the home keypad; binds the reader first where the app asks for it. */
	void cardPay(String amount) {
		choose(amount, "银行卡");
		if (app.current() instanceof DeviceManagerActivity) {
			bindReader();
			choose(amount, "银行卡"); // the home keypad starts afresh on return
		}
		swipeThrough();
	}

	/** On the SDK's bind screen: the ME30 is found, picked and confirmed. */
	void bindReader() {
		DeviceManagerActivity activity = (DeviceManagerActivity) app.current();
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
		shadowOf(device).setName("ME30");
		activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		app.settle();
		ListView list = (ListView) activity.getWindow().getDecorView().findViewWithTag("lv_devices");
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		activity.getWindow().getDecorView().findViewWithTag("confirm_button").performClick();
		for (int i = 0; i < 150 && !activity.isFinishing(); i++) {
			app.waitFor(100);
		}
		app.settle();
	}

	/** The screen of that class opened last. */
	@SuppressWarnings("unchecked")
	<T extends Activity> T last(Class<T> cls) {
		for (int i = opened.size() - 1; i >= 0; i--) {
			if (cls.isInstance(opened.get(i))) {
				return (T) opened.get(i);
			}
		}
		throw new AssertionError("no " + cls.getSimpleName() + " opened");
	}

	/** Waits until the screen finishes (the card screen talks to the reader and the front server). */
	<T extends Activity> T awaitFinish(T a) {
		for (int i = 0; i < 300 && !a.isFinishing(); i++) {
			app.waitFor(100);
		}
		assertTrue(a.getClass().getSimpleName() + " still open: " + app.screen() + front.received, a.isFinishing());
		app.settle();
		return a;
	}

	/** Clicks the SDK screen's view of that tag (its screens are built in code, with tags for ids). */
	void tap(String tag) {
		app.click(tag);
	}

	/** On the voucher: 电子签名, the cardholder signs, then the voucher is sent by SMS to phone (null: not sent). */
	void sign(String phone) {
		signature();
		if (phone != null) {
			((EditText) app.current().getWindow().getDecorView().findViewWithTag("dzqgd_msg")).setText(phone);
			tap("btn_sign_send");
		} else {
			tap("btn_sign_unsend");
		}
	}

	/** On the voucher: 电子签名, and the cardholder signs; the send/print screen follows. */
	void signature() {
		String shown = app.screen();
		assertTrue(shown, app.current() instanceof ElectricVoucherActivity && shown.contains("电子签名"));
		tap("button");
		if (app.current() instanceof ElectricSignatureMsgActivity) {
			return; // the order's voucher is signed already
		}
		SignaturePad pad = ElectricSignatureActivity.getSignatureView((ElectricSignatureActivity) app.current());
		long t = SystemClock.uptimeMillis();
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 80, 40, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, 80, 40, 0));
		tap("dzqm_signature_ok");
		assertEquals(ElectricSignatureMsgActivity.class, app.current().getClass());
	}

	/** From the order-confirm screen: swipe, let the card screen run, and hand its result back through the SDK's screens. */
	void swipeThrough() {
		confirm();
		awaitFinish(last(BoxSwipeActivity.class));
	}

	/** On the order-confirm screen: 确认支付, and the card screen opens. */
	void confirm() {
		for (int i = 0; i < 50 && !(app.current() instanceof OrderConfirmActivity); i++) {
			app.waitFor(100);
		}
		OrderConfirmActivity confirm = (OrderConfirmActivity) app.current();
		String shown = app.screen();
		assertTrue(shown, shown.contains("订单确认"));
		confirm.getWindow().getDecorView().findViewWithTag("button").performClick();
		app.settle();
	}
}
