package com.ec2.yspay.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ec2.yspay.AppDriver;
import com.ec2.yspay.BusinessManagementActivity;
import com.ec2.yspay.PersonAddListActivity;
import com.ec2.yspay.PersonalAddActivity;
import com.ec2.yspay.R;
import com.ec2.yspay.account.AccountJobsTest;
import com.ec2.yspay.activity.LoginActivity;
import com.ec2.yspay.activity.PersonalManagerActivity;
import com.ec2.yspay.activity.StoreDetailActivity;
import com.ec2.yspay.activity.StoreMainActivity;
import com.ec2.yspay.common.AppConfig;
import com.ec2.yspay.company.CompanyJobsTest;
import com.ec2.yspay.data.entity.ShopInfo;
import com.ec2.yspay.data.entity.ShopItem;
import com.ec2.yspay.data.request.Param;
import com.ec2.yspay.response.AccountsResponse;
import com.ec2.yspay.server.YSPayServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Stores and staff: add a store, list, edit and delete it; add, find, disable and delete a staff member. */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {

	@Before
	public void server() {
		AppConfig.serverUrl = YSPayServer.start();
		YSPayServer.reset();
	}

	static AppDriver login() {
		return AccountJobsTest.login("13800000000", "123456");
	}

	static int row(AppDriver d, String list, String name) {
		AdapterView<?> v = (AdapterView<?>) d.view(list);
		for (int i = 0; i < v.getCount(); i++) {
			Object o = v.getItemAtPosition(i);
			String n = o instanceof ShopItem ? ((ShopItem) o).getShopName() : o instanceof ShopInfo ? ((ShopInfo) o).getName() : String.valueOf(o);
			if (name.equals(n))
				return i;
		}
		return -1;
	}

	static AppDriver clickRow(AppDriver d, String list, int i) {
		AdapterView<?> v = (AdapterView<?>) d.view(list);
		v.performItemClick(null, i, i);
		return d.settle();
	}

	@Test
	public void storeIsAddedListedEditedAndDeleted() {
		login();
		AppDriver b = AppDriver.start(BusinessManagementActivity.class).click("btn_add_store");
		AdapterView<?> grid = (AdapterView<?>) b.view("store_gridview");
		clickRow(b, "store_gridview", grid.getCount() - 1).type("message", "海珠店").click("positiveButton");
		AppDriver d = login().click("rl_left_store");
		ListView stores = (ListView) d.view("lv_storelist");
		View tianhe = stores.getAdapter().getView(row(d, "lv_storelist", "天河店"), null, stores);
		assertEquals("2人", ((TextView) tianhe.findViewById(R.id.head_count)).getText().toString());
		int i = row(d, "lv_storelist", "海珠店");
		assertTrue(i >= 0);
		clickRow(d, "lv_storelist", i);
		assertTrue(d.current() instanceof StoreDetailActivity);
		d.click("tv_company_addr");
		CompanyJobsTest.popupInput(d, "江南大道1号");
		d.click("ivTitleTextRight");
		clickRow(d, "lv_storelist", row(d, "lv_storelist", "海珠店"));
		assertTrue(d.screen().contains("江南大道1号"));
		d.click("saveshop").click("positiveButton");
		assertEquals(-1, row(d, "lv_storelist", "海珠店"));
	}

	@Test
	public void storeAddsStaffAndItsLogoIsCroppedUploadedAndServedBack() throws Exception {
		login();
		AppDriver d = AppDriver.start(BusinessManagementActivity.class);
		clickRow(d, "lv_storelist", row(d, "lv_storelist", "天河店"));
		assertTrue(d.screen().contains("添加员工"));
		d.click("btn_add_staff"); // a finger lands on its label
		assertTrue(d.current() instanceof PersonalAddActivity);
		assertTrue(d.screen().contains("天河店"));
		d.type("et_name", "陈静").type("et_num", "13911112222").click("btn_addstaff_send");
		assertTrue(d.current() instanceof PersonAddListActivity);
		d.back().click("ll_store");
		Activity store = d.current();
		FileOutputStream photo = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "clip_temp.jpg"));
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
		photo.close();
		Method result = StoreMainActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
		result.setAccessible(true);
		result.invoke(store, 2, Activity.RESULT_OK, null);
		d.settle().click("btn_done");
		Field logo = StoreMainActivity.class.getDeclaredField("logoUrl");
		logo.setAccessible(true);
		Bitmap served = BitmapFactory.decodeStream(new URL((String) logo.get(store)).openStream());
		assertEquals(served.getWidth(), CompanyJobsTest.shownImage(store.findViewById(R.id.iv_logo), 1).getWidth());
		AppDriver s = login().click("rl_left_store");
		clickRow(s, "lv_storelist", row(s, "lv_storelist", "天河店"));
		assertEquals(served.getWidth(), CompanyJobsTest.shownImage(s.view("iv_logo"), 1).getWidth());
		String screen = s.screen();
		assertTrue(screen, screen.contains("0: 张明\n    1: 李红\n")); // its managers
		s.click("tv_company_city");
		s.dialogButton(AlertDialog.BUTTON_POSITIVE);
		assertTrue(s.screen().contains("广东省/广州市"));
	}

	/** Picks a store in the store list (ShopListViewActivity); its answer goes back to the screen that asked. */
	public static void pickStore(AppDriver d, String name) {
		clickRow(d, "lv_shoplist", row(d, "lv_shoplist", name));
	}

	@Test
	public void staffIsAddedFoundDisabledAndDeletedWithTheSwipeMenu() {
		AppDriver d = login().click("rl_left_store");
		clickRow(d, "lv_storelist", row(d, "lv_storelist", "天河店")).click("tv_head_count");
		assertTrue(d.current() instanceof PersonalManagerActivity);
		d.click("add_personal").click("btn_add_continue").type("et_name", "赵六").type("et_num", "13700001111").click("btn_addstaff_send");
		assertTrue(d.current() instanceof PersonAddListActivity);
		assertTrue(row(d, "listView", "赵六") >= 0);
		d.back().back();
		d.click("search_personal").type("searchkey_edittext", "赵六").click("search_view");
		clickRow(d, "lv_personallist", row(d, "lv_personallist", "赵六")).click("tv_shop_name");
		pickStore(d, "越秀店");
		d.click("tv_status");
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
		d.settle().click("ivTitleTextRight");
		AdapterView<?> found = (AdapterView<?>) d.view("lv_personallist");
		ShopInfo zhao = (ShopInfo) found.getItemAtPosition(row(d, "lv_personallist", "赵六"));
		assertEquals("停用", zhao.getStatusText());
		assertEquals("S002", zhao.getShopId());
		d.back().click("add_personal");
		ListView list = (ListView) d.view("listView");
		ViewGroup rowView = (ViewGroup) list.getAdapter().getView(row(d, "listView", "赵六"), null, list);
		menuItem(rowView, "删除").performClick();
		d.settle().dialogButton(AlertDialog.BUTTON_POSITIVE);
		assertEquals(-1, row(d, "listView", "赵六"));
		d.back().click("search_personal").type("searchkey_edittext", "赵六").click("search_view");
		assertEquals(-1, row(d, "lv_personallist", "赵六"));
	}

	@Test
	public void searchedAccountWithNoDutyIsAClerkWhateverTheOneBeforeIt() {
		Param param = new Param();
		param.setIndex(200);
		param.setValue("{\"code\":\"0\",\"message\":\"\",\"shops\":[],\"accounts\":["
				+ "{\"account\":\"13800000000\",\"duty\":\"1\",\"status\":\"1\",\"userName\":\"张明\",\"shopCode\":\"S001\"},"
				+ "{\"account\":\"13800000001\",\"duty\":\"\",\"status\":\"1\",\"userName\":\"李红\",\"shopCode\":\"S001\"}]}");
		AccountsResponse response = new AccountsResponse();
		assertTrue(response.parse(param));
		assertEquals(3, response.getAccounts().get(1).getSort());
	}

	@Test
	public void staffIsAddedFromTheDrawersStaffScreenToTheUsersStore() {
		AppDriver d = login().click("rl_left_staff").click("add_personal").click("btn_add_continue");
		d.type("et_name", "孙七").type("et_num", "13700002222").click("btn_addstaff_send");
		assertTrue(d.current() instanceof PersonAddListActivity);
		d.back().back();
		AdapterView<?> staff = (AdapterView<?>) d.view("lv_managerlist");
		assertEquals("S001", ((ShopInfo) staff.getItemAtPosition(row(d, "lv_managerlist", "孙七"))).getShopId());
	}

	@Test
	public void staffRowOfAStoreWithNobodyLoggedInOpensTheLoginWithItsPhone() {
		login();
		AppDriver d = AppDriver.start(BusinessManagementActivity.class);
		clickRow(d, "lv_storelist", row(d, "lv_storelist", "越秀店"));
		d.item("lv_storelist", 0);
		assertTrue(d.current() instanceof LoginActivity);
		assertEquals("13800000002", ((TextView) d.view("et_userName")).getText().toString());
	}

	@Test
	public void staffRowShowsItsStateAndTheStatusMenuChangesItAtOnce() {
		AppDriver d = login().click("rl_left_staff");
		assertTrue(d.screen().contains("1: 13800000001 | 李红 | 正常"));
		String screen = d.click("tv_state").item("menulist", 1).screen();
		assertTrue(screen, screen.contains("0: 13800000000 | 张明 | 锁定"));
	}

	@Test
	public void staffPasswordResetIsSentBySmsAndReplacesTheOldOne() {
		AppDriver d = login().click("rl_left_staff");
		d.item("lv_managerlist", row(d, "lv_managerlist", "李红")).click("btn_reset_pwd").dialogButton(AlertDialog.BUTTON_POSITIVE);
		String sent = YSPayServer.lastSmsCode("13800000001");
		assertTrue(AccountJobsTest.login("13800000001", "123456").screen().contains("密码错误"));
		assertTrue(AccountJobsTest.login("13800000001", sent).screen().contains("李红 13800000001"));
	}

	static View menuItem(ViewGroup g, String text) {
		for (int i = 0; i < g.getChildCount(); i++) {
			View c = g.getChildAt(i);
			if (c instanceof TextView && text.contentEquals(((TextView) c).getText()))
				return c;
			View f = c instanceof ViewGroup ? menuItem((ViewGroup) c, text) : null;
			if (f != null)
				return f;
		}
		return null;
	}
}
