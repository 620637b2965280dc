/*
 * Click handler that closes the given ElectricSignatureActivity by calling finish(), without
 * submitting anything.
 */
package com.chinaums.mpos;

import android.view.View;

import com.chinaums.mpos.activity.acquire.ElectricSignatureActivity;

public class ElectricSignatureCloseListener
  implements View.OnClickListener
{
  final ElectricSignatureActivity activity;

  public ElectricSignatureCloseListener(ElectricSignatureActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.finish();
  }
}
