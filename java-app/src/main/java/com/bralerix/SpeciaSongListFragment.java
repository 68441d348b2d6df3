/*
 * Shows the song list of one topic, with a heading built from the topic title. initView looks up
 * the heading text view and the list view and sets two focus flags on the inner list. initData
 * then reads the "topicsid" and "title" arguments and fills both views, so it relies on the views
 * found in initView.
 */
package com.bralerix;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.pc.chui.ui.fragment.BaseFragment;
import com.quabera.SpecialSongListView2;

public class SpeciaSongListFragment extends BaseFragment {
	String mTopicsid;
	 String mName;
	SpecialSongListView2 mSongListView;
	 TextView mTitlePosionTv;
	@Override
    public void onCreateView(View rootView) {

    }

	@Override
	public void initData(View rootView, Bundle savedInstanceState) {
		mTopicsid = getArguments().getString("topicsid");
		mName = getArguments().getString("title");
		// The title is formatted into the your_position string resource as its argument.
		String string = mContext.getResources().getString(R.string.your_position, mName);
		mTitlePosionTv.setText(string);
		mSongListView.setData(mTopicsid);
	}
	
	@Override
	public void initView(View rootView) {
		mTitlePosionTv = (TextView) rootView.findViewById(R.id.title_position);
		mSongListView = (SpecialSongListView2) rootView.findViewById(R.id.special_song_list_view);
		// Sets the two flags isHasFirst (true) and isNextCanFouse (false) on the inner list before
		// any data is loaded.
		mSongListView.mSongNextListView.isHasFirst = true;
		mSongListView.mSongNextListView.isNextCanFouse = false;
	}
	
	@Override
    public void initListener() {

    }

    @Override
	public int provideLayoutResId() {
		return R.layout.fragment_special_song_list;
	}
 
	@Override
	public void onDestroy() {
		
		super.onDestroy();
	}
 
	
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Adds no key handling of its own; every key goes to the base fragment.
	        return super.onKeyDown(keyCode, event);
	    }

}
