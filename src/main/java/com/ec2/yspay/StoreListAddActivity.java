/*
 * Lets the user add a shop. The grid shows the shop list passed in the intent, with one blank
 * ShopItem appended as the last cell, and tapping that cell opens a name dialog. Confirming sends
 * an AddShopTask with the trimmed name and empty address, city, province and phone, toasts the
 * server's message and closes the screen on success. loadStores rebuilds the same list from a
 * ShopQueryTask reply, again ending with the blank cell.
 */
package com.ec2.yspay;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ec2.yspay.activity.BaseActivity;
import com.ec2.yspay.adapter.StoreListAdapter;
import com.ec2.yspay.common.StaffManager;
import com.ec2.yspay.common.ToastUtil;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.data.entity.ShopItem;
import com.ec2.yspay.request.AddShopTask;
import com.ec2.yspay.request.ShopQueryTask;
import com.ec2.yspay.response.PassThroughResponse;
import com.ec2.yspay.response.ShopListResponse;
import com.ec2.yspay.widget.StoreDialog;

import java.util.List;

/**
 * 添加门店
 */
public class StoreListAddActivity extends BaseActivity {

	private GridView storeGrid;
	StoreListAdapter storeAdapter;

	List<ShopItem> shopList ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_list_add);
		
		storeGrid = (GridView) findViewById(R.id.store_gridview);
		// The caller must pass a "shopList" extra; the blank entry is appended to this same list
		// object, which the adapter is then built on.
		shopList = (List<ShopItem>)this.getIntent().getSerializableExtra("shopList");
		shopList.add(new ShopItem("",""));
		storeAdapter = new StoreListAdapter(context,shopList);
		storeGrid.setAdapter(storeAdapter);

		// Only the last position, the appended blank entry, reacts to taps; real shop cells do
		// nothing.
		storeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// 最后一项为添加按钮
				if (position == shopList.size() - 1) {
					showAddStoreDialog();
				}
			}
		});

	}
	
	

	@Override
	protected void onResume() {
		super.onResume();
		StaffManager.getInstance(context).refresh();
		
	}

	/**
	 * 显示 注册门店 alert dialog
	 */
	final void showAddStoreDialog() {
		final StoreDialog.StoreDialogBuilder builder = new StoreDialog.StoreDialogBuilder(context);
		builder.setTitle("添加门店");
		builder.setEditEnabled(true);
		builder.setMessage("");
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Leading and trailing spaces are dropped before the name is sent; no
						// other check is made here.
						String text = builder.getInputText().trim();
						addStore(text);
					}
				});
		builder.create().show();
	}

	final void addStore(String storeName) {
		AddShopTask task = new AddShopTask(context);
		task.setAddress("");
		task.setCity("");
		task.setProvince("");
		task.setPhone("");
		task.setShopName(storeName);
		task.setShowLoading(true);
		task.setCallback(new ResponseCallback() {

			@Override
			public void onSuccess(Object obj) {
				dismissTipFragment();
				PassThroughResponse response = (PassThroughResponse) obj;
				ToastUtil.showShort(context, response.getMsg());
				// The message is toasted whatever the outcome; only a successful add closes the
				// screen, leaving the user on it otherwise.
				if (response.isSuccess()) {
					finish();
				}
			}

			@Override
			public void onFailure(Object obj) {

			}
		});
		task.execute();
	}

	/** 加载门店列表 */
	final void loadStores() {
		ShopQueryTask shopQueryTask = new ShopQueryTask(context);
		shopQueryTask.setShowLoading(true);
		shopQueryTask.setCallback(new ResponseCallback() {

			@Override
			public void onSuccess(Object obj) {
				dismissTipFragment();
				ShopListResponse response = (ShopListResponse) obj;
				// Cleared and refilled rather than replaced, because the adapter was built on this
				// same list object. The blank entry is re-added so the add cell stays last.
				shopList.clear();
				shopList.addAll(response.getItems());
				shopList.add(new ShopItem("",""));
				storeAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(Object obj) {

			}
		});
		shopQueryTask.execute();
	}

	/** 加载提示由请求任务自己关闭，这里无需处理 */
	final void dismissTipFragment() {
	}
}
