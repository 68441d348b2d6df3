package com.pc.chui.support.custom;

import android.content.Context;

/**
 * 定制各个SDK
 */
public interface ISDKSupport {

    /**
     * 定制提示错误
     *
     * @param context 上下文
     * @param msg     msg
     */
    void showError(Context context, String msg);

    /**
     * 显示提示
     *
     * @param context context
     * @param msg     msg
     */
    void showTip(Context context, String msg);

    /**
     * 显示对话
     *
     * @param context context
     */
    void showProgress(Context context);

    /**
     * 隐藏对话
     *
     * @param context context
     */
    void hideProgress(Context context);

}
