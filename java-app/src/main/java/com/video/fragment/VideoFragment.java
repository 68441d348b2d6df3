/*
 * Fragment hosting the main video view and forwarding focus requests and key presses to it.
 * initView binds mMainView, and initData then asks it for focus. The main view gets the first
 * chance at every key before back is handled on its own.
 */
package com.video.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.zalraren.ktv.R;
import com.pc.chui.ui.fragment.BaseFragment;
import com.video.view.VideoMainView;

import java.util.HashMap;
import java.util.Map;

public class VideoFragment extends BaseFragment{

	HashMap<Integer,View> mViewList = new HashMap<>();
	public VideoMainView mMainView;

	public int mCurTyep;

	@Override
	public int provideLayoutResId() {
		return R.layout.fragment_video;
	}

	@Override
	public void onCreateView(View view) {

	}

	@Override
	public void initListener() {

	}

	@Override
	public void initView(View view) {
		mMainView = (VideoMainView) findViewById(R.id.layout_main_view);
	}

	@Override
	public void initData(View view, Bundle savedInstanceState) {
		requestCurFocus();
	}

	/**
	 * Shows only the view stored under the given type and hides every other one, so an unknown
	 * type hides them all.
	 */
	public void changeShowView(int type) {
		mCurTyep = type;
		for (Map.Entry<Integer, View> entry : mViewList.entrySet()) {
			Integer key = entry.getKey();
			View view = entry.getValue();
			if (type == key) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if(mMainView.canBack2(keyCode,event))
			return true;

		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					// The back result comes straight from the main view and skips the default
					// handler.
					return mMainView.canBack();
				default:
					break;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 安全请求聚焦
	 */
	public void requestCurFocus() {
		if (mMainView != null) {
			mMainView.requestCurFocus();
		}
	}

}
