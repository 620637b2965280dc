package com.ec2.yspay.server;

import com.galtaria.standin.PluginUpdateServer;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the YSPay backend server, the app's HTTP API (gaps/app-network.md §2).
 * Requests are form posts to AppConfig.serverUrl + path; answers are one JSON object with
 * "code" ("0" = success, "" = session expired) and "message", payload keys at top level.
 * The session is the YSPSESSION cookie set by /app/companys/login. All state is in memory:
 * the merchant (company, shops, staff accounts, channels, quotas) is loaded from merchant.properties;
 * orders come from the payment requests (/app/trans), and every total, report and settlement is summed from them.
 */
public class YSPayServer {

	static final String[] PRE_ENCODED = { "address", "shopName", "province", "city", "userName", "sex", "nickName", "subject",
			"body", "remark", "companyName", "companyAddr", "refund_reason", "name" };
	static final int PAGE_SIZE = 10;
	/** The pay-type keywords the order search sends (OrderQuerySearchActivity), for channel types 1001 to 1005 in turn. */
	static final List<String> PAY_KEYWORDS = Arrays.asList("alipay", "wx", "天翼支付", "suyun", "银行卡");

	private static HttpServer server;
	private static String baseUrl;
	private static State state;

	/** Starts the server on a free localhost port (once) and returns its base URL. */
	public static synchronized String start() {
		if (server == null) {
			reset();
			try {
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			} catch (java.io.IOException e) {
				throw new RuntimeException(e);
			}
			server.createContext("/", YSPayServer::handle);
			server.start();
			baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
		}
		return baseUrl;
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** Forgets sessions, orders and changes, and reloads the merchant from its data file. */
	public static synchronized void reset() {
		state = new State(loadProperties());
	}

	/** The last SMS code sent to a phone (what the phone's owner reads), or null. */
	public static synchronized String lastSmsCode(String phone) {
		return state.smsCodes.get(phone);
	}

	/** The buyer scans and pays the QR code of a pre-created order (same as GET /qr/{orderNo}). */
	public static synchronized boolean buyerPays(String orderNo) {
		Order o = state.orders.get(orderNo);
		if (o == null || !"1".equals(o.status))
			return false;
		o.status = "3";
		o.transactionId = "T" + o.no;
		return true;
	}

	/** A test's clock: moves every stored order back by the given days, as if it had been made then. */
	public static synchronized void shiftOrders(int days) {
		for (Order o : state.orders.values())
			o.time = new Date(o.time.getTime() - days * 86400000L);
	}

	static Properties loadProperties() {
		Properties p = new Properties();
		try {
			InputStream in = YSPayServer.class.getResourceAsStream("merchant.properties");
			if (in == null)
				in = new FileInputStream(new File("stubs/server/com/ec2/yspay/server/merchant.properties"));
			p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
			in.close();
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
		return p;
	}

	// ---------------------------------------------------------------- state

	static class Account {
		String account, password, userName, shopCode, userId;
		String sex = "0", nickName = "", birthday = "", province = "", city = "", address = "", portraitUrl = "", status = "1";
		String lastLoginTime = "";
		int duty, errorTimes;
	}

	static class Shop {
		String code, name, province, city, address, phone, logoUrl = "";
	}

	static class Order {
		String no, status, remark, operator, shopCode, transactionId = "", voucherId = "", refundTime = "";
		BigDecimal amount, refunded = BigDecimal.ZERO;
		int channel;
		Date time;
		// cleared: settled by /app/clearCheck; collected: cash paid over to the platform by a cash collection
		boolean cleared, collected;
	}

	static class State {
		final Properties p;
		final Map<String, String> company = new LinkedHashMap<String, String>();
		final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
		final Map<String, Shop> shops = new LinkedHashMap<String, Shop>();
		final Map<String, Order> orders = new LinkedHashMap<String, Order>();
		final Map<String, String> sessions = new HashMap<String, String>();
		final Map<String, String> smsCodes = new HashMap<String, String>();
		final Set<String> validated = new HashSet<String>();
		final Map<String, byte[]> images = new HashMap<String, byte[]>();
		final List<String> feedbacks = new ArrayList<String>();
		final Map<String, String[]> channels = new LinkedHashMap<String, String[]>();
		Date lastClear;
		int seq;

		State(Properties p) {
			this.p = p;
			for (String k : new String[] { "id", "name", "merchantId", "phone", "email", "province", "city", "address", "terminalId" })
				company.put(k, p.getProperty("company." + k, ""));
			company.put("logoUrl", "");
			for (String code : p.getProperty("shops").split(",")) {
				Shop s = new Shop();
				s.code = code;
				s.name = p.getProperty("shop." + code + ".name");
				s.province = p.getProperty("shop." + code + ".province", "");
				s.city = p.getProperty("shop." + code + ".city", "");
				s.address = p.getProperty("shop." + code + ".address", "");
				s.phone = p.getProperty("shop." + code + ".phone", "");
				shops.put(code, s);
			}
			for (String acc : p.getProperty("accounts").split(",")) {
				Account a = new Account();
				a.account = acc;
				a.userId = "U" + (accounts.size() + 1);
				a.password = p.getProperty("account." + acc + ".password");
				a.userName = p.getProperty("account." + acc + ".userName");
				a.duty = Integer.parseInt(p.getProperty("account." + acc + ".duty"));
				a.shopCode = p.getProperty("account." + acc + ".shop");
				accounts.put(acc, a);
			}
			for (String c : p.getProperty("channels").split(",")) {
				String[] f = c.split(":");
				channels.put(f[0], new String[] { f[1], f[2] });
			}
		}
	}

	// ---------------------------------------------------------------- HTTP

	static void handle(HttpExchange ex) throws java.io.IOException {
		byte[] out;
		String type = "application/json;charset=UTF-8";
		String path = ex.getRequestURI().getPath();
		try {
			byte[] body = readAll(ex.getRequestBody());
			synchronized (YSPayServer.class) {
				if (path.startsWith("/images/")) {
					out = state.images.get(path.substring(8));
					if (out == null) {
						send(ex, 404, "text/plain", "not found".getBytes());
						return;
					}
					type = "image/jpeg";
				} else if (path.startsWith("/download/")) {
					out = appPackage();
					type = "application/vnd.android.package-archive";
				} else if (path.equals("/v2/showcase/homepage")) {
					out = homepage();
					type = "text/html;charset=UTF-8";
				} else {
					String ctype = ex.getRequestHeaders().getFirst("Content-Type");
					Map<String, Object> r;
					if (ctype != null && ctype.startsWith("multipart/form-data"))
						r = upload(path, ctype, body, session(ex));
					else
						r = route(ex, path, form(new String(body, StandardCharsets.UTF_8)));
					if (r == null) {
						send(ex, 404, "text/plain", "not found".getBytes());
						return;
					}
					out = new GsonBuilder().disableHtmlEscaping().create().toJson(r).getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
			return;
		}
		send(ex, 200, type, out);
	}

	static void send(HttpExchange ex, int status, String type, byte[] out) throws java.io.IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}

	static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) > 0)
			buf.write(b, 0, n);
		return buf.toByteArray();
	}

