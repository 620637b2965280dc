/*
 * Shows and edits one shop's name, address, phone, province/city, logo, head count and manager
 * list. onCreate reads the ShopItem extra and calls loadShopDetail; its success callback fills the
 * display fields and the shared managers list, then calls refreshViews. The popups and the address
 * picker write each confirmed edit into both a display field and an edited* field and set dirty.
 * saveShop sends only the edited* values. Leaving the screen, or opening the manager screen while
 * dirty, first asks whether to save. A new logo goes through AvatarPopup's pick, capture and crop
 * results in onActivityResult, is uploaded by UploadTask, and then the details are reloaded.
 */
package com.ec2.yspay.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.adapter.ManagerAdapter;
import com.ec2.yspay.common.AppConfig;
import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.common.AsyncImageLoader;
import com.ec2.yspay.common.Logger;
import com.ec2.yspay.common.MyApplication;
import com.ec2.yspay.common.UploadTask;
import com.ec2.yspay.data.entity.ShopAccount;
import com.ec2.yspay.data.entity.ShopItem;
import com.ec2.yspay.request.DeleteShopTask;
import com.ec2.yspay.request.SaveShopTask;
import com.ec2.yspay.request.ShopDetailTask;
import com.ec2.yspay.widget.MyTitle;
import com.ec2.yspay.widget.RoundImageViewNoBorder;
import com.ec2.yspay.widget.WarnWhiteRedDialog;
import com.ec2.yspay.widget.picker.AddressPickerPopup;
import com.ec2.yspay.widget.picker.AvatarPopup;

import java.util.ArrayList;
import java.util.List;

