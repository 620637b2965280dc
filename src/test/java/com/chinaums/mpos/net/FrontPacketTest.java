package com.chinaums.mpos.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.chinaums.mpos.app.NetManager;
import com.chinaums.mpos.app.UmsMposContext;
import com.chinaums.mpos.net.action.GetServerTimeAction.GetServerTimeRequest;
import com.chinaums.mpos.net.action.GetServerTimeAction.GetServerTimeResponse;
import com.chinaums.standin.UmsFrontServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Base64;

/** 报文规则: SDK 组的请求前置能解开, 前置的应答 SDK 能解开, MAC 不对的报文被拒 */
@RunWith(RobolectricTestRunner.class)
public class FrontPacketTest {
	private static final String RAN_CODE = "0123456789abcdef";
	private UmsFrontServer server;
	private NetManager net;

	@Before
	public void setUp() throws Exception {
		server = UmsFrontServer.start();
		UmsMposContext.getInstance().init(RuntimeEnvironment.getApplication(), UmsMposContext.TYPE_PHONE);
		net = NetManager.getInstance();
	}

	@After
	public void tearDown() throws Exception {
		server.stop();
	}

	private byte[] send(byte[] packet) throws Exception {
		return NetManager.getTransporter(net).transmit(packet, 10000, null);
	}

	@Test
	public void serverReadsSdkRequestAndSdkReadsAnswer() throws Exception {
		byte[] answer = send(NetManager.encodePacket(net, new GetServerTimeRequest(), RAN_CODE));
		assertTrue(server.received.get(0), server.received.get(0).contains("\"cliVer\":\"1.0.0\""));
		GetServerTimeResponse res = (GetServerTimeResponse) NetManager.decodeResponse(net, answer, GetServerTimeResponse.class, RAN_CODE);
		assertEquals(false, res.hasError());
		assertTrue(res.ServerTime, res.ServerTime.matches("\\d{14}"));
	}

	@Test
	public void badMacIsRefusedBothWays() throws Exception {
		byte[] raw = Base64.getDecoder().decode(NetManager.encodePacket(net, new GetServerTimeRequest(), RAN_CODE));
		raw[raw.length - 173] ^= 1; // last MAC byte, before the 172-character RSA block
		try {
			NetManager.decodeResponse(net, send(Base64.getEncoder().encode(raw)), GetServerTimeResponse.class, RAN_CODE);
			fail("request with bad MAC accepted");
		} catch (SystemException e) {
			assertEquals("报文MAC校验失败", e.getMessage());
		}
		assertTrue(server.received.isEmpty());
		byte[] answer = send(NetManager.encodePacket(net, new GetServerTimeRequest(), RAN_CODE));
		answer[answer.length - 1] ^= 1;
		try {
			NetManager.decodeResponse(net, answer, GetServerTimeResponse.class, RAN_CODE);
			fail("answer with bad MAC accepted");
		} catch (Exception e) {
			assertEquals("应答报文校验失败！", e.getMessage());
		}
	}
}
