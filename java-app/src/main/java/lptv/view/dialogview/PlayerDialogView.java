/*
 * Dialog content view for the player that inflates a fixed layout and sends the back and
 * down-arrow keys to one key listener set from outside. setOnKeyListener has to be called before
 * those keys arrive, because dispatchKeyEvent hands them straight to the stored listener.
 */
package lptv.view.dialogview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.zalraren.ktv.R;
import com.pc.chui.ui.layout.BaseLinearLayout;

public class PlayerDialogView extends BaseLinearLayout implements View.OnClickListener {
    private View.OnKeyListener mOnkeyLister;

    public PlayerDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerDialogView(Context context) {
        super(context);
    }

    @Override
    public void setOnKeyListener(OnKeyListener l) {
        // The listener is kept in a field as well as passed to super, so dispatchKeyEvent can call
        // it directly whichever child holds focus.
        this.mOnkeyLister = l;
        super.setOnKeyListener(l);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int code = event.getKeyCode();
        // Both the press and the release of these keys reach the listener; returning true keeps
        // child views and default handling from seeing them, and the listener's own result is
        // ignored.
        if (code == KeyEvent.KEYCODE_BACK || code == KeyEvent.KEYCODE_DPAD_DOWN) {
            mOnkeyLister.onKey(this, code, event);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_player;
    }

    @Override
    public void onClick(View v) {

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
}
