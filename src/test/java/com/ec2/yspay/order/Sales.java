package com.ec2.yspay.order;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ec2.yspay.AppDriver;
import com.ec2.yspay.R;
import com.ec2.yspay.activity.LoginActivity;
import com.ec2.yspay.report.ReportMenuActivity;
import com.ec2.yspay.common.AppConfig;
import com.ec2.yspay.common.MyApplication;
import com.ec2.yspay.server.YSPayServer;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import org.robolectric.util.ReflectionHelpers;

/** Logs in as the boss and takes payments through the app's keypad: the orders the order, print, report and cash tests work on. */
public class Sales {
	private static final String KEYS = "0btn_zero 1btn_one 2btn_two 3btn_three 4btn_four 5btn_five 6btn_six 7btn_seven 8btn_eight 9btn_night .btn_point ";

	public static AppDriver logIn() {
		((List<?>) ReflectionHelpers.getStaticField(MyApplication.class, "activities")).clear(); // left over by earlier tests
		YSPayServer.reset();
		AppConfig.serverUrl = YSPayServer.start();
		AppDriver app = AppDriver.start(LoginActivity.class);
		return app.type("et_userName", "13800000000").type("et_userPwd", "123456").click("login").waitFor(700);
	}

	static void keys(AppDriver app, String amount) {
		app.click("btn_clear");
		for (char c : amount.toCharArray()) {
			int i = KEYS.indexOf(c) + 1;
			app.click(KEYS.substring(i, KEYS.indexOf(' ', i)));
		}
		app.click("btn_cal");
	}

	/** Pays amount on the home keypad with payName ("现金" paid exactly, or a QR channel the buyer then pays); back home. */
	public static void pay(AppDriver app, String amount, String payName) {
		keys(app, amount);
		choose(app, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(), payName);
		if ("现金".equals(payName))
			keys(app, amount);
		else
			YSPayServer.buyerPays((String) ReflectionHelpers.getField(app.current(), "orderId"));
		app.waitFor("现金".equals(payName) ? 10 : 2100);
		MyApplication.backToMain(); // the success screen's back control (onclick_back)
		app.settle();
	}

	/** Taps the pay type of that name in the pay-type pop-up that 收款 opened. */
	public static void choose(AppDriver app, PopupWindow popup, String payName) {
		GridView grid = (GridView) popup.getContentView().findViewById(R.id.gridview_paytype);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View item = grid.getAdapter().getView(i, null, grid);
			if (payName.equals(((TextView) item.findViewById(R.id.tv_payname)).getText().toString())) {
				item.performClick();
				app.settle();
				return;
			}
		}
		fail("no pay type " + payName);
	}

	/** Opens a screen from the current one, as a menu or button of the app does. */
	public static AppDriver open(AppDriver app, Class<?> screen) {
		return app.open(screen.getName());
	}

	/** Picks an item of the home "more" menu (撤销 退款 打印 查询). */
	public static void more(AppDriver app, int item) {
		if (app.current() instanceof com.ec2.yspay.activity.MainActivity) {
			app.click("ivTitleTextRight"); // the home screen's 更多
		} else {
			Sales.open(app, ReportMenuActivity.class);
		}
		android.widget.PopupWindow popup = ReflectionHelpers.getField(app.current(), "popupWindow");
		ListView menu = (ListView) popup.getContentView().findViewById(R.id.menulist);
		menu.performItemClick(null, item, 0);
		app.settle();
	}

}
