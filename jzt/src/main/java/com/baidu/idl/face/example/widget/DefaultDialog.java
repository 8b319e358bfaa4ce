/*
 * Collects a title, a message, one button label and its listener in a builder. create() turns them
 * into an AlertDialog subclass. The dialog is not shown until the caller calls show, and the
 * caller keeps the instance.
 */
package com.baidu.idl.face.example.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The face screens' message dialog: a title, a message and one button.
 */
public class DefaultDialog extends AlertDialog {

    protected DefaultDialog(Context context) {
        super(context);
    }

    /**
     * Each setter stores its value and returns the builder, so calls can be chained. Any value
     * left unset is passed into the dialog as null.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String buttonText;
        private DialogInterface.OnClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.buttonText = text;
            this.listener = listener;
            return this;
        }

        public DefaultDialog create() {
            DefaultDialog dialog = new DefaultDialog(context);
            dialog.setTitle(title);
            dialog.setMessage(message);
            // The single button goes into the negative slot, so its listener receives
            // BUTTON_NEGATIVE as the which argument.
            dialog.setButton(BUTTON_NEGATIVE, buttonText, listener);
            return dialog;
        }
    }
}
