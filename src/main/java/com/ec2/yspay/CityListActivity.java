/*
 * Picker screen that lists provinces from a local city database. After a province is chosen, it
 * shows a single-choice dialog of that province's cities and returns both names to the caller as a
 * result. The database is opened in onCreate and closed in onDestroy. All cities are loaded up
 * front and filtered in memory per province. provinceName and allCities are package-private, so
 * helper classes in this package can set and read them.
 */
package com.ec2.yspay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.ec2.yspay.activity.BaseActivity;
import com.ec2.yspay.adapter.ProvinceAdapter;
import com.ec2.yspay.common.City;
import com.ec2.yspay.common.City2;
import com.ec2.yspay.common.CityDatabase;

import java.util.ArrayList;
import java.util.List;

public class CityListActivity extends BaseActivity {

	private ListView cityList;
	ArrayList<City> provinces;
	List<City2> allCities;
	private List<City2> filteredCities;
	private CityDatabase cityLoader;
	private String cityName;
	String provinceName;
	private CitySelectListener selectListener = new CitySelectListener(0);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_list);
		cityList = (ListView) findViewById(R.id.lv_citylist);
		cityLoader = new CityDatabase();
		// Opened here and closed in onDestroy; the province and city lists are read once while it
		// is open.
		cityLoader.open(context);
		
		cityList = (ListView) findViewById(R.id.lv_citylist);
		provinces = (ArrayList<City>) cityLoader.getProvinces();
		allCities = cityLoader.getAllCities();
		
		ProvinceAdapter adapter = new ProvinceAdapter(context, provinces);
		cityList.setAdapter(adapter);
		cityList.setOnItemClickListener(new CityItemClickListener(CityListActivity.this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		cityLoader.close();
	}
	
	/**
	 * A linear scan keeps the cities whose province id matches, in their original order; an
	 * unmatched id gives an empty list.
	 */
	private ArrayList<City2> filterByProvince(List<City2> cities, int provinceId) {
		ArrayList<City2> list = new ArrayList<City2>();
		for (int i = 0; i < cities.size(); i++) {
			if (cities.get(i).getProvinceId() == provinceId) {
				list.add(cities.get(i));
			}
		}
		return list;
	}
	
	public void showCityDialog(List<City2> cities, int provinceId) {
		// Kept in a field because the select listener later indexes it by the tapped position.
		filteredCities = filterByProvince(cities, provinceId);
		int count = filteredCities.size();
		String[] cityNames = new String[count];
		for (int i = 0; i < count; i++) {
			cityNames[i] = new String(filteredCities.get(i).getName());
		}
		
		AlertDialog.Builder adb = new AlertDialog.Builder(context).setTitle(provinceName)
				.setSingleChoiceItems(cityNames, selectListener.getSelectedIndex(), selectListener);
		adb.create().show();
	}
	
	class CitySelectListener implements DialogInterface.OnClickListener {

		private int selectedIndex;

		public CitySelectListener(int defaultIndex) {
			selectedIndex = defaultIndex;
		}

		public int getSelectedIndex() {
			return selectedIndex;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			this.selectedIndex = which;
			dialog.dismiss();
			// which is a position in cityNames, built from filteredCities in the same order, so it
			// picks the matching city.
			cityName = filteredCities.get(selectedIndex).getName();
			Intent intent = new Intent();
			intent.putExtra("province", provinceName);
			intent.putExtra("city", cityName);
			// Returns the names under the "province" and "city" extras with RESULT_OK, then
			// finishes the screen.
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

}
