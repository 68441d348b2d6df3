/*
 * Switches between a singer sort view and a song list view inside one fragment. An
 * EventSingerSortOpenSong event hides the sort view and loads the song list. Key handling gives
 * the visible song list the first chance to consume a key; Back then returns to the sort view
 * unless the host activity's Is_federated flag is set. Other keys go to the sort view while it is
 * visible. The EventBus registration made in initView is removed in onDestroy.
 */
package com.bralerix;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.quanovo.SongSelectActivity;
import com.zalraren.ktv.R;
import com.jaldavio.EventBus.EventSingerSortOpenSong;
import com.pc.chui.ui.fragment.BaseFragment;
import com.quabera.SingerSortView;
import com.quabera.SongSortSongListView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SingerSortFragment extends BaseFragment {

	/**
	 * Static, non-final markers compared against mCurTyep.
	 */
	public static int TYPE_SORT = 0;
	public static int TYPE_SONG_LIST = 1;

	public SingerSortView mSingerSortView;
	public SongSortSongListView mSongListView;

    @Override
    public void onCreateView(View rootView) {

    }

    @Override
    public void initData(View rootView, Bundle savedInstanceState) {

    }

    @Override
    public void initView(View rootView) {
    	mSingerSortView = (SingerSortView) rootView.findViewById(R.id.singer_sort_view);
    	mSongListView = (SongSortSongListView) rootView.findViewById(R.id.singer_sort_song_list_view);
    	if(!EventBus.getDefault().isRegistered(this)) {
    		EventBus.getDefault().register(this);
    	}
    }
    
    @Subscribe
    public void onEvent(EventSingerSortOpenSong eventSingerSortOpenSong) {
    	mSingerSortView.setVisibility(View.GONE);
    	mSongListView.setVisibility(View.VISIBLE);
    	// The list is reset before the new data is set, so entries from an earlier singer are not
    	// mixed in.
    	mSongListView.resetData();
    	mSongListView.setData(eventSingerSortOpenSong.mUrl, eventSingerSortOpenSong.mName, eventSingerSortOpenSong.mErrorId);
    }

    @Override
    public void initListener() {

    }

    @Override
    public int provideLayoutResId() {
        return R.layout.fragment_singer_sort;
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	EventBus.getDefault().unregister(this);
    }
    
    HashMap<Integer, View> mViewList = new HashMap<Integer, View>();
    /**
     * Starts as TYPE_SORT, which routes keys to the sort view while that view is visible.
     */
    public int mCurTyep = TYPE_SORT;

    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Only a visible song list gets the key first, and it stops further handling when it
    	// consumes the key.
    	if(mSongListView.getVisibility() == View.VISIBLE) {
    		if(mSongListView.onKeyDown(keyCode, event)) {
    			return true;
    		}
    	}
    	
		// Back from the song list returns to the sort view
		if(event.getAction() == KeyEvent.ACTION_DOWN) {
			if(keyCode == KeyEvent.KEYCODE_BACK) {
				// The host must be a SongSelectActivity for this cast. When Is_federated is true,
				// Back is not handled here.
				if(!((SongSelectActivity)getActivity()).Is_federated){
					if (mSongListView.getVisibility() == View.VISIBLE) {
						((SongSelectActivity) getActivity()).showNarbar();
						mSongListView.setVisibility(View.GONE);
						mSingerSortView.setVisibility(View.VISIBLE);
						mSingerSortView.reuquestCurFocus();
						return true;
					}
				}
			}
		}
		if(mCurTyep == TYPE_SORT) {
			if(mSingerSortView.getVisibility() == View.VISIBLE) {
				// The sort view's answer is returned as is, even false, without falling back to
				// super.
				return mSingerSortView.onKeyDown(keyCode, event);
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
