/*
 * Shows a list of hot songs and lets the user favorite or queue all of them at once. initData
 * requests the hot songs through SortControl, but only when NetBroadcastReceiver.Is_Internet is
 * set. The result fills the SongNextListView, and a non-empty result is kept in mSongList for the
 * two buttons. Before such a result arrives, both buttons do nothing.
 */
package com.pelvivex.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SellaRia.PlayLIstController;
import com.quanovo.SongSelectActivity;
import com.zalraren.ktv.R;
import com.control.FavoriteController;
import com.control.SortControl;
import com.control.UserControl;
import com.model.entity.SongSearchInfo;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chui.ui.fragment.BaseFragment;
import com.zensaTra.model.SongInfo;
import com.zensaTra.view.SongNextListView;
import com.utils.Net.NetBroadcastReceiver;

import java.util.List;

public class SongsSelectFragment extends BaseFragment implements View.OnClickListener {
	private LinearLayout mLayoutContainer;
	private TextView mBtnFavAll;
	private TextView mBtnAddAll;
	
	private SongNextListView songList;
	
	/**
	 * Stays null until a load returns at least one song; both button actions check it first.
	 */
	List<SongInfo> mSongList;

	@Override
	public int provideLayoutResId() {
		return R.layout.songs_select_fragment;
	}

	@Override
	public void onCreateView(View rootView) {
	}

	@Override
	public void initData(View rootView, Bundle savedInstanceState) {
		requestHotWordData();
	}
	
	@Override
	public void initListener() {
		mBtnFavAll.setOnClickListener(this);
		mBtnAddAll.setOnClickListener(this);
		
	}
	@Override
	public void initView(View rootView) {

		mLayoutContainer = (LinearLayout) rootView.findViewById(R.id.layout_container);
		songList = (SongNextListView) rootView.findViewById(R.id.song_list_view);
		mBtnFavAll = (TextView) rootView.findViewById(R.id.btn_fav_all);
		mBtnAddAll = (TextView) rootView.findViewById(R.id.btn_add_all);
		((SongSelectActivity)getActivity()).hide_head();
	}
	@Override
	public void onClick(View v) {
		// Favoriting needs a logged-in user, and otherwise shows a toast; queueing below does not.
		if (v == mBtnFavAll) {
			if (UserControl.getInstance().getUserInfo() != null) {
				if (mSongList != null && mSongList.size() > 0) {
					FavoriteController.getInstance().addSongList(mSongList);
				}
			} else {
				ToastUtils.show("登录后才能收藏");
			}
		}
		// A separate if rather than else-if, though a view can only match one of the two buttons.
		if (v == mBtnAddAll) {
			if (mSongList != null && mSongList.size() > 0) {
				PlayLIstController.getInstance().addSongList(mSongList);
			}
		}
		
	}

	/** 获取热门歌曲列表 */
	public void requestHotWordData() {
		showLoadingView();
		// With Is_Internet false, no request is made.
		if (NetBroadcastReceiver.Is_Internet) {
			SortControl.getInstance().requestHotSongs( 1, 8, "", new APICallback() {
				@Override
				public void onSuccess(Object pEntity) {
					super.onSuccess(pEntity);
					SongSearchInfo songSearchEntity = (SongSearchInfo) pEntity;
					// The list gets the result even when it is null or empty, while mSongList is
					// only replaced when songs came back, so an earlier list is kept in that case.
					songList.setData(songSearchEntity, true);
					hideLoadingView();
					if (songSearchEntity != null && songSearchEntity.data != null && songSearchEntity.data.size() > 0) {
						mSongList = songSearchEntity.data;
					}
				}
		 	});
		}

	}
}
