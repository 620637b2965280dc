/*
 * Merchant management screen listing the company's stores and showing its name, id and logo.
 * onCreate binds the views and starts one store load. onResume refreshes the name labels from the
 * global user info and starts a company query each time the screen returns. Both loads run as
 * progress-showing background tasks whose callbacks receive this activity. The package-private
 * fields, such as stores and the logo url and key, let helper classes in this package fill the
 * state that refreshView then draws.
 */
package com.ec2.yspay;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ec2.yspay.activity.BaseActivity;
import com.ec2.yspay.adapter.ServerOpenAdapter;
import com.ec2.yspay.adapter.StoreAdapter;
import com.ec2.yspay.model.ServerItem;
import com.ec2.yspay.common.AsyncImageLoader;
import com.ec2.yspay.common.MyApplication;
import com.ec2.yspay.data.entity.ShopItem;
import com.ec2.yspay.request.PayChannelTask;
import com.ec2.yspay.request.ShopQueryTask;
import com.ec2.yspay.widget.RoundImageViewNoBorder;

import java.util.ArrayList;
import java.util.List;

public class BusinessManagementActivity extends BaseActivity {

	private ListView storeList;
	private RelativeLayout addStoreLayout;
	private RelativeLayout addStaffLayout;
	private RoundImageViewNoBorder logoView;
	private TextView companyNameText;
	private TextView companyCodeText;
	GridView serverGrid;
	ServerOpenAdapter serverAdapter;
	private LinearLayout companyLayout;
	private TextView openServerText;
	/**
	 * StoreAdapter is given this same list instance, so it must be changed in place, not replaced,
	 * for notifyDataSetChanged to show new stores.
	 */
	List<ShopItem> stores = new ArrayList<ShopItem>();
	String logoUrl, logoKey;
	private TextView phoneText;
	private AsyncImageLoader imageLoader = new AsyncImageLoader(this);
	private StoreAdapter storeAdapter;
	List<ServerItem> servers = new ArrayList<ServerItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_management);

		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reads MyApplication.userInfo directly, so it must be set before this screen resumes.
		companyNameText.setText(MyApplication.userInfo.merchantName);
		companyCodeText.setText("企业号:" + MyApplication.userInfo.companyId);
		// Runs on every resume, so company info is queried again after returning from screens
		// opened here.
		loadCompanyInfo();
	}

	/**
	 * Redraws the store list from the stores list and asks the image loader for logoUrl and
	 * logoKey, passing the default company logo drawable along.
	 */
	final void refreshView() {
		storeAdapter.notifyDataSetChanged();
		imageLoader.load(logoUrl, logoKey, logoView,
				getResources().getDrawable(R.drawable.company_default_logo));
	}

	private void loadStores() {
		PayChannelTask task = new PayChannelTask(context);
		task.setShowProgress(true);
		task.setCallback(new BusinessLoadCallback(BusinessManagementActivity.this));
		task.execute();
	}

	private void loadCompanyInfo() {
		ShopQueryTask task = new ShopQueryTask(context);
		task.setShowProgress(true);
		task.setCallback(new BusinessManagementCallback(BusinessManagementActivity.this));
		task.execute();
	}

	private void initViews() {
		storeList = (ListView) findViewById(R.id.lv_storelist);
		logoView = (RoundImageViewNoBorder) findViewById(R.id.iv_logo);
		// The adapter wraps the shared stores list, so the list must be filled before refreshView
		// notifies it.
		storeAdapter = new StoreAdapter(context, stores);
		storeList.setAdapter(storeAdapter);
		addStoreLayout = (RelativeLayout) findViewById(R.id.btn_add_store);
		companyNameText = (TextView) findViewById(R.id.tv_company_name);
		companyCodeText = (TextView) findViewById(R.id.tv_company_code);
		serverGrid = (GridView) findViewById(R.id.gv_server_open);
		// Called only from onCreate, unlike the company query, so stores load once per activity
		// instance.
		loadStores();

		addStoreLayout.setOnClickListener(new AddStoreClickListener(this));
		addStaffLayout = (RelativeLayout) findViewById(R.id.btn_add_staff);
		addStaffLayout.setOnClickListener(new AddStaffClickListener(this));

		storeList.setOnItemClickListener(new StoreItemClickListener(this));
		companyLayout = (LinearLayout) findViewById(R.id.ll_company);
		companyLayout.setOnClickListener(new MerchantToCompanyClickListener(
				BusinessManagementActivity.this));
		openServerText = (TextView) findViewById(R.id.open_server);
		openServerText.setOnClickListener(new MerchantToOpenServerClickListener(
				BusinessManagementActivity.this));
		phoneText = (TextView) findViewById(R.id.phone_num);
		phoneText.setOnClickListener(new PhoneNumberClickListener(this));
	}
}
