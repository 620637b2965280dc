/*
 * Test screen that lists labelled test actions in an expandable list, with one group per header,
 * and runs an action when its row is tapped. onCreate builds the group list before it creates the
 * adapter, because every adapter method reads the groups field. A child click looks up the
 * ActionGroup and the ActionChild by position and calls the action's run method. Each action shown
 * here either starts a TestRunner request or opens the card-payment test screen. The list is built
 * once in loadGroups, so positions can serve as ids.
 */
package com.ec2.yspay.test;

import android.app.ExpandableListActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 该类用于测试接口
 */
public class TestActivity extends ExpandableListActivity {

	private List<ActionGroup> groups;
	private ExpandableListAdapter adapter;
	/**
	 * Set to this activity in onCreate; the action classes read it as the context for TestRunner
	 * and for intents.
	 */
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
		// Must come before the adapter is created and set, because the adapter takes every count
		// and label from groups.
		loadGroups();
		adapter = new TestListAdapter();
		setListAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Runs the action first and then passes the click to the default handling; the positions
		// come from the same groups list the adapter reports.
		groups.get(groupPosition).children.get(childPosition).action.run();
		return super.onChildClick(parent, v, groupPosition, childPosition, id);
	}

	private class ActionGroup {
		String name;
		List<ActionChild> children;

		ActionGroup(String name) {
			this.name = name;
			this.children = new ArrayList<ActionChild>();
		}
	}

	private class ActionChild {
		String label;
		TestAction action;

		ActionChild(String label, TestAction action) {
			this.label = label;
			this.action = action;
		}
	}

	/**
	 * Single-method hook that each test row runs when it is clicked.
	 */
	interface TestAction {
		void run();
	}

	/**
	 * 加载测试函数组
	 */
	private void loadGroups() {
		// Groups show in the order they are added, and the children under a header show in the
		// order they are added to that group.
		groups = new ArrayList<TestActivity.ActionGroup>();
		ActionGroup group1 = new ActionGroup("测试，张三");
		groups.add(group1);
		group1.children.add(new ActionChild("测试接口",
				new ApiTestAction(this)));
		group1.children.add(new ActionChild("预下单请求", new PreOrderAction(this)));
		group1.children.add(new ActionChild("意见反馈", new FeedbackAction(this)));

		ActionGroup group2 = new ActionGroup("测试，李四");
		groups.add(group2);
		// These two children share a label; the first uses the interface-test handler and the
		// second the pay-test handler.
		group2.children.add(new ActionChild("测试接口11", new ApiRetestAction(this)));
		group2.children.add(new ActionChild("测试接口11", new PayTestAction(this)));

		ActionGroup group3 = new ActionGroup("测试，银行卡");
		groups.add(group3);
		group3.children.add(new ActionChild("一键收款", new UnionPayLaunchAction(
				this)));
	}

	public class TestListAdapter extends BaseExpandableListAdapter {
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return groups.get(groupPosition).children.get(childPosition);
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// A child id is only its position, so it is unique within a group but not across
			// groups.
			return childPosition;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return groups.get(groupPosition).children.size();
		}

		/**
		 * Builds a new row 64 pixels high, vertically centred, left-aligned and indented 48
		 * pixels; FILL_PARENT is deprecated, hence the suppression.
		 */
		@SuppressWarnings("deprecation")
		public TextView createRow() {
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, 64);
			TextView view = new TextView(TestActivity.this);
			view.setLayoutParams(params);
			view.setGravity(Gravity.CENTER_VERTICAL
					| Gravity.LEFT);
			view.setPadding(48, 0, 0, 0);
			return view;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			// A new row is built on every call and convertView is not reused.
			TextView view = createRow();
			// Child rows get a ">" prefix to set them apart from group headers.
			view.setText(
					">" + ((ActionChild) getChild(groupPosition, childPosition)).label);
			return view;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return groups.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return groups.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			TextView view = createRow();
			view.setText(((ActionGroup) getGroup(groupPosition)).name);
			return view;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are positions, and they hold only while groups keeps the contents loadGroups
			// gave it.
			return true;
		}
	}
}
