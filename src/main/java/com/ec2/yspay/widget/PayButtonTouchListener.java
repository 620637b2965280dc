/*
 * Gives a PayLinearLayoutButton its pressed look and its click. A touch-down on the ll_parent view
 * swaps in the pressed background, black text and pressed icon, and records the Y position. The
 * lift restores the normal look and calls performPayClick when the finger moved little vertically.
 * The button's fields are written directly, so downY must be set before upY is compared with it.
 */
package com.ec2.yspay.widget;

import android.view.MotionEvent;
import android.view.View;

import com.ec2.yspay.R;

class PayButtonTouchListener implements View.OnTouchListener {
  final PayLinearLayoutButton button;

  PayButtonTouchListener(PayLinearLayoutButton paramPayLinearLayoutButton)
  {
    this.button = paramPayLinearLayoutButton;
  }

  @Override
  public boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    switch (paramView.getId())
    {
    case R.id.ll_parent:
      // Action 0 is ACTION_DOWN; its Y is kept so the lift can be measured against it.
      if (paramMotionEvent.getAction() == 0)
      {
        this.button.downY = paramMotionEvent.getY();
        this.button.parentLayout.setBackgroundResource(R.drawable.zffsbg_over);
        this.button.titleText.setTextColor(this.button.context.getResources().getColor(R.color.text_black));
        this.button.iconImage.setImageResource(this.button.pressedIconRes);
        break;
      }

      // Action 1 is ACTION_UP; other actions such as moves change nothing.
      if (paramMotionEvent.getAction() == 1)
      {
        this.button.parentLayout.setBackgroundResource(R.drawable.zffsbg_normal);
        this.button.titleText.setTextColor(this.button.context.getResources().getColor(R.color.text_gray));
        this.button.iconImage.setImageResource(this.button.normalIconRes);
        // Worked case: down at 100 and up at 120 differ by 20, under 30, so the click fires; up at
        // 140 differs by 40 and no click fires.
        this.button.upY = paramMotionEvent.getY();
        // only a tap, not a vertical drag, counts as a click
        if (Math.abs(this.button.downY - this.button.upY) < 30.0F)
          this.button.performPayClick();
      }
      break;
    default:
      break;
    }

    // Returning true consumes every event, for any view id, so the view's own click handling never
    // runs.
    return true;
  }
}
