package com.zalraren.ktv.ui.view.keyboard;

import android.content.Context;

import com.zalraren.ktv.view.BorderScanRcRelativeLayout;

/** The nine-case keyboard's key: a SingleKeyBordView whose focus background can be chosen. */
public class SingleCaseKeyBordView extends SingleKeyBordView {

    public SingleCaseKeyBordView(Context context) {
        super(context);
    }

    /** Background shown while the key has focus. */
    public void setSelectedDrawable(int resId) {
        BorderScanRcRelativeLayout layout = getFocusLayoutView();
        if (layout != null) {
            layout.setMSelectDrawableGround(resId);
        }
    }

    @Override
    public boolean isKeyBoardViewVisible() {
        return super.isKeyBoardViewVisible();
    }

    @Override
    public BorderScanRcRelativeLayout getFocusLayoutView() {
        return super.getFocusLayoutView();
    }

    public interface OnViewCLickListener extends SingleKeyBordView.OnViewCLickListener {
    }
}
