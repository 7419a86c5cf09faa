/*
 * An AlertDialog with a message and one OK button, which calls the listener when one is set. The
 * message asks for confirmation unless setContentTx replaces it.
 */
package com.torrilin.my7pr.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.torrilin.my7pr.R;

/**
 * A message with an OK button. Shown without content it asks to confirm.
 */
public class ConfirmDialog extends AlertDialog {

    private IOnConfirmListener mListener;

    public ConfirmDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.confirm_ask));
        // The button closes the dialog after the listener has run.
        setButton(BUTTON_POSITIVE, context.getString(R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Without a listener, OK only closes the dialog.
                if (mListener != null) {
                    mListener.onConfirm();
                }
            }
        });
    }

    public void setContentTx(String content) {
        // Replaces the message, and with it the default question.
        setMessage(content);
    }

    public void setIOnConfirmListener(IOnConfirmListener listener) {
        mListener = listener;
    }

    public interface IOnConfirmListener {
        void onConfirm();
    }
}
