/*
 * Lists the singers of one category and filters them with a T9 keyboard. startMe sends a
 * SingerSortInfo as a serializable extra; initData reads it back, sets the list's type, head image
 * and name, then requests the list with an empty key. Every text change in the T9 view requests
 * again with the whole current text. Both callbacks only update the count label, which falls back
 * to 0 on failure or a null result.
 */
package com.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelviTor.ActivityManagerApplication;
import com.zalraren.ktv.R;
import com.model.entity.SingerSearchInfo;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.pelvivex.view.KeyboardT9View;
import com.prineVex.model.SingerSortInfo;
import com.prineVex.view.SingerNextListView;

/**
 * 歌手分类
 */

public class SingerSortActivity extends IdleBaseActivity {
	public static final String SINGER_INFO = "singer_info";
	SingerNextListView mSingerNextListView;
	ImageView mHeadImg;
	TextView mSingerName;
	TextView mSingerSize;
	KeyboardT9View mT9View;

	public static void startMe(Context mContext, SingerSortInfo info) {

		// A null info starts nothing.
		if (info == null) {
			return;
		}
		Intent intent = new Intent(mContext, SingerSortActivity.class);

		intent.putExtra(SINGER_INFO, info);
		if (!(mContext instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		mContext.startActivity(intent);

	}

	@Override
	public int provideLayoutResId() {
		return R.layout.singer_sort_activity;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		Intent intent = getIntent();
		SingerSortInfo info = (SingerSortInfo) intent
				.getSerializableExtra(SINGER_INFO);
		// Without the extra, no request is sent and the label keeps the initial count of 0.
		if (info == null) {
			return;
		}
		mSingerNextListView.setSingerType(info.type);
		mHeadImg.setImageResource(info.img);
		mSingerName.setText(info.name);
		requestData("");
	}

	@Override
	public void initListener() {
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		ActivityManagerApplication.addDestoryActivity(this);
		mHeadImg = (ImageView) findViewById(R.id.head_img);
		mSingerName = (TextView) findViewById(R.id.singer_name);
		mSingerSize = (TextView) findViewById(R.id.singer_size);
		// The count reads "0" until the first response arrives.
		mSingerSize.setText(mContext.getResources().getString(
				R.string.singer_size_tx, "0"));
		mSingerNextListView = (SingerNextListView) findViewById(R.id.singer_next_list_view);
		mSingerNextListView.setPageSize(10);
		mT9View = (KeyboardT9View) findViewById(R.id.t9_view);
		mT9View.addTextChangedListener(mWatcher);
		mT9View.hideSample_text();
	}

	TextWatcher mWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Each change sends the full text, so typing A then B sends requests for "A" and then
			// "AB".
			requestData(s.toString());
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		ActivityManagerApplication.DestoryActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Keys go to the T9 view first; a key it consumes does not reach the HOME check or the
		// base class.
		if (mSingerNextListView != null && mT9View.onKeyDown(keyCode, event)) {
			return true;
		}
		if (event.getKeyCode() == KeyEvent.KEYCODE_HOME)// HOME键
			exit();

		return super.onKeyDown(keyCode, event);

	}

	public void requestData(String key) {
		// Always asks for page 1 for the given key; the list view fills its own items, and this
		// callback only sets the total shown.
		mSingerNextListView.requestSingerListData(false, 1, key,
				new APICallback() {

					@Override
					public void onFailed(APIStatus status) {
						super.onFailed(status);
						setSizeTx(0);
					}

					@Override
					public void onSuccess(Object result) {
						super.onSuccess(result);
						SingerSearchInfo searchInfo = (SingerSearchInfo) result;

						if (searchInfo != null) {
							setSizeTx(searchInfo.total);
						} else {
							setSizeTx(0);
						}
					}
				}, "null");
	}

	/**
	 * The size goes into the singer_size_tx string as text, so 25 is formatted as "25".
	 */
	public void setSizeTx(int size) {
		mSingerSize.setText(mContext.getResources().getString(
				R.string.singer_size_tx, size + ""));
	}
}
