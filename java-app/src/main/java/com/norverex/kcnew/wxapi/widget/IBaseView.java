package com.norverex.kcnew.wxapi.widget;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Dialog contract. IBaseDialog calls the setup hooks from its constructor with null arguments and
 * routes clicks through onWidgetClick.
 */
public interface IBaseView extends View.OnClickListener {

    /**
     * 布局layout
     *
     * @return layout id
     */
    int getLayoutResId();

    /**
     * 初始化View
     *
     * @param savedInstanceState 保存的状态
     * @param view               当前Root View
     */
    void initView(Bundle savedInstanceState, View view);

    /**
     * 设置监听事件
     */
    void setListener();

    /**
     * widget click 已设置防连点快速点击
     *
     * @param view
     */
    void onWidgetClick(View view);

    /**
     * 初始化数据
     *
     * @param bundle 数据，可为空
     */
    void initData(@Nullable Bundle bundle);

    /**
     * 业务处理
     */
    void doBusiness();


}
