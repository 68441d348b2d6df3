/*
 * Alert dialog with a fixed leave-payment message. It has no buttons until setOnConfirmListener is
 * called, and BaseActivity calls it before show.
 */
package com.obrilor.sdk.internal.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.obrilor.sdk.R;

/** Asks whether to leave the payment; confirming runs the listener set. */
final class ConfirmDialog extends AlertDialog {

    ConfirmDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.fun_leave_pay_confirm));
    }

    void setOnConfirmListener(View.OnClickListener onConfirm) {
        // The listener is passed a null view, so it must not rely on its argument.
        setButton(BUTTON_POSITIVE, getContext().getString(android.R.string.ok), (d, w) -> onConfirm.onClick(null));
        setButton(BUTTON_NEGATIVE, getContext().getString(android.R.string.cancel), (d, w) -> dismiss());
    }
}
