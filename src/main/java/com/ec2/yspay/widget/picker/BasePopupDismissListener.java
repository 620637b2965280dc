/*
 * Undoes BasePopup's dimming whenever its popup closes, by any route, by setting the activity
 * window's alpha back to fully opaque.
 */
package com.ec2.yspay.widget.picker;

import android.view.WindowManager;
import android.widget.PopupWindow;

class BasePopupDismissListener
  implements PopupWindow.OnDismissListener
{
  final BasePopup popup;

  BasePopupDismissListener(BasePopup popup)
  {
    this.popup = popup;
  }

  @Override
  public void onDismiss()
  {
    WindowManager.LayoutParams localLayoutParams = this.popup.activity.getWindow().getAttributes();
    localLayoutParams.alpha = 1.0F;
    this.popup.activity.getWindow().setAttributes(localLayoutParams);
  }
}