	static Map<String, String> form(String text) throws Exception {
		Map<String, String> m = new HashMap<String, String>();
		for (String pair : text.split("&")) {
			if (pair.isEmpty())
				continue;
			int i = pair.indexOf('=');
			String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
			String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8");
			m.put(k, v);
		}
		for (String k : PRE_ENCODED)
			if (m.containsKey(k))
				m.put(k, URLDecoder.decode(m.get(k), "UTF-8"));
		return m;
	}

	/** The account logged in with the request's session cookie, or null. */
	static Account session(HttpExchange ex) {
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		if (cookie == null)
			return null;
		for (String c : cookie.split(";")) {
			c = c.trim();
			if (c.startsWith("YSPSESSION=")) {
				String acc = state.sessions.get(c.substring(11));
				return acc == null ? null : state.accounts.get(acc);
			}
		}
		return null;
	}

	static Map<String, Object> ok() {
		return result("0", "成功");
	}

	static Map<String, Object> result(String code, String message) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("code", code);
		r.put("message", message);
		return r;
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static String v(Map<String, String> q, String key) {
		String s = q.get(key);
		return s == null ? "" : s;
	}

	static Map<String, Object> route(HttpExchange ex, String path, Map<String, String> q) throws Exception {
		State s = state;
		if (path.startsWith("/collect/"))
			return platformPays(path.substring(9)) ? ok() : result("1", "归集订单不存在");
		if (path.startsWith("/card/"))
			return platformPays(path.substring(6)) || buyerPays(path.substring(6)) ? ok() : result("1", "订单不存在或已支付");
		if (path.startsWith("/qr/"))
			return buyerPays(path.substring(4)) ? ok() : result("1", "订单不存在或已支付");
		switch (path) {
		case "/app/companys/login":
			return login(ex, q);
		case "/app/companys": {
			if (!s.accounts.containsKey(v(q, "account")) && s.validated.contains(v(q, "account")))
				return register(q);
			Account a = s.accounts.get(v(q, "account"));
			return a != null && a.password.equals(v(q, "password")) ? ok() : result("1", "账号或密码错误");
		}
		case "/service/sms/send":
			return sendSms(q);
		case "/service/sms/validate": {
			String phone = v(q, "sessionId");
			String code = s.smsCodes.get(phone);
			if (code == null || !code.equals(v(q, "smsCode")))
				return result("1", "验证码错误");
			s.smsCodes.remove(phone);
			s.validated.add(phone);
			Map<String, Object> r = ok();
			r.put("token", UUID.randomUUID().toString());
			return r;
		}
		case "/app/companys/unchain": {
			Account a = s.accounts.get(v(q, "account"));
			if (a == null || !s.validated.remove(a.account))
				return result("1", "请先验证手机号");
			a.errorTimes = 0;
			return ok();
		}
		case "/app/account/resetPass": {
			Account a = s.accounts.get(v(q, "account"));
			if (a == null || !s.validated.remove(a.account))
				return result("1", "请先验证手机号");
			a.password = v(q, "new_pass");
			a.errorTimes = 0;
			return ok();
		}
		case "/app/checkVersion": {
			Map<String, Object> r = ok();
			// "code" stays the envelope's "0": VersionResponse reads that same key as the version code
			r.putAll(map("token", "", "version", s.p.getProperty("version.name"),
					"downloadUrl", baseUrl + "/download/YSPay.apk", "feature", s.p.getProperty("version.feature"),
					"fileSize", s.p.getProperty("version.fileSize"), "isForceUpdate", "0"));
			return r;
		}
		}
		Account me = session(ex);
		if (me == null)
			return path.startsWith("/app/") ? result("", "登录超时，请重新登录") : null;
		return routeSession(path, q, me);
	}

