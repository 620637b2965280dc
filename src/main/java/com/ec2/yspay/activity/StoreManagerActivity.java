/*
 * Shows the list of shops. initViews binds a ListView to StoreAdapter over the stores list and
 * wires item clicks and the title back button. Each load runs a ShopQueryTask with a loading
 * indicator and passes its result to StoreManagerCallback. Loading happens both in initViews and
 * in every onResume, so opening the screen sends two queries.
 */
package com.ec2.yspay.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.ec2.yspay.R;
import com.ec2.yspay.adapter.StoreAdapter;
import com.ec2.yspay.data.entity.ShopItem;
import com.ec2.yspay.request.ShopQueryTask;
import com.ec2.yspay.widget.MyTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 商店信息管理
 */
public class StoreManagerActivity extends BaseActivity {
	private ListView storeListView;
	StoreAdapter storeAdapter;
	/**
	 * This same list instance is given to StoreAdapter in initViews, and the reference is never
	 * reassigned in this class.
	 */
	List<ShopItem> stores = new ArrayList<ShopItem>();
	private MyTitle titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storemanager);
		// The returned phone number is not stored anywhere.
		getIntent().getStringExtra("phoneNum");
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the list when the user comes back from another
		// screen.
		loadStores();
	}
	
	private void initViews() {
		storeListView = (ListView) findViewById(R.id.lv_storelist);
		storeAdapter = new StoreAdapter(context, stores);
		storeListView.setAdapter(storeAdapter);
		loadStores();
		storeListView.setOnItemClickListener(new StoreItemClickListener(this));
		titleBar = (MyTitle) findViewById(R.id.rl_top);
		titleBar.setBackListener(new TitleBackListener(this));
	}
	
	private void loadStores() {
		ShopQueryTask shopQueryTask = new ShopQueryTask(context);
		// The loading indicator is shown while the query runs.
		shopQueryTask.setShowLoading(true);
		shopQueryTask.setCallback(new StoreManagerCallback(this));
		shopQueryTask.execute();
	}
}
