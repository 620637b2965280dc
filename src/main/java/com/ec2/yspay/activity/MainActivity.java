/*
 * Home screen after login. It hosts a CalculatorFragment in the main frame inside a DragLayout
 * side drawer whose entries open other screens; which entries are visible depends on
 * userInfo.accountType. onCreate computes the title-bar height, initializes UmsMposContext, builds
 * the fragment and header via initViews, wires click listeners and registers with MyApplication.
 * onResume refreshes the name and avatar and finishes the screen once the user info is invalid. A
 * back press goes first to an open drawer, then to the fragment's popup, then to BackKeyHandler.
 */
package com.ec2.yspay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chinaums.mpos.app.UmsMposContext;
import com.ec2.yspay.AboutUsActivity;
import com.ec2.yspay.CompanyMainActivity;
import com.ec2.yspay.PersonalMsgActivity;
import com.ec2.yspay.R;
import com.ec2.yspay.ReportMainActivity;
import com.ec2.yspay.SettleAccountsActivity;
import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.common.AsyncImageLoader;
import com.ec2.yspay.common.BackKeyHandler;
import com.ec2.yspay.common.Logger;
import com.ec2.yspay.common.MyApplication;
import com.ec2.yspay.common.ToastUtil;
import com.ec2.yspay.data.entity.ShopItem;
import com.ec2.yspay.request.LogoutTask;
import com.ec2.yspay.request.PayStatTask;
import com.ec2.yspay.report.CalculatorFragment;
import com.ec2.yspay.test.TestActivity;
import com.ec2.yspay.widget.DragLayout;
import com.ec2.yspay.widget.InputDialog;
import com.ec2.yspay.widget.RoundImageView;

