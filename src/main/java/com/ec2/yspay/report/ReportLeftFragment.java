/*
 * Lists report groups, each a DateInfo holding order items, in an expandable list. The adapter is
 * given this fragment's groups list and a GroupHandler. Groups can arrive before the view exists:
 * they are kept and bound when onCreateView builds the adapter. Child taps go to
 * ChildClickListener, which reads groups and context from here.
 */
package com.ec2.yspay.report;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.ec2.yspay.R;
import com.ec2.yspay.adapter.ReportExpandableAdapter;
import com.ec2.yspay.model.DateInfo;

import java.util.ArrayList;
import java.util.List;

public class ReportLeftFragment extends Fragment {
	private View rootView;
	Context context;
	ExpandableListView listView;
	ReportExpandableAdapter adapter;
	List<DateInfo> groups = new ArrayList<DateInfo>();
	private LayoutInflater inflater;
	/**
	 * The adapter receives this handler, whose messages collapse and re-expand one group.
	 */
	private Handler handler = new GroupHandler(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;

		rootView = inflater.inflate(R.layout.fragment_report_tableft, null);
		context = this.getActivity();
		listView = (ExpandableListView) rootView.findViewById(R.id.elv_list);
		adapter = new ReportExpandableAdapter(context, groups, handler);
		listView.setGroupIndicator(null);
		listView.setAdapter(adapter);

		listView.setOnChildClickListener(new ChildClickListener(this));
		return rootView;
	}

	public void setGroups(List<DateInfo> groups) {
		if (listView == null) { // 视图未创建：先保存，创建时显示
			this.groups = groups;
			return;
		}
		// Collapses each index of the incoming list before swapping it in, then opens only group 0
		// and scrolls to the top.
		for (int i = 0; i < groups.size(); i++) {
			listView.collapseGroup(i);
		}
		this.groups = groups;
		adapter.notifyDataSetChanged();
		adapter.setGroups(this.groups);
		listView.collapseGroup(0);
		listView.expandGroup(0);
		listView.smoothScrollToPosition(0);
	}

}
