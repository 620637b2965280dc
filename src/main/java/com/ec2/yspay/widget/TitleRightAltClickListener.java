/*
 * Forwards a click to the MyTitle's right-click listener when one is set, and otherwise ignores
 * it, acting the same as TitleRightClickListener.
 */
package com.ec2.yspay.widget;

import android.view.View;

class TitleRightAltClickListener implements View.OnClickListener {
  final MyTitle title;

  TitleRightAltClickListener(MyTitle paramTitle)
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
