/*
 * Stand-in for a Landi (联迪) mPOS card reader reached over Bluetooth SPP (the device com.landicorp's
 * BluetoothCommManager talks to). It sits on the far end of Robolectric's shadow RFCOMM socket and answers each
 * instruction (LEN(2) | FF INS P1 P2 | Lc(2) | data | 00) with LEN(2) | data | SW1 SW2 from its own state:
 * terminal info and parameters, serial and batch numbers, stored records, the card the test presents,
 * keys loaded into it (PIN blocks and MACs are 3DES with them), the EMV trade steps, the printer (keeps the text).
 */
package com.landicorp.standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.robolectric.shadows.ShadowBluetoothSocket;

public class LandiReader {
	public static final String ADDRESS = "00:0D:18:A1:B2:C3";
	static final UUID SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	static final Charset GBK = Charset.forName("GBK");

	/** A card presented to the reader: a magnetic stripe (tracks) and/or a chip (AIDs). */
	public static class Card {
		public String pan, track1, track2, track3, atr = "3B6A00008131FE45";
		public String[] aids = new String[0];

		public static Card magnetic(String track1, String track2, String track3) {
			Card c = new Card();
			c.track1 = track1;
			c.track2 = track2;
			c.track3 = track3;
			c.pan = track2.substring(0, track2.indexOf('='));
			return c;
		}

		public static Card chip(String pan, String... aids) {
			Card c = new Card();
			c.pan = pan;
			c.aids = aids;
			return c;
		}
	}

	/** what the test puts in front of the reader and what the cardholder keys in (no PIN: cancels at the keypad) */
	public volatile Card card;
	public volatile String pin = "123456";
	public volatile boolean paperOut;
	/** what the reader printed, and the last text it showed on its screen */
	public final StringBuilder printed = new StringBuilder();
	public String shown;

	final Map<String, byte[]> params = new TreeMap<String, byte[]>();
	String serialNo = "000001", batchNo = "000001";
	final Map<Integer, List<byte[]>> records = new HashMap<Integer, List<byte[]>>();
	final Map<Integer, byte[]> singles = new HashMap<Integer, byte[]>();
	final Map<Integer, byte[]> keys = new HashMap<Integer, byte[]>();
	final List<String> aids = new ArrayList<String>();
	final List<String> puks = new ArrayList<String>();
	final Map<Integer, String> dols = new HashMap<Integer, String>();
	boolean inserted;
	List<String> candidates;
	String selected;
	final Map<String, byte[]> trade = new LinkedHashMap<String, byte[]>();
	int atc;

	final BluetoothDevice device;
	final BluetoothSocket socket;
	final Application app;

	LandiReader(Application app) throws Exception {
		this.app = app;
		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		shadowOf(adapter).setEnabled(true);
		device = adapter.getRemoteDevice(ADDRESS);
		shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
		socket = device.createRfcommSocketToServiceRecord(SPP);
		String[][] p = { { "DF01", "020-88886666" }, { "DF02", "10000001" }, { "DF03", "联迪测试商户" }, { "DF04", "000001" },
				{ "DF05", "000001" }, { "DF07", "127.0.0.1" }, { "DF17", "LANDI0001" }, { "DF18", "M35" }, { "DF19", "127.0.0.1" },
				{ "DF1B", "127.0.0.1" } };
		for (String[] kv : p) {
			params.put(kv[0], kv[1].getBytes(GBK));
		}
		for (String t : new String[] { "DF06", "DF0B", "DF0C", "DF0D", "DF0E", "DF0F", "DF10", "DF11", "DF13", "DF16", "DF1D" }) {
			params.put(t, new byte[] { 1 });
		}
		int[][] n = { { 0xDF08, 9000 }, { 0xDF09, 500 }, { 0xDF0A, 3 }, { 0xDF1A, 9001 }, { 0xDF1C, 9002 }, { 0xDF1E, 2 } };
		for (int[] kv : n) {
			params.put(Integer.toHexString(kv[0]).toUpperCase(), int4(kv[1]));
		}
		params.put("DF12", hex("6000030000"));
	}

	/** Switches the phone's Bluetooth on, pairs the reader with it and waits for the SPP connection. */
	public static LandiReader install(Application app) throws Exception {
		final LandiReader r = new LandiReader(app);
		Thread t = new Thread(new Runnable() {
			public void run() {
				r.serve();
			}
		}, "LandiReader");
		t.setDaemon(true);
		t.start();
		return r;
	}

