/*
 * Focus listener for the phone field in ElectricSignatureMsgActivity. It shows the confirm button
 * when the field gains focus, then passes the event on to the wrapped listener.
 */
package com.chinaums.mpos;

import android.view.View;

import com.chinaums.mpos.activity.acquire.ElectricSignatureMsgActivity;

public class PhoneFocusChangeListener
  implements View.OnFocusChangeListener
{
  final ElectricSignatureMsgActivity activity;
  private final View.OnFocusChangeListener originalListener;

  public PhoneFocusChangeListener(ElectricSignatureMsgActivity activity, View.OnFocusChangeListener listener)
  {
    this.activity = activity;
    this.originalListener = listener;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus)
  {
    if (hasFocus)
      ElectricSignatureMsgActivity.getConfirmButton(this.activity).setVisibility(View.VISIBLE);
    // The wrapped listener may be null; it gets both gain and loss events, and losing focus leaves
    // the button's visibility unchanged.
    if (this.originalListener != null)
      this.originalListener.onFocusChange(view, hasFocus);
  }
}
