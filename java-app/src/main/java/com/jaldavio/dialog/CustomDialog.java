/*
 * A Dialog subclass shared by the app's dialogs that clears and closes the static welcome dialog
 * reference held in MyUtil, and can pass key presses to an outside listener first. Builder holds a
 * context and a content view, and its four create methods differ only in the style the dialog is
 * built with.
 */
package com.jaldavio.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import com.zalraren.ktv.R;
import com.utils.MyUtil;

public class CustomDialog extends Dialog {

    private DialogInterface.OnKeyListener mKeyEventListener;

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * When this dialog is detached from its window, it clears the shared welcome-dialog reference,
     * whichever dialog that points to, and then dismisses itself.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MyUtil.welcomeVipDialog = null;
        dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(MyUtil.welcomeVipDialog != null && MyUtil.welcomeVipDialog.isShowing()){
            MyUtil.welcomeVipDialog.dismiss();
        }
        if(mKeyEventListener != null && mKeyEventListener.onKey(this, keyCode, event ))
            return true;

        return super.onKeyDown(keyCode, event);
    }

    public void setKeyDownListener(DialogInterface.OnKeyListener listener ) {
        mKeyEventListener = listener;
    }

    public static class Builder {
        private Context context;
        public View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Set the content view first; each create call uses whatever view the builder holds at
         * that moment.
         */
        public CustomDialog create() {
            // instantiate the dialog with the custom Theme
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            dialog.setContentView(contentView);

            return dialog;
        }

        public CustomDialog createDim() {
            // instantiate the dialog with the custom Theme
            final CustomDialog dialog = new CustomDialog(context, R.style.DimDialog);
            dialog.setContentView(contentView);

            return dialog;
        }

        public CustomDialog createFull() {
            final CustomDialog dialog = new CustomDialog(context, R.style.Transparent);
            dialog.setContentView(contentView);

            return dialog;
        }

        public CustomDialog createFullWithBG() {
            final CustomDialog dialog = new CustomDialog(context, R.style.TransparentBG);
            dialog.setContentView(contentView);

            return dialog;
        }

        public Builder setContentView(View v) {
            contentView = v;
            return this;
        }
    }
}