	void serve() {
		try {
			ShadowBluetoothSocket s = shadowOf(socket);
			while (!socket.isConnected()) {
				Thread.sleep(10);
			}
			DataInputStream in = new DataInputStream(s.getOutputStreamSink());
			OutputStream out = s.getInputStreamFeeder();
			// this thread writes every reply, so it stays alive as long as the link is up
			while (socket.isConnected()) {
				if (in.available() < 2) {
					Thread.sleep(5);
					continue;
				}
				byte[] req = new byte[in.readUnsignedShort()];
				in.readFully(req);
				byte[] reply = answer(req);
				out.write(reply.length >> 8);
				out.write(reply.length);
				out.write(reply);
				out.flush();
			}
		} catch (Exception e) {
			// link gone
		}
		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_ACL_DISCONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
	}

	synchronized byte[] answer(byte[] req) {
		int ins = req[1] & 0xFF, p1 = req[2] & 0xFF, p2 = req[3] & 0xFF;
		byte[] data = Arrays.copyOfRange(req, 6, 6 + (((req[4] & 0xFF) << 8) | (req[5] & 0xFF)));
		try {
			return ok(handle(ins, p1, p2, data));
		} catch (Sw e) {
			return new byte[] { (byte) (e.sw >> 8), (byte) e.sw };
		} catch (Exception e) {
			return new byte[] { (byte) 0x8E, 0x00 };
		}
	}

	static class Sw extends RuntimeException {
		final int sw;

		Sw(int sw) {
			this.sw = sw;
		}
	}

	byte[] handle(int ins, int p1, int p2, byte[] data) throws Exception {
		Map<String, byte[]> tlv = parse(data);
		switch (ins << 8 | p1) {
		case 0x0000:
			return termInfo();
		case 0x0007:
			return tlv(params);
		case 0x0005:
			params.putAll(tlv);
			return null;
		case 0x0601:
			return serialNo.getBytes();
		case 0x0602:
			serialNo = new String(data);
			return null;
		case 0x0701:
			return batchNo.getBytes();
		case 0x0702:
			batchNo = new String(data);
			return null;
		case 0x0101:
		case 0x0103:
			long amount = Long.parseLong(hex(tlv.get("FF04")));
			shown = String.format("%d.%02d", amount / 100, amount % 100);
			return requestCard(tlv.get("FF60")[0]);
		case 0x0200:
			if (card == null || !inserted) {
				throw new Sw(0x8E50);
			}
			return tlv("FF4F", hex(card.atr));
		case 0x0201:
			return null;
		case 0x0500:
			shown = new String(tlv.get("FF13"), 2, tlv.get("FF13").length - 2, GBK);
			return null;
		case 0x0B00:
			return new byte[] { (byte) (paperOut ? 1 : 0) };
		case 0x0B01:
		case 0x0B02:
			return null;
		case 0x0B03:
		case 0x0B05:
			if (paperOut) {
				throw new Sw(0x8E31);
			}
			for (int i = 0; i < tlv.get("FF11")[0]; i++) {
				printed.append(new String(tlv.get("FF12"), GBK));
			}
			return null;
		case 0x8A01:
			loadKey(p2, data);
			return null;
		case 0x8A02:
			return tlv("FF0E", mac(key(3, tlv.get("FF43")[0]), tlv.get("FF10"), p2 == 2));
		case 0x8A03:
			return pinBlock(data[0]);
		case 0x8100:
			String aid = aidOf(Arrays.copyOfRange(data, 1, data.length));
			if (aids.contains(aid)) {
				throw new Sw(0xC109);
			}
			aids.add(aid);
			return null;
		case 0x8101:
			aids.clear();
			return null;
		case 0x8111:
			if (!aids.remove(hex(tlv.get("9F06")))) {
				throw new Sw(0xC104);
			}
			return null;
		case 0x8102:
			if (puks.contains(hex(data))) {
				throw new Sw(0xC108);
			}
			puks.add(hex(data));
			return null;
		case 0x8103:
			if (puks.isEmpty()) {
				throw new Sw(0xC106);
			}
			puks.clear();
			return null;
		case 0x8107:
			dols.put((int) tlv.get("FF55")[0], hex(tlv.get("FF56")));
			return null;
		case 0x8110:
			return startTrade(tlv);
		case 0x8109:
			if (candidates == null || !candidates.contains(hex(tlv.get("9F06")))) {
				throw new Sw(0xC104);
			}
			selected = hex(tlv.get("9F06"));
			return null;
		case 0x8112:
			if (selected == null) {
				throw new Sw(0xC102);
			}
			trade.put("84", hex(selected));
			trade.put("5A", panBcd());
			if (data[data.length - 1] == 0x06) {
				return tlv("FF60", new byte[] { 1 }, "FF03", panBcd());
			}
			return arqc();
		case 0x8113:
			return arqc();
		case 0x8114:
			return finishTrade(p2 == 1, parse(data));
		case 0x8116:
			ByteArrayOutputStream o = new ByteArrayOutputStream();
			for (String tag : tags(hex(tlv.get("FF66")))) {
				if (trade.containsKey(tag)) {
					o.write(tlv(tag, trade.get(tag)));
				}
			}
			return o.toByteArray();
		case 0x8118:
			inserted = false;
			return null;
		}
		return store(ins, p1, p2, data, tlv);
	}

