/*
 * Paged list fragment. initOtherView binds the XListView, the empty view and the paging mode,
 * initListener installs the adapter, and initData starts the first refresh. onRefresh resets to
 * page 1 and onLoadMore advances mPage. Both set mIsLoading and call requestListData, and the
 * subclass must answer through onRequestSuccess or onRequestFailed, which clear the flag. Success
 * replaces or appends mDataSource and decides from the result size whether more pages may be
 * pulled. Failure rolls back a load-more page or shows an error layout.
 */
package com.pc.chui.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.pc.chbase.utils.ToastUtils;
import com.pc.chui.widget.listView.XListView;

import java.util.ArrayList;

/**
 * <p>
 * 第一次加载是刷新
 * 刷新的几个标识
 * 	1. 下拉刷新
 * 	2. 加载数据页面为空点击重新刷新
 * <p>
 * mDataSource 数组列表
 * mListView
 * mAdapter
 */
public abstract class BaseListViewFragment<T> 
	extends BaseVaryFragment 
		implements XListView.IXListViewListener {

	// 列表 view
	protected XListView mListView;
	// 列表页面 适配器
	protected BaseAdapter mAdapter;
	// 当前列表页面
	protected int mPage = 1;
	// 每页加载的个数大小,对外提供。子类可以通过这个 改变加载个数和展示的个数
	public int mPageSize = 10;
	// 加载列表是否为多页加载,默认为 true
	// false 的话一次只能取 mPageSize 个数据,而且加载完毕隐藏 加载更多
	boolean mIsMultiPageState = true;
	// 当前标识当前是否正在加载数据中..
	boolean mIsRefresh,mIsLoading = false;
	// 只加载数组 列表数据
	protected ArrayList<T> mDataSource = new ArrayList<T>();
	// 子类可以替换空页面
	private View mEmptyView;

    protected Context mContext;
    
	public abstract int provideListView();

	// 子类列表 适配器
	public abstract BaseAdapter initAdapter();
    // 子类空 页面 view,如果没有定制 使用 VaryViewHelper
	public abstract View initEmptyView();
    // 返回true 标识列表是可以多页加载的。 fasle 当前列表不管多少数据，只能加载一次之后不可再次加载..
	public abstract boolean initMultiPageState();
	//子类加载数据
	public abstract void requestListData();
    
    /**
     * Shared by the error and empty layouts, so tapping either one reruns the whole first-page
     * load.
     */
    private View.OnClickListener mRefreshListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            refreshAll();
        }
    };
	
    private void initListViewListener() {
        // 去除焦点
		mListView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        mListView.setXListViewListener(this);
		mAdapter = initAdapter();
        // initAdapter must not return null, or setup fails here.
        if(mAdapter == null){
            throw new NullPointerException("adpter must not be null.");
        }
		mListView.setAdapter(mAdapter);

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                initListViewOnItemClick(parent, view, position, id);
            }
        });
	}

    private boolean isDataSourceEmpty() {
		return mDataSource == null || mDataSource.size() == 0;
	}

    // 是否为最后页面判断
    private boolean isLastPage(ArrayList<T> result) {
		// A page shorter than mPageSize marks the end. With mPageSize 10, 7 items is the last page
		// and 10 items is not, and a null or empty result always counts as last.
		if (result == null || result.size() <= 0 || result.size() < mPageSize){
			return true;
		}
		return false;
	}
	
	/**
	 * 停止列表加载
	 */
	private void stopLoadView() {
		// mIsRefresh records which kind of request is pending, so only the matching header or
		// footer animation is stopped. showDataView then removes any loading layout.
		if(mIsRefresh){
			mListView.stopRefresh();
		} else {
			mListView.stopLoadMore();
		}
		showDataView();
	}
	
	public void initData(View fragmentView, Bundle savedInstanceState) {
    	refreshAll();
	}

	@Override
	public void initListener() {
		initListViewListener();
	}

    /**
     * 具体业务，子类重载
     */
    public void initListViewOnItemClick(AdapterView<?> parent, View view, int position, long id){
	    
    }
	
	
	@Override
    public void initOtherView(View viewParent) {
	    mContext = getActivity();
		// These run before super, so they are set when BaseVaryFragment builds its helper and
		// before initListener uses mListView.
		mListView = (XListView)viewParent.findViewById(provideListView());
		mEmptyView = initEmptyView();
        mIsMultiPageState = initMultiPageState();
        
		super.initOtherView(viewParent);
	}

	@Override
	public void onLoadMore() {
		if(!mIsLoading){
			mPage++;
			mIsRefresh = false;
			mIsLoading = true;
			
            requestListData();
		}
	}

	@Override
	public void onRefresh() {
		// Ignored while a request is in flight, as in onLoadMore. refreshAll still shows the
		// loading layout even when this refresh is skipped.
		if(!mIsLoading){
			mPage = 1;
			mIsRefresh = true;
			mIsLoading = true;

			requestListData();
		}
	}

	/**
	 * 请求失败处理
	 */
	public void onRequestFailed(String errmsg) {
		stopLoadView();
		if (mIsRefresh) {
			// A failed refresh shows the error layout only when the list is empty. Otherwise the
			// existing rows stay and any errmsg is toasted.
			if (isDataSourceEmpty()) {
				showErrorView(null, mRefreshListener);
			} else if (!TextUtils.isEmpty(errmsg)) {
				ToastUtils.show(errmsg);
			}
		} else {
			// Undoes the advance made by onLoadMore. If the request for page 3 fails, mPage
			// returns to 2, so the next pull asks for page 3 again.
			if(mPage>1){
				mPage = mPage-1;
			}
			if (!TextUtils.isEmpty(errmsg)) {
				ToastUtils.show(errmsg);
			}
		}
		mIsLoading = false;
	}

    /**
     * 请求成功处理：更新数据，必要时显示空页面或标记加载完毕
     */
	public void onRequestSuccess(ArrayList<T> result) {
		if (mIsRefresh) {
			mDataSource.clear();
		}
		if (null != result && result.size() > 0) {
			mDataSource.addAll(result);
		}
		mAdapter.notifyDataSetChanged();
		
		stopLoadView();
		
		boolean isLastPage = isLastPage(result);
		// Single-page lists never allow pulling more. Multi-page lists allow it until a short page
		// arrives.
		if (!mIsMultiPageState || isLastPage) {
			mListView.setPullLoadEnable(false);
		} else {
			mListView.setPullLoadEnable(true);
		}

		if (mIsRefresh) {
			if (isDataSourceEmpty()) {
				// 显示 empty view
				showEmptyViewCustom();
			}
		} else {
			//如果 是 更新 下一页操作result 为 null ，那么就当没有 更多了 setLoadComplete
			if(mIsMultiPageState && isLastPage){
				// Load complete is marked only when the list holds at least one full page. For
				// example, with mPageSize 10, a first page of 10 followed by a page of 4 gives 14
				// rows, so it is marked.
				if (mDataSource!=null&&mDataSource.size() >= mPageSize) {
					mListView.setLoadComplete();
				}
			}
		}

		mIsLoading = false;
	}

	
	/**
	 * 刷新所有数据
	 */
	public void refreshAll() {
		showLoadingView();
		onRefresh();
	}
	
	// 设置当前列表加载数据的大小
	public void setPageSize(int pageSize) {
		mPageSize = pageSize;
	}
	
	/**
	 * 显示 空数组页面 view
	 */
	public void showEmptyViewCustom() {
		if(mEmptyView != null){
			showEmptyViewCustom(mEmptyView,mRefreshListener);
		} else {
			showEmptyView(null, mRefreshListener);
		}
	}
}
