/*
 * Opens OrderQueryDetailActivity for the tapped order and passes its order number under the
 * "orderNo" extra.
 */
package com.ec2.yspay;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ec2.yspay.data.entity.OrderItem;

class OrderQueryItemClickListener implements AdapterView.OnItemClickListener {
    final OrderQueryActivity activity;

    OrderQueryItemClickListener(OrderQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter item is cast to OrderItem, so orderAdapter must hold OrderItem objects at
        // every position.
        OrderItem bean = (OrderItem) activity.orderAdapter.getItem(position);
        Intent intent = new Intent(activity, OrderQueryDetailActivity.class);
        intent.putExtra("orderNo", bean.getOrderNo());
        activity.startActivity(intent);
    }
}
