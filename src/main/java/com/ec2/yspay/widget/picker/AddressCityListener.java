/*
 * Records the city wheel's settled choice in the picker's selectedCity, which the confirm button
 * later reports; positions passed while the wheel is still scrolling are ignored.
 */
package com.ec2.yspay.widget.picker;

import com.ec2.yspay.widget.ScrollerNumberPicker;

class AddressCityListener
  implements ScrollerNumberPicker.PickerChangeListener
{
  final AddressPickerPopup picker;

  AddressCityListener(AddressPickerPopup paramAddressPickerPopup)
  {
    this.picker = paramAddressPickerPopup;
  }

  @Override
  public void onSelecting(int paramInt, String paramString)
  {
  }

  @Override
  public void onSelected(int paramInt, String paramString)
  {
    this.picker.selectedCity = paramString;
  }
}
