/*
 * Base fragment that fixes the setup order for subclasses. onCreateView inflates
 * provideLayoutResId, or falls back to provideContentView, and hands the root to
 * onCreateView(View). onActivityCreated then runs initView, initOtherView, initListener, title-bar
 * binding, initBroadcast and initData, in that order. Both lifecycle entry points are final, so
 * subclasses hook in only through these callbacks. A local receiver built from
 * provideBroadcastActions forwards each intent to onReceiveBroadcast and is unregistered in
 * onDestroy.
 */
package com.pc.chui.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalraren.ktv.R;
import com.pc.chbase.broadcasts.LocalBroadcasts;
import com.pc.chui.ui.activity.BaseActivity;
import com.pc.chui.ui.titlebar.ISDKTitleBar;
import com.pc.chui.ui.titlebar.SDKTitleBar;

/**
 * Implements ISDKTitleBar so it can register itself as the bar's listener. The left, right and
 * title click callbacks do nothing by default.
 */
public abstract class BaseFragment extends Fragment implements ISDKTitleBar {

	protected SDKTitleBar mSDKTitleBar;
	protected View mRootView;
	
	protected FragmentActivity fragmentActivity;
	/**
	 * Created by initBroadcast. A repeated call replaces this receiver rather than adding a second
	 * one.
	 */
	private BroadcastReceiver mPrReceiver;
    
	private boolean mIsRootViewCreated = false;

	public Context mContext;

    // 加载视图，非空时由 showLoadingView / hideLoadingView 控制显示和隐藏
    public View mLoadView = null;
    
    /**
     * 在 rootView 中查找 view
     */
    @SuppressWarnings("unchecked")
    public <R extends View> R findViewById(int viewId) {
        // Searches mRootView, so calling this before onCreateView sets it throws
        // NullPointerException. The cast is unchecked, so a wrong target type fails with
        // ClassCastException at the caller's assignment.
        return (R) mRootView.findViewById(viewId);
    }
    
    /**
     * 获取颜色
     */
    public int getColor(int clorid) {
        return getResources().getColor(clorid);
    }
    
    /**
     * 获取 rootView
     */
    public View getRootView() {
    	return mRootView;
    }
    
    public SDKTitleBar getSDKTitleBar(){
    	return mSDKTitleBar;
    }
    
    /**
     * 需要统计的页面名字
     */
    public String getStatisticsPageName() {
    	return "";
    }
    
    public boolean hasSDKTitleBar(){
    	if (mSDKTitleBar != null) {
			return true;
		}
    	return false;
    }
    
    public void hideLoadingView(){
    	 if(null != mLoadView){
         	mLoadView.setVisibility(View.GONE);
         }
    }
    
    @SuppressWarnings("unused")
	public void initBroadcast(){
    	// Any earlier receiver is unregistered first, so calling this again never leaves two
    	// receivers delivering the same actions.
    	if (mPrReceiver != null) {
    		unregisterLocalReceiver(mPrReceiver);
    		mPrReceiver = null;
    	}
    	String[] mActions = provideBroadcastActions();
    	// A null or empty action list means no receiver is registered.
    	if(mActions !=null && mActions.length!=0){
        	mPrReceiver = new BroadcastReceiver() {
    			@Override
    			public void onReceive(Context context, Intent intent) {
    				onReceiveBroadcast(intent.getAction(),intent);
    			}
    		};
    		registerLocalBroadcastReceiver(mPrReceiver,mActions); 
    	}
    }
    
    
    public void initOtherView(View viewParent){
    	
    }
    

	/**
	 * 初始化View
	 */
	public abstract void initView(View view);

	/**
	 * 设置监听
	 */
	public abstract void initListener();
    
    /**
     * 初始化数据
     */
    public abstract void initData(View fragmentView,Bundle savedInstanceState);

    /**
     * 初始化 sdk titlebar
     */
    public void initSDKTitleBar() {
    	
    }
    
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    	
    	// Cached here because the title-bar lookup below checks whether the host is a
    	// BaseActivity.
    	fragmentActivity = getActivity();
        
     	initView(mRootView);
     	
     	initOtherView(mRootView);
     	
     	initListener();
     	
