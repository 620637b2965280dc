/*
 * Opens the gallery picker with request code 1, so its result reaches the activity under that
 * code, and closes the avatar menu.
 */
package com.ec2.yspay.widget.picker;

import android.view.View;

class AvatarLocalClickListener
  implements View.OnClickListener
{
  final AvatarPopup avatarPopup;

  AvatarLocalClickListener(AvatarPopup popup)
  {
    this.avatarPopup = popup;
  }

  @Override
  public void onClick(View paramView)
  {
    this.avatarPopup.pickFromGallery(1);

    this.avatarPopup.popupWindow.dismiss();
  }
}