/**
 * 主页
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

	/**
	 * Created in initViews; dispatchKeyEvent asks it whether its popup is showing and dismisses
	 * that popup.
	 */
	public CalculatorFragment contentFragment;
	private BackKeyHandler backKeyHandler;

	private TextView usernameView;

	private TextView accountView;

	private RelativeLayout baobiaoLayout;
	private RelativeLayout shanghuLayout;
	private RelativeLayout staffLayout;
	private RelativeLayout storeLayout;
	private RelativeLayout shouruLayout;
	private RelativeLayout serverLayout;
	private LinearLayout personalMsgLayout;
	private RelativeLayout testLayout;

	private View shanghuLine;
	private TextView shanghuNameView;

	private DragLayout drawerLayout;

	private RoundImageView avatarView;

	private AsyncImageLoader imageLoader;


	/**
	 * Set in the constructor so tasks, intents and dialogs can use it as their Context.
	 */
	private Context context;

	TextView totalMoneyView;

	TextView totalCountView;

	// 状态栏 标题栏高度
	private int titleBarHeight = 0;

	public MainActivity() {
		context = this;
		imageLoader = new AsyncImageLoader(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		Logger.d("MainActivity", "MainActivity onCreate!");
		// A 45 dp bar plus the status bar, in pixels. For example, if 45 dp converts to 90 px and
		// the status bar is 50 px, the value is 140.
		titleBarHeight = AppUtils.dip2px(this,
				45.0f)
				+ AppUtils.getStatusBarHeight(this);
		// 初始化
		UmsMposContext.getInstance().init(MainActivity.this, 2);
		// initViews assigns usernameView and drawerLayout, which onResume and dispatchKeyEvent
		// depend on.
		initViews();
		baobiaoLayout = (RelativeLayout) findViewById(R.id.rl_left_baobiao);
		shanghuLayout = (RelativeLayout) findViewById(R.id.rl_left_shanghu);
		staffLayout = (RelativeLayout) findViewById(R.id.rl_left_staff);
		storeLayout = (RelativeLayout) findViewById(R.id.rl_left_store);
		shouruLayout = (RelativeLayout) findViewById(R.id.rl_left_shouru);
		serverLayout = (RelativeLayout) findViewById(R.id.rl_left_server);
		testLayout = (RelativeLayout) findViewById(R.id.rl_test);

		shanghuLine = findViewById(R.id.view_line_shanghu);
		shanghuNameView = (TextView) findViewById(R.id.tv_shanghu_name);

		baobiaoLayout.setOnClickListener(this);
		shanghuLayout.setOnClickListener(this);
		staffLayout.setOnClickListener(this);
		shouruLayout.setOnClickListener(this);
		storeLayout.setOnClickListener(this);
		serverLayout.setOnClickListener(this);
		personalMsgLayout = (LinearLayout) findViewById(R.id.ll_personal_msg);
		personalMsgLayout.setOnClickListener(this);
		testLayout.setOnClickListener(this);
		findViewById(R.id.rl_about_us).setOnClickListener(this);
		findViewById(R.id.rl_exit).setOnClickListener(this);
		backKeyHandler = new BackKeyHandler(this);
		avatarView = (RoundImageView) findViewById(R.id.riv_touxiang);

		// Paired with removeActivity in onDestroy.
		MyApplication.addActivity(this);
		// accountType 1 keeps every drawer entry. Type 2 hides only the open-service entry. Any
		// other value also hides the staff and store entries and the merchant divider line.
		if (MyApplication.userInfo.accountType == 1) {

		} else if(MyApplication.userInfo.accountType == 2){
			serverLayout.setVisibility(View.GONE);
		}else{
			shanghuLine.setVisibility(View.GONE);
			staffLayout.setVisibility(View.GONE);
			storeLayout.setVisibility(View.GONE);
			serverLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Logger.d("MainActivity", "MainActivity onResume!");
		usernameView.setText(MyApplication.userInfo.userName);

		imageLoader.load(MyApplication.userInfo.portraitUrl,
				MyApplication.userInfo.portraitName, avatarView, getResources().getDrawable(
						R.drawable.default_portrait));
		// The header is written before this check, so an invalid session still updates it once
		// before finish.
		if (!checkUserValid()) {
			finish();
		}
	}

	/**
	 * 检查用户信息是否有效
	 */
	private boolean checkUserValid() {
		// On invalid info it shows a toast and clears the stored user info. It then returns false
		// so onResume finishes the screen.
		boolean result = true;
		if (!MyApplication.userInfo.isValid()) {
			ToastUtil.showToast(this, "用户信息已失效，请重新登录！");
			MyApplication.clearUserInfo(context);
			result = false;
		}
		return result;
	}

	public void initViews() {

		contentFragment = new CalculatorFragment();

		// 添加fragment
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// replace, rather than add, removes any fragment already in the frame.
		// commitAllowingStateLoss lets the commit proceed even after state has been saved.
		transaction.replace(R.id.main_content_frame, contentFragment);
		transaction.commitAllowingStateLoss();
		usernameView = (TextView) findViewById(R.id.tv_username);
		accountView = (TextView) findViewById(R.id.tv_account);
		totalMoneyView = (TextView) findViewById(R.id.tv_total_money);
		totalCountView = (TextView) findViewById(R.id.tv_total_count);

		// 设置 用户名，账号
		usernameView.setText(MyApplication.userInfo.userName);
		accountView.setText(MyApplication.userInfo.account);

		drawerLayout = (DragLayout) findViewById(R.id.main_drawer_layout);
		drawerLayout.setDragListener(new DragStateAdapter(this));
	}

	/**
	 * Fetches pay statistics through PayStatTask; UserInfoCallback receives the result.
	 */
	final void loadHomeData() {
		PayStatTask task = new PayStatTask(context);
		task.setCallback(new UserInfoCallback(this));

		task.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.d("MainActivity", "MainActivity onDestroy!");
		MyApplication.removeActivity(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ll_personal_msg:
			// 跳转到个人信息界面
			startActivity(new Intent(context, PersonalMsgActivity.class));
			break;
		case R.id.rl_left_shouru:
			// 跳转到收入界面
			startActivity(new Intent(context, SettleAccountsActivity.class));
			break;
		case R.id.rl_left_shanghu:
			// 跳转到商户信息界面
			startActivity(new Intent(context, CompanyMainActivity.class));
			break;
		case R.id.rl_left_staff:
			// 跳转到员工列表界面
			startActivity(new Intent(context, PersonalManagerActivity.class));
			break;

		case R.id.rl_left_store:
			// 跳转到门店管理界面
			if (MyApplication.userInfo.accountType == 2) {
				ShopItem shopItem = new ShopItem(MyApplication.userInfo.shopId,
						MyApplication.userInfo.shopName);
				Intent intent = new Intent(context, StoreDetailActivity.class);
				intent.putExtra("shopItem", shopItem);
				startActivity(intent);
			} else {
				startActivity(new Intent(context, StoreManagerActivity.class));
			}
			break;
		case R.id.rl_left_baobiao:
			// 跳转到报表界面
			startActivity(new Intent(context, ReportMainActivity.class));
			break;

		case R.id.rl_left_server:
			// 跳转到开通服务界面
			startActivity(new Intent(context, OpenServerActivity.class));
			break;
		case R.id.rl_test:
			// 跳转到测试界面
			startActivity(new Intent(context, TestActivity.class));
			break;
		// 退出登录
		case R.id.rl_exit:
			InputDialog.InputDialogBuilder inputBuilder2 = new InputDialog.InputDialogBuilder(this);
			inputBuilder2.setTitle("退出登陆");
			// Not cancelable, so the dialog stays open until one of its two buttons is pressed.
			inputBuilder2.setCancelable(false);
			inputBuilder2.setMessage("确定退出登陆?");
			inputBuilder2.setNegativeButton("取消", new DismissMainDialogListener(this));
			inputBuilder2.setPositiveButton("确定", new LogoutDialogListener(this));
			InputDialog dialog2 = inputBuilder2.create();
			dialog2.show();
			break;

		case R.id.rl_about_us:
			// 跳转到关于我们界面
			startActivity(new Intent(context, AboutUsActivity.class));
			break;

		default:
			break;
		}
	}

	final void logout() {
		// Stored user info is cleared right after execute, without waiting for the task's
		// callback.
		LogoutTask task = new LogoutTask(context);
		task.setShowProgress(false);
		task.setProgressMessage("正在退出登陆请稍候．．．");
		task.setCallback(new EmptyCallback(this));
		task.execute();
		// 清除application用户信息
		MyApplication.clearUserInfo(context);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Starts true, so the back branches consume the event unless BackKeyHandler returns
		// otherwise.
		boolean result = true;
		// Only non-UP back events are handled here. The matching ACTION_UP fails this test and
		// falls through to super.dispatchKeyEvent.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() != KeyEvent.ACTION_UP) {
			if (drawerLayout != null
					&& drawerLayout.getStatus() != DragLayout.Status.Close) {
				drawerLayout.close();
			} else if (contentFragment != null && contentFragment.isPopupShowing()) {
				contentFragment.dismissPopup();
			} else {
				result = backKeyHandler.handleBackKey(event);
			}
		} else if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
			// The menu key returns false without reaching super, so this activity never processes
			// it itself.
			result = false;
		} else {
			try {
				// Any exception from the superclass dispatch is caught, and result stays true.
				result = super.dispatchKeyEvent(event);
			} catch (Exception e) {
			}
		}
		return result;
	}
}
