/*
 * Shows a dialog holding only a ProgressBar; setCancelable(false) stops the back key and outside
 * taps from dismissing it.
 */
package com.obrilor.sdk.internal.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

public final class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
