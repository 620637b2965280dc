package com.ec2.yspay.report;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ec2.yspay.data.entity.CollectInfo;
import com.ec2.yspay.model.PaymentMethod;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义报表汇总：各支付方式的金额与笔数
 */
public class SummaryListFragment extends Fragment {

	private List<String> lines = new ArrayList<String>();
	private ArrayAdapter<String> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, lines);
		listView.setAdapter(adapter);
		return listView;
	}

	public void setItems(List<CollectInfo> items) {
		lines.clear();
		for (CollectInfo item : items) {
			lines.add(PaymentMethod.getNameById(item.getCode()) + "  ￥" + item.getAmount() + "  " + item.getCount() + "笔");
		}
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
