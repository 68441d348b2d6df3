package com.pc.chui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ProgressBar;

/** One shared progress dialog (TOP of the screen). */
public class SimpleProgressDialog {
    private static Dialog dialog;

    public static void show(Context context) {
        dismiss();
        dialog = show(context, Gravity.TOP);
    }

    /** Shows a new progress dialog at the gravity; null when the activity is finishing. */
    static Dialog show(Context context, int gravity) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) return null;
        Dialog d = new Dialog(context);
        d.setContentView(new ProgressBar(context));
        d.setCancelable(true);
        if (d.getWindow() != null) d.getWindow().setGravity(gravity);
        d.show();
        return d;
    }

    public static void dismiss() {
        dismiss(dialog);
        dialog = null;
    }

    static void dismiss(Dialog d) {
        if (d != null && d.isShowing()) {
            try {
                d.dismiss();
            } catch (IllegalArgumentException ignored) {
            }
        }
    }
}
