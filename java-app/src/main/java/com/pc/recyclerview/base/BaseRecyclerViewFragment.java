/*
 * Base fragment for a paged list with pull-to-refresh and load-more. initView builds the frame
 * layout, adapter and layout manager, initData starts the first refresh, and a refresh or
 * load-more calls the subclass's requestListData. That request must finish by calling
 * onRequestSuccess or onRequestFailed, which clear the loading flag. mPage, mIsRefresh and
 * mIsLoading together describe the one request in flight, and the row list is shared with the
 * adapter.
 */
package com.pc.recyclerview.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.pc.chbase.utils.ToastUtils;
import com.pc.chui.ui.fragment.BaseVaryFragment;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrUIHandler;
import com.zalravio.loadmore.LoadMoreHandler;
import com.zalravio.loadmore.LoadMoreUIHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * recyclerView的基类
 */
public abstract class BaseRecyclerViewFragment extends BaseVaryFragment implements PtrHandler, LoadMoreHandler {

    /**
     * This list object is handed to the adapter in initView, so the clear in onRequestSuccess and
     * the adapter's addAll change one list, and isDataSourceEmpty sees the rows the adapter shows.
     */
    private List<BaseAdapterModel> mDataSource = new ArrayList<>();
    //自定义空数组view
    private View mEmptyView;
    //自定义空数组ResId
    private int mEmptyViewResId = -1;
    //当前页数
    protected int mPage = 1;
    //每页加载数量
    private int mPageSize = 10;
    //显示没有更多数据的最小数量
    private int mShowNoMoreSize = 10;
    //是否是多页的状态
    private boolean mIsMultiPageState = true;
    //标记是不是正在加载数据，相当于主动去取数据的时候
    private boolean mIsLoading = false;
    /**
     * Set by onRefreshBegin and onLoadMore, so the shared success and failure callbacks know
     * whether to replace rows or append them, and whether to step mPage back.
     */
    private boolean mIsRefresh;
    private RecyclerViewPtrFrameLayout mPtrFrameLayout;
    RecyclerView mRecyclerView;
    protected CommonRecyclerViewAdapter mAdapter;
    //列表item加入动画器
    private RecyclerView.ItemAnimator mItemInsertAnimator;

    /**
     * 初始化额外的属性，类似数据适配器,布局管理器等。。。。
     */
    @Override
    public void initView(View view) {
        mPtrFrameLayout = (RecyclerViewPtrFrameLayout) findViewById(com.zalraren.ktv.R.id.ptr_frame);
        mPtrFrameLayout.setHeaderViewPrt(initHeaderViewDefault());
        mPtrFrameLayout.setFooderView(initFooterViewDefault());
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        // getAdapter is called only here; the result is kept in mAdapter, and the setters below do
        // nothing until it is set.
        mAdapter = getAdapter();
        mAdapter.updateData(mDataSource);
        mAdapter.setOnDataSourceListener(mDataSourceListener);
        mPtrFrameLayout.setAdapter(mAdapter);
        mRecyclerView = mPtrFrameLayout.getRecyclerView();
        // initConfig runs before the layout manager and item animator are applied, so
        // setItemInsertAnimatorCustom takes effect only when called from initConfig or earlier.
        initConfig();
        mRecyclerView.setLayoutManager(getLayoutManager());
        if (null != mItemInsertAnimator) {
            mRecyclerView.setItemAnimator(mItemInsertAnimator);
        }
        // Read once here, so later changes to what the subclass returns are not seen.
        mEmptyView = initEmptyView();
        mEmptyViewResId = initEmptyViewResId();
    }

    /**
     * 子类实现数据配置
     */
    public abstract void initConfig();

    /**
     * 初始化View之后立即初始化数据
     */
    @Override
    public void initData(View view, Bundle savedInstanceState) {
        // refreshAll shows the loading view and then requests the first page.
        refreshAll();
    }

    @Override
    public View provideDataView() {
        return mPtrFrameLayout;
    }


    @Override
    public void initListener() {
        mPtrFrameLayout.setPtrHandler(this);
        mPtrFrameLayout.setLoadMoreHandler(this);
    }


    @Override
    public int provideLayoutResId() {
        return com.zalraren.ktv.R.layout.base_recycler_view_fragment;
    }

