/*
 * Footer view for a list that shows either a load area, holding a tip text and a progress view, or
 * a separate no-more area, both taken from one inflated layout. setState and the loading/normal
 * pair switch the tip and progress view inside the load area, while setLoadComplete swaps the load
 * area out for the no-more area. hide and show collapse or restore the load area's height without
 * changing its visibility. The bottom-margin getter and setter act on whichever area is visible,
 * so a caller can stretch the footer from its bottom edge.
 */
package com.pc.chui.widget.listView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalraren.ktv.R;

public class XListViewFooter extends LinearLayout {
    public final static int STATE_NORMAL = 0;
    public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;
    /**
     * Text that setState shows for STATE_NORMAL and for any unknown state; it stays null until
     * setHintText is called.
     */
    String hintText;
    private Context mContext;
    private View mLoadContainer;
    private LinearLayout mNoMoreContainer;
    private View mProgressBar;
    private TextView mTipTextView;

    public XListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public XListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflated with a null parent, so the layout root's own params are not applied; explicit
        // match-width, wrap-height params are set on it below instead.
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(mContext)
                .inflate(R.layout.sdk_xlistview_footer, null);
        addView(moreView);

        android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL;

        moreView.setLayoutParams(lp);

        mLoadContainer = moreView.findViewById(R.id.layout_load);
        mProgressBar = moreView.findViewById(R.id.progressbar);
        mTipTextView = (TextView) moreView.findViewById(R.id.tip_tv);
        mNoMoreContainer = (LinearLayout) moreView.findViewById(R.id.layout_no_more);
    }

    public int getBottomMargin() {
        // Reads the margin from the load area while it is VISIBLE, otherwise from the no-more
        // area, the same branch choice setBottomMargin makes.
        if (mLoadContainer.getVisibility() == VISIBLE) {
            LayoutParams lp = (LayoutParams) mLoadContainer.getLayoutParams();
            return lp.bottomMargin;
        } else {
            LayoutParams lp = (LayoutParams) mNoMoreContainer.getLayoutParams();
            return lp.bottomMargin;
        }
    }

    public void hide() {
        mLoadContainer.setVisibility(View.VISIBLE);
        LayoutParams lp = (LayoutParams) mLoadContainer.getLayoutParams();
        // Height 0 collapses the load area while it stays VISIBLE, so the margin methods keep
        // targeting it; show undoes this by restoring WRAP_CONTENT.
        lp.height = 0;
        mLoadContainer.setLayoutParams(lp);
    }

    /**
     * Swaps the tip for the progress view without touching the tip text, unlike setState, which
     * also sets the text.
     */
    public void loading() {
        mTipTextView.setVisibility(GONE);
        mProgressBar.setVisibility(VISIBLE);
    }

    public void normal() {
        mTipTextView.setVisibility(VISIBLE);
        mProgressBar.setVisibility(GONE);
    }

    public void setBottomMargin(int height) {
        // Negative heights are ignored and the previous margin stays; 0 is accepted and clears the
        // margin.
        if (height < 0)
            return;

        if (mLoadContainer.getVisibility() == VISIBLE) {
            LayoutParams lp = (LayoutParams) mLoadContainer.getLayoutParams();
            lp.bottomMargin = height;
            mLoadContainer.setLayoutParams(lp);
        } else {
            LayoutParams lp = (LayoutParams) mNoMoreContainer.getLayoutParams();
            lp.bottomMargin = height;
            mNoMoreContainer.setLayoutParams(lp);
        }
    }

    public void setHintText(String content) {
        hintText = content;
        mTipTextView.setText(content);
    }

    public void setLoadComplete() {
        // After this the load area is no longer VISIBLE, so getBottomMargin and setBottomMargin
        // switch to the no-more area.
        mLoadContainer.setVisibility(View.GONE);
        mNoMoreContainer.setVisibility(View.VISIBLE);
    }

    public void setState(int state) {
        // The tip and progress view are hidden first, then each branch shows only what its state
        // needs: STATE_LOADING shows both and also hides the no-more area, while STATE_READY and
        // every other state show the tip alone.
        mTipTextView.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mTipTextView.setVisibility(View.GONE);
        if (state == STATE_READY) {
            mTipTextView.setVisibility(View.VISIBLE);
            mTipTextView.setText(R.string.sdk_xlistview_footer_hint_ready);
        } else if (state == STATE_LOADING) {
            mProgressBar.setVisibility(View.VISIBLE);
            mTipTextView.setVisibility(View.VISIBLE);
            mTipTextView.setText(R.string.sdk_xlistview_footer_hint_lazy_loading);
            mNoMoreContainer.setVisibility(View.GONE);
        } else {
            mTipTextView.setVisibility(View.VISIBLE);
            mTipTextView.setText(hintText);
        }
    }

    public void show() {
        mLoadContainer.setVisibility(View.VISIBLE);
        LayoutParams lp = (LayoutParams) mLoadContainer.getLayoutParams();
        lp.height = android.widget.LinearLayout.LayoutParams.WRAP_CONTENT;
        mLoadContainer.setLayoutParams(lp);
    }
}
