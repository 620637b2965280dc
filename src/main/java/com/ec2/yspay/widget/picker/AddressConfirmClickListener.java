package com.ec2.yspay.widget.picker;

import android.view.View;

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
      this.picker.listener.onAddressSelected(this.picker.selectedCity, this.picker.selectedProvince);
  }
}
