/*
 * Swaps the tab content area between the host's two report fragments when the tab changes: "first"
 * maps to the left fragment and "second" to the right.
 */
package com.ec2.yspay.report;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.TabHost;

class TabChangeListener implements TabHost.OnTabChangeListener {

	final ReportHost owner;

	TabChangeListener(ReportHost owner) {
		this.owner = owner;
	}

	@Override
	public void onTabChanged(String tabId) {
		FragmentManager fm = owner.getFragmentManager();

		FragmentTransaction ft = fm.beginTransaction();

		Fragment fragment = null;

		if (TextUtils.equals("first", tabId)) {
			fragment = owner.leftFragment;
		} else if (TextUtils.equals("second", tabId)) {
			fragment = owner.rightFragment;
		}

		// replace removes the fragment currently in the tab content before adding the chosen one
		// under the tag "frag".
		ft.replace(android.R.id.tabcontent, fragment, "frag");
		ft.commit();
	}
}
