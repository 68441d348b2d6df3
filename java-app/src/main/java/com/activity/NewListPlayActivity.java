/*
 * Plays the songs of one topic inside the video player screen. initData reads the topic id from
 * the intent and asks for a list of up to 30 songs; the success callback stores it in data, starts
 * item 0 and fills the adapter. List clicks, playNext and the pay/login events all change songs
 * through playIndex, which records Save_position before checking anything so an event can retry
 * the same item. Paid items play only when UserControl grants permission. Clicking the video area
 * switches the container to a full-screen layout, and the full-screen state is read back from the
 * container's layout params.
 */
package com.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelviTor.ActivityManagerApplication;
import com.zalraren.ktv.R;
import com.control.SortControl;
import com.control.UserControl;
import com.dialog.LoginDialogView;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.view.imageloader.core.ImageLoader;
import com.model.entity.SongSearchInfo;
import com.jaldavio.EventBus.EventLoginIn;
import com.jaldavio.EventBus.EventPaySuccess;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chbase.utils.glide.GlideUtils;
import com.pc.parentcalendar.adapter.NewPlayListViewAdapter;
import com.zensaTra.model.SongInfo;
import com.squareup.picasso.Picasso;
import com.utils.Net.NetBroadcastReceiver;
import com.utils.languageUtil;

import org.greenrobot.eventbus.Subscribe;

