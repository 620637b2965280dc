/*
 * Lets the user scan for Bluetooth card readers, pick one from a list and bind it through server
 * requests. initContent builds the page, reads PLUGIN_TYPE and request_code, sizes layouts in
 * portrait, resets the list, registers a BluetoothReceiver and starts discovery or enables
 * Bluetooth. Confirm stops any selected driver and sends a GetServerTimeRequest handled by
 * ConnectDeviceCallback. bindDevice sends the bind request handled by BindDeviceCallback.
 * finishWithResult reports to UmsMposManager's listener, except a successful "printTicket", which
 * only sets a result code. Static accessors expose private state to the callback and receiver
 * classes.
 */
package com.chinaums.mpos.activity.management;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinaums.mpos.activity.AutoOrientationActivity;
import com.chinaums.mpos.activity.UmsMposManager;
import com.chinaums.mpos.app.NetManager;
import com.chinaums.mpos.app.NetManager.TIMEOUT;
import com.chinaums.mpos.AppConfig;
import com.chinaums.mpos.AppLogger;
import com.chinaums.mpos.BindDeviceCallback;
import com.chinaums.mpos.BluetoothDeviceInfo;
import com.chinaums.mpos.BluetoothReceiver;
import com.chinaums.mpos.BluetoothSearchPage;
import com.chinaums.mpos.BluetoothSearchPage2;
import com.chinaums.mpos.ConnectDeviceCallback;
import com.chinaums.mpos.DensityUtil;
import com.chinaums.mpos.DeviceListAdapter;
import com.chinaums.mpos.DialogUtils;
import com.chinaums.mpos.DriverManager;
import com.chinaums.mpos.PreferenceStore;
import com.chinaums.mpos.model.DriverInfo;
import com.chinaums.mpos.net.action.GetServerTimeAction.GetServerTimeRequest;
import com.chinaums.mpos.net.action.GetServerTimeAction.GetServerTimeResponse;
import com.chinaums.mpos.net.action.BindDeviceAction.Request;
import com.chinaums.mpos.net.action.BindDeviceAction.Response;
import com.chinaums.mpos.resources.ImageResManager;
import com.chinaums.umsswipe.drivers.UMSSwipeDelegateAdaptor;

/**
 * 设备管理Activity（易POS管理界面）
 * 
 */
