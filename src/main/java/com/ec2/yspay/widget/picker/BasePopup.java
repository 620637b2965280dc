/*
 * Shows a content view in a focusable, full-width popup at the bottom of the screen while dimming
 * the hosting activity. BasePopupDismissListener restores the activity when the popup closes.
 * Subclasses call showPopup once per showing, and it replaces popupWindow, which their click
 * listeners dismiss.
 */
package com.ec2.yspay.widget.picker;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.ec2.yspay.R;

public class BasePopup
{
  protected PopupWindow popupWindow;
  protected Activity activity;

  public BasePopup(Activity paramActivity)
  {
    this.activity = paramActivity;
  }

  protected void showPopup(View paramView1, View paramView2) {
    // -1 and -2 make the popup MATCH_PARENT wide and WRAP_CONTENT tall; true makes it focusable.
    this.popupWindow = new PopupWindow(paramView1, -1, -2, true);
    this.popupWindow.setFocusable(true);
    this.popupWindow.setOutsideTouchable(true);
    this.popupWindow.setAnimationStyle(R.style.PopupAnimation);
    ColorDrawable localColorDrawable = new ColorDrawable(-1342177280);

    this.popupWindow.setSoftInputMode(1);

    // This second call replaces the first mode and leaves 16, adjustResize.
    this.popupWindow.setSoftInputMode(16);

    this.popupWindow.setBackgroundDrawable(localColorDrawable);

    WindowManager.LayoutParams localLayoutParams = this.activity.getWindow().getAttributes();
    // Dims the whole activity window to 40% opacity; the dismiss listener sets it back to 1.
    localLayoutParams.alpha = 0.4F;
    this.activity.getWindow().setAttributes(localLayoutParams);
    this.popupWindow.setOnDismissListener(new BasePopupDismissListener(this));

    // Gravity 81 is BOTTOM combined with CENTER_HORIZONTAL; with showAtLocation the anchor view
    // only supplies the window to attach to.
    this.popupWindow.showAtLocation(paramView2, 81, 0, 0);
  }
}
