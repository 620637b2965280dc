/*
 * Shows one shop's header and staff, and lets the user act on them. The shop comes from the
 * "shopItem" intent extra, and its code drives every request. Each resume reloads the staff list,
 * sorted by each entry's sort value, and the shop detail, which rewrites the address line and
 * loads the logo. Tapping a staff row either toasts that the person is already signed in or opens
 * LoginActivity for them. The buttons add staff, open StoreMainActivity, or, for roles up to 1,
 * delete the shop after a confirmation.
 */
package com.ec2.yspay;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ec2.yspay.activity.BaseActivity;
import com.ec2.yspay.activity.LoginActivity;
import com.ec2.yspay.activity.StoreMainActivity;
import com.ec2.yspay.adapter.StaffListAdapter;
import com.ec2.yspay.common.AsyncImageLoader;
import com.ec2.yspay.common.MyApplication;
import com.ec2.yspay.common.ToastUtil;
import com.ec2.yspay.data.ResponseCallback;
import com.ec2.yspay.data.entity.ExpayState;
import com.ec2.yspay.data.entity.ShopInfo;
import com.ec2.yspay.data.entity.ShopItem;
import com.ec2.yspay.data.entity.StaffItem;
import com.ec2.yspay.request.DeleteShopTask;
import com.ec2.yspay.request.ShopDetailTask;
import com.ec2.yspay.request.ShopListTask;
import com.ec2.yspay.response.BaseResponse2;
import com.ec2.yspay.response.ShopInfoResponse;
import com.ec2.yspay.response.ShopListResponse;
import com.ec2.yspay.widget.ButtonRedCenter;
import com.ec2.yspay.widget.RoundImageViewNoBorder;
import com.ec2.yspay.widget.WarnWhiteRedDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 门店管理
 */
