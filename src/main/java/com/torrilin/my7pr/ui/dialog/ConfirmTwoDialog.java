/*
 * Adds a Cancel button to ConfirmDialog. A listener of this class's interface receives onConfirm
 * through the parent and onNegative from Cancel.
 */
package com.torrilin.my7pr.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.torrilin.my7pr.R;

/**
 * A ConfirmDialog with a second button, Cancel.
 */
public class ConfirmTwoDialog extends ConfirmDialog {

    private IOnConfirmListener mListener;

    public ConfirmTwoDialog(Context context) {
        super(context);
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mListener != null) {
                    mListener.onNegative();
                }
            }
        });
    }

    /**
     * An overload, not an override: a plain ConfirmDialog listener goes to the parent's method
     * instead, which leaves Cancel without a callback.
     */
    public void setIOnConfirmListener(IOnConfirmListener listener) {
        super.setIOnConfirmListener(listener);
        mListener = listener;
    }

    public interface IOnConfirmListener extends ConfirmDialog.IOnConfirmListener {
        void onNegative();
    }
}
