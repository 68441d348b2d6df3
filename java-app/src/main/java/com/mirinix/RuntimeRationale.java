/*
 * Shows a dialog that cannot be dismissed, naming the runtime permissions about to be requested,
 * one per line. The positive button continues the request through executor.execute(), and the
 * negative button stops it through executor.cancel().
 */
package com.mirinix;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.zalraren.ktv.R;
import com.zenberix.Rationale;
import com.zenberix.RequestExecutor;
import com.zenberix.runtime.Permission;

import java.util.List;

/**
 * <p>Default prompt box.</p>
 */
public final class RuntimeRationale implements Rationale<List<String>> {

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        // Permission.transformText turns the permission names into display text, which is joined
        // with newlines and placed into the message_permission_rationale string.
        String message = context.getString(R.string.message_permission_rationale, TextUtils.join("\n", Permission.transformText(context, permissions)));
        // Because the dialog is not cancellable, back or an outside touch cannot close it, so the
        // executor only hears back through one of its two buttons.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.resume, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.execute();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.cancel();
                    }
                })
                .show();
    }

}
