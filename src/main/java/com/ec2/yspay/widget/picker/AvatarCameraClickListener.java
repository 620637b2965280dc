/*
 * Starts the camera capture with request code 2, so its result reaches the activity under that
 * code, then closes the avatar menu.
 */
package com.ec2.yspay.widget.picker;

import android.view.View;

class AvatarCameraClickListener
  implements View.OnClickListener
{
  final AvatarPopup avatarPopup;

  AvatarCameraClickListener(AvatarPopup paramAvatarPopup)
  {
    this.avatarPopup = paramAvatarPopup;
  }

  @Override
  public void onClick(View paramView)
  {
    this.avatarPopup.takePhoto(2);

    this.avatarPopup.popupWindow.dismiss();
  }
}
