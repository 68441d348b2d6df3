/*
 * Shows the songs of a magazine topic over a background image. The topic id comes from the
 * "mTopicsid" query parameter when the intent carries a data URI, otherwise from the TOPICS_ID
 * extra that startMe sets. requestListData asks the list view for page 1 only while the network
 * flag is set. A successful result shows the background image and hides the More button, and a
 * failure shows a toast. More opens the second magazine screen with the same topic id.
 */
package com.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelviTor.ActivityManagerApplication;
import com.SellaRia.PlayLIstController;
import com.zalraren.ktv.R;
import com.alvilor.view.imageloader.core.ImageLoader;
import com.model.entity.SongSearchInfo;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.pc.chbase.utils.AndroidUtils;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.zensaTra.view.SongNextListView;
import com.squareup.picasso.Picasso;
import com.utils.Net.NetBroadcastReceiver;
import com.utils.languageUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 二级页面的歌曲列表显示页面
 */
public class SongListOfMusciMagazineActivity1 extends IdleBaseActivity
		implements View.OnClickListener {
	private ImageView close;
	SongNextListView mSongNextListView;
	public static final String TOPICS_ID = "topicsid";
	ImageView mBgImg;
	TextView mBtnMore;
	private SongSearchInfo searchInfo;
	/**
	 * Public and static, so every instance shares the value; the screen check in initView also
	 * sets 7, so this page size is 7.
	 */
	public static int PAGE_SIZE = 7;
	String mTopicsid;

	@Override
	public int provideLayoutResId() {
		return R.layout.musci_magazine_singlist_activity;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		Uri data = getIntent().getData();
		if (data != null) {
			mTopicsid = data.getQueryParameter("mTopicsid");
			// Launching by URI also applies the play type stored under "playtype", with 2 when
			// nothing is stored.
			PlayLIstController.getInstance().setPlayType(
					PreferencesManager.getInstance().getInt("playtype",
							2));
		} else {
			mTopicsid = getIntent().getStringExtra(TOPICS_ID);
		}
		// The empty key asks for the topic's list with no filter.
		requestListData("");

	}

	@Override
	public void initListener() {
	}

	@Override
	public void initView(Bundle savedInstancestate) {
		ActivityManagerApplication.addDestoryActivity(this);
		close = (ImageView) findViewById(R.id.btn_close);
		if (languageUtil.Is_Taiwan(mContext)) {
			close.setVisibility(View.VISIBLE);
		}
		close.setOnClickListener(this);
		mSongNextListView = (SongNextListView) findViewById(R.id.song_list_view);
		// The view is marked as a magazine list before its page size is set.
		mSongNextListView.setIsMagazineSongView(true);
		if (AndroidUtils.is1920x1080x240()) {
			PAGE_SIZE = 7;
		}
		mSongNextListView.setPageSize(PAGE_SIZE);
		mBgImg = (ImageView) findViewById(R.id.bg_img);
		mBtnMore = (TextView) findViewById(R.id.btn_more);
		mBtnMore.setOnClickListener(this);
	}

	public static void startMe(Context mContext, String topicsid) {

		Intent intent = new Intent(mContext,
				SongListOfMusciMagazineActivity1.class);

		intent.putExtra(TOPICS_ID, topicsid);
		if (!(mContext instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		mContext.startActivity(intent);

	}

	@Override
	public void onClick(View v) {
		// Views are compared by reference, so only these exact views match.
		if (v == mBtnMore) {
			SongListOfMusciMagazineActivity2.startMe(mContext, mTopicsid);
		} else if (v == close) {
			finish();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ActivityManagerApplication.DestoryActivity(this);
		// Cancels any Picasso request still aimed at the background view.
		Picasso.with(mContext).cancelRequest(mBgImg);
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	public void requestListData(String key) {

		if (NetBroadcastReceiver.Is_Internet) {
			mSongNextListView.requestSongListSpecial2(false, 1, mTopicsid, key,
					"0", new APICallback() {

						@Override
						public void onFailed(APIStatus status) {
							super.onFailed(status);
							doFail(status);
						}

						@Override
						public void onSuccess(Object result) {
							super.onSuccess(result);
							doSuccess(result);

						}
					}, "null");
		}
	}

	public void doSuccess(Object result) {
		searchInfo = (SongSearchInfo) result;
		// A null result leaves the background unchanged, but More is still hidden.
		if (searchInfo != null) {
			ImageLoader.getInstance().displayImage(searchInfo.backgroundimg,
					mBgImg);
		}
		mBtnMore.setVisibility(View.GONE);
	}

	public void doFail(APIStatus status) {
		// On failure only a toast is shown; the list view is not touched here.
		ToastUtils.show("请求失败！");
	}
}
