/*
 * Watches the phone input in ElectricSignatureMsgActivity. It enables the confirm button only at
 * exactly 11 characters and keeps the input from going past 11 non-space characters.
 */
package com.chinaums.mpos;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chinaums.mpos.activity.acquire.ElectricSignatureMsgActivity;

public class PhoneNumberTextWatcher
  implements TextWatcher
{
  final ElectricSignatureMsgActivity activity;
  private final EditText phoneInput;

  public PhoneNumberTextWatcher(ElectricSignatureMsgActivity activity, EditText editText)
  {
    this.activity = activity;
    this.phoneInput = editText;
  }

  @Override
  public void afterTextChanged(Editable editable)
  {
    // At 11 characters the formatted number must match one of three ViewUtil patterns; a mismatch
    // shows an invalid-number dialog and returns, leaving the button enabled.
    if (editable.length() == 11)
    {
      ElectricSignatureMsgActivity.getConfirmButton(this.activity).setEnabled(true);
      String phoneType = ViewUtil.formatPhone(this.phoneInput.getText().toString());
      if ((!ViewUtil.PHONE_PATTERN_A.equals(phoneType)) && (!ViewUtil.PHONE_PATTERN_B.equals(phoneType)) && (!ViewUtil.PHONE_PATTERN_C.equals(phoneType)))
      {
        DialogUtils.showMessageDialog(this.activity, "请输入有效的手机号码", null);
        return;
      }
    }
    else
    {
      ElectricSignatureMsgActivity.getConfirmButton(this.activity).setEnabled(false);
    }
    // Reached only when the length is not 11, or when the number is valid. With more than 11
    // non-space characters, the last character is dropped, the text is set back and the cursor
    // moves to the new end.
    if (editable.toString().replace(" ", "").length() > 11)
    {
      editable.delete(editable.length() - 1, editable.length());
      int length = editable.length();
      this.phoneInput.setText(editable);
      this.phoneInput.setSelection(length);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
  }
}
