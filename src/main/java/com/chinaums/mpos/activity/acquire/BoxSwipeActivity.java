/*
 * An Android activity that runs one card transaction on a Bluetooth card reader and hands the
 * outcome back to its caller. It takes a TransactionInfo from the launching intent and checks that
 * location is available. It then connects the reader through DriverManager and, once the reader
 * reports a connection, queries the order or the server time. The reader is then told to check the
 * card, and the track, PIN and IC data it reports through the UMSSwipeICCDelegate callbacks are
 * stored in fields. Those fields feed a pay, cancel or balance-inquiry request sent with
 * NetManager. Public static accessors that take the activity expose its private state and steps to
 * other classes, and every exit goes through setResult and finish with the TransactionInfo extra.
 */
package com.chinaums.mpos.activity.acquire;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinaums.mpos.CancelOrderCallback;
import com.chinaums.mpos.CancelTradeMessageRunnable;
import com.chinaums.mpos.OpenDeviceManagerAction;
import com.chinaums.mpos.activity.AutoOrientationActivity;
import com.chinaums.mpos.CancelTradeRunnable;
import com.chinaums.mpos.OpenDeviceManagerTask;
import com.chinaums.mpos.CancelTradeAlertRunnable;
import com.chinaums.mpos.SwipeAnimationListener;
import com.chinaums.mpos.BalanceInquiryCallback;
import com.chinaums.mpos.PayCallback;
import com.chinaums.mpos.BoxSwipeLocationListener;
import com.chinaums.mpos.CardType;
import com.chinaums.mpos.app.NetManager;
import com.chinaums.mpos.AppConfig;
import com.chinaums.mpos.PreferenceStore;
import com.chinaums.mpos.DriverManager;
import com.chinaums.mpos.LocationHelper;
import com.chinaums.mpos.SessionData;
import com.chinaums.mpos.CardSwipeGuideView;
import com.chinaums.mpos.SwipeView;
import com.chinaums.mpos.ViewUtil;
import com.chinaums.mpos.ActivityLauncher;
import com.chinaums.mpos.DialogUtils;
import com.chinaums.mpos.AppLogger;
import com.chinaums.mpos.SwipeStartTask;
import com.chinaums.mpos.model.DriverInfo;
import com.chinaums.mpos.model.SignRemarkInfo;
import com.chinaums.mpos.model.TransactionInfo;
import com.chinaums.mpos.OrderQueryCallback;
import com.chinaums.mpos.net.action.BalanceInquiryAction.BalanceInquiryRequest;
import com.chinaums.mpos.net.action.BalanceInquiryAction.BalanceInquiryResponse;
import com.chinaums.mpos.net.action.GetOrderInfoAction;
import com.chinaums.mpos.net.action.GetServerTimeAction.GetServerTimeRequest;
import com.chinaums.mpos.net.action.GetServerTimeAction.GetServerTimeResponse;
import com.chinaums.mpos.net.action.ICUploadAction;
import com.chinaums.mpos.net.action.AcquireCancelAction;
import com.chinaums.mpos.net.action.GeneralReverseAction;
import com.chinaums.mpos.net.action.ThirdPartyGetOrderInfoAction;
import com.chinaums.mpos.net.base.PayRequest;
import com.chinaums.mpos.net.base.PayResponse;
import com.chinaums.mpos.RevokeCallback;
import com.chinaums.mpos.ReversalCallback;
import com.chinaums.mpos.CancelTransactionTask;
import com.chinaums.mpos.CancelTransactionResetTask;
import com.chinaums.mpos.SwipeResetTask;
import com.chinaums.mpos.CancelTransactionNoticeTask;
import com.chinaums.mpos.CancelTransactionToastTask;
import com.chinaums.mpos.ConfirmAndRetryCallback;
import com.chinaums.mpos.SwipeRestartTask;
import com.chinaums.mpos.CancelTransactionDismissTask;
import com.chinaums.mpos.IcCardUploadCallback;
import com.chinaums.mpos.ServerTimeCallback;
import com.chinaums.umsswipe.api.UMSSwipeBasic.BatteryStatus;
import com.chinaums.umsswipe.api.UMSSwipeBasic.CheckCardResult;
import com.chinaums.umsswipe.api.UMSSwipeBasic.ErrorCode;
import com.chinaums.umsswipe.api.UMSSwipeBasic.PINResult;
import com.chinaums.umsswipe.api.UMSSwipeBasic.PbocOption;
import com.chinaums.umsswipe.api.UMSSwipeBasic.PrintInfoResult;
import com.chinaums.umsswipe.api.UMSSwipeBasic.TransactionResult;
import com.chinaums.umsswipe.api.UMSSwipeBasic.TransactionType;
import com.chinaums.umsswipe.api.UMSSwipeBasic.UpgradeFirmwareInfo;
import com.chinaums.umsswipe.api.UMSSwipeICC;
import com.chinaums.umsswipe.api.UMSSwipeICCDelegate;
import com.chinaums.umsswipe.drivers.UMSSwipeDelegateAdaptor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

