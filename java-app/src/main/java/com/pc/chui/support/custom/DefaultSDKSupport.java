/*
 * Implements ISDKSupport by routing errors and tips to ToastUtils.show and progress to the
 * SimpleProgressDialog statics; only the show-dialog methods use the context. It also adds a
 * second show/hide pair for SimpleProgressDialogMiddle that is not part of the interface.
 */
package com.pc.chui.support.custom;

import android.content.Context;

import com.pc.chbase.utils.ToastUtils;
import com.pc.chui.widget.dialog.SimpleProgressDialog;
import com.pc.chui.widget.dialog.SimpleProgressDialogMiddle;

public class DefaultSDKSupport implements ISDKSupport {

    @Override
    public void hideProgress(Context context) {
        SimpleProgressDialog.dismiss();
    }

    @Override
    public void showError(Context context, String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showProgress(Context context) {
        SimpleProgressDialog.show(context);
    }

    @Override
    public void showTip(Context context, String msg) {
        ToastUtils.show(msg);
    }

    /**
     * This method is not in ISDKSupport; SDKSupport can still call it because its field is typed
     * DefaultSDKSupport.
     */
    public void showProgressMiddle(Context context) {
        SimpleProgressDialogMiddle.show(context);
    }

    public void hideProgressMiddle(Context context) {
        SimpleProgressDialogMiddle.dismiss();
    }
}
