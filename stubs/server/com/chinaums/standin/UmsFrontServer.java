package com.chinaums.standin;

import com.chinaums.mpos.net.MposLib;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.newland.standin.Me30Reader;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.spec.RSAPrivateKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;

/**
 * 代替银联商务前置服务器(UMS front server, com.chinaums.mpos.net.TcpTransporter 的对端, 本机没有):
 * localhost 空闲端口上的 TCP 服务, 读 SDK 的请求报文(gaps/chinaums.md §5: base64 的 报文头44字节 + base64(密文) + 8字节MAC + base64(RSA加密的随机码)),
 * 用前置的 RSA 私钥解出随机码, 以 MposLib 的同一套算法导出工作密钥/MAC密钥, 校验 MAC, 解密 JSON;
 * 按自身状态作答(服务器时间, 绑定设备, 下单, 订单信息, 消费, 撤销, 余额, IC卡上送, 冲正, 交易信息/订单查询, 签购单与签名上送);
 * 应答: 4字节长度 + 报文头 + 8字节错误码 + 长度+错误信息 + 长度+密文 + 8字节MAC.
 */
public class UmsFrontServer {

	static final BigInteger N = new BigInteger("b913f9da6c0b445f2e0a3ee9b709d9c3377b6afa927aa4a6708ee9e239aff0fe3538fa69547272903872c8ff6e3244c20b68b565f5116745a79746a041bdf92b6060ffe2999f9eb17e2b680d66a274f801150a6d14f063f913460933d58ecb51106f5f31579f27600262e61e215f7af1304d4ccdc69466ccebf101a9ef63313f", 16);
	static final BigInteger D = new BigInteger("645385cf775e2c34043b1d9b87d3592e4fb72168af5ab8425925bf77189a5d630fead123a3d95e6cfb8c8d949961ba900dab371a0bdce1448af2a0206342ddfc4e8057fc2cbc4fa7743c3af30c90129dcb2b027c3b489f456d016366481b295a21af6b50dcec15a4e33a924331dff04b89c2495d035b89cc0d54da6d006942c1", 16);
	static final int RSA_B64 = ((N.bitLength() + 7) / 8 + 2) / 3 * 4;

	/** 一笔订单 */
	public static class Order {
		public String orderId, merOrderId, billsMID, billsTID, orderTime, amount, state = "0", card;
		public String voucherNo, refId, authNo, dealDate, signData, phoneNumber, tcIcData, salesSlip;
	}

	public String merchantName = "银商测试商户";
	/** 已绑定的设备: 设备号 → 商户(billsMID, 没有时为客户号) */
	public final Map<String, String> boundDevices = new ConcurrentHashMap<String, String>();
	public final Map<String, Order> orders = new ConcurrentHashMap<String, Order>();
	/** 卡账户余额(分), 以磁道密文识别一张卡; 新卡开户余额 openingBalance */
	public final Map<String, Long> balances = new ConcurrentHashMap<String, Long>();
	public long openingBalance = 100000;
	/** 消费成功后通知收单商户(GET 此地址 + 商户订单号), 如 YSPay 服务器的 /card/; null 时不通知 */
	public String paidNotice;
	/** 收到的请求(解密后的 JSON) */
	public final List<String> received = new ArrayList<String>();

	private final Set<String> issuedTimes = ConcurrentHashMap.newKeySet();
	private final AtomicLong serial = new AtomicLong(1);
	private final Gson gson = new Gson();
	private final ServerSocket server;

	private UmsFrontServer() throws Exception {
		server = new ServerSocket(0, 50, InetAddress.getByName("localhost"));
		Thread t = new Thread(new Runnable() {
			public void run() {
				while (!server.isClosed()) {
					try {
						final Socket s = server.accept();
						new Thread(new Runnable() {
							public void run() {
								serve(s);
							}
						}).start();
					} catch (Exception e) {
						// 关闭时退出
					}
				}
			}
		});
		t.setDaemon(true);
		t.start();
	}

	/** 起服务, 并把 SDK 的设置 front.host/front.port 指向它 */
	public static UmsFrontServer start() throws Exception {
		UmsFrontServer s = new UmsFrontServer();
		System.setProperty("front.host", "localhost");
		System.setProperty("front.port", String.valueOf(s.server.getLocalPort()));
		return s;
	}

