/*
 * Routes swipe-menu clicks on the staff list: menu index 0, the delete item, calls deleteStaff for
 * the row's position.
 */
package com.ec2.yspay;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;

class PersonDeleteMenuItemListener implements SwipeMenuListView.OnMenuItemClickListener {
    final PersonAddListActivity activity;

    PersonDeleteMenuItemListener(PersonAddListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                // delete
                activity.deleteStaff(position);
                break;
        }
        // Returning false lets the swipe list close the open menu after the click.
        return false;
    }
}
