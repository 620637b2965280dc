/*
 * Builds a themed dialog with a title, an editable text field and up to two buttons from values
 * gathered on a builder. The setters only store values. create() inflates the layout, wires in
 * those values and returns the dialog, and it keeps the text field so that getInputText and later
 * setInputText calls can reach it. Button clicks go through small listener classes that read the
 * builder's listeners when the click happens and pass them the dialog and a button code.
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

public class InputDialog extends Dialog {
    public InputDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class InputDialogBuilder {
        private Context context;
        private String title;
        private String positiveText;
        private String negativeText;
        private String message;
        private Boolean editEnabled;  //true enabled false not
        private View contentView;
        /**
         * Null until create() runs; each create() call replaces it with the field of the newest
         * layout.
         */
        private EditText editText;
        private String inputText;
        /**
         * Package-visible so the button wrapper classes can read them when a click happens rather
         * than at create() time.
         */
        DialogInterface.OnClickListener positiveListener;
        DialogInterface.OnClickListener negativeListener;
        private boolean cancelable = true;

        public InputDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * Before create() the text is only stored, and create() writes it into the field as its
         * last text step; after create() it also goes straight into the current field.
         */
        public InputDialogBuilder setInputText(String inputText) {
            this.inputText = inputText;
            if (editText != null) {
                editText.setText(inputText);
            }
            return this;
        }

        public InputDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public InputDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set the Dialog negative button
         */
        public InputDialogBuilder setNegativeButton(String negativeText, DialogInterface.OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Set the Dialog positive button
         */
        public InputDialogBuilder setPositiveButton(String positiveText, DialogInterface.OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Reads the live field, so it returns what the user typed; called before create() it
         * throws a NullPointerException because editText is still null.
         */
        public String getInputText() {
            return editText.getText().toString();
        }

        public InputDialogBuilder setEditEnabled(Boolean enabled) {
            editEnabled = enabled;
            return this;
        }


        /**
         * Returns void, unlike the other setters, so it ends a call chain.
         */
        public void setCancelable(boolean cancel) {
            cancelable = cancel;
        }

        /**
         * Each call inflates a fresh layout and builds a new dialog from the builder's current
         * values; it does not show the dialog.
         */
        public InputDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final InputDialog dialog = new InputDialog(context,
                    R.style.Dialog);
            View layout = inflater.inflate(R.layout.popup_dialog_layout, null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // set the dialog title
            ((TextView) layout.findViewById(R.id.title)).setText(title);

            editText = ((EditText) layout.findViewById(R.id.message));
            // Only this exact title gives the field a fixed hint and input type 129; any other
            // title, or a null one, keeps the layout's own settings.
            if (title != null && title.equals("主管密码")) {
                editText.setHint("请输入主管密码");
                editText.setInputType(129);
            }

            // Null leaves the field's enabled state as the layout defines it; only an explicit
            // true or false overrides it.
            if (editEnabled != null) {
                editText.setEnabled(editEnabled);
            }

            // set the positive button
            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.positiveButton))
                        .setText(positiveText);

                // A button with text but no listener stays visible, and this code attaches no
                // click handler to it.
                if (positiveListener != null) {
                    ((Button) layout
                            .findViewById(R.id.positiveButton))
                            .setOnClickListener(new InputDialogPositiveListener(this, dialog));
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
                            .setOnClickListener(new InputDialogNegativeListener(this, dialog));
                }
            } else {
                // if no negative button just set the visibility to GONE
                layout.findViewById(R.id.negativeButton)
                        .setVisibility(View.GONE);
            }

            // set the content message
            if (message != null) {
                // The message goes into the editable field rather than a separate label, so it
                // shows as prefilled text.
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
            // Runs after the message step, so when both are set the input text replaces the
            // message in the field.
            if (inputText != null) {
                editText.setText(inputText);
            }
            // One flag controls both dismissal by the back key and dismissal by a touch outside
            // the dialog.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
