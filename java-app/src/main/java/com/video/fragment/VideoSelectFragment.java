/*
 * Fragment showing the already-selected songs and keeping that list in step with the play queue.
 * It registers on the event bus in initData and unregisters in onDestroy. It reloads the page held
 * in the static Current_page on first load, each time it is shown again, and on every song change
 * event while the list is on screen.
 */
package com.video.fragment;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.zalraren.ktv.R;
import com.jaldavio.EventBus.EventSongChange;
import com.pc.chui.ui.fragment.BaseFragment;
import com.video.view.SongListViewVideoSelect;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoSelectFragment extends BaseFragment {

	public SongListViewVideoSelect mSongListViewVideoSelect;

	/**
	 * Shared page number that SongListViewVideoSelect writes after each load, so reloads here
	 * return to the last loaded page.
	 */
	public static int Current_page = 1;

	@Override
	public int provideLayoutResId() {
		return R.layout.fragment_video_select;
	}

	@Override
	public void onCreateView(View view) {

	}

	@Override
	public void initListener() {

	}

	@Override
	public void initView(View view) {
		mSongListViewVideoSelect = (SongListViewVideoSelect) findViewById(R.id.layout_main_view);
	}

	@Override
	public void initData(View view, Bundle savedInstanceState) {
		EventBus.getDefault().register(this);

		requestData(Current_page);
	}


	public void requestData(int currentsize) {
		if(mSongListViewVideoSelect != null) {
			// Passing false makes the list view also move focus to its first row once loading is
			// done.
			mSongListViewVideoSelect.requestSongList(false, currentsize, null);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:

				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					return mSongListViewVideoSelect.canBack();
				}
				break;
			default:
				break;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subscribe
	public void onEvent(EventSongChange event) {
		if (mSongListViewVideoSelect.isShown()) {
			mSongListViewVideoSelect.requestSongList(false, Current_page, null);
			// Any exception here, such as a null event type, is caught and ignored after the
			// reload has already run.
			try {
				if (event.getType().equals("del"))
					mSongListViewVideoSelect.requestdelf(event.getPosition(), event.getPage());
				else if (event.getType().equals("first"))
					mSongListViewVideoSelect.requestFirstf(event.getPosition(), event.getPage());
			} catch (Exception e) {

			}
		}
	}

	//Fragment显示或隐藏时回调
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {//如果不隐藏代表在show
			requestData(Current_page);
		}
	}

}
