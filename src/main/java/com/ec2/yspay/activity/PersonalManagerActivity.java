package com.ec2.yspay.activity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ec2.yspay.PersonAddListActivity;
import com.ec2.yspay.R;
import com.ec2.yspay.adapter.StaffListAdapter;
import com.ec2.yspay.common.MyApplication;
import com.ec2.yspay.common.SessionManager;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.data.entity.ShopInfo;
import com.ec2.yspay.request.ShopListTask;
import com.ec2.yspay.response.ShopListResponse;

/**
 * 员工管理：门店（extra shopCode，无则全部）的员工列表，搜索、添加、修改员工
 */
public class PersonalManagerActivity extends BaseActivity implements View.OnClickListener {
	private final List<ShopInfo> staffs = new ArrayList<ShopInfo>();
	private StaffListAdapter adapter;
	private String shopCode;
	private String shopName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personalmanager);
		shopCode = getIntent().getStringExtra("shopCode");
		shopName = getIntent().getStringExtra("shopName");
		ListView listView = (ListView) findViewById(R.id.lv_managerlist);
		adapter = new StaffListAdapter(context, staffs, listView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(context, PersonalUpdateActivity.class);
				intent.putExtra("staff", staffs.get(position));
				intent.putExtra("shopList", (Serializable) SessionManager.getInstance(context).getShops());
				startActivity(intent);
			}
		});
		findViewById(R.id.ivTitleLeft).setOnClickListener(this);
		findViewById(R.id.search_personal).setOnClickListener(this);
		findViewById(R.id.add_personal).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ShopListTask task = new ShopListTask(context);
		task.setShopCode(shopCode == null ? "" : shopCode);
		task.setShowProgress(true);
		task.setCallback(new ResponseCallback() {
			@Override
			public void onSuccess(Object result) {
				staffs.clear();
				staffs.addAll(((ShopListResponse) result).getShops());
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(Object result) {
				showToast(((ShopListResponse) result).getMessage());
			}
		});
		task.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivTitleLeft:
			finish();
			break;
		case R.id.search_personal:
			Intent search = new Intent(context, PersonalSearchActivity.class);
			search.putExtra("shopList", (Serializable) SessionManager.getInstance(context).getShops());
			startActivity(search);
			break;
		case R.id.add_personal:
			Intent add = new Intent(context, PersonAddListActivity.class);
			add.putExtra("shopCode", shopCode == null ? MyApplication.userInfo.shopCode : shopCode);
			add.putExtra("shopName", shopCode == null ? MyApplication.userInfo.shopName : shopName);
			startActivity(add);
			break;
		}
	}
}