    /**
     * 初始化获取自定义的头部view
     * <p>
     * return PtrUIHandler
     */
    public abstract PtrUIHandler initHeaderViewDefault();

    /**
     * 初始化获取自定义的尾部view
     * <p>
     * return LoadMoreUIHandler
     */
    public abstract LoadMoreUIHandler initFooterViewDefault();

    /**
     * 获取数据适配器
     */
    public abstract CommonRecyclerViewAdapter getAdapter();

    /**
     * 获取布局管理器
     */
    public abstract RecyclerView.LayoutManager getLayoutManager();

    /**
     * 请求接口数据,在刷新或加载时使用
     */
    public abstract void requestListData();

    /**
     * 初始化自定义空控件
     */
    public abstract View initEmptyView();

    /**
     * 初始化自定义空控件的id
     */
    public abstract int initEmptyViewResId();

    /**
     * 自动刷新
     */
    public void refreshAll() {
        //显示加载视图
        showLoadingView();
        // No frame is passed; onRefreshBegin does not read its argument.
        onRefreshBegin(null);
    }

    /**
     * 滑动到列表顶端
     */
    public void scrollToTop() {
        if (null != mRecyclerView) {
            // The smooth scroll is followed 200 ms later by an instant jump to position 0, so the
            // list ends at the top even if the smooth scroll has not finished.
            mRecyclerView.smoothScrollToPosition(0);
            // getRecyclerView returns the same mRecyclerView, already checked non-null above.
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getRecyclerView().scrollToPosition(0);
                }
            }, 200);
        }
    }

    /**
     * 添加列表的ItemDecoration
     *
     * @param decor ItemDecoration
     */
    public void addItemDecoration(RecyclerView.ItemDecoration decor) {
        if (mRecyclerView != null && decor != null) {
            mRecyclerView.addItemDecoration(decor);
        }
    }

    /**
     * 设置是否是多页的状态
     */
    public void setIsMultiPageState(boolean isMultiPageState) {
        mIsMultiPageState = isMultiPageState;
    }

    /**
     * 设置列表item加入动画(无动画缓存可进行加载动画)
     */
    public void setItemInsertAnimatorCustom(RecyclerView.ItemAnimator animator) {
        mItemInsertAnimator = animator;
    }

    /**
     * 设置每页加载数量,默认是10条
     *
     * @param size
     * @return void
     */
    public void setPageSize(int size) {
        mPageSize = size;
    }

    /**
     * 设置要显示没有更多数据的最小数量,默认小于10不显示没有更多数据提示
     *
     * @param minSize
     * @return void
     */
    public void setShowNoMoreSize(int minSize) {
        mShowNoMoreSize = minSize;
    }

    /**
     * 刷新第一页
     */
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // While a request is in flight, a pull-to-refresh is ended at once instead of starting a
        // second request.
        if (!mIsLoading) {
            mPage = 1;
            mIsRefresh = true;
            mIsLoading = true;
            requestListData();
        } else {
            mPtrFrameLayout.refreshComplete();
        }
    }

    /**
     * 加载下一页
     */
    @Override
    public void onLoadMore() {
        // A load-more during a request is dropped, and mPage advances only when a request really
        // starts, for example from 2 to 3.
        if (!mIsLoading) {
            mPage++;
            mIsRefresh = false;
            mIsLoading = true;
            requestListData();
        }
    }

    /**
     * 请求失败的处理
     *
     * @param msg 提示信息
     */
    public void onRequestFailed(int code, String msg) {
        // If a refresh fails and data is already shown, the list is kept and only a toast appears.
        // If it fails with no data, the error view with a retry listener replaces the list.
        showDataView();
        if (mIsRefresh) {
            mPtrFrameLayout.refreshComplete();
            if (!isDataSourceEmpty()) {
                //提示刷新失败
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.show(msg);
                }
            } else {
                showErrorView(null, mRefreshListener);
            }
        } else {
            // A failed load-more steps mPage back by one, never below 1.
            if (mPage > 1) {
                mPage--;
            }
            mPtrFrameLayout.loadMoreError(code, null);
        }
        // Cleared last, so a new refresh or load-more can only start once this failure has been
        // handled.
        mIsLoading = false;
    }

    /**
     * 请求完成数据的
     */
    public void onRequestSuccess(List<BaseAdapterModel> list) {
        // On refresh the shared list is cleared before addAll, so the new first page replaces the
        // old rows instead of being appended to them.
        showDataView();
        if (mIsRefresh) {
            mDataSource.clear();
            mPtrFrameLayout.refreshComplete();
            mAdapter.notifyDataSetChanged();
        }
        // After a refresh clear, addAll starts at index 0, so the new page becomes the whole list.
        mAdapter.addAll(list);
        if (mIsRefresh) {
            if (isDataSourceEmpty()) {
                showEmptyViewCustom();
            }
        }
        // The "no more data" footer is shown only once the total row count has reached
        // mShowNoMoreSize. Load more is disabled either way.
        boolean noMore = isLastPage(list);
        // Example with both sizes at 10: page 1 returns 10 rows, so load more stays on. Page 2
        // returns 4, so it is turned off and the total of 14 shows the no-more footer. A first
        // page of 6 turns it off with no footer.
        if (mIsMultiPageState) {
            if (noMore) {
                mPtrFrameLayout.setLoadMoreEnable(false);
                if (mDataSource != null && mDataSource.size() >= mShowNoMoreSize) {
                    mPtrFrameLayout.loadMoreFinish();
                }
            } else {
                mPtrFrameLayout.setLoadMoreEnable(true);
            }
        } else {
            // Single-page mode hides load more whatever the list size.
            mPtrFrameLayout.setLoadMoreEnable(false);
            mPtrFrameLayout.setLoadMoreVisable(false);
        }
        mIsLoading = false;

    }

    /**
     * The null check holds even though the field starts as an empty list.
     */
    private boolean isDataSourceEmpty() {
        return mDataSource == null || mDataSource.isEmpty();
    }

    /**
     * Shared retry action for the error and empty views; it restarts from page 1 and shows the
     * loading view.
     */
    private View.OnClickListener mRefreshListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            refreshAll();
        }
    };

    /**
     * 展示自定义空view
     */
    private void showEmptyViewCustom() {
        // Priority: custom view, then a positive resource id, then the default empty view. The id
        // starts at -1, so an unset id falls through.
        if (null != mEmptyView) {
            showEmptyViewCustom(mEmptyView, mRefreshListener);
        } else {
            if (mEmptyViewResId > 0) {
                showEmptyViewCustom(mEmptyViewResId, mRefreshListener);
            } else {
                showEmptyView(null, mRefreshListener);
            }
        }
    }

    /**
     * 是不是请求的最后一页数据
     */
    private boolean isLastPage(List list) {
        // A full page, for example 10 of 10, is never treated as the last one; only a short or
        // empty page is. So when the total is an exact multiple, one more request returns empty.
        if (null == list || list.size() <= 0 || list.size() < mPageSize) {
            return true;
        }
        return false;
    }

    /**
     * Null until initView has run.
     */
    public RecyclerViewPtrFrameLayout getPtrFrameLayout() {
        return mPtrFrameLayout;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Before initView, mAdapter is null and the listener is dropped, not stored.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(onItemClickListener);
        }
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener onItemLongClickListener) {
        if (mAdapter != null) {
            mAdapter.setOnItemLongClickListener(onItemLongClickListener);
        }
    }

    public void setItemLoadAnimationCustom(Animation animation) {
        if (null != mAdapter) {
            mAdapter.setItemLoadAnimation(animation);
        }
    }

    public void setItemLoadAnimationCustom(int resIdAnimation) {
        if (null != mAdapter) {
            mAdapter.setItemLoadAnimation(resIdAnimation);
        }
    }

    /**
     * 数据源的监听
     */
    CommonRecyclerViewAdapter.OnDataSourceListener mDataSourceListener = new CommonRecyclerViewAdapter.OnDataSourceListener() {
        // The adapter calls this after removeItem, so removing the last row brings up the empty
        // view with the retry listener.
        @Override
        public void checkIsEmpty() {
            if (isDataSourceEmpty()) {
                showEmptyViewCustom();
            }
        }
    };

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        if (mPtrFrameLayout != null) {
            // A pull is allowed only when the list cannot scroll up any further, which means it is
            // at the top.
            return !mPtrFrameLayout.getRecyclerView().canScrollVertically(-1);
        }
        // Before initView, no pull-to-refresh can start.
        return false;
    }

}
