/*
 * Places each child on a circle by changing its view transforms, not its layout bounds. layoutRing
 * takes each child's distance from the selected index as an angle, then sets translation, scale
 * and Z from that angle. select wraps the index, lays the ring out again, then tells the listener.
 * Auto-turning is one Runnable on the main-thread Handler that posts itself again; it is removed
 * before every new post and on detach.
 */
package com.dorrenor.loop;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dorrenor.loop.listener.OnItemSelectedListener;

/**
 * A carousel: the children stand on a ring of radius r (vertical unless horizontal), the selected
 * one in front; nextPage/previousPage turn the ring, and it turns by itself every autoRotationTime ms.
 */
public class LoopView extends FrameLayout {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private float mR = 200;
    private int mRotationX, mRotationZ, mSelectItem;
    private long mAutoRotationTime;
    private boolean mHorizontal = true;
    private boolean mAutoRotation;
    private OnItemSelectedListener mListener;
    /**
     * Each run turns one step and posts itself again, reading mAutoRotationTime afresh, so a new
     * delay applies from the next tick; only removeCallbacks ends the chain.
     */
    private final Runnable mTurn = new Runnable() {
        public void run() {
            nextPage();
            mHandler.postDelayed(this, mAutoRotationTime);
        }
    };

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only stores the delay. Call it before setHorizontal(…, true), because the timer starts only
     * when the delay is already above zero.
     */
    public LoopView setAutoRotationTime(long time) {
        mAutoRotationTime = time;
        return this;
    }

    public LoopView setR(float r) {
        mR = r;
        layoutRing();
        return this;
    }

    public LoopView setLoopRotationX(int x) {
        mRotationX = x;
        layoutRing();
        return this;
    }

    public LoopView setLoopRotationZ(int z) {
        mRotationZ = z;
        layoutRing();
        return this;
    }

    /** Lays the ring out horizontally or vertically; autoRotation starts the timer. */
    public LoopView setHorizontal(boolean horizontal, boolean autoRotation) {
        mHorizontal = horizontal;
        mAutoRotation = autoRotation;
        // Removing first keeps repeated calls from stacking a second timer chain.
        mHandler.removeCallbacks(mTurn);
        if (autoRotation && mAutoRotationTime > 0) mHandler.postDelayed(mTurn, mAutoRotationTime);
        layoutRing();
        return this;
    }

    public int getSelectItem() {
        return mSelectItem;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void nextPage() {
        select(mSelectItem + 1);
    }

    public void previousPage() {
        select(mSelectItem - 1);
    }

    private void select(int item) {
        int n = getChildCount();
        if (n == 0) return;
        // Wraps both ways: with 5 children, -1 gives (-1 % 5 + 5) % 5 = 4, and 5 gives 0.
        mSelectItem = (item % n + n) % n;
        layoutRing();
        if (mListener != null) mListener.selected(mSelectItem, getChildAt(mSelectItem));
    }

    private void layoutRing() {
        int n = getChildCount();
        for (int i = 0; i < n; i++) {
            // With 4 children, the selected one gets angle 0: no shift, scale 1, Z 1. One step
            // away gets π/2: a shift of r and scale 0.75. The opposite one gets π: no shift, scale
            // 0.5, Z -1, so it is drawn behind the rest.
            double a = 2 * Math.PI * (i - mSelectItem) / n;
            View c = getChildAt(i);
            float along = (float) (mR * Math.sin(a)), depth = (float) Math.cos(a);
            c.setTranslationX(mHorizontal ? along : 0);
            c.setTranslationY(mHorizontal ? 0 : along);
            c.setScaleX(0.75f + 0.25f * depth);
            c.setScaleY(0.75f + 0.25f * depth);
            c.setRotationX(mRotationX);
            c.setRotation(mRotationZ);
            c.setZ(depth);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Applies the ring transforms again after each layout pass, so children added since the
        // last turn get their place.
        layoutRing();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoRotation && mAutoRotationTime > 0) {
            mHandler.removeCallbacks(mTurn);
            mHandler.postDelayed(mTurn, mAutoRotationTime);
        }
    }
}
