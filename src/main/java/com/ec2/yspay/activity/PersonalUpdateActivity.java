/*
 * Edits one existing staff member's shop, duty, name and status, and also offers deletion and
 * password reset. onCreate reads the shop list and the staff object from intent extras, copies the
 * shop list into SessionManager, maps the staff role to a duty choice and finds the staff's shop.
 * Edits change only shopIndex, dutyIndex, staffStatus and the name label. Nothing is sent until
 * saveStaff validates them and builds an AddStaffRequest. handleBack compares these values with
 * the original staff object to choose between closing and asking whether to save. Delete and reset
 * each pass through a confirmation dialog before their requests go out.
 */
package com.ec2.yspay.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.common.MyApplication;
import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.common.SessionManager;
import com.ec2.yspay.data.entity.ShopInfo;
import com.ec2.yspay.data.entity.ShopItem;
import com.ec2.yspay.request.AddStaffRequest;
import com.ec2.yspay.request.DeleteStaffRequest;
import com.ec2.yspay.request.ResetPasswordTask2;
import com.ec2.yspay.request.StaffDetailRequest;
import com.ec2.yspay.widget.MyTitle;
import com.ec2.yspay.widget.WarnWhiteRedDialog;

import java.util.ArrayList;
import java.util.List;

public class PersonalUpdateActivity extends BaseActivity implements View.OnClickListener {

    private TextView shopNameView;
    private TextView numView;
    TextView nameView;
    private TextView dutyView;
    private TextView statusView;
    
    private List<ShopItem> shopList = new ArrayList<ShopItem>();
    
    private String[] dutyNames;
    /**
     * Index 0 to 2 here matches staffStatus 1 to 3, because StatusChoiceListener stores which + 1.
     */
    private String[] statusNames = new String[]{"正常", "锁定", "停用"};
    
    /**
     * Starts at 0, and locateShop only overwrites it on a match, so a staff whose shop id is
     * absent from the list shows the first shop.
     */
    private int shopIndex = 0;
    private int dutyIndex = -1;
    /**
     * One-based status code parsed from the staff object and sent back as a string when saving.
     */
    private int staffStatus;
    /**
     * Kept so handleBack can tell whether the name was edited.
     */
    private String originalName;
    
    private ShopInfo staff;
    
    PopupWindow popupWindow;
    