	static Map<String, Object> login(HttpExchange ex, Map<String, String> q) {
		Account a = state.accounts.get(v(q, "account"));
		if (a == null || "4".equals(a.status))
			return result("1", "账号不存在");
		if (a.errorTimes >= 5)
			return result("1002", "账号已锁定");
		if ("3".equals(a.status) || "2".equals(a.status)) {
			Map<String, Object> r = result("1003", "登录提示");
			r.put("notice", "2".equals(a.status) ? "账号已被锁定，请联系管理员" : "账号已停用，请联系管理员");
			return r;
		}
		if (!a.password.equals(v(q, "password"))) {
			a.errorTimes++;
			if (a.errorTimes >= 5)
				return result("1002", "账号已锁定");
			Map<String, Object> r = result("1001", "密码错误");
			r.put("errorTimes", String.valueOf(a.errorTimes));
			return r;
		}
		a.errorTimes = 0;
		String sid = UUID.randomUUID().toString().replace("-", "");
		state.sessions.put(sid, a.account);
		ex.getResponseHeaders().add("Set-Cookie", "YSPSESSION=" + sid + "; Path=/");
		String now = fmt("yyyy-MM-dd HH:mm:ss", new Date());
		String last = a.lastLoginTime.isEmpty() ? now : a.lastLoginTime;
		a.lastLoginTime = now;
		Shop shop = state.shops.get(a.shopCode);
		Map<String, String> c = state.company;
		Map<String, Object> r = ok();
		r.putAll(map("uuid", sid, "userId", a.userId, "userName", a.userName, "realName", a.userName, "shopId", a.shopCode,
				"shopName", shop == null ? "" : shop.name, "shopCode", a.shopCode, "merchantId", c.get("merchantId"),
				"merchantName", c.get("name"), "phone", a.account, "roleId", String.valueOf(a.duty), "roleName", dutyName(a.duty),
				"terminalId", c.get("terminalId"), "terminalName", shop == null ? "" : shop.name, "address", a.address,
				"email", a.duty == 1 ? c.get("email") : "", "account", a.account, "companyId", c.get("id"), "companyName",
				c.get("name"), "companyLogoUrl", c.get("logoUrl"), "companyLogoName", logoKey(c.get("logoUrl")),
				"lastLoginTime", last, "role", a.duty, "accountType", a.duty));
		return r;
	}

	static Map<String, Object> sendSms(Map<String, String> q) {
		String phone = v(q, "account");
		boolean exists = state.accounts.containsKey(phone);
		if ("0".equals(v(q, "operType")) && exists)
			return result("1", "该手机号已注册");
		if (!"0".equals(v(q, "operType")) && !exists)
			return result("1", "该手机号未注册");
		state.smsCodes.put(phone, String.format("%06d", new Random().nextInt(1000000)));
		Map<String, Object> r = ok();
		r.put("sessionId", phone);
		return r;
	}

	static String dutyName(int duty) {
		return duty == 1 ? "老板" : duty == 2 ? "主管" : "员工";
	}

	static String logoKey(String url) {
		return url.isEmpty() ? "" : url.substring(url.lastIndexOf('/') + 1);
	}

