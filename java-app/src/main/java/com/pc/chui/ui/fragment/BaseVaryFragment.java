/*
 * Adds switchable status layouts (loading, empty, error and data) to BaseFragment. Every IVaryView
 * call is delegated to one VaryViewHelper wrapped around provideDataView. The helper is built in
 * initOtherView, so no show method may run before onActivityCreated reaches that step. The
 * overloads funnel into a few helper calls: resource ids become strings through getString, and
 * variants without a tip or listener pass null.
 */
package com.pc.chui.ui.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.pc.chui.support.varyHelp.IVaryView;
import com.pc.chui.support.varyHelp.VaryViewHelper;

/**
 * <p>
 * 提示布局 fragment
 *       --> VaryViewHelper 切换不同的提示布局
 * 处理 error layouts
 */
public abstract class BaseVaryFragment extends BaseFragment implements IVaryView {
	
	// 提示layout view
	protected VaryViewHelper mVaryViewHelper;
    
    /**
     * The layout the helper swaps with its status views. It is requested in initOtherView after
     * the base hook has run.
     */
    public abstract View provideDataView();
    

    @Override
    public void initOtherView(View viewParent) {
    	super.initOtherView(viewParent);
    	View dataLayout = provideDataView();
    	// A new helper is created on every initOtherView call, that is, each time the fragment's
    	// view is set up again.
    	mVaryViewHelper = new  VaryViewHelper(dataLayout);
    }
	
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// The null check covers a fragment destroyed before its view was ever set up.
    	if (mVaryViewHelper != null) {
    		mVaryViewHelper.onDestroy();
		}
    }

    /**
     * 是否拦截显示提示页面
     */
    @Override
    public void setInterceptIntercept(boolean isIntercept) {
    	mVaryViewHelper.setInterceptIntercept(isIntercept);
    }
    
    /**
     * 显示数据布局
     */
    @Override
    public void showDataView() {
        // BaseListViewFragment calls this after every response to drop the loading layout.
        mVaryViewHelper.showDataView();
    }
    
    
    /**
     * 展示空数据提示(中央提示的)
     */
    @Override
    public void showEmptyView() {
    	 showEmptyView(null,null);
    }
    
    /**
     * 展示空数据提示(自定方式提示)
     */
    @Override
    public void showEmptyViewCustom(View layoutView, OnClickListener clickListener) {
    	mVaryViewHelper.showEmptyViewCustom(layoutView, clickListener);
    }
    /**
     * 展示错误提示(中央提示的)
     */
    @Override
    public void showErrorView() {
    	showErrorView(null,null);
    }
    
    /**
     * 展示错误提示(自定方式提示)
     */
    @Override
    public void showErrorViewCustom(View layoutView,OnClickListener clickListener) {
    	mVaryViewHelper.showErrorViewCustom(layoutView, clickListener);
    }
       
    
    /**
     * 展示加载数据中(中央提示的)
     */
    @Override
    public void showLoadingView() {
    	// Overrides BaseFragment's version, so mLoadView is not used here and the helper's loading
    	// layout appears instead.
    	showLoadingView(null);
    }
    
    /**
     * 展示加载数据中(自定方式提示)
     */
    @Override
    public void showLoadingViewCustom(View layoutView) {
    	mVaryViewHelper.showLoadingViewCustom(layoutView);
    }
    

    
    
    /**
     * 展示空数据提示(中央提示的)
     */
    @Override
    public void showEmptyView(String tipStr) {
    	 showEmptyView(tipStr,null);
    }
    
    /**
     * 展示空数据提示(自定方式提示)
     */
    @Override
    public void showEmptyViewCustom(int layoutResId, OnClickListener clickListener) {
    	mVaryViewHelper.showEmptyViewCustom(layoutResId, clickListener);
    }
    
    /**
     * 展示错误提示(中央提示的)
     */
    @Override
    public void showErrorView(String tipStr) {
    	showErrorView(tipStr,null);
    }
    
    /**
     * 展示错误提示(自定方式提示)
     */
    @Override
    public void showErrorViewCustom(int layoutResId,OnClickListener clickListener) {
    	mVaryViewHelper.showErrorViewCustom(layoutResId, clickListener);
    }
    
    
    /**
     * 展示加载数据中(中央提示的)
     */
    @Override
    public void showLoadingView(String tipStr) {
    	mVaryViewHelper.showLoadingView(tipStr);
    }
    
    /**
     * 展示加载数据中(自定方式提示)
     */
    @Override
    public void showLoadingViewCustom(int layoutResId) {
    	mVaryViewHelper.showLoadingViewCustom(layoutResId);
    }
    
    
    
    /**
     * 展示空数据提示(中央提示的)
     */
    @Override
    public void showEmptyView(int textResId) {
    	 // textResId must name a string resource, because getString throws
    	 // Resources.NotFoundException otherwise.
    	 showEmptyView(getString(textResId),null);
    }
    
    /**
     * 展示错误提示(中央提示的)
     */
    @Override
    public void showErrorView(int textResId) {
    	showErrorView(getString(textResId),null);
    }

    
    @Override
    public void showEmptyView(int textResId,OnClickListener clickListener) {
    	showEmptyView(getString(textResId),clickListener);
    }
    
    
    
    /**
     * 展示错误提示(中央提示的)
     */
    @Override
    public void showErrorView(OnClickListener clickListener) {
    	showErrorView(null,clickListener);
    }
    
	
	@Override
	public void showEmptyView(String tipStr,
			OnClickListener clickListener) {
		// All empty-view overloads that take a tip or text resource end here.
		mVaryViewHelper.showEmptyView(tipStr, clickListener);
		
	}
	
	@Override
	public void showErrorView(int textResId, OnClickListener clickListener) {
		showErrorView(getString(textResId),clickListener);
	}
	
	@Override
	public void showErrorView(String tipStr, OnClickListener clickListener) {
		// All error-view overloads that take a tip or text resource end here. For example,
		// showErrorView(int) resolves the text and passes a null listener.
		mVaryViewHelper.showErrorView(tipStr, clickListener);
	}
}
