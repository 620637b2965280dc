package com.ec2.yspay.host;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.LinkedHashSet;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import com.alipay.sdk.app.PayTask;
import com.chinatelecom.bestpayplugin.PaymentActivity;
import com.chinaums.standin.UmsFrontServer;
import com.ec2.yspay.AppDriver;
import com.ec2.yspay.common.AppConfig;
import com.ec2.yspay.server.YSPayServer;
import com.ec2.yspay.standin.MifareClassicCard;
import com.ec2.yspay.standin.ReceiptPrinter;
import com.ec2.yspay.zxing.activity.CaptureActivity;
import com.galtaria.standin.PluginUpdateServer;
import com.galtaria.update.ApkUpdater;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.qrcode.QRCodeWriter;
import com.newland.mtype.util.ISOUtils;
import com.newland.standin.Me30Reader;

/**
 * The world around the phone: starts the stand-ins of what can't run here (servers, devices) in this JVM, points the app's
 * settings at them, gives the phone a merchant's devices (the ME30 reader and the receipt printer paired over Bluetooth,
 * NFC on, a GPS fix, its storage mounted, the WeChat client installed; the BestPay plugin not yet), and plays the people and apps outside the
 * app through the stand-ins' own calls: the cardholder, the buyer, the payer in Alipay, WeChat and BestPay, the camera.
 */
public class StandIns {
	public static final String READER_MAC = "00:11:22:33:44:77";
	public static Me30Reader reader;
	public static ReceiptPrinter printer;
	/** The pay request the WeChat client received last (its prepay info). */
	static volatile String weChatRequest;
	/** The last photo the camera took. */
	static File photo;