     	// A title bar inside the fragment's own layout wins. Failing that, the host BaseActivity's
     	// bar is borrowed only when that activity allows fragments to control it.
     	mSDKTitleBar = (SDKTitleBar)mRootView.findViewById(R.id.sdk_titlebar);
     	if (mSDKTitleBar == null) {
     		if (fragmentActivity instanceof BaseActivity) {
				BaseActivity act = (BaseActivity)fragmentActivity;
				if (act.canFragmentControlSDKTitleBar()) {
					mSDKTitleBar = act.getSDKTitleBar();
				}
			}
		}
     	if (hasSDKTitleBar()) {
     		mSDKTitleBar.setSDKTitlebarListener(this);
			initSDKTitleBar();
		}
     	
     	// Registered before initData, so receivers are already live when data loading starts.
     	initBroadcast();
         
         initData(mRootView,savedInstanceState);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate. getActivity already returns the host here because onCreate
        // follows attachment.
        mContext = getActivity();
        super.onCreate(savedInstanceState);
    }
    
    @Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// 获取到 layout 的布局id  或 fragment重写 provideContentView 方法返回 View Object
        int layoutResID = provideLayoutResId();
        View view = null;
        // A layout id of 0 or less skips inflation, so provideContentView supplies the root
        // instead. If that also returns null, mRootView stays null and later steps that read it
        // fail.
        if (layoutResID > 0) {
            view = inflater.inflate(layoutResID, container, false);
        }
        if (view == null) {
            view = provideContentView(inflater, container,savedInstanceState);
        }
        mRootView = view;
        
        mIsRootViewCreated = true;
        
        //回调 Fragment 创建好 rootView
        onCreateView(mRootView);
        
        return mRootView;
	}
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	// The receiver lives until the fragment is destroyed, so broadcasts keep arriving while
    	// the fragment is hidden or stopped.
    	unregisterLocalReceiver(mPrReceiver);
    }
    
    @Override
    public void onLeftClicked() {
    	
    }

    @Override
    public void onRightClicked() {
    	
    }

    @Override
    public void onTitleClicked() {
    	
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	
    }
    
    
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		// enterPage runs on every start, including each return from the background, not only the
		// first display.
		enterPage();
	}
	
	/**
     * 注册本地广播接收器
     */
    public void registerLocalBroadcastReceiver(BroadcastReceiver receiver,String... actions){
    	LocalBroadcasts.registerLocalReceiver(receiver, actions);
    }
    
    public void showLoadingView(){
        if(null != mLoadView){
        	mLoadView.setVisibility(View.VISIBLE);
        }

    }

    
    /**
     * 解除某个广播
     */
    public void unregisterLocalReceiver(BroadcastReceiver cReceiver) {
		LocalBroadcasts.unregisterLocalReceiver(cReceiver);
		
	}
    
    
    @SuppressWarnings("unchecked")
    public <R extends View> R findViewById(View view,int viewId){
    	return (R) view.findViewById(viewId);
    }
	
    /**
     * 注册本地广播接收器
     */
    public void registerLocalBroadcastReceiver(BroadcastReceiver receiver,IntentFilter... intentFilter){
		LocalBroadcasts.registerLocalReceiver(receiver, intentFilter);
    }
    
    /**
     * 独立处理 某些按键事件
     * 默认所有的fragment 都不做处理
     */
    public boolean dispatchKeyEvent(KeyEvent event){
    	return false;
    }
    
    
    /**
     * 按键处理，默认不处理
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
   
    public void enterPage(){
    	
    }
    
    /**
     * 子类重写,初始化启动广播的 action
     */
    public String[] provideBroadcastActions() {
    	return null;
    }
    
    public View provideContentView(LayoutInflater cInflater, ViewGroup parent,Bundle bundle) {
		return null;
	}
	
    /**
     * 提供 layout 文件的id, 不大于 0 时使用 provideContentView 返回的 View对象
     */
    public abstract int provideLayoutResId();
	
	/**
     * 接受广播后做出处理
     */
	public void onReceiveBroadcast(String cAction,Intent cIntent){
    	
    }
    
    /**
     * 设置framgnet resum
     */
    public void onResumeChange(){
    	
    }
    
    /**
     * 初始化好rootview提供子类使用(在initView之前调用)
     */
    public abstract void onCreateView(View rootView);
}
