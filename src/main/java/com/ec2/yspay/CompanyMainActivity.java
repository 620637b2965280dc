/*
 * Shows a company profile screen and lets a user whose role is 1 edit it. A query task loads the
 * company info, and the display fields are then written to the views by refreshInfoViews. Clicks
 * open edit popups or a region picker, and those seed their inputs from the display fields. The
 * request fields are what submitCompanyInfo sends. Logo changes go through the avatar picker, then
 * onActivityResult, then uploadLogo, which posts the file to a company-specific URL.
 */
package com.ec2.yspay;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ec2.yspay.activity.BaseActivity;
import com.ec2.yspay.common.AppConfig;
import com.ec2.yspay.common.AsyncImageLoader;
import com.ec2.yspay.common.Logger;
import com.ec2.yspay.common.MyApplication;
import com.ec2.yspay.common.UploadTask;
import com.ec2.yspay.request.CompanyInfoUpdateTask;
import com.ec2.yspay.request.CompanyQueryTask;
import com.ec2.yspay.widget.RoundImageViewNoBorder;
import com.ec2.yspay.widget.picker.AddressPickerPopup;
import com.ec2.yspay.widget.picker.AvatarPopup;

public class CompanyMainActivity extends BaseActivity implements OnClickListener {
	/**
	 * Filled in at the end of onCreate once the company id is known.
	 */
	private String logoUploadUrl = "";
	private AvatarPopup imagePicker;
	PopupWindow popupWindow;
	/**
	 * Constructed with the activity as its context, so it needs no setup in onCreate.
	 */
	private AsyncImageLoader imageLoader = new AsyncImageLoader(this);

	private TextView companyNameView;
	private TextView companyNumView;
	private TextView companyAddrView;
	private TextView companyCityView;
	private TextView phoneNumView;
	private TextView userNameView;

	/**
	 * Display values, shown by refreshInfoViews and used to prefill the edit dialogs.
	 */
	String companyName;
	String companyNum;
	String userName;
	String phoneNum;
	String companyAddr;
	String province;
	String city;

	/**
	 * Values queued for submitCompanyInfo, kept apart from the display values.
	 */
	String requestCompanyName;
	String requestCompanyNum;
	String requestCompanyAddr;
	String requestCity;
	String requestProvince;
	String status;
	String requestUserName;
	String requestPhoneNum;

	private RoundImageViewNoBorder logoView;

