/*
 * Shows a two-wheel province and city picker in a popup. The constructor opens a CityDatabase and
 * loads the province list once. showAddressPicker inflates the layout, fills the province wheel,
 * fills the city wheel for the chosen province, and attaches listener objects that share this
 * popup's package-visible fields. AddressProvinceListener and AddressCityListener keep
 * selectedProvince and selectedCity current as the wheels settle, and AddressConfirmClickListener
 * reports them through whichever callbacks were registered.
 */
package com.ec2.yspay.widget.picker;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ec2.yspay.R;
import com.ec2.yspay.common.City;
import com.ec2.yspay.common.City2;
import com.ec2.yspay.common.CityDatabase;
import com.ec2.yspay.widget.ScrollerNumberPicker;

import java.util.ArrayList;

public class AddressPickerPopup extends BasePopup
{
  private ScrollerNumberPicker provincePicker;
  ScrollerNumberPicker cityPicker;
  OnAddressSelectedListener listener;
  AddressPickerListener pickerListener;
  /**
   * Starts at -1, which matches no wheel position, so the first province selection always reloads
   * the city wheel.
   */
  int provinceIndex = -1;
  String selectedProvince;
  String selectedCity;
  private ArrayList<City> provinces;
  int selectedIndex = 0;
  private CityDatabase dataSource = new CityDatabase();

  public AddressPickerPopup(Activity paramActivity)
  {
    super(paramActivity);

    this.dataSource.open(paramActivity);

    // The province list is read once here and reused by every later showing.
    this.provinces = ((ArrayList)this.dataSource.getProvinces());
  }

  public void setOnAddressSelectedListener(OnAddressSelectedListener paramOnAddressSelectedListener)
  {
    this.listener = paramOnAddressSelectedListener;
  }

  public void setAddressPickerListener(AddressPickerListener paramAddressPickerListener)
  {
    this.pickerListener = paramAddressPickerListener;
  }

  public void showAddressPickerEmpty(View anchor)
  {
    showAddressPicker(anchor, "", "");
  }

  /**
   * The first name is the city and the second the province. Both must be non-null because isEmpty
   * is called on them. With no provinces loaded, the method returns without showing anything.
   */
  public void showAddressPicker(View paramView, String paramString1, String paramString2) {
    if (this.provinces.isEmpty()) {
      return;
    }
    View localView = LayoutInflater.from(this.activity).inflate(R.layout.wheel_view_two, null);
    TextView sureView = (TextView)localView.findViewById(R.id.tv_sure);
    TextView cancelView = (TextView)localView.findViewById(R.id.tv_cancel);

    this.provincePicker = ((ScrollerNumberPicker)localView.findViewById(R.id.province));
    this.cityPicker = ((ScrollerNumberPicker)localView.findViewById(R.id.city));

    // A lone city name or a lone province name is dropped together with the other.
    if ((paramString1.isEmpty()) || (paramString2.isEmpty())) {
      paramString1 = "";
      paramString2 = "";
    }

    if ((!paramString2.isEmpty()) &&
      ((paramString2.substring(paramString2.length() - 1, paramString2.length()).equals("")) || 
      (paramString2.substring(paramString2.length() - 1, paramString2.length()).equals("")) || 
      (paramString2.equals("")) || (paramString2.equals("")) || (paramString2.equals("")) || 
      (paramString2.equals(""))))
    {
      paramString1 = "";
      paramString2 = "";
    }

    // The preset names stand as the selection until a wheel listener overwrites them.
    this.selectedProvince = paramString2;

    this.selectedCity = paramString1;

    this.provincePicker.setData(provinceNames());
    // An unknown province name falls back to index 0, so i is always a valid index into provinces,
    // which is non-empty here.
    int i = findProvinceIndex(paramString2);
    this.provincePicker.setDefault(i);

    // The city wheel is filled from the chosen province's database id, and an unknown city name
    // falls back to position 0 of that list.
    ArrayList localArrayList = cityNamesOf(((City)this.provinces.get(i)).getId());
    int j = findCityIndex(paramString1, localArrayList);

    this.cityPicker.setData(localArrayList);
    this.cityPicker.setDefault(j);

    this.provincePicker.setOnSelectListener(new AddressProvinceListener(this));
    this.cityPicker.setOnSelectListener(new AddressCityListener(this));

    sureView.setOnClickListener(new AddressConfirmClickListener(this));
    cancelView.setOnClickListener(new AddressCancelClickListener(this));

    // BasePopup dims the activity and shows the view at the bottom of the screen.
    showPopup(localView, paramView);
  }

  /**
   * Names keep the order of provinces, so a wheel position is also an index into provinces.
   */
  private ArrayList<String> provinceNames() {
    ArrayList localArrayList = new ArrayList();
    for (int i = 0; i < this.provinces.size(); i++) {
      localArrayList.add(((City)this.provinces.get(i)).getName());
    }

    return localArrayList;
  }

  /**
   * Package-visible so AddressProvinceListener can reload the city wheel. It queries the data
   * source on every call and returns a new list of names in the order the source returns them.
   */
  ArrayList<String> cityNamesOf(int provinceId)
  {
    ArrayList cityNames = new ArrayList();

    ArrayList cities = this.dataSource.getCitiesByProvince(provinceId);

    int i = cities.size();

    for (int j = 0; j < i; j++) {
      cityNames.add(((City2)cities.get(j)).getName());
    }

    return cityNames;
  }

  /**
   * Linear search by exact, case-sensitive name. The first match wins, and no match gives 0 rather
   * than -1.
   */
  private int findProvinceIndex(String paramString)
  {
    for (int i = 0; i < this.provinces.size(); i++) {
      if (((City)this.provinces.get(i)).getName().equals(paramString)) {
        return i;
      }
    }
    return 0;
  }

  /**
   * Same exact-match search over city names; no match, or an empty list, gives 0.
   */
  private int findCityIndex(String paramString, ArrayList<String> paramArrayList)
  {
    for (int i = 0; i < paramArrayList.size(); i++) {
      if (((String)paramArrayList.get(i)).equals(paramString)) {
        return i;
      }
    }
    return 0;
  }

  /**
   * Receives the confirmed names wrapped as City objects built from those names.
   */
  public static abstract interface AddressPickerListener
  {
    public abstract void onAddressPicked(City province, City city);
  }

  /**
   * Receives the confirmed province name first and the city name second.
   */
  public static abstract interface OnAddressSelectedListener
  {
    public abstract void onAddressSelected(String paramString1, String paramString2);
  }
}
