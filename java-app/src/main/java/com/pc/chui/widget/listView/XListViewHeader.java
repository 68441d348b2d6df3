/*
 * Pull-to-refresh header whose inner container starts at height 0 and is grown or shrunk through
 * setVisiableHeight as the user drags; gravity BOTTOM keeps the content pinned to the bottom edge
 * while it is revealed. setState moves between normal, ready and refreshing. During refresh it
 * swaps the arrow for a progress bar, and moving into or back out of ready plays one of two
 * prebuilt 180-degree arrow rotations. mState holds the previous state so that each transition can
 * pick its animation.
 */
package com.pc.chui.widget.listView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalraren.ktv.R;

public class XListViewHeader extends LinearLayout {
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_REFRESHING = 2;
    /**
     * Milliseconds for each arrow rotation.
     */
    private final int ROTATE_ANIM_DURATION = 180;
    private ImageView mArrowIcon;
    private LinearLayout mContainer;
    private ProgressBar mProgressBar;
    private Animation mRotateDownAnim;
    private Animation mRotateUpAnim;
    private int mState = STATE_NORMAL;
    private TextView mTipTextView;

    public XListViewHeader(Context context) {
        super(context);
        initView(context);
    }

    public XListViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // Zero height keeps the header hidden until a caller enlarges it.
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, 0);
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.sdk_xlistview_header, null);
        addView(mContainer, lp);
        setGravity(Gravity.BOTTOM);

        mArrowIcon = (ImageView) findViewById(R.id.ic_arrow);
        mTipTextView = (TextView) findViewById(R.id.tip_tv);
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        initAnimation();
    }

    public int getVisiableHeight() {
        return mContainer.getLayoutParams().height;
    }

    public void initAnimation() {
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so with 0.5 the arrow turns about its own
        // centre; fillAfter keeps the final angle once the animation ends.
        mRotateUpAnim = new RotateAnimation(0.0F, -180.0F, 1, 0.5F, 1,
                0.5F);
        mRotateUpAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateUpAnim.setFillAfter(true);
        mRotateDownAnim = new RotateAnimation(-180.0F, 0.0F, 1, 0.5F, 1,
                0.5F);
        mRotateDownAnim.setDuration(ROTATE_ANIM_DURATION);
        mRotateDownAnim.setFillAfter(true);
    }

    public void setState(int state) {
        // Repeated calls with the same state do nothing, so the arrow animation is not restarted
        // on every drag update.
        if (state == mState)
            return;

        if (state == STATE_REFRESHING) {
            mArrowIcon.clearAnimation();
            mArrowIcon.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mArrowIcon.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }
        switch (state) {
            case STATE_NORMAL:
                // Only a READY to NORMAL change rotates the arrow back down; leaving REFRESHING
                // only clears any leftover rotation.
                if (mState == STATE_READY) {
                    mArrowIcon.startAnimation(mRotateDownAnim);
                }
                if (mState == STATE_REFRESHING) {
                    mArrowIcon.clearAnimation();
                }
                mTipTextView.setText(R.string.sdk_xlistview_header_hint_normal);
                break;

            case STATE_READY:
                if (mState != STATE_READY) {
                    mArrowIcon.clearAnimation();
                    mArrowIcon.startAnimation(mRotateUpAnim);
                    mTipTextView
                            .setText(R.string.sdk_xlistview_header_hint_ready);
                }
                break;

            case STATE_REFRESHING:
                mTipTextView
                        .setText(R.string.sdk_xlistview_header_hint_loading);
                break;
        }

        // Stored last because the switch above compares the new state against the old value.
        mState = state;
    }

    public void setVisiableHeight(int height) {
        // Negative heights are clamped, so -15 becomes 0; this also keeps the special values -1
        // (MATCH_PARENT) and -2 (WRAP_CONTENT) from being set here.
        if (height < 0)
            height = 0;
        android.widget.LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) mContainer
                .getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }
}