	/**
	 * Passed to imageLoader together with logoUrl, with the default company logo as the fallback
	 * drawable.
	 */
	String logoKey;
	String logoUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_main);

		loadCompanyInfo();

		imagePicker = new AvatarPopup(this);

		companyNameView = (TextView) findViewById(R.id.tv_company_name);
		companyNumView = (TextView) findViewById(R.id.tv_company_num);
		companyAddrView = (TextView) findViewById(R.id.tv_company_addr);
		companyCityView = (TextView) findViewById(R.id.tv_company_city);
		phoneNumView = (TextView) findViewById(R.id.tv_phone_num);
		userNameView = (TextView) findViewById(R.id.tv_user_name);
		logoView = (RoundImageViewNoBorder) findViewById(R.id.iv_logo);
		// Only role 1 gets click listeners, so other roles see a read-only page; the company
		// number never gets a listener for any role.
		if (MyApplication.userInfo.role == 1) {
			companyCityView.setOnClickListener(this);
			companyNameView.setOnClickListener(this);
			companyAddrView.setOnClickListener(this);
			logoView.setOnClickListener(this);
			userNameView.setOnClickListener(this);
			phoneNumView.setOnClickListener(this);
		}
		// For example, a companyId of 42 gives serverUrl followed by
		// "/payapp/app/updateCompanyLogoImage/42".
		logoUploadUrl = AppConfig.serverUrl + "/payapp/app/updateCompanyLogoImage/" + MyApplication.userInfo.companyId;
	}

	final void refreshInfoViews() {
		userNameView.setText(userName);
		companyNameView.setText(companyName);
		companyNumView.setText(companyNum);
		companyAddrView.setText(companyAddr);
		phoneNumView.setText(phoneNum);
		// Province "A" and city "B" display as "A/B".
		companyCityView.setText(province + "/" + city);
		imageLoader.load(logoUrl, logoKey, logoView, getResources().getDrawable(R.drawable.company_default_logo));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, so no crop or upload starts.
		if (resultCode == RESULT_OK) {
			String path;
			// 1: picked from gallery, 2: taken with camera, 3 and 4: cropped result
			switch (requestCode) {
			case 1:
				// The gallery pick is cropped under code 4, and the camera photo under code 3, so
				// each crop path comes back to its own case below.
				imagePicker.cropPickedImage(data, 4);
				break;
			case 2:
				imagePicker.cropTakenPhoto(3);
				break;
			case 3:
				path = imagePicker.saveTempFromUri();
				// A null path means no file was produced, so nothing is uploaded.
				if (path != null) {
					uploadLogo(path);
				}
				break;
			case 4:
				path = imagePicker.handleCropResult(data);
				if (path != null) {
					uploadLogo(path);
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	final void submitCompanyInfo() {
		CompanyInfoUpdateTask request = new CompanyInfoUpdateTask(context);
		request.setCompanyName(requestCompanyName);
		request.setCompanyNum(requestCompanyNum);
		request.setCompanyAddr(requestCompanyAddr);
		// The server receives province and city joined by a pipe, for example "A|B", unlike the
		// slash used on screen.
		request.setCity(requestProvince + "|" + requestCity);
		request.setUserName(requestUserName);
		request.setPhoneNum(requestPhoneNum);
		request.setShowProgress(true);
		// The result goes to a separate callback object holding this activity, rather than to the
		// activity itself.
		request.setOnResultListener(new CompanyMainCallback(this));
		request.execute();
	}

	/**
	 * A logo change is shown by reloading all the company info, not just the image.
	 */
	final void refreshAvatar() {
		loadCompanyInfo();
	}

	final void loadCompanyInfo() {
		CompanyQueryTask request = new CompanyQueryTask(context);
		request.setOnResultListener(new CompanyInfoCallback(this));
		request.setShowProgress(true);
		request.execute();
	}

	private void showUpdateDialog(String hint, int requestType) {
		View layout = LayoutInflater.from(context).inflate(R.layout.layout_pop_update_name, null);
		final EditText editText = (EditText) layout.findViewById(R.id.et_update_name);
		editText.setHint(hint);
		// Length caps per type: 0 company name, 200 chars; 1 contact, 20; 2 phone, 12; 3 address,
		// 100. Any other type leaves the box empty and without a filter.
		if (requestType == 0) {
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(200) });
			editText.setText(companyName);
		} else if (requestType == 1) {
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
			editText.setText(userName);
		} else if (requestType == 2) {
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
			editText.setText(phoneNum);
		} else if (requestType == 3) {
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
			editText.setText(companyAddr);
		}

		TextView conform = (TextView) layout.findViewById(R.id.tv_sure);
		TextView cancle = (TextView) layout.findViewById(R.id.tv_cancel);
		// The confirm listener receives requestType so that it knows which field the text belongs
		// to.
		conform.setOnClickListener(new CompanyEditConfirmClickListener(this, editText, requestType));
		cancle.setOnClickListener(new DismissPopupClickListener(this));
		showPopupWindow(layout);
	}

	private void showPhoneDialog() {
		View layout = LayoutInflater.from(context).inflate(R.layout.layout_pop_update_name, null);
		final EditText editText = (EditText) layout.findViewById(R.id.et_update_name);
		// Unlike showUpdateDialog, this restricts input to digits and uses its own save and cancel
		// listeners.
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
		editText.setHint("请输入联系电话");
		editText.setText(phoneNum);
		TextView conform = (TextView) layout.findViewById(R.id.tv_sure);
		TextView cancle = (TextView) layout.findViewById(R.id.tv_cancel);
		conform.setOnClickListener(new CompanyValueSaveClickListener(this, editText));
		cancle.setOnClickListener(new CompanyPopupCancelClickListener(this));
		showPopupWindow(layout);
	}

	private void openLogoPicker() {
		// The menu is anchored on the root layout, and its choice returns through
		// onActivityResult.
		imagePicker.showAvatarMenu(findViewById(R.id.ll_main));
	}

	@SuppressWarnings("deprecation")
	private void showPopupWindow(View view) {
		// The final true argument makes the popup focusable so that the EditText can take keyboard
		// input.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		popupWindow.setBackgroundDrawable(dw);
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// Dims the whole activity window behind the popup; the change is made on the window
		// attributes, not on the popup.
		params.alpha = 0.4f;
		getWindow().setAttributes(params);
		popupWindow.setOnDismissListener(new PopupWindowDismissListener(this));
		popupWindow.showAtLocation((View) findViewById(R.id.ll_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	public void onClick(View v) {
		// Each id here is the one whose listener was set in onCreate; the company number view is
		// not among them.
		switch (v.getId()) {
		case R.id.iv_logo:
			openLogoPicker();
			break;
		case R.id.tv_company_name:
			showUpdateDialog("请输入企业名称", 0);
			break;
		case R.id.tv_user_name:
			showUpdateDialog("请输入联系人", 1);
			break;
		case R.id.tv_phone_num:
			// The phone field uses its own numeric dialog rather than showUpdateDialog type 2.
			showPhoneDialog();
			break;
		case R.id.tv_company_addr:
			showUpdateDialog("请输入企业地址", 3);
			break;
		case R.id.tv_company_city:
			showCityPicker();
			break;
		default:
			break;
		}
	}

	private void uploadLogo(String path) {
		// Logs both the local file path and the target URL for the upload.
		Logger.log("upload", "上传头像：" + path + "\n上传地址：" + logoUploadUrl);
		UploadTask request = new UploadTask(context);
		request.setFilePath(path);
		request.setUploadUrl(logoUploadUrl);
		request.setProgressMessage("正在上传头像，请稍等...");
		request.setShowProgress(true);
		request.setUploadListener(new AvatarUploadCallback(this));
		request.execute();
	}

	private void showCityPicker() {
		AddressPickerPopup picker = new AddressPickerPopup(this);
		picker.setOnAddressSelectedListener(new CompanyRegionSelectListener(this));
		// The current request city and province are passed in, and the chosen region comes back
		// through CompanyRegionSelectListener.
		picker.showAddressPicker(findViewById(R.id.ll_main), requestCity, requestProvince);
	}
}
