/*
 * Wraps an inflated layout in a Dialog that is created on the first show and reused afterwards.
 * Each show reapplies outside-touch, dim, animation and bottom, full-width placement before
 * showing. Dismissal is relayed through the listener stored on this object, which can therefore be
 * changed after the dialog exists.
 */
package com.dorrenor.bottom;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/** A full-width panel shown as a dialog at the bottom of the screen. */
public class BottomView {
    private final Context mContext;
    private final int mTheme;
    private final View mView;
    private int mAnimation;
    private boolean mCanceledOutside = true;
    private float mDimAmount = 0.5f;
    private Dialog mDialog;
    private OnDialogDismissListener mDismissListener;

    public BottomView(Context context, int theme, int layout) {
        mContext = context;
        mTheme = theme;
        // Inflated with a null parent, so the root's layout params are dropped and the width comes
        // from the window settings instead.
        mView = LayoutInflater.from(context).inflate(layout, null);
    }

    public View getView() {
        return mView;
    }

    public void setAnimation(int animationStyle) {
        mAnimation = animationStyle;
    }

    public void setOnDialogDismissListener(OnDialogDismissListener listener) {
        mDismissListener = listener;
    }

    /** Shows the panel; canceledOutside lets a touch outside close it, dimAmount dims behind it. */
    public void showBottomView(boolean canceledOutside, float dimAmount) {
        mCanceledOutside = canceledOutside;
        mDimAmount = dimAmount;
        showBottomView();
    }

    public void showBottomView() {
        // Built only once; later calls reuse the dialog and its content view.
        if (mDialog == null) {
            mDialog = new Dialog(mContext, mTheme);
            mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mDialog.setContentView(mView);
            // mDismissListener is read when the dialog closes, so a listener set after the first
            // show still gets the call.
            mDialog.setOnDismissListener(d -> {
                if (mDismissListener != null) mDismissListener.onDialogDismiss();
            });
        }
        mDialog.setCanceledOnTouchOutside(mCanceledOutside);
        Window window = mDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.dimAmount = mDimAmount;
            // 0 means no animation was set, and the theme's own animation stays.
            if (mAnimation != 0) window.setWindowAnimations(mAnimation);
            window.setAttributes(lp);
        }
        // A call while the dialog is already showing just reapplies the settings above.
        mDialog.show();
    }

    public void dismissBottomView() {
        // Does nothing before the first show or when the dialog is already hidden.
        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
    }

    public interface OnDialogDismissListener {
        void onDialogDismiss();
    }
}
