/*
 * Shows a topic's movie page: a banner flow and a sorted grid, both filled from one
 * SortControl.requestMovelList response. The topic id comes from a deep-link query parameter,
 * which also applies the saved play type, or from the intent extra set by startMe. Key handling
 * starts, stops or pages the banner's auto-flow depending on which container has focus. The more
 * button opens MusicMagazineActivity with the second-level id taken from the response.
 */
package com.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.SelviTor.ActivityManagerApplication;
import com.SellaRia.PlayLIstController;
import com.quanovo.MusicMagazineActivity;
import com.zalraren.ktv.R;
import com.control.SortControl;
import com.fouse.HomeItemContainer;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.view.imageloader.core.ImageLoader;
import com.model.entity.SpecialSearchInfo;
import com.movie.MovieVIewFLowView;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.dalmetec.view.MovieSortsView;
import com.utils.Net.NetBroadcastReceiver;
import com.utils.languageUtil;

import java.util.ArrayList;

public class MovieActivity extends IdleBaseActivity implements View.OnClickListener {
	private MovieVIewFLowView mViewflow;
	private MovieSortsView mSortsView;
	TextView mBtnMore;
	public ImageView mBgImg;
	String mChildrens2id;
	private FrameLayout adv_layout;
	ArrayList<String> bannerMovie = new ArrayList<String>();
	ArrayList<String> bannerID = new ArrayList<String>();
	private HomeItemContainer layout_all;
	private ImageView close;

	/**
	 * The loading view is looked up by id on every call; both request callbacks hide it again.
	 */
	private void hideLoading() {

		findViewById(R.id.load_view).setVisibility(View.INVISIBLE);
	}

	private void showLoading() {
		findViewById(R.id.load_view).setVisibility(View.VISIBLE);
	}

	// Logs the currently focused view once a second
	private void showView() {

		new Thread() {
			@Override
			public void run() {
				super.run();
				for (;;) {
					try {
						Thread.sleep(1000);
						KtvLg.e("View", getCurrentFocus().toString());
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();

	}

	/**
	 * The NEW_TASK flag is added only for non-Activity contexts, which need it to start an
	 * activity.
	 */
	public static void startMe(Context context, String title, String topicsid) {
		Intent intent = new Intent(context, MovieActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("topicsid", topicsid);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Deep-link example: a URI with topicsid=X gives X and sets the play type from preferences,
	 * defaulting to 2. Without a URI, the id comes from the intent extra and the play type is not
	 * touched.
	 */
	@Override
	public void initData(Bundle savedInstanceState) {
		String topicsid;

		Uri mUri = getIntent().getData();

		if (mUri != null) {
			topicsid = mUri.getQueryParameter("topicsid");
			PlayLIstController.getInstance()
					.setPlayType(
							PreferencesManager.getInstance().getInt("playtype",
									2));
		} else {
			topicsid = getIntent().getStringExtra("topicsid");
		}
		String title = getIntent().getStringExtra("title");

		requestData(topicsid);

	}

	/**
	 * Clicks on layout_all are later forwarded to the banner, so selecting the container behaves
	 * like clicking the banner.
	 */
	@Override
	public void initView(Bundle savedInstanceState) {
		ActivityManagerApplication.addDestoryActivity(this);

		close = (ImageView) findViewById(R.id.btn_close);
		if (languageUtil.Is_Taiwan(mContext))
			close.setVisibility(View.VISIBLE);
		close.setOnClickListener(this);

		mViewflow = (MovieVIewFLowView) findViewById(R.id.viewflow);
		layout_all = (HomeItemContainer) findViewById(R.id.layout_all);
		layout_all.setOnClickListener(this);

		mViewflow.setOnClickListener(this);

		mSortsView = (MovieSortsView) findViewById(R.id.sortsView);
		mBtnMore = (TextView) findViewById(R.id.btn_more);
		mBtnMore.setOnClickListener(this);
		mBgImg = (ImageView) findViewById(R.id.bg_img);
	}

	@Override
	public void initListener() {
	}

	@Override
	public int provideLayoutResId() {
		return R.layout.movie;
	}

	/**
	 * From MovieContainerIndex, UP stops the banner timer. From HomeItemContainer, DOWN restarts
	 * it. A null handler is treated as the timer being stopped. LEFT and RIGHT page the banner by
	 * hand and return true, so focus does not move.
	 */
	@Override
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Focus is matched by the full class string, which includes the "class " prefix. Renaming
		// or moving these container classes silently disables this handling.
		if (getCurrentFocus() != null && getCurrentFocus().getClass().toString().equals("class com.fouse.MovieContainerIndex")) {
			if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
				if (mViewflow.viewFlow.handler != null) {
					mViewflow.viewFlow.stopAutoFlowTimer();
				}
			}

		} else if (getCurrentFocus() != null && getCurrentFocus().getClass().toString().equals("class com.fouse.HomeItemContainer")) {
			if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
				if (mViewflow.viewFlow.handler == null) {
					mViewflow.viewFlow.startAutoFlowTimer();
				}
			} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
				mViewflow.viewFlow.setright();
				return true;

			} else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
				mViewflow.viewFlow.setLeft();
				return true;

			}

		}
		// HOME calls exit(true) and still passes the key to the base handler.
		if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
			exit(true);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// mChildrens2id is only set by a successful response, so before it arrives, or when it
		// comes back empty, a toast is shown instead of opening the page.
		if (v == mBtnMore) {
			if (TextUtils.isEmpty(mChildrens2id)) {
				ToastUtils.show("专题id为空！");
				return;
			}
			MusicMagazineActivity.startMe(mContext, "", mChildrens2id);
		} else if (v.getId() == R.id.layout_all) {
			mViewflow.onClick(mViewflow);
		} else if (v.getId() == R.id.btn_close)
			this.finish();
	}

	@Override
	public void onStop() {

		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ActivityManagerApplication.DestoryActivity(this);
	}

	/**
	 * When offline, the method returns before showLoading, so the loading view never appears.
	 */
	public void requestData(String topicsid) {
		if (!NetBroadcastReceiver.Is_Internet) {

			return;
		}
		showLoading();
		SortControl.getInstance().requestMovelList(0, topicsid,
				new APICallback() {

					@Override
					public void onFailed(APIStatus status, long operationid) {
						ToastUtils.show("请求失败");
						hideLoading();
					}

					@Override
					public void onSuccess(Object result, long operationid) {
						// mChildrens2id is assigned even when it is null. Each child list is
						// passed on only when it is non-null; otherwise that view keeps its
						// earlier content.
						SpecialSearchInfo data = (SpecialSearchInfo) result;

						mChildrens2id = data.childrens2id;
						if (data.childrens1 != null) {
							mViewflow.setData(data.childrens1);
						}
						if (data.childrens2 != null) {
							mSortsView.setData(data.childrens2);
						}

						ImageLoader.getInstance().displayImage(
								data.backgroundimg, mBgImg);

						hideLoading();
					}
				});

	}
}
