package com.ec2.yspay;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.ec2.yspay.common.AppUtils;

/**
 * Builds the single swipe action for each row. Its index 0 is what PersonDeleteMenuItemListener
 * treats as delete.
 */
class PersonDeleteMenuCreator implements SwipeMenuCreator {
    final PersonAddListActivity activity;

    PersonDeleteMenuCreator(PersonAddListActivity activity) {
        this.activity = activity;
    }

    /**
     * The width is 100dp converted to pixels for the screen density. The title size 18 is passed
     * through unchanged.
     */
    @Override
    public void create(SwipeMenu menu) {
        // create "delete" item
        SwipeMenuItem deleteItem = new SwipeMenuItem(activity.getApplicationContext());
        // set item background
        deleteItem.setBackground(new ColorDrawable(Color.rgb(0xEA, 0x2E,
                0x49)));
        // set item width
        deleteItem.setWidth(AppUtils.dip2px(activity.context, 100.0F));
        // set item title
        deleteItem.setTitle("删除");
        // set item title fontsize
        deleteItem.setTitleSize(18);
        // set item title font color
        deleteItem.setTitleColor(Color.WHITE);
        // add to menu
        menu.addMenuItem(deleteItem);
    }
}
