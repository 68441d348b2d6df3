package com.zalravio.loadmore;

/**
 *
 * LoadMore回调方法
 *
 */
public interface LoadMoreHandler {

    /**
     * 加载更多
     */
    public void onLoadMore();
}
