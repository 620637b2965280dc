/*
 * Builds a warning dialog from an inflated layout. The Builder collects a message, a button label
 * and a listener, and create() fills in the views, hides the button when no label was given, and
 * returns the dialog without showing it. Settings must be made before create(), because later
 * changes to the Builder do not reach a dialog that is already built.
 */
package com.ec2.yspay.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ec2.yspay.R;

public class WarnDialog extends Dialog
{
  public WarnDialog(Context paramContext, int paramInt)
  {
    super(paramContext, paramInt);
  }

  public static class Builder
  {
    private Context context;
    private String positiveText;
    private String messageText;
    DialogInterface.OnClickListener positiveListener;

    public Builder(Context paramContext)
    {
      this.context = paramContext;
    }

    /**
     * Unlike setPositiveButton, this returns nothing, so it cannot be chained.
     */
    public void setMessage(String message) {
      this.messageText = message;
    }

    public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener)
    {
      this.positiveText = text;
      this.positiveListener = listener;
      return this;
    }
    public WarnDialog create()
    {
      LayoutInflater localLayoutInflater = (LayoutInflater)this.context.getSystemService("layout_inflater");

      WarnDialog localWarnDialog = new WarnDialog(this.context, R.style.Dialog);

      View localView = localLayoutInflater.inflate(R.layout.popup_warn_pay_loading_layout, null);
      // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
      localWarnDialog.addContentView(localView, new ViewGroup.LayoutParams(-1, -2));

      // With no message set, the layout's own text is left in place.
      if (this.messageText != null)
        ((TextView)localView.findViewById(R.id.message)).setText(this.messageText);

      if (this.positiveText != null)
      {
        ((TextView)localView.findViewById(R.id.positiveButton)).setText(this.positiveText);

        // A label without a listener shows the button but attaches no click handling.
        if (this.positiveListener != null)
          ((TextView)localView.findViewById(R.id.positiveButton)).setOnClickListener(new PromptPositiveListener(this, localWarnDialog));
      }
      else
      {
        localView.findViewById(R.id.positiveButton).setVisibility(View.GONE);
      }

      localWarnDialog.setContentView(localView);

      return localWarnDialog;
    }
  }
}
