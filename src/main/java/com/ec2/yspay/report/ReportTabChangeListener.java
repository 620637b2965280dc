/*
 * Swaps the fragment in the tab host's content area whenever the custom report's selected tab
 * changes. Tag "first" shows the summary list and tag "second" shows the detail report.
 */
package com.ec2.yspay.report;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.TabHost;

class ReportTabChangeListener implements TabHost.OnTabChangeListener {

	final UserDefinedReportFragment owner;

	ReportTabChangeListener(UserDefinedReportFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onTabChanged(String tag) {
		FragmentTransaction ft = owner.getFragmentManager().beginTransaction();
		Fragment fragment = null;
		if (TextUtils.equals("first", tag)) {
			fragment = owner.summaryFragment;
		} else if (TextUtils.equals("second", tag)) {
			fragment = owner.detailFragment;
		}
		// Replacing rather than adding keeps a single fragment, tagged "frag", in the content
		// area, so switching tabs back and forth does not stack fragments.
		ft.replace(android.R.id.tabcontent, fragment, "frag");
		ft.commit();
	}

}
