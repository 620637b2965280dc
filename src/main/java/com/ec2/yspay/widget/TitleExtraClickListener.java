/*
 * Forwards a click to the MyTitle's extra-click listener when one is set; with none set the click
 * does nothing.
 */
package com.ec2.yspay.widget;

import android.view.View;

class TitleExtraClickListener implements View.OnClickListener {
  final MyTitle title;

  TitleExtraClickListener(MyTitle paramTitle)
  {
    this.title = paramTitle;
  }

  @Override
  public void onClick(View v)
  {
    if (this.title.extraClickListener != null)
      this.title.extraClickListener.onClick(v);
  }
}
