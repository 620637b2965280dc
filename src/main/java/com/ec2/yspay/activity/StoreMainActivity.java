/*
 * Edits one shop's details, saving each change to the server at once. onCreate reads the
 * "shopCode" extra, loads the detail and wires the editable views. The name, address and phone
 * popups, and the city list result, update the edited* fields and call saveShop, whose success
 * reloads the detail into the views. A new logo is picked from the gallery or camera, cropped in
 * ClipImageActivity and uploaded, followed by another reload.
 */
package com.ec2.yspay.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ec2.yspay.CityListActivity;
import com.ec2.yspay.R;
import com.ec2.yspay.common.AppConfig;
import com.ec2.yspay.common.AsyncImageLoader;
import com.ec2.yspay.common.Logger;
import com.ec2.yspay.common.MyApplication;
import com.ec2.yspay.common.UploadTask;
import com.ec2.yspay.data.entity.ShopItem;
import com.ec2.yspay.request.SaveShopTask;
import com.ec2.yspay.request.ShopDetailTask;
import com.ec2.yspay.widget.RoundImageViewNoBorder;

import java.io.File;

public class StoreMainActivity extends BaseActivity implements View.OnClickListener {

	PopupWindow popupWindow;

	private TextView companyNameView, companyAddrView, companyCityView, phoneView;
	String companyName, phone, address, province, city;
	String editedName, editedAddress, editedPhone, editedProvince, editedCity;
	private RoundImageViewNoBorder logoView;
	/**
	 * uploadUrl is built in onCreate from the server URL, company id and shop code joined by an
	 * underscore.
	 */
	private String shopCode, uploadUrl = "";
	String logoUrl, logoKey;
	private AsyncImageLoader imageLoader;

	// constants for picking images
	private final int pickRequest = 1, captureRequest = 2, cropRequest = 3;

	/**
	 * The image loader is created here, with this activity, before onCreate runs.
	 */
	public StoreMainActivity() {
		super();
		imageLoader = new AsyncImageLoader(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_store_main);

		shopCode = getIntent().getStringExtra("shopCode");

		loadShopDetail();

		companyNameView = (TextView) findViewById(R.id.tv_company_name);
		companyAddrView = (TextView) findViewById(R.id.tv_company_addr);
		companyCityView = (TextView) findViewById(R.id.tv_company_city);
		phoneView = (TextView) findViewById(R.id.tv_phone_num);
		logoView = (RoundImageViewNoBorder) findViewById(R.id.iv_logo);

		companyCityView.setOnClickListener(this);
		companyNameView.setOnClickListener(this);
		companyAddrView.setOnClickListener(this);
		logoView.setOnClickListener(this);
		phoneView.setOnClickListener(this);

		uploadUrl = AppConfig.serverUrl + "/service/app/updateShopLogoImage/" + MyApplication.userInfo.companyId + "_"
				+ shopCode;
	}

	/**
	 * Unlike the detail screen, the city line shows the loaded province and city, so a newly
	 * chosen city appears only after saveShop's reload.
	 */
	final void refreshViews() {
		companyNameView.setText(companyName);
		companyAddrView.setText(address);
		phoneView.setText(phone);
		companyCityView.setText(province + "/" + city);

		imageLoader.load(logoUrl, logoKey, logoView, getResources().getDrawable(R.drawable.company_default_logo));
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode, Intent data) {
		if (responseCode != RESULT_OK)
			return;

		switch (requestCode) {
		case pickRequest:
			// The gallery URI is turned into a file path; a null path makes cropImage show an
			// alert instead of cropping.
			cropImage(getPathFromUri(data.getData()));
			break;
		case captureRequest:
			// The same file that captureImage asked the camera to write.
			cropImage(Environment.getExternalStorageDirectory() + "/clip_temp.jpg");
			break;
		case cropRequest:
			// Path of the cropped file, returned by ClipImageActivity under "crop_image".
			String path = data.getStringExtra("crop_image");
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			uploadLogo(path, bitmap);
			break;

		// 101 is the request code onClick uses for CityListActivity. Its result carries "province"
		// and "city", which are saved at once.
		case 101: // 选择城市
			editedProvince = data.getStringExtra("province");
			editedCity = data.getStringExtra("city");
			saveShop();
			break;
		}
	}