/**
* 专题歌曲列表的播放界面
*/
public class NewListPlayActivity extends VideoPlayerRuanActivity implements
		AdapterView.OnItemClickListener, View.OnFocusChangeListener {
	private ListView listview;
	private NewPlayListViewAdapter mAdapter;
	private RelativeLayout rl_background, rl_kuang;

	/**
	 * Set by the video view's focus listener in initView: false while the video has focus, true
	 * once it loses focus.
	 */
	public boolean Is_ListView_getfocus;
	private ImageView close, smallVideo;
	private RelativeLayout vvContain;
	public ImageView mBgImg;
	public TextView tv_describe;
	private TextView tx_name_and_desc;
	private SongSearchInfo data;
	public static boolean On_ListPlayActivity = false; // 当前列表播放界面是否存在
	private View vvbg;
	private boolean isFullScreen = false;
	/**
	 * Layout params of the video container, saved on the first fullScreenvv call and restored by
	 * normalScreenvv; null until full screen has been entered once.
	 */
	private ViewGroup.LayoutParams olaParm;

	@Override
	public int provideLayoutResId() {
		return R.layout.new_playermedialist;
	}

	@Override
	public void initData(Bundle savedInstanceState) {

		Intent ii = getIntent();
		ii.getStringExtra("title");

		String topicsid = ii.getStringExtra("topicsid");
		// If NetBroadcastReceiver.Is_Internet is false no request is sent, so data stays null and
		// playIndex does nothing.
		requestListData(topicsid);

	}

	@Override
	public void initListener() {
		super.initListener();
	}

	/**
	 * 处理一些默认的UI
	 * 
	 * @param savedInstanceState
	 */
	@Override
	public void initView(Bundle savedInstanceState) {
		On_ListPlayActivity = true;
		super.initView(savedInstanceState);
		ActivityManagerApplication.addDestoryActivity(this);
		close = (ImageView) findViewById(R.id.btn_close);
		smallVideo = (ImageView) findViewById(R.id.btn_small_video);
		if (languageUtil.Is_Taiwan(mContext)) {
			close.setVisibility(View.VISIBLE);
		}
		close.setOnClickListener(this);
		smallVideo.setOnClickListener(this);
		btnSelected.setVisibility(View.GONE);
		btnAddsong.setVisibility(View.GONE);
		btn_change_Sharpness.setVisibility(View.GONE);
		btnSoundConsole.setVisibility(View.GONE);
		vvbg = findViewById(R.id.vv_bg);
		vvContain = (RelativeLayout) findViewById(R.id.vvcontain);
		rl_background = (RelativeLayout) findViewById(R.id.rl_background);
		rl_kuang = (RelativeLayout) findViewById(R.id.rl_kuang);
		vvContain.setOnClickListener(this);
		rl_background.setBackgroundResource(R.drawable.p_all_s1);
		// The highlight background is shown only while the video view has focus; resource 0 clears
		// it when focus moves away.
		vv.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					rl_background.setBackgroundResource(R.drawable.p_all_s1);
					Is_ListView_getfocus = false;
				} else {
					rl_background.setBackgroundResource(0);
					Is_ListView_getfocus = true;
				}
			}
		});
		vv.setOnClickListener(this);
		tx_name_and_desc = (TextView) findViewById(R.id.tx_name_and_desc);
		listview = (ListView) findViewById(R.id.playlist);
		mAdapter = getAdapter();

		listview.setOnItemClickListener(this);
		listview.setAdapter(mAdapter);
		mBgImg = (ImageView) findViewById(R.id.bg_img);
		tv_describe = (TextView) findViewById(R.id.tv_describe);
		// Shown while the list loads; playIndex hides it only on the paid-item branch, and
		// playNext hides it when the list ends.
		progressbar2.setVisibility(View.VISIBLE);

	}

	private NewPlayListViewAdapter getAdapter() {
		return new NewPlayListViewAdapter(this);
	}

	@Override
	public void playNext(String msgLog) {
		// Example with 5 songs: at currentIndex 3, 5 > 4 so index 4 plays with retryCount reset;
		// at currentIndex 4, 5 > 5 fails, so a toast shows and the activity finishes.
		int index = currentIndex;
		if (data.data.size() > index + 1) {
			retryCount = 0;
			index++;
			playIndex(index);
			KtvLg.i("MediaPlayer_TAG", "软解 播放切歌 -> playNext NewListPlay  msgLog:" + msgLog);
		} else {
			ToastUtils.show("已经播放完毕");
			progressBarSetVisable(View.GONE);
			finish();
		}
	}

	/**
	 * Updated only after a song actually starts in playIndex, so a paid song without permission
	 * leaves the previous index in place.
	 */
	private int currentIndex;

	private void playIndex(int position) {
		// Saved before any check, so a paid item that is blocked is still remembered; onEvent for
		// a successful payment or login calls playIndex again with this value.
		Save_position = position;
		// Ignores the call when the list has not arrived or the position is out of range, for
		// example a click or event before onSuccess.
		if (data != null && data.data != null && data.data.size() > position) {
			SongInfo info = data.data.get(position);
			if (info.isPay()) {
				progressBarSetVisable(View.GONE);
				// For a paid item nothing plays unless the permission check returns true; the
				// title, selection and description then keep showing the previous song.
				if (UserControl.getInstance()
						.Is_Have_song_permissions(
								mContext, info)) {
					playSong(info); // 播放
					tx_name_and_desc.setText(info.name + "--" + info.singer);
					currentIndex = position;
					mAdapter.setItemSelectIt(position);
					tv_describe.setText(info.songsdesc);
				}
			} else {
				playSong(info); // 播放
				tx_name_and_desc.setText(info.name + "--" + info.singer);
				currentIndex = position;
				mAdapter.setItemSelectIt(position);
				tv_describe.setText(info.songsdesc);
			}

		}
	}

	int Save_position = 0;

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		Picasso.with(mContext).cancelRequest(mBgImg);
	}

	public static void startMe(Context context, String title, String topicsId) {
		Intent intent = new Intent(context, NewListPlayActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("topicsid", topicsId);
		// Starting an activity from a context that is not an Activity requires
		// FLAG_ACTIVITY_NEW_TASK.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		playIndex(position);

	}

	@Override
	public void onFocusChange(View view, boolean isFocus) {
		KtvLg.e("onFocusChange", view.toString());

	}

	@Subscribe
	public void onEvent(EventPaySuccess event) {
		playIndex(Save_position);
	}

	@Override
	@Subscribe
	public void onEvent(EventLoginIn event) {
		playIndex(Save_position);
	}

	public void requestListData(String topicsid) {

		if (NetBroadcastReceiver.Is_Internet) {
			// Asks for page 1 with 30 items for the topic; failures are ignored. playIndex(0) runs
			// before the adapter is filled and before the null check, which playIndex tolerates
			// because it checks data itself.
			SortControl.getInstance().requestSpecialListSong(0L, 1, 30,
					topicsid, new APICallback() {

						@Override
						public void onSuccess(Object result, long tag) {
							data = (SongSearchInfo) result;
							playIndex(0);
							if (data != null) {
								ImageLoader.getInstance().displayImage(
										data.backgroundimg, mBgImg);
							}
							if (data != null && data.data != null
									&& data.data.size() > 0) {
								mAdapter.updateData(data.data);
							}

						}

						@Override
						public void onFailed(APIStatus status, long tag) {
						}
					});
		}

	}

	private void fullScreenvv() {
		// Captured only once, so entering full screen again does not overwrite the saved normal
		// params with the full-screen ones.
		if (olaParm == null)
			olaParm = vvContain.getLayoutParams();
		FrameLayout.LayoutParams lp =
				new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		vvContain.setLayoutParams(lp);
		isFullScreen = true;
	}

	private boolean getFullScreenFlag() {
		// Full-screen state is derived from the container height being MATCH_PARENT, not from
		// isFullScreen.
		return vvContain.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT;
	}

	private void normalScreenvv() {
		isFullScreen = false;
		vvContain.setLayoutParams(olaParm);
	}

	@Override
	public void onBackPressed() {
		// In full screen, back first restores the normal layout; only a second back leaves the
		// activity.
		if (getFullScreenFlag()) {
			normalScreenvv();
		} else

			super.onBackPressed();
	}

	@Override
	public void onClick(View v) {

		// The first click on the video or its container enters full screen; later clicks show or
		// hide the controller. super.onClick still runs for every click.
		if (v.getId() == vvContain.getId() || vv.getId() == v.getId()) {
			if (!getFullScreenFlag()) {
				fullScreenvv();
			} else {
				showOrDisMissController();
			}
		} else if (v.getId() == R.id.btn_close) {
			// Both buttons act as back, so in full screen they return to the normal layout instead
			// of closing.
			onBackPressed();
		} else if (v.getId() == R.id.btn_small_video) {
			onBackPressed();
		}
		super.onClick(v);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (event.getKeyCode()) {
		// HOME calls exit() and the key is then still passed to the base class.
		case KeyEvent.KEYCODE_HOME:// HOME键
			exit();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 仅在全屏的时候显示控制栏
	 */
	@Override
	public void showController() {
		if (getFullScreenFlag())
			super.showController();
	}

	CustomDialog dialog;

	public void showLoginDialogView() {

		// Returns early while a dialog is showing, so only one login dialog is open at a time.
		if (dialog != null && dialog.isShowing()) {
			return;
		}
		LoginDialogView loginDialogView = new LoginDialogView(mContext);

		CustomDialog.Builder customBuilder = new CustomDialog.Builder(mContext);
		// 布局设置
		customBuilder.setContentView(loginDialogView);

		CustomDialog customDialog = customBuilder.create();
		dialog = customDialog;
		loginDialogView.setDialog(dialog);
		dialog.show();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		On_ListPlayActivity = false;
		// Pauses Glide loads for this context and removes the activity from the application's
		// list.
		GlideUtils.GlideUtilsPauseRequest(mContext);
		ActivityManagerApplication.DestoryActivity(this);

	}

}
