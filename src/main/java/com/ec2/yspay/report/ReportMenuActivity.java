package com.ec2.yspay.report;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ec2.yspay.R;
import com.ec2.yspay.activity.BaseActivity;
import com.ec2.yspay.adapter.MoreMenuAdapter;

/**
 * 首页“更多”菜单：撤销、退款、打印、查询
 */
public class ReportMenuActivity extends BaseActivity {

	PopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final View root = new FrameLayout(this);
		setContentView(root);
		ListView menuList = new ListView(this);
		menuList.setId(R.id.menulist);
		menuList.setAdapter(new MoreMenuAdapter(this));
		menuList.setOnItemClickListener(new DayMenuItemListener(this));
		popupWindow = new PopupWindow(menuList, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchInterceptor(new DayTouchDismissListener(this));
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				finish();
			}
		});
		root.post(new Runnable() {
			@Override
			public void run() {
				popupWindow.showAtLocation(root, Gravity.TOP | Gravity.RIGHT, 0, 0);
			}
		});
	}
}
