package com.zalravio.loadmore;

import android.view.View;

/**
 *
 * LoadMore容器，用于达到LoadMoreView中的程序入口
 * 容器需要实现LoadMoreContainer接口
 */
public interface LoadMoreContainer {
	
	/**
	 * 设置第一页是否显示加载中
	 */
	public void setShowLoadingForFirstPage(boolean showLoading);

	/**
	 * 初始化加载对应的View
	 * @param view
	 */
	public void setLoadMoreView(View view);

	/**
	 * 设置加载更多的UI处理程序
	 * @param handler
	 */
	public void setLoadMoreUIHandler(LoadMoreUIHandler handler);

	/**
	 * 设置加载更多的响应事件
	 * @param handler
	 */
	public void setLoadMoreHandler(LoadMoreHandler handler);

	/**
	 * 设置加载更多的，请求结束
	 * @param emptyResult
	 */
	public void loadMoreFinish(boolean emptyResult, boolean hasMore);

	/**
	 * 设置加载更多的错误
	 * @param errorCode
	 * @param errorMessage
	 */
	public void loadMoreError(int errorCode, String errorMessage);

	/**
	 * 设置是否自动加载更多
	 */
	public void setAutoLoadMore(boolean autoLoadMore);


}
