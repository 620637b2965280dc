package com.ec2.yspay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.nfc.NfcAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ec2.yspay.AppDriver;
import com.ec2.yspay.R;
import com.ec2.yspay.order.Sales;
import com.ec2.yspay.common.AppConfig;
import com.ec2.yspay.host.StandIns;
import com.ec2.yspay.server.YSPayServer;
import com.ec2.yspay.standin.MifareClassicCard;
import com.ec2.yspay.zxing.activity.CaptureActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/** Home keypad and payments: cash, QR code, scan, NFC tap, from the main screen against the YSPay server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {
	private static final String KEYS = "0:btn_zero 1:btn_one 2:btn_two 3:btn_three 4:btn_four 5:btn_five 6:btn_six 7:btn_seven 8:btn_eight 9:btn_night .:btn_point +:btn_plus =:btn_equal";
	private AppDriver app;

	@Before
	public void logIn() {
		YSPayServer.reset();
		AppConfig.serverUrl = YSPayServer.start();
		app = AppDriver.start(LoginActivity.class);
		app.type("et_userName", "13800000000").type("et_userPwd", "123456").click("login").waitFor(700);
		assertEquals(MainActivity.class, app.current().getClass());
	}

	/** Keys the amount in on the keypad of the current screen and presses 收款; returns the popup shown, if any. */
	private PopupWindow pay(String amount) {
		for (char c : amount.toCharArray()) {
			int i = KEYS.indexOf(c + ":");
			app.click(KEYS.substring(i + 2, KEYS.indexOf(' ', i) < 0 ? KEYS.length() : KEYS.indexOf(' ', i)));
		}
		app.click("btn_cal");
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private void choose(PopupWindow popup, String payName) {
		Sales.choose(app, popup, payName);
	}

	@Test
	public void emptyOrZeroAmountIsRefused() {
		assertNull(pay(""));
		assertEquals("请先输入金额", app.latestToast());
		assertNull(pay("0"));
		assertEquals(MainActivity.class, app.current().getClass());
	}

	@Test
	public void deletingAfterAFormulaErrorKeepsTheKeypadWorking() {
		app.click("btn_one").click("btn_plus").click("btn_zero").click("btn_eight"); // "1+08" does not evaluate
		app.click("btn_del_one").click("btn_del_one").click("btn_five");
		assertEquals(MainActivity.class, app.current().getClass());
		assertEquals("5", ((TextView) app.view("amount")).getText().toString());
	}

	@Test
	public void cashPaymentShowsChangeAndCountsInHomeTotals() {
		app.click("btn_remark").type("message", "桌号7 会员").click("positiveButton");
		PopupWindow popup = pay("12.5+13=");
		assertEquals("25.5", ((TextView) app.view("amount")).getText().toString());
		choose(popup, "现金");
		assertEquals(CashPayActivity.class, app.current().getClass());
		pay("20");
		assertEquals("实收金额需大于等于应收金额!", app.latestToast());
		app.click("btn_clear");
		pay("100");
		String screen = app.screen();
		assertEquals(PayCashSuccessActivity.class, app.current().getClass());
		assertTrue(screen, screen.contains("￥25.50") && screen.contains("￥100.00") && screen.contains("￥74.50"));
		app.back();
		assertEquals("0", ((TextView) app.view("amount")).getText().toString());
		app.click("btn_remark");
		assertEquals("", ((TextView) app.view("message")).getText().toString());
		app.click("negativeButton");
		((MainActivity) app.current()).loadHomeData();
		app.settle();
		assertEquals("25.50", ((TextView) app.view("tv_total_money")).getText().toString());
	}

	@Test
	public void qrPaymentShowsServerCodeAndCompletesOncePaid() throws Exception {
		choose(pay("12"), "支付宝");
		UserScanActivity scan = (UserScanActivity) app.current();
		Bitmap qr = ((BitmapDrawable) ((ImageView) app.view("iv_ewm")).getDrawable()).getBitmap();
		int[] px = new int[qr.getWidth() * qr.getHeight()];
		qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
		String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
		assertEquals(AppConfig.serverUrl + "/qr/" + scan.orderId, code);
		app.waitFor(2100);
		assertEquals(UserScanActivity.class, app.current().getClass());
		assertTrue(YSPayServer.buyerPays(scan.orderId));
		app.waitFor(2100);
		assertEquals(PaySuccessActivity.class, app.current().getClass());
		assertTrue(app.screen().contains("￥12.00"));
	}

	@Test
	public void cancellingQrPaymentClosesTheOrder() {
		choose(pay("9"), "微信支付");
		String orderId = ((UserScanActivity) app.current()).orderId;
		app.back();
		app.click("positiveButton");
		assertEquals(MainActivity.class, app.current().getClass());
		assertFalse(YSPayServer.buyerPays(orderId));
	}

	@Test
	public void scanPaymentCompletes() throws Exception {
		choose(pay("8"), "翼支付");
		UserScanActivity scan = (UserScanActivity) app.current();
		app.click("btn_scan");
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.collect_pay).performClick();
		app.settle();
		CaptureActivity capture = (CaptureActivity) app.current();
		StandIns.camera(app, "286512345678901234");
		assertEquals(100, shadowOf(capture).getResultCode());
		Intent result = shadowOf(capture).getResultIntent();
		assertEquals("286512345678901234", result.getStringExtra("qrCodeFromScan"));
		app.settle();
		assertEquals(PaySuccessActivity.class, app.current().getClass());
		assertTrue(app.screen().contains("￥8.00"));
	}

	@Test
	public void tappedCardIsReadOnThePaikaScreen() {
		MifareClassicCard card = new MifareClassicCard(new byte[] { 1, 2, 3, 4 });
		card.blocks[4] = "YSPAY-CARD-0001!".getBytes();
		card.keys[2] = new byte[] { 1, 2, 3, 4, 5, 6 };
		Intent tap = new Intent(NfcAdapter.ACTION_TECH_DISCOVERED).setClass(RuntimeEnvironment.getApplication(), PayPaikaActivity.class)
				.putExtra(NfcAdapter.EXTRA_TAG, card.tag());
		Robolectric.buildActivity(PayPaikaActivity.class, tap).setup();
		String read = ShadowToast.getTextOfLatestToast();
		assertTrue(read, read.contains("卡片类型：TYPE_CLASSIC") && read.contains("Block 4 : 0x5953504159") && read.contains("Sector 2:验证失败"));
	}
}
