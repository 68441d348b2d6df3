/*
 * Base for dialog fragments. onCreate can drop saved child fragments, sets a no-title style and
 * registers with EventBus when asked. onCreateView inflates getLayoutId, and onViewCreated applies
 * the outside-touch flag and the key hook before calling initViews. onStart then styles the
 * window. Subclasses change behaviour only by overriding the hook methods, whose defaults give a
 * centred, wrap-content, half-dimmed dialog that does not use EventBus.
 */
package com.dorrenor.base;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import com.dorrenor.event.EmptyEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Dialog fragment base: the subclass gives the layout and sets up its views; the window is
 * transparent, placed by getGravity, dimmed by getDimAmount, and keys go to setOnKeyListener.
 */
public abstract class BaseDialog extends DialogFragment {
    /**
     * Stored here because setCanceledOnTouchOutside can be called before the dialog exists;
     * onViewCreated applies it once the dialog does.
     */
    private boolean mCanceledOnTouchOutside = true;

    protected abstract int getLayoutId();

    protected abstract void initViews(View v);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The key is removed before super.onCreate, so the child fragment state saved under it is
        // not read back.
        if (clearFragmentsTag() && savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE with theme 0 keeps the default dialog theme and drops its title bar.
        setStyle(STYLE_NO_TITLE, 0);
        // The isRegistered check avoids the exception EventBus throws when the same subscriber
        // registers twice.
        if (isShouldEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            // Method reference to this class's setOnKeyListener, so subclasses handle keys by
            // overriding that method.
            getDialog().setOnKeyListener(this::setOnKeyListener);
        }
        initViews(view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog; in that case window
        // styling is skipped.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = getGravity();
            // Width always wraps content; only height, gravity and dim are overridable.
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = getInitHeight();
            lp.dimAmount = getDimAmount();
            window.setAttributes(lp);
            // Without FLAG_DIM_BEHIND, the dimAmount set above would have no effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister runs even if isShouldEventBus was false; EventBus only logs a warning for a
        // subscriber that never registered.
        EventBus.getDefault().unregister(this);
    }

    /** Keys pressed while the dialog shows; true consumes the key. */
    public boolean setOnKeyListener(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
        return false;
    }

    public float getDimAmount() {
        return 0.5f;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public int getInitHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public boolean isShouldEventBus() {
        return false;
    }

    /** True drops the saved child fragments when the dialog is recreated. */
    public boolean clearFragmentsTag() {
        return false;
    }

    public boolean isCanceledOnTouchOutside() {
        return mCanceledOnTouchOutside;
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
        // Applies at once when the dialog exists; otherwise onViewCreated applies the stored value
        // later.
        if (getDialog() != null) getDialog().setCanceledOnTouchOutside(cancel);
    }

    /** Gives EventBus a subscriber method when a subclass has none. */
    @Subscribe
    public void onEvent(EmptyEvent emptyEvent) {
    }
}
