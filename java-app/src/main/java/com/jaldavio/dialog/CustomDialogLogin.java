/*
 * A CustomDialog for the login page that adds no behaviour; both constructors pass straight
 * through to the parent.
 */
package com.jaldavio.dialog;

import android.content.Context;
import android.content.DialogInterface;

//登录页dialog
public class CustomDialogLogin extends CustomDialog {

    private DialogInterface.OnKeyListener mKeyEventListener;

    public CustomDialogLogin(Context context, int theme) {
        super(context,theme);
    }

    public CustomDialogLogin(Context context) {
        super(context);
    }

}
