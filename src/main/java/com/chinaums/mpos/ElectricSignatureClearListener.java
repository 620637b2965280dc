/*
 * Click handler that wipes the signature view in ElectricSignatureActivity and marks it as not
 * painted.
 */
package com.chinaums.mpos;

import android.view.View;

import com.chinaums.mpos.activity.acquire.ElectricSignatureActivity;

public class ElectricSignatureClearListener
  implements View.OnClickListener
{
  final ElectricSignatureActivity activity;

  public ElectricSignatureClearListener(ElectricSignatureActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    ElectricSignatureActivity.getSignatureView(this.activity).clear();
    // isPainted is reset by hand next to clear(), so code reading the flag treats the pad as
    // blank.
    ElectricSignatureActivity.getSignatureView(this.activity).isPainted = false;
  }
}