	static Map<String, Object> routeSession(String path, Map<String, String> q, Account me) throws Exception {
		State s = state;
		Map<String, String> c = s.company;
		Map<String, Object> r = ok();
		switch (path) {
		case "/app/companys/logout":
			s.sessions.values().remove(me.account);
			return r;
		case "/app/account/resetPassToAdmin": {
			Account a = s.accounts.get(v(q, "account"));
			if (a == null)
				return result("1", "账号不存在");
			a.password = a.account.substring(a.account.length() - 6);
			s.smsCodes.put(a.account, a.password);
			return r;
		}
		case "/app/account/modifyPass":
			if (!me.password.equals(v(q, "old_pass")))
				return result("1", "原密码错误");
			if (!v(q, "new_pass").equals(v(q, "sec_pass")))
				return result("1", "两次输入的新密码不一致");
			me.password = v(q, "new_pass");
			return r;
		case "/app/account/addAccount": {
			String acc = v(q, "account");
			if (s.accounts.containsKey(acc) && !"4".equals(s.accounts.get(acc).status))
				return result("1", "该手机号已存在");
			if (!s.shops.containsKey(v(q, "shopCode")))
				return result("1", "门店不存在");
			Account a = new Account();
			a.account = acc;
			a.userId = "U" + (s.accounts.size() + 1);
			a.userName = v(q, "userName");
			a.shopCode = v(q, "shopCode");
			a.duty = Integer.parseInt(v(q, "duty"));
			a.password = acc.substring(Math.max(0, acc.length() - 6));
			s.accounts.put(acc, a);
			if ("1".equals(v(q, "isSendSms")))
				s.smsCodes.put(acc, a.password);
			return r;
		}
		case "/app/account/updateAccountStatus": {
			Account a = s.accounts.get(v(q, "account"));
			if (a == null)
				return result("1", "账号不存在");
			a.status = v(q, "status");
			if ("4".equals(a.status))
				s.sessions.values().remove(a.account);
			return r;
		}
		case "/app/account/updateAccount": {
			Account a = q.containsKey("account") && !v(q, "account").isEmpty() ? s.accounts.get(v(q, "account")) : me;
			if (a == null)
				return result("1", "账号不存在");
			for (String k : new String[] { "userName", "sex", "province", "city", "birthday", "nickName", "address", "shopCode", "duty", "status" }) {
				String val = v(q, k);
				if (val.isEmpty())
					continue;
				switch (k) {
				case "userName": a.userName = val; break;
				case "sex": a.sex = val; break;
				case "province": a.province = val; break;
				case "city": a.city = val; break;
				case "birthday": a.birthday = val; break;
				case "nickName": a.nickName = val; break;
				case "address": a.address = val; break;
				case "shopCode": a.shopCode = val; break;
				case "duty": a.duty = Integer.parseInt(val); break;
				default: a.status = val;
				}
			}
			return r;
		}
		case "/app/account/queryAccount":
			r.putAll(map("account", me.account, "userId", me.userId, "userName", me.userName, "sex", me.sex, "nickName", me.nickName,
					"birthday", me.birthday, "province", me.province, "city", me.city, "address", me.address, "portraitUrl",
					me.portraitUrl, "duty", String.valueOf(me.duty), "shopCode", me.shopCode));
			return r;
		case "/app/account/serchAccount":
		case "/app/account/getAccountInfos": {
			String key = v(q, "key_word"), shop = v(q, "shopCode");
			List<Object> list = new ArrayList<Object>();
			for (Account a : s.accounts.values()) {
				if ("4".equals(a.status) || (!shop.isEmpty() && !shop.equals(a.shopCode)))
					continue;
				if (!key.isEmpty() && !a.account.contains(key) && !a.userName.contains(key))
					continue;
				list.add(map("account", a.account, "duty", String.valueOf(a.duty), "status", a.status, "userName", a.userName,
						"shopCode", a.shopCode, "expay", a == me ? 1 : 0));
			}
			r.put("accounts", list);
			r.put("shops", shopList());
			return r;
		}
		case "/app/shop/query":
			r.put("shops", shopList());
			r.put("logoUrl", c.get("logoUrl"));
			r.put("logoKey", logoKey(c.get("logoUrl")));
			return r;
		case "/app/shop/queryShopDetail": {
			Shop sh = s.shops.get(v(q, "shopCode"));
			if (sh == null)
				return result("1", "门店不存在");
			List<Object> managers = new ArrayList<Object>();
			List<Account> staff = staffOf(sh);
			for (Account a : staff)
				if (a.duty <= 2)
					managers.add(map("userName", a.userName, "account", a.account));
			r.putAll(map("shopName", sh.name, "shopCode", sh.code, "shopLogoImage", logoKey(sh.logoUrl), "linkman",
					managers.isEmpty() ? "" : ((Map<?, ?>) managers.get(0)).get("userName"), "shopPhone", sh.phone, "shopAddress",
					sh.address, "province", sh.province, "city", sh.city, "shopLogoImageUrl", sh.logoUrl, "headcount", staff.size(),
					"accounts", managers, "companyAddress", sh.address, "companyTelephone", sh.phone, "companyCity",
					sh.province + "|" + sh.city, "stores", staff.size(), "logoKey", logoKey(sh.logoUrl), "logoUrl", sh.logoUrl));
			return r;
		}
		case "/app/shop/addNewShop": {
			Shop sh = new Shop();
			sh.code = String.format("S%03d", s.shops.size() + 1);
			while (s.shops.containsKey(sh.code))
				sh.code = sh.code + "1";
			sh.name = v(q, "shopName");
			sh.province = v(q, "province");
			sh.city = v(q, "city");
			sh.address = v(q, "address");
			sh.phone = v(q, "phone");
			if (sh.name.isEmpty())
				return result("1", "请输入门店名称");
			s.shops.put(sh.code, sh);
			return r;
		}
		case "/app/shop/delShop":
			return s.shops.remove(v(q, "shopCode")) != null ? r : result("1", "门店不存在");
		case "/app/shop/updateShop": {
			Shop sh = s.shops.get(v(q, "shopCode"));
			if (sh == null)
				return result("1", "门店不存在");
			if (!v(q, "shopName").isEmpty()) sh.name = v(q, "shopName");
			if (!v(q, "province").isEmpty()) sh.province = v(q, "province");
			if (!v(q, "city").isEmpty()) sh.city = v(q, "city");
			if (!v(q, "address").isEmpty()) sh.address = v(q, "address");
			if (!v(q, "phone").isEmpty()) sh.phone = v(q, "phone");
			return r;
		}
		case "/app/company/queryCompany":
			r.putAll(map("name", c.get("name"), "companyId", c.get("id"), "phone", c.get("phone"), "email", c.get("email"),
					"address", c.get("address"), "city", c.get("city"), "province", c.get("province"), "logoUrl", c.get("logoUrl"),
					"status", "1"));
			return r;
		case "/app/company/updateCompany":
			if (me.duty != 1)
				return result("1", "只有老板可以修改企业资料");
			if (!v(q, "companyName").isEmpty()) c.put("name", v(q, "companyName"));
			if (!v(q, "companyAddr").isEmpty()) c.put("address", v(q, "companyAddr"));
			if (!v(q, "city").isEmpty()) {
				String[] pc = v(q, "city").split("\\|");
				c.put("province", pc[0]);
				c.put("city", pc[pc.length - 1]);
			}
			if (!v(q, "phoneNum").isEmpty()) c.put("phone", v(q, "phoneNum"));
			// the contact is the merchant (the boss making the change): his name, given at his next login
			if (!v(q, "userName").isEmpty()) me.userName = v(q, "userName");
			return r;
		case "/app/company/getPayChannel": {
			List<Object> list = new ArrayList<Object>();
			for (Map.Entry<String, String[]> e : s.channels.entrySet())
				list.add(map("channelType", e.getKey(), "isOpen", e.getValue()[1], "name", e.getValue()[0]));
			r.put("channelTypes", list);
			return r;
		}
		case "/app/company/payApply":
			if (v(q, "name").isEmpty() || v(q, "phone").isEmpty())
				return result("1", "请填写联系人和电话");
			s.feedbacks.add("apply:" + v(q, "name") + "," + v(q, "phone") + "," + v(q, "qq") + "," + v(q, "email"));
			r.put("processId", "P" + (++s.seq));
			r.put("status", "2");
			return r;
		case "/app/getAppPayConf":
			r.put("value", c.get("merchantId"));
			r.put("term_id", c.get("terminalId"));
			return r;
		case "/app/feedback/add":
			if (v(q, "content").isEmpty())
				return result("1", "请输入反馈内容");
			s.feedbacks.add(v(q, "content"));
			return r;
		case "/app/pay/checkPass":
			for (Account a : s.accounts.values())
				if (a.duty <= 2 && a.password.equals(v(q, "password")))
					return r;
			return result("1", "密码错误");
		case "/app/quotaList": {
			List<Object> list = new ArrayList<Object>();
			for (String ch : s.channels.keySet()) {
				String qv = s.p.getProperty("quota." + ch);
				if (qv != null)
					list.add(map("channelType", ch, "dayLimit", qv.split(",")[0], "monthLimit", qv.split(",")[1]));
			}
			r.put("quotaLists", list);
			return r;
		}
		case "/app/trans":
			return trans(q, me);
		}
		return orders(path, q, me);
	}

	/** Each shop's name, code, address, head count and managers. */
	static List<Object> shopList() {
		List<Object> list = new ArrayList<Object>();
		for (Shop sh : state.shops.values()) {
			List<Account> staff = staffOf(sh);
			List<String> managers = new ArrayList<String>();
			for (Account a : staff)
				if (a.duty <= 2)
					managers.add(a.userName);
			list.add(map("shopName", sh.name, "shopCode", sh.code, "shopAddress", sh.address, "headcount", staff.size(), "managers",
					String.join("、", managers)));
		}
		return list;
	}

