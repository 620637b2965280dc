package com.landicorp.umsicc.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.chinaums.umsicc.api.Communication;
import com.chinaums.umsicc.api.ReaderEmvL1;
import com.chinaums.umsicc.api.ReaderEmvL2;
import com.chinaums.umsicc.api.UmsReader;
import com.chinaums.umsicc.api.emvl2.ReaderDolManager;
import com.chinaums.umsicc.api.listener.BaseListener;
import com.chinaums.umsicc.api.listener.CommunicationListener;
import com.chinaums.umsicc.api.listener.EmvL1CmdListener;
import com.chinaums.umsicc.api.listener.PbocParamSetListener;
import com.chinaums.umsicc.api.listener.PbocTradeListener;
import com.chinaums.umsicc.api.param.AidParam;
import com.chinaums.umsicc.api.param.FlowRecord;
import com.chinaums.umsicc.api.param.PukParam;
import com.chinaums.umsicc.api.param.TermInfo;
import com.chinaums.umsicc.api.param.TermParam;
import com.chinaums.umsicc.api.param.print.MPosPrintLine;
import com.landicorp.standin.LandiReader;
import com.landicorp.umsicc.driver.action.PbocTradeAction;
import com.landicorp.umsicc.driver.mpos.ApduResponse;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** The UMS ICC reader API of the Landi driver, over Bluetooth to the stand-in reader. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LandiReaderTest {
	static final LinkedBlockingQueue<Object[]> events = new LinkedBlockingQueue<Object[]>();
	/** one listener for every callback interface: records each call as {name, args...} */
	static final Object L = Proxy.newProxyInstance(LandiReaderTest.class.getClassLoader(),
			new Class[] { CommunicationListener.class, EmvL1CmdListener.class, PbocTradeListener.class, PbocParamSetListener.class,
					EmvL1CmdListener.PrintDataNotFixDataListener.class },
			(p, m, a) -> {
				if (m.getDeclaringClass() == Object.class) {
					return m.getName().equals("equals") ? p == a[0] : m.getName().equals("hashCode") ? 0 : "L";
				}
				Object[] e = new Object[1 + (a == null ? 0 : a.length)];
				e[0] = m.getName();
				if (a != null) {
					System.arraycopy(a, 0, e, 1, a.length);
				}
				events.add(e);
				return null;
			});
	static final String MASTER = "11111111111111112222222222222222", PIN_KEY = "33333333333333334444444444444444",
			MAC_KEY = "55555555555555556666666666666666";

	LandiReader reader;
	Communication comm;
	ReaderEmvL1 l1;
	ReaderEmvL2 l2;

	@Before
	public void open() throws Exception {
		events.clear();
		reader = LandiReader.install(RuntimeEnvironment.getApplication());
		UmsReader ums = new LandiUMSICCDriver(RuntimeEnvironment.getApplication());
		comm = ums.getCommunication();
		((LandiCommunication) comm).clearCurrentAction();
		comm.setCommunicationListener((CommunicationListener) L);
		l1 = ums.getReaderEmvL1();
		l1.setEmvL1CmdListener((EmvL1CmdListener) L);
		l2 = ums.getReaderEmvL2();
		l2.setPbocParamSetListener((PbocParamSetListener) L);
		l2.setPbocTradeListener((PbocTradeListener) L);
		comm.openBlueDevice(LandiReader.ADDRESS);
		await("onOpenBlueDeviceSucc");
	}

	@After
	public void close() {
		comm.disconnectBlueDevice();
		await("onDisconnectBlueDeviceSucc");
	}

	/** runs the main looper until the listener gets the named call; fails on any other onError */
	static Object[] await(String name) {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Object[] e;
			try {
				e = events.poll(10, TimeUnit.MILLISECONDS);
			} catch (InterruptedException x) {
				throw new AssertionError(x);
			}
			if (e != null && e[0].equals(name)) {
				return e;
			}
			if (e != null && e[0].equals("onError")) {
				throw new AssertionError("onError " + e[1] + " " + e[2]);
			}
		}
		throw new AssertionError("no " + name);
	}

	static byte[] enc(String key, String clear) throws Exception {
		return LandiReader.des(Cipher.ENCRYPT_MODE, LandiReader.hex(key), LandiReader.hex(clear));
	}

	void loadKeys() throws Exception {
		l1.loadWorkKey(1, 0, MASTER, null, ReaderEmvL1.KeyType.MASTER);
		await("onLoadWorkKeySucc");
		String kcv = LandiReader.hex(enc(PIN_KEY, "0000000000000000")).substring(0, 8);
		l1.loadWorkKey(1, 0, LandiReader.hex(enc(MASTER, PIN_KEY)), kcv, ReaderEmvL1.KeyType.PIN);
		await("onLoadWorkKeySucc");
		l1.loadWorkKey(1, 0, LandiReader.hex(enc(MASTER, MAC_KEY)), null, ReaderEmvL1.KeyType.MAC);
		await("onLoadWorkKeySucc");
	}

	@Test
	public void termInfoParamsSerialAndBatch() {
		l1.getTermInfo();
		TermInfo info = (TermInfo) await("onGetTerminalInfo")[1];
		assertEquals("M35-FW-2.1.080", info.getFirmwareVersion());
		assertEquals("8", info.getBatteryLevel());
		assertEquals("true", info.getIsUsbConnected());

		l1.getTermParam(0);
		TermParam p = (TermParam) await("onGetTerminalParam")[1];
		assertEquals("联迪测试商户", p.getBussinessName());
		assertEquals(9000, p.getPort());
		p.setTerminalNo("10000002");
		l1.setTermParam(0, p);
		await("onSetTerminalParamSucc");
		l1.getTermParam(0);
		assertEquals("10000002", ((TermParam) await("onGetTerminalParam")[1]).getTerminalNo());

		l1.updateSerialNo(0, "000123");
		await("onUpateSerialNoSucc");
		l1.readSerialNo(0);
		assertEquals("000123", await("onReadSerialNo")[1]);
		l1.updateBatchNo(0, "000009");
		await("onUpdateBatchNoSucc");
		l1.readBatchNo(0);
		assertEquals("000009", await("onReadBatchNo")[1]);
	}

	@Test
	public void requestMagneticThenIcCard() {
		reader.card = LandiReader.Card.magnetic("B6222021234567890123^ZHANG/SAN^2512101", "6222021234567890123=25121010000012345", null);
		l1.requestCard(0, "1234", 30000, 0, true, ReaderEmvL1.RequestCardType.MAGNETIC_CARD);
		Object[] mag = await("onReturnMagCardData");
		assertEquals("12.34", reader.shown);
		assertEquals("B6222021234567890123^ZHANG/SAN^2512101", mag[1]);
		assertEquals("6222021234567890123=25121010000012345", mag[2]);

		reader.card = LandiReader.Card.chip("6228480012345678907", "A000000333010101");
		l1.requestCard(0, "100", 30000, 0, true, ReaderEmvL1.RequestCardType.IC_CARD);
		await("onIcCardIn");
		l1.powerOnIcCard();
		assertEquals("3B6A00008131FE45", await("onPowerOnIcCardSucc")[1]);
	}

	@Test
	public void keysPinAndMac() throws Exception {
		loadKeys();
		reader.card = LandiReader.Card.chip("6228480012345678907", "A000000333010101");
		reader.pin = "123456";
		l1.requestPIN(1);
		byte[] block = LandiReader.hex("06123456FFFFFFFF");
		byte[] pan = LandiReader.hex("0000001234567890");
		for (int i = 0; i < 8; i++) {
			block[i] ^= pan[i];
		}
		assertEquals(LandiReader.hex(enc(PIN_KEY, LandiReader.hex(block))), await("onReturnPIN")[1]);
		reader.pin = null;
		l1.requestPIN(1);
		assertEquals(Arrays.asList("onError", 101, "取消密码键盘操作"), Arrays.asList(awaitAny()));

		byte[] data = "0200 000001 1234".getBytes();
		l1.computeMAC(1, data, ReaderEmvL1.MacAlgType.CBC);
		byte[] out = (byte[]) await("onReturnMAC")[1];
		byte[] b1 = enc(MAC_KEY, LandiReader.hex(Arrays.copyOf(data, 8)));
		byte[] b2 = Arrays.copyOfRange(data, 8, 16);
		for (int i = 0; i < 8; i++) {
			b2[i] ^= b1[i];
		}
		assertEquals(LandiReader.hex(data) + LandiReader.hex(enc(MAC_KEY, LandiReader.hex(b2))), LandiReader.hex(out));

		l1.loadWorkKey(1, 0, LandiReader.hex(enc(MASTER, MAC_KEY)), "00112233", ReaderEmvL1.KeyType.MAC);
		assertEquals(Arrays.asList("onError", 0, "密钥检验出错"), Arrays.asList(awaitAny()));
	}

	@Test
	public void pbocTradeWithAidPukAndDolSettings() throws Exception {
		loadKeys();
		AidParam aid = new AidParam();
		aid.getAidParam().put("aidType", "0");
		aid.setAidContent("9F0608A000000333010101");
		l2.getReaderAidManager().addAidParam(aid);
		await("onAddAidParamSucc");
		PukParam puk = new PukParam();
		puk.getPukParam().put("PukContent", "9F0605A0000003339F220103DF0203010001");
		l2.getReaderPukManager().setPukParam(puk);
		await("onSetPukParamSucc");
		l2.getReaderDolManager().setOnlineDol(ReaderDolManager.DolType.PBOC, "9F269F029F37");
		await("onSetOnlineDolSucc");
		l2.getReaderDolManager().setResponeDol(ReaderDolManager.DolType.PBOC, "9F278A");
		await("onSetResponeDolSucc");

		reader.card = LandiReader.Card.chip("6228480012345678907", "A000000333010101");
		l1.requestCard(0, "1234", 30000, 0, true, ReaderEmvL1.RequestCardType.IC_CARD);
		await("onIcCardIn");
		l2.getPbocTradeManager().startTrade(true, 1234, (byte) 0, false, "20261211093000", 1);
		Object[] start = await("onStartTradeSuccess");
		assertEquals("6228480012345678907", start[1]);
		assertEquals(16, ((String) start[2]).length());
		assertEquals(3, start[3]);
		assertTrue((String) start[5], ((String) start[5]).matches("9F2608[0-9A-F]{16}9F0206000000001234" + "9F370445678907"));
		l2.getPbocTradeManager().getEmvData("9F02");
		assertEquals("9F0206000000001234", await("onGetEmvData")[1]);
		l2.getPbocTradeManager().finishTrade(true, "8A023030");
		Object[] fin = await("onFinishTradeSuccess");
		assertEquals(Arrays.asList(1, 0, "9F2701408A023030"), Arrays.asList(fin[1], fin[2], fin[3]));
		l2.getPbocTradeManager().promptPullOutCard();
		await("onPromptPullOutCardSuccess");

		l2.getReaderAidManager().clearAidParam();
		await("onClearAidParamSucc");
		l2.getReaderPukManager().clearPukParam(0);
		await("onClearPukParamSucc");
	}

	@Test
	public void startTradeWithMalformedAidListReportsError() {
		PbocTradeAction trade = new PbocTradeAction((LandiCommunication) comm, (BaseListener) L, true, 1234, (byte) 0, false, "", 1);
		trade.onResponse(ApduResponse.parse(LandiReader.hex("FF4B031B08A09000")));
		assertEquals(Arrays.asList("onError", 0, "终端返回的数据错误"), Arrays.asList(awaitAny()));
	}

	@Test
	public void flowRecordsSaveCountGetClear() {
		for (String no : new String[] { "000101", "000102" }) {
			FlowRecord r = new FlowRecord();
			r.sysTraceAuditNum = no;
			l1.saveFlowRecordData(0, r);
			await("onSaveFlowRecordSucc");
		}
		l1.getFlowRecordNum(0);
		assertEquals(2, await("onGetFlowRecordNum")[1]);
		l1.getFlowRecord(0, 2);
		assertEquals("000102", ((FlowRecord) await("onGetFlowRecord")[1]).sysTraceAuditNum);
		l1.getFlowRecord(0, "000101");
		assertEquals("000101", ((FlowRecord) await("onGetFlowRecord")[1]).sysTraceAuditNum);
		l1.clearFlowRecord(0);
		await("onClearFlowRecordSucc");
		l1.getFlowRecordNum(0);
		assertEquals(0, await("onGetFlowRecordNum")[1]);
		l1.getFlowRecord(0, 1);
		assertEquals(Arrays.asList("onError", 107, "不存在该文件记录"), Arrays.asList(awaitAny()));
	}

	@Test
	public void printAndPrinterStatus() {
		l1.printData(2, Arrays.asList(new MPosPrintLine("商户名称：联迪测试商户"), new MPosPrintLine("金额：12.34")));
		await("onPrintSucc");
		assertEquals("商户名称：联迪测试商户\n金额：12.34\n商户名称：联迪测试商户\n金额：12.34\n", reader.printed.toString());
		l1.getPrinterStatu();
		assertEquals(EmvL1CmdListener.PrinterStatus.NORMAL, await("onGetPrinterStatu")[1]);
		reader.paperOut = true;
		l1.printDataNotFixData(1, Arrays.asList(new MPosPrintLine("x")), (EmvL1CmdListener.PrintDataNotFixDataListener) L);
		assertEquals(Arrays.asList("onError", 0, "打印机缺纸"), Arrays.asList(awaitAny()));
	}

	static Object[] awaitAny() {
		for (int i = 0; i < 2000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Object[] e = events.poll();
			if (e != null) {
				return e;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException x) {
				throw new AssertionError(x);
			}
		}
		throw new AssertionError("no callback");
	}
}