	/** flow records, offline and failed offline ones, sign records; and the one-value stores */
	byte[] store(int ins, int p1, int p2, byte[] data, Map<String, byte[]> tlv) {
		if (ins == 0x0E || ins == 0x10 || ins == 0x16 || ins == 0x14) {
			List<byte[]> list = records.get(ins << 8 | p2);
			if (list == null) {
				records.put(ins << 8 | p2, list = new ArrayList<byte[]>());
			}
			int update = ins == 0x0E ? 3 : 4;
			if (p1 == 0) {
				return new byte[] { (byte) (list.size() >> 8), (byte) list.size() };
			} else if (p1 == 1) {
				list.add(data);
				return null;
			} else if (p1 == 2) {
				for (int i = 0; i < list.size(); i++) {
					byte[] r = list.get(i);
					if (tlv.containsKey("FF02") ? toInt(tlv.get("FF02")) == i + 1
							: Arrays.equals(tlv.get("FF01"), Arrays.copyOf(r, 3))) {
						return r;
					}
				}
				throw new Sw(0x8E22);
			} else if (p1 == update) {
				for (int i = 0; i < list.size(); i++) {
					if (Arrays.equals(Arrays.copyOf(list.get(i), 3), Arrays.copyOf(data, 3))) {
						list.set(i, data);
						return null;
					}
				}
				throw new Sw(0x8E22);
			}
			list.clear();
			return null;
		}
		if (ins == 0x11 || ins == 0x12 || ins == 0x0F || ins == 0x13 || ins == 0x15) {
			if (p1 == 1) {
				singles.put(ins << 8 | p2, data);
				return null;
			} else if (p1 == 0) {
				if (!singles.containsKey(ins << 8 | p2)) {
					throw new Sw(0x8E22);
				}
				return singles.get(ins << 8 | p2);
			}
			singles.remove(ins << 8 | p2);
			return null;
		}
		throw new Sw(0x8E03);
	}

	byte[] termInfo() {
		byte[] out = new byte[87];
		Arrays.fill(out, (byte) ' ');
		put(out, 0, "LANDI-BOOT-1.02");
		put(out, 32, "M35-FW-2.1.080");
		put(out, 46, "M35-HW-V3");
		put(out, 78, "801111011");
		return out;
	}

	byte[] requestCard(int kinds) {
		Card c = card;
		if (c != null && c.aids.length > 0 && (kinds & 2) != 0) {
			inserted = true;
			return tlv("FF4E", new byte[] { 0 });
		}
		if (c == null || c.track2 == null || (kinds & 1) == 0) {
			throw new Sw(0x8E0A);
		}
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		o.write(0xFF);
		o.write(0x4E);
		o.write(1);
		o.write(0xFF);
		String[] t = { "FF23", c.track1, "FF24", c.track2, "FF25", c.track3 };
		for (int i = 0; i < t.length; i += 2) {
			if (t[i + 1] != null) {
				o.write(tlv(t[i], t[i + 1].getBytes()), 0, tlv(t[i], t[i + 1].getBytes()).length);
			}
		}
		return o.toByteArray();
	}

	void loadKey(int type, byte[] data) throws Exception {
		byte[] key = Arrays.copyOfRange(data, 2, 18), kcv = Arrays.copyOfRange(data, 18, 22);
		if (type != 0xEF && type != 0xFF) {
			key = des(Cipher.DECRYPT_MODE, key(0xEF, data[0]), key);
		}
		if (!Arrays.equals(kcv, new byte[4]) && !Arrays.equals(kcv, Arrays.copyOf(des(Cipher.ENCRYPT_MODE, key, new byte[8]), 4))) {
			throw new Sw(0xCA02);
		}
		keys.put(type << 8 | (data[0] & 0xFF), key);
	}

