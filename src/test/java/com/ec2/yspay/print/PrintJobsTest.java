package com.ec2.yspay.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.ec2.yspay.AppDriver;
import com.ec2.yspay.R;
import com.ec2.yspay.activity.PrintAllTogetherActivity;
import com.ec2.yspay.activity.PrintHomeActivity;
import com.ec2.yspay.activity.PrintManagerPwdActivity;
import com.ec2.yspay.activity.PrintPreviewActivity;
import com.ec2.yspay.model.AccountInfo;
import com.ec2.yspay.order.Sales;
import com.ec2.yspay.printer.BluetoothPrinter;
import com.ec2.yspay.standin.ReceiptPrinter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** Printing receipts on the Bluetooth printer, from the "more" menu's 打印 against the stand-in printer. */
@RunWith(RobolectricTestRunner.class)
public class PrintJobsTest {
	private AppDriver app;
	private ReceiptPrinter printer;

	@Before
	public void setUp() throws Exception {
		ReflectionHelpers.setStaticField(BluetoothPrinter.class, "instance", null);
		printer = ReceiptPrinter.pair("BlueTooth Printer");
		app = Sales.logIn();
		Sales.pay(app, "25.5", "现金");
		Sales.pay(app, "12", "支付宝");
		Sales.more(app, 2);
		assertEquals(PrintHomeActivity.class, app.current().getClass());
	}

	private void press(String button) {
		View parent = app.view(button).findViewById(R.id.ll_parent);
		long t = SystemClock.uptimeMillis();
		parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		app.settle();
	}

	/** With no printer connected the picker opens: choose the paired printer; the receipt prints once connected. */
	private String choosePrinter() {
		assertTrue(app.dialogShowing());
		ListView paired = (ListView) app.view("lv_paired_devices");
		paired.performItemClick(paired.getAdapter().getView(0, null, paired), 0, 0);
		return app.waitFor(300).screen() + printer.text();
	}

	private String lastOrderNo() {
		press("llbtn_print_list");
		List<AccountInfo> orders = ReflectionHelpers.getField(app.current(), "orders");
		String no = orders.get(0).getAccountName();
		app.back();
		return no;
	}

	@Test
	public void reprintOneReceiptByNumberAfterChoosingThePrinter() {
		String no = lastOrderNo();
		press("llbtn_print_one");
		app.type("et_orderid", no).click("btn_done");
		assertEquals(PrintPreviewActivity.class, app.current().getClass());
		assertTrue(app.screen().contains("￥12.00"));
		app.click("btn_sure");
		String receipt = choosePrinter();
		assertTrue(receipt, receipt.contains("已连接") && receipt.contains(no) && receipt.contains("12.00元") && receipt.contains("支付宝")
				&& receipt.contains("交易时间：20") && receipt.contains("商户号：898440155110001"));
		printer.clear();
		app.click("btn_sure");
		assertFalse(app.dialogShowing());
		assertTrue(printer.text().contains(no));
	}

	@Test
	public void receiptListOpensThePreviewOfAnOrder() {
		press("llbtn_print_list");
		ListView list = (ListView) app.view("content_view");
		assertEquals(2, list.getAdapter().getCount());
		list.performItemClick(null, 1, 0);
		app.settle().click("btn_sure");
		assertTrue(choosePrinter().contains("25.50元"));
	}

	@Test
	public void daySummaryPrintsTheTotalsPerPayType() {
		press("llbtn_print_all");
		String screen = app.screen();
		assertTrue(screen, screen.contains("￥25.50") && screen.contains("￥12.00") && screen.contains("37.50"));
		app.click("btn_sure");
		String receipt = choosePrinter();
		assertTrue(receipt, receipt.contains("现    金：25.50元（1笔）") && receipt.contains("支 付 宝：12.00元（1笔）")
				&& receipt.contains("总金额：37.50元（2笔）"));
	}

	@Test
	public void managerPasswordScreenOpensTheDaySummaryOnlyForTheManagersPassword() {
		Sales.open(app, PrintManagerPwdActivity.class);
		app.type("et_pwd", "654321").click("btn_sure");
		assertEquals("密码错误", app.latestToast());
		app.type("et_pwd", "123456").click("btn_sure");
		assertEquals(PrintAllTogetherActivity.class, app.current().getClass());
	}

	@Test
	public void dayDetailAndLastReceipt() {
		press("llbtn_print_detail");
		assertTrue(app.screen().contains("2笔"));
		app.click("btn_sure");
		String receipt = choosePrinter();
		assertTrue(receipt, receipt.contains("当日明细") && receipt.contains("总金额：37.50元（2笔）"));
		app.back();
		printer.clear();
		press("llbtn_print_last");
		assertTrue(printer.text(), printer.text().contains("12.00元") && printer.text().contains("支付宝"));
	}

	@Test
	public void refundSuccessScreenPrintsTheRefundReceipt() {
		String no = lastOrderNo();
		Sales.more(app, 1);
		app.type("et_orderid", no).click("btn_done").click("btn_refund").type("message", "123456").click("positiveButton");
		press("btn_print");
		String receipt = choosePrinter();
		assertTrue(receipt, receipt.contains("退款凭据") && receipt.contains("退款金额：12.00") && receipt.contains("交易时间：20"));
	}
}
