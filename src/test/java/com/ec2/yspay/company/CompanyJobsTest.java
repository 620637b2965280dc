package com.ec2.yspay.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ExpandableListActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ec2.yspay.AppDriver;
import com.ec2.yspay.BusinessManagementActivity;
import com.ec2.yspay.CityListActivity;
import com.ec2.yspay.R;
import com.ec2.yspay.account.AccountJobsTest;
import com.ec2.yspay.activity.PicShowAllScreenActivity;
import com.ec2.yspay.activity.SubmitServerActivity;
import com.ec2.yspay.common.AppConfig;
import com.ec2.yspay.common.AsyncImageLoader;
import com.ec2.yspay.common.MyApplication;
import com.ec2.yspay.common.StoragePaths;
import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.response.JsonArrayResponse;
import com.ec2.yspay.server.YSPayServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import com.sun.net.httpserver.HttpServer;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Company info, about/update, feedback, service application, city picker. */
@RunWith(RobolectricTestRunner.class)
public class CompanyJobsTest {

	@Before
	public void server() {
		AppConfig.serverUrl = YSPayServer.start();
		YSPayServer.reset();
	}

	static AppDriver login() {
		return AccountJobsTest.login("13800000000", "123456");
	}

	public static void popupInput(AppDriver d, String text) {
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((EditText) p.getContentView().findViewById(R.id.et_update_name)).setText(text);
		p.getContentView().findViewById(R.id.tv_sure).performClick();
		d.settle();
	}

	@Test
	public void companyNameEditSavesAndReloads() {
		AppDriver d = login().click("rl_left_shanghu");
		assertTrue(d.screen().contains("演示商贸有限公司"));
		d.click("tv_company_name");
		popupInput(d, "新星商贸有限公司");
		assertEquals("修改成功！", d.latestToast());
		assertTrue(AppDriver.start(BusinessManagementActivity.class).screen().contains("新星商贸有限公司")); // its header
		d.click("tv_company_city");
		d.dialogButton(AlertDialog.BUTTON_POSITIVE); // the wheels stand at the company's province and city
		String screen = login().click("rl_left_shanghu").screen();
		assertTrue(screen, screen.contains("新星商贸有限公司") && screen.contains("广东省/广州市"));
	}

