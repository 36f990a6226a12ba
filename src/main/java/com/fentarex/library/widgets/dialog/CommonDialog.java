/*
 * Builder collects string resource ids and a confirm listener. Its show() then creates, fills and
 * shows the AlertDialog in one step and returns it.
 */
package com.fentarex.library.widgets.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Title, message, a confirm button and a cancel button; both buttons close the dialog, confirm
 * runs its listener first.
 */
public class CommonDialog extends AlertDialog {

    protected CommonDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        /**
         * A title or message of 0 means unset; the confirm label defaults to the platform's OK
         * string.
         */
        private int title, message, confirmText = android.R.string.ok;
        private View.OnClickListener confirmListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = message;
            return this;
        }

        public Builder setConfirmText(int confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setOnConfirmClickListener(View.OnClickListener listener) {
            this.confirmListener = listener;
            return this;
        }

        public CommonDialog show() {
            final CommonDialog dialog = new CommonDialog(context);
            // Skipped when unset, since 0 is not a resource id.
            if (title != 0) {
                dialog.setTitle(title);
            }
            if (message != 0) {
                dialog.setMessage(context.getString(message));
            }
            // AlertDialog closes itself after either button is clicked, so the listener needs no
            // dismiss call.
            dialog.setButton(BUTTON_POSITIVE, context.getString(confirmText), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (confirmListener != null) {
                        // The listener gets the positive Button view. The dialog is captured as
                        // final so this callback can read it after show.
                        confirmListener.onClick(dialog.getButton(BUTTON_POSITIVE));
                    }
                }
            });
            // A null listener still gives a cancel button; clicking it only closes the dialog.
            dialog.setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
            dialog.show();
            return dialog;
        }
    }
}
