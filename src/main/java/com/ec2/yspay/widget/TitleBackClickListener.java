/*
 * Runs the back action of a MyTitle. It uses the title's own back listener if one is set, and
 * otherwise finishes the title's context, which must then be an Activity or the cast fails.
 */
package com.ec2.yspay.widget;

import android.app.Activity;
import android.view.View;

class TitleBackClickListener implements View.OnClickListener {
  final MyTitle title;

  TitleBackClickListener(MyTitle paramTitle)
  {
    this.title = paramTitle;
  }

  @Override
  public void onClick(View v)
  {
    if (this.title.backClickListener != null)
      this.title.backClickListener.onClick(v);
    else
      ((Activity)this.title.context).finish();
  }
}
