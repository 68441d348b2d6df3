package com.lordato.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Error overlay of NsVideoController; the status is the error code shown (0 when hidden). */
public class JsVideoErrorView extends FrameLayout {
    private int mCurStatus;

    public JsVideoErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurStatus() {
        return mCurStatus;
    }

    public void showError(int status) {
        mCurStatus = status;
        setVisibility(VISIBLE);
    }

    public void hideError() {
        mCurStatus = 0;
        setVisibility(GONE);
    }
}
