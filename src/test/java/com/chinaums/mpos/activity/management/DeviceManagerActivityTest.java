package com.chinaums.mpos.activity.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.chinaums.mpos.PreferenceStore;
import com.chinaums.mpos.SessionData;
import com.chinaums.mpos.activity.UmsMposManager;
import com.chinaums.mpos.app.UmsMposContext;
import com.chinaums.mpos.model.DriverInfo;
import com.chinaums.standin.UmsFrontServer;
import com.ec2.yspay.AppDriver;
import com.newland.standin.Me30Reader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** 绑定(激活)易POS: 搜索蓝牙, 选中 ME30, 确认; 前置同意或拒绝绑定 */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagerActivityTest {
	private static final String MAC = "00:11:22:33:44:66";
	private final List<Bundle> results = new CopyOnWriteArrayList<Bundle>();
	private UmsFrontServer server;

	@Before
	public void setUp() throws Exception {
		server = UmsFrontServer.start();
		ReflectionHelpers.setField(SessionData.getInstance(), "devices", null); // a new app process has read no devices yet
		UmsMposContext.getInstance().init(RuntimeEnvironment.getApplication(), UmsMposContext.TYPE_PHONE);
		UmsMposManager.getInstance().setMposCallback(results::add);
		Me30Reader.attach(MAC);
	}

	@After
	public void tearDown() throws Exception {
		server.stop();
	}

	private Bundle bind() {
		AppDriver app = AppDriver.start(DeviceManagerActivity.class);
		DeviceManagerActivity activity = (DeviceManagerActivity) app.current();
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)); // only back closes the search
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC);
		shadowOf(device).setName("ME30");
		activity.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		app.settle();
		ListView list = (ListView) activity.getWindow().getDecorView().findViewWithTag("lv_devices");
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		activity.getWindow().getDecorView().findViewWithTag("confirm_button").performClick();
		for (int i = 0; i < 150 && results.isEmpty(); i++) {
			app.waitFor(100);
		}
		assertEquals(1, results.size());
		return results.get(0);
	}

	@Test
	public void bindSavesDriverAndReportsSuccess() {
		Bundle result = bind();
		assertEquals("success", result.getString("resultStatus"));
		assertEquals("设备激活成功", result.getString("resultInfo"));
		assertEquals(Me30Reader.CSN, result.getString("deviceId"));
		assertEquals(Me30Reader.CSN, PreferenceStore.getDeviceId());
		DriverInfo saved = PreferenceStore.getDriverInfo();
		assertEquals(5, saved.driverId);
		assertEquals(MAC, saved.driverIdentifier);
		assertTrue(server.boundDevices.containsKey(Me30Reader.CSN));
		ReflectionHelpers.setField(SessionData.getInstance(), "devices", null); // a new process has not read the saved list yet
		assertEquals(Me30Reader.CSN, SessionData.getDevices().get(0).deviceId);
	}

	@Test
	public void refusedBindShowsServerMessage() {
		server.boundDevices.put(Me30Reader.CSN, "898310048990001");
		Bundle result = bind();
		assertEquals("fail", result.getString("resultStatus"));
		assertEquals("设备激活失败", result.getString("resultInfo"));
		StringBuilder shown = new StringBuilder();
		texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shown);
		assertTrue(shown.toString(), shown.toString().contains("该设备已被其他商户绑定"));
		assertEquals("898310048990001", server.boundDevices.get(Me30Reader.CSN));
	}

	private static void texts(View v, StringBuilder sb) {
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			texts(((ViewGroup) v).getChildAt(i), sb);
		}
	}
}
