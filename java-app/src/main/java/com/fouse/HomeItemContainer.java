/*
 * A focusable, clickable RelativeLayout that plays one animation when it gains focus and another
 * when it loses it. setAnim must run before focus changes for anything to animate, since both
 * animations start out null.
 */
package com.fouse;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

/**
 * Focusable tile container: grows with the set animation when it takes focus and shrinks back when
 * it loses it.
 */
public class HomeItemContainer extends RelativeLayout {
    private Animation mBigAnim, mSmallAnim;

    public HomeItemContainer(Context context) {
        this(context, null);
    }

    public HomeItemContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeItemContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Focusability lets D-pad navigation land on the tile. Without it the view cannot take
        // focus, so onFocusChanged would not fire for it.
        setFocusable(true);
        setClickable(true);
    }

    public void setAnim(int bigAnimId, int smallAnimId) {
        mBigAnim = AnimationUtils.loadAnimation(getContext(), bigAnimId);
        mSmallAnim = AnimationUtils.loadAnimation(getContext(), smallAnimId);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // The same two Animation objects are reused on every change, and startAnimation restarts
        // them from the beginning.
        Animation anim = gainFocus ? mBigAnim : mSmallAnim;
        if (anim != null) {
            startAnimation(anim);
        }
    }
}
