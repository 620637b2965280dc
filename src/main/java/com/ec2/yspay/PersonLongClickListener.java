/*
 * Long-press handler for the staff list that does nothing; returning false leaves the long press
 * unconsumed.
 */
package com.ec2.yspay;

import android.view.View;
import android.widget.AdapterView;

class PersonLongClickListener implements AdapterView.OnItemLongClickListener {
    final PersonAddListActivity activity;

    PersonLongClickListener(PersonAddListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }
}