	/** The shop's staff, those not deleted (status 4). */
	static List<Account> staffOf(Shop sh) {
		List<Account> staff = new ArrayList<Account>();
		for (Account a : state.accounts.values())
			if (sh.code.equals(a.shopCode) && !"4".equals(a.status))
				staff.add(a);
		return staff;
	}

	// ---------------------------------------------------------------- payments

	static Map<String, Object> trans(Map<String, String> q, Account me) {
		State s = state;
		String type = v(q, "request_type");
		Map<String, Object> r = ok();
		if ("6601".equals(type) || "6602".equals(type)) {
			BigDecimal amount;
			try {
				amount = new BigDecimal(v(q, "amount")).setScale(2, BigDecimal.ROUND_HALF_UP);
			} catch (NumberFormatException e) {
				return result("1", "金额错误");
			}
			if (amount.signum() <= 0)
				return result("1", "金额错误");
			int channel = Integer.parseInt(v(q, "channel_type"));
			String[] ch = s.channels.get(String.valueOf(channel));
			if (ch == null || !"1".equals(ch[1]))
				return result("1", "支付方式未开通");
			Order o = new Order();
			o.no = fmt("yyyyMMddHHmmss", new Date()) + String.format("%04d", ++s.seq);
			o.amount = amount;
			o.channel = channel;
			o.time = new Date();
			o.remark = v(q, "remark");
			o.operator = me.account;
			o.shopCode = v(q, "store_id").isEmpty() ? me.shopCode : v(q, "store_id");
			if ("6601".equals(type)) {
				o.status = "1";
				s.orders.put(o.no, o);
				r.put("code_url", baseUrl + "/qr/" + o.no);
				r.put("orderId", o.no);
				return r;
			}
			boolean card = "1".equals(v(q, "card_mode"));
			if (card && !v(q, "trans_date").isEmpty())
				return cashCollection("/app/pos/cashCollect", q, me);
			if (channel != 1004 && !card && v(q, "auth_code").isEmpty())
				return result("1", "缺少付款码");
			// a card sale waits for the acquirer's paid notice (GET /card/{no})
			o.status = card ? "1" : "3";
			o.transactionId = card ? "" : "T" + o.no;
			if (channel == 1005)
				o.voucherId = "V" + String.format("%06d", s.seq);
			s.orders.put(o.no, o);
			r.put("tranResult", card ? "WAIT_BUYER_PAY" : "TRADE_SUCCESS");
			r.put("orderId", o.no);
			return r;
		}
		if ("6604".equals(type) && collection(v(q, "order_id")) != null)
			return collectionStatus(collection(v(q, "order_id")));
		Order o = s.orders.get(v(q, "order_id"));
		if (o == null)
			return result("1", "订单不存在");
		if ("6604".equals(type)) {
			r.put("tranResult", "3".equals(o.status) ? "TRADE_SUCCESS" : "1".equals(o.status) ? "WAIT_BUYER_PAY" : "TRADE_CLOSED");
			r.put("orderId", o.no);
			return r;
		}
		if ("6605".equals(type)) {
			if (!"3".equals(o.status))
				return result("1", "订单不能退款");
			BigDecimal amount = v(q, "refund_amount").isEmpty() ? o.amount.subtract(o.refunded) : new BigDecimal(v(q, "refund_amount"));
			if (amount.signum() <= 0 || amount.compareTo(o.amount.subtract(o.refunded)) > 0)
				return result("1", "退款金额超过可退金额");
			o.refunded = o.refunded.add(amount);
			o.refundTime = fmt("yyyy-MM-dd HH:mm:ss", new Date());
			if (o.refunded.compareTo(o.amount) == 0)
				o.status = "5";
			return r;
		}
		if ("6603".equals(type))
			return cancelOrder(o);
		return result("1", "不支持的交易类型");
	}

	/** 6603: closes an order the buyer has not paid (the QR screen's cancel); a paid order stays. */
	static Map<String, Object> cancelOrder(Order o) {
		if (!"1".equals(o.status))
			return result("1", "订单已支付，不能撤销");
		o.status = "4";
		return ok();
	}

	// ---------------------------------------------------------------- orders and reports

	/** Orders the account may see: the boss all, a manager his shop, a clerk his own. */
	static List<Order> visible(Account me) {
		List<Order> list = new ArrayList<Order>();
		for (Order o : state.orders.values())
			if (me.duty == 1 || (me.duty == 2 && me.shopCode.equals(o.shopCode)) || me.account.equals(o.operator))
				list.add(0, o);
		return list;
	}

	static boolean counted(Order o) {
		return "3".equals(o.status);
	}

	static BigDecimal net(Order o) {
		return o.amount.subtract(o.refunded);
	}

	/** [start, end) of "y", "y-M" or "y-M-d" (not zero-padded). */
	static Date[] period(String date) {
		String[] f = date.trim().split("-");
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(Integer.parseInt(f[0]), f.length > 1 ? Integer.parseInt(f[1]) - 1 : 0, f.length > 2 ? Integer.parseInt(f[2]) : 1);
		Date start = cal.getTime();
		cal.add(f.length == 1 ? Calendar.YEAR : f.length == 2 ? Calendar.MONTH : Calendar.DAY_OF_MONTH, 1);
		return new Date[] { start, cal.getTime() };
	}

	static boolean in(Order o, Date[] p) {
		return !o.time.before(p[0]) && o.time.before(p[1]);
	}

	static List<Order> select(Account me, Date[] p, String shop, String account, String payType) {
		List<Order> list = new ArrayList<Order>();
		for (Order o : visible(me))
			if ((p == null || in(o, p)) && (shop.isEmpty() || shop.equals(o.shopCode)) && (account.isEmpty() || account.equals(o.operator))
					&& (payType.isEmpty() || payType.equals(String.valueOf(o.channel))))
				list.add(o);
		return list;
	}