public class StoreManagementActivity extends BaseActivity implements
		View.OnClickListener {

	private ListView staffListView;
	private StaffListAdapter staffAdapter;
	/**
	 * Same list object the adapter was built on; loadStaffList refills it in place so
	 * notifyDataSetChanged sees the new rows.
	 */
	List<ShopInfo> staffList = new ArrayList<ShopInfo>();
	private ButtonRedCenter addStaffButton;
	private LinearLayout storeLayout;
	ShopItem shopItem;
	String shopCode;
	/**
	 * Passed on unchanged to LoginActivity when a staff row is tapped.
	 */
	List<ShopItem> shopList;

	private TextView shopNameView; // 商店名称
	private TextView shopAddressView; // 商店地址
	RoundImageViewNoBorder logoView; // logo
	private Button deleteStoreButton; // 删除门店

	AsyncImageLoader helper = new AsyncImageLoader(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_management);

		// A missing extra makes the activity finish; otherwise its shop code is used by every
		// request here.
		shopItem = (ShopItem) getIntent().getSerializableExtra("shopItem");
		if (shopItem != null) {
			shopCode = shopItem.getShopCode();
		} else {
			finish();
		}

		shopList = (List<ShopItem>)this.getIntent().getSerializableExtra("shopList");
		
		shopNameView = (TextView) findViewById(R.id.tv_shopname);
		shopAddressView = (TextView) findViewById(R.id.tv_shopaddress);
		logoView = (RoundImageViewNoBorder) findViewById(R.id.iv_logo);

		staffListView = (ListView) findViewById(R.id.lv_storelist);
		staffAdapter = new StaffListAdapter(context, staffList,
				findViewById(R.id.ll_main));
		staffListView.setAdapter(staffAdapter);

		addStaffButton = (ButtonRedCenter) findViewById(R.id.btn_add_staff);
		addStaffButton.setClickListener(this);

		staffListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Finds the first staff entry marked Living and remembers its index. If such an
				// entry exists and its own user list holds more than one user, row 0 and the
				// Living row are swapped: with Living at index 3 and two users, tapping row 3
				// reads item 0 and tapping row 0 reads item 3.
				int currentIndex = -1;
				// 要显示的员工
				List<StaffItem> livingList = new ArrayList<StaffItem>();
				for (int i = 0; i < staffList.size(); i++) {
					ShopInfo staff = staffList.get(i);
					if (staff.isExpay() == ExpayState.Living
							|| staff.isExpay() == ExpayState.Online) {
						livingList = staff.getUList();
					}

					if (staff.isExpay() == ExpayState.Living) {
						currentIndex = i;
						break;
					}
				}

				int expayCount = livingList.size();
				if (currentIndex > -1 && expayCount > 1) {
					if (position == currentIndex) {
						position = 0;
					} else if (position == 0) {
						position = currentIndex;
					}
				}
				// The entry is read from the adapter, not from staffList, using the possibly
				// swapped position.
				ShopInfo shop = (ShopInfo) parent.getAdapter().getItem(position);
				if (shop.isExpay() == ExpayState.Living) {
					// Any "null" text in the message, such as from a missing name, is shown as
					// "*".
					ToastUtil.showCustom(context,
							LayoutInflater.from(context).inflate(
									R.layout.toast_view, null), (shop
									.getvName() + "  已登陆专业版").replace("null", "*"));
				} else if (shop.isExpay() == ExpayState.Online) {
					ToastUtil.showCustom(context,
							LayoutInflater.from(context).inflate(
									R.layout.toast_view, null), (shop
									.getvName() + "  已登陆极速版").replace("null", "*"));
				} else {
					// Staff not signed in open LoginActivity with FromStore set, their mobile
					// number, this shop and the shop list.
					Intent intent = new Intent(context, LoginActivity.class);
					intent.putExtra("FromStore", true);
					intent.putExtra("staffMobile", shop.getvMobile());
					intent.putExtra("shopItem", shopItem);
					intent.putExtra("shopList", (Serializable) shopList);
					startActivity(intent);
				}
			}

		});

		storeLayout = (LinearLayout) findViewById(R.id.ll_store);
		storeLayout.setOnClickListener(this);

		deleteStoreButton = (Button) findViewById(R.id.btn_del_store);
		deleteStoreButton.setOnClickListener(this);

		// Roles above 1 have the delete button hidden.
		if (MyApplication.userInfo.role > 1) {
			deleteStoreButton.setVisibility(View.GONE);
		}
		refreshHeader();
	}

	/**  确认 删除门店  */
	private void confirmDeleteStore() {
		// Deletion happens only after the user confirms in this dialog; cancel just dismisses it.
		WarnWhiteRedDialog.WarnWhiteRedDialogBuilder builder = new WarnWhiteRedDialog.WarnWhiteRedDialogBuilder(
				context);
		builder.setTitle("提示");
		builder.setMessage("是否删除该门店？");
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
						deleteStore();
					}
				});
		builder.create().show();
	}

	/** 删除门店 */
	protected void deleteStore() {
		DeleteShopTask deleteTask = new DeleteShopTask(context);
		deleteTask.setShopCode(shopCode);
		deleteTask.setShowLoading(true);
		deleteTask.setCallback(new ResponseCallback() {

			@Override
			public void onSuccess(Object obj) {
				BaseResponse2 response = (BaseResponse2) obj;
				ToastUtil.showShort(context, response.getMsg());
				// On success the screen closes; otherwise the server's message, already toasted,
				// is all the user sees.
				if (response.isSuccess()) {
					finish();
				} else {
					dismissTipFragment();
				}
			}

			@Override
			public void onFailure(Object obj) {
				dismissTipFragment();
			}
		});
		deleteTask.execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Both requests run on every resume, so returning from another screen shows fresh data.
		// They run independently and may finish in either order.
		loadStaffList();
		loadShopDetail();
	}

	/** 刷新 商店头部信息  */
	final void refreshHeader() {
		// Redraws the staff list and resets the name and address from shopItem; it runs at
		// creation and after each staff reply.
		staffAdapter.notifyDataSetChanged();
		shopNameView.setText(shopItem.getShopName());
		shopAddressView.setText(shopItem.getAddress());
	}

	/** 加载商店员工列表 */
	private void loadStaffList() {
		ShopListTask listTask = new ShopListTask(context);
		listTask.setShowLoading(true);
		listTask.setShopCode(shopCode);
		listTask.setCallback(new ResponseCallback() {

			@Override
			public void onSuccess(Object obj) {
				dismissTipFragment();
				ShopListResponse response = (ShopListResponse) obj;
				List<ShopInfo> newList = response.getDetail();
				staffList.clear();
				staffList.addAll(newList);
				// Collections.sort is stable, so entries with equal sort values keep the server's
				// order.
				Collections.sort(staffList, new ItemOrderComparator());
				refreshHeader();
			}

			@Override
			public void onFailure(Object obj) {
				dismissTipFragment();
			}
		});
		listTask.execute();
	}

	class ItemOrderComparator implements Comparator {

		@Override
		public int compare(Object arg0, Object arg1) {
			ShopInfo info0 = (ShopInfo) (arg0);
			ShopInfo info1 = (ShopInfo) (arg1);

			return compareByOrder(info0, info1);
		}

		public int compareByOrder(ShopInfo arg0, ShopInfo arg1) {
			int order0 = arg0.getSort();
			int order1 = arg1.getSort();

			// Three-way comparison by sort value; 2 against 5 gives -1, placing the entry with 2
			// first.
			return order0 < order1 ? -1 : order0 > order1 ? 1 : 0;
		}
	}

	/** 请求商店详细信息 */
	private void loadShopDetail() {
		ShopDetailTask task = new ShopDetailTask(context);
		task.setShopCode(shopCode);
		task.setCallback(new ResponseCallback() {

			@Override
			public void onSuccess(Object obj) {
				ShopInfoResponse response = (ShopInfoResponse) obj;
				String shopLogoUrl = response.getvLogo();

				// Province, city and address are joined with no separators into the address line.
				StringBuffer sb = new StringBuffer();
				sb.append(response.getvProvice());
				sb.append(response.getvCity());
				sb.append(response.getvAddress());

				shopAddressView.setText(sb.toString());

				helper.asyncLoadImage(logoView, shopLogoUrl,
						false);

			}

			@Override
			public void onFailure(Object obj) {

			}
		});
		task.setShowLoading(true);
		task.execute();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Handles the three views this activity registered as its click listener in onCreate; any
		// other id is ignored.
		switch (v.getId()) {
		// 添加员工
		case R.id.btn_add_staff:
			intent = new Intent(context, PersonalAddActivity.class);
			intent.putExtra("shopCode", shopCode);
			intent.putExtra("shopName", shopItem.getShopName());
			startActivity(intent);
			break;
		// 选择门店
		case R.id.ll_store:
			intent = new Intent(context, StoreMainActivity.class);
			intent.putExtra("shopCode", shopCode);
			startActivity(intent);
			break;
		// 删除门店
		case R.id.btn_del_store:
			confirmDeleteStore();
			break;
		default:
			break;
		}
	}

	/** 加载提示由请求任务自己关闭，这里无需处理 */
	final void dismissTipFragment() {
	}
}