	@Test
	public void profileNameEditSaves() {
		AppDriver d = login().click("ll_personal_msg").click("tv_user_name");
		popupInput(d, "张明明");
		d.click("tv_user_birthday"); // no birthday stored yet: the picker opens at today
		d.dialogButton(AlertDialog.BUTTON_POSITIVE);
		Calendar today = Calendar.getInstance();
		assertTrue(d.screen().contains(today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DATE)));
		d.click("tv_user_nickname");
		popupInput(d, "阿明老板");
		d.click("tv_user_sex").swipe("sexpicker", 0, -100).click("tv_sure");
		d.click("tv_user_home_addr").swipe("province", 0, -50).click("tv_sure");
		String profile = login().click("ll_personal_msg").screen();
		assertEquals("张明明", MyApplication.userInfo.userName);
		assertTrue(profile, profile.contains("<tv_user_nickname> 阿明老板") && profile.contains("<tv_user_sex> 女") && profile.contains("天津市 / 天津"));
		login().click("ll_personal_msg").click("tv_user_home_addr").click("tv_sure"); // the wheels stand at the saved province and city
		assertTrue(login().click("ll_personal_msg").screen().contains("天津市 / 天津"));
	}

	@Test
	public void updateCheckFindsTheNewVersionAndDownloadsIt() throws Exception {
		AppDriver d = login().click("rl_about_us").click("rv_check_update");
		assertTrue(d.screen().contains("发现新版本 1.1.0"));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent install = null;
		for (int i = 0; i < 300 && install == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(new File(install.getData().getPath()).length() > 0);
	}

	@Test
	public void feedbackIsRefusedWhenEmptyAndSubmitted() {
		AppDriver d = login().click("rl_about_us").click("rl_about_feedback").click("submit");
		assertEquals("请输入您的意见及建议", d.latestToast());
		d.type("feedback_et", "希望增加会员功能").click("submit");
		assertEquals("提交成功", d.latestToast());
	}

	@Test
	public void serviceApplicationSubmits() throws Exception {
		WebView page = (WebView) login().click("rl_left_server").click("server").view("webview"); // 开通服务 → 立即开通
		String html = new String(new URL(shadowOf(page).getLastLoadedUrl()).openStream().readAllBytes(), "UTF-8");
		assertTrue(html, html.contains("<title>开通服务</title>") && html.contains("百度钱包：未开通"));
		AppDriver d = AppDriver.start(SubmitServerActivity.class).click("submit");
		assertEquals("请输入您的姓名", d.latestToast());
		d.type("name_edittext", "张明").type("num_edittext", "13800000000").click("submit");
		assertEquals("提交成功，等待客服联系", d.latestToast());
		assertEquals("[apply:张明,13800000000,,]", ReflectionHelpers.getField(ReflectionHelpers.getStaticField(YSPayServer.class, "state"), "feedbacks").toString());
	}

	@Test
	public void profileOpensWhenTheCityListCannotBeOpened() {
		File db = new File(StoragePaths.rootPath, "citylist.db");
		db.delete();
		db.mkdirs(); // a folder stands where the database belongs
		try {
			AppDriver d = login().click("ll_personal_msg").click("tv_user_home_addr");
			assertTrue(d.screen().contains("<tv_user_home_addr>"));
		} finally {
			db.delete();
		}
	}

	@Test
	public void cityPickerReturnsProvinceAndCity() {
		login();
		AppDriver d = AppDriver.start(CityListActivity.class);
		Activity picker = d.current();
		ListView provinces = (ListView) d.view("lv_citylist");
		assertEquals("北京市", ((com.ec2.yspay.common.City) provinces.getItemAtPosition(0)).getName());
		provinces.performItemClick(null, 19, 19);
		d.settle();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3);
		d.settle();
		assertEquals("深圳", shadowOf(picker).getResultIntent().getStringExtra("city"));
		assertEquals("广东省", shadowOf(picker).getResultIntent().getStringExtra("province"));
	}

	@Test
	public void developerTestScreenSendsATestFeedback() {
		AppDriver d = login().click("rl_test");
		ExpandableListActivity test = (ExpandableListActivity) d.current();
		test.onChildClick(test.getExpandableListView(), null, 0, 2, 2);
		assertEquals("成功", d.settle().latestToast());
	}

	@Test
	public void interfaceTestTakesAnArrayAnswer() {
		Param param = new Param();
		param.setIndex(200);
		param.setValue("[{\"orderNo\":\"1\"}]");
		JsonArrayResponse response = new JsonArrayResponse();
		assertTrue(response.parse(param) && response.isSuccess());
		assertEquals("", response.getMessage());
	}

	/** The host answers the activity the screen started for a result. */
	static void answer(AppDriver d, Intent data) {
		d.answer(Activity.RESULT_OK, data);
	}

	/** Waits for the image loader to put a new picture (a bitmap, not w pixels wide) in the view, over its stand-in shape. */
	public static Bitmap shownImage(View v, int w) throws Exception {
		Drawable shown = ((ImageView) v).getDrawable();
		for (int i = 0; i < 300 && (!(shown instanceof BitmapDrawable) || ((BitmapDrawable) shown).getBitmap().getWidth() == w); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			shown = ((ImageView) v).getDrawable();
		}
		return ((BitmapDrawable) shown).getBitmap();
	}

	static Bitmap image(int size) {
		Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xff3366cc);
		return b;
	}

	@Test
	public void avatarFromGalleryThenCameraIsCroppedUploadedAndShown() throws Exception {
		AppDriver d = login().click("ll_personal_msg").click("iv_touxiang");
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pic_local).performClick();
		answer(d, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		answer(d, new Intent().putExtra("data", image(250)));
		assertEquals("头像上传成功", d.latestToast());
		assertEquals(250, shownImage(d.view("iv_touxiang"), 1).getWidth());
		d.click("iv_touxiang");
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pic_takephoto).performClick();
		image(200).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(new File(StoragePaths.rootPath, "clip_temp.jpg")));
		answer(d, null);
		answer(d, null);
		assertEquals(200, shownImage(d.view("iv_touxiang"), 250).getWidth());
		d.click("iv_touxiang");
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_pic_takephoto).performClick();
		new File(StoragePaths.rootPath, "clip_temp.jpg").delete(); // the camera saved no photo
		answer(d, null);
		answer(d, null);
		assertEquals("头像设置未获取到图片！", d.latestToast());
	}

	@Test
	public void twoImagesLoadedTogetherAreEachSavedUnderTheirOwnName() throws Exception {
		CountDownLatch secondAsked = new CountDownLatch(1);
		HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		images.createContext("/", exchange -> {
			boolean first = exchange.getRequestURI().getPath().endsWith("first.png");
			try {
				secondAsked.await(first ? 5 : 0, TimeUnit.SECONDS); // the first answer comes after the second load
			} catch (InterruptedException e) {
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			image(first ? 120 : 80).compress(Bitmap.CompressFormat.PNG, 100, png);
			exchange.sendResponseHeaders(200, png.size());
			exchange.getResponseBody().write(png.toByteArray());
			exchange.close();
		});
		images.start();
		String url = "http://127.0.0.1:" + images.getAddress().getPort() + "/";
		File first = new File(StoragePaths.rootPath, "image/first.png");
		first.getParentFile().mkdirs();
		first.delete();
		AsyncImageLoader loader = new AsyncImageLoader(RuntimeEnvironment.getApplication());
		loader.load(url + "first.png", "first.png", new ImageView(RuntimeEnvironment.getApplication()), null);
		loader.load(url + "second.png", "second.png", new ImageView(RuntimeEnvironment.getApplication()), null);
		secondAsked.countDown();
		ExecutorService downloads = ReflectionHelpers.getField(loader, "executor");
		downloads.shutdown();
		assertTrue(downloads.awaitTermination(10, TimeUnit.SECONDS));
		images.stop(0);
		assertTrue(first.exists());
		assertEquals(120, android.graphics.BitmapFactory.decodeFile(first.getPath()).getWidth());
	}

	@Test
	public void qrCardDecodesToTheUsersData() throws Exception {
		AppDriver d = login().click("ll_personal_msg").click("iv_ewm");
		assertEquals("MECARD:N:张明;TEL:13800000000;", decode(shownImage(d.view("iv_code"), 1)));
		Intent full = new Intent(RuntimeEnvironment.getApplication(), PicShowAllScreenActivity.class).putExtra("codeMsg", "13800000000");
		assertEquals("13800000000", decode(shownImage(Robolectric.buildActivity(PicShowAllScreenActivity.class, full).setup().get().findViewById(R.id.iv_code), 1)));
	}

	static String decode(Bitmap b) throws Exception {
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
	}
}
