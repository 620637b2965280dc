/*
 * Passes a click on to the MyTitle's right-click listener if it is non-null; with no listener the
 * click is dropped.
 */
package com.ec2.yspay.widget;

import android.view.View;

class TitleRightClickListener implements View.OnClickListener {
  final MyTitle title;

  TitleRightClickListener(MyTitle paramTitle)
  {
    this.title = paramTitle;
  }

  @Override
  public void onClick(View paramView)
  {
    if (this.title.rightClickListener != null)
      this.title.rightClickListener.onClick(paramView);
  }
}