	public void stop() throws Exception {
		server.close();
	}

	/** 解开的请求报文 */
	static class Packet {
		String version, function, orderId, ranCode, error;
		byte[] body;
	}

	/** 数据不全时返回 null */
	static Packet parse(byte[] data) {
		byte[] raw;
		try {
			raw = Base64.getDecoder().decode(data);
		} catch (IllegalArgumentException e) {
			return null;
		}
		if (raw.length < 44 + RSA_B64) {
			return null;
		}
		Packet p = new Packet();
		try {
			Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			rsa.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new RSAPrivateKeySpec(N, D)));
			p.ranCode = new String(rsa.doFinal(Base64.getDecoder().decode(Arrays.copyOfRange(raw, raw.length - RSA_B64, raw.length))), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
		String head = new String(raw, 0, 44, StandardCharsets.UTF_8);
		p.version = head.substring(0, 4).trim();
		p.function = head.substring(4, 12).trim();
		p.orderId = head.substring(12).trim();
		byte[] middle = Arrays.copyOfRange(raw, 44, raw.length - RSA_B64);
		if (middle.length == 0) {
			p.body = new byte[0];
			return p;
		}
		if (middle.length < 8) {
			p.error = "报文格式错误";
			return p;
		}
		byte[] cipher;
		try {
			cipher = Base64.getDecoder().decode(Arrays.copyOf(middle, middle.length - 8));
		} catch (IllegalArgumentException e) {
			p.error = "报文格式错误";
			return p;
		}
		if (!Arrays.equals(mac(cipher, MposLib.genMKey(p.ranCode)), Arrays.copyOfRange(middle, middle.length - 8, middle.length))) {
			p.error = "报文MAC校验失败";
			return p;
		}
		try {
			p.body = MposLib.decrypt(cipher, MposLib.genWKey(p.ranCode));
		} catch (RuntimeException e) {
			p.error = "报文解密失败";
		}
		return p;
	}

	static byte[] mac(byte[] cipher, byte[] mKey) {
		return MposLib.mac(cipher.length > 1024 ? Arrays.copyOf(cipher, 1024) : cipher, mKey);
	}

	/** 应答报文(含4字节长度前缀); json 为 null 时只有报文头与错误码 */
	static byte[] response(Packet p, String errCode, String errMsg, String json) throws Exception {
		ByteArrayOutputStream payload = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(payload);
		out.write(String.format("%-4.4s%-8.8s%-32.32s%-8.8s", p.version, p.function, p.orderId, errCode).getBytes(StandardCharsets.UTF_8));
		byte[] msg = errMsg.getBytes(StandardCharsets.UTF_8);
		out.writeInt(msg.length);
		out.write(msg);
		byte[] cipher = json == null ? new byte[0] : MposLib.encrypt(json.getBytes(StandardCharsets.UTF_8), MposLib.genWKey(p.ranCode));
		out.writeInt(cipher.length);
		out.write(cipher);
		out.write(json == null ? new byte[8] : mac(cipher, MposLib.genMKey(p.ranCode)));
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		new DataOutputStream(all).writeInt(payload.size());
		payload.writeTo(all);
		return all.toByteArray();
	}

	private void serve(Socket s) {
		try {
			// 请求没有长度前缀, 客户端也不关闭发送端: 读到能解开整个报文, 或数据停了为止
			InputStream in = s.getInputStream();
			ByteArrayOutputStream data = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			Packet p = null;
			s.setSoTimeout(10000);
			while (p == null) {
				int n;
				try {
					n = in.read(buf);
				} catch (SocketTimeoutException e) {
					break;
				}
				if (n < 0) {
					break;
				}
				data.write(buf, 0, n);
				s.setSoTimeout(300);
				p = parse(data.toByteArray());
			}
			byte[] answer;
			if (p == null) {
				p = new Packet();
				p.version = p.function = p.orderId = "";
				answer = response(p, "99999999", "报文解析失败", null);
			} else if (p.error != null) {
				answer = response(p, "99999998", p.error, null);
			} else {
				String json = new String(p.body, StandardCharsets.UTF_8);
				synchronized (this) {
					received.add(json);
					answer = response(p, "00000000", "", gson.toJson(handle(p.function,
							p.body.length == 0 ? new JsonObject() : gson.fromJson(json, JsonObject.class))));
				}
			}
			s.getOutputStream().write(answer);
			s.getOutputStream().flush();
			s.close();
		} catch (Exception e) {
			try {
				s.close();
			} catch (Exception ignored) {
			}
		}
	}