	static String money(BigDecimal b) {
		return b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	static String fmt(String pattern, Date d) {
		return new SimpleDateFormat(pattern).format(d);
	}

	/** totalAmount, totalItems and collectInfos[] of the counted orders. */
	static void summary(Map<String, Object> r, List<Order> list) {
		BigDecimal total = BigDecimal.ZERO;
		int count = 0;
		Map<Integer, BigDecimal> amounts = new java.util.TreeMap<Integer, BigDecimal>();
		Map<Integer, Integer> counts = new HashMap<Integer, Integer>();
		for (Order o : list) {
			if (!counted(o))
				continue;
			total = total.add(net(o));
			count++;
			amounts.put(o.channel, (amounts.containsKey(o.channel) ? amounts.get(o.channel) : BigDecimal.ZERO).add(net(o)));
			counts.put(o.channel, (counts.containsKey(o.channel) ? counts.get(o.channel) : 0) + 1);
		}
		List<Object> infos = new ArrayList<Object>();
		for (Map.Entry<Integer, BigDecimal> e : amounts.entrySet()) {
			String rate = total.signum() == 0 ? "0" : e.getValue().multiply(new BigDecimal(100)).divide(total, 2, BigDecimal.ROUND_HALF_UP).toPlainString();
			infos.add(map("amountRate", rate, "channelType", String.valueOf(e.getKey()), "totalAmount", money(e.getValue()), "totalItems",
					String.valueOf(counts.get(e.getKey()))));
		}
		r.put("totalAmount", money(total));
		r.put("totalItems", String.valueOf(count));
		r.put("collectInfos", infos);
	}

	static List<Object> details(List<Order> list) {
		List<Object> out = new ArrayList<Object>();
		for (Order o : list)
			if (counted(o))
				out.add(map("orderId", o.no, "payType", String.valueOf(o.channel), "amount", money(net(o)), "time",
						fmt("yyyy-MM-dd HH:mm:ss", o.time), "status", o.status));
		return out;
	}

	static Map<String, Object> page(Map<String, Object> r, List<Order> list, String pageText) {
		int page = pageText.isEmpty() ? 1 : Integer.parseInt(pageText);
		List<Object> objs = new ArrayList<Object>();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) {
			Order o = list.get(i);
			objs.add(map("amount", money(o.amount), "channelType", String.valueOf(o.channel), "orderNo", o.no, "status", o.status,
					"orderTime", fmt("yyyy-MM-dd HH:mm:ss", o.time)));
		}
		r.put("pageInfo", map("objList", objs, "page", page, "total", list.size()));
		return r;
	}

	static Date[] today() {
		Date now = new Date();
		return period(fmt("yyyy-M-d", now));
	}

	static Map<String, Object> settlement(Map<String, Object> r, Account me, boolean clear) {
		List<Order> list = new ArrayList<Order>();
		for (Order o : select(me, today(), "", "", ""))
			if (!o.cleared && counted(o))
				list.add(o);
		Map<String, Object> sum = new LinkedHashMap<String, Object>();
		summary(sum, list);
		List<Object> detail = new ArrayList<Object>();
		for (Object info : (List<?>) sum.get("collectInfos")) {
			Map<?, ?> m = (Map<?, ?>) info;
			detail.add(map("typeCode", m.get("channelType"), "amount", m.get("totalAmount"), "count", m.get("totalItems")));
		}
		Date begin = state.lastClear != null && !state.lastClear.before(today()[0]) ? state.lastClear : today()[0];
		r.putAll(map("cashierName", me.userName, "countAll", sum.get("totalItems"), "moneyAll", sum.get("totalAmount"), "dateCheckBegin",
				fmt("yyyy-MM-dd HH:mm:ss", begin), "dateCheckEnd", fmt("yyyy-MM-dd HH:mm:ss", new Date()), "detail", detail));
		if (clear) {
			for (Order o : list)
				o.cleared = true;
			state.lastClear = new Date();
		}
		return r;
	}

