package com.zalravio.loadmore;

/**
 * 
 * 更新加载更多Ui的回调方法
 *
 */
public interface LoadMoreUIHandler {

    /**
     * 设置是否显示
     *
     * @param visiable 是否可见
     */
    void onLoadVisable(boolean visiable);

    /**
     * 设置加载中
     */
    void onLoading();

    /**
     * 等待加载更多
     */
    void onWaitToLoadMore();

    /**
     * 加载完成
     */
    void onLoadFinish();


    /**
     * 加载错误
     *
     * @param errorCode
     * @param errorMessage
     */
    void onLoadError(int errorCode, String errorMessage);
}
