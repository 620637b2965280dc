/*
 * Shows a pickable list of shops and returns the chosen one to the caller. When
 * SessionManager.needsReload says so, onCreate fetches shops from the server first; otherwise it
 * goes straight to showLocalShops. That method builds the list from the session's stored shops,
 * optionally preceded by an "all" entry. A tap stores the choice in the session and finishes with
 * result code 100.
 */
package com.ec2.yspay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ec2.yspay.R;
import com.ec2.yspay.adapter.ShopAdapter;
import com.ec2.yspay.common.SessionManager;
import com.ec2.yspay.data.entity.ShopItem;
import com.ec2.yspay.request.ShopListTask;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopListViewActivity extends BaseActivity {
	private ListView shopListView;
	List<ShopItem> shops;
	SessionManager shopManager;
	private boolean showAll;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_list);

		shopListView = (ListView) findViewById(R.id.lv_shoplist);
		shopManager = SessionManager.getInstance(context);
		
		//设置是否有全部属性
		showAll = getIntent().getBooleanExtra("isShowAll", true);

		// 需要重新加载时从服务器获取门店列表
		if (shopManager.needsReload())
			fetchShops();
		else
			showLocalShops();
	}

	final void showLocalShops() {
		shops = new ArrayList<ShopItem>();
		if(showAll)
			shops.add(new ShopItem("全部", ""));

		shops.addAll(shopManager.getShops());
		ShopAdapter sa = new ShopAdapter(context, shops);
		shopListView.setAdapter(sa);
		shopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Position indexes the local list, including the optional first entry. With
				// showAll, the session's first shop is at position 1, and "index" reports that
				// shifted position.
				ShopItem selected = shops.get(position);
				Intent intent = new Intent();
				intent.putExtra("shopItem", (Serializable) selected);
				intent.putExtra("index", position);
				shopManager.setShop(selected);
				ShopListViewActivity.this.setResult(100, intent);

				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void fetchShops() {
		ShopListTask getShopTask = new ShopListTask(context);
		getShopTask.setShowProgress(false);
		getShopTask.setHandler(new ShopListTask.Handler() {
			@Override
			public void onSuccess() {
				// The handler receives no data; the list is rebuilt from shopManager.getShops once
				// the fetch completes.
				showLocalShops();
			}
		});
		getShopTask.execute();
	}
}