	static Map<String, Object> orders(String path, Map<String, String> q, Account me) {
		Map<String, Object> r = ok();
		switch (path) {
		case "/app/pos/payStatResult":
			summary(r, select(me, today(), "", "", ""));
			r.remove("collectInfos");
			return r;
		case "/app/pos/queryAllPos":
			return page(r, visible(me), v(q, "page"));
		case "/app/pos/queryPosByKey": {
			String key = v(q, "key_word");
			List<Order> list = new ArrayList<Order>();
			for (Order o : visible(me))
				if (key.isEmpty() || o.no.contains(key) || (o.remark != null && o.remark.contains(key)) || money(o.amount).equals(key)
						|| PAY_KEYWORDS.indexOf(key) + 1001 == o.channel)
					list.add(o);
			return page(r, list, v(q, "page"));
		}
		case "/app/pos/queryBankCardPos":
		case "/app/pos/queryThirdPartyPos": {
			boolean card = path.endsWith("BankCardPos");
			List<Order> list = new ArrayList<Order>();
			for (Order o : visible(me))
				if ("3".equals(o.status) && (o.channel == 1005) == card && o.channel != 1004)
					list.add(o);
			return page(r, list, v(q, "page"));
		}
		case "/app/pos/queryOrder": {
			Order o = state.orders.get(v(q, "order_id"));
			if (o == null)
				return result("1", "订单不存在");
			Account op = state.accounts.get(o.operator);
			Shop sh = state.shops.get(o.shopCode);
			String[] week = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
			Calendar cal = Calendar.getInstance();
			cal.setTime(o.time);
			r.putAll(map("token", "", "order_id", o.no, "transaction_id", o.transactionId, "amount", money(o.amount), "order_time",
					fmt("yyyy-MM-dd HH:mm:ss", o.time), "channel_type", String.valueOf(o.channel), "voucher_id", o.voucherId, "remark",
					o.remark == null ? "" : o.remark, "week", week[cal.get(Calendar.DAY_OF_WEEK) - 1], "shop_name", sh == null ? "" : sh.name,
					"oper_name", op == null ? "" : op.userName, "status", o.status, "refund_time", o.refundTime));
			return r;
		}
		case "/app/printByOrderId": {
			Order o = state.orders.get(v(q, "order_id"));
			if (o == null)
				return result("1", "订单不存在");
			Shop sh = state.shops.get(o.shopCode);
			r.putAll(map("order_id", o.no, "order_time", fmt("yyyy-MM-dd HH:mm:ss", o.time), "account", o.operator, "amount",
					money(o.amount), "shopName", sh == null ? "" : sh.name, "remark", o.remark == null ? "" : o.remark, "transaction_id",
					o.transactionId, "channel_type", String.valueOf(o.channel), "shopCode", o.shopCode));
			return r;
		}
		case "/app/reprint": {
			Order last = null;
			for (Order o : state.orders.values())
				if (me.account.equals(o.operator) && counted(o))
					last = o;
			if (last == null)
				return result("1", "没有可补打的交易");
			r.putAll(map("companyName", state.company.get("name"), "companyCode", state.company.get("id"), "order_id", last.no,
					"order_time", fmt("yyyy-MM-dd HH:mm:ss", last.time), "transaction_id", last.transactionId, "user_name", me.userName,
					"channel_type", String.valueOf(last.channel), "amount", money(last.amount)));
			return r;
		}
		case "/app/pos/cashSet": {
			Date[] month = period(v(q, "trans_date"));
			// each day's collected and not yet collected cash, summed and then rounded to yuan; totalAmount is what is still due
			Map<String, BigDecimal[]> days = new java.util.TreeMap<String, BigDecimal[]>();
			BigDecimal total = BigDecimal.ZERO;
			for (Order o : select(me, month, "", "", "1004")) {
				if (!counted(o))
					continue;
				if (!o.collected)
					total = total.add(net(o));
				BigDecimal[] d = days.get(fmt("yyyy-MM-dd", o.time));
				if (d == null)
					days.put(fmt("yyyy-MM-dd", o.time), d = new BigDecimal[] { BigDecimal.ZERO, BigDecimal.ZERO });
				d[o.collected ? 0 : 1] = d[o.collected ? 0 : 1].add(net(o));
			}
			List<Object> sets = new ArrayList<Object>();
			for (Map.Entry<String, BigDecimal[]> e : days.entrySet())
				sets.add(map("clearDate", e.getKey(), "alreadyClear", e.getValue()[0].setScale(0, BigDecimal.ROUND_HALF_UP).longValue(),
						"notClear", e.getValue()[1].setScale(0, BigDecimal.ROUND_HALF_UP).longValue(), "status", e.getValue()[1].signum() == 0 ? 1 : 0));
			// "0" when nothing is due: CashCollectListActivity offers no collection then
			r.put("totalAmount", total.signum() == 0 ? "0" : money(total));
			r.put("cashSets", sets);
			return r;
		}
		case "/app/pos/dayReportForm":
			summary(r, select(me, period(v(q, "trans_date")), v(q, "shopCode"), v(q, "account"), ""));
			return r;
		case "/app/pos/accountReportForm":
		case "/app/pos/accountReportDetails": {
			Date[] p = null;
			if (!v(q, "begin_date").isEmpty())
				p = new Date[] { period(v(q, "begin_date"))[0], period(v(q, "end_date"))[1] };
			List<Order> list = select(me, p, v(q, "shopCode"), v(q, "account"), v(q, "payType"));
			summary(r, list);
			if (path.endsWith("Details"))
				r.put("details", details(list));
			return r;
		}
		case "/app/pos/dayReportDetails":
		case "/app/pos/monthReportDetails": {
			String date = v(q, "trans_date");
			boolean month = path.contains("month");
			String[] f = date.split("-");
			summary(r, select(me, period(month ? f[0] + "-" + f[1] : date), v(q, "shopCode"), "", ""));
			r.put("details", details(select(me, period(date), v(q, "shopCode"), "", "")));
			return r;
		}
		case "/app/dayPosList": {
			List<Object> list = new ArrayList<Object>();
			for (Order o : select(me, today(), "", "", ""))
				if (counted(o))
					list.add(map("order_id", o.no, "order_time", fmt("yyyy-MM-dd HH:mm:ss", o.time), "account", o.operator, "remark",
							o.remark == null ? "" : o.remark, "transaction_id", o.transactionId, "channelType", String.valueOf(o.channel),
							"amount", money(o.amount)));
			r.put("tranInfos", list);
			return r;
		}
		case "/app/dayPosCollect":
			return settlement(r, me, false);
		case "/app/clearCheck":
			return settlement(r, me, true);
		case "/app/dayPosDetail":
			r.put("details", details(select(me, today(), "", "", "")));
			return r;
		}
		return cashCollection(path, q, me);
	}

	// ---------------------------------------------------------------- cash collection (orders/refunds helper)
	// A collection pays a month's not-yet-collected cash over to the platform through Alipay (1001), WeChat (1002) or
	// BestPay (1003): /app/pos/cashCollect makes the collection order and its pay request; the payment platform notifies
	// GET /collect/{no} once the merchant paid, which marks the month's cash orders collected (alreadyClear in cashSet).
	// By bank card (1005) the collection is /app/trans in card mode with trans_date, and the acquirer notifies GET /card/{no}.

	static class Collection {
		String no, month;
		int channel;
		BigDecimal amount;
		boolean paid;
		Account me;
	}

	private static final Map<String, Collection> collections = new HashMap<String, Collection>();
	private static State collectionsOf;

	static Collection collection(String no) {
		if (collectionsOf != state) {
			collections.clear();
			collectionsOf = state;
		}
		return collections.get(no);
	}

	static List<Order> uncollectedCash(Account me, String month) {
		List<Order> list = new ArrayList<Order>();
		for (Order o : select(me, period(month), "", "", "1004"))
			if (counted(o) && !o.collected)
				list.add(o);
		return list;
	}

