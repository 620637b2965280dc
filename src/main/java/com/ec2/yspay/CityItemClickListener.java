/*
 * Handles a tap on a province row: it records the province name and opens the city dialog for that
 * province's id.
 */
package com.ec2.yspay;

import android.view.View;
import android.widget.AdapterView;

import com.ec2.yspay.common.City;

class CityItemClickListener implements AdapterView.OnItemClickListener {

    final CityListActivity activity;

    CityItemClickListener(CityListActivity act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row position is used directly as an index into provinces, so the adapter must show
        // that list in the same order.
        City city = activity.provinces.get(i);
        activity.provinceName = city.getName();

        int cityId = city.getId();
        activity.showCityDialog(activity.allCities, cityId);
    }
}
