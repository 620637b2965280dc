/*
 * Staff list adapter whose rows show name, account, state and a role icon. Tapping a row's state
 * text opens a popup menu with three status choices. One popup is kept in a field, so a tap while
 * it is showing just closes it. The menu's item listener receives the row position. changeStatus
 * then sends a status-change request for that row's account, and ChangeStatusCallback handles the
 * result.
 */
package com.ec2.yspay.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.common.AppUtils;
import com.ec2.yspay.data.entity.ShopItem;
import com.ec2.yspay.data.entity.ShopInfo;
import com.ec2.yspay.request.ChangeStatusTask;

import java.util.ArrayList;
import java.util.List;

public class StaffListAdapter extends BaseAdapter {
	class StaffListHolder {
		TextView nameView;
		TextView accountView;
		TextView stateView;
		LinearLayout parentLayout;
		ImageView iconView;
	}

	Context context;

	PopupWindow popupWindow;

	private List<ShopItem> menuItems = new ArrayList<ShopItem>();
	private ListView menuListView;
	private StatusMenuAdapter menuAdapter;
	private View popupView;
	private View anchorView;

	List<ShopInfo> staffs;

	public StaffListAdapter(Context context, List<ShopInfo> staffs, View anchorView) {
		this.context = context;
		this.staffs = staffs;
		// The three choices are 正常 (normal), 锁定 (locked) and 停用 (disabled); the list is built once
		// and reused by every popup.
		this.menuItems.add(new ShopItem("正常", "1"));
		this.menuItems.add(new ShopItem("锁定", "1"));
		this.menuItems.add(new ShopItem("停用", "1"));

		this.anchorView = anchorView;
	}

	@Override
	public int getCount() {
		return this.staffs.size();
	}

	@Override
	public Object getItem(int paramInt) {
		return this.staffs.get(paramInt);
	}

	@Override
	public long getItemId(int paramInt) {
		return paramInt;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		StaffListHolder staffListHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.staff_expandable_list_child, null);
			staffListHolder = new StaffListHolder();
			staffListHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			staffListHolder.accountView = (TextView) convertView.findViewById(R.id.tv_account);
			staffListHolder.stateView = (TextView) convertView.findViewById(R.id.tv_state);
			staffListHolder.parentLayout = (LinearLayout) convertView.findViewById(R.id.ll_parent);
			staffListHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_staff);
			convertView.setTag(staffListHolder);
		} else {
			staffListHolder = (StaffListHolder) convertView.getTag();
		}
		ShopInfo staff = (ShopInfo) this.staffs.get(position);
		staffListHolder.nameView.setText(staff.getName());
		staffListHolder.accountView.setText(staff.getAccount());
		staffListHolder.stateView.setText(staff.getState());
        // Roles up to 2, for example 1, get personnel2_icon_48; role 3 and above get
        // personnel_icon_48.
        if (Integer.valueOf(staff.getRole()) <= 2) {
            staffListHolder.iconView.setImageResource(R.drawable.personnel2_icon_48);
        } else {
        	staffListHolder.iconView.setImageResource(R.drawable.personnel_icon_48);
        }
		
		// Set again on every bind, so a recycled row's listener always carries its current
		// position.
		staffListHolder.stateView.setOnClickListener(new StaffClickListener(this, position));

		return convertView;
	}

	void showStatusMenu(View view, final int position) {
		// A second tap while the menu is open only closes it; the next tap opens a new one.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
            return;
        } 
		
        // The context must be an Activity, since its layout inflater is reached through a cast;
        // each opening inflates a fresh menu view and adapter.
        popupView = ((Activity) context).getLayoutInflater().inflate(R.layout.pop_shoplist, null);
        menuListView = (ListView) popupView.findViewById(R.id.menulist);
        menuAdapter = new StatusMenuAdapter(context, menuItems);
        menuListView.setAdapter(menuAdapter);

        // Fixed size of 76 by 135 dp, converted to pixels for the current screen density.
        popupWindow = new PopupWindow(popupView, AppUtils.dipToPx(context, 76.0F), AppUtils.dipToPx(context, 135.0F));

        menuListView.setOnItemClickListener(new StatusMenuClickListener(this, position));
        // 实例化一个透明的ColorDrawable
        ColorDrawable cd = new ColorDrawable(0);
        // A background, even a transparent one, lets the popup respond to outside touches and the
        // back key on older platform versions.
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setAnimationStyle(R.style.PopupMenuAnimation);
        popupWindow.update();
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setTouchable(true);
        // 在这里可以实现点击外部关闭popupWindow
        popupWindow.setOutsideTouchable(true);
        // Focusable, so the popup receives the back key.
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(view, 0, 0);
	}
	
	void changeStatus(final int position, String state) {
		ChangeStatusTask changeStatusTask = new ChangeStatusTask(context);
		// The position is looked up in staffs when the request is built, so the list must not
		// change while the menu is open.
		changeStatusTask.setAccount(staffs.get(position).getAccount());
		changeStatusTask.setState(state);
		changeStatusTask.setShowProgress(true);
		changeStatusTask.setCallback(new ChangeStatusCallback(this, position, state));
		changeStatusTask.execute(new String[0]);
	}
	
}
