/*
 * Demonstrates a pull-to-refresh frame whose refresh loads nothing: once the user triggers a
 * refresh, a delayed task ends it three seconds later. initView finds the PtrClassicFrameLayout
 * and initListener installs the handler on it, so initListener needs initView to have run first.
 */
package com.pc.parentcalendar.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalraren.ktv.R;
import com.pc.chui.ui.fragment.BaseFragment;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class PtrFreshFrame extends BaseFragment {

    PtrClassicFrameLayout ptrFrameLayout;

    @Override
    public void onCreateView(@NonNull View view) {

    }

    @Override
    public int provideLayoutResId() {
        return R.layout.ptr_fresh_frame;
    }

    @Override
    public void initView(@NonNull View view) {

        ptrFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.store_house_ptr_frame);
        // Key under which the classic header keeps the time of the last refresh.
        ptrFrameLayout.setLastUpdateTimeKey("aaaa");
    }

    @Override
    public void initListener() {
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // refreshComplete must be called or the frame stays in its refreshing state; here
                // it runs on the calling thread's looper after 3000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ptrFrameLayout.refreshComplete();
                    }
                }, 3000);
            }
        });
    }

    @Override
    public void initData(@NonNull View view, @Nullable Bundle savedInstanceState) {

    }
}
