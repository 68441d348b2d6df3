/*
 * Keeps its own centered progress dialog, apart from the top one, using SimpleProgressDialog's
 * package helpers.
 */
package com.pc.chui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

/** One shared progress dialog (CENTER of the screen). */
public class SimpleProgressDialogMiddle {
    private static Dialog dialog;

    public static void show(Context context) {
        dismiss();
        // This is null when the activity is finishing.
        dialog = SimpleProgressDialog.show(context, Gravity.CENTER);
    }

    public static void dismiss() {
        SimpleProgressDialog.dismiss(dialog);
        dialog = null;
    }
}
