/*
 * A ConfirmDialog whose message asks whether to leave, with the same single OK button and
 * listener.
 */
package com.torrilin.my7pr.ui.dialog;

import android.content.Context;

import com.torrilin.my7pr.R;

/**
 * Asks whether to leave a running session.
 */
public class ConuntDownDialog extends ConfirmDialog {

    public ConuntDownDialog(Context context) {
        super(context);
        setContentTx(context.getString(R.string.leave_ask));
    }
}
