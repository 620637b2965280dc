/*
 * Click handler that passes each click to ElectricSignatureActivity's static submit method for the
 * activity it was built with.
 */
package com.chinaums.mpos;

import android.view.View;

import com.chinaums.mpos.activity.acquire.ElectricSignatureActivity;

public class ElectricSignatureSubmitListener
  implements View.OnClickListener
{
  final ElectricSignatureActivity activity;

  public ElectricSignatureSubmitListener(ElectricSignatureActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    ElectricSignatureActivity.submit(this.activity);
  }
}
