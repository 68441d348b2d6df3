/*
 * Main-screen banner built from a ViewFlow and a RadioGroup indicator, with its layout resource
 * supplied through getLayoutResId. initView looks up the three child views, and initListener needs
 * viewFlowContain, so initView has to run before it. setData installs a MovieAdapter over the list
 * and keeps the radio indicator in step with the wrapped page index. It then starts the flow deep
 * inside the adapter's virtual range. Clicks on the container are passed on to the banner view
 * currently selected, which opens that item through the adapter's listener.
 */
package com.movie;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.zalraren.ktv.R;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.pc.chui.widget.viewflow.ViewFlow;
import com.prineVex.model.SpecialItemInfo;

import java.util.ArrayList;

/**
 * 主界面 banner
 */
public class MovieVIewFLowView extends BaseLinearLayout implements View.OnClickListener{
    public View viewFlowContain;
    public ViewFlow viewFlow;
    /**
     * Keeps the list most recently passed to setData.
     */
    private ArrayList<SpecialItemInfo> mMovieData;
    private LinearLayout mLayoutContainer;
    private RadioGroup radioGroup;

    public MovieVIewFLowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MovieVIewFLowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MovieVIewFLowView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.movie_flow;
    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public void initListener() {
        // Uses the view looked up in initView, so it would fail with a null pointer if called
        // first.
        viewFlowContain.setOnClickListener(this);
    }

    @Override
    public void initView(Context context) {
        viewFlow = (ViewFlow) findViewById(R.id.adViewPager);
        radioGroup = (RadioGroup) findViewById(R.id.indicator);
        viewFlowContain = findViewById(R.id.adv_layout);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(viewFlowContain.isFocusable() && event.getAction()== 58) {
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Forwards the container click to the shown banner view, whose listener is the
        // MovieAdapter's onClick.
        viewFlow.getSelectedView().callOnClick();
    }

    /**
     * A null list throws at adList.size() below.
     */
    public void setData(final ArrayList<SpecialItemInfo> adList) {
        this.mMovieData = adList;
        viewFlow.setAdapter(new MovieAdapter(adList, getContext()));
        viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {
            @Override
            public void onSwitched(View view, int position) {
                try {
                    if (radioGroup != null) {
                        // Passes the wrapped index as the radio id to check; with an empty list
                        // the modulo throws and the catch below swallows it.
                        radioGroup.check(position % adList.size());
                    }
                } catch (Throwable e) {
                }

            }
        });

        // Sizes the side buffer to the item count.
        viewFlow.setmSideBuffer(adList.size());
        ViewFlow.setIndicatorIcon(radioGroup, adList.size(), getContext());
        // Starts far from position zero so the user can scroll back as well as forward; with 4
        // items it selects 4000, and 4000 % 4 = 0 shows the first item.
        viewFlow.setSelection(adList.size() * 1000);
    }

}