public class BoxSwipeActivity extends AutoOrientationActivity implements
		OnClickListener, UMSSwipeICCDelegate {

	// 当前卡类型
	private CardType cardType = CardType.MEGNETIC_CARD;

	// 磁条卡刷卡流程动画
	private TranslateAnimation animation;

	/**
	 * Read from the launching intent in loadTransactionInfo; every finish method puts this same
	 * object back into the result intent, with resultDesc set on the failure paths.
	 */
	private TransactionInfo transactionInfo;
	/**
	 * Null until connectDriver finds a usable driver; connectDriver sets it back to null when no
	 * reader or no authorised merchant data is available.
	 */
	private UMSSwipeICC swipeDevice;

	/**
	 * Raw table from the last check-card result, kept so a read-card transaction (type 2) can
	 * return these keys together with the later online-process keys.
	 */
	private Hashtable<String, String> checkCardData;

	/**
	 * Card data gathered across reader callbacks: authData and boxId come from the check-card
	 * result, and the track, PIN and IC values come from onRequestOnlineProcess or
	 * onReturnPINResult. The submit methods copy them into the server requests.
	 */
	private String authData;
	private String boxId;
	private String trackKsn;
	private String encTrack2Ex;
	private String encPin;
	private String icData;
	private String icCardSn;
	private String icKsn;
	private String pinKsn;

	/**
	 * Formatted as yyyyMMddHHmmss, 14 digits; checkCard and the submit methods derive their random
	 * values from it. It is written only in queryOrderOrTime for read-card transactions and
	 * through setTerminalTime otherwise.
	 */
	private String terminalTime;

	private ImageView btnBack;
	private TextView tvTitle;
	private ImageView ivSwipe;
	private ImageView ivObj;
	private TextView tvStatus;

	private LinearLayout llDemonstration;
	private RelativeLayout rlDemonstration;

	private LinearLayout llSwipe;
	private LinearLayout llSwipeContent;
	private LinearLayout llSwipeContactless;
	private LinearLayout llSwipeContentContactless;

	private TextView tvNotice1;
	private TextView tvMCRPromt;
	private TextView tvAttention;

	/**
	 * Main-thread handler used to post the reset, cancel and restart tasks, some of them with
	 * delays.
	 */
	private Handler handler = new Handler();
	/**
	 * pendingConfirm picks the branch in handleIcTransactionResult for an unfinished earlier IC
	 * transaction. pendingProcess is set by a PENDING_PROCESS check-card result and consumed by
	 * the next TERMINATED transaction result.
	 */
	private boolean pendingConfirm = false;
	private boolean pendingProcess = false;
	/** IC卡的密码输入已取消：随后的交易终止（TERMINATED）以用户取消结束 */
	private boolean pinCancelled = false;

	/**
	 * 蓝牙设备是否已断开连接
	 */
	private boolean deviceDisconnected = false;

	/**
	 * Static bridges: each forwards to a private member of the given activity so classes outside
	 * it can read state or trigger a step.
	 */
	public static TransactionInfo getTransactionInfo(BoxSwipeActivity activity) {
		return activity.transactionInfo;
	}

	public static UMSSwipeICC getSwipeDevice(BoxSwipeActivity activity) {
		return activity.swipeDevice;
	}

	public static CardType getCardType(BoxSwipeActivity activity) {
		return activity.cardType;
	}

	public static void failWith(BoxSwipeActivity activity, String resultDesc) {
		activity.finishWithFailure(resultDesc);
	}

	public static void finishWithDesc(BoxSwipeActivity activity, String resultDesc) {
		activity.finishWithDesc(resultDesc);
	}

	public static void finishOk(BoxSwipeActivity activity) {
		activity.finishOk();
	}

	public static void finishWithSuccessDesc(BoxSwipeActivity activity, String resultDesc) {
		activity.finishWithSuccessDesc(resultDesc);
	}

	public static void finishCancelled(BoxSwipeActivity activity) {
		activity.finishCancelled();
	}

	/**
	 * Forwards to finishAfterIcUpload, so reverse chooses between the reversal failure message and
	 * a plain success.
	 */
	public static void finishAfterReversal(BoxSwipeActivity activity, boolean reverse, Hashtable<String, String> hashtable) {
		activity.finishAfterIcUpload(reverse, hashtable);
	}

	public static String getNullToEmpty(BoxSwipeActivity activity, String str) {
		return activity.nullToEmpty(str);
	}

	public static boolean isPendingConfirm(BoxSwipeActivity activity) {
		return activity.pendingConfirm;
	}

	public static void setPendingConfirm(BoxSwipeActivity activity, boolean pendingConfirm) {
		activity.pendingConfirm = pendingConfirm;
	}

	public static boolean isDeviceDisconnected(BoxSwipeActivity activity) {
		return activity.deviceDisconnected;
	}

	public static void setDeviceDisconnected(BoxSwipeActivity activity, boolean deviceDisconnected) {
		activity.deviceDisconnected = deviceDisconnected;
	}

	public static void setTerminalTime(BoxSwipeActivity activity, String terminalTime) {
		activity.terminalTime = terminalTime;
	}

	public static void startCheckCard(BoxSwipeActivity activity) {
		activity.checkCard();
	}

	/**
	 * Forwards to queryOrderOrTime: server time for read-card transactions, order info for all
	 * others.
	 */
	public static void queryServerTimeOrOrder(BoxSwipeActivity activity) {
		activity.queryOrderOrTime();
	}

	public static void reverseOrder(BoxSwipeActivity activity) {
		activity.submitReverse();
	}

	public static void queryOrderInfo(BoxSwipeActivity activity, String orderId, String merOrderId) {
		activity.queryOrderInfo(orderId, merOrderId);
	}

	public static void startSwipeAnimation(BoxSwipeActivity activity) {
		activity.startSwipeAnimation();
	}

	public static void connectDriver(BoxSwipeActivity activity) {
		activity.connectDriver();
	}

	/**
	 * Order matters: the views must be bound before loadTransactionInfo and
	 * chooseTransactionOption change their visibility, and pbocOption must be chosen before the
	 * reader is connected and checkCard uses it.
	 */
	@Override
	protected void initActivity(int requestCode) {
		initView();
		// Keeps the screen on while the customer handles the card.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		loadTransactionInfo();
		chooseTransactionOption();
		initSwipeAndLocate();

		Log.i("TAG", "initActivity");
	}

	/**
	 * Root view created in code rather than inflated; bindViews finds its children by tag.
	 */
	private View contentView = null;

	private void initView() {
		// A debug build shows CardSwipeGuideView, while release builds show SwipeView, both scaled
		// by the screen density.
		float density = ActivityLauncher.getScreenDensity(this);
		if (AppConfig.debugEnabled) {
			contentView = new CardSwipeGuideView(this, density);
		} else {
			contentView = new SwipeView(this, density);
		}
		setContentView(contentView);
		bindViews();
	}

	private void bindViews() {

		// Android's findViewWithTag returns null when no child has the tag, so both content views
		// must carry every tag used here.
		tvTitle = (TextView) contentView.findViewWithTag("head_title");

		btnBack = (ImageView) contentView.findViewWithTag("head_back");
		btnBack.setOnClickListener(this);

		ivSwipe = (ImageView) contentView.findViewWithTag("mIvSwipe");
		ivObj = (ImageView) contentView.findViewWithTag("mIvSwipe_contactless");
		tvStatus = (TextView) contentView.findViewWithTag("mTvStatus");
		llSwipe = (LinearLayout) contentView.findViewWithTag("ic_swipe");
		llSwipeContent = (LinearLayout) contentView.findViewWithTag("ic_swipe_content");

		// 刷卡图片
		tvNotice1 = (TextView) contentView.findViewWithTag("box_top");
		tvMCRPromt = (TextView) contentView.findViewWithTag("MCR_prompt");
		tvAttention = (TextView) contentView.findViewWithTag("box_bottom");
		// 演示交易
		llDemonstration = (LinearLayout) contentView.findViewWithTag("llDemonstration");
		rlDemonstration = (RelativeLayout) contentView.findViewWithTag("rlDemonstration");
		// 非接触式界面
		llSwipeContentContactless = (LinearLayout) contentView.findViewWithTag("ic_swipe_content_contactless");
		llSwipeContactless = (LinearLayout) contentView.findViewWithTag("ic_swipe_contactless");

	}

	/**
	 * A missing TransactionInfo extra would make the first field access below throw, so the caller
	 * must always supply it.
	 */
	private void loadTransactionInfo() {
		transactionInfo = getIntent().getParcelableExtra("TransactionInfo");

		// Without IC support the chip-card prompts are hidden and only the bottom attention text
		// is shown.
		if (!transactionInfo.supportICCard) {
			llSwipe.setVisibility(View.INVISIBLE);
			llSwipeContent.setVisibility(View.INVISIBLE);
			tvNotice1.setVisibility(View.GONE);
			tvAttention.setVisibility(View.VISIBLE);
		}

		// The hint text replaces the magnetic-stripe prompt only when it equals this exact phrase;
		// any other hint is ignored.
		if ("将借记卡紧贴卡槽底部平稳快速刷过".equals(transactionInfo.hint)) {
			tvMCRPromt.setText(transactionInfo.hint);
		}

		tvTitle.setText(transactionInfo.title);

	}

	/**
	 * 根据交易类型选择PBOC流程选项及显示的布局
	 */
	private void chooseTransactionOption() {

		// transactionType codes used in this activity: 1 pay, 2 read card, 3 cancel, 4 balance
		// inquiry and 5 rejected as unsupported. Codes 2 and 3 always show the swipe layout. All
		// other types show it only for orderType 1 and show the demonstration layout otherwise.
		switch (transactionInfo.transactionType) {
		case 3: // 撤销
			pbocOption = PbocOption.ONLINE_CANCEL;
			showSwipeLayout();
			break;
		case 2: // 读卡
			pbocOption = PbocOption.GET_TRACK2;
			showSwipeLayout();
			break;
		default:
			pbocOption = PbocOption.ONLINE_PAY;
			if (transactionInfo.orderType == 1) {
				showSwipeLayout();
			} else {
				showDemonstration();
			}
			break;
		}

	}

	private TransactionType getCheckCardTransactionType() {
		TransactionType transactionType;
		// This exact msgType makes the reader treat the check as a transfer; every other msgType,
		// including null, is sent as goods.
		if ("21000525".equals(transactionInfo.msgType)) {
			transactionType = TransactionType.TRANSFER;
		} else {
			transactionType = TransactionType.GOODS;
		}
		return transactionType;
	}

	/**
	 * 检查定位后开始连接设备
	 */
	private void initSwipeAndLocate() {
		// On re-entry, for example after the device manager returns through onActivityResult, the
		// old reader gets an empty delegate adaptor so its callbacks no longer reach this activity
		// before a new connection is made.
		if (swipeDevice != null) {
			swipeDevice.setUMSSwipeDelegate(new UMSSwipeDelegateAdaptor());
		}
		// 检测设备是否开启定位
		if (ActivityLauncher.isLocationEnabled(this)) {

			// Location is required before any card work starts; the swipe only proceeds directly
			// when a cached longitude already exists.
			AppLogger.info("定位信息："+ LocationHelper.getLocationInfo() + "，地址："+ LocationHelper.getAddress());

			// 判断是否存在定位信息 
			String longitude = LocationHelper.getLongitude2();

			// With no longitude yet, a blocking loading dialog is shown and
			// BoxSwipeLocationListener is registered for a fresh fix; this method does not connect
			// the reader in that case.
			if (TextUtils.isEmpty(longitude)) {
				// 注册定位监听获取定位信息
				DialogUtils.showLoadingDialog(this,"系统定位中", false);
				LocationHelper.getInstance().refreshLocation(
						new BoxSwipeLocationListener(this,null));
			} else {
				// 调用刷卡流程
				startSwipeAnimation();
				connectDriver();
			}
		} else {
			// With location disabled, the confirm button runs SwipeStartTask and the cancel button
			// runs CancelTransactionDismissTask.
			DialogUtils.showConfirmDialog(this, "您需开启定位功能方可进行收款交易",
					"确定", "取消", new SwipeStartTask(this),new CancelTransactionDismissTask(this));
		}
	}

	/**
	 * 第一步：连接易POS设备
	 */
	private void connectDriver() {
		// Connecting needs both a driver and merchant data. hasBillsInfo is false only when both
		// the authorised mid and tid are empty strings. For example, mid "" with tid "" fails,
		// while mid "" with a non-empty tid passes.
		DriverInfo driverInfo = DriverManager.getDriver();
		boolean hasBillsInfo = !("".equals(PreferenceStore.getAuthedBillsMid()) && ""
				.equals(PreferenceStore.getAuthedBillsTid()));
		// A negative driverId means no reader is configured, so the user is asked to open the
		// device manager instead.
		if (driverInfo.driverId < 0 || !hasBillsInfo) {
			swipeDevice = null;
			showOpenPosDialog();
		} else {
			swipeDevice = driverInfo.driver;
			// The delegate is set before startBluetooth so that onDeviceConnected,
			// onDeviceDisconnected or onNoDeviceDetected are delivered here.
			swipeDevice.setUMSSwipeDelegate(BoxSwipeActivity.this);
			DialogUtils.showLoadingDialog(this,"易POS连接中", false);
			swipeDevice.startBluetooth(driverInfo.driverName,driverInfo.driverIdentifier);
			setStatusText("易POS连接中");
		}
	}

	/**
	 * 显示滑动刷卡的布局
	 */
	private void showSwipeLayout(){
		// Shows the swipe and contactless sections together with the demonstration area and hides
		// the demonstration list; the attention text is forced visible only outside debug builds.
		llSwipeContactless.setVisibility(View.VISIBLE);
		llSwipeContentContactless.setVisibility(View.VISIBLE);
		if (tvNotice1 != null) {
			tvNotice1.setVisibility(View.VISIBLE);
		}
		rlDemonstration.setVisibility(View.VISIBLE);
		if(!AppConfig.debugEnabled) {
			tvAttention.setVisibility(View.VISIBLE);
		}
		llDemonstration.setVisibility(View.GONE);
	}
	
	/**
	 * 显示演示交易的布局
	 */
	private void showDemonstration(){
		// Mirror of showSwipeLayout: the card sections and demonstration area are hidden and only
		// the demonstration list is shown.
		llSwipeContactless.setVisibility(View.GONE);
		llSwipeContentContactless.setVisibility(View.GONE);
		if (tvNotice1 != null) {
			tvNotice1.setVisibility(View.GONE);
		}
		rlDemonstration.setVisibility(View.GONE);
		if(!AppConfig.debugEnabled) {
			tvAttention.setVisibility(View.VISIBLE);
		}
		llDemonstration.setVisibility(View.VISIBLE);
	}
	

	/**
	 * 没有可用设备时，提示打开设备管理界面
	 */
	private void showOpenPosDialog() {
		// The settings button runs OpenDeviceManagerAction and the cancel button runs
		// CancelTradeRunnable.
		DialogUtils.showConfirmDialog(this, "请先连接易POS", "设置", "取消",
				new OpenDeviceManagerAction(this),
				new CancelTradeRunnable(this));
	}

	/**
	 * 打开蓝牙设备界面
	 * @param title
	 */
	private void showSettingsDialog(String title) {
		// Used after a connection failure; unlike showOpenPosDialog, the cancel button runs
		// CancelTradeAlertRunnable.
		DialogUtils.showConfirmDialog(this, title, "设置", "取消",
				new OpenDeviceManagerTask(this),
				new CancelTradeAlertRunnable(this));
	}

	/**
	 * 第二步：交易查询
	 */
	@SuppressLint("SimpleDateFormat")
	private void queryOrderOrTime() {
		// Read-card transactions stamp terminalTime from the device clock here, then ask for
		// server time. Other types query the order through CancelOrderCallback, so their
		// terminalTime must be supplied through setTerminalTime before checkCard runs.
		if (transactionInfo.transactionType == 2) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			terminalTime = sdf.format(new Date());

			// 配置 服务器时间 请求参数，启动 服务器时间 任务
			GetServerTimeRequest action = new GetServerTimeRequest();
			NetManager.send(this, action, NetManager.TIMEOUT.NORMAL,
					GetServerTimeResponse.class, new ServerTimeCallback(this));

		} else {
			GetOrderInfoAction.Request serverRequest = new GetOrderInfoAction.Request();
			serverRequest.orderId = transactionInfo.orderId;

			NetManager.send(this, serverRequest, NetManager.TIMEOUT.NORMAL,
					ThirdPartyGetOrderInfoAction.Response.class,
					new CancelOrderCallback(this));
		}
	}

	/**
	 * 第三步：开始刷卡
	 */
	private void checkCard() {
		// The reset task is posted rather than run directly, so it happens on a later main-loop
		// turn.
		handler.post(new SwipeResetTask(BoxSwipeActivity.this));

		/**
		 * 检测刷卡结果
		 */
		checkCardResult = CheckCardResult.NONE;
		// Both randoms come from terminalTime shaped as yyyyMMddHHmmss. authRandom appends "00" to
		// make 16 digits, and trackRandom keeps the first 12 digits, up to the minutes. A null or
		// shorter terminalTime would make substring throw.
		String authRandom = terminalTime + "00";
		String trackRandom = terminalTime.substring(0, 12);

		Hashtable<String, String> reserved_parameters = new Hashtable<String, String>();
		// The orderId, amount and authRandom sent to the reader here must match what the submit
		// methods later send to the server; the submit methods rebuild authRandomNum the same way,
		// as terminalTime + "00".
		reserved_parameters.put("orderId", transactionInfo.orderId);
		reserved_parameters.put("trackRandom", trackRandom);
		reserved_parameters.put("authRandom", authRandom);
		reserved_parameters.put("amount", String.valueOf(transactionInfo.amount));
		reserved_parameters.put("terminalTime", terminalTime);
		reserved_parameters.put("identifier","03");
		reserved_parameters.put("isUseCDCVM", "false");
		reserved_parameters.put("isNeedPIN", "true");
		reserved_parameters.put("isUseBINA", "false");
		reserved_parameters.put("isUseBINB", "false");
		reserved_parameters.put("qpsLimit", "0");
		// pbocOption was fixed in chooseTransactionOption from the transaction type; the outcome
		// arrives in onReturnCheckCardResult.
		swipeDevice.checkCard(pbocOption, getCheckCardTransactionType(),reserved_parameters);
	}

	/**
	 * Reset to NONE before every check and set from each check-card result. onReturnPINResult
	 * reads it to decide whether a PIN cancel ends the transaction at once.
	 */
	private CheckCardResult checkCardResult;

	/**
	 * 第四步：设置刷卡交易的结果或继续交易
	 */
	@Override
	public void onReturnCheckCardResult(CheckCardResult result,
										Hashtable<String, String> hashtable) {
		// Each outcome either ends the activity with a failure text, asks for a PIN, or stores the
		// card data and waits for further reader callbacks.
		setStatusText("已刷卡");
		checkCardResult = result;
		AppLogger.debug("checkCardResult = " + checkCardResult);
		checkCardData = hashtable;
		switch (checkCardResult) {
			case BAD_SWIPE:
				finishWithFailure("刷卡失败");
				break;
			case NONE:
				// A NONE result schedules the cancel task after 30 ms and a reset task after 3 s.
				handler.postDelayed(new CancelTransactionTask(this),30);
				handler.postDelayed(new CancelTransactionResetTask(this),3000);
				break;
			case NOT_ICC:
				finishWithFailure("非IC卡");
				break;
			case MCR:
				// A missing table gives an empty boxId here, but the later lookups in this branch
				// still read from the table directly.
				boxId = hashtable != null ? hashtable.get("deviceId") : "";
				cardType = CardType.MEGNETIC_CARD;
				// For read-card, the track data is already in checkCardData, so an empty table is
				// passed on. The online-process fields then read as null, and the result intent
				// carries only the check-card keys.
				if (transactionInfo.transactionType == 2) {
					onRequestOnlineProcess(new Hashtable<String, String>()); // 读卡：磁道数据已在刷卡结果中
					break;
				}
				String serviceCode = hashtable.get("serviceCode");
				// A magnetic swipe is refused when the transaction supports IC cards and the
				// service code starts with 2 or 6, which sends the customer to the chip. A card
				// with service code "101" passes and continues to the PIN step.
				if (transactionInfo.supportICCard && isCardServiceCodeRestricted(serviceCode)) {
					finishWithFailure("不允许降级使用IC卡，请插卡交易");
				} else {
					trackKsn = hashtable.get("trackKsn");
					encTrack2Ex = hashtable.get("encTrack2Ex");
					authData = hashtable.get("authData");
					// 获取密码
					swipeDevice.requestPIN();
				}
				break;
			case ICC:
				// For an inserted chip card nothing more is requested here; the flow continues in
				// later reader callbacks such as onRequestOnlineProcess and
				// onReturnTransactionResult.
				boxId = hashtable != null ? hashtable.get("deviceId") : "";
				if (transactionInfo.supportOffline || transactionInfo.supportICCard) {
					cardType = CardType.IC_CARD;
					authData = hashtable.get("authData");
				} else {
					finishWithFailure("该交易不支持IC卡");
				}
				break;
			case MAG_HEAD_FAIL:
				finishWithFailure("磁头错误");
				break;
			case OLD_DEVICE:
				finishWithFailure("一代盒子");
				break;
			// Contactless cards need IC or offline support for the transaction, and supportQpass
			// on top of that.
			case QPASS:
				boxId = hashtable != null ? hashtable.get("deviceId") : "";
				if (transactionInfo.supportOffline || transactionInfo.supportICCard) {
					if (transactionInfo.supportQpass) {
						cardType = CardType.CONTACTLESS_CARD;
						authData = hashtable.get("authData");
					} else {
						finishWithFailure("该交易不支持挥卡");
					}
				} else {
					finishWithFailure("该交易不支持IC卡");
				}
				break;
			case PENDING_PROCESS:
				// Marks a leftover IC transaction on the reader; the next TERMINATED result goes
				// through handleIcTransactionResult instead of the normal failure path.
				pendingProcess = true;
				authData = hashtable.get("authData");
				break;
			default:
				finishWithFailure("刷卡超时");
				break;
		}
	}

	@Override
	public void onWaitingForCard() {
		setStatusText("请刷卡");
	}

	@Override
	public void onRequestOnlineProcess(Hashtable<String, String> hashtable) {
		// Keys absent from the table leave the matching field null; the submit methods then send
		// those nulls as they are.
		icKsn = hashtable.get("pbocKsn");
		icCardSn = hashtable.get("cardSeqNum");
		icData = hashtable.get("icData");
		trackKsn = hashtable.get("trackKsn");
		encTrack2Ex = hashtable.get("encTrack2Ex");
		pinKsn = hashtable.get("pinKsn");
		encPin = hashtable.get("encPIN");
		// Stores the signature remarks from this table before any branch ends the activity.
		saveIcRemarks(hashtable);

		// Read-card returns RESULT_OK with every key from both tables as string extras; on a
		// shared key, the online-process value is written last and wins.
		if (transactionInfo.transactionType == 2) {
			// 读卡交易直接返回
			Intent intent = new Intent();
			for (String key : checkCardData.keySet()) {
				intent.putExtra(key, checkCardData.get(key));
			}
			for (String key : hashtable.keySet()) {
				intent.putExtra(key, hashtable.get(key));
			}
			setResult(Activity.RESULT_OK, intent);
			finish();
			return;
		}

		// Same dispatch as onReturnPINResult, plus explicit failures for the unsupported type 5
		// and unknown types.
		if (transactionInfo.transactionType == 1) {
			submitPay();
		} else if (transactionInfo.transactionType == 3) {
			submitCancel();
		} else if (transactionInfo.transactionType == 4) {
			submitBalanceInquiry();
		} else if (transactionInfo.transactionType == 5) {
			finishWithFailure("不支持圈存");
		} else {
			finishWithFailure("未知请求类型");
		}
	}

	@Override
	public void onReturnKsn(Hashtable<String, String> ksnData) {

	}

	/**
	 * 第五步：接收刷卡返回的pin。
	 */
	@Override
	public void onReturnPINResult(PINResult result, String pinKsn, String encPin) {
		// Only ENTERED with both values and BYPASS reach the submit dispatch below. The other
		// cases return early or finish.
		switch (result) {
			case ENTERED:
				// ENTERED with a null KSN or PIN is handled like a user cancel: a toast, then a
				// cancel task after 3 s.
				if (pinKsn != null && encPin != null) {
					this.encPin = encPin;
					this.pinKsn = pinKsn;
				} else {
					showToast("用户取消交易");
					handler.postDelayed(
							new CancelTransactionToastTask(BoxSwipeActivity.this),
							3000);
					return;
				}
				break;
			case BYPASS:
				// Bypass sends empty strings, not nulls, as the PIN fields.
				this.encPin = "";
				this.pinKsn = "";
				break;
			case CANCEL:
				// For a chip card the reader still sends a TERMINATED transaction result, and
				// pinCancelled makes that result finish with the user-cancel message. Other card
				// types finish here.
				pinCancelled = true;
				if (checkCardResult != CheckCardResult.ICC) {
					finishWithFailure("用户取消交易");
				}
				return;
			case UNSUPPORTED:
				showToast("用户取消交易");
				handler.postDelayed(new CancelTransactionNoticeTask(
						BoxSwipeActivity.this), 3000);
				return;
		}

		// Types 2 and 5 are not dispatched here, so a PIN result for them ends no request.
		if (transactionInfo.transactionType == 1) {
			submitPay();
		} else if (transactionInfo.transactionType == 3) {
			submitCancel();
		} else if (transactionInfo.transactionType == 4) {
			submitBalanceInquiry();
		}
	}

	/**
	 * Chosen once per activity in chooseTransactionOption and passed to every checkCard call.
	 */
	private PbocOption pbocOption;

	/**
	 * 交易上送
	 */
	private void submitPay() {
		// Card fields come from whichever callbacks ran: magnetic swipes fill the track and PIN
		// fields, and chip or contactless cards also fill the IC fields.
		PayRequest serverRequest = new PayRequest();
		serverRequest.orderId = transactionInfo.orderId;
		serverRequest.merOrderId = transactionInfo.merOrderId;
		serverRequest.authRandomNum = terminalTime + "00";
		serverRequest.boxId = boxId;
		serverRequest.authData = authData;
		serverRequest.trackKsn = trackKsn;
		serverRequest.track2DataKsn = encTrack2Ex;
		serverRequest.personIdDataKsn = encPin;
		serverRequest.pinKsn = pinKsn;
		serverRequest.msgType = transactionInfo.msgType;
		serverRequest.saleSlipType = transactionInfo.saleSlipType;
		serverRequest.isSupportDebitCard = transactionInfo.isSupportDebitCard;

		// saleType "10" marks a request that carries IC data and "0" one without. The value is
		// copied into transactionInfo so the caller sees it in the result.
		if (cardType == CardType.IC_CARD || cardType == CardType.CONTACTLESS_CARD) {
			serverRequest.saleType = "10";// 10
			serverRequest.icCardData = icData;
			serverRequest.icCardSn = icCardSn;
			serverRequest.icCardDataKsn = icKsn;
		} else {
			serverRequest.saleType = "0";// 0没有IC卡/电子钱包相关信息，无标签数据
		}
		transactionInfo.saleType = serverRequest.saleType;
		// Only contactless cards are confirmed on the reader before the pay request is sent;
		// PayCallback handles the server reply.
		if (cardType == CardType.CONTACTLESS_CARD) {
			swipeDevice.confirmTransaction();
		}
		NetManager.send(this, serverRequest, NetManager.TIMEOUT.VERY_SLOW,
				PayResponse.class, new PayCallback(this));
	}

	/**
	 * 撤销上送
	 */
	private void submitCancel() {
		// Unlike submitPay, this request also sends the amount, operator and memo, and never sends
		// IC data.
		AcquireCancelAction.Request serverRequest = new AcquireCancelAction.Request();
		serverRequest.orderId = transactionInfo.orderId;
		serverRequest.merOrderId = transactionInfo.merOrderId;
		serverRequest.authRandomNum = terminalTime + "00";
		serverRequest.amount = transactionInfo.amount + "";
		serverRequest.boxId = boxId;
		serverRequest.authData = authData;
		serverRequest.trackKsn = trackKsn;
		serverRequest.track2DataKsn = encTrack2Ex;
		serverRequest.personIdDataKsn = encPin;
		serverRequest.pinKsn = pinKsn;
		serverRequest.msgType = transactionInfo.msgType;
		serverRequest.operator = transactionInfo.operator;
		serverRequest.remark = transactionInfo.memo;
		// saleType is always "0" here, even for chip cards, because no IC fields are attached.
		serverRequest.saleType = "0";// 0没有IC卡/电子钱包相关信息，无标签数据

		transactionInfo.saleType = serverRequest.saleType;

		// Both chip and contactless cards are confirmed on the reader before the cancel request
		// goes out.
		if (cardType == CardType.IC_CARD || cardType == CardType.CONTACTLESS_CARD) {
			swipeDevice.confirmTransaction();
		}
		NetManager.send(this, serverRequest, NetManager.TIMEOUT.VERY_SLOW,
				AcquireCancelAction.Response.class, new RevokeCallback(
						this));
	}

	/**
	 * 余额查询
	 */
	private void submitBalanceInquiry() {
		// Builds the same card fields as submitPay, but it does not copy saleType into
		// transactionInfo and does not confirm the transaction on the reader.
		BalanceInquiryRequest serverRequest = new BalanceInquiryRequest();
		serverRequest.orderId = transactionInfo.orderId;
		serverRequest.authRandomNum = terminalTime + "00";
		serverRequest.boxId = boxId;
		serverRequest.authData = authData;
		serverRequest.trackKsn = trackKsn;
		serverRequest.track2DataKsn = encTrack2Ex;
		serverRequest.personIdDataKsn = encPin;
		serverRequest.pinKsn = pinKsn;

		if (cardType == CardType.IC_CARD || cardType == CardType.CONTACTLESS_CARD) {
			serverRequest.saleType = "10";// 10
			serverRequest.icCardData = icData;
			serverRequest.icCardSn = icCardSn;
			serverRequest.icCardDataKsn = icKsn;
		} else {
			serverRequest.saleType = "0";// 0没有IC卡/电子钱包相关信息，无标签数据
		}

		NetManager.send(this, serverRequest, NetManager.TIMEOUT.VERY_SLOW,
				BalanceInquiryResponse.class, new BalanceInquiryCallback(this));
	}

	/**
	 * 正式冲正
	 */
	private void submitReverse() {
		// Only the orderId is sent; ReversalCallback handles the reply.
		GeneralReverseAction.Request serverRequest = new GeneralReverseAction.Request();
		// 上送请求数据
		serverRequest.orderId = transactionInfo.orderId;
		NetManager.send(this, serverRequest, NetManager.TIMEOUT.VERY_SLOW,
				GeneralReverseAction.Response.class,
				new ReversalCallback(this));
	}

	@Override
	public void onDeviceConnected() {
		// A successful connection closes the loading dialog from connectDriver and moves on to the
		// order or time query.
		DialogUtils.dismissDialog();
		setStatusText("设备已连接");
		// 启动刷卡
		queryOrderOrTime();
	}

	@Override
	public void onDeviceDisconnected() {
		// Recorded so other classes can check the flag through isDeviceDisconnected.
		deviceDisconnected = true;
		DialogUtils.dismissDialog();
		String title = "易POS蓝牙连接失败";
		// 退出
		showSettingsDialog(title);
	}

	@Override
	public void onPowerDown() {

	}

	@Override
	public void onNoDeviceDetected() {
		DialogUtils.dismissDialog();
		AppLogger.error("=================未检测到设备==============");
		String title = "易POS蓝牙连接失败";
		showSettingsDialog(title);
	}

	@Override
	public void onError(ErrorCode errorCode, String errorMessage) {
		// The activity finishes first; the status text is still set on the finishing activity and
		// is not part of the result.
		finishWithFailure("用户取消交易");
		setStatusText("易POS错误：" + errorMessage);
	}

	@Override
	public void onBatteryLow(BatteryStatus batteryStatus) {
		// Only warns; the transaction continues.
		DialogUtils.showMessageDialog(this, "电量低", null);
	}

	@Override
	public void onRequestSelectApplication(ArrayList<String> candidateList) {
	}

	@Override
	public void onReturnPrintInfoResult(PrintInfoResult result) {

	}

	@Override
	public void onReturnAuthenticateDeviceResult(String terminalNO,String signedData) {

	}

	@Override
	public void onStartPboc() {
		// 开始Pboc流程
		setStatusText("开始PBOC流程");
	}

	@Override
	public void onDisplayText(String text) {
		setStatusText(text);
	}

	/**
	 * 交易结果仅IC卡返回
	 */
	@Override
	public void onReturnTransactionResult(TransactionResult transactionResult,
										  Hashtable<String, String> hashtable) {
		// Dispatches the reader's final IC result. The status text and signature remarks below are
		// updated whatever the branch.
		switch (transactionResult) {
		case APPROVED:
			// 联机批准
			if (transactionInfo.transactionType != 2) {
				// Approved pay, cancel and inquiry transactions upload the IC result data with
				// reverse false; read-card returns the card data through onRequestOnlineProcess
				// instead.
				handleOnlineTransactionResult(transactionResult, hashtable,false);
			} else {
				onRequestOnlineProcess(hashtable); // 读卡：IC卡的卡片数据随批准返回
			}
			break;
		// An offline approval ends no flow and sends no request here.
		case OFFLINE_ACCEPTED:
			// 脱机批准
			break;
		case DECLINED:
			// 拒绝交易
			finishWithFailure(buildErrorMessage(hashtable, "卡片拒绝交易"));
			break;
		case CANCEL:
			finishWithFailure(buildErrorMessage(hashtable, "用户取消交易"));
			break;
		case TERMINATED:
			// Checked in this order: a PIN cancel wins over a pending earlier transaction, which
			// wins over the upload check.
			if (pinCancelled) {
				finishWithFailure("用户取消交易");
			} else if (pendingProcess) {
				pendingProcess = false;
				showToast("上笔IC卡交易未完成，系统将继续该交易");
				handleIcTransactionResult(transactionResult, hashtable);
			} else {
				String pbocKsn = hashtable.get("pbocKsn");
				String tcData = hashtable.get("tcData");
				String reversalData = hashtable.get("reversalData");

				if (!transactionInfo.supportReversal) {
					// Without reversal support, reversal data cannot trigger the upload, so only a
					// KSN or TC value can.
					reversalData = "";
				}

				// Any non-empty value among the three sends the upload with reverse true; the
				// caller then gets the reversal failure when reversal is supported and success
				// otherwise.
				if (!ViewUtil.isEmpty(pbocKsn) || !ViewUtil.isEmpty(tcData)
						|| !ViewUtil.isEmpty(reversalData)) {
					handleOnlineTransactionResult(transactionResult, hashtable,
							true);
				} else {
					String errMsg = buildErrorMessage(hashtable, "用户取消交易");
					finishWithFailure(errMsg);
				}
			}
			break;
		case DEVICE_ERROR:
			finishWithFailure(buildErrorMessage(hashtable, "设备错误"));
			break;
		default:
			finishWithFailure(buildErrorMessage(hashtable, "设备终止交易"));
			break;
		}
		setStatusText("已返回IC卡交易结果");
		saveIcRemarks(hashtable);

	}

	/**
	 * Used so a missing error code adds nothing to a message.
	 */
	private String nullToEmpty(String str) {
		return str == null ? "" : str;
	}

	/**
	 * 构造UI错误信息
	 */
	private String buildErrorMessage(Hashtable<String, String> hashtable,
			String msgPrefix) {
		// errCode errInfo
		String errInfo = hashtable.get("errInfo");
		// A non-empty errInfo replaces the prefix. With errInfo empty and errCode "05" the result
		// is msgPrefix + "05". With errInfo "X" and no errCode it is just "X".
		String errCode = nullToEmpty(hashtable.get("errCode"));
		String briefMsg = TextUtils.isEmpty(errInfo) ? msgPrefix + errCode
				: errInfo + errCode;
		return briefMsg;
	}

	/**
	 * 处理上笔未完成的IC卡交易结果
	 * 
	 * @param transactionResult
	 * @param hashtable
	 */
	private void handleIcTransactionResult(
			TransactionResult transactionResult, Hashtable<String, String> hashtable) {
		// Handles the earlier unfinished transaction left on the reader. With no script, TC or
		// reversal data there is nothing to upload, so the reader is confirmed and the current
		// transaction restarts.
		String orderId = hashtable.get("orderId");
		String pbocKsn = hashtable.get("pbocKsn");
		String scriptData = hashtable.get("scriptData");
		String tcData = hashtable.get("tcData");
		String reversalData = hashtable.get("reversalData");
		if (StringUtils.isEmpty(scriptData) && StringUtils.isEmpty(tcData) && StringUtils.isEmpty(reversalData)) {
			// When pendingConfirm is set it is cleared, and SwipeRestartTask runs after 1 s;
			// otherwise the flow goes back to the order or time query.
			if (pendingConfirm) {
				pendingConfirm = false;
				swipeDevice.confirmTransaction();
				handler.postDelayed(new SwipeRestartTask(this),1000);
			} else {
				swipeDevice.confirmTransaction();
				queryOrderOrTime();
			}
		} else {
			ICUploadAction.Request serverRequest = new ICUploadAction.Request();
			serverRequest.boxId = boxId;
			serverRequest.tcIcData = tcData;
			serverRequest.scrRstIcData = scriptData;
			serverRequest.icCardDataKsn = pbocKsn;
			serverRequest.orderId = orderId;
			// The upload for the earlier transaction never carries reversal data, whatever
			// supportReversal says.
			serverRequest.reversalIcData = "";
			NetManager.send(this, serverRequest, NetManager.TIMEOUT.NORMAL,
					ICUploadAction.Response.class, new IcCardUploadCallback(this));
		}
	}

	private void handleOnlineTransactionResult(
			TransactionResult transactionResult, Hashtable<String, String> hashtable,
			final boolean reverse) {
		AppLogger.info("umsActivity handleOnlineTransactionResult transactionResult="+ transactionResult);
		
		// 撤销交易不保存签名备注
		if (transactionInfo.transactionType!=3){
			saveIcRemarks(hashtable);
		}
		String orderId = hashtable.get("orderId");
		String pbocKsn = hashtable.get("pbocKsn");
		String scriptData = hashtable.get("scriptData");
		String tcData = hashtable.get("tcData");
		String reversalData = hashtable.get("reversalData");
		ICUploadAction.Request serverRequest = new ICUploadAction.Request();
		serverRequest.boxId = boxId;
		serverRequest.tcIcData = tcData;
		serverRequest.scrRstIcData = scriptData;
		serverRequest.icCardDataKsn = pbocKsn;
		serverRequest.orderId = orderId;

		// Reversal data is only forwarded when the transaction allows reversal.
		if (transactionInfo.supportReversal) {
			serverRequest.reversalIcData = reversalData;
		} else {
			serverRequest.reversalIcData = "";
		}
		// The reverse flag and the reader table travel with ConfirmAndRetryCallback, which
		// receives the upload reply.
		NetManager.send(this, serverRequest, NetManager.TIMEOUT.NORMAL,ICUploadAction.Response.class, true,
				new ConfirmAndRetryCallback(this, reverse, hashtable));
	}

	private void queryOrderInfo(String orderId, String merOrderId){
		GetOrderInfoAction.Request serverRequest = new GetOrderInfoAction.Request();
		serverRequest.orderId = orderId;
		serverRequest.merOrderId = merOrderId;
		// The reply is handled by OrderQueryCallback, not the CancelOrderCallback used in
		// queryOrderOrTime.
		NetManager.send(this, serverRequest, NetManager.TIMEOUT.NORMAL,ThirdPartyGetOrderInfoAction.Response.class,new OrderQueryCallback(this));
	}

	/**
	 * IC卡数据上送后结束交易
	 */
	private void finishAfterIcUpload(boolean reverse, Hashtable<String, String> hashtable) {
		// Only a reverse upload on a transaction that supports reversal counts as a failure. A
		// reverse upload without reversal support and every normal upload return RESULT_OK.
		if (reverse) {
			if (transactionInfo.supportReversal) {
				finishWithFailure("交易失败扣款已冲正");
			} else {
				finishOk();
			}
		} else {
			finishOk();
		}
	}

	/**
	 * 保存IC卡的签名备注
	 */
	private void saveIcRemarks(Hashtable<String, String> hashtable) {

		// Replaces the session's signature remarks with the entries parsed from the "mark" value.
		// A missing mark gives an empty list, which still overwrites the previous remarks.
		List<SignRemarkInfo> signRemarkInfos = new ArrayList<SignRemarkInfo>();
		AppLogger.info("BoxSwipeActivity saveICRemarks " + hashtable.get("mark"));
		HashMap<String, String> markMaps = parseKeyValueMap(hashtable.get("mark"));
		Set<String> keys = markMaps.keySet();
		for (String key : keys) {
			SignRemarkInfo signRemarkInfo = new SignRemarkInfo();
			// TC, UNPR and CVR are renamed to ARQC, UnprNo and CVMR for both id and name. "Term
			// Capa" gets the id "TermCapa" with its name left as created, and any other key is
			// used as it is.
			if ("TC".equals(key)) {
				signRemarkInfo.id = "ARQC";
				signRemarkInfo.name = "ARQC";
			} else if ("UNPR".equals(key)) {
				signRemarkInfo.id = "UnprNo";
				signRemarkInfo.name = "UnprNo";
			} else if ("CVR".equals(key)) {
				signRemarkInfo.id = "CVMR";
				signRemarkInfo.name = "CVMR";
			} else if ("Term Capa".equals(key)) {
				signRemarkInfo.id = "Term Capa".replace(" ", "");
			} else {
				signRemarkInfo.id = key;
				signRemarkInfo.name = key;
			}

			// The literal text "null" is stored as an empty value.
			signRemarkInfo.value = "null".equals(markMaps.get(key)) ? "": markMaps.get(key);

			signRemarkInfos.add(signRemarkInfo);
		}
		SessionData.setSignRemarks(signRemarkInfos);
	}

	/**
	 * Parses "key:value" pairs separated by "|". For example, "TC:AB|UNPR:12|Term Capa" gives
	 * TC=AB, UNPR=12 and "Term Capa" with an empty value. Only the text between the first and
	 * second colon is kept, so "a:b:c" gives a=b, and a later duplicate key overwrites an earlier
	 * one.
	 */
	private HashMap<String, String> parseKeyValueMap(String mark) {
		if (mark == null) {
			return new HashMap<String, String>();
		} else {
			HashMap<String, String> contents = new HashMap<String, String>();
			String[] confs = mark.split("\\|");
			for (String conf : confs) {
				String[] kv = conf.split(":");
				if (kv.length > 1) {
					contents.put(kv[0], kv[1]);
				} else {
					contents.put(kv[0], "");
				}
			}
			return contents;
		}
	}

	@Override
	public void onReturnUpgradeFirmwareProgress(
			UpgradeFirmwareInfo upgradeFirmwareInfo, String message) {

	}

	@Override
	public void onReturnUpdateRIDResult(boolean success) {

	}

	@Override
	public void onReturnGetOfflineTransactionInfoResult(
			Hashtable<String, String> transactionData) {

	}

	@Override
	public void onReturnGetOfflineTransactionsResult(int count,
			ArrayList<Hashtable<String, String>> transactions) {

	}

	@Override
	public void onReturnOfflineInquiry(Hashtable<String, Object> inquiryData) {

	}

	@Override
	public void onReturnApduResult(boolean success, String apdu, int length) {

	}

	@Override
	public void onReturnPAN(String pan) {
		// The card number is only shown as status text and is not stored.
		setStatusText("返回卡号：" + pan);
	}

	@Override
	public void onReturnPowerOffIccResult(boolean success) {

	}

	@Override
	public void onReturnPowerOnIccResult(boolean success, String ksn,
			String atr, int atrLength) {

	}

	@Override
	public void onReturnUpdateAIDResult(boolean success) {

	}

	@Override
	public void onDevicePlugged() {

	}

	@Override
	public void onDeviceUnplugged() {

	}

	@Override
	public void onReturnCheckDeviceResult(boolean success) {

	}

	@Override
	public void onReturnDeviceInfo(Hashtable<String, String> deviceInfo) {

	}

	private boolean isCardServiceCodeRestricted(String serviceCode) {
		// True only for a non-null code whose first character is 2 or 6; for example "201" is
		// restricted and "101" is not.
		return serviceCode != null
				&& (serviceCode.startsWith("2") || serviceCode.startsWith("6"));
	}

	private void startSwipeAnimation() {
		// The null check starts the animation only once, even when initSwipeAndLocate runs again.
		// The one animation instance moves both images 100 px each side of their origin over 3 s
		// and repeats without end.
		if (animation == null) {
			animation = new TranslateAnimation(-100, 100, 0, 0);
			animation.setDuration(3000);
			animation.setRepeatCount(Animation.INFINITE);
			ivSwipe.startAnimation(animation);
			ivObj.startAnimation(animation);
			animation.setAnimationListener(new SwipeAnimationListener(this));
			animation.start();
		}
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
	protected void onDestroy() {
		// Resets the reader and detaches this activity as its delegate so that later reader events
		// do not reach a destroyed activity.
		if (swipeDevice != null) {
			swipeDevice.resetUMSSwipe();
			swipeDevice.setUMSSwipeDelegate(new UMSSwipeDelegateAdaptor());
		}
		super.onDestroy();
	}

	private void setStatusText(String statusText) {
		tvStatus.setText(statusText);
	}

	/**
	 * Success without a description; the caller reads everything it needs from the returned
	 * TransactionInfo.
	 */
	private void finishOk() {

		Intent intent = new Intent();
		intent.putExtra("TransactionInfo", transactionInfo);
		setResult(Activity.RESULT_OK, intent);// 将结果返回
		finish();
	}


	/**
	 * Ends with the custom result code 1000 instead of OK or CANCELED, with the description stored
	 * in the TransactionInfo.
	 */
	private void finishWithDesc(String resultDesc) {
		Intent intent = new Intent();
		transactionInfo.resultDesc = resultDesc;
		intent.putExtra("TransactionInfo", transactionInfo);
		setResult(1000, intent);// 将结果返回
		finish();
	}

	/**
	 * Returns RESULT_OK with the TransactionInfo as it stands.
	 */
	private void finishWithSuccessDesc(String resultDesc) {
		Intent intent = new Intent();
		intent.putExtra("TransactionInfo", transactionInfo);
		setResult(Activity.RESULT_OK, intent);// 将结果返回
		finish();
	}

	/**
	 * Fails with the text stored in resultDesc. finishCancelled returns the same code but leaves
	 * resultDesc untouched.
	 */
	private void finishWithFailure(String resultDesc) {
		Intent intent = new Intent();
		transactionInfo.resultDesc = resultDesc;
		intent.putExtra("TransactionInfo", transactionInfo);

		setResult(RESULT_CANCELED, intent);// 将结果返回
		finish();
	}

	private void finishCancelled() {
		Intent intent = new Intent();
		intent.putExtra("TransactionInfo", transactionInfo);

		setResult(Activity.RESULT_CANCELED, intent);// 将结果返回
		finish();
	}

	/**
	 * The back image is the only view with this listener, so every click asks whether to give up
	 * the transaction.
	 */
	@Override
	public void onClick(View v) {
		// 点击弹出对话框，用户确定是否放弃操作
		confirmAbandon();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("TAG", "onActivityResult--->" + resultCode);
		// Code 154 is the device manager result: OK retries the location and connect flow,
		// anything else cancels. Code 155 passes its TransactionInfo and SaleSlipResult extras on
		// with RESULT_OK. Every other code restarts the flow.
		switch (requestCode) {
		// 打开设备管理界面
		case 154:
			if (resultCode == RESULT_OK) {
				initSwipeAndLocate();
			} else {
				finishCancelled();
			}
			break;
		case 155:
			Intent intent = new Intent();
			if (data != null) {
				intent.putExtra("TransactionInfo",
						(Parcelable) data.getParcelableExtra("TransactionInfo"));
				intent.putExtra("SaleSlipResult",
						(Parcelable) data.getParcelableExtra("SaleSlipResult"));
			}
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		default:
			initSwipeAndLocate();
			break;
		}
	}

	public void confirmAbandon() {
		// Confirming runs CancelTradeMessageRunnable; declining passes no action, so the
		// transaction goes on.
		DialogUtils.showConfirmDialog(this, "操作尚未完成，确认放弃？", "是", "否",
				new CancelTradeMessageRunnable(this), null);
	}

	@Override
	public void onBackPressed() {
		// The system back key is routed to the same confirmation as the on-screen back button
		// instead of closing the activity at once.
		confirmAbandon();
	}

}
