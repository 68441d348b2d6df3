/*
 * Wraps a ViewFlow banner and a RadioGroup indicator inside a layout. One setData overload takes
 * store items and uses ImagePagerAdapter, and the other takes plain image URLs and uses
 * ImagePagerAdapter1. Either one does nothing for an empty list. For more than one entry, the
 * adapter loops and the selection starts far from zero so the user can page left at once. Each
 * page switch checks the indicator using the position modulo the list size. A click on the
 * container performs a click on the selected page view.
 */
package com.store;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import com.zalraren.ktv.R;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.view.ViewFlowRotation.ImagePagerAdapter;
import com.alvilor.view.ViewFlowRotation.ImagePagerAdapter1;
import com.alvilor.view.ViewFlowRotation.ViewFlow;
import com.model.OkhttpInfo.StoreListInfo;
import com.pc.chui.ui.layout.BaseRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class StoreListView extends BaseRelativeLayout implements View.OnClickListener {

    public ViewFlow mViewFlow;
    public FrameLayout viewFlowContain;
    public RadioGroup indicator;


    public StoreListView(Context context) {
        super(context);
    }

    public StoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.store_list_view;
    }

    @Override
    public void initData(Context context) {
        // This repeats the lookups done in initView, so the three fields are assigned whichever of
        // the two runs.
        mViewFlow = (ViewFlow) findViewById(R.id.viewflow1);
        indicator = (RadioGroup) findViewById(R.id.indicator);
        viewFlowContain = (FrameLayout) findViewById(R.id.framelayout);
    }


    @Override
    public void initListener() {
        viewFlowContain.setOnClickListener(this);
    }

    @Override
    public void initView(Context context) {
        mViewFlow = (ViewFlow) findViewById(R.id.viewflow1);
        indicator = (RadioGroup) findViewById(R.id.indicator);
        viewFlowContain = (FrameLayout) findViewById(R.id.framelayout);
    }

    /**
     * An empty list returns without touching the flow, so the previous pages and timer state stay
     * as they were.
     */
    public void setData(ArrayList<StoreListInfo.StroeDataInfo> url) {
        if (url.size() > 0){
            mViewFlow.setmSideBuffer(url.size());
            initBanner(url);
        }

    }

    public void setData(List<String> url) {
        if (url.size() > 0){
            mViewFlow.setmSideBuffer(url.size());
            initBanner(url);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every branch here hands the key to the superclass, so this view adds no key handling of
        // its own.
        if (!viewFlowContain.isFocusable()) {
            return super.onKeyDown(keyCode, event);
        }
        if (event.getAction() == 58) {
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    public void initView(Context context, AttributeSet attrs) {
        // 初始化View
        mViewFlow = (ViewFlow) findViewById(R.id.viewflow1);
        indicator = (RadioGroup) findViewById(R.id.indicator);
        viewFlowContain = (FrameLayout) findViewById(R.id.framelayout);

    }

    private void initBanner(final ArrayList<StoreListInfo.StroeDataInfo> imageUrlList) {
        // Only the store-item banner starts the automatic flow timer, and only when there is more
        // than one item. With a single item, looping and the timer are both turned off.
        if (imageUrlList.size() > 1) {
            mViewFlow.setAdapter(new ImagePagerAdapter(getContext(), imageUrlList)
                    .setInfiniteLoop(true));
            mViewFlow.startAutoFlowTimer();
        }else {
            mViewFlow.setAdapter(new ImagePagerAdapter(getContext(), imageUrlList)
                    .setInfiniteLoop(false));
            mViewFlow.stopAutoFlowTimer();
        }

        mViewFlow.setmSideBuffer(imageUrlList.size());

        indicator = (RadioGroup) findViewById(R.id.indicator);
        // 切换时同步指示器
        mViewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
            @Override
            public void onSwitched(View paramView, int position) {
                try {
                    if (indicator != null) {
                        // The looped position is reduced to the item index before it is passed to
                        // the indicator. For example, with 5 items, position 5003 passes 3. Any
                        // exception is logged rather than thrown.
                        indicator.check(position % imageUrlList.size());
                    }
                } catch (Throwable e) {
                    KtvLg.e(e.toString());
                }
            }
        });
        mViewFlow.setIndicatorIcon1(indicator, imageUrlList.size(), getContext());
        mViewFlow.setTimeSpan(3000L);
        // The start position is a multiple of the list size, so it maps to the first item. For
        // example, with 4 items the start is 4000, and 4000 % 4 = 0, leaving about 4000 pages to
        // scroll to the left.
        mViewFlow.setSelection(imageUrlList.size() * 1000); // 设置初始位置
    }

    private void initBanner(final List<String> imageUrlList) {
        // Unlike the store-item overload, this one never starts the auto flow timer. The
        // single-item case still stops it.
        if (imageUrlList.size() > 1) {
            mViewFlow.setAdapter(new ImagePagerAdapter1(getContext(), imageUrlList)
                .setInfiniteLoop(true));
        }else {
            mViewFlow.setAdapter(new ImagePagerAdapter1(getContext(), imageUrlList)
                    .setInfiniteLoop(false));
            mViewFlow.stopAutoFlowTimer();
        }

        mViewFlow.setmSideBuffer(imageUrlList.size());

        indicator = (RadioGroup) findViewById(R.id.indicator);
        // 切换时同步指示器
        mViewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
            @Override
            public void onSwitched(View paramView, int position) {
                try {
                    if (indicator != null) {
                        indicator.check(position % imageUrlList.size());
                    }
                } catch (Throwable e) {
                    KtvLg.e(e);
                }
            }
        });
        mViewFlow.setIndicatorIcon1(indicator, imageUrlList.size(), getContext());
        mViewFlow.setTimeSpan(3000L);
        mViewFlow.setSelection(imageUrlList.size() * 1000); // 设置初始位置
    }

    @Override
    public void onClick(View v) {
        try {
            // Any exception, such as when no page is selected yet, is caught and ignored, so the
            // click simply has no effect.
            mViewFlow.getSelectedView().callOnClick();
        }catch (Exception e){

        }
    }

}
