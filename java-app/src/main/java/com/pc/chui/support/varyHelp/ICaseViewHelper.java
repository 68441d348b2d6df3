package com.pc.chui.support.varyHelp;

import android.content.Context;
import android.view.View;

/**
 * return 一系列view
 */
public interface ICaseViewHelper {
    /**
     * 获取context
     *
     * @return context
     */
    Context getContext();

    /**
     * 必须实现 show area 里面的内容
     *
     * @return 数据区域
     */
    View getDataView();

    /**
     * 恢复数据
     */
    void restoreLayout();

    /**
     * 选择状态展示
     *
     * @param view 切换到哪个view 状态
     */
    void showCaseLayout(View view);

    /**
     * 获取当前view
     *
     * @param layoutResId 返回的view
     * @return 转换后的view
     */
    View inflate(int layoutResId);

    /**
     * 当前区域view
     *
     * @return 当前区域
     */
    View getCurrentView();

    /**
     * 情况设置
     *
     * @param layoutResId view id
     */
    void showCaseLayout(int layoutResId);

}
