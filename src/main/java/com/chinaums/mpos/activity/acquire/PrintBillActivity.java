/*
 * Shows a print status screen with a looping animation, then connects the current card-reader
 * driver over Bluetooth for the print job. The "message" string from the intent's "extra_args"
 * bundle goes into a PrintBillDelegate, which is installed as the driver's swipe delegate before
 * the Bluetooth connection starts. If no driver is registered, a confirm dialog is shown instead.
 * A return with request code 154 either reconnects without the loading hint or closes the screen.
 * Static accessors let outside classes post to the handler, start the animation, toggle flags and
 * deliver the final result.
 */
package com.chinaums.mpos.activity.acquire;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.mpos.activity.AutoOrientationActivity;
import com.chinaums.mpos.activity.UmsMposManager;
import com.chinaums.mpos.AnimationEndListener;
import com.chinaums.mpos.ActivateCancelRunnable;
import com.chinaums.mpos.CloseBillListener;
import com.chinaums.mpos.DialogUtils;
import com.chinaums.mpos.DriverManager;
import com.chinaums.mpos.OpenDeviceManagerRunnable;
import com.chinaums.mpos.PreferenceStore;
import com.chinaums.mpos.PrintBillDelegate;
import com.chinaums.mpos.SwipeStatusView;
import com.chinaums.mpos.model.DriverInfo;

/**
 * 打印自定义小票Activity
 */
public class PrintBillActivity extends AutoOrientationActivity {
	/**
	 * Created when the activity is constructed, so posted work runs on the thread that built the
	 * activity. It is exposed through getHandler for callback classes.
	 */
	private Handler handler = new Handler();
	private TranslateAnimation animation;// 动画效果
	private ImageView swipeAnim;// 动画效果图片
	ImageView headBack;// 标题栏返回标志
	TextView headTitle;// 标题栏头标题显示
	private TextView tv_status;
	/**
	 * When false, connectDevice skips the loading dialog. onActivityResult clears it before
	 * reconnecting.
	 */
	private boolean connectHintEnabled = true;// 是否显示连接提示
	/**
	 * Only written and read through the static accessors below; no method of this class reads it.
	 */
	private boolean payPending = false;// 支付任务是否进行中

	public static Handler getHandler(PrintBillActivity activity) {
		return activity.handler;
	}

	public static void startSwipeAnimation(PrintBillActivity activity) {
		activity.startSwipeAnimation();
	}

	/**
	 * 刷卡、打印动画效果
	 */
	private void startSwipeAnimation() {
		// The null check means the animation is built and started only once; later calls do
		// nothing. It slides the image from a y offset of 110 to -45 over 3000 ms and repeats
		// indefinitely.
		if (animation == null) {
			animation = new TranslateAnimation(0, 0, 110, -45);
			animation.setDuration(3000);
			animation.setRepeatCount(Animation.INFINITE);
			swipeAnim.startAnimation(animation);
			// 动画监听事件
			animation.setAnimationListener(new AnimationEndListener(this));
			animation.start();
		}
	}

	public static void sendPayResult(PrintBillActivity activity, Bundle result) {
		activity.sendPayResult(result);
	}

	/**
	 * 返回支付成功或失败、取消支付的结果
	 * 
	 * @param result
	 */
	private void sendPayResult(Bundle result) {
		Log.i("PrintBillActivity", "sendPayResult");
		// The device id and the callListener marker are added to the caller's bundle before it
		// goes to the manager's listener. The screen then closes, so each result ends this
		// activity.
		result.putString("deviceId", PreferenceStore.getDeviceId());
		result.putString("callListener", "www.chinaums.com");
		UmsMposManager.getInstance().callResultListener(result);
		finish();
	}

	public static void showConnectDialog(PrintBillActivity activity, String msg) {
		activity.showConnectDialog(msg);
	}

	public static void setPayPending(PrintBillActivity activity, boolean payPending) {
		activity.payPending = payPending;
	}

	public static boolean isPayPending(PrintBillActivity activity) {
		return activity.payPending;
	}

	public static void setConnectHintEnabled(PrintBillActivity activity, boolean enabled) {
		activity.connectHintEnabled = enabled;
	}

	/**
	 * 找到界面指定元素
	 * 
	 * @param view
	 */
	private void bindViews(View view) {
		// The content is a code-built SwipeStatusView, so views are found by tag. Each tag must
		// exist in that view or the field stays null.
		headTitle = (TextView) view.findViewWithTag("head_title");// 头标题
		headBack = (ImageView) view.findViewWithTag("head_back");// 后退
		tv_status = (TextView) view.findViewWithTag("status");// 标题栏状态显示
		swipeAnim = (ImageView) view.findViewWithTag("swipe_anim");// 滚动刷卡界面

		headBack.setOnClickListener(new CloseBillListener(this));// 后退按钮监听
	}

	@Override
	protected void initContent(int msg) {
		// Order matters: the content view must be set before bindViews can look up tags, and the
		// views must be bound before showTitleAndStatus and connectDevice use them.
		SwipeStatusView swipeStatusView = new SwipeStatusView(this);// 滚动刷卡界面
		setContentView(swipeStatusView);
		bindViews(swipeStatusView);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		showTitleAndStatus();
		connectDevice();
	}

	/**
	 * 设置标题栏和提示
	 */
	private void showTitleAndStatus() {
		headTitle.setText("打印");
		tv_status.setText("");
	}

	/**
	 * 连接设备
	 */
	private void connectDevice() {
		// Requires the "extra_args" bundle. Its "message" value is the order info that
		// PrintBillDelegate receives.
		Bundle bundle = getIntent().getBundleExtra("extra_args");
		String orderInfo = bundle.getString("message");

		String errorMsg = "请先连接易POS";
		DriverInfo driverInfo = DriverManager.getDriver();
		// A negative driverId means no device is registered, so the user is asked to set one up.
		// Otherwise the delegate is set before startBluetooth so that connection callbacks reach
		// it.
		if (driverInfo.driverId < 0) {
			showConnectDialog(errorMsg);
		} else {
			if (connectHintEnabled) {
				DialogUtils.showLoadingDialog(this, "易POS连接中", false);
			}
			driverInfo.driver.setUMSSwipeDelegate(new PrintBillDelegate(this, driverInfo, orderInfo));// 刷卡代理
			driverInfo.driver.startBluetooth(driverInfo.driverName, driverInfo.driverIdentifier);
		}
	}

	/**
	 * 显示连接窗口
	 * 
	 * @param msg
	 */
	private void showConnectDialog(String msg) {
		DialogUtils.showConfirmDialog(this, msg, "设置", "取消", new OpenDeviceManagerRunnable(this), new ActivateCancelRunnable(this));
	}

	@Override
	protected void onActivityResult(int from, int resultCode, Intent data) {
		Log.i("TAG", "resultCode = " + resultCode);
		switch (from) {
		// Only request code 154 is handled. RESULT_OK reconnects with the loading dialog
		// suppressed; any other result closes the screen.
		case 154:
			if (resultCode == Activity.RESULT_OK) {
				connectHintEnabled = false;
				connectDevice();
			} else { // 暂时不连接设备
				finish();
			}
			break;
		default:
			break;
		}
	}
}
