package com.newland.standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import com.newland.mtype.tlv.TLVPackage;
import com.newland.mtype.util.ISOUtils;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PipedOutputStream;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 代替新大陆 ME30 蓝牙读卡器(实物设备, 本机没有): 经 Robolectric 的蓝牙 shadow 接过驱动连接的 SPP socket 的另一端,
 * 逐帧解析驱动发来的指令(帧格式见 gaps/newland.md §4, 源码缺的指令码见 com.newland.me.message.CommandCodes),
 * 按自身状态作答: 设备信息/CSN, 认证(加密送来的随机数), 开启读卡器(测试选定的刷卡或插卡), 加密磁道, 输密(测试输入的密码),
 * EMV 各步, 参数, 电量, 打印(留下打印的文字), KSN, 复位. 应答序号为请求序号+1, 带 XOR 校验, 状态码 "00"/"06"/"07".
 */
public class Me30Reader {

	public static final String CSN = "N3000012345", FIRMWARE = "V1.2.07", BOOT = "B1.0.2", HARDWARE = "H2.1";
	static final byte[] AUTH_KEY = ISOUtils.hex2byte("11223344556677888877665544332211");
	static final byte[] TRACK_KEY = ISOUtils.hex2byte("0123456789ABCDEFFEDCBA9876543210");
	static final byte[] PIN_KEY = ISOUtils.hex2byte("3132333435363738393A3B3C3D3E3F40");
	static final byte[] CARD_KEY = ISOUtils.hex2byte("A1A2A3A4A5A6A7A8B1B2B3B4B5B6B7B8");
	static final byte[] AID = ISOUtils.hex2byte("A000000333010101");

	/** 应答中送出的值(测试据此核对驱动交给上层的值) */
	public final Map<String, String> sent = new ConcurrentHashMap<String, String>();
	/** 打印出的文字 */
	public final StringBuffer printed = new StringBuffer();
	public volatile String lcd = "", battery = "85", time;
	public volatile int resets, endState = -1;
	public volatile boolean paperOut;

	private final BluetoothSocket socket;
	private final PipedOutputStream feeder;
	private final BlockingQueue<Integer> in = new LinkedBlockingQueue<Integer>();
	private final TLVPackage params = new TLVPackage();
	private final SecureRandom random = new SecureRandom();
	/** card: 持卡人刚给读卡器的卡(尚未被读); taken: 本次交易读到的卡(打开读卡器时取走, 刷卡只读一次, 插卡只服务本次交易) */
	private volatile String[] card, taken;
	private volatile String typed;
	private volatile boolean cancelKey, connected;
	private volatile long clockOffset;
	private volatile int pCmd;
	private int pSerial, pMask, pbocCount, trackCount, pinCount, atc;
	private long pDeadline;
	private byte[] un = new byte[4], lastIc55 = new byte[0];

