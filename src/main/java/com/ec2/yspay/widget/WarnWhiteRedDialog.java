/*
 * Builds a themed dialog with a title, a message label and up to two buttons from values stored on
 * a builder. create() inflates the white-red layout, applies the title, buttons and message, and
 * returns the dialog without showing it. Clicks reach the caller's listeners through wrapper
 * classes that pass the dialog and a button code.
 */
package com.ec2.yspay.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ec2.yspay.R;

/**
 * Creating custom alert dialog
 */
public class WarnWhiteRedDialog extends Dialog {
    public WarnWhiteRedDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class WarnWhiteRedDialogBuilder {
        private Context context;
        private String title;
        private String positiveText;
        private String negativeText;
        private String message;
        private View contentView;
        private TextView messageView;
        /**
         * Package-visible so the wrapper classes can read them when a click happens.
         */
        DialogInterface.OnClickListener positiveListener;
        DialogInterface.OnClickListener negativeListener;

        public WarnWhiteRedDialogBuilder(Context context) {
            this.context = context;
        }

        public WarnWhiteRedDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public WarnWhiteRedDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set the Dialog negative button
         */
        public WarnWhiteRedDialogBuilder setNegativeButton(String negativeText, DialogInterface.OnClickListener listener) {
            this.negativeText = negativeText;
            this.negativeListener = listener;
            return this;
        }

        /**
         * Set the Dialog positive button
         */
        public WarnWhiteRedDialogBuilder setPositiveButton(String positiveText, DialogInterface.OnClickListener listener) {
            this.positiveText = positiveText;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Create the custom dialog
         */
        public WarnWhiteRedDialog create() {
            // Each call builds a new dialog; cancelling is left at the Dialog defaults because
            // this method does not set it.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final WarnWhiteRedDialog dialog = new WarnWhiteRedDialog(context,
                    R.style.Dialog);
            View layout = inflater.inflate(R.layout.popup_warn_whitered_dialog_layout, null);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));

            // set the dialog title
            ((TextView) layout.findViewById(R.id.title)).setText(title);

            messageView = ((TextView) layout.findViewById(R.id.message));


            // set the positive button
            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.positiveButton))
                        .setText(positiveText);

                // Text without a listener leaves the button visible, and this code attaches no
                // click handler to it.
                if (positiveListener != null) {
                    ((Button) layout
                            .findViewById(R.id.positiveButton))
                            .setOnClickListener(new WarnWhiteRedPositiveListener(this,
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
                            .setOnClickListener(new WarnWhiteRedNegativeListener(this,
                                    dialog));
                }
            } else {
                // if no negative button just set the visibility to GONE
                layout.findViewById(R.id.negativeButton)
                        .setVisibility(View.GONE);
            }

            // set the content message
            if (message != null) {
                // Without a message the label keeps whatever the layout gives it and stays
                // visible.
                messageView.setText(message);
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
            dialog.setContentView(layout);

            return dialog;
        }
    }
}
