/*
 * Builds a themed dialog with a title, an editable text field and up to two buttons from values
 * stored on a builder. create() inflates the store dialog layout, applies the stored values and
 * returns the dialog without showing it. create() also keeps the text field so that getInputText
 * can read what was typed. Clicks reach the caller's listeners through wrapper classes that pass
 * the dialog and a button code.
 */
package com.ec2.yspay.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ec2.yspay.R;

/**
 * Creating custom alert dialog
 */
public class StoreDialog extends Dialog {
    public StoreDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class StoreDialogBuilder {
        private Context context;
        private String title;
        private String positiveText;
        private String negativeText;
        private String message;
        private Boolean editEnabled;  //true enabled false not
        private View contentView;
        /**
         * Set by create(); until then getInputText would fail with a NullPointerException.
         */
        private EditText editText;
        /**
         * Package-visible so the click wrapper classes can read them when a click happens.
         */
        DialogInterface.OnClickListener positiveListener;
        DialogInterface.OnClickListener negativeListener;
        /**
         * This class has no setter for it, so every dialog from create() can be dismissed by the
         * back key or by a touch outside.
         */
        private boolean cancelable = true;
        public StoreDialogBuilder(Context context) {
            this.context = context;
        }
        public StoreDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public StoreDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set the Dialog negative button
         */
        public StoreDialogBuilder setNegativeButton(String negativeText, DialogInterface.OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Set the Dialog positive button
         */
        public StoreDialogBuilder setPositiveButton(String positiveText, DialogInterface.OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }
        /**
         * Returns the live text of the field from the latest create() call.
         */
        public String getInputText()
        {
          return editText.getText().toString();
        }
        public StoreDialogBuilder setEditEnabled(Boolean enabled)
        {
            editEnabled = enabled;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public StoreDialog create() {
            // Each call inflates a new layout and makes a new dialog; the builder's editText then
            // points at that newest field.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final StoreDialog dialog = new StoreDialog(context,
                    R.style.Dialog);
            View layout = inflater.inflate(R.layout.popup_store_dialog_layout, null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // set the dialog title
            ((TextView) layout.findViewById(R.id.title)).setText(title);

            editText = ((EditText) layout.findViewById(R.id.message));
            // Only this exact title gets a fixed hint and input type 129; other titles, or none,
            // keep the layout's defaults.
            if(title!=null&&title.equals("主管密码")) {
                editText.setHint("请输入主管密码");
                editText.setInputType(129);
            }

            // A null value leaves the field's enabled state as the layout sets it.
            if(editEnabled!= null)
            {
                editText.setEnabled(editEnabled);
            }

            // set the positive button
            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.positiveButton))
                        .setText(positiveText);

                // With text but no listener, the button stays visible and gets no click handler
                // here.
                if (positiveListener != null) {
                    ((Button) layout
                            .findViewById(R.id.positiveButton))
                            .setOnClickListener(new StoreDialogPositiveListener(this,
                                    dialog));
                }
            } else {
                // if no confirm button just set the visibility to GONE
                layout.findViewById(R.id.positiveButton)
                        .setVisibility(View.GONE);
            }

            // set the negative button
            if (negativeText != null) {
                ((Button) layout.findViewById(R.id.negativeButton))
                        .setText(negativeText);

                if (negativeListener != null) {
                    ((Button) layout
                            .findViewById(R.id.negativeButton))
                            .setOnClickListener(new StoreDialogNegativeListener(this,
                                    dialog));
                }
            } else {
                // if no negative button just set the visibility to GONE
                layout.findViewById(R.id.negativeButton)
                        .setVisibility(View.GONE);
            }

            // set the content message
            if (message != null) {
                // The message becomes prefilled, editable text in the field.
                editText.setText(message);
            } else if (contentView != null) {
                // if no message set
                // add the contentView to the dialog body
                ((LinearLayout) layout.findViewById(R.id.content))
                        .removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.content))
                        .addView(contentView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.FILL_PARENT,
                                ViewGroup.LayoutParams.FILL_PARENT));
            }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setContentView(layout);

            return dialog;
        }
    }
}