	/** 在 mac 的设备上等候驱动的 SPP 连接 */
	public static Me30Reader attach(String mac) throws IOException {
		return new Me30Reader(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
				.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")));
	}

	private Me30Reader(BluetoothSocket socket) {
		this.socket = socket;
		ShadowBluetoothSocket shadow = Shadow.extract(socket);
		shadow.setOutputStream(new PipedOutputStream() {
			@Override
			public void write(int b) {
				in.add(b & 0xFF);
			}

			@Override
			public void write(byte[] b, int off, int len) {
				for (int i = 0; i < len; i++) {
					in.add(b[off + i] & 0xFF);
				}
			}

			@Override
			public void flush() {
			}
		});
		feeder = shadow.getInputStreamFeeder();
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				serve();
			}
		}, "ME30 stand-in");
		t.setDaemon(true);
		t.start();
	}

	/** 刷磁条卡(持卡人姓名, 有效期 YYMM, 服务码) */
	public void swipe(String pan, String name, String expiry, String serviceCode) {
		card = new String[] { pan, name, expiry, serviceCode, "" };
	}

	/** 插入IC卡 */
	public void insert(String pan, String expiry) {
		card = new String[] { pan, "", expiry, "220", "IC" };
	}

	/** 在键盘上输入密码并确认(空串: 直接确认, 无密码) */
	public void type(String pin) {
		typed = pin;
	}

	/** 按取消键 */
	public void pressCancel() {
		cancelKey = true;
	}

	public boolean isConnected() {
		return socket.isConnected();
	}

	public String param(int tag) {
		synchronized (params) {
			byte[] v = params.getValue(tag);
			return v == null ? null : new String(v);
		}
	}

	/** 等设备进入等待(读卡或输密), 再让设备时钟走过 seconds 秒 */
	public void waitSeconds(int seconds) throws InterruptedException {
		awaitPending();
		clockOffset += seconds * 1000L;
	}

	public void awaitPending() throws InterruptedException {
		for (int i = 0; i < 500 && pCmd == 0; i++) {
			Thread.sleep(20);
		}
	}

	/** 以PIN密钥解出PIN块 */
	public static String pinBlock(String encPin) throws Exception {
		return ISOUtils.hexString(tdes(PIN_KEY, ISOUtils.hex2byte(encPin), false));
	}

	/** 以磁道密钥解出二磁道(去掉填充) */
	public static String track2(String enc) throws Exception {
		return ISOUtils.hexString(tdes(TRACK_KEY, ISOUtils.hex2byte(enc), false)).replaceAll("F+$", "");
	}

	private void serve() {
		try {
			while (true) {
				Integer b = in.poll(20, TimeUnit.MILLISECONDS);
				if (b == null) {
					if (socket.isConnected()) {
						connected = true;
					} else if (connected) {
						return;
					}
					check();
					continue;
				}
				if (b != 0x02) {
					continue;
				}
				byte[] len = take(2);
				int n = ISOUtils.bcdToInt(len, 0, 4, true);
				byte[] rest = take(n + 2);
				byte lrc = xor(len, (byte) 0);
				lrc = xor(Arrays.copyOf(rest, n + 1), lrc);
				if (lrc != rest[n + 1] || rest[n] != 0x03 || rest[2] != '/') {
					continue;
				}
				handle((rest[0] & 0xFF) << 8 | rest[1] & 0xFF, rest[3] & 0xFF, new In(Arrays.copyOfRange(rest, 4, n)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private byte[] take(int n) throws InterruptedException {
		byte[] d = new byte[n];
		for (int i = 0; i < n; i++) {
			d[i] = (byte) (int) in.take();
		}
		return d;
	}

	private static byte xor(byte[] d, byte x) {
		for (byte b : d) {
			x ^= b;
		}
		return x;
	}

	private void answer(int cmd, int serial, String status, byte[] fields) throws IOException {
		Out f = new Out();
		f.write(ISOUtils.intToBCD(fields.length + 6, 4, true));
		f.write(new byte[] { (byte) (cmd >> 8), (byte) cmd, '/', (byte) (serial + 1) });
		f.write(status.getBytes());
		f.write(fields);
		f.write(0x03);
		byte[] p = f.toByteArray();
		feeder.write(0x02);
		feeder.write(p);
		feeder.write(xor(p, (byte) 0));
		feeder.flush();
	}

	private void check() throws Exception {
		if (pCmd == 0) {
			return;
		}
		String[] c = card;
		if (pCmd == 0xD101 && c != null && (pMask & (c[4].isEmpty() ? 1 : 2)) != 0) {
			taken = c;
			card = null;
			finish("00", new byte[] { (byte) (c[4].isEmpty() ? 1 : 2) });
		} else if (pCmd == 0x1A22 && cancelKey) {
			cancelKey = false;
			finish("06", new byte[0]);
		} else if (pCmd == 0x1A22 && typed != null) {
			finish("00", pinAnswer());
		} else if (System.currentTimeMillis() + clockOffset > pDeadline) {
			finish("07", new byte[0]);
		}
	}

	private void finish(String status, byte[] fields) throws IOException {
		int cmd = pCmd;
		pCmd = 0;
		lcd = "";
		answer(cmd, pSerial, status, fields);
	}

	private void await(int cmd, int serial, int seconds) throws Exception {
		pCmd = cmd;
		pSerial = serial;
		pDeadline = System.currentTimeMillis() + clockOffset + seconds * 1000L;
		check();
	}

	private void handle(int cmd, int serial, In q) throws Exception {
		Out o = new Out();
		switch (cmd) {
		case 0xE101: {
			byte[] auth = tdes(AUTH_KEY, pad(q.var(), 0), true);
			sent.put("auth", ISOUtils.hexString(auth));
			o.write("00".getBytes());
			o.var(auth);
			break;
		}
		case 0xE102:
			for (String s : new String[] { CSN, "SN" + CSN, "", "", ISOUtils.hexString(ksnBlob()), BOOT, "0030", FIRMWARE, "0001", HARDWARE }) {
				o.var(s.getBytes("GBK"));
			}
			o.var(new byte[] { 0x00, 0x30 });
			o.var("ME30".getBytes());
			break;
		case 0xE105:
			q.fix(1);
			o.var(ksnBlob());
			break;
		case 0x1D10:
			o.write(0xDD);
			break;
		case 0x1D0C:
			o.write(battery.getBytes());
			o.write(new byte[] { 0, 0 });
			break;
		case 0x1D04:
			time = new String(q.fix(14));
			break;
		case 0x1D06:
			synchronized (params) {
				params.unpack(q.var());
			}
			break;
		case 0x1D07: {
			byte[] tags = q.var();
			TLVPackage t = new TLVPackage();
			synchronized (params) {
				for (int i = 0; i + 3 <= tags.length; i += 3) {
					int tag = ISOUtils.bytesToInt(tags, i, 3, true);
					if (params.getValue(tag) != null) {
						t.append(tag, params.getValue(tag));
					}
				}
			}
			o.var(t.pack());
			break;
		}
		case 0x1D0D:
			if (pCmd != 0) {
				finish("06", new byte[0]);
			}
			break;
		case 0x1D0E:
			resets++;
			lcd = "";
			break;
		case 0xD101:
			pMask = q.fix(1)[0];
			int seconds = q.fix(1)[0] & 0xFF;
			lcd = new String(q.var(), "GBK");
			await(cmd, serial, seconds);
			return;
		case 0xD105:
			swipeRead(q, o);
			break;
		case 0x1A22:
			q.fix(23);
			q.var();
			q.fix(12);
			int timeout = q.fix(1)[0] & 0xFF;
			lcd = new String(q.var(), "GBK");
			await(cmd, serial, timeout);
			return;
		case 0x1C05:
			emv(q, o);
			break;
		case 0x1C06:
			secondIssuance(q, o);
			break;
		case 0x1C07:
			endState = q.fix(1)[0];
			break;
		case 0x1C09: {
			TLVPackage t = new TLVPackage();
			t.append(0xDF78, lastIc55);
			t.append(0xDF79, ksnBlob());
			o.var(t.pack());
			break;
		}
		case 0x1B47:
			o.write(paperOut ? 1 : 0);
			break;
		case 0x1B50: {
			byte type = q.fix(3)[0];
			q.var();
			q.fix(8);
			byte[] data = q.var();
			if (!paperOut && type == 0x5A) {
				printed.append(new String(data, "GBK"));
			}
			o.write((paperOut ? "01" : "00").getBytes());
			break;
		}
		case 0xA101:
			lcd = "";
			break;
		case 0xA104:
			lcd = new String(q.var(), "GBK");
			break;
		case 0x1B49:
		case 0xD102:
			break;
		default:
			answer(cmd, serial, "01", new byte[0]);
			return;
		}
		answer(cmd, serial, "00", o.toByteArray());
	}

	// UMS 加密读磁道: 账号按送来的掩码屏蔽, 二磁道以磁道密钥加密
	private void swipeRead(In q, Out o) throws Exception {
		q.fix(2);
		String mask = ISOUtils.hexString(q.fix(10));
		q.fix(2);
		q.var();
		byte[] rnd = q.fix(8), flow = q.fix(12);
		String[] c = taken;
		if (c == null || !c[4].isEmpty()) {
			o.write(1);
			return;
		}
		String pan = c[0] + "FFFFFFFFFFFFFFFFFFFF".substring(c[0].length());
		StringBuilder masked = new StringBuilder();
		for (int i = 0; i < 20; i++) {
			masked.append(mask.charAt(i) == 'F' && pan.charAt(i) != 'F' ? 'E' : pan.charAt(i));
		}
		byte[] enc = tdes(TRACK_KEY, pad(ISOUtils.hex2byte(track2(c)), 0xFF), true);
		trackCount++;
		byte[] name = c[1].getBytes("GBK");
		o.write(0);
		o.write(ISOUtils.hex2byte(masked.toString()));
		o.write(MessageDigest.getInstance("SHA-1").digest(c[0].getBytes()));
		o.write(0x02);
		o.var(new byte[0]);
		o.var(enc);
		o.var(new byte[0]);
		o.write((c[2] + c[3]).getBytes());
		o.write(ksn("FF0030000002", trackCount));
		o.var(ISOUtils.concat(ISOUtils.concat(ISOUtils.intToBytes(name.length, 2, true), name),
				tdes(TRACK_KEY, ISOUtils.concat(rnd, Arrays.copyOf(flow, 8)), true)));
		sent.put("track2", ISOUtils.hexString(enc));
		sent.put("trackKsn", ISOUtils.hexString(ksn("FF0030000002", trackCount)));
	}

	private static String track2(String[] c) {
		String t = c[0] + "D" + c[2] + c[3] + "0000000000";
		return (t.length() & 1) == 1 ? t + "F" : t;
	}

	// 输密: ISO 9564 格式0 的PIN块以PIN密钥加密; 无密码时送8字节0
	private byte[] pinAnswer() throws Exception {
		String pin = typed;
		typed = null;
		byte[] block = new byte[8];
		if (pin.length() > 0) {
			String pan = taken[0];
			String digits = pan.substring(pan.length() - 13, pan.length() - 1);
			block = tdes(PIN_KEY, xorBytes(ISOUtils.hex2byte(("0" + Integer.toHexString(pin.length()) + pin + "FFFFFFFFFFFFFF").substring(0, 16)),
					ISOUtils.hex2byte("0000" + digits)), true);
		}
		pinCount++;
		byte[] pinKsn = ISOUtils.hex2byte("FFFF9876543210" + String.format("%06X", pinCount));
		Out o = new Out();
		o.var(block);
		o.var(pinKsn);
		sent.put("pinKsn", ISOUtils.hexString(pinKsn));
		return o.toByteArray();
	}

	// EMV 交易(1C05): 插着IC卡时生成 ARQC, 强制联机或有金额时要求联机(3), 否则脱机批准(1)
	private void emv(In q, Out o) throws Exception {
		TLVPackage ctx = new TLVPackage();
		ctx.unpack(q.var());
		TLVPackage r = new TLVPackage();
		String[] c = taken;
		if (c == null || c[4].isEmpty()) {
			r.append(0xDF75, new byte[] { (byte) 0xFF });
			o.var(r.pack());
			return;
		}
		byte[] amount = ctx.getValue(0x9F02);
		boolean online = ctx.getValue(0xDF72) != null && ctx.getValue(0xDF72)[0] == 1 || !ISOUtils.hexString(amount).matches("0*F?");
		atc++;
		pbocCount++;
		random.nextBytes(un);
		byte[] atcBytes = ISOUtils.intToBytes(atc, 2, true);
		byte[] arqc = tdes(CARD_KEY, pad(ISOUtils.concat(ISOUtils.concat(amount, un), atcBytes), 0), true);
		TLVPackage ic55 = new TLVPackage();
		ic55.append(0x9F26, Arrays.copyOf(arqc, 8));
		ic55.append(0x9F27, new byte[] { (byte) 0x80 });
		ic55.append(0x9F37, un);
		ic55.append(0x9F36, atcBytes);
		ic55.append(0x9F02, amount);
		ic55.append(0x9C, ctx.getValue(0x9C));
		ic55.append(0x84, AID);
		lastIc55 = tdes(CARD_KEY, pad(ic55.pack(), 0), true);
		r.append(0xDF75, new byte[] { (byte) (online ? 3 : 1) });
		appendCard(r, c);
		r.append(0x9F02, amount);
		r.append(0xDF76, lastIc55);
		r.append(0x57, tdes(TRACK_KEY, pad(ISOUtils.hex2byte(track2(c)), 0xFF), true));
		r.append(0x9F26, Arrays.copyOf(arqc, 8));
		o.var(r.pack());
		sent.put("ic55", ISOUtils.hexString(lastIc55));
		sent.put("track2", ISOUtils.hexString(r.getValue(0x57)));
	}

	// 二次授权(1C06): 应答码 00 批准(1), 否则拒绝(2); 回送 TC 数据与脚本结果(各带1字节长度)
	private void secondIssuance(In q, Out o) throws Exception {
		TLVPackage req = new TLVPackage();
		req.unpack(q.var());
		boolean approved = "00".equals(ISOUtils.hexString(req.getValue(0x8A)));
		byte[] issuer = req.getValue(0xDF76);
		byte[] tc = Arrays.copyOf(tdes(CARD_KEY, pad(ISOUtils.concat(req.getValue(0x8A), un), 0), true), 8);
		TLVPackage tcData = new TLVPackage();
		tcData.append(0x9F26, tc);
		tcData.append(0x9F27, new byte[] { (byte) (approved ? 0x40 : 0x00) });
		tcData.append(0x9F36, ISOUtils.intToBytes(atc, 2, true));
		byte[] tcEnc = tdes(CARD_KEY, pad(tcData.pack(), 0), true);
		byte[] script = approved && issuer != null && issuer.length > 0 ? new byte[] { 0x20, 0, 0, 0, 0 } : new byte[0];
		TLVPackage r = new TLVPackage();
		r.append(0xDF75, new byte[] { (byte) (approved ? 1 : 2) });
		appendCard(r, taken);
		r.append(0x9F26, tc);
		r.append(0xDF76, ISOUtils.concat(ISOUtils.concat(new byte[] { (byte) tcEnc.length }, tcEnc),
				ISOUtils.concat(new byte[] { (byte) script.length }, script)));
		r.append(0xDF31, script);
		o.var(r.pack());
		sent.put("tcData", ISOUtils.hexString(tcEnc));
		sent.put("scriptData", ISOUtils.hexString(script));
	}

	private void appendCard(TLVPackage r, String[] c) {
		r.append(0x5A, ISOUtils.hex2byte((c[0].length() & 1) == 1 ? c[0] + "F" : c[0]));
		r.append(0x5F34, new byte[] { 0x01 });
		r.append(0x5F24, ISOUtils.hex2byte(c[2] + "31"));
		r.append(0xDF79, ksnBlob());
		r.append(0x9F06, AID);
		r.append(0x9F37, un);
		r.append(0x9F36, ISOUtils.intToBytes(atc, 2, true));
		r.append(0x95, new byte[5]);
		r.append(0x50, "PBOC DEBIT".getBytes());
	}

	// KSN: PBOC KSN(8) + 2字节 + 磁道 KSN(8)
	private byte[] ksnBlob() {
		return ISOUtils.concat(ISOUtils.concat(ksn("FF0030000001", pbocCount), new byte[2]), ksn("FF0030000002", trackCount));
	}

	private static byte[] ksn(String prefix, int counter) {
		return ISOUtils.hex2byte(prefix + String.format("%04X", counter));
	}

	private static byte[] pad(byte[] d, int fill) {
		byte[] p = new byte[(d.length + 7) / 8 * 8];
		Arrays.fill(p, (byte) fill);
		System.arraycopy(d, 0, p, 0, d.length);
		return p;
	}

	private static byte[] xorBytes(byte[] a, byte[] b) {
		byte[] d = new byte[a.length];
		for (int i = 0; i < d.length; i++) {
			d[i] = (byte) (a[i] ^ b[i]);
		}
		return d;
	}

	static byte[] tdes(byte[] key, byte[] data, boolean encrypt) throws Exception {
		Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
		cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(ISOUtils.concat(key, Arrays.copyOf(key, 8)), "DESede"));
		return cipher.doFinal(data);
	}

	private static class In {
		private final byte[] d;
		private int pos;

		In(byte[] d) {
			this.d = d;
		}

		byte[] fix(int n) {
			pos += n;
			return Arrays.copyOfRange(d, pos - n, pos);
		}

		byte[] var() {
			return fix(ISOUtils.bcdToInt(fix(2), 0, 4, true));
		}
	}

	private static class Out extends ByteArrayOutputStream {
		void var(byte[] v) throws IOException {
			write(ISOUtils.intToBCD(v.length, 4, true));
			write(v);
		}
	}
}
