/*
 * Footer for load-more lists. It inflates its own layout and switches a progress indicator and a
 * hint text between loading, finished and error states as the LoadMoreUIHandler callbacks arrive.
 * All three constructors call initView, so the child views exist before any callback.
 */
package com.zalravio.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalraren.ktv.R;

/**
 *
 * 底部加载更多View
 *
 */
public class PtrFooterView extends LinearLayout implements LoadMoreUIHandler {

    private RelativeLayout mLayoutAll;
    private View mProgressBar;
    private TextView mHintView;

    public PtrFooterView(Context context) {
        super(context);
        initView();
    }

    public PtrFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PtrFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 初始化Layout
     */
    private void initView() {

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflates with this view as the parent, so the layout's children become children of this
        // LinearLayout.
        inflater.inflate(R.layout.ptrfooter_layout, this);

        mLayoutAll = (RelativeLayout) findViewById(R.id.layout_all);
        mProgressBar = findViewById(R.id.xlistview_footer_progressbar);
        mHintView = (TextView) findViewById(R.id.xlistview_footer_hint_textview);


    }

    @Override
    public void onLoadVisable(boolean visiable) {
        if (visiable) {
            mLayoutAll.setVisibility(VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden footer takes no space in the list.
            mLayoutAll.setVisibility(GONE);
        }
    }

    @Override
    public void onLoading() {
        // The loading state is the only one that shows the progress indicator.
        mProgressBar.setVisibility(VISIBLE);
        mHintView.setVisibility(VISIBLE);
        mHintView.setText(R.string.cube_views_load_more_loading);
    }

    /**
     * No change here: the footer keeps whatever state the last callback left.
     */
    @Override
    public void onWaitToLoadMore() {

    }

    @Override
    public void onLoadFinish() {
        mProgressBar.setVisibility(GONE);
        mHintView.setVisibility(VISIBLE);
        // Finish means no more items, so the hint says so and the spinner is hidden.
        mHintView.setText(R.string.cube_views_load_more_loaded_no_more);
    }


    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        // errorCode and errorMessage are not displayed; the hint always shows the same error
        // string resource.
        mProgressBar.setVisibility(GONE);
        mHintView.setVisibility(VISIBLE);
        mHintView.setText(R.string.cube_views_load_more_error);
    }
}