	public static void start() throws Exception {
		AppConfig.serverUrl = YSPayServer.start();
		UmsFrontServer.start().paidNotice = AppConfig.serverUrl + "/card/";
		ApkUpdater.serverUrl = PluginUpdateServer.start();
		ApkUpdater.pluginDir = new File("target/device/bestpayplugin").getAbsolutePath() + "/";
		Context context = RuntimeEnvironment.getApplication();
		printer = ReceiptPrinter.pair("BlueTooth Printer");
		reader = Me30Reader.attach(READER_MAC);
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		BluetoothDevice me30 = adapter.getRemoteDevice(READER_MAC);
		shadowOf(me30).setName("ME30");
		shadowOf(me30).setBondState(BluetoothDevice.BOND_BONDED);
		shadowOf(adapter).setBondedDevices(new LinkedHashSet<BluetoothDevice>(Arrays.asList(adapter.getRemoteDevice(ReceiptPrinter.MAC), me30)));
		shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.23);
		here.setLongitude(121.47);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		install("com.tencent.mm", "6.3");
		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				if (intent.getStringExtra("prepayInfo") != null)
					weChatRequest = intent.getStringExtra("prepayInfo");
			}
		}, new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_HANDLE_APP_MESSAGE"));
	}

	/** An app of that package and version on the phone (the WeChat client). */
	public static void install(String pkg, String version) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		info.versionName = version;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/** While the app runs: a Bluetooth search finds the devices in reach (the paired reader and printer). */
	static void world() {
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		if (adapter.isDiscovering()) {
			adapter.cancelDiscovery();
			Context context = RuntimeEnvironment.getApplication();
			for (BluetoothDevice d : adapter.getBondedDevices())
				context.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, d));
			context.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		}
	}

	/** The cardholder at the reader: swipe or insert PAN EXPIRY (YYMM), pin DIGITS or pin cancel. */
	static void card(String how, String pan, String expiry) {
		if ("insert".equals(how))
			reader.insert(pan, expiry);
		else
			reader.swipe(pan, "CARD/HOLDER", expiry, "101");
	}

	static void pin(String digits) {
		if ("cancel".equals(digits))
			reader.pressCancel();
		else
			reader.type(digits);
	}

	/** A MIFARE Classic card of that UID (hex) held to the phone: Android dispatches the tag to the screen that takes it. */
	static void nfc(String uid) {
		RuntimeEnvironment.getApplication().startActivity(new Intent(NfcAdapter.ACTION_TECH_DISCOVERED)
				.putExtra(NfcAdapter.EXTRA_TAG, new MifareClassicCard(ISOUtils.hex2byte(uid)).tag()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	/** Shows the camera a QR code of text: to the app's scanner if it is open, else to the camera app the app asked for. */
	public static void camera(AppDriver app, String text) throws Exception {
		BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
		if (app.current() instanceof CaptureActivity) {
			Camera camera = ReflectionHelpers.getField(app.current(), "camera");
			Camera.Parameters p = camera.getParameters();
			p.setPreviewSize(300, 300);
			camera.setParameters(p);
			byte[] frame = new byte[300 * 300 * 3 / 2];
			for (int i = 0; i < frame.length; i++)
				frame[i] = i < 300 * 300 ? (byte) (m.get(i % 300, i / 300) ? 0 : 255) : (byte) 128;
			shadowOf(camera).invokePreviewCallback(frame);
			app.settle();
			return;
		}
		Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		for (int x = 0; x < 300; x++)
			for (int y = 0; y < 300; y++)
				picture.setPixel(x, y, m.get(x, y) ? 0xff000000 : 0xffffffff);
		photo = new File("target/device/DCIM/photo.jpg");
		save(picture, photo);
		Intent request = waiting(app, "android.media.action.IMAGE_CAPTURE");
		Uri output = request.getParcelableExtra("output");
		if (output != null) {
			save(picture, new File(output.getPath()));
			app.answer(Activity.RESULT_OK, null);
		} else {
			app.answer(Activity.RESULT_OK, new Intent().putExtra("data", picture));
		}
	}

	private static Intent waiting(AppDriver app, String action) {
		if (app.outside().isEmpty() || !action.equals(app.outside().get(0).intent.getAction()))
			throw new IllegalStateException("no app asks for " + action);
		return app.outside().get(0).intent;
	}

	private static void save(Bitmap picture, File file) throws IOException {
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
	}

	/** The user confirms the outside app on top: the gallery hands the last photo, the cropper its cut of the picture. */
	static void outsideOk(AppDriver app) throws Exception {
		Intent request = app.outside().get(0).intent;
		if ("android.intent.action.PICK".equals(request.getAction())) {
			if (photo == null)
				throw new IllegalStateException("the gallery is empty: take a photo first");
			app.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		} else if ("com.android.camera.action.CROP".equals(request.getAction())) {
			Bitmap picture = BitmapFactory.decodeFile(request.getData().getPath());
			int w = request.getIntExtra("outputX", picture.getWidth()), h = request.getIntExtra("outputY", picture.getHeight());
			Bitmap cut = Bitmap.createScaledBitmap(picture, w, h, true);
			Uri output = request.getParcelableExtra("output");
			if (output != null)
				save(cut, new File(output.getPath()));
			app.answer(Activity.RESULT_OK, request.getBooleanExtra("return-data", false) ? new Intent().putExtra("data", cut) : null);
		} else {
			throw new IllegalStateException("nothing to confirm in " + request.getAction() + ": it answers to camera TEXT or back");
		}
	}

	/** The buyer scans the QR code the screen shows with the phone's wallet and pays it. */
	static String buyerPays(AppDriver app) throws Exception {
		String url = code(app.current().getWindow().getDecorView());
		if (url == null)
			throw new IllegalStateException("no code on the screen");
		return get(url);
	}

	/** The text of the first QR code shown under v, or null. */
	private static String code(View v) {
		if (v instanceof ImageView && v.isShown() && ((ImageView) v).getDrawable() instanceof BitmapDrawable) {
			Bitmap b = ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
			int[] px = new int[b.getWidth() * b.getHeight()];
			b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
			try {
				return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
			} catch (Exception e) {
				// a picture, not a code
			}
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				String text = code(((ViewGroup) v).getChildAt(i));
				if (text != null)
					return text;
			}
		return null;
	}

	private static String get(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		String answer = new String(conn.getInputStream().readAllBytes(), "UTF-8");
		conn.disconnect();
		return answer;
	}

	/** The payer in an outside payment app: alipay / wechat / bestpay, pays or cancels. */
	static String payer(String app, String what) throws Exception {
		boolean pays = "pays".equals(what);
		switch (app) {
		case "alipay":
			ReflectionHelpers.setStaticField(PayTask.class, "payNext", pays);
			return pays ? "the payer will pay the next Alipay order" : "the payer backs out of Alipay";
		case "bestpay":
			ReflectionHelpers.setStaticField(PaymentActivity.class, "payNext", pays);
			return pays ? "the payer will pay the next BestPay order" : "the payer backs out of BestPay";
		case "wechat":
			if (weChatRequest == null)
				throw new IllegalStateException("WeChat has no pay request");
			String request = weChatRequest;
			weChatRequest = null;
			if (!pays)
				return "the payer backs out of WeChat";
			int i = request.indexOf("notify_url=") + 11;
			return "WeChat paid: " + get(request.substring(i, request.indexOf('&', i) < 0 ? request.length() : request.indexOf('&', i)));
		}
		throw new IllegalArgumentException("payer alipay|wechat|bestpay pays|cancels");
	}

	/** What the printers have printed: the receipt printer, then the card reader's own printer. */
	static String printed() {
		return printer.text() + (reader.printed.length() > 0 ? "\n-- reader printed\n" + reader.printed : "");
	}
}
