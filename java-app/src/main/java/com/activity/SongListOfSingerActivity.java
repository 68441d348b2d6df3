/*
 * Shows the songs of one singer, whose name and header image arrive as intent extras. initView
 * looks up the list, header and count views and sets the page size. initData fills the name and
 * image, then loads the list with an empty keyword. Results and failures both update the count
 * text through handerSuccess and handerFail, which subclasses reuse. Keyboard input, when the
 * layout has a count keyboard, reruns the search with the typed key.
 */
package com.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelviTor.ActivityManagerApplication;
import com.zalraren.ktv.R;
import com.alvilor.view.imageloader.core.ImageLoader;
import com.model.entity.SongSearchInfo;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.pc.chbase.utils.AndroidUtils;
import com.pelvivex.view.KeyboardCountView;
import com.zensaTra.view.SongNextListView;

import org.greenrobot.eventbus.EventBus;

public class SongListOfSingerActivity extends IdleBaseActivity {

	public static final String HEAD_URL = "headUrl";
	public static final String SINGER_NAME = "singer_name";
	/**
	 * Static and shared across instances. Once set to 10 for a 1920x1080x240 screen, it is never
	 * set back to 8.
	 */
	public static int PAGE_SIZE = 8;
	TextView mTitleName;
	ImageView mHeadImg;
	ImageView mHeadImg1;
	TextView mSingerNameTv;
	TextView mSingerNameTv1;
	TextView mSongSizeTv1;
	TextView mSongSizeTv;
	SongNextListView  mSongNextListView;
	KeyboardCountView mKeyboardCountView;
	String mSingerName;
	
	
	public static void startMe(Context context, String headUrl, String singerName)  {
		Intent intent = new Intent(context, SongListOfSingerActivity.class);
		intent.putExtra(HEAD_URL, headUrl);
		intent.putExtra(SINGER_NAME, singerName);
		if(!(context instanceof Activity)){
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
	
	@Override
	public void initView(Bundle savedInstanceState) {
		ActivityManagerApplication.addDestoryActivity(this);
		mTitleName =((TextView) findViewById(R.id.title_name));
		mSongNextListView = (SongNextListView) findViewById(R.id.song_list_view);
		if (AndroidUtils.is1920x1080x240()) {
			PAGE_SIZE = 10;
		}
		mSongNextListView.setPageSize(PAGE_SIZE);
		mHeadImg = ((ImageView) findViewById(R.id.head_img));
		mHeadImg1 = ((ImageView) findViewById(R.id.person_head_img));
		
		mSingerNameTv = ((TextView) findViewById(R.id.singer_name));
		mSingerNameTv1 =((TextView) findViewById(R.id.person_singer_name));
		mSongSizeTv = ((TextView) findViewById(R.id.singer_size));
		mSongSizeTv1 =((TextView) findViewById(R.id.person_singer_size));
		// Shows a count of 0 until the first result arrives.
		setSizeTx(0);
		
		mKeyboardCountView = ((KeyboardCountView) findViewById(R.id.keyboard_count_view));
		// Some layouts have no count keyboard, so the listener is attached only when the view
		// exists.
		if (mKeyboardCountView!=null) {
			mKeyboardCountView.setKeyboardClickListener((s)->{requestData(s);});
		}
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		ActivityManagerApplication.DestoryActivity(this);
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		String headUrl = getIntent().getStringExtra(HEAD_URL);
		ImageLoader.getInstance().displayImage(headUrl, mHeadImg);
		mSingerName = getIntent().getStringExtra(SINGER_NAME);
		mSingerNameTv.setText(mSingerName);
		if (mSongSizeTv1 !=null) {
			mSingerNameTv1.setText(mSingerName);
		}

		mTitleName.setText(mSingerName);
		requestData();
	}
	
	@Override
	public void initListener() {
	
	}
	
	@Override
	public int provideLayoutResId() {
		return R.layout.singer_of_singlist_activity;
	}
	
	public void handerFail(APIStatus status) {
		setSizeTx(0);
	}
	
	/**
	 * A null result counts as 0 songs; otherwise the result's total is shown. A non-null result of
	 * any other type fails the cast.
	 */
	public void handerSuccess(Object result) {
		 SongSearchInfo mydata = (SongSearchInfo) result;
			if (mydata != null) {
				setSizeTx(mydata.total);
		
			} else {
				setSizeTx(0);
			}
	}

	/**
	 * Loads the full list with an empty keyword; subclasses override this to change what the first
	 * load sends.
	 */
	public void requestData() {
		
		requestData("");
	
	}
	
	/**
	 * Both count views use the same R.string.song_size_tx format. The second view may be absent,
	 * so it is checked for null.
	 */
	public void setSizeTx(int s) {
		mSongSizeTv.setText(mContext.getResources()
				.getString(R.string.song_size_tx, s));
		if (mSongSizeTv1 !=null) {
		mSongSizeTv1.setText(mContext.getResources()
				.getString(R.string.song_size_tx, s));
		}
	}
	
	/**
	 * Searches this singer's songs by keyword, starting from page 1. Both success and failure move
	 * focus back to the keyboard, if there is one.
	 */
	public void requestData(String key) {
		mSongNextListView.requestSongList(false, 1,mSingerName, 
				key, null, null, new APICallback() {
					
					@Override
					public void onSuccess(Object result) {
						super.onSuccess(result);
						handerSuccess(result);
						if (mKeyboardCountView != null) {
							mKeyboardCountView.requestClickViewFocus();
						}
					}
					
					@Override
					public void onFailed(APIStatus status) {
						super.onFailed(status);
						handerFail(status);
						if (mKeyboardCountView != null) {
							mKeyboardCountView.requestClickViewFocus();
						}
					}
				}, "null", 0);
	}
	
}
