/*
 * Per-row click handler that remembers its row position and asks the staff list adapter to open
 * the status menu at the clicked view.
 */
package com.ec2.yspay.adapter;

import android.view.View;

class StaffClickListener implements View.OnClickListener {
    final StaffListAdapter owner;
    private final int position;
    
    StaffClickListener(StaffListAdapter owner, int position) {
      this.owner = owner;
      this.position = position;
    }    
    @Override
    public void onClick(View v) {
      owner.showStatusMenu(v, position);
    }
}