	byte[] key(int type, int slot) {
		byte[] k = keys.get(type << 8 | (slot & 0xFF));
		if (k == null) {
			throw new Sw(0xCA04);
		}
		return k;
	}

	byte[] pinBlock(int slot) throws Exception {
		if (pin == null) {
			throw new Sw(0xFFFF);
		}
		String p = "0" + pin.length() + pin + "FFFFFFFFFFFFFF";
		String pan = card == null ? "0000000000000" : card.pan;
		byte[] a = hex(p.substring(0, 16)), b = hex("0000" + pan.substring(pan.length() - 13, pan.length() - 1));
		for (int i = 0; i < 8; i++) {
			a[i] ^= b[i];
		}
		return des(Cipher.ENCRYPT_MODE, key(2, slot), a);
	}

	/** CBC: chained 3DES over the 8-byte blocks (last block is the MAC); ECB: the blocks XORed, then 3DES */
	static byte[] mac(byte[] key, byte[] data, boolean cbc) throws Exception {
		byte[] x = new byte[8];
		for (int i = 0; i < data.length; i += 8) {
			for (int j = 0; j < 8 && i + j < data.length; j++) {
				x[j] ^= data[i + j];
			}
			if (cbc) {
				x = des(Cipher.ENCRYPT_MODE, key, x);
			}
		}
		return cbc ? x : des(Cipher.ENCRYPT_MODE, key, x);
	}

	/** 3DES-ECB with a 16-byte key */
	public static byte[] des(int mode, byte[] key, byte[] data) throws Exception {
		byte[] k = Arrays.copyOf(key, 24);
		System.arraycopy(key, 0, k, 16, 8);
		Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
		c.init(mode, new SecretKeySpec(k, "DESede"));
		return c.doFinal(data);
	}

	byte[] startTrade(Map<String, byte[]> tlv) {
		if (card == null || !inserted) {
			throw new Sw(0x8E50);
		}
		candidates = new ArrayList<String>();
		for (String a : card.aids) {
			if (aids.contains(a)) {
				candidates.add(a);
			}
		}
		if (candidates.isEmpty()) {
			throw new Sw(0xC103);
		}
		trade.clear();
		for (String t : new String[] { "9C", "9F02", "9F03", "9A", "9F21" }) {
			trade.put(t, tlv.get(t));
		}
		trade.put("5F2A", hex("0156"));
		trade.put("9F1A", hex("0156"));
		trade.put("95", new byte[5]);
		trade.put("82", hex("7C00"));
		trade.put("9F33", hex("E0E1C8"));
		trade.put("9F36", new byte[] { 0, (byte) ++atc });
		trade.put("9F37", Arrays.copyOf(hex(card.pan.substring(card.pan.length() - 8)), 4));
		selected = candidates.size() == 1 ? candidates.get(0) : null;
		if (selected != null) {
			return null;
		}
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		for (int i = 0; i < candidates.size(); i++) {
			byte[] a = hex(candidates.get(i));
			o.write(0x1B);
			o.write(a.length);
			o.write(a, 0, a.length);
			o.write(2);
			o.write(0);
			o.write(0x20);
			o.write(i + 1);
		}
		return tlv("FF4B", o.toByteArray());
	}

	/** the card's cryptogram: CBC MAC under a key derived from its PAN over amount, date, type, UN and ATC */
	byte[] cryptogram(int cid) throws Exception {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		for (String t : new String[] { "9F02", "9F03", "9F1A", "95", "5F2A", "9A", "9C", "9F37", "82", "9F36" }) {
			o.write(trade.get(t));
		}
		o.write(cid);
		while (o.size() % 8 != 0) {
			o.write(0);
		}
		trade.put("9F27", new byte[] { (byte) cid });
		trade.put("9F10", hex("07010103A0A802010A010000000000"));
		return mac(Arrays.copyOf(panBcd(), 16), o.toByteArray(), true);
	}

	byte[] arqc() throws Exception {
		trade.put("9F26", cryptogram(0x80));
		return result(0, 3, dols.containsKey(1) ? dols.get(1) : "9F269F279F109F379F36959A9C9F025F2A829F1A9F039F33", "ARQC");
	}

