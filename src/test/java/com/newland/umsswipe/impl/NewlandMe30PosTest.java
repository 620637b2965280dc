package com.newland.umsswipe.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.chinaums.umsswipe.api.UMSSwipeBasic.CheckCardResult;
import com.chinaums.umsswipe.api.UMSSwipeBasic.PINResult;
import com.chinaums.umsswipe.api.UMSSwipeBasic.PbocOption;
import com.chinaums.umsswipe.api.UMSSwipeBasic.PrintInfoResult;
import com.chinaums.umsswipe.api.UMSSwipeBasic.TransactionResult;
import com.chinaums.umsswipe.api.UMSSwipeBasic.TransactionType;
import com.chinaums.umsswipe.api.UMSSwipeICCDelegate;
import com.newland.standin.Me30Reader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** NewlandMe30Pos 的各项工作, 如 BoxSwipeActivity 及各 delegate 那样调用, 对着 ME30 替身读卡器 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NewlandMe30PosTest {
	static final String MAC = "00:11:22:33:44:55", ORDER = "201612110001234567", TIME = "20161211083000";
	static final String PAN = "6222021234567890123", PIN_BLOCK = "06122662A9876FED";

	private final List<Object[]> calls = new CopyOnWriteArrayList<Object[]>();
	private Me30Reader reader;
	private NewlandMe30Pos pos;

	@Before
	public void connect() throws Exception {
		reader = Me30Reader.attach(MAC);
		pos = new NewlandMe30Pos(RuntimeEnvironment.getApplication());
		pos.setUMSSwipeDelegate((UMSSwipeICCDelegate) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { UMSSwipeICCDelegate.class }, (p, m, a) -> calls.add(new Object[] { m.getName(), a })));
		pos.startBluetooth("ME30", MAC);
		await("onDeviceConnected");
	}

	@After
	public void stop() {
		pos.stopBluetooth();
	}

	private Object[] await(String name) throws InterruptedException {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			for (Object[] c : calls) {
				if (c[0].equals(name)) {
					calls.remove(c);
					return (Object[]) c[1];
				}
			}
			Thread.sleep(20);
		}
		throw new AssertionError(name + " not called");
	}

	@SuppressWarnings("unchecked")
	private Hashtable<String, String> table(Object[] args, Object first) {
		assertEquals(first, args[0]);
		return (Hashtable<String, String>) args[1];
	}

	// 如 BoxSwipeActivity.checkCard 传入的参数
	private void checkCard() {
		Hashtable<String, String> p = new Hashtable<String, String>();
		p.put("orderId", ORDER);
		p.put("trackRandom", TIME.substring(0, 12));
		p.put("authRandom", TIME + "00");
		p.put("amount", "1");
		p.put("terminalTime", TIME);
		p.put("identifier", "03");
		p.put("isNeedPIN", "true");
		pos.checkCard(PbocOption.ONLINE_PAY, TransactionType.GOODS, p);
	}

	@SuppressWarnings("unchecked")
	private Hashtable<String, String> icCardToOnlineRequest() throws Exception {
		reader.insert(PAN, "2512");
		reader.type("123456");
		checkCard();
		assertEquals(Me30Reader.CSN, table(await("onReturnCheckCardResult"), CheckCardResult.ICC).get("deviceId"));
		assertEquals(PAN, await("onReturnPAN")[0]);
		Hashtable<String, String> online = (Hashtable<String, String>) await("onRequestOnlineProcess")[0];
		assertEquals(reader.sent.get("ic55"), online.get("icData"));
		assertEquals("FF00300000010001", online.get("pbocKsn"));
		assertEquals(PIN_BLOCK, Me30Reader.pinBlock(online.get("encPIN")));
		assertEquals("1", reader.param(0x9F02));
		return online;
	}

	private Hashtable<String, String> onlineResult(String respCode, Hashtable<String, String> online) {
		Hashtable<String, String> r = new Hashtable<String, String>();
		r.put("respCode", respCode);
		r.put("authCode", "123456");
		r.put("icData", "910A11223344556677883030");
		r.put("pbocKsn", online.get("pbocKsn"));
		return r;
	}

	@Test
	public void connectAndStop() throws Exception {
		assertTrue(reader.isConnected());
		pos.stopBluetooth();
		await("onDeviceDisconnected");
		Thread.sleep(100);
		assertFalse(reader.isConnected());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void deviceInfoAuthenticateAndKsn() throws Exception {
		pos.getDeviceInfo();
		Hashtable<String, String> info = (Hashtable<String, String>) await("onReturnDeviceInfo")[0];
		assertEquals("ME30/Newland/85/true", info.get("model") + "/" + info.get("manufacturer") + "/" + info.get("batteryLevel") + "/"
				+ info.get("isSupportedPrinter"));
		assertEquals(Me30Reader.FIRMWARE, info.get("firmwareVersion"));
		pos.authenticateDevice(TIME);
		Object[] auth = await("onReturnAuthenticateDeviceResult");
		assertEquals(reader.sent.get("auth"), auth[0]);
		assertEquals(Me30Reader.CSN, auth[1]);
		pos.getKsn();
		Hashtable<String, String> ksn = (Hashtable<String, String>) await("onReturnKsn")[0];
		assertEquals(Me30Reader.CSN + "/FF00300000010000/FF00300000020000", ksn.get("deviceId") + "/" + ksn.get("pbocKsn") + "/" + ksn.get("trackKsn"));
	}

	@Test
	public void magneticCardThenPin() throws Exception {
		reader.swipe(PAN, "ZHANG/SAN", "2512", "201");
		checkCard();
		Hashtable<String, String> card = table(await("onReturnCheckCardResult"), CheckCardResult.MCR);
		assertEquals("622202**********123/2512/201/ZHANG/SAN", card.get("maskedPAN") + "/" + card.get("expiryDate") + "/"
				+ card.get("serviceCode") + "/" + card.get("cardholderName"));
		assertTrue(Me30Reader.track2(card.get("encTrack2Ex")).startsWith(PAN + "D2512201"));
		assertEquals(reader.sent.get("trackKsn"), card.get("trackKsn"));
		assertEquals(reader.sent.get("auth"), card.get("authData"));
		assertEquals(ORDER + "/" + TIME, reader.param(0x9F03) + "/" + reader.time);
		reader.type("123456");
		pos.requestPIN();
		Object[] pin = await("onReturnPINResult");
		assertEquals(PINResult.ENTERED, pin[0]);
		assertEquals(reader.sent.get("pinKsn").substring(0, 16), pin[1]);
		assertEquals(PIN_BLOCK, Me30Reader.pinBlock((String) pin[2]));
	}

	@Test
	public void icCardOnlineApprovedAndConfirmed() throws Exception {
		Hashtable<String, String> online = icCardToOnlineRequest();
		pos.confirmTransaction();
		assertEquals("0/0", reader.param(0x9F02) + "/" + reader.param(0x9F04));
		pos.sendOnlineProcessResult(onlineResult("00", online));
		Hashtable<String, String> result = table(await("onReturnTransactionResult"), TransactionResult.APPROVED);
		assertEquals(reader.sent.get("tcData"), result.get("tcData"));
		assertEquals("2000000000", result.get("scriptData"));
		assertTrue(result.get("mark").startsWith("AID:A000000333010101|TC:"));
		assertEquals(0, reader.endState);
	}

	@Test
	public void declinedOnlineResult() throws Exception {
		pos.sendOnlineProcessResult(onlineResult("05", icCardToOnlineRequest()));
		assertEquals(ORDER, table(await("onReturnTransactionResult"), TransactionResult.DECLINED).get("orderId"));
		assertEquals(1, reader.endState);
		assertEquals("0", reader.param(0x9F02));
	}

	@Test
	public void noCardBeforeTimeoutThenReset() throws Exception {
		checkCard();
		reader.waitSeconds(61);
		table(await("onReturnCheckCardResult"), CheckCardResult.NO_RESPONSE);
		checkCard();
		reader.awaitPending();
		pos.resetUMSSwipe();
		table(await("onReturnCheckCardResult"), CheckCardResult.NONE);
		for (int i = 0; i < 100 && reader.resets == 0; i++) {
			Thread.sleep(20);
		}
		assertEquals(1, reader.resets);
	}

	@Test
	public void pinCancelledOnReader() throws Exception {
		reader.swipe(PAN, "ZHANG/SAN", "2512", "201");
		checkCard();
		await("onReturnCheckCardResult");
		reader.pressCancel();
		pos.requestPIN();
		Object[] pin = await("onReturnPINResult");
		assertEquals(PINResult.CANCEL + "//", pin[0] + "/" + pin[1] + "/" + pin[2]);
	}

	@Test
	public void printWithPause() throws Exception {
		pos.printInfo(1, "商户名称: 测试商户\n*pause 1\n金额: 0.01\n");
		assertEquals(PrintInfoResult.OK, await("onReturnPrintInfoResult")[0]);
		assertEquals("商户名称: 测试商户\n金额: 0.01\n", reader.printed.toString());
		assertEquals("\n      打印成功", reader.lcd);
	}
}
