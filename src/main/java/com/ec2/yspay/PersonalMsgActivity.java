/*
 * Shows and edits the signed-in user's profile: avatar, contact name, nickname, phone, sex, home
 * city and birthday. onCreate draws the cached avatar from MyApplication.userInfo and starts
 * loadUserInfo. That task's callback parses the server's raw JSON into the shared fields through
 * fillUserInfo, then binds the views in initViews. Each edit popup writes its value into those
 * fields and calls updateUserInfo, which sends the whole profile and then reloads it, so the
 * screen is rebuilt from the server's copy. Avatar changes return through onActivityResult, and
 * uploadAvatar posts the file to a URL keyed by the user id.
 */
package com.ec2.yspay;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ec2.yspay.activity.BaseActivity;
import com.ec2.yspay.common.AppConfig;
import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.common.AsyncImageLoader;
import com.ec2.yspay.common.City;
import com.ec2.yspay.common.CityDatabase;
import com.ec2.yspay.common.DateUtils;
import com.ec2.yspay.common.JsonUtils;
import com.ec2.yspay.common.Logger;
import com.ec2.yspay.common.MyApplication;
import com.ec2.yspay.common.UploadTask;
import com.ec2.yspay.request.UpdateUserInfoTask;
import com.ec2.yspay.response.AccountResult;
import com.ec2.yspay.request.UserInfoTask;
import com.ec2.yspay.widget.picker.AddressPickerPopup;
import com.ec2.yspay.widget.picker.AvatarPopup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalMsgActivity extends BaseActivity implements View.OnClickListener {
    private ImageView avatarView;
    private TextView nameView;
    private TextView nicknameView;
    private TextView numView;
    private TextView sexView;
    private TextView addressView;
    private TextView birthdayView;
    private TextView pwdButton;

    private CityDatabase cityHelper;
    private ArrayList<City> cityList;

    /**
     * Holds the popup most recently created by showPopup; every cancel button dismisses whatever
     * this field points to at that moment.
     */
    PopupWindow popupWindow;

    private AvatarPopup photoPicker;
    /**
     * Set in onCreate to the server's avatar-upload path with the user id appended, so it is empty
     * until then.
     */
    private String uploadUrl = "";

    private AsyncImageLoader imageLoader = new AsyncImageLoader(this);

    private int selectedSex = -1;
    int genderIndex = 0;
    /**
     * Pending choice in the sex picker, "0" for male and "1" for female; it is copied into sexCode
     * only when the picker is confirmed.
     */
    String sexValue = "0";
    /**
     * The unpadded year-month-day form sent to the server, for example "1990-5-8"; it is set only
     * by confirming the birthday picker, so any earlier update sends it as null.
     */
    String birthdayValue;
    // personal info
    String userName;
    String nickname;
    String sexCode;
    String phone;
    String city;
    String district;
    /**
     * Filled from the server's "city" field, and after an address pick it holds the picked city's
     * name.
     */
    String cityCode;
    String province;
    String birthday;
    String addressDetail;
    String avatarPath;
    String avatarUrl;
    String remark;
    String email;
    String userId;

    // for change profile
    String nameValue;
    /**
     * nameValue and phoneValue are what updateUserInfo sends as name and phone, so name edits must
     * update nameValue as well as userName.
     */
    String phoneValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_msg);
        cityHelper = new CityDatabase();
        cityHelper.open(context);
        cityList = (ArrayList<City>) cityHelper.getProvinces();
        avatarView = (ImageView)findViewById(R.id.iv_touxiang);
        avatarView.setOnClickListener(this);

        // Draws the avatar cached in MyApplication.userInfo right away, before the fresh profile
        // arrives.
        imageLoader.load(MyApplication.userInfo.portraitUrl, MyApplication.userInfo.portraitName, avatarView, getResources().getDrawable(R.drawable.default_portrait));

        // The load's callback reaches refreshUi, which calls photoPicker, so photoPicker, assigned
        // on the next line, must exist before that callback fires.
        loadUserInfo();
        photoPicker = new AvatarPopup(this);
        uploadUrl = AppConfig.serverUrl + "/pay/app/updateUserImage/" + MyApplication.userInfo.userId;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Runs after every successful load, so the views are looked up and their listeners set again
     * each time the profile is reloaded.
     */
    final void initViews() {
        nameView = (TextView)findViewById(R.id.tv_user_name);
        nicknameView = (TextView)findViewById(R.id.tv_user_nickname);
        numView = (TextView)findViewById(R.id.tv_user_num);
        sexView = (TextView)findViewById(R.id.tv_user_sex);
        addressView = (TextView)findViewById(R.id.tv_user_home_addr);
        birthdayView = (TextView)findViewById(R.id.tv_user_birthday);
        pwdButton = (TextView)findViewById(R.id.btn_update_pwd);
        sexView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        nicknameView.setOnClickListener(this);
        addressView.setOnClickListener(this);
        birthdayView.setOnClickListener(this);
        pwdButton.setOnClickListener(this);
        findViewById(R.id.iv_ewm).setOnClickListener(this);

        // 初始化一些信息
        refreshUi();
    }

    /**
     * Copies the parsed fields into the views. An empty name shows a placeholder, and any sex code
     * other than "1", null included, shows male.
     */
    final void refreshUi() {
        nameView.setText(userName);
        if(AppUtils.isEmpty(userName)) {
            nameView.setText("未设置");
        }
        nicknameView.setText(nickname);
        numView.setText(phone);
        // 性别 0：男 1：女
        if("1".equals(sexCode)) {
            sexView.setText("女");
        } else {
            sexView.setText("男");
        }
        // Joins the two halves of the split address, so a stored address of "A/B" is shown as "A /
        // B".
        addressView.setText(city + " / " + district);
        birthdayView.setText(birthday);
        photoPicker.setImageName(avatarPath);
        // Reloads the avatar only when its file name differs from the cached one, and keeps the
        // shared cache in step; avatarPath must be non-null here, which fillUserInfo provides.
        if(!avatarPath.equals(MyApplication.userInfo.portraitName)) {
            MyApplication.userInfo.portraitName = avatarPath;
            MyApplication.userInfo.portraitUrl = avatarUrl;
            imageLoader.load(avatarUrl, avatarPath, avatarView, getResources().getDrawable(R.drawable.default_portrait));
        }
    }

    /**
     * Order in the callback matters: fillUserInfo must set the fields before initViews and
     * refreshUi read them.
     */
    final void loadUserInfo() {
        UserInfoTask userInfoTask = new UserInfoTask(context);
        userInfoTask.setShowProgress(true);
        userInfoTask.setCallback(new DataCallback() {
            @Override
            public void execute(Object data) {
                fillUserInfo((AccountResult) data);
                initViews();
            }
        });
        userInfoTask.execute();
    }

    /** 查询到的账号信息 */
    final void fillUserInfo(AccountResult result) {
        try {
            // Reads the response's raw body rather than typed fields; a JSONException leaves every
            // field not yet assigned at its previous value.
            JSONObject json = new JSONObject(result.getRawBody());
            userId = JsonUtils.getString(json, "userId");
            userName = nameValue = JsonUtils.getString(json, "userName");
            nickname = JsonUtils.getString(json, "nickName");
            sexCode = JsonUtils.getString(json, "sex");
            phone = phoneValue = JsonUtils.getString(json, "account");
            province = JsonUtils.getString(json, "province");
            cityCode = JsonUtils.getString(json, "city");
            birthday = JsonUtils.getString(json, "birthday");
            addressDetail = JsonUtils.getString(json, "address");
            // Appending "/" and splitting with limit -1 guarantees at least two parts. For example
            // "A/B" becomes ["A","B",""] and "A" becomes ["A",""], so district is empty rather
            // than an index error.
            String[] home = (addressDetail + "/").split("/", -1);
            city = home[0];
            district = home[1];
            avatarUrl = JsonUtils.getString(json, "portraitUrl");
            // Keeps only the text after the last slash. For example ".../img/p.jpg" gives "p.jpg";
            // with no slash, lastIndexOf returns -1 and the whole URL is kept.
            avatarPath = avatarUrl.substring(avatarUrl.lastIndexOf('/') + 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showPhotoMenu() {
        photoPicker.showAvatarMenu(findViewById(R.id.ll_main));
    }

    /**
     * is2Real true edits the nickname with a 12-character limit; false edits the contact name with
     * a 20-character limit. Each field is prefilled with its current value.
     */
    private void showEditDialog(String hint, final boolean is2Real) {
        final View popView = LayoutInflater.from(context).inflate(R.layout.layout_pop_update_name, null);
        final EditText no_et = (EditText) popView.findViewById(R.id.et_update_name);
        no_et.setHint(hint);
        if (is2Real) {
            no_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
            no_et.setText(nickname);
        } else {
            no_et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            no_et.setText(userName);
        }

        TextView no_tv = (TextView) popView.findViewById(R.id.tv_sure);
        TextView canel_tv = (TextView) popView.findViewById(R.id.tv_cancel);
        //修改昵称
        no_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The trimmed text replaces the field and the label at once. The server copy is
                // replaced when updateUserInfo's reload completes. This handler does not dismiss
                // the popup.
                String nikeString = no_et.getText().toString().trim();
                if (is2Real) {
                    nickname = nikeString;
                    nicknameView.setText(nickname);
                    updateUserInfo();
                } else {
                    userName = nikeString;
                    nameValue = userName;
                    nameView.setText(userName);
                    updateUserInfo();
                }
            }
        });
        canel_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        showPopup(popView);
    }

    private void openPwdChange() {
        Intent intent = new Intent(context, PersonalPwdChangeActivity.class);
        startActivity(intent);
    }

    /**
     * The picker is seeded with the current cityCode and province. The choice is stored as
     * "province/city", the format fillUserInfo splits, so after the reload the province shows as
     * city and the city as district.
     */
    private void showAddressPicker() {
        AddressPickerPopup addressPicker = new AddressPickerPopup(this);
        addressPicker.setAddressPickerListener(new AddressPickerPopup.AddressPickerListener() {
            @Override
            public void onAddressPicked(City province, City city) {
                addressView.setText(province.getCity_name() + "/" + city.getCity_name());
                addressDetail = province.getCity_name() + "/" + city.getCity_name();
                // Qualified with the activity because the callback's parameter named province
                // shadows the field.
                PersonalMsgActivity.this.province = province.getCity_name();
                cityCode = city.getCity_name();
                updateUserInfo();
            }
        });
        addressPicker.showAddressPicker(findViewById(R.id.ll_main), cityCode, province);
    }

    /**
     * 性别选择器
     */
    private void showSexPicker() {
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.wheel_view, null);
        NumberPicker sexPicker = (NumberPicker)dialogView.findViewById(R.id.sexpicker);
        // 禁止键盘
        sexPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        TextView sureView = (TextView)dialogView.findViewById(R.id.tv_sure);
        TextView cancelView = (TextView)dialogView.findViewById(R.id.tv_cancel);

        final String[] sexArr = {
                "男", "女"
        };
        sexPicker.setDisplayedValues(sexArr);
        sexPicker.setMinValue(0);
        sexPicker.setMaxValue(sexArr.length - 1);
        // Preselects the current sex and resets sexValue to match, so confirming without scrolling
        // resends the unchanged value.
        sexPicker.setValue("1".equals(sexCode) ? 1 : 0);
        sexValue = "1".equals(sexCode) ? "1" : "0";
        sexPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i2) {
                //0：男 1：女
                sexValue = String.valueOf(i2);

            }
        });
        sureView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sexCode = sexValue;
                if("1".equals(sexCode)) {
                    sexView.setText("女");
                } else {
                    sexView.setText("男");
                }
                updateUserInfo();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        showPopup(dialogView);
    }

    private void showPopup(View v) {
        // A new PopupWindow is built on every call and replaces the popupWindow reference.
        popupWindow = new PopupWindow(v, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        // A background drawable is set so that touches outside the popup can close it; the
        // translucent black also tints the popup area.
        ColorDrawable dw11 = new ColorDrawable(0xb0000000);
        popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(dw11);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the activity window to 40% opacity while the popup is open; the dismiss listener
        // below restores full opacity.
        params.alpha = 0.4f;
        getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        // Anchors the popup to the bottom centre of the main layout, so ll_main must exist in
        // every layout this activity uses.
        popupWindow.showAtLocation((View) findViewById(R.id.ll_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_user_name:
                // 修改名字
                showEditDialog("输入新的联系人名称", false);
                break;
            case R.id.iv_touxiang:
                showPhotoMenu();
                break;
            case R.id.tv_user_nickname:
                // 修改昵称
                showEditDialog("输入新的昵称", true);
                break;
            case R.id.iv_ewm:
                // 打开二维码页面
                Intent intent = new Intent(context, PersonalQrcodeActivity.class);
                intent.putExtra("mUserImgUrl", avatarUrl);
                intent.putExtra("mUserName", userName);
                intent.putExtra("mUserPhoneNum", phone);
                intent.putExtra("mUserImg", avatarPath);
                intent.putExtra("mUserCity", city + " / " + district);
                startActivity(intent);
                break;
            case R.id.tv_user_sex:
                //修改性别
                showSexPicker();
                break;
            case R.id.tv_user_home_addr:
                //修改用户地址
                showAddressPicker();
                break;
            case R.id.tv_user_birthday:
                //修改用户生日
                showBirthdayPicker();
                break;
            case R.id.btn_update_pwd:
                // 打开修改密码
                openPwdChange();
                break;
            default:
                break;
        }
    }

    /**
     * Always sends every field, not only the one just edited, so the other values go out as they
     * currently stand. Its callback reloads the profile, which runs initViews and refreshUi again.
     */
    final void updateUserInfo() {
        UpdateUserInfoTask updateTask = new UpdateUserInfoTask(context);
        updateTask.setShowProgress(false);
        updateTask.setName(nameValue);
        updateTask.setUserId(userId);
        updateTask.setCityCode(cityCode);
        updateTask.setProvince(province);
        updateTask.setPhone(phoneValue);
        updateTask.setAddress(addressDetail);
        updateTask.setBirthday(birthdayValue);
        updateTask.setNickName(nickname);
        updateTask.setSex(sexCode);
        updateTask.setCallback(new DataCallback() {
            @Override
            public void execute(Object data) {
                loadUserInfo();
            }
        });
        updateTask.execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, so no crop or upload starts.
        if(resultCode != RESULT_OK) {
            return;
        }
        // Update avatar icon
        switch(requestCode) {
            case 1:
                photoPicker.cropPickedImage(data, 4);
                break;
            case 2:
                photoPicker.cropTakenPhoto(3);
                break;
            case 3:
                String photoPath = photoPicker.saveTempFromUri();
                if (photoPath != null) {
                    uploadAvatar(photoPath);
                }
                break;
            case 4:
                String croppedPath = photoPicker.handleCropResult(data);
                if (croppedPath != null) {
                    uploadAvatar(croppedPath);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 出生日期
     */
    private void showBirthdayPicker() {
        // Parses the stored birthday with the pattern "yyyy-MM-dd", then rebuilds it as text in
        // the year-month-day form with a fixed time, which parseDateTime reads back to seed the
        // picker.
        Date dateU = DateUtils.parse("yyyy-MM-dd", birthday);

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(dateU);


        int year = calendar.get(Calendar.YEAR);
        // Calendar months start at 0, so 1 is added here and parseDateTime subtracts it again. For
        // example 1990-05-08 becomes "1990年5月8日 14:44", then month index 4 and day 8.
        int monthOfYear = calendar.get(Calendar.MONTH) + 1;
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        String birthdayText = year + "年" + monthOfYear + "月" + dayOfMonth + "日 14:44";

        final View dialogView = LayoutInflater.from(context).inflate(R.layout.date_picker_view, null);
        final DatePicker birthdayPicker = (DatePicker)dialogView.findViewById(R.id.datepicker);
        // 禁止键盘
        birthdayPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        TextView sureView = (TextView)dialogView.findViewById(R.id.tv_sure);
        TextView cancelView = (TextView)dialogView.findViewById(R.id.tv_cancel);

        Calendar myCalendar = Calendar.getInstance();
        if(birthdayText != null && !"".equals(birthdayText)) {
            myCalendar = this.parseDateTime(birthdayText);
        } else {
            birthdayText = myCalendar.get(Calendar.YEAR) + "年" + myCalendar.get(Calendar.MONTH) + "月" + myCalendar.get(Calendar.DAY_OF_MONTH) + "日 " + myCalendar.get(Calendar.HOUR_OF_DAY) + ":" + myCalendar.get(Calendar.MINUTE);
        }
        // DatePicker also takes a 0-based month, so the Calendar value is passed straight through
        // with no change.
        birthdayPicker.init(myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH), myCalendar.get(Calendar.DAY_OF_MONTH), null);
        // Caps the picker at the current moment, so no future date can be chosen.
        birthdayPicker.setMaxDate(new Date().getTime());

        sureView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker's month is 0-based, so 1 is added. birthdayValue is the server form,
                // and birthday is the displayed text with the same fixed time suffix.
                birthdayValue =  birthdayPicker.getYear() + "-" + (birthdayPicker.getMonth() + 1) + "-" + birthdayPicker.getDayOfMonth();
                birthday = birthdayPicker.getYear() + "年" + (birthdayPicker.getMonth() + 1) + "月" + birthdayPicker.getDayOfMonth() + "日" + " 14:44";
                birthdayView.setText(birthday);
                updateUserInfo();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        showPopup(dialogView);
    }

    /**
     * Splits the text on the first 日, 年, 月 and colon. For example "1990年5月8日 14:44" gives year
     * "1990", month "5", day "8", hour " 14" and minute "44", each trimmed before parsing. A
     * missing separator leaves an empty part, and Integer.valueOf then throws
     * NumberFormatException. Seconds and milliseconds keep the current time's values.
     */
    private Calendar parseDateTime(String dateTime) {
        Calendar calendar = Calendar.getInstance();
        String datePart = PersonalMsgActivity.substringBetween(dateTime, "日", "index", "front");
        String timePart = PersonalMsgActivity.substringBetween(dateTime, "日", "index", "back");
        String year = PersonalMsgActivity.substringBetween(datePart, "年", "index", "front");
        String monthDay = PersonalMsgActivity.substringBetween(datePart, "年", "index", "back");
        String month = PersonalMsgActivity.substringBetween(monthDay, "月", "index", "front");
        String day = PersonalMsgActivity.substringBetween(monthDay, "月", "index", "back");
        String hour = PersonalMsgActivity.substringBetween(timePart, ":", "index", "front");
        String minute = PersonalMsgActivity.substringBetween(timePart, ":", "index", "back");
        calendar.set(Integer.valueOf(year.trim()), Integer.valueOf(month.trim()) - 1, Integer.valueOf(day.trim()), Integer.valueOf(hour.trim()), Integer.valueOf(minute.trim()));
        return calendar;
    }

    /**
     * With index "index" the first occurrence of pattern is used, otherwise the last. With which
     * "front" the text before it is returned, otherwise the text after it. The after-part starts
     * at idx + 1, so it skips exactly one character, and every call here passes a one-character
     * pattern. When pattern is absent, "" is returned, for example ("14:44", ":", "index", "back")
     * gives "44".
     */
    public static String substringBetween(String theStr, String pattern, String index, String which) {
        int idx;
        if(index.equalsIgnoreCase("index")) {
            idx = theStr.indexOf(pattern);
        } else {
            idx = theStr.lastIndexOf(pattern);
        }
        if(which.equalsIgnoreCase("front")) {

            if(idx != -1) {
                return theStr.substring(0, idx);
            }
        } else {
            if(idx != -1) {
                return theStr.substring(idx + 1, theStr.length());
            }
        }
        return "";
    }

    /**
     * On success the callback's data is the new avatar URL. Its file name is cut out the same way
     * fillUserInfo does it, and the new image is loaded into the view. MyApplication.userInfo is
     * brought up to date only by refreshUi after a later reload.
     */
    private void uploadAvatar(String filename) {
        Logger.debug("upload", "上传头像：" + filename + "\n上传地址：" + uploadUrl);
        UploadTask uploadTask = new UploadTask(context);
        uploadTask.setFilePath(filename);
        uploadTask.setUrl(uploadUrl);
        uploadTask.setProgressMessage("正在上传头像，请稍等...");
        uploadTask.setShowProgress(true);
        uploadTask.setCallback(new DataCallback() {
            @Override
            public void execute(Object data) {
                showToast("头像上传成功");
                avatarUrl = (String)data;
                avatarPath = avatarUrl.substring(avatarUrl.lastIndexOf('/') + 1);
                imageLoader.load(avatarUrl, avatarPath, avatarView, getResources().getDrawable(R.drawable.default_portrait));
            }
        });
        uploadTask.execute();
    }
}