    /**
     * Built during field initialisation, before onCreate sets dutyIndex, so it starts at -1 and
     * the first duty dialog opens with no item checked.
     */
    private DutyChoiceListener dutyListener = new DutyChoiceListener(dutyIndex);
    private String dutyName = "";
    /**
     * Recreated each time the status dialog opens, seeded from the current staffStatus.
     */
    private StatusChoiceListener statusListener;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_personal_update);
        shopList = (List<ShopItem>) getIntent().getSerializableExtra("shopList");
        SessionManager.getInstance(context).setShopList(shopList);
        
        staff = (ShopInfo) getIntent().getSerializableExtra("staff");
        shopNameView = (TextView) findViewById(R.id.tv_shop_name);
        shopNameView.setOnClickListener(this);
        
        MyTitle title = (MyTitle) findViewById(R.id.rl_top);
        title.setLeftClickListener(new BackTitleListener(this));
        title.setRightClickListener(new SaveTitleListener(this));
        
        findViewById(R.id.btn_addstaff_send).setOnClickListener(this);
        findViewById(R.id.btn_reset_pwd).setOnClickListener(this);
        
        dutyView = (TextView) findViewById(R.id.tv_duty);
        numView = (TextView) findViewById(R.id.tv_num);
        nameView = (TextView) findViewById(R.id.tv_name);
        statusView = (TextView) findViewById(R.id.tv_status);
        statusView.setText(staff.getStatusText());
        // Integer.valueOf throws NumberFormatException if the status text is not numeric.
        staffStatus = Integer.valueOf(staff.getStatus());
        
        // Role 1 users may assign either duty. Here a staff role of 3 maps to index 1 (员工) and any
        // other role maps to index 0 (主管). Other users get a one-item list, so index 0 is the only
        // choice.
        if (MyApplication.userInfo.role == 1) {
            dutyNames = new String[]{"主管", "员工"};
            if (staff.getRole()==3)
                dutyIndex = 1;
            else
                dutyIndex = 0;
        } else 
        {
            dutyIndex = 0;
            dutyNames = new String[]{"员工"};
        }
        dutyView.setText(dutyNames[dutyIndex]);
        dutyName = dutyNames[dutyIndex];
        
        dutyView.setOnClickListener(this);
        
        nameView.setOnClickListener(this);
        statusView.setOnClickListener(this);

        locateShop();
        numView.setText(staff.getNum());
        nameView.setText(staff.getName());
        originalName = staff.getName();
        
        if (shopIndex >= 0) {
            shopNameView.setText(shopList.get(shopIndex).getName());
        }
    }

    /**
     * 查找员工所属门店在列表中的位置
     */
    private void locateShop() {
        // Linear scan where the first shop whose id equals the staff's shop id wins.
        for (int i = 0; i < shopList.size(); i++) {
            if (staff.getShopId().equals(shopList.get(i).getId())) {
                shopIndex = i;
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back is routed to handleBack, and super is not called, so the default back handling is
        // bypassed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return false;
        }
        return false;
    }
    
    /**
     * 信息未修改则直接关闭，否则询问是否保存
     */
    final void handleBack() {
        
        // Closes at once only if all five checks hold: same name, shop label still matching the
        // selected shop, duty agreeing with the role, same shop id and same status. For example,
        // changing status from 1 to 2 makes staffStatus 2 differ from 1, so the save prompt
        // appears.
        if (originalName.equals(nameView.getText().toString()) && 
            shopList.get(shopIndex).getName().equals(shopNameView.getText().toString()) &&
            isDutyConsistent() &&
            shopList.get(shopIndex).getId().equals(staff.getShopId()) && 
            staffStatus==Integer.valueOf(staff.getStatus()))
        {
            finish();
        } else {
            WarnWhiteRedDialog.WarnWhiteRedDialogBuilder builder = new WarnWhiteRedDialog.WarnWhiteRedDialogBuilder(context);
            builder.setTitle("提示");
            builder.setMessage("是否保存");
            builder.setNegativeButton("取消", new HandleBackNegativeListener(this));
            builder.setPositiveButton("确定", new HandleBackPositiveListener(this));

            builder.create().show();
        }
    }

    /**
     * Role 3 requires "员工" and role 2 requires "主管"; any other role counts as consistent. For
     * example, a role 3 staff with "主管" selected returns false.
     */
    private boolean isDutyConsistent() {
        if (staff.getRole() == 3) {
            if (!dutyNames[dutyIndex].equals("员工"))
                return false;
        } else if (staff.getRole() == 2) {
            if (!dutyNames[dutyIndex].equals("主管"))
                return false;
        }
        return true;
    }

    /**
     * The same listener is reused on each opening, so the checked item is the last pick, or none
     * before the first pick.
     */
    private void showDutyDialog() {
        new AlertDialog.Builder(context)
                .setTitle("选择员工类型")
                .setSingleChoiceItems(dutyNames, dutyListener.getSelectedIndex(), dutyListener)
                .create().show();
    }

    private void showStatusDialog() {
        // Converts the one-based status to a list index; for example, status 1 checks item 0.
        statusListener = new StatusChoiceListener(staffStatus - 1);
        new AlertDialog.Builder(context)
                .setTitle("修改员工状态")
                .setSingleChoiceItems(statusNames, statusListener.getSelectedIndex(), statusListener)
                .create().show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_shop_name:
            Intent _Intent = new Intent(context, ShopListViewActivity.class);
            _Intent.putExtra("isShowAll", false);
            // Request code 101 is matched in onActivityResult, which also expects result code 100.
            startActivityForResult(_Intent, 101);
            break;
        case R.id.btn_addstaff_send:
            // This button opens the delete confirmation, not a send.
            confirmDelete();
            break;
        case R.id.tv_name:
            showNameInput("请输入员工姓名");
            break;
        case R.id.tv_duty:
            showDutyDialog();
            break;
        case R.id.tv_status:
            showStatusDialog();
            break;
        case R.id.btn_reset_pwd:
            resetPassword();
            break;
        default:
            break;
        }
    }
    
    private void showNameInput(String title) {
        View popupView = LayoutInflater.from(context).inflate(R.layout.layout_pop_update_name, null);
        final EditText editText = (EditText) popupView.findViewById(R.id.et_update_name);
        editText.setHint(title);
        editText.setText(staff.getName());
        // Caps the typed name at 20 characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        TextView sureView = (TextView) popupView.findViewById(R.id.tv_sure);
        TextView cancelView = (TextView) popupView.findViewById(R.id.tv_cancel);
        
        sureView.setOnClickListener(new NameConfirmListener(this, editText));
        cancelView.setOnClickListener(new NameCancelListener(this));
        
        showPopup(popupView);
    }
    
    private void showPopup(View popupView) {
        // The popup is focusable so its EditText can take input. A background drawable is set
        // along with outside touch, so that tapping outside the popup dismisses it.
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // This second call replaces the mode set just above, so only ADJUST_RESIZE stays in
        // effect.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        
        popupWindow.setBackgroundDrawable(dw);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the whole activity window to 40% opacity while the popup is shown.
        params.alpha = 0.4f;
        getWindow().setAttributes(params);
        
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        popupWindow.showAtLocation((View) findViewById(R.id.ll_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    
    final void saveStaff() {
        String name = nameView.getText().toString().trim();
        String num = numView.getText().toString().trim();
        
        // Checks run in order, and only the first failing one shows a toast.
        if (shopIndex < 0) {
            showToast("请选择门店");
        } else if (dutyIndex < 0) {
            showToast("请选择员工类型");
        } else if (AppUtils.isEmpty(name)) {
            showToast("请输入用户姓名");
        } else if (AppUtils.isEmpty(num)) {
            showToast("请输入员工手机号");
        } else {
            // Maps the duty label to a position code: "主管" becomes "2" and anything else becomes
            // "3". For example, a role 1 user picking index 0 sends "2".
            String pos = dutyNames[dutyIndex].equals("主管") ? "2" : "3";

          submitUpdate(name,shopList.get(shopIndex).getId(),num, pos);
        }
    }
    
    private void submitUpdate(String name, String shopId, String empNumber, String posn) {
        AddStaffRequest request = new AddStaffRequest(context, name, shopId, empNumber, posn);
        // Sends the possibly edited status as text, for example 3 becomes "3".
        request.setStaffStatus(staffStatus + "");
        request.setShowDialog(true);
        request.setCallback(new SaveStaffCallback(this));
        request.execute();
    }
    
    private void resetPassword() {
        WarnWhiteRedDialog.WarnWhiteRedDialogBuilder builder = new WarnWhiteRedDialog.WarnWhiteRedDialogBuilder(context);
        builder.setTitle("提示");
        builder.setMessage("是否确定要重置该员工密码？");
        builder.setNegativeButton("取消", new ResetCancelListener(this));
        builder.setPositiveButton("确定", new ResetConfirmListener(this));

        builder.create().show();
    }
    
    /**
     * Looks up details by the staff's number and role, with the role sent as text.
     */
    protected void fetchStaffDetail() {
        StaffDetailRequest request = new StaffDetailRequest(context);
        request.setShowDialog(true);
        request.setNum(staff.getNum());
        request.setRole(staff.getRole()+ "");
        request.setCallback(new FetchDetailCallback(this));
        request.execute();
    }
    
    /**
     * Uses the staff number as the account and the role as the duty for the reset.
     */
    final void resetStaffPassword() {
        ResetPasswordTask2 task = new ResetPasswordTask2(context);
        task.setAccount(staff.getNum());
        task.setDuty(staff.getRole() + "");
        task.setShowProgress(true);
        task.setCallback(new ResetStaffCallback(this));
        task.execute();
    }

    private void confirmDelete() {
        WarnWhiteRedDialog.WarnWhiteRedDialogBuilder builder = new WarnWhiteRedDialog.WarnWhiteRedDialogBuilder(context);
        builder.setTitle("提示");
        builder.setMessage("是否确定要删除该员工？");
        builder.setNegativeButton("取消", new DeleteCancelListener(this));
        builder.setPositiveButton("确定", new DeleteConfirmListener(this));

        builder.create().show();
    }
    
    /**
     * The int is sent as the staff id string; for example, 7 becomes "7".
     */
    void deleteStaff(int posn) {
        DeleteStaffRequest request = new DeleteStaffRequest(context);
        request.setNum(staff.getNum());
        request.setStaffId(posn + "");
        request.setShowDialog(true);
        request.setCallback(new DeleteStaffCallback(this));
        request.execute();
    }
    
   
    /**
     * Writes the pick straight into the outer dutyIndex and duty label, and keeps it so the next
     * dialog opens with that item checked.
     */
    class DutyChoiceListener implements DialogInterface.OnClickListener {
        
        private int selectedIndex;
        
        public DutyChoiceListener(int index) {
            selectedIndex = index;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            selectedIndex = which;
            dialog.dismiss();
            dutyIndex = selectedIndex;
            dutyView.setText(dutyNames[selectedIndex]);
        }
        
    }
    
    /**
     * Maps a zero-based pick to the one-based status; for example, picking item 2 sets staffStatus
     * to 3.
     */
    class StatusChoiceListener implements DialogInterface.OnClickListener {
        
        private int selectedIndex;
        
        public StatusChoiceListener(int index) {
            selectedIndex = index;
        }

        public int getSelectedIndex() {
            return selectedIndex;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            selectedIndex = which;
            dialog.dismiss();
            staffStatus =  selectedIndex + 1;
            statusView.setText(statusNames[selectedIndex]);
        }
        
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Ignores every other request and result pair. A missing "index" extra falls back to shop
        // 0.
        if (requestCode == 101 && resultCode == 100) {
            shopIndex = data.getIntExtra("index", 0);

            shopNameView.setText(shopList.get(shopIndex).getName());
        }
    }
}