	byte[] finishTrade(boolean online, Map<String, byte[]> host) throws Exception {
		boolean approved = online && host.containsKey("8A") && Arrays.equals(host.get("8A"), "00".getBytes());
		trade.put("8A", host.containsKey("8A") ? host.get("8A") : "Z3".getBytes());
		trade.put("9F26", cryptogram(approved ? 0x40 : 0x00));
		inserted = inserted && approved;
		return result(approved ? 0 : 1, approved ? 1 : 2, dols.containsKey(2) ? dols.get(2) : "9F269F279F109F36958A", approved ? "TC" : "AAC");
	}

	/** FF55 result code, FF65 status (1 approved, 2 declined, 3 online request), FF56 count + DOL data, FF66 text */
	byte[] result(int code, int status, String dol, String text) {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		int n = 0;
		o.write(0);
		for (String t : tags(dol)) {
			if (trade.containsKey(t)) {
				o.write(tlv(t, trade.get(t)), 0, tlv(t, trade.get(t)).length);
				n++;
			}
		}
		byte[] d = o.toByteArray();
		d[0] = (byte) n;
		return tlv("FF55", new byte[] { (byte) code }, "FF65", new byte[] { (byte) status }, "FF56", d, "FF66",
				text.getBytes());
	}

	byte[] panBcd() {
		String p = card.pan.length() % 2 == 0 ? card.pan : card.pan + "F";
		return hex(p);
	}

	// --- encoding helpers ---

	static List<String> tags(String hexTags) {
		List<String> out = new ArrayList<String>();
		byte[] b = hex(hexTags);
		for (int i = 0; i < b.length;) {
			int s = i;
			if ((b[i++] & 0x1F) == 0x1F) {
				while ((b[i++] & 0x80) != 0) {
				}
			}
			out.add(hex(Arrays.copyOfRange(b, s, i)));
		}
		return out;
	}

	static Map<String, byte[]> parse(byte[] d) {
		Map<String, byte[]> m = new LinkedHashMap<String, byte[]>();
		for (int i = 0; i + 1 < d.length;) {
			int s = i;
			if ((d[i++] & 0x1F) == 0x1F) {
				while (i < d.length && (d[i++] & 0x80) != 0) {
				}
			}
			if (i >= d.length) {
				break;
			}
			String tag = hex(Arrays.copyOfRange(d, s, i));
			int len = d[i++] & 0xFF;
			if (len > 0x80) {
				int n = len & 0x7F;
				if (n > 2 || i + n > d.length) {
					break;
				}
				len = toInt(Arrays.copyOfRange(d, i, i + n));
				i += n;
			}
			if (i + len > d.length) {
				break;
			}
			m.put(tag, Arrays.copyOfRange(d, i, i + len));
			i += len;
		}
		return m;
	}

	static byte[] tlv(Object... kv) {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		for (int i = 0; i < kv.length; i += 2) {
			byte[] t = hex((String) kv[i]), v = (byte[]) kv[i + 1];
			o.write(t, 0, t.length);
			if (v.length > 0xFF) {
				o.write(0x82);
				o.write(v.length >> 8);
			} else if (v.length > 0x7F) {
				o.write(0x81);
			}
			o.write(v.length);
			o.write(v, 0, v.length);
		}
		return o.toByteArray();
	}

	static byte[] tlv(Map<String, byte[]> m) {
		List<Object> kv = new ArrayList<Object>();
		for (Map.Entry<String, byte[]> e : m.entrySet()) {
			kv.add(e.getKey());
			kv.add(e.getValue());
		}
		return tlv(kv.toArray());
	}

	static String aidOf(byte[] content) {
		byte[] a = parse(content).get("9F06");
		return hex(a != null ? a : content);
	}

	static byte[] ok(byte[] data) {
		byte[] d = data == null ? new byte[0] : data;
		byte[] out = Arrays.copyOf(d, d.length + 2);
		out[d.length] = (byte) 0x90;
		return out;
	}

	static void put(byte[] out, int at, String s) {
		System.arraycopy(s.getBytes(), 0, out, at, s.length());
	}

	static byte[] int4(int v) {
		return new byte[] { (byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v };
	}

	static int toInt(byte[] b) {
		int v = 0;
		for (byte x : b) {
			v = v << 8 | (x & 0xFF);
		}
		return v;
	}

	public static byte[] hex(String s) {
		byte[] out = new byte[s.length() / 2];
		for (int i = 0; i < out.length; i++) {
			out[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		}
		return out;
	}

	public static String hex(byte[] b) {
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02X", x & 0xFF));
		}
		return sb.toString();
	}
}
