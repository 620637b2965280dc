/*
 * List adapter that shows each service item's name with an icon chosen by the item's state. A view
 * holder cached in the row's tag lets recycled rows skip the findViewById lookups.
 */
package com.ec2.yspay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.model.ServerItem;

import java.util.List;

public class ServerOpenAdapter extends BaseAdapter {
    private Context context;
    private List<ServerItem> serverItems;

    public ServerOpenAdapter(Context context, List<ServerItem> list) {
        this.context = context;
        // Stored by reference, so later changes to the list appear only after the adapter is told
        // its data changed.
        this.serverItems = list;
    }

    public int getCount() {
        return this.serverItems.size();
    }

    public Object getItem(int paramInt) {
        return this.serverItems.get(paramInt);
    }

    public long getItemId(int paramInt) {
        // The position doubles as the id, so ids are not stable across list changes.
        return paramInt;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
    	ServerOpenHolder serverOpenHolder;
        if (convertView == null) {
        	// Inflated without a parent, so the layout params of the row's root are not applied.
        	convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_server_open, null);
        	serverOpenHolder = new ServerOpenHolder();
        	serverOpenHolder.textView = (TextView) convertView.findViewById(R.id.tv_server_open);
        	serverOpenHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_server_open);
        	convertView.setTag(serverOpenHolder);
        } else {
        	serverOpenHolder = (ServerOpenHolder) convertView.getTag();
        }
        ServerItem serverItem = this.serverItems.get(position);
        serverOpenHolder.textView.setText(serverItem.getName());
        // Only the exact string "1" picks server_true; any other state, including an empty one,
        // gets server_false.
        if (serverItem.getState().equals("1")) {
        	serverOpenHolder.iconView.setBackgroundResource(R.drawable.server_true);
        } else {
        	serverOpenHolder.iconView.setBackgroundResource(R.drawable.server_false);
        }
        return convertView;
    }
    
    class ServerOpenHolder{
    	TextView textView;
    	ImageView iconView;
    }
}
