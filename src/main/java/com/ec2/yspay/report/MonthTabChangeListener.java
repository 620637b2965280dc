/*
 * Swaps the month report's visible fragment whenever the TabHost tab changes. Tag "first" shows
 * summaryFragment and tag "second" shows detailFragment in android.R.id.tabcontent, replacing the
 * fragment there under the tag "frag".
 */
package com.ec2.yspay.report;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.TabHost;

class MonthTabChangeListener implements TabHost.OnTabChangeListener {

    final MonthReportFragment fragment;

    MonthTabChangeListener(MonthReportFragment f) {
        this.fragment = f;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onTabChanged(String tabId) {
        FragmentTransaction transact = fragment.getFragmentManager().beginTransaction();
        Fragment f = null;

        // These tags must match those added in MonthReportFragment.onCreateView; any other tag
        // leaves f null.
        if (TextUtils.equals("first", tabId)) {
            // 第一个选项卡
            f = fragment.summaryFragment;
        } else if (TextUtils.equals("second", tabId)) {
            // 第二个选项卡
            f = fragment.detailFragment;
        }

        // 替换选项卡实现切换
        transact.replace(android.R.id.tabcontent, f, "frag");

        // 提交事务
        transact.commit();
    }

}
