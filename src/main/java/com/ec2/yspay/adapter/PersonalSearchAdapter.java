package com.ec2.yspay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.data.entity.ShopInfo;
import com.ec2.yspay.data.entity.ShopItem;

import java.util.List;

/**
 * 员工搜索结果：姓名、手机号、所属门店
 */
public class PersonalSearchAdapter extends BaseAdapter {
	Context context;
	List<ShopInfo> staffs;
	List<ShopItem> shops;

	public PersonalSearchAdapter(Context context, List<ShopInfo> staffs, List<ShopItem> shops) {
		this.context = context;
		this.staffs = staffs;
		this.shops = shops;
	}

	@Override
	public int getCount() {
		return staffs.size();
	}

	@Override
	public Object getItem(int position) {
		return staffs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SearchViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.personal_list_item, null);
			holder = new SearchViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.personal_name);
			holder.numText = (TextView) convertView.findViewById(R.id.personal_num);
			holder.shopText = (TextView) convertView.findViewById(R.id.personal_shop);
			convertView.setTag(holder);
		} else {
			holder = (SearchViewHolder) convertView.getTag();
		}
		// ShopInfo：label 账号（手机号），value 姓名，bankCode/bankName 门店编号/名称
		ShopInfo staff = staffs.get(position);
		holder.nameText.setText(staff.getValue());
		holder.numText.setText(staff.getLabel());
		holder.shopText.setText(shopName(staff));
		return convertView;
	}

	private String shopName(ShopInfo staff) {
		if (shops != null) {
			for (ShopItem shop : shops) {
				if (shop.getShopCode() != null && shop.getShopCode().equals(staff.getBankCode())) {
					return shop.getShopName();
				}
			}
		}
		return staff.getBankName();
	}

	class SearchViewHolder {
		TextView nameText;
		TextView numText;
		TextView shopText;
	}
}
