package com.chinaums.umsswipe.drivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.chinaums.mpos.HexUtils;
import com.chinaums.umsbox.api.BoxDrvCallback;
import com.chinaums.umsbox.api.BoxDrvInterface;
import com.chinaums.umsswipe.api.UMSSwipeBasic;
import com.chinaums.umsswipe.api.UMSSwipeBasicDelegate;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The audio-jack box reader: a card check authenticates the box, then asks it for the track with the order's number. */
@RunWith(RobolectricTestRunner.class)
public class UmsBoxDrvWrapperTest {

	@Test
	public void checkCardAuthenticatesThenReadsTheTrackForTheOrder() throws Exception {
		final List<String> sent = new ArrayList<String>();
		final BoxDrvCallback[] box = new BoxDrvCallback[1];
		final List<String> calls = new ArrayList<String>();
		UmsBoxDrvWrapper reader = new UmsBoxDrvWrapper(new BoxDrvInterface() {
			public void initDriver(Context context) {
			}

			public boolean checkAndOpenDevice() {
				return true;
			}

			public void closeDevice() {
			}

			public void register(BoxDrvCallback callback) {
				box[0] = callback;
			}

			public void send(byte[] data) {
				sent.add(HexUtils.toHex(data));
			}
		}, RuntimeEnvironment.getApplication());
		reader.setUMSSwipeDelegate((UMSSwipeBasicDelegate) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { UMSSwipeBasicDelegate.class }, (proxy, method, args) -> calls.add(method.getName())));
		Hashtable<String, String> order = new Hashtable<String, String>();
		order.put("orderId", "000000000123");
		order.put("trackRandom", "251218031200");
		order.put("authRandom", "2512180312000000");
		reader.checkCard(UMSSwipeBasic.PbocOption.ONLINE_PAY, UMSSwipeBasic.TransactionType.GOODS, order);
		for (int i = 0; i < 100 && sent.isEmpty(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(calls.toString(), "e1040009012512180312000000", sent.get(0));
		byte[] reply = new byte[27];
		reply[0] = (byte) 0xe1;
		reply[1] = 0x04;
		reply[4] = 22;
		box[0].onReceive(reply);
		assertEquals("e102001302251218031200" + HexUtils.toHex("000000000123".getBytes()), sent.get(1));
	}
}
