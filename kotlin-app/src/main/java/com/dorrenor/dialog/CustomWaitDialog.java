/*
 * A no-title dialog whose only content is a default ProgressBar on a transparent background.
 * Touches outside do not close it, but cancelable is left at its default, so the back key still
 * can.
 */
package com.dorrenor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/** The spinner shown while a request runs. */
public class CustomWaitDialog extends Dialog {

    public CustomWaitDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
