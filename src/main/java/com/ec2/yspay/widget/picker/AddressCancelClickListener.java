/*
 * Closes the address picker's popup on a cancel click without notifying either of its listeners.
 */
package com.ec2.yspay.widget.picker;

import android.view.View;

class AddressCancelClickListener
  implements View.OnClickListener
{
  final AddressPickerPopup picker;

  AddressCancelClickListener(AddressPickerPopup paramAddressPickerPopup)
  {
    this.picker = paramAddressPickerPopup;
  }

  @Override
  public void onClick(View v) {
    this.picker.popupWindow.dismiss();
  }
}