public class DeviceManagerActivity extends AutoOrientationActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Reassigned on every initBluetooth call; startDiscovery and onDestroy use whichever adapter
	 * was fetched last.
	 */
	private BluetoothAdapter bluetoothAdapter;
	private Handler handler = new Handler();
	private RelativeLayout titleBar;
	private BluetoothReceiver bluetoothReceiver;// 蓝牙接收器
	private LinearLayout searchingLayout;
	private ProgressBar progressBar;
	private ListView deviceList;// 设备列表
	private DeviceListAdapter deviceAdapter;// 设备列表适配器
	private TextView hintText;// 操作提示文件
	private ImageView headBack;// 标题栏返回键
	private TextView headTitle; // 标题栏头标题显示
	/**
	 * Set from outside through setSelectedDriver. startDiscovery, stopSelectedDriver and
	 * onConfirmClick give it a no-op delegate and stop its Bluetooth.
	 */
	private DriverInfo selectedDriver; //选择的设备
	private Button searchButton;// 开始搜索按钮
	public Button confirmButton;// 确认选择按钮
	private LinearLayout hintLayout; // 提示布局
	private LinearLayout deviceLayout;// 设备布局
	private LinearLayout deviceTitleLayout; // 设备图标布局
	/**
	 * Replaced by the PLUGIN_TYPE extra in initContent and null if that extra is absent. Every
	 * comparison puts the literal first, so null simply falls into the "other type" branches.
	 */
	private String pluginType = "";  // 插件的类型
	/**
	 * -1 when neither extra location supplies request_code; here it is only logged.
	 */
	private int requestCode;
	private View rootView;

	public static BluetoothAdapter getBluetoothAdapter(DeviceManagerActivity activity) {
		return activity.bluetoothAdapter;
	}

	public static Handler getHandler(DeviceManagerActivity activity) {
		return activity.handler;
	}

	public static LinearLayout getSearchingLayout(DeviceManagerActivity activity) {
		return activity.searchingLayout;
	}

	public static DeviceListAdapter getDeviceAdapter(DeviceManagerActivity activity) {
		return activity.deviceAdapter;
	}

	public static DriverInfo getSelectedDriver(DeviceManagerActivity activity) {
		return activity.selectedDriver;
	}

	public static String getPluginType(DeviceManagerActivity activity) {
		return activity.pluginType;
	}

	private void finishWithResult(Bundle result) {
		AppLogger.log("from:" + requestCode + "resultStatus:" + result.getString("resultStatus"));
		// For example, pluginType "printTicket" with resultStatus "success" gives setResult(0) and
		// closes without calling the listener. Any other pair goes to the listener, and deviceId
		// is added only when the status is "success".
		if(("printTicket").equals(pluginType) && "success".equals(result.getString("resultStatus"))){ //打印小票
			setResult(0);
			finish();
		}else{
			if ("success".equals(result.getString("resultStatus"))) {
				result.putString("deviceId", PreferenceStore.getDeviceId());
			}
			result.putString("callListener", "www.chinaums.com");
			UmsMposManager.getInstance().callResultListener(result);
			finish();
		}
	}

	public static void stopSelectedDriver(DeviceManagerActivity activity) {
		activity.stopSelectedDriver();
	}

	public static void finishWithResult(DeviceManagerActivity activity, Bundle result) {
		activity.finishWithResult(result);
	}

	public static void setSelectedDriver(DeviceManagerActivity activity, DriverInfo driverInfo) {
		activity.selectedDriver = driverInfo;
	}

	/**
	 * 提交绑定设备请求
	 * 
	 * @param deviceId
	 *            设备号
	 * @param randNum
	 *            绑定设备时生成的随机数
	 * @param authNum
	 *            客户端验证码
	 */
	public static void bindDevice(DeviceManagerActivity activity, String deviceId, String randNum, String authNum) {
		activity.bindDevice(deviceId, randNum, authNum);
	}

	/**
	 * The three values are copied into a BindDeviceAction request. The response is handled in
	 * BindDeviceCallback, which also receives the device id and the request.
	 */
	private void bindDevice(String deviceId, String randNum, String authNum) {
		Request request = new Request();
		request.deviceId = deviceId;
		request.randNum = randNum;
		request.authNum = authNum;
		NetManager.send(this, request, TIMEOUT.NORMAL, Response.class, new BindDeviceCallback(this, deviceId, request));
	}

	@Override
	protected void initContent(int msg) {
		// Screen metrics are stored first because the portrait sizing below reads them. initViews
		// must run before applyHintStyle and the layout changes, which use its fields.
		initScreenMetrics(); // 初始化屏幕尺寸等参数
		initViews();
		pluginType = getIntent().getStringExtra("PLUGIN_TYPE");
		applyHintStyle(); // 修改提示文字的显示样式
		readRequestCode();
		// 竖屏时按屏幕高度调整布局尺寸
		if (PreferenceStore.getScreenHeight() >= PreferenceStore.getScreenWidth()) {
			ViewGroup.LayoutParams params = deviceLayout.getLayoutParams();
			params.height = (int)(PreferenceStore.getScreenHeight()*0.1073);
			deviceLayout.setLayoutParams(params);
			hintLayout.setLayoutParams(params);
			
			ViewGroup.LayoutParams params1 = deviceTitleLayout.getLayoutParams();
			params1.height =(int)(PreferenceStore.getScreenHeight()*0.0704);
			deviceTitleLayout.setLayoutParams(params1);
			
			ViewGroup.LayoutParams params2 = titleBar.getLayoutParams();
			params2.height = (int)(PreferenceStore.getScreenHeight()*0.0528);
			titleBar.setLayoutParams(params2);
			
			ViewGroup.LayoutParams params3 = progressBar.getLayoutParams();
			params3.height = (int)(PreferenceStore.getScreenHeight()*0.0528);
			params3.width = (int)(PreferenceStore.getScreenHeight()*0.0528);
			progressBar.setLayoutParams(params3);
		}
		
		// An empty adapter is installed first so that results from discovery, which initBluetooth
		// may start at once, land in a fresh list.
		initDeviceList();// 初始化设备列表（默认为空）
		initBluetooth(); // 初始化蓝牙适配器
		
		headTitle.setText("易POS管理");
	}

	/**
	 * 初始化屏幕尺寸等参数
	 */
	private void initScreenMetrics() {
		DisplayMetrics dm = this.getResources().getDisplayMetrics();
		// Stores the display width minus a 20 dp margin on each side, converted to pixels,
		// together with the full height.
		PreferenceStore.setScreenWidth(dm.widthPixels-DensityUtil.dip2px(this, 20.0F)*2);
		PreferenceStore.setScreenHeight(dm.heightPixels);
	}

	/**
	 * 找到界面指定的元素
	 */
	private void initViews() {
		// The debug flag picks which page class to show. Both pages must carry every tag looked up
		// below.
		rootView = AppConfig.debugEnabled ? new BluetoothSearchPage(this) : new BluetoothSearchPage2(this);
		setContentView(rootView);
		
		searchButton = (Button) rootView.findViewWithTag("search_button");
		searchButton.setOnClickListener(this);
		headBack = (ImageView) rootView.findViewWithTag("head_back");
		headBack.setOnClickListener(this);
		headTitle = (TextView) rootView.findViewWithTag("head_title");
		hintText = (TextView) rootView.findViewWithTag("hint");// 提示文字
		titleBar = (RelativeLayout) rootView.findViewWithTag("bar");
		progressBar = (ProgressBar) rootView.findViewWithTag("progressBar");
		confirmButton = (Button) rootView.findViewWithTag("confirm_button");
		hintLayout = (LinearLayout) rootView.findViewWithTag("hint_ll");
		confirmButton.setOnClickListener(this);
		searchingLayout = (LinearLayout) rootView.findViewWithTag("searching");
		deviceLayout = (LinearLayout) rootView.findViewWithTag("device_ll");
		deviceTitleLayout = (LinearLayout) rootView.findViewWithTag("device_title");
		deviceList = (ListView) rootView.findViewWithTag("lv_devices");
	}

	/**
	 * 读取请求标识
	 */
	private void readRequestCode() {
		// Reads request_code from the "extra_args" bundle first. If that throws, for example
		// because the bundle is absent, the top-level extra is read instead, defaulting to -1.
		try {
			Bundle bundle = getIntent().getBundleExtra("extra_args");
			requestCode = bundle.getInt("request_code", -1);
			AppLogger.log("from:" + requestCode);
		} catch (Exception e) {
			requestCode = getIntent().getIntExtra("request_code", -1);
			AppLogger.log("from:" + requestCode);
			AppLogger.log(e.toString());
		}
	}

	/**
	 * 开启蓝牙进行搜索
	 */
	public void startSearch(View v) {
		// Shows the searching indicator and replaces the adapter so earlier results disappear. The
		// receiver is then re-registered and discovery requested.
		searchingLayout.setVisibility(View.VISIBLE);
		initDeviceList();
		initBluetooth();
		startDiscovery();
	}

	/**
	 * 初始化提示文字
	 */
	public void applyHintStyle() {
		Bitmap bm = ImageResManager.getInstance().getBitmapFromMemCache("ypos.png");
		Drawable d = new BitmapDrawable(bm);
		String hint = hintText.getText().toString();
		SpannableString span = new SpannableString(hint);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());

		// All three spans cover four characters starting at the first occurrence of the device
		// name in the hint text: bold italic, unchanged size, and a fixed colour.
		span.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), hint.indexOf("易POS"), hint.indexOf("易POS") + 4,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		span.setSpan(new RelativeSizeSpan(1.0f), hint.indexOf("易POS"), hint.indexOf("易POS") + 4,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#7f91b3"));
		span.setSpan(colorSpan, hint.indexOf("易POS"), hint.indexOf("易POS") + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		hintText.setText(span);
	}

	public void startDiscovery() {
		// Before scanning, both the global driver and the selected driver get a no-op delegate and
		// their Bluetooth is stopped, so an ongoing session no longer calls back into earlier
		// delegates.
		DriverInfo driver = DriverManager.getDriver();
		if(driver != null && driver.driver != null){
			//取消刷卡相关操作
			driver.driver.setUMSSwipeDelegate(new UMSSwipeDelegateAdaptor());
			// 取消连接蓝牙设备
			driver.driver.stopBluetooth();
		}
		
		// 关闭正在使用的设备
		if(selectedDriver != null && selectedDriver.driver != null){
			selectedDriver.driver.setUMSSwipeDelegate(new UMSSwipeDelegateAdaptor());
			// 取消连接蓝牙设备
			selectedDriver.driver.stopBluetooth();
		}
		bluetoothAdapter.startDiscovery();
	}
	
	/**
	 * 取消更改，立即返回。
	 */
	public void onCancelClick(View v) {
		if("plugin".equals(pluginType) || ("printSign").equals(pluginType) || ("printTicket").equals(pluginType)){ //插件或者签名，程序关闭
			finish();
		}else{
			Bundle result = new Bundle();
			result.putString("resultStatus", "cancel");
			result.putString("resultInfo", "取消");
			finishWithResult(result);
		}
	}

	/**
	 * 初始化蓝牙
	 */
	private void initBluetooth() {
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		
		// The previous receiver is unregistered before a new one is made, so repeated searches do
		// not leave several receivers registered.
		if (bluetoothReceiver != null) {
			unregisterReceiver(bluetoothReceiver);
		}
		bluetoothReceiver = new BluetoothReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED); // 开始扫描
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED); // 扫描结束
		filter.addAction(BluetoothDevice.ACTION_FOUND); // 发现设备
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED); // 蓝牙状态改变
		this.registerReceiver(bluetoothReceiver, filter);
		
		// 判断蓝牙是否开启，没有则开启
		if (bluetoothAdapter.isEnabled() == false) {
			enableBluetooth();
		} else {
			startDiscovery();
		}
	}

	/**
	 * 开启蓝牙
	 */
	private void enableBluetooth() {
		try {
			// A false return or an exception from enable() is only logged.
			if (!bluetoothAdapter.enable()) {
				AppLogger.warn("open bluetooth failed");
			}
		} catch (Exception e) {
			AppLogger.log("error to open bluetooth ", e);
		}
	}

	/**
	 * 初始化设备列表
	 */
	private void initDeviceList() {
		deviceAdapter = new DeviceListAdapter(this);
		deviceList.setAdapter(deviceAdapter);
		deviceList.setOnItemClickListener(this);
	}

	/**
	 * 关闭选择的设备的连接
	 */
	private void stopSelectedDriver() {
		if(selectedDriver != null && selectedDriver.driver != null){
			selectedDriver.driver.setUMSSwipeDelegate(new UMSSwipeDelegateAdaptor());
			// 取消连接蓝牙设备
			selectedDriver.driver.stopBluetooth();
		}
	}

	/**
	 * 向服务器发送设备请求，为设备获取绑定凭证
	 */
	public void onConfirmClick(View v) {
		// The selection kept by the adapter from onItemClick; null means the user has picked
		// nothing.
		BluetoothDeviceInfo deviceInfo = deviceAdapter.getSelectedDevice();
		// 判断是否选取了设备
		if (deviceInfo == null) {
			showMessage("请先选择易POS");
		} else {
			//关闭选择设备的连接
			if(selectedDriver != null && selectedDriver.driver != null){
				selectedDriver.driver.setUMSSwipeDelegate(new UMSSwipeDelegateAdaptor());
				// 取消连接蓝牙设备
				selectedDriver.driver.stopBluetooth();
			}
			
			// 向服务器发送设备请求，为设备获取绑定凭证
			GetServerTimeRequest deviceRequest = new GetServerTimeRequest();
			// ConnectDeviceCallback receives the chosen device info and handles the server time
			// response.
			NetManager.send(this, deviceRequest, TIMEOUT.NORMAL, GetServerTimeResponse.class, new ConnectDeviceCallback(
					this, deviceInfo));
		}
	}

	/**
	 * 连接成功，后退该界面
	 */
	public void finishOk() {
		// Returns RESULT_OK to the starting activity, as opposed to the listener path in
		// finishWithResult.
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	public void onClick(View v) {
		// Clicks are dispatched by the view's String tag, which must match the tags assigned in
		// the page classes.
		String tag = (String) v.getTag();
		if (tag.equals("search_button")) {
			confirmButton.setEnabled(false);
			startSearch(v);
		} else if (tag.equals("head_back")) {
			onCancelClick(v);
		} else if (tag.equals("confirm_button")) {
			onConfirmClick(v);
		} else if (tag.equals("head_button")) {
			onHeadButtonClick(v);
		}
	}

	// 标题栏按钮点击，无操作
	public void onHeadButtonClick(View v) {
	}

	@Override
	protected void onDestroy() {
		// The receiver is unregistered and any running discovery cancelled before the superclass
		// teardown.
		unregisterReceiver(bluetoothReceiver);
		bluetoothAdapter.cancelDiscovery();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter only records the position; onConfirmClick reads it later through
		// getSelectedDevice.
		deviceAdapter.selectItem(position);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first key event of a back press is acted on. Open dialogs are dismissed, then
		// the same branching as onCancelClick runs, and the event is still passed on to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			DialogUtils.dismissDialog();
			if("plugin".equals(pluginType) || ("printSign").equals(pluginType) || ("printTicket").equals(pluginType)){ //插件或者签名，程序关闭
				finish();
			}else{
				Bundle result = new Bundle();
				result.putString("resultStatus", "cancel");
				result.putString("resultInfo", "取消");
				finishWithResult(result);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