public class StoreDetailActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Copied from MyApplication.userInfo.role in onCreate. Role 1 keeps the saveshop button; role
	 * 3 gets no edit listeners at all.
	 */
	private int userRole;

	// UI components
	MyTitle titleBar;
	private ListView managerList;
	private ManagerAdapter managerAdapter;

	LinearLayout grayView;
	private AvatarPopup imagePicker;

	PopupWindow popupWindow;

	// Data to display
	private ShopItem shopItem;
	/**
	 * headCount is the server's integer "stores" value turned into text.
	 */
	String shopCode, headCount;
	TextView companyNameView, companyAddrView, companyCityView, phoneView;
	private TextView headCountView;
	/**
	 * Display values. Every successful load overwrites them, and so does every confirmed popup
	 * edit. companyName is also passed to PersonalManagerActivity as "shopName".
	 */
	String companyName, phone, address, province, city;
	/**
	 * Values sent by saveShop. Name, address and phone stay null until the user confirms an edit.
	 * Province and city are seeded by the first successful load.
	 */
	String editedName, editedAddress, editedPhone, editedProvince, editedCity;
	private RoundImageViewNoBorder logoView;
	String logoUrl, logoKey;
	private Button saveButton;
	/**
	 * Built at the end of onCreate from the server URL, companyId and shopCode.
	 */
	private String uploadUrl = "";
	private AsyncImageLoader imageLoader = new AsyncImageLoader(this);

	// constants for picking images
	private final int pickRequest = 1, captureRequest = 2, cropRequest = 3;

	// whether there are unsaved edits, and the shop's managers
	boolean dirty = false;
	/**
	 * This one list instance is handed to ManagerAdapter. loadShopDetail refills it in place, so
	 * the adapter sees new items after notifyDataSetChanged.
	 */
	List<ShopAccount> managers = new ArrayList<ShopAccount>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_storedetail);

		shopItem = (ShopItem) getIntent().getSerializableExtra("shopItem");

		// shopCode is only set when the extra is present. Without it the activity is finished.
		if (shopItem != null) {
			shopCode = shopItem.getShopCode();
		} else {
			finish();
		}

		imagePicker = new AvatarPopup(this);
		userRole = MyApplication.userInfo.role;

		// refreshViews, reached from the success callback, uses the views assigned below.
		loadShopDetail();

		companyNameView = (TextView) findViewById(R.id.tv_company_name);
		companyAddrView = (TextView) findViewById(R.id.tv_company_addr);
		companyCityView = (TextView) findViewById(R.id.tv_company_city);
		phoneView = (TextView) findViewById(R.id.tv_phone_num);
		headCountView = (TextView) findViewById(R.id.tv_head_count);
		logoView = (RoundImageViewNoBorder) findViewById(R.id.iv_logo);
		saveButton = (Button) findViewById(R.id.saveshop);
		titleBar = (MyTitle) findViewById(R.id.rl_top);

		managerAdapter = new ManagerAdapter(context, managers);
		managerList = (ListView) findViewById(R.id.lv_managerlist);
		managerList.setAdapter(managerAdapter);
		grayView = (LinearLayout) findViewById(R.id.ll_gray_view);

		// 设置返回
		titleBar.setOnLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The title-bar back button takes the same path as the hardware back key:
				// confirmLeave(0), which may prompt to save.
				confirmLeave(0);
			}
		});

		// The saveshop button is only visible to role 1. Despite its id, a tap on it opens the
		// delete confirmation.
		if (userRole != 1) {
			saveButton.setVisibility(View.GONE);
		}

		// Every role except 3 can edit. The right title button saves with kind 0, which finishes
		// the screen on success.
		if (userRole != 3) {
			companyCityView.setOnClickListener(this);
			companyNameView.setOnClickListener(this);
			companyAddrView.setOnClickListener(this);
			logoView.setOnClickListener(this);
			phoneView.setOnClickListener(this);
			saveButton.setOnClickListener(this);
			titleBar.setOnRightClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					saveShop(0);
				}
			});
			headCountView.setOnClickListener(this);
		}

		uploadUrl = AppConfig.serverUrl + "/service/app/updateShopLogoImage/" + MyApplication.userInfo.companyId + "_"
				+ shopCode;
	}

	/**
	 * super is not called, and the method returns false for every key. Back is routed to
	 * confirmLeave(0).
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:// 捕获返回按钮
			confirmLeave(0);
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * The city text uses editedProvince/editedCity, not province/city. So a city picked but not
	 * yet saved survives a reload, for example the reload that follows a logo upload.
	 */
	final void refreshViews() {
		companyNameView.setText(companyName);
		companyAddrView.setText(address);
		phoneView.setText(phone);
		companyCityView.setText(editedProvince + "/" + editedCity);

		// The default logo drawable is passed along for AsyncImageLoader to use with logoUrl and
		// logoKey.
		imageLoader.load(logoUrl, logoKey, logoView,
				getResources().getDrawable(R.drawable.company_default_logo));

		headCountView.setText(headCount + "人");

		// update managers
		AppUtils.setListViewHeightBasedOnChildren(managerList);
		managerAdapter.notifyDataSetChanged();
	}

	// get shop detail from server
	final void loadShopDetail() {
		final ShopDetailTask shopDetailTask = new ShopDetailTask(context);
		shopDetailTask.setShopCode(shopCode);

		shopDetailTask.setHandler(new ShopDetailTask.Handler() {
			@Override
			public void onSuccess(ShopItem shopDetail) {
				logoKey = shopDetail.getLogoKey();
				logoUrl = shopDetail.getLogoUrl();
				companyName = shopDetail.getShopName();
				address = shopDetail.getString("companyAddress");
				phone = shopDetail.getString("companyTelephone");
				headCount = String.valueOf(shopDetail.getInt("stores"));
				managers.clear();
				// The accounts come from the task object, not from shopDetail, so the task is
				// captured as final.
				managers.addAll(shopDetailTask.getAccounts());

				// companyCity holds "province|city". For "A|B", idx is 1, so province is "A" and
				// city is "B". With no '|', idx is -1, province becomes "" and substring(0) makes
				// city the whole string.
				String companyCity = shopDetail.getString("companyCity");
				int idx = companyCity.indexOf('|');
				province = idx >= 0 ? companyCity.substring(0, idx) : "";
				city = companyCity.substring(idx + 1);
				// Seeds the edited values only while editedCity is still null. A province and city
				// chosen in the picker are not overwritten by later reloads.
				if (editedCity == null) {
					editedProvince = province;
					editedCity = city;
				}

				// update ui
				refreshViews();
			}

			@Override
			public void onFailure(String code, String message) {
				// Failures only show the server's message; the fields keep their previous values.
				showAlert(message);
			}
		});

		shopDetailTask.setShowProgress(true);
		shopDetailTask.execute();
	}

	/**
	 * kind 0 finishes the screen on success. Any other kind opens PersonalManagerActivity with
	 * shopCode and the current companyName. dirty is cleared only on success, and no failure
	 * handler is set.
	 */
	private void saveShop(final int kind) {
		SaveShopTask saveShopTask = new SaveShopTask(context);

		saveShopTask.setShopName(editedName);
		saveShopTask.setProvince(editedProvince);
		saveShopTask.setCity(editedCity);
		saveShopTask.setShopCode(shopCode);
		saveShopTask.setAddress(editedAddress);
		saveShopTask.setPhone(editedPhone);

		saveShopTask.setShowProgress(true);
		saveShopTask.setHandler(new SaveShopTask.Handler() {
			@Override
			public void onSuccess() {
				dirty = false;
				if (kind == 0) {
					finish();
				} else {
					Intent intent = new Intent(context,
							PersonalManagerActivity.class);
					intent.putExtra("shopCode", shopCode);
					intent.putExtra("shopName", companyName);
					startActivity(intent);
				}
			}
		});
		saveShopTask.execute();
	}

	// 上传门店的logo
	private void uploadLogo(String filePath) {
		Logger.log("upload",
				"上传头像：" + filePath + "\n" + "上传地址：" + uploadUrl);

		UploadTask uploadTask = new UploadTask(context);
		uploadTask.setFilePath(filePath);
		uploadTask.setUploadUrl(uploadUrl);
		uploadTask.setLoadingMessage("正在上传头像，请稍等...");
		uploadTask.setShowProgress(true);

		uploadTask.setHandler(new UploadTask.Handler() {
			@Override
			public void onSuccess(String result) {
				loadShopDetail();
			}
		});

		uploadTask.execute();
	}

	/**
	 * kind selects the field. 0 is the name, limited to 100 characters and prefilled with
	 * companyName. 1 is the address, limited to 150 and prefilled with address. title becomes the
	 * input's hint.
	 */
	private void showNameDialog(String title, final int kind) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View layout = layoutInflater.inflate(
				R.layout.layout_pop_update_name, null);
		final EditText input_name = (EditText) layout
				.findViewById(R.id.et_update_name);
		input_name.setHint(title);
		TextView tv_sure = (TextView) layout.findViewById(R.id.tv_sure);
		TextView tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);

		if (kind == 0) {
			InputFilter[] filters = { new InputFilter.LengthFilter(100) };
			input_name.setFilters(filters);
			input_name.setText(companyName);
		} else if (kind == 1) {
			InputFilter[] filters = { new InputFilter.LengthFilter(150) };
			input_name.setFilters(filters);
			input_name.setText(address);
		} else if (kind == 2) {
			InputFilter[] filters = { new InputFilter.LengthFilter(12) };
			input_name.setFilters(filters);
		}

		tv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any confirm marks the shop dirty, even if the text is unchanged. The value goes
				// to both the edited and the display field, so a later save and a later reopen of
				// the popup both see it.
				dirty = true;
				if (kind == 0) {
					editedName = input_name.getText().toString();
					companyName = editedName;
					companyNameView.setText(editedName);
				} else if (kind == 1) {
					editedAddress = input_name.getText().toString();
					address = editedAddress;
					companyAddrView.setText(editedAddress);
				} else if (kind == 2) {
					editedPhone = input_name.getText().toString();
					phone = editedPhone;
					phoneView.setText(phone);
				}

				popupWindow.dismiss();
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Restores full window brightness before dismissing. The dismiss listener set in
				// showPopup does the same.
				WindowManager.LayoutParams layoutParams = getWindow()
						.getAttributes();
				layoutParams.alpha = 1.0f;
				getWindow().setAttributes(layoutParams);

				popupWindow.dismiss();
			}
		});

		showPopup(layout);
	}

	// 显示电话弹窗
	private void showPhoneDialog() {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View layout = layoutInflater.inflate(
				R.layout.layout_pop_update_name, null);
		final EditText input_name = (EditText) layout
				.findViewById(R.id.et_update_name);
		input_name.setInputType(InputType.TYPE_CLASS_NUMBER);
		// 最大长度
		InputFilter[] filters = { new InputFilter.LengthFilter(12) };
		input_name.setFilters(filters);
		input_name.setText(phone);
		input_name.setHint("请输入联系电话");

		TextView tv_sure = (TextView) layout.findViewById(R.id.tv_sure);
		TextView tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
		tv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dirty = true;

				editedPhone = input_name.getText().toString();
				phone = editedPhone;
				phoneView.setText(phone);

				popupWindow.dismiss();
			}
		});

		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WindowManager.LayoutParams layoutParams = getWindow()
						.getAttributes();
				layoutParams.alpha = 1.0f;
				getWindow().setAttributes(layoutParams);

				popupWindow.dismiss();
			}
		});
		showPopup(layout);
	}

	/**
	 * The menu is anchored on ll_main. Whatever the user chooses comes back through
	 * onActivityResult.
	 */
	private void showLogoPicker() {
		imagePicker.showAvatarMenu(findViewById(R.id.ll_main));
	}

	/**
	 * Each call replaces the popupWindow field, and the confirm and cancel handlers dismiss
	 * whichever popup is current. While the popup is open the window alpha is 0.4. Any dismiss,
	 * including a touch outside, restores it to 1.0.
	 */
	private void showPopup(View layout) {
		popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		// 这里设置显示PopuWindow之后在外面点击是否有效。如果为false的话，那么点击PopuWindow外面并不会关闭PopuWindow。
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
		// A second setSoftInputMode call replaces the mode set on the line above.
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setBackgroundDrawable(dw);

		// 取消灯光
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.4f;
		getWindow().setAttributes(params);

		// 监听popupWindow退出时,恢复灯光
		popupWindow.setOnDismissListener(new android.widget.PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
				layoutParams.alpha = 1.0f;
				getWindow().setAttributes(layoutParams);
			}
		});

		popupWindow.showAtLocation((View) findViewById(R.id.ll_main),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Any non-OK result is ignored. A picked image (1) goes to cropPickedImage with 4, the code
	 * handled by the last case. A captured photo (2) goes to cropTakenPhoto with cropRequest (3).
	 * Both crop cases upload the resulting file only if its path is not null.
	 */
	@Override
	protected void onActivityResult(int requestCode, int responseCode,
			Intent data) {
		if (responseCode != RESULT_OK)
			return;
		String nextPath;

		switch (requestCode) {
		case pickRequest:
			imagePicker.cropPickedImage(data, 4);
			break;
		case captureRequest:
			imagePicker.cropTakenPhoto(cropRequest);
			break;
		case cropRequest:
			nextPath = imagePicker.saveTempFromUri();
			if (nextPath != null)
				uploadLogo(nextPath);
			break;
		case 4:
			nextPath = imagePicker.handleCropResult(data);
			if (nextPath != null)
				uploadLogo(nextPath);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_logo:
			showLogoPicker();
			break;
		case R.id.tv_company_name:
			showNameDialog("请输入门店名称", 0);
			break;
		case R.id.tv_phone_num:
			showPhoneDialog();
			break;
		case R.id.tv_company_addr:
			showNameDialog("请输入门店地址", 1);
			break;
		case R.id.tv_company_city:
			showCityPicker();
			break;

		case R.id.saveshop:
			confirmDelete();
			break;
		case R.id.tv_head_count:
			confirmLeave(1);
			if (!dirty) {
				Intent intent = new Intent(context, PersonalManagerActivity.class);
				intent.putExtra("shopCode", shopCode);
				intent.putExtra("shopName", companyName);
				startActivity(intent);
			}
			break;
		}
	}

	/**
	 * kind 0 is leaving the screen. If dirty, cancel discards the edits and finishes, and confirm
	 * saves and finishes on success; otherwise it finishes at once. Any other kind is opening the
	 * manager screen. If dirty, cancel just closes the dialog and confirm saves, then opens the
	 * screen; if not dirty it does nothing.
	 */
	private void confirmLeave(final int kind) {
		if (kind == 0) {
			if (dirty) {
				WarnWhiteRedDialog.WarnWhiteRedDialogBuilder builder = new WarnWhiteRedDialog.WarnWhiteRedDialogBuilder(context);
				builder.setTitle("提示");
				builder.setMessage("是否保存");
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						saveShop(0);
					}
				});
				builder.create().show();
			} else {
				finish();
				return;
			}
		} else {
			if (dirty) {
				WarnWhiteRedDialog.WarnWhiteRedDialogBuilder builder = new WarnWhiteRedDialog.WarnWhiteRedDialogBuilder(context);
				builder.setTitle("提示");
				builder.setMessage("是否保存");
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						saveShop(1);
					}
				});
				builder.create().show();
			}
		}
	}

	/**
	 * Only the confirm button leads to deleteShop; cancel just closes the dialog.
	 */
	private void confirmDelete() {
		WarnWhiteRedDialog.WarnWhiteRedDialogBuilder builder = new WarnWhiteRedDialog.WarnWhiteRedDialogBuilder(context);
		builder.setTitle("提示");
		builder.setMessage("是否删除该门店？");
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				deleteShop();
			}
		});
		builder.create().show();

	}

	/**
	 * The screen finishes only after the server reports success.
	 */
	protected void deleteShop() {
		DeleteShopTask deleteShopTask = new DeleteShopTask(context);
		deleteShopTask.setShopCode(shopCode);
		deleteShopTask.setShowProgress(true);

		deleteShopTask.setHandler(new DeleteShopTask.Handler() {
			@Override
			public void onSuccess() {
				finish();
			}
		});

		deleteShopTask.execute();
	}

	/**
	 * The picker opens preselected on the current editedCity and editedProvince. A selection
	 * updates only the edited values and the city text, and marks the shop dirty.
	 */
	private void showCityPicker() {
		AddressPickerPopup popup = new AddressPickerPopup(this);
		popup.setOnAddressSelectedListener(new AddressPickerPopup.OnAddressSelectedListener() {
			@Override
			public void onAddressSelected(String province, String city) {
				dirty = true;

				editedCity = city;
				editedProvince = province;
				companyCityView.setText(province + "/" + city);
			}
		});
		popup.showAddressPicker(findViewById(R.id.ll_main), editedCity, editedProvince);
	}
}