	/** The payment platform's notice that the collection no was paid (as Alipay, WeChat or BestPay send it). */
	public static synchronized boolean platformPays(String no) {
		Collection c = collection(no);
		if (c == null)
			return false;
		if (!c.paid) {
			c.paid = true;
			for (Order o : uncollectedCash(c.me, c.month))
				o.collected = true;
		}
		return true;
	}

	static Map<String, Object> collectionStatus(Collection c) {
		Map<String, Object> r = ok();
		r.put("tranResult", c.paid ? "TRADE_SUCCESS" : "WAIT_BUYER_PAY");
		r.put("orderId", c.no);
		return r;
	}

	static Map<String, Object> cashCollection(String path, Map<String, String> q, Account me) {
		if ("/app/pos/bestPayOrder".equals(path))
			return collection(v(q, "ORDERSEQ")) == null ? result("1", "订单不存在") : ok();
		if (!"/app/pos/cashCollect".equals(path))
			return null;
		BigDecimal amount = BigDecimal.ZERO;
		for (Order o : uncollectedCash(me, v(q, "trans_date")))
			amount = amount.add(net(o));
		if (amount.signum() == 0)
			return result("1", "当前无归集订单！");
		Collection c = new Collection();
		collection("");
		c.no = "C" + fmt("yyyyMMddHHmmss", new Date()) + String.format("%04d", ++state.seq);
		c.month = v(q, "trans_date");
		c.channel = Integer.parseInt(v(q, "channel_type"));
		c.amount = amount;
		c.me = me;
		collections.put(c.no, c);
		String notify = baseUrl + "/collect/" + c.no;
		String info;
		if (c.channel == 1001)
			info = "partner=\"2088" + state.company.get("merchantId").substring(0, 8) + "\"&out_trade_no=\"" + c.no + "\"&subject=\"现金归集\"&total_fee=\""
					+ money(amount) + "\"&notify_url=\"" + notify + "\"";
		else if (c.channel == 1003)
			info = "MERCHANTID=" + state.company.get("merchantId") + "&ORDERSEQ=" + c.no + "&ORDERREQTRANSEQ=" + c.no + "01&ORDERTIME="
					+ fmt("yyyyMMddHHmmss", new Date()) + "&ORDERAMOUNT=" + money(amount) + "&PRODUCTAMOUNT=" + money(amount)
					+ "&ATTACHAMOUNT=0.00&CURTYPE=RMB&PRODUCTDESC=现金归集&BUSITYPE=04&PAYTYPE=0&BACKMERCHANTURL=" + notify;
		else
			info = "prepayid=" + c.no + "&total_fee=" + money(amount) + "&notify_url=" + notify;
		Map<String, Object> r = ok();
		r.put("orderId", c.no);
		r.put("payReqInfo", info);
		return r;
	}

	// ---------------------------------------------------------------- uploads

	/** multipart/form-data image upload; the path names what the image belongs to. */
	static Map<String, Object> upload(String path, String ctype, byte[] body, Account me) {
		if (me == null)
			return result("", "登录超时，请重新登录");
		String boundary = "--" + ctype.substring(ctype.indexOf("boundary=") + 9);
		String text = new String(body, StandardCharsets.ISO_8859_1);
		int start = text.indexOf("\r\n\r\n", text.indexOf(boundary)) + 4;
		int end = text.indexOf("\r\n" + boundary, start);
		if (start < 4 || end < 0)
			return result("1", "上传失败");
		byte[] image = Arrays.copyOfRange(body, start, end);
		String id = path.substring(path.lastIndexOf('/') + 1);
		String key = id + "_" + (++state.seq) + ".jpg";
		state.images.put(key, image);
		String url = baseUrl + "/images/" + key;
		if (path.startsWith("/payapp/app/updateCompanyLogoImage/"))
			state.company.put("logoUrl", url);
		else if (path.startsWith("/pay/app/updateUserImage/"))
			me.portraitUrl = url;
		else if (path.startsWith("/service/app/updateShopLogoImage/")) {
			Shop sh = state.shops.get(id.substring(id.indexOf('_') + 1));
			if (sh == null)
				return result("1", "门店不存在");
			sh.logoUrl = url;
		} else
			return null;
		Map<String, Object> r = ok();
		r.put("url", url);
		return r;
	}

	// ---------------------------------------------------------------- about screen: the package of the latest version
	/** The update the version check names: the app's package, whose manifest names com.ec2.yspay and the version announced. */
	static byte[] appPackage() throws java.io.IOException {
		return PluginUpdateServer.apk("com.ec2.yspay", state.p.getProperty("version.name"));
	}

	// ---------------------------------------------------------------- 开通服务 page (StartServerActivity's WebView)
	/** A plain page: the merchant's pay channels, open or not yet. */
	static byte[] homepage() {
		StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>开通服务</title></head><body><h1>开通服务</h1><ul>");
		for (String[] ch : state.channels.values())
			page.append("<li>").append(ch[0]).append("：").append("1".equals(ch[1]) ? "已开通" : "未开通").append("</li>");
		return page.append("</ul><p>开通收款服务需要提交资料并审核。</p></body></html>").toString().getBytes(StandardCharsets.UTF_8);
	}

	// ---------------------------------------------------------------- account screens: registration
	/** Creates the account of a phone that passed /service/sms/validate (RegisterActivity → RegistNextActivity). */
	static Map<String, Object> register(Map<String, String> q) {
		State s = state;
		String acc = v(q, "account");
		if (v(q, "password").length() < 6)
			return result("1", "密码长度不能小于6位");
		s.validated.remove(acc);
		Account a = new Account();
		a.account = acc;
		a.userId = "U" + (s.accounts.size() + 1);
		a.userName = acc;
		a.password = v(q, "password");
		a.duty = 1;
		a.shopCode = s.shops.isEmpty() ? "" : s.shops.keySet().iterator().next();
		s.accounts.put(acc, a);
		return ok();
	}
}
