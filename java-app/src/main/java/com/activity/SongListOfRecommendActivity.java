/*
 * Lists the songs of one recommendation, opened by startMe with a header image, a name and a
 * recommendation id. It reuses the singer list screen, hides its count keyboard, and replaces the
 * search so that the id, rather than a keyword, is sent to requestSongListRecommend.
 */
package com.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.SelviTor.ActivityManagerApplication;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;

public class SongListOfRecommendActivity extends SongListOfSingerActivity {
	public static final String RECOMMEND_ID = "recommend_id";
	long mRecommendId;
	public static void startMe(Context context, String headUrl, String singerName,long rRecommend)  {
		Intent intent = new Intent(context, SongListOfRecommendActivity.class);
		intent.putExtra(HEAD_URL, headUrl);
		intent.putExtra(RECOMMEND_ID, rRecommend);
		intent.putExtra(SINGER_NAME, singerName);
		
		if(!(context instanceof Activity)){
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
	@Override
	public void initData(Bundle savedInstanceState) {
		// Must run before super.initData, because that ends by calling requestData(), which sends
		// this id. A missing extra gives -1, sent as "-1".
		mRecommendId = getIntent().getLongExtra(RECOMMEND_ID, -1L);
		super.initData(savedInstanceState);
	
	}
	
	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		// Hidden because keyword input is not used here; requestData(String) receives the id
		// instead.
		mKeyboardCountView.setVisibility(View.GONE);
		ActivityManagerApplication.addDestoryActivity(this);
	
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		ActivityManagerApplication.DestoryActivity(this);
	}
	
	

	@Override
	public void requestData() {
		requestData(String.valueOf(mRecommendId));
	}

	@Override
	public void requestData(String s) {
		mSongNextListView.requestSongListRecommend(false, 1, s, 
				new APICallback() {
			
			@Override
			public void onSuccess(Object result) {
				super.onSuccess(result);
				handerSuccess(result);
			}
			
			@Override
			public void onFailed(APIStatus status) {
				super.onFailed(status);
				handerFail(status);
			}
		});
	}

}
