/*
 * Plays videos full-screen in one of two modes chosen from the launch intent: a song queue, or
 * gongbo mode, which cycles videos and image slides from PlayLIstController. In queue mode, each
 * song is first reported to the "/addplaysongs" endpoint, and playback starts only when the
 * reply's status is 200. The song is then loaded from a streaming URL, a local file, a caching
 * proxy or a direct URL. A bottom PopupWindow holds the playback controls, and EventBus events
 * replay clicks on those buttons. The single Handler myHandler drives progress polling, controller
 * auto-hide, stall and failure retries, song-name banners and double-press timeouts, all through
 * message codes on the same VideoView and MediaPlayer.
 */
package com.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.SellaRia.MyMd5FileNameGenerator;
import com.SellaRia.MyVideoControllView;
import com.SellaRia.PlayLIstController;
import com.SellaRia.RecordThread;
import com.SellaRia.SongPathController;
import com.SellaRia.SoundControllView;
import com.zalraren.ktv.R;
import com.control.FavoriteController;
import com.control.LoginControl;
import com.control.ServerTimeControl;
import com.control.SongControl;
import com.control.UserControl;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.model.OkhttpCallBack.PostPlayedCallBack;
import com.model.OkhttpInfo.CommonPlayInfo;
import com.model.OkhttpInfo.PostPlayedInfo;
import com.model.entity.PlaySong;
import com.jaldavio.EventBus.EventCleanSong;
import com.jaldavio.EventBus.EventMicVolChange;
import com.jaldavio.EventBus.EventNextSong;
import com.jaldavio.EventBus.EventPlayedSongChange;
import com.jaldavio.EventBus.EventResSong;
import com.jaldavio.EventBus.EventSongChange;
import com.jaldavio.EventBus.EventStartServer;
import com.jaldavio.EventBus.EventStopPlay;
import com.jaldavio.EventBus.EventStopServer;
import com.jaldavio.EventBus.EventTransform;
import com.jaldavio.EventBus.EventVolChange;
import com.jaldavio.dialog.CustomDialog;
import com.jaldavio.view.LeshiDialogView;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.pc.chbase.utils.AndroidUtils;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chbase.utils.glide.GlideUtils;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.pc.chbase.utils.uuid.DeviceUuidFactory;
import com.pc.chui.ui.activity.BaseActivity;
import com.pc.parentcalendar.PcApplication;
import com.zensaTra.model.SongInfo;
import com.umeng.analytics.AnalyticsConfig;
import com.utils.FileControl;
import com.utils.InterfaceStitchingutil;
import com.video.fragment.VideoFragment;
import com.video.fragment.VideoSelectFragment;
import com.synerel.sdk.download.Download;
import com.synerel.sdk.download.FileDirManager;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VideoPlayerActivity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener {

	/**
	 * Delay in milliseconds before the control popup hides itself; hideControllerDelay and the
	 * seek bar's onStopTrackingTouch both use it.
	 */
	protected static final int TIME = 5000;

	private static final int SCREEN_FULL = 0;
	private static final int SCREEN_DEFAULT = 1;

	/**
	 * These three are static, so they are shared by every instance; getScreenSize refills them,
	 * and controlHeight is a quarter of the height (1080 gives 270).
	 */
	protected static int screenWidth = 0;
	protected static int screenHeight = 0;
	protected static int controlHeight = 0;

	protected VideoView vv = null;
	protected SeekBar seekBar = null;
	protected TextView durationTextView = null;
	protected TextView playedTextView = null;
	protected GestureDetector mGestureDetector = null;
	protected TextView btnService = null;
	protected TextView btnSwip = null;
	protected TextView btnRestart = null;
	protected TextView btnPause = null;
	protected TextView btnNext = null;
	protected TextView btnSelected = null;
	protected TextView btnAddsong = null;
	protected View controlView = null;
	protected PopupWindow controler = null;

	/**
	 * Static flags outlive the activity: isBanchang keeps the last track choice for the next song
	 * and the next instance, and setVolChanel reads it to pick track 2 or track 1.
	 */
	protected static boolean testKeyDownFlag = false;
	protected static boolean isBanchang = true;
	/**
	 * Mirrors the pause button: true after the button paused playback, flipped back on resume or
	 * when a restart succeeds.
	 */
	protected boolean isPaused = false;

	/**
	 * When isStartUp is set, onNewIntent also turns on isGongbo, so the startup list plays in
	 * gongbo mode.
	 */
	protected boolean isStartUp;
	private boolean isPrepared;
	protected Boolean isGongbo = false;// 公播模式
	protected SoundControllView mSoundControllView;
	protected GlideUtils glide;
	protected View videoconver;
	protected CommonPlayInfo.DataBean mData;
	/**
	 * What myHandler does for each of the following message codes is set by its handleMessage
	 * switch.
	 */
	private static final int PROGRESS_CHANGED = 0;
	private static final int HIDE_CONTROLER = 1;
	private static final int BACK_PREESS = 2;
	private final static int GONGBO_CHANGED = 3;
	private final static int GONGBO_IMAGES_CHANGED = 4;
	private final static int PLAYLODING = 5;
	private final static int NOJUMP_START = 6;
	private final static int DOWN_SPEED = 7;
	private final static int PLAYFAILE = 8;
	private final static int HEAD_SHOW_SONG = 9;
	private final static int CENTRE_SHOW_SONG = 10;
	private final static int END_SHOW_SONG = 11;
	private final static int CONCEAL_SHOW_SONG = 12;
	private final static int SHOWSELSONGS = 13;
	private final static int SWICHSOUND = 14;
	private final static int NEXTSONG = 15;
	protected FrameLayout mMainlinearLayout;
	/**
	 * Set the first time showController actually opens the popup.
	 */
	protected boolean firstShowControler;
	/**
	 * Reset to true for each new source in setPlayUrl and cleared by the first swichSound for that
	 * song; while true, setVolChanel does an extra track selection.
	 */
	protected boolean mFirstToastFlag = true;

	protected TextView textScanTip;
	protected TextView textCurrSongName;
	protected TextView textnextSongName;

	/**
	 * Position seen by the previous PROGRESS_CHANGED poll; a repeat while playing counts as a
	 * stall.
	 */
	private int oldPositon;
	protected TextView textloadingspeed;
	/**
	 * Remembered so that onRequestPermissionsResult can start the download that proxyNextSong had
	 * to defer until storage permission was granted.
	 */
	private String playPath_url;
	/**
	 * Position in a comma-separated slide list; while it is above zero, playGongBo keeps showing
	 * mData instead of fetching the next item.
	 */
	protected int mImagesIndex;
	/**
	 * Static flag for D-pad double presses: true means the next press is a first press, and false
	 * means a press within the last second is waiting for its second.
	 */
	protected static boolean mFirstFlag = true;
	protected static boolean mFirstVolFlag = true;
	protected LinearLayout loadingLayout;
	protected ProgressBar progressBar1;

	/**
	 * Set by the first Back press and cleared by BACK_PREESS two seconds later; a second press
	 * inside that window leaves the activity.
	 */
	protected boolean backPressed;
	protected ImageView imageGongbo;
	private ImageView imageGongbo1;
	
	/**
	 * Playback position saved in onPause and restored in onResume; onNewIntent sets it to 0 so a
	 * new item does not jump to the old position.
	 */
	private int playedTime;

	protected boolean finishFlag;

	private File file;

	/**
	 * mCacheListener sets isStartDowm; mCacheLength is the cache file size at the previous speed
	 * sample, and 0 means no sample yet.
	 */
	protected boolean isStartDowm;
	protected long mCacheLength;

	/**
	 * Minimum free storage that setPlayUrl needs before it plays a network song through the
	 * caching proxy.
	 */
	private long SDMaxPoint=FileControl.SDMaxPoint;

	protected File mCacheFile;


	/**
	 * Number of reloads of the current song before tryPlayNextWithRetry gives up and moves to the
	 * next one.
	 */
	protected final int RETRY_TIME=3;
	protected final int RETRY_NEXT_SONG=5;

	/**
	 * Failed attempts on the current song; playNext resets it to 0.
	 */
	protected int retryCount;


	protected TextView phonescanlecodetext;
	protected VideoSelectFragment seletedfragment;
	protected VideoFragment fragment;
	/**
	 * The two Flag fields say which fragment is on screen; the two Added fields make sure each
	 * fragment is added to its container only once.
	 */
	protected boolean mSelectedSongFlag;
	protected boolean maddSongFlag;
	protected boolean  mSelectedFragmentAdded;
	protected boolean maddSongFragmentAdded;
	/**
	 * Data URI from the intent; when present, initData plays it directly instead of the queue.
	 */
	protected Uri mUri;
	protected int mErrowFlag;
	/**
	 * True when the current song came from a local file; swichSound then switches tracks without
	 * the seek-and-restart step.
	 */
	protected boolean isUserLoaclVideo;
	/**
	 * When true, network songs skip the caching proxy and play from their URL directly.
	 */
	protected boolean loadNetSong;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Must run before super.onCreate, because requestWindowFeature only works before the
		// content view is set.
		HideStatusBar();
		// Reads the mode flags from the launch intent; controler is still null here, so this call
		// does not start playback.
		onNewIntent(getIntent());

		glide = new GlideUtils(this);
		super.onCreate(savedInstanceState);

		// Marks the player as open; showStartServerDialog checks this flag and onDestroy clears
		// it.
		ServerTimeControl.getInstance().setIsOpenMVAvtivity(true);

		// The recording thread starts at volume 0; onRestart later creates a new one at the mic
		// slider's level.
		recordThread = new RecordThread();
		recordThread.setVol(0);
		recordThread.start();
		// mSoundControllView is built in initView, so this line needs initView to have run inside
		// super.onCreate; it hands over the thread created just above.
		mSoundControllView.setRecordThread(recordThread);
		// The static flag shows the volume-key hint once per process, and never in gongbo mode.
		if (mFirstVolFlag&& !isGongbo) {
			mFirstVolFlag = false;
			ToastUtils.show("按音量键可以调整歌曲的伴奏和麦克风音量");
		}
		// The "firstplay" preference is cleared the first time a queue-mode player opens.
		Boolean fitstPlay=PreferencesManager.getInstance().getBoolean( "firstplay", true);
		if (!isGongbo&&fitstPlay) {
			PreferencesManager.getInstance().putBoolean("firstplay", false);
		}

		ToastUtils.showTest("硬解");


	}

	public void showLetvDialog() {

		// The view gets a reference to the dialog that holds it, so the view can close that dialog
		// itself.
		LeshiDialogView view = new LeshiDialogView(mContext);
		CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
		builder.setContentView(view);
		CustomDialog dialog = builder.create();
		view.setDialog(dialog);
		dialog.show();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent makes the later getIntent calls in initData read this intent and not the
		// original one.
		setIntent(intent);
		finishFlag=false;
		// The "startupinfo" extra overrides "isCommonvideo", so startup playback always runs in
		// gongbo mode.
		isGongbo = intent.getBooleanExtra("isCommonvideo", false);
		isStartUp = intent.getBooleanExtra("startupinfo", false);
		if(isStartUp){
			isGongbo = true;
		}
		// controler is non-null only after the views exist, so a running player stops the current
		// item and reloads from the new intent, while the first call from onCreate only reads
		// flags.
		if (controler != null) {
			playedTime=0;
			try {
				if(vv!=null){
					vv.stopPlayback();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			initData(null);// 更新
		}
		super.onNewIntent(intent);
	}
	@Override
	public int provideLayoutResId() {
		return R.layout.playermedia;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		// Builds the popup and its buttons first; initListener then wires them up.
		initControlView();

		String filePath= FileDirManager.getRootPath();
		// Root cache directory; setPlayUrl deletes everything under it when free storage drops
		// below SDMaxPoint.
		file=new File(filePath);
		imageGongbo = (ImageView) findViewById(R.id.img_gongbo);
		imageGongbo1 = (ImageView) findViewById(R.id.img_gongbo1);
		vv = (VideoView) findViewById(R.id.vv);
		videoconver = findViewById(R.id.videocover);
		fullscreen();
		mMainlinearLayout = (FrameLayout) findViewById(R.id.llmain);
		progressBar1 = (ProgressBar) findViewById(R.id.progressbar1);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
		textloadingspeed = (TextView) findViewById(R.id.loadingspeed);
		// The sound dialog gets recordThread here, which may still be null at this point; onCreate
		// passes it again after creating the thread.
		mSoundControllView = new SoundControllView(mContext);
		CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
		builder.setContentView(mSoundControllView );
		CustomDialog dialog = builder.create();
		mSoundControllView.setDialog(dialog);
		mSoundControllView.setRecordThread(recordThread);
		textCurrSongName = (TextView) findViewById(R.id.cursong_name);
		textnextSongName = (TextView) findViewById(R.id.nextsong_name);
		textScanTip = (TextView) findViewById(R.id.phonescanlecode);
		phonescanlecodetext = (TextView) findViewById(R.id.phonescanlecode);
		// The binding code is shown only for a logged-in user who is not a family user and only
		// when a non-empty code exists.
		if (UserControl.getInstance().getUserInfo()!=null&&!UserControl.getInstance().getUserInfo().isFamilyUser()&&ServerTimeControl.getInstance().getCode()!=null&&ServerTimeControl.getInstance().getCode().length()>0){
			String tagstring="手机点歌验证码："+ServerTimeControl.getInstance().getCode()+", 输入可与当前设备绑定";
			SpannableStringBuilder style=new SpannableStringBuilder(tagstring);
			// The red span starts at index 8, the length of the fixed prefix, and covers exactly
			// the code; a four-character code colours characters 8 to 12.
			style.setSpan(new ForegroundColorSpan(Color.RED),8,ServerTimeControl.getInstance().getCode().length()+8,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			phonescanlecodetext.setText(style);
			
			phonescanlecodetext.setVisibility(View.VISIBLE);
		}else{
			phonescanlecodetext.setVisibility(View.GONE);
		}

		
		// Registered here and unregistered in both finish and onDestroy.
		EventBus.getDefault().register(this);

	}

	/**
	 * 
	 * 方法说明:结束当前页面
	 */
	@Override
	public void finish() {
		
		// Calls the volume getter before leaving; finishFlag then stops any later retry in
		// tryPlayNextWithRetry from starting playback again.
		mSoundControllView.getSaveVolBanzhou();//保存歌曲系数
		 finishFlag=true;
		EventBus.getDefault().unregister(this);
		
		super.finish();
	}

	private void fullscreen() {
		// Pins the VideoView to all four edges of its parent; these are RelativeLayout parameters,
		// so the parent has to be a RelativeLayout.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		// 底部对齐
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// 顶部对齐
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		// 左对齐
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		// 右对齐
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		vv.setLayoutParams(layoutParams);
	}

	private void initControlView() {
		// The popup spans the full width and wraps its height, and showController places it at the
		// bottom of mMainlinearLayout.
		controlView = new MyVideoControllView(mContext);

		controler = new PopupWindow(controlView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		controler.setBackgroundDrawable(null);
		// Focusable, so D-pad and key events reach controlView's key listener while the popup is
		// open.
		controler.setFocusable(true);
		controler.setTouchable(true);
		controler
				.setAnimationStyle(com.pc.umeng.R.style.umeng_socialize_dialog_animations);

		durationTextView = (TextView) controlView.findViewById(R.id.duration);
		playedTextView = (TextView) controlView.findViewById(R.id.has_played);
		btnService = (TextView) controlView.findViewById(R.id.btn_service);
		btnSwip = (TextView) controlView.findViewById(R.id.btn_swipmusic);

		// The service button starts hidden and is shown only for a logged-in user who is not a
		// family user.
		btnService.setVisibility(View.GONE);
		if (UserControl.getInstance().getUserInfo()!=null&&!UserControl.getInstance().getUserInfo().isFamilyUser()){
			btnService.setVisibility(View.VISIBLE);
		}

		btnRestart = (TextView) controlView.findViewById(R.id.btn_restart);
		btnPause = (TextView) controlView.findViewById(R.id.btn_pause);
		btnNext = (TextView) controlView.findViewById(R.id.btn_next_song);
		btnSelected = (TextView) controlView.findViewById(R.id.btn_selected);
		btnAddsong = (TextView) controlView.findViewById(R.id.btn_addsong);

		seekBar = (SeekBar) controlView.findViewById(R.id.seekbar);

	}

	@Override
	public void initListener() {
		controlView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Key listener for the open popup: Back only closes the popup, volume keys close
				// it and then step the sound dialog, and any other key returns false so normal
				// handling continues.
				boolean isMatch = false;
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					hideController();
					isMatch = true;
					break;
				case KeyEvent.KEYCODE_VOLUME_UP:
					hideController();
					mSoundControllView.onVolKeyUp();
					isMatch = true;
					break;
				case KeyEvent.KEYCODE_VOLUME_DOWN:
					hideController();
					mSoundControllView.onVolkeyDown();
					isMatch = true;
					break;
				default:
					isMatch = false;
					break;
				}
				return isMatch;
			}
		});

		// Every button restarts the five-second hide timer through onFocusChange, so moving focus
		// keeps the popup open.
		btnService.setOnFocusChangeListener(this);
		btnSwip.setOnFocusChangeListener(this);
		btnRestart.setOnFocusChangeListener(this);
		btnPause.setOnFocusChangeListener(this);
		btnNext.setOnFocusChangeListener(this);
		btnSelected.setOnFocusChangeListener(this);
		btnAddsong.setOnFocusChangeListener(this);

		// Only these three buttons go through the activity's onClick; the others have their own
		// listeners below.
		btnService.setOnClickListener(this);
		btnSelected.setOnClickListener(this);
		btnAddsong.setOnClickListener(this);

		btnSwip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				swichSound();
				hideControllerDelay();

			}
		});
		controler.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});

		btnPause.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The hide timer is cancelled, so the popup stays open while paused; only the
				// resume branch arms the timer again.
				cancelDelayHide();
				if (isPaused) {
					vv.start();
					setLeftIcon(btnPause, R.drawable.ctr_pause);
					hideControllerDelay();
					btnPause.setText(R.string.ctr_pasue);
				} else {
					vv.pause();
					setLeftIcon(btnPause, R.drawable.ctr_play);
					btnPause.setText(R.string.ctr_pasue2);
				}
				isPaused = !isPaused;
			}

		});

		btnNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playNext();
				hideControllerDelay();
			}
		});

		btnRestart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
	
				// Reports the replay first; the seek to zero happens in the callback when the
				// status is 200. The banner cycle is reset at once: pending banner messages are
				// dropped, both names are shown, and HEAD_SHOW_SONG hides them 8 seconds later.
				RestartPostPlayed(PlayLIstController.getInstance().getmCurrentPlaySong());
				myHandler.removeMessages(HEAD_SHOW_SONG);
				myHandler.removeMessages(CENTRE_SHOW_SONG);

				myHandler.removeMessages(END_SHOW_SONG);
				myHandler.removeMessages(CONCEAL_SHOW_SONG);
				hideControllerDelay();
				textCurrSongName.setVisibility(View.VISIBLE);
				textnextSongName.setVisibility(View.VISIBLE);
				myHandler.sendEmptyMessageDelayed(HEAD_SHOW_SONG, 8 * 1000);
			}

		});

		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

				// Dragging holds the popup open; the hide timer is armed again only when the drag
				// ends.
				myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

				myHandler.removeMessages(HIDE_CONTROLER);
			}

			@Override
			public void onProgressChanged(SeekBar seekbar, int progress,
					boolean fromUser) {

				// Only user drags seek; progress at or past the duration is pulled back 100 ms, so
				// a 180000 ms clip dragged to 180000 seeks to 179900.
				if (fromUser) {
					final int MAX = vv.getDuration();
					if (progress >= MAX) {
						vv.seekTo(MAX - 100);
					} else {
						vv.seekTo(progress);
					}
				}
			}
		});
		// Fills the static size fields before the gesture detector is built.
		getScreenSize();

		// A confirmed single tap, not the first tap of a double tap, toggles the popup.
		mGestureDetector = new GestureDetector(
				new GestureDetector.SimpleOnGestureListener() {

					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {
						showOrDisMissController();
						return true;
					}
				});

		vv.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// Returning true marks the error as handled, so VideoView shows no error dialog
				// and does not call the completion listener; the retry logic decides what plays
				// next.
				tryPlayNextWithRetry();
				return true;
			}
		});


		vv.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				// mMediaPlayer is kept for track switching, and mCacheLength is reset so the first
				// speed sample of the new source only records a size.
				isPrepared = true;
				mMediaPlayer = mp;
				mCacheLength=0;
					// Reapplies the isBanchang track choice on every new source, with no seek.
					if(isBanchang){
						setVolChanel(true);
					}
				showController();
				int MAX = vv.getDuration();
				seekBar.setMax(MAX);
				// Formats the duration as h:m:s; 245000 ms gives i=245, minute=4, hour=0,
				// second=5, shown as "00:04:05".
				int i = MAX / 1000;
				int minute = i / 60;
				int hour = minute / 60;
				int second = i % 60;
				minute %= 60;
				durationTextView.setText(String.format("%02d:%02d:%02d", hour,
						minute, second));

				imageGongbo.setVisibility(View.GONE);
				if (imageGongbo1 != null) {
					imageGongbo1.setVisibility(View.GONE);
				}
				// Preparing ends the slow-load toast, the 20-second failure watchdog and any old
				// progress loop, and a fresh loop starts 500 ms later.
				myHandler.removeMessages(PLAYLODING);
				myHandler.removeMessages(PLAYFAILE);
				myHandler.removeMessages(PROGRESS_CHANGED);
				vv.start();
				setLeftIcon(btnPause, R.drawable.ctr_pause);

				hideControllerDelay();
				myHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 500);
				// The first song-name banner cycle starts 10 seconds into playback.
				myHandler.sendEmptyMessageDelayed(HEAD_SHOW_SONG, 10000);
			}
		});
		completionListener=new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				playNext();
			}
		};
		vv.setOnCompletionListener(completionListener);
	}

	protected void tryPlayNextWithRetry() {
		// Once finish has begun, no retry or next item is started.
		if(finishFlag){
			return;
		}
		// In gongbo mode a failure just moves on to the next item.
		if (isGongbo) {
			playGongBo();
		} else {

			// Reloads the current song without reporting it again, until retryCount reaches 3;
			// then playNext takes over and resets the count, so a song gets three reloads.
			if (retryCount == RETRY_TIME) {
				ToastUtils.show("视频加载失败，自动播放下一首");
				playNext();
			} else {
				retryCount++;
				ToastUtils.show("视频加载失败，尝试重新加载");
				SongInfo retry = PlayLIstController.getInstance().getmCurrentPlaySong();
				playSong(retry);
			}
		}
		
	
	}
	private void RestartPostPlayed(final SongInfo songListInfo) {
		// 发送请求

		long time = System.currentTimeMillis();

		// The base URL comes from the "ktv.base.url" system property, with a fixed fallback. alid
		// is sent empty, so the request differs from PostPlayed, and the signature uses the
		// login's uid date together with the same timestamp.
		OkHttpUtils.get().url(System.getProperty("ktv.base.url", "http://songs.example") + "/addplaysongs").addHeader("Authorization",
				"Bearer " + BaseConfig.TOKEN)
				.addParams("uid", DeviceUuidFactory.getDeviceId()).addParams("alid", "").addParams("songscode", songListInfo.code)
				.addParams("timestamp", time + "")
				.addParams("signature", InterfaceStitchingutil.signature(LoginControl.getInstance().getUidDate(), time))
				.addParams("umengchannel", AnalyticsConfig.getChannel(PcApplication.getAppContext())).build()
				.execute(new PostPlayedCallBack() {

					// A network failure does nothing, and playback continues where it is.
					@Override
					public void onError(Call call, Exception e, int id) {

					}

					@Override
					public void onResponse(PostPlayedInfo response, int id) {

						// Status 10000 logs out and closes the player, 1002 refreshes the
						// selected-song list and closes, 200 restarts the song from zero, and 1005
						// shows the server message and closes; any other status is ignored.
						if (response.getStatus_code().equals("10000")) {


							LoginControl.getInstance().loginOut();
							finish();
						} else if (response.getStatus_code().equals("1002")) {
							SongControl.getInstance().requestSelectedSongList(0, null);
							finish();
						} else if (response.getStatus_code().equals("200")) {
							hideControllerDelay();
							vv.seekTo(0);
							vv.start();

							setLeftIcon(btnPause, R.drawable.ctr_pause);
							btnPause.setText(R.string.ctr_pasue);
							isPaused = false;
							 EventBus.getDefault().post(new EventPlayedSongChange());

						}else if (response.getStatus_code().equals("1005")) {
							ToastUtils.show(response.getMsg());
							finish();

						}

					}
				});
	}
	
	
	
	
	private void PostPlayed(final SongInfo songListInfo){

		// 发送请求

		long time=System.currentTimeMillis();

		// Same request as RestartPostPlayed, but alid carries the song id; the song starts playing
		// only from the 200 branch below.
		OkHttpUtils.get().url(System.getProperty("ktv.base.url", "http://songs.example") + "/addplaysongs").addHeader("Authorization",
				"Bearer " + BaseConfig.TOKEN)
				.addParams("uid",  DeviceUuidFactory.getDeviceId()).addParams("alid", songListInfo.id).addParams("songscode",songListInfo.code)
				.addParams("timestamp", time+"").
						addParams("signature",InterfaceStitchingutil.signature(LoginControl.getInstance().getUidDate(), time)).
						addParams("umengchannel", AnalyticsConfig.getChannel(PcApplication.getAppContext())).build()
				.execute(new PostPlayedCallBack() {

					@Override
					public void onError(Call call, Exception e, int id) {
						// On a network failure only a toast appears, and no playback starts for
						// this song.
						ToastUtils.show("歌曲网络请求失败");
					}

					@Override
					public void onResponse(PostPlayedInfo response, int id) {

						if (response.getStatus_code().equals("10000")) {
							ToastUtils.show(response.getMsg());

							LoginControl.getInstance().loginOut();
							finish();
						} else if (response.getStatus_code().equals("1002")) {
							ToastUtils.show(response.getMsg());

							SongControl.getInstance().requestSelectedSongList(0, null);
							finish();
						}else if(response.getStatus_code().equals("200")){
							// Status 200 is the only path from the queue into playSong; the other
							// handled statuses close the player, and unhandled ones leave it idle.
							playSong(songListInfo);
							 EventBus.getDefault().post(new EventPlayedSongChange());

						}else
						if (response.getStatus_code().equals("1005")) {
							ToastUtils.show(response.getMsg());
							finish();

						}

					}
				});


	}

	/**
	 * 
	 * 方法说明: 播放下一首
	 */
	protected void playNext() {
		// In gongbo mode this moves on to the next item. In queue mode it resets retries, cancels
		// the failure watchdog, stops the current video and asks PlayLIstController to advance the
		// queue.
		if (isGongbo) {
			playGongBo();
		} else {
			retryCount=0;
			myHandler.removeMessages(PLAYFAILE);
			vv.stopPlayback();
			SongInfo songListInfo = PlayLIstController.getInstance()
					.needPlayNextSong();
			// An empty queue ends the player with a toast.
			if (songListInfo!=null){
				PostPlayed(songListInfo);

			}else{
				Toast.makeText(this, R.string.emptylist, Toast.LENGTH_LONG)
						.show();
				finish();
			}
		}
	}

	private void hideAddSongFragment() {
		// commitAllowingStateLoss lets the hide go through even after the state has been saved,
		// and clearing maddSongFlag hands taps back to the gesture detector.
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if (fragment!=null)
		ft.hide(fragment);
		try {
			ft.commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		maddSongFlag=false;
	}
	private void showAddSongFragment() {
		// Closes the popup first, adds the fragment the first time only, and then gives it focus
		// so the D-pad steers its contents.
		hideController();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if (!maddSongFragmentAdded){
			fragment = new VideoFragment();
			ft.add(R.id.addsongfragment,fragment);
			maddSongFragmentAdded=true;
		}
		ft.show(fragment);
		
		try {
			ft.commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		maddSongFlag=true;
		fragment.requestCurFocus();

	}
	private void hideSelectedSongFragment() {
		// Same pattern as hideAddSongFragment, for the selected-songs fragment.
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if( seletedfragment!=null)
		ft.hide(seletedfragment);
		try {
			ft.commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mSelectedSongFlag=false;
	}
	private void showSelectedSongFragment() {
		// Same pattern as showAddSongFragment, without the focus request.
		hideController();
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		if (!mSelectedFragmentAdded){
			seletedfragment = new VideoSelectFragment();
			ft.add(R.id.selectsongfragment,seletedfragment);
			mSelectedFragmentAdded=true;
		}
		
		ft.show(seletedfragment);
		try {
			ft.commitAllowingStateLoss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		mSelectedSongFlag=true;
		
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Three cases: a data URI is played directly, gongbo mode starts the rotation, or the
		// current queue song is reported and then played. With no current song nothing starts.
		glide = new GlideUtils(this);
		mUri = getIntent().getData();
		if (mUri != null) {
			// The URI is only set here; the onPrepared listener then calls start.
			vv.setVideoURI(mUri);
			if(testKeyDownFlag){
				testKeyDownFlag = false;
			}
			
			setLeftIcon(btnPause, R.drawable.ctr_pause);

		} else {
			Intent intent = getIntent();

			Bundle extras = intent.getExtras();
			if (isGongbo) {
				playGongBo();
			} else {
				if (PlayLIstController.getInstance()
						.getmCurrentPlaySong() != null) {
					PostPlayed(PlayLIstController.getInstance()
							.getmCurrentPlaySong());
				}

			}
		}

	}


	private void playGongBo() {
		// Each call shows one item. When a slide list is in progress, mData is reused; otherwise
		// the next startup or common item is fetched, and null ends the player.
		ShowSongName();
		CommonPlayInfo.DataBean data = null;
		if(mImagesIndex>0){
			data=mData;
		}else{
			if (isStartUp) {
				data = PlayLIstController.getInstance().getNextStartVideo();
			} else {
				data = PlayLIstController.getInstance().getNextCoomonVideo();
			}
		}

		if (data == null) {
			finish();
		} else {
			// Type 2 is a video played through the caching proxy. The spinner appears only while
			// both slide views are hidden, and an empty video URL skips to the next item through
			// playNext.
			if (data.getType() == 2) {
				if (!TextUtils.isEmpty(data.getVideo())) {
					if (imageGongbo.getVisibility() == View.GONE
							&& imageGongbo1.getVisibility() == View.GONE) {
						progressBarSetVisable(View.VISIBLE);
					}

					HttpProxyCacheServer proxy = PcApplication.getProxy(this);
					String proxyAdress = proxy.getProxyUrl(data.getVideo());
					if (proxyAdress != null) {
						Uri uri2 = Uri.parse(proxyAdress);
						vv.setVideoURI(uri2);
						vv.start();
					}
				} else {
					playNext();
				}

			} else if (data.getType() == 1) {

				if (!TextUtils.isEmpty(data.getImages())) {
					if (data.getImages().contains(",")) {
						String datas[] = data.getImages().split(",");
						if(mImagesIndex< datas.length) {
						    mData=data;
							if (mImagesIndex % 2 == 0) {
								glide.getGlideRequestManager()
										.load(datas[mImagesIndex])
										.placeholder(R.drawable.corner_trasn)
										.transition(com.bumptech.glide.GenericTransitionOptions.with(R.anim.anim_alpha))
										.into(imageGongbo);
							} else {
								glide.getGlideRequestManager()
										.load(datas[mImagesIndex])
										.placeholder(R.drawable.corner_trasn)
										.transition(com.bumptech.glide.GenericTransitionOptions.with(R.anim.anim_alpha))
										.into(imageGongbo1);
							}
							mImagesIndex++;
							if(mImagesIndex ==datas.length){
								mImagesIndex=0;
							}
							
						}
					} else {
						// A single image always goes to imageGongbo1, and mImagesIndex stays 0, so
						// the next call fetches a new item.
						glide.loadIntoImageViewAsyn(data.getImages(),
								R.drawable.corner_trasn, true, imageGongbo1);
					}
				}
				// The GONGBO_CHANGED handler calls playGongBo again only while gongbo mode is
				// still on; any other type schedules nothing.
				myHandler.sendEmptyMessageDelayed(GONGBO_CHANGED, 5 * 1000);
				imageGongbo.setVisibility(View.VISIBLE);
				imageGongbo1.setVisibility(View.VISIBLE);
			}
		}
	}

	protected SongInfo mCurrentSong;

	void playSong(SongInfo songListInfo) {
		// Stops the progress loop and covers the video until PROGRESS_CHANGED sees it playing,
		// then pauses any playback still running.
		mCurrentSong=songListInfo;
		ShowSongName();
		try {
			myHandler.removeMessages(PROGRESS_CHANGED);
			videoconver.setVisibility(View.VISIBLE);
			if(vv.isPlaying()){
				vv.pause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (songListInfo != null) {
			myHandler.removeMessages(PLAYFAILE);
			// Failure watchdog: if onPrepared has not cancelled it within 20 seconds,
			// tryPlayNextWithRetry runs.
			myHandler.sendEmptyMessageDelayed(PLAYFAILE, 20 * 1000);
			progressBarSetVisable(View.VISIBLE);
			if (!isGongbo) {
				cancelDelayHide();
				hideControllerDelay();
			}
			// Without a URL, the song is looked up asynchronously; on success the field is read
			// again, so checkSongUrl has to fill it in, and a failed lookup counts as a playback
			// failure.
			String adress=songListInfo.palyUrl;//歌曲地址
			if (adress==null){
				PlayLIstController.getInstance().checkSongUrl(songListInfo, new APICallback(){

					@Override
					public void onSuccess(Object data, long tag) {

						setPlayUrl(songListInfo,songListInfo.palyUrl);
						super.onSuccess(data);
					}

					@Override
					public void onFailed(APIStatus status,long tag) {
						tryPlayNextWithRetry();
						super.onFailed(status);
					}
				});

			}else{
                setPlayUrl(songListInfo,adress);
             }
		} else {
			Toast.makeText(this, R.string.emptylist, Toast.LENGTH_LONG)
					.show();
			finish();
        }
	}


	private void setPlayUrl(SongInfo songListInfo,String adress) {

		// Starts progress polling here, because the local-file branch below has no later call that
		// would start it.
		myHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 500);

		mFirstToastFlag=true;
		String playPath = SongPathController.getInstance().getSongPlayPath(
				songListInfo);
		if (playPath != null) {
			ToastUtils.showTest(playPath);
		}
		// Source order: the login's streaming flag plays the URL as is; a local path that is not a
		// 192.168 LAN address plays from file; otherwise the network path below runs.
		if (LoginControl.getInstance().GetIs_Streaming_Media()) {// 流媒体加载
			vv.setVideoPath(adress);
			vv.start();
		} else if (playPath != null&&!playPath.contains("http://192.168")) {
			
			Uri uri2 = Uri.parse(playPath);
			vv.setVideoURI(uri2);
			isUserLoaclVideo=true;
			ToastUtils.showTest("使用本地地址"+ playPath + "播放");
		} else {
			// 代理播放
			isUserLoaclVideo=false;
			// Network songs go through the caching proxy only when free storage is above
			// SDMaxPoint. Otherwise the cache root is emptied and checked again, and if space is
			// still short the URL plays uncached.
			if (loadNetSong){
				vv.setVideoPath(adress);
				vv.start();
			}else{
				if (FileControl.getSDAvailableSize()>SDMaxPoint){
					setNetPlayVideo(adress);
				}else{
					FileControl.deleteAllFiles(file);
					if (FileControl.getSDAvailableSize()>SDMaxPoint){
						setNetPlayVideo(adress);
					}else{
						vv.setVideoURI(Uri.parse(adress));
						vv.start();
					}
				}

			}

		}
	}

	private void setNetPlayVideo(String adress) {
		HttpProxyCacheServer proxy = PcApplication.getProxy(this);
		String proxyAdress = proxy.getProxyUrl(adress);
		ToastUtils.showTest("使用远程地址"+ adress + "播放");
		// This path should be the proxy's partial cache file for the URL; showDownloadSpeed
		// measures how fast it grows.
		String cacheadress  = FileDirManager.getRootPath()
				+ "/" + MyMd5FileNameGenerator.getExtension(adress)+
				".download";

		mCacheFile =new File(cacheadress);

		// Speed sampling starts in 500 ms, and a slow-network toast fires at 8 seconds unless
		// onPrepared cancels it first.
		myHandler.sendEmptyMessageDelayed(DOWN_SPEED, 500);
		myHandler.sendEmptyMessageDelayed(PLAYLODING, 8000);
		// Background downloads are paused while the song streams; onStop starts them again.
		Download.PauseAllDownload();

		// Only isStartDowm depends on this listener; onDestroy unregisters it.
		proxy.registerCacheListener(mCacheListener, adress);
		if (proxyAdress != null) {
			Uri uri2 = Uri.parse(proxyAdress);
			try {
				// Resets the stall counter so an earlier stall does not carry over to the new
				// source.
				loadingCount=0;
				vv.setVideoURI(uri2);
				vv.start();
			} catch (Exception e) {
				tryPlayNextWithRetry();
				e.printStackTrace();
			}

		}
	}

	private void proxyNextSong() {
		// Prepares the queued next song. A song with a LAN playPath (one containing 192.168) is
		// downloaded through FavoriteController; on Android M and later, storage permission is
		// checked first, and request code 123 resumes the download in onRequestPermissionsResult.
		SongInfo nextsong = PlayLIstController.getInstance()
				.getNextSong();
		if (nextsong != null) {
			String playPath = SongPathController.getInstance().getSongPlayPath(nextsong);
			if (playPath == null) {
				if (nextsong.palyUrl!=null){
					HttpProxyCacheServer proxy = PcApplication.getProxy(this);
					String proxyAdress = proxy.getProxyUrl(nextsong.palyUrl);
				}else{
					PlayLIstController.getInstance().checkSongUrl(nextsong,new APICallback(){

						@Override
						public void onSuccess(Object data, long tag) {

							PlaySong songurldata=(PlaySong)data;

							HttpProxyCacheServer proxy = PcApplication.getProxy(VideoPlayerActivity.this);
							String proxyAdress = proxy.getProxyUrl(songurldata.date);
							super.onSuccess(data);
						}

						@Override
						public void onFailed(APIStatus status) {
							super.onFailed(status);
						}
					});
				}
			} else {
				if (playPath.contains("http://192.168")) {
					playPath_url = playPath;
					ToastUtils.showTest("开始本地缓存"+nextsong.name);

					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
						int checkCallPhonePermission =checkSelfPermission(
								Manifest.permission.WRITE_EXTERNAL_STORAGE);
						if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
							requestPermissions(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
									123);
						} else {
							FavoriteController.getInstance().downLoadSong(playPath);
						}
					} else {
						FavoriteController.getInstance().downLoadSong(playPath);
					}
				}
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults) {
		// 123 is the request code used in proxyNextSong; a grant downloads the remembered path,
		// and a denial closes the player.
		switch (requestCode) {
			case 123:
				if (grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
					FavoriteController.getInstance().downLoadSong(playPath_url);
				}else{
					finish();
				}
				
				break;
			default:
				break;
		}
	}

	private void ShowSongName() {
		// Queue mode shows the current and next titles as "name—singer", with a fixed string when
		// there is no next song; gongbo mode hides both labels.
		if (!isGongbo) {
			SongInfo curSong = PlayLIstController.getInstance()
					.getmCurrentPlaySong();
			if (curSong != null) {
				textCurrSongName.setText("正在播放： " + curSong.name + "—"
						+ curSong.singer);
				textCurrSongName.setVisibility(View.VISIBLE);
			} else {
				textCurrSongName.setVisibility(View.GONE);
			}
			SongInfo nextSong = PlayLIstController.getInstance()
					.getNextSong();
			if (nextSong != null) {
				textCurrSongName.setVisibility(View.VISIBLE);
				textnextSongName.setText("下一首： " + nextSong.name + "—"
						+ nextSong.singer);
			} else {
				textnextSongName.setText(R.string.emptey_song);
			}

		} else {
			textCurrSongName.setVisibility(View.GONE);
			textnextSongName.setVisibility(View.GONE);

		}

	}



	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean res = false;
			// While the add-song fragment is open, touches skip the gesture detector, so taps
			// inside it do not toggle the popup.
			if (maddSongFlag){
				res=super.onTouchEvent(event);
			}else{
		res = mGestureDetector.onTouchEvent(event);
		if (!res) {
			int i = event.getAction();
			if (i == MotionEvent.ACTION_UP) {
			}
			res = super.onTouchEvent(event);
		}
		}

		return res;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		// Re-measures the screen and reopens the popup after a rotation or other configuration
		// change.
		getScreenSize();

		showController();

		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onPause() {
		// Saves the position for onResume; a value of -1 becomes 0, so onResume will not seek.
		if(playedTime!=-1){
			playedTime=vv.getCurrentPosition();	
		}else{
			playedTime=0;
		}
		vv.pause();
		setLeftIcon(btnPause, R.drawable.ctr_play);
		super.onPause();
	}

	@Override
	public void onResume() {
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {

		}
		// Only a positive saved position is resumed; at 0, the start is left to onPrepared.
		if (playedTime>0){
			vv.seekTo(playedTime);
			vv.start();

			setLeftIcon(btnPause, R.drawable.ctr_pause);
		}
		hideControllerDelay();
		super.onResume();
	}

	public void setLeftIcon(TextView button, int icon) {
		int leftPadding = (AndroidUtils.getDisplayWidth() / 7 - getResources()
				.getDrawable(icon).getIntrinsicWidth()) / 2;
		// Places the icon to the left of the text, sized to its minimum width and intrinsic
		// height.
		Drawable drawable = getResources().getDrawable(icon);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getIntrinsicHeight());
		button.setCompoundDrawables(drawable, null, null, null);

	}

	@Override
	public void onDestroy() {
		ServerTimeControl.getInstance().setIsOpenMVAvtivity(false);
		// Closes the popup before its window goes away, then removeCallbacksAndMessages(null)
		// drops every pending message so no handler runs against destroyed views.
		if (controler.isShowing()) {
			controler.dismiss();
		}
		testKeyDownFlag = false;
		myHandler.removeMessages(PROGRESS_CHANGED);
		myHandler.removeMessages(HIDE_CONTROLER);
		myHandler.removeMessages(PLAYFAILE);
		myHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
		try {
			// Failures while unregistering the cache listener are ignored.
			HttpProxyCacheServer proxy = PcApplication.getProxy(this);
			proxy.unregisterCacheListener(mCacheListener);
		} catch (Exception e) {
		}

		EventBus.getDefault().unregister(this);
	}

	@SuppressWarnings("deprecation")
	private void getScreenSize() {
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
		controlHeight = screenHeight / 4;
	}

	private void hideController() {
		// In gongbo mode the popup is never shown, so this does nothing; closing it also drops the
		// pending auto-hide.
		if (!isGongbo) {
			if (controler.isShowing()) {
				controler.dismiss();
				cancelDelayHide();
			}
		}
	}

	private void hideControllerDelay() {
		// Removing before sending keeps one pending hide at most, so each call restarts the
		// five-second countdown.
		myHandler.removeMessages(HIDE_CONTROLER);
		myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
	}

	protected void showController() {
		// Opens only in queue mode and only while neither fragment is visible; the pause button
		// takes focus for D-pad use, and every call restarts the hide timer.
		if (!isGongbo ) {
			if ((fragment==null||fragment.isHidden())&&(seletedfragment==null||seletedfragment.isHidden())){
				if(!controler.isShowing() ){
					controler.showAtLocation(mMainlinearLayout, Gravity.BOTTOM, 0, 0);
					if (!firstShowControler){	
						firstShowControler=true;
					}
					btnPause.requestFocus();
				}
				hideControllerDelay();
			}
		}

	}


	protected void showOrDisMissController() {
		// Used by a single tap and by the Menu key.
		if (controler.isShowing()) {
			hideController();
		} else {
			showController();
		}
	}
	private void cancelDelayHide() {
		myHandler.removeMessages(HIDE_CONTROLER);
	}

	/**
	 * Created on the main thread with the no-argument constructor, so every message below runs on
	 * the UI thread.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PROGRESS_CHANGED:
				int i = vv.getCurrentPosition();
				// Polled every 500 ms. Positions of 20 ms or less do not move the seek bar, and
				// the cover over the video is removed once playback is actually running.
				if (i > 20) {
					seekBar.setProgress(i);
				}
				if(vv.isPlaying()&&videoconver.getVisibility()==View.VISIBLE){
					videoconver.setVisibility(View.GONE);
				}
				// Counts polls in which a playing video did not move. The check runs before the
				// increment, so the spinner and speed appear on the 7th stalled poll (about 3.5
				// s), the slow-network toast on the 17th (about 8.5 s) and a retry on the 41st
				// (about 20.5 s).
				if (oldPositon == i && vv.isPlaying()) {
					if (loadingCount > 5) {
						if (loadingCount == 6) {
							progressBarSetVisable(View.VISIBLE);
							showDownloadSpeed();
						}
						if (loadingCount == 16) {
							ToastUtils.show("您的网速可能有点慢");
						}
						if (loadingCount == 40) {
							
							tryPlayNextWithRetry();
						}
					}
					loadingCount++;
				} else {
					// Any progress resets the counter; the spinner is hidden once the position is
					// past zero.
					loadingCount = 0;
					if(loadingLayout.getVisibility() ==View.VISIBLE&& i!=0){
						progressBarSetVisable(View.GONE);
						Log.e("plyayyyy", "gonewithpross" + i);	
					}
				}
				oldPositon = i;

				i = i / 1000;
				int minute = i / 60;
				int hour = minute / 60;
				int second = i % 60;
				minute %= 60;
				if (oldPositon > 0) {
					playedTextView.setText(String.format("%02d:%02d:%02d",
							hour, minute, second));

				}
				// The end banner fires once in the last 15 seconds; isEndShowSong stays false
				// until the next HEAD_SHOW_SONG.
				if ((vv.getDuration()-vv.getCurrentPosition())<15*1000){
					if (isEndShowSong){
						sendEmptyMessage(END_SHOW_SONG);
						isEndShowSong=false;
					}
				}
				// Several places send PROGRESS_CHANGED, so clearing the queue first keeps a single
				// 500 ms loop running.
				removeMessages(PROGRESS_CHANGED);
				sendEmptyMessageDelayed(PROGRESS_CHANGED, 500);
				break;
			case HIDE_CONTROLER:
				hideController();
				break;
			case BACK_PREESS:
				backPressed = false;
				break;
			case GONGBO_CHANGED:
				if (isGongbo) {
					playGongBo();
				}
				break;
			case PLAYLODING:
				ToastUtils.show("您的网速可能有点慢");
				break;

			case NOJUMP_START:
				try {
					vv.seekTo(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case DOWN_SPEED:
				showDownloadSpeed();
				break;
				
			case PLAYFAILE:
				
				tryPlayNextWithRetry();
				
				
				break;
				
			case HEAD_SHOW_SONG:
				// Banner cycle: hide the names now and show them again at half the duration. With
				// 240000 ms, CENTRE_SHOW_SONG fires 120 s later, shows them for 8 seconds and
				// hides them again.
				isEndShowSong=true;
				sendEmptyMessage(CONCEAL_SHOW_SONG);
				sendEmptyMessageDelayed(CENTRE_SHOW_SONG,vv.getDuration()/2);
				
				break;
			case CENTRE_SHOW_SONG:
				textCurrSongName.setVisibility(View.VISIBLE);
				textnextSongName.setVisibility(View.VISIBLE);
				// Also restarts the progress loop in 8 seconds, with the hide.
				sendEmptyMessageDelayed(PROGRESS_CHANGED, 8 * 1000);
				sendEmptyMessageDelayed(CONCEAL_SHOW_SONG, 8 * 1000);
				break;
			case END_SHOW_SONG:
				// Near the end, both names stay visible and all pending banner messages are
				// cancelled, so nothing hides them before the song ends.
				textCurrSongName.setVisibility(View.VISIBLE);
				textnextSongName.setVisibility(View.VISIBLE);
				removeMessages(HEAD_SHOW_SONG);
				removeMessages(CENTRE_SHOW_SONG);
				removeMessages(END_SHOW_SONG);
				removeMessages(CONCEAL_SHOW_SONG);
				break;
			case CONCEAL_SHOW_SONG:
				textCurrSongName.setVisibility(View.GONE);
				textnextSongName.setVisibility(View.GONE);
				break;
			case SHOWSELSONGS:
				// These three arrive one second after a first D-pad press; setting mFirstFlag back
				// to true makes an unpaired press expire.
				mFirstFlag = true;
				break;
			case SWICHSOUND:
				mFirstFlag = true;
				break;

			case NEXTSONG:
				mFirstFlag = true;
				break;

			}
			super.handleMessage(msg);
		}

	};
	protected MediaPlayer.OnCompletionListener completionListener;
	/**
	 * Number of consecutive stalled polls; it is reset on progress and when setNetPlayVideo loads
	 * a source.
	 */
	private int loadingCount;
	private boolean isEndShowSong=true;
	private int loadingCount1;

	private void HideStatusBar() {
		// Removes the title bar and sets the fullscreen window flag.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		final int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
		Window myWindow = getWindow();
		myWindow.setFlags(flag, flag);
	}

	@Override        
	public void onBackPressed() {
		// The first Back press opens a two-second window, which BACK_PREESS closes; a second press
		// inside it leaves the activity.
		if (!backPressed) {
			backPressed = true;
			myHandler.sendEmptyMessageDelayed(BACK_PREESS, 2000);
			ToastUtils.show(R.string.doubleclickexit);
		} else {
			Thread thread = new Thread() {
				@Override
				public void run() {
					try {
						vv.destroyDrawingCache();
					} catch (Exception e) {
					}
				};
			};
			thread.start();
			super.onBackPressed();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Starts as true, so a Back press that only closes the selected-songs fragment is consumed
		// and never reaches super.
		boolean res = true;

		if (controler.isShowing()) {
			hideControllerDelay();
		}
		switch (keyCode) {

		// Volume keys always go to the sound dialog and are consumed before any fragment sees
		// them.
		case KeyEvent.KEYCODE_VOLUME_UP:
			mSoundControllView.onVolKeyUp();
			return true;

		case KeyEvent.KEYCODE_VOLUME_DOWN:
			mSoundControllView.onVolkeyDown();
			return true;

		case KeyEvent.KEYCODE_MENU:
			showOrDisMissController();
			break;
		// Each of the three arrows needs two presses within one second, and each is ignored while
		// a fragment is open. For example, Right at 0 s shows a hint and Right at 0.6 s plays the
		// next song; a second press at 1.2 s counts as a new first press.
		case KeyEvent.KEYCODE_DPAD_UP:
			if (fragment!=null&&!fragment.isHidden()||seletedfragment!=null&&!seletedfragment.isHidden()) {

				break;
			}
			if (mFirstFlag) {
				mFirstFlag = false;
				myHandler.sendEmptyMessageDelayed(SWICHSOUND, 1000);
				ToastUtils.show("连按两次上方向键切换原伴唱");
			} else {
				myHandler.removeMessages(SHOWSELSONGS);
				myHandler.removeMessages(NEXTSONG);
				swichSound();
				mFirstFlag = true;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			if ((fragment!=null&&!fragment.isHidden())||(seletedfragment!=null&&!seletedfragment.isHidden() )) {

				break;
			}
			if (mFirstFlag) {
				mFirstFlag = false;
				myHandler.sendEmptyMessageDelayed(SHOWSELSONGS, 1000);
				ToastUtils.show("连按两次左方向键显示以点歌曲列表");

			} else {
				myHandler.removeMessages(SWICHSOUND);
				myHandler.removeMessages(NEXTSONG);
				showSelectedSongFragment();
				mFirstFlag = true;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			if ((fragment!=null&&!fragment.isHidden())||(seletedfragment!=null&&!seletedfragment.isHidden() )) {

				break;
			}
			if (mFirstFlag) {
				mFirstFlag = false;
				myHandler.sendEmptyMessageDelayed(NEXTSONG, 1000);
				ToastUtils.show("连按两次右方向键可以播放下一曲");
			} else {
				myHandler.removeMessages(SWICHSOUND);
				myHandler.removeMessages(SHOWSELSONGS);
				playNext();
				mFirstFlag = true;
			}
			break;

		}
		// The add-song fragment sees every key first: its main view may consume the key, and on
		// Back its own handler may take it; otherwise Back hides the fragment.
		if (fragment!=null){
			boolean flg=fragment.mMainView.canBack2(keyCode,event);
			if(flg){
				return  true;	
			}
			if(event.getAction() ==KeyEvent.ACTION_DOWN){
				switch(keyCode){
					case KeyEvent.KEYCODE_BACK:
						boolean flag=	fragment.onKeyDown(keyCode,event);
						if(flag){
							return  true;	
						}
						if(!fragment.isHidden()){
							hideAddSongFragment();
							return true;
						}
						break;
				}
			}
			}
		

		if (seletedfragment!=null&&event.getAction() ==KeyEvent.ACTION_DOWN&& keyCode==KeyEvent.KEYCODE_BACK&&!seletedfragment.isHidden()){
			hideSelectedSongFragment();
		
		
		}else{
		
			// Center, Enter and Down open the popup and are still passed to super.
			if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
				showController();

			}

		res = super.onKeyDown(keyCode, event);
		
		}
		return res;

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean res = false;
		// In gongbo mode any key event, down or up, closes the player, so onKeyDown never runs in
		// that mode.
		if (isGongbo) {
			finish();
			res = true;
		} else {
			// Any key event while the popup is open restarts its hide timer.
			if (controler.isShowing()) {
				hideControllerDelay();
			}
			res = super.dispatchKeyEvent(event);
		}
		return res;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void swichSound() {

		// Does nothing until onPrepared has stored mMediaPlayer. The choice flips before it is
		// applied, and a local file or PlayLIstController.zhijie switches tracks directly with no
		// seek.
		if (mMediaPlayer != null) {
			isBanchang = !isBanchang;
			setVolChanel(isUserLoaclVideo||PlayLIstController.getInstance().zhijie);
			if(mFirstToastFlag){
				
				// Only the first switch for each song writes "firstToastplay" as false.
				mFirstToastFlag=false;
				PreferencesManager.getInstance().putBoolean( "firstToastplay",false);
				
				
			}
			

		}
	}


	protected MediaPlayer mMediaPlayer;

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void setVolChanel(boolean dirChange) {
		// Gongbo items keep their default track.
		if(isGongbo){
			return;
		}
		MediaPlayer.TrackInfo[] trackInfo = null;
		try {
			trackInfo = mMediaPlayer.getTrackInfo();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		// With three or more tracks, isBanchang selects track 2 and otherwise track 1; while
		// mFirstToastFlag is set, the switch to track 1 first selects 1 and 2 before 1 again.
		if (trackInfo.length >= 3) {
			if (isBanchang) {
				mySetVolChanle(2,dirChange);
				setLeftIcon(btnSwip, R.drawable.ctr_swip2);
				btnSwip.setText(getResources().getText(
						R.string.ctr_swipmusic));
			} else {
				if(mFirstToastFlag){
					
					mySetVolChanle(1,dirChange);
					mySetVolChanle(2,dirChange);
				}
				
				mySetVolChanle(1,dirChange);
				setLeftIcon(btnSwip, R.drawable.ctr_swip);
				btnSwip.setText(getResources().getText(
						R.string.ctr_swipmusic2));
			}
		} else {
			// 没有独立伴唱音轨时用左右声道切换
			if (isBanchang) {
				mMediaPlayer.setVolume(0, 1);
				ToastUtils.show("该歌曲没有原伴唱");
			} else {
				ToastUtils.show("该歌曲没有原伴唱");
				mMediaPlayer.setVolume(1, 0);
			}
		}

	}

	protected int volResetTime;

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void mySetVolChanle(int i,boolean dirchange) {
		try {
				// A direct change just selects the track. Otherwise the position is noted, the
				// track selected, the player sought back, and playback restarted when the seek
				// completes; each call replaces the seek listener.
				if(dirchange){
					myRestVolChanle(i);
				}else{
					 int localvolResetTime = vv.getCurrentPosition();
						myRestVolChanle(i);
						vv.seekTo(localvolResetTime);
						mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {

							@Override
							public void onSeekComplete(MediaPlayer mp) {
									vv.start();	
							
								
							}
						});					
				}
		
		} catch (Exception e) {
			
			e.printStackTrace();
			
		}

	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void myRestVolChanle(int i) {
		try {
			// selectTrack throws IllegalStateException when the player is not in a usable state;
			// that is logged and the track stays as it was.
			mMediaPlayer.selectTrack(i);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			
		}
	}
	

	@Override
	public void onStop() {
		// The record thread ends here and onRestart starts a new one. Background downloads paused
		// by setNetPlayVideo resume, and both volume levels are saved under "volbanzhou" and
		// "volmic".
		recordThread.stopRecord();
		Download.startDownLoad();
        try {
            vv.stopPlayback();
        }catch(Exception e){
            e.printStackTrace();
        }

		PreferencesManager.getInstance().putInt("volbanzhou", mSoundControllView.getSaveVolBanzhou());
		PreferencesManager.getInstance().putInt("volmic", SoundControllView.volmic);

		super.onStop();
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// onStop ended the old thread, which runs only once, so a new one starts at the mic
		// slider's volume.
		recordThread = new RecordThread();
		recordThread.setVol(SoundControllView.volmic / 100f);
		recordThread.start();
		mSoundControllView.setRecordThread(recordThread);
	}

	protected RecordThread recordThread;

	@Override
	public void onClick(View v) {
		// The add-song and selected-songs fragments exclude each other: opening one hides the
		// other.
		if (v.getId() == btnService.getId()) {
			ToastUtils.show(R.string.call_service);
			PlayLIstController.getInstance().postService();
		}
		if (v.getId() == btnAddsong.getId()) {

			showAddSongFragment();
			hideSelectedSongFragment();
		}
		if (v.getId() == btnSelected.getId()) {
		
			showSelectedSongFragment();
			hideAddSongFragment();
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Gaining or losing focus both restart the hide timer.
		hideControllerDelay();
	}

	@Subscribe
	public void onEvent(EventTransform event) {
		// Remote commands replay a popup button click, so they follow the same code path as a
		// press on the remote.
		try {
			showController();
			btnSwip.requestFocus();
			btnSwip.performClick();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Subscribe
	public void onEvent(EventStopPlay event) {
		try {
			showController();
			btnPause.requestFocus();
			btnPause.performClick();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Subscribe
	public void onEvent(EventNextSong event) {
		try {
			showController();
			btnNext.requestFocus();
			btnNext.performClick();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Subscribe
	public void onEvent(EventResSong event) {
		try {
			showController();
			btnRestart.requestFocus();
			btnRestart.performClick();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Subscribe
	public void onEvent(EventVolChange event) {

		try {
			// Selects slot 1 of the sound dialog before stepping it up or down.
			mSoundControllView.setFocus(1);
			if (event.upOrDown) {
				mSoundControllView.onVolKeyUp();
			} else {
				mSoundControllView.onVolkeyDown();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Subscribe
	public void onEvent(EventMicVolChange event) {
		try {
			// Same as the handler above, but with slot 2.
			mSoundControllView.setFocus(2);
			if (event.upOrDown) {
				mSoundControllView.onVolKeyUp();
			} else {
				mSoundControllView.onVolkeyDown();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Subscribe
	public void onEvent(EventCleanSong event) {
	}
	
	
	@Subscribe
	public void onEvent(EventStopServer event) {
		// Closes the player when this event arrives.
		finish();
		
	}
	@Subscribe
	public void onEvent(EventStartServer event) {
		
		showStartServerDialog();
		
	}
	public void showStartServerDialog() {

		ServerTimeControl control = ServerTimeControl.getInstance();
		// Shows the dialog only while the player has marked itself open.
		if (control.isOpenMVAvtivity()) {
			control.showStartServerDialog(mContext);
		}
	}

	@Subscribe
	public void onEvent(EventSongChange event) {
		try {
			// Refreshes both titles and hides them 8 seconds later.
			ShowSongName();
			myHandler.sendEmptyMessageDelayed(CONCEAL_SHOW_SONG, 8 * 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void attachBaseContext(Context newBase) {
		// AUDIO_SERVICE requests get the application context's service, so the audio service is
		// not tied to this activity; every other service comes from the activity context as usual.
		super.attachBaseContext(new ContextWrapper(newBase) {
			@Override
			public Object getSystemService(String name) {
				if (Context.AUDIO_SERVICE.equals(name))
					return getApplicationContext().getSystemService(name);
				return super.getSystemService(name);
			}
		});
	}

	CacheListener mCacheListener = new CacheListener() {

		@Override
		public void onCacheAvailable(File cacheFile, String url,
				int percentsAvailable) {

			// isStartDowm is true while the proxy reports partial data and false once it reaches
			// 100 percent.
			isStartDowm = true;
			if (percentsAvailable == 100) {
				try {
					isStartDowm = false;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	protected void progressBarSetVisable(int i) {
		loadingLayout.setVisibility(i);
		// In gongbo mode the spinner never shows a speed.
		if (isGongbo) {
			textloadingspeed.setVisibility(View.GONE);
		}
	}

	private void showDownloadSpeed() {
		// Runs every 500 ms while the spinner is visible in queue mode. Speed is the growth since
		// the last sample times 2, divided by 1024, so 256000 bytes gives 500 KB/S; values outside
		// 0 to 3999 are not shown, and the first sample only records the size.
		if (!isGongbo && loadingLayout.getVisibility() == View.VISIBLE) {
			if (mCacheFile != null && mCacheFile.exists()) {
				if (mCacheLength != 0) {
					long speed = mCacheFile.length() - mCacheLength;
					int showSpeed = (int) (2 * speed / 1024);
					if (showSpeed >= 0 && showSpeed < 4000) {
						textloadingspeed.setVisibility(View.VISIBLE);
						textloadingspeed.setText(showSpeed + "KB/S");
					}
				}
				mCacheLength = mCacheFile.length();
			}

			// Reschedules itself only inside the visible check, so the loop ends once the spinner
			// hides.
			myHandler.removeMessages(DOWN_SPEED);
			myHandler.sendEmptyMessageDelayed(DOWN_SPEED, 500);

		}
	}
}
