/*
 * Keeps the address picker consistent when the province wheel settles. On a new position it
 * refills the city wheel and resets it to its first city, then records the province position and
 * name.
 */
package com.ec2.yspay.widget.picker;

import com.ec2.yspay.widget.ScrollerNumberPicker;

class AddressProvinceListener
  implements ScrollerNumberPicker.PickerChangeListener
{
  final AddressPickerPopup picker;

  AddressProvinceListener(AddressPickerPopup paramAddressPickerPopup)
  {
    this.picker = paramAddressPickerPopup;
  }
  @Override
  public void onSelecting(int paramInt, String paramString) {
  }

  @Override
  public void onSelected(int paramInt, String paramString) {
    // Null or empty names are ignored and leave the previous selection untouched.
    if ((paramString == null) || (paramString.equals("")))
      return;
    if (this.picker.provinceIndex != paramInt)
    {
      // The province id is taken as the wheel position plus one, so position 0 loads id 1. The
      // province must have at least one city for get(0) below to succeed.
      this.picker.cityPicker.setData(this.picker.cityNamesOf(paramInt + 1));
      this.picker.cityPicker.setDefault(0);

      this.picker.selectedCity = ((String)this.picker.cityNamesOf(paramInt + 1).get(0));
    }

    this.picker.provinceIndex = paramInt;

    this.picker.selectedProvince = paramString;
  }
}
