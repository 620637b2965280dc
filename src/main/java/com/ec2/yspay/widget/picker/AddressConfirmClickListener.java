/*
 * Confirms the address picker. It dismisses the popup, then reports the current province and city
 * names to each listener that is set: as plain strings to the first, and wrapped in new City
 * objects built from the names to the second.
 */
package com.ec2.yspay.widget.picker;

import android.view.View;

import com.ec2.yspay.common.City;

class AddressConfirmClickListener
  implements View.OnClickListener
{
  final AddressPickerPopup picker;

  AddressConfirmClickListener(AddressPickerPopup paramAddressPickerPopup)
  {
    this.picker = paramAddressPickerPopup;
  }

  @Override
  public void onClick(View v) {
    this.picker.popupWindow.dismiss();

    if (this.picker.listener != null)
      this.picker.listener.onAddressSelected(this.picker.selectedProvince, this.picker.selectedCity);
    if (this.picker.pickerListener != null)
      this.picker.pickerListener.onAddressPicked(new City(this.picker.selectedProvince), new City(this.picker.selectedCity));
  }
}