	/**
	 * Any exception from resolvePath is printed and becomes a null return.
	 */
	public String getPathFromUri(Uri uri) {
		String path = null;
		try {
			path = resolvePath(uri);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}

	private String resolvePath(Uri uri) throws Exception {
		String path = null;
		// A URI with an authority is queried through the content resolver for the MediaStore DATA
		// column of its first row. A URI without one, such as a file URI, yields its path part,
		// and a null cursor leaves the result null.
		if (!TextUtils.isEmpty(uri.getAuthority())) {
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
			if (null != cursor) {
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				path = cursor.getString(columnIndex);
				cursor.close();
			}
		} else {
			path = uri.getPath();
		}
		return path;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 保存门店信息
	final void saveShop() {
		// Sends every edited* field, and any field never edited on this screen goes as null. A
		// successful save reloads the detail so the views show the server's values.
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
				loadShopDetail();
			}
		});
		saveShopTask.execute();
	}

	// 加载门店详情
	final void loadShopDetail() {
		ShopDetailTask shopDetailTask = new ShopDetailTask(context);
		shopDetailTask.setShopCode(shopCode);

		shopDetailTask.setHandler(new ShopDetailTask.Handler() {
			@Override
			public void onSuccess(ShopItem shopDetail) {
				logoKey = shopDetail.getLogoKey();
				logoUrl = shopDetail.getLogoUrl();
				companyName = shopDetail.getShopName();
				address = shopDetail.getString("companyAddress");
				phone = shopDetail.getString("companyTelephone");

				String companyCity = shopDetail.getString("companyCity");
				// "A|B" gives province "A" and city "B". Without '|', idx is -1, so province is
				// empty and the whole string becomes the city.
				int idx = companyCity.indexOf('|');
				province = idx >= 0 ? companyCity.substring(0, idx) : "";
				city = companyCity.substring(idx + 1);

				// update ui
				refreshViews();
			}

			@Override
			public void onFailure(String code, String message) {
				showAlert(message);
			}
		});

		shopDetailTask.setShowProgress(true);
		shopDetailTask.execute();
	}

	// 显示门店名称、门店地址的弹窗
	private void showNameDialog(String title, final int kind) {
		// kind 0 edits the name and 1 the address. The field starts empty with only a hint, and
		// sure saves immediately before dismissing the popup.
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View layout = layoutInflater.inflate(R.layout.layout_pop_update_name, null);
		final EditText input_name = (EditText) layout.findViewById(R.id.et_update_name);
		input_name.setHint(title);
		TextView tv_sure = (TextView) layout.findViewById(R.id.tv_sure);
		TextView tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);

		tv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (kind == 0) {
					editedName = input_name.getText().toString();
					companyName = editedName;
					companyNameView.setText(editedName);
				} else if (kind == 1) {
					editedAddress = input_name.getText().toString();
					address = editedAddress;
					companyAddrView.setText(editedAddress);
				}

				saveShop();

				popupWindow.dismiss();
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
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
		View layout = layoutInflater.inflate(R.layout.layout_pop_update_name, null);
		final EditText input_name = (EditText) layout.findViewById(R.id.et_update_name);
		input_name.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Phone input accepts digits only, at most 11 of them.
		InputFilter[] filters = { new InputFilter.LengthFilter(11) };
		input_name.setFilters(filters);
		input_name.setHint("请输入联系电话");
		TextView tv_sure = (TextView) layout.findViewById(R.id.tv_sure);
		TextView tv_cancel = (TextView) layout.findViewById(R.id.tv_cancel);
		tv_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editedPhone = input_name.getText().toString();
				phone = editedPhone;
				phoneView.setText(phone);

				saveShop();
				popupWindow.dismiss();
			}
		});

		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
				layoutParams.alpha = 1.0f;
				getWindow().setAttributes(layoutParams);
				popupWindow.dismiss();
			}
		});
		showPopup(layout);
	}

	// 显示头像选择的界面
	private void showLogoPicker() {
		// Offers gallery or camera; each button starts its intent and then dismisses this menu
		// popup.
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View layout = layoutInflater.inflate(R.layout.layout_pop_update_touxiang, null);

		Button btn_pic_local = (Button) layout.findViewById(R.id.btn_pic_local);
		Button btn_pic_takephoto = (Button) layout.findViewById(R.id.btn_pic_takephoto);

		btn_pic_local.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pickImage();
				popupWindow.dismiss();
			}
		});

		btn_pic_takephoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				captureImage();
				popupWindow.dismiss();
			}
		});
		showPopup(layout);
	}

	final void pickImage() {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("image/*");
		// The result returns under pickRequest, whose branch resolves the path and crops it.
		startActivityForResult(intent, pickRequest);
	}

	final void captureImage() {
		Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full image to clip_temp.jpg in external storage; the
		// captureRequest branch then crops that file.
		intent1.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
				"clip_temp.jpg")));
		startActivityForResult(intent1, captureRequest);
	}

	// 裁剪
	private void cropImage(String fromPath) {
		if (fromPath == null) {
			showAlert("图片路径未找到！");
			return;
		}

		// The code 3 passed here equals cropRequest, so the cropped result goes to the upload
		// branch.
		ClipImageActivity.startForResult(StoreMainActivity.this, fromPath, 3);
	}

	/**
	 * Shows the given layout as a focusable bottom popup and dims the window to alpha 0.4. The
	 * dismiss listener restores alpha 1.0 however the popup closes.
	 */
	private void showPopup(View layout) {

		popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		// 这里设置显示PopuWindow之后在外面点击是否有效。如果为false的话，那么点击PopuWindow外面并不会关闭PopuWindow。
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		ColorDrawable dw = new ColorDrawable(0xB0000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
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

		// 以什么方式显示在下方
		popupWindow.showAtLocation((View) findViewById(R.id.ll_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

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
			// The chosen city returns under request code 101 in onActivityResult.
			startActivityForResult(new Intent(context, CityListActivity.class), 101);
			break;
		}
	}

	private void uploadLogo(String filePath, Bitmap bitmap) {
		Logger.log("upload", "上传头像：" + filePath + "\n" + "上传地址：" + uploadUrl);

		UploadTask uploadTask = new UploadTask(context);
		uploadTask.setFilePath(filePath);
		uploadTask.setUploadUrl(uploadUrl);
		uploadTask.setLoadingMessage("正在上传头像，请稍等...");
		uploadTask.setShowProgress(true);

		uploadTask.setHandler(new UploadTask.Handler() {
			@Override
			public void onSuccess(String result) {
				// Reloads so the new logo URL and key are shown.
				loadShopDetail();
			}
		});

		uploadTask.execute();
	}
}
