/*
 * A BaseLinearLayout that inflates base_item_view1_dialog and leaves every init hook empty.
 */
package lptv.view.dialogview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.zalraren.ktv.R;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chui.ui.layout.BaseLinearLayout;

public class BaseItemDialogView extends BaseLinearLayout {
    CustomDialog mDialog;

    private View.OnKeyListener mOnkeyLister;
    public BaseItemDialogView(Context context) {
        super(context);
    }

    public BaseItemDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.base_item_view1_dialog;
    }

    @Override
    protected void initData(Context context) {


    }

    @Override
    protected void initView(Context context) {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Overridden with no change of its own: returning super's result keeps the default key and
     * focus handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {


        return super.dispatchKeyEvent(event);
    }
}