	private static String str(JsonObject q, String key) {
		return q.has(key) && !q.get(key).isJsonNull() ? q.get(key).getAsString() : "";
	}

	private static Map<String, Object> ok() {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("errCode", "0000");
		r.put("respCode", "00");
		r.put("errInfo", "成功");
		return r;
	}

	private static Map<String, Object> fail(String code, String info) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("errCode", code);
		r.put("errInfo", info);
		return r;
	}

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	Map<String, Object> handle(String function, JsonObject q) {
		String msgType = str(q, "msgType");
		if ("81000001".equals(function)) {
			String time = now("yyyyMMddHHmmss");
			issuedTimes.add(time);
			Map<String, Object> r = ok();
			r.put("ServerTime", time);
			return r;
		}
		if ("81010004".equals(function) && "71000536".equals(msgType)) {
			return bind(q);
		}
		if ("81010003".equals(function) && ("61000500".equals(msgType) || "61000507".equals(msgType))) {
			Order o = new Order();
			o.orderId = now("yyyyMMdd") + String.format("%08d", serial.getAndIncrement());
			o.merOrderId = str(q, "merOrderId");
			o.amount = "61000507".equals(msgType) ? "0" : str(q, "amount");
			o.billsMID = str(q, "billsMID");
			o.billsTID = str(q, "billsTID");
			o.orderTime = now("yyyyMMddHHmmss");
			orders.put(o.orderId, o);
			Map<String, Object> r = ok();
			r.put("orderId", o.orderId);
			r.put("orderTime", o.orderTime);
			r.put("memo", "下单成功");
			return r;
		}
		Order o = orders.get(str(q, "orderId"));
		if (o == null) {
			for (Order x : orders.values()) {
				if (!str(q, "merOrderId").isEmpty() && str(q, "merOrderId").equals(x.merOrderId)) {
					o = x;
				}
			}
		}
		if (o == null) {
			return fail("1002", "订单不存在");
		}
		if ("81010002".equals(function)) {
			Map<String, Object> r = describe(o, ok());
			r.put("orderAmt", o.amount);
			r.put("orderState", o.state);
			r.put("payState", o.state);
			r.put("serverTime", now("yyyyMMddHHmmss"));
			r.put("merchantName", merchantName);
			if ("11000026".equals(msgType)) {
				r.put("hasSignPic", o.signData == null ? "0" : "1");
				List<String> lines = new ArrayList<String>();
				lines.add("商户名称:" + merchantName);
				lines.add("订单号:" + o.orderId);
				lines.add("凭证号:" + (o.voucherNo == null ? "" : o.voucherNo));
				lines.add("金额:" + String.format("%.2f", Long.parseLong(o.amount) / 100.0));
				r.put("paperSalesSlipDetails", lines);
				List<Map<String, String>> remarks = new ArrayList<Map<String, String>>();
				String[] rows = { "billsMercName", "商户名称", merchantName, "voucherNo", "凭证号", o.voucherNo, "refId", "参考号", o.refId,
						"authNo", "授权码", o.authNo, "dealDate", "交易时间", o.dealDate };
				for (int i = 0; i < rows.length; i += 3) {
					Map<String, String> row = new LinkedHashMap<String, String>();
					row.put("id", rows[i]);
					row.put("name", rows[i + 1]);
					row.put("value", rows[i + 2]);
					remarks.add(row);
				}
				r.put("salesSlipDetails", remarks);
			}
			return r;
		}
		if ("81010001".equals(function)) {
			String card = str(q, "track2DataKsn");
			long balance = balances.containsKey(card) ? balances.get(card) : openingBalance;
			if ("21000507".equals(msgType)) {
				Map<String, Object> r = ok();
				r.put("orderId", o.orderId);
				r.put("balance", String.valueOf(balance));
				r.put("pAccount", pan(card));
				return r;
			}
			if ("29902500".equals(msgType)) {
				if (!"1".equals(o.state)) {
					return fail("1003", "该笔订单不能撤销");
				}
				if (!card.equals(o.card)) {
					return fail("1004", "撤销须使用原交易卡");
				}
				balances.put(card, balance + Long.parseLong(o.amount));
				o.state = "2";
				return describe(o, ok());
			}
			if (!"0".equals(o.state)) {
				return fail("1005", "订单已支付或已关闭");
			}
			long amount = Long.parseLong(o.amount);
			if (amount > balance) {
				Map<String, Object> r = fail("1006", "余额不足");
				r.put("respCode", "51");
				r.put("respInfo", "余额不足");
				return r;
			}
			balances.put(card, balance - amount);
			o.card = card;
			o.state = "1";
			o.voucherNo = String.format("%06d", serial.getAndIncrement());
			o.refId = now("HHmmss") + o.voucherNo;
			o.authNo = String.format("%06d", (o.orderId.hashCode() & 0x7fffffff) % 1000000);
			o.dealDate = now("yyyyMMddHHmmss");
			notifyPaid(o);
			Map<String, Object> r = describe(o, ok());
			if ("10".equals(str(q, "saleType"))) {
				r.put("icCardData", "8A023030");
				r.put("icCardDataKsn", str(q, "icCardDataKsn"));
			}
			return r;
		}
		if ("81010005".equals(function) && "49904331".equals(msgType)) {
			o.tcIcData = str(q, "tcIcData");
			return ok();
		}
		if ("81010005".equals(function) && "41000500".equals(msgType)) {
			if (!"1".equals(o.state)) {
				return fail("1007", "原交易不存在, 无需冲正");
			}
			balances.put(o.card, (balances.containsKey(o.card) ? balances.get(o.card) : openingBalance) + Long.parseLong(o.amount));
			o.state = "3";
			return describe(o, ok());
		}
		if ("81010005".equals(function) && "41000505".equals(msgType)) {
			o.signData = str(q, "signData");
			o.salesSlip = str(q, "salesSlip");
			o.phoneNumber = str(q, "phoneNumber");
			Map<String, Object> r = ok();
			r.put("orderId", o.orderId);
			return r;
		}
		return fail("9999", "不支持的交易");
	}

	/** 卡号: 以读卡器的磁道密钥解开二磁道 */
	private static String pan(String track2DataKsn) {
		try {
			String track = Me30Reader.track2(track2DataKsn);
			return track.substring(0, track.indexOf('D'));
		} catch (Exception e) {
			return "";
		}
	}

	private void notifyPaid(Order o) {
		if (paidNotice == null || o.merOrderId == null || o.merOrderId.isEmpty()) {
			return;
		}
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(paidNotice + o.merOrderId).openConnection();
			c.getResponseCode();
			c.disconnect();
		} catch (Exception e) {
			// 商户收不到通知时订单仍待支付
		}
	}

	private Map<String, Object> bind(JsonObject q) {
		String deviceId = str(q, "deviceId");
		String randNum = str(q, "randNum");
		String owner = str(q, "billsMID").isEmpty() ? str(q, "customerId") : str(q, "billsMID");
		if (deviceId.isEmpty() || str(q, "authNum").isEmpty()) {
			return fail("2001", "设备信息不完整");
		}
		if (randNum.length() != 18 || !issuedTimes.contains(randNum.substring(0, 14))) {
			return fail("2002", "绑定随机数无效");
		}
		String current = boundDevices.get(deviceId);
		if (current != null && !current.equals(owner)) {
			return fail("2003", "该设备已被其他商户绑定");
		}
		boundDevices.put(deviceId, owner);
		Map<String, Object> r = ok();
		r.put("memo", "绑定成功");
		return r;
	}

	private Map<String, Object> describe(Order o, Map<String, Object> r) {
		r.put("orderId", o.orderId);
		r.put("merOrderId", o.merOrderId);
		r.put("amount", o.amount);
		r.put("billsMID", o.billsMID);
		r.put("billsTID", o.billsTID);
		r.put("merchantId", o.billsMID);
		r.put("termId", o.billsTID);
		r.put("billsMercName", merchantName);
		r.put("voucherNo", o.voucherNo);
		r.put("refId", o.refId);
		r.put("authNo", o.authNo);
		r.put("dealDate", o.dealDate);
		r.put("batchNo", "000001");
		r.put("orderTime", o.orderTime);
		return r;
	}
}
