/*
 * Closes the avatar menu popup without starting any picture request.
 */
package com.ec2.yspay.widget.picker;

import android.view.View;

class AvatarCancelClickListener
  implements View.OnClickListener
{
  final AvatarPopup avatarPopup;

  AvatarCancelClickListener(AvatarPopup paramAvatarPopup)
  {
    this.avatarPopup = paramAvatarPopup;
  }

  @Override
  public void onClick(View paramView)
  {
    this.avatarPopup.popupWindow.dismiss();
  }
}
