/*
 * List adapter that shows the name of each shop item, reusing recycled rows through a holder kept
 * in the view tag.
 */
package com.ec2.yspay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.data.entity.ShopItem;

import java.util.List;

public class ShopAdapter extends BaseAdapter {
    Context context;
    List<ShopItem> shops;

    public ShopAdapter(Context context, List<ShopItem> shops) {
        this.context = context;
        // The list is held, not copied, so callers that change it must notify the adapter.
        this.shops = shops;
    }

    @Override
    public int getCount() {
        return this.shops.size();
    }

    @Override
    public Object getItem(int i) {
        return this.shops.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View convertView, ViewGroup parent) {
        ShopHolder holder;
        if (convertView == null) {
            // Views are looked up only for a fresh row; recycled rows reuse the holder read from
            // the tag.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_listview_shop,null);
            holder = new ShopHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.parentLayout = (LinearLayout) convertView.findViewById(R.id.ll_parent);
            convertView.setTag(holder);
        } else {
            holder = (ShopHolder) convertView.getTag();
        }
        // Each call rebinds the name, since a recycled row still shows the previous item's text.
        ShopItem shop = this.shops.get(i);
        holder.nameView.setText(shop.getName());
        return convertView;
    }
    
    class ShopHolder {
    	TextView nameView;
    	LinearLayout parentLayout;
    }
}
