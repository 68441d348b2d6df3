/*
 * A paged RecyclerView panel: the subclass supplies the layout manager set in initData and handles
 * button clicks through clickNextBtn and clickUpBtn. After loading a page it calls updateBtnState,
 * which writes "page/total" and shows or hides the previous and next buttons. setTotalPage should
 * come first, since both the label and the last-page test read mTotalPage.
 */
package com.MelsaVio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.ktv.R;
import com.pc.chui.ui.layout.BaseLinearLayout;

public abstract class BaseNextRecyleView extends BaseLinearLayout implements
        View.OnClickListener {

    public RecyclerView mRecyclerView;
    public ImageView mBtnUp;
    public ImageView mBtnNext;
    public TextView mCurPageTv; // 当前页数
    public int mCurPage = 1;
    /**
     * Stays 10 until setTotalPage is called.
     */
    public int mTotalPage = 10;

    public BaseNextRecyleView(Context context) {
        super(context);
    }

    public BaseNextRecyleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(Context context) {
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mBtnUp = (ImageView) findViewById(R.id.btn_up);
        mBtnNext = (ImageView) findViewById(R.id.btn_next);
        mCurPageTv = (TextView) findViewById(R.id.cur_page);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.base_next_list_view;
    }

    abstract public RecyclerView.LayoutManager getLayoutManager();

    @Override
    public void initData(Context context) {
        mRecyclerView.setLayoutManager(getLayoutManager());
    }

    @Override
    public void initListener() {
        mBtnUp.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        if (v == mBtnNext) {
            clickNextBtn();
        } else if (v == mBtnUp) {
            clickUpBtn();
        }
    }

    public abstract void clickNextBtn();

    public abstract void clickUpBtn();

    public void setTotalPage(int totalPage) {
        mTotalPage = totalPage;
    }

    /**
     * With total 10, page 1 shows only next and page 10 shows only up. There is no single-page
     * case here, so a total of 1 on page 1 still shows next.
     */
    public void updateBtnState(int pageNow) {
        mCurPageTv.setText(pageNow + "/" + mTotalPage);
        mCurPage = pageNow;

        if (pageNow == 1) {
            mBtnUp.setVisibility(View.GONE);
            mBtnNext.setVisibility(View.VISIBLE);
        } else if (pageNow >= mTotalPage) {
            mBtnUp.setVisibility(View.VISIBLE);
            mBtnNext.setVisibility(View.GONE);
        } else {
            mBtnUp.setVisibility(View.VISIBLE);
            mBtnNext.setVisibility(View.VISIBLE);
        }
    }
}
