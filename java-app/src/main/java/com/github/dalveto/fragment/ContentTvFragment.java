/*
 * Runs the home screen's embedded video player: it shows a grid of entry widgets, a poster banner
 * or a small video window, and can stretch the video to full screen with a bottom control popup
 * (controler) and a full-window overlay popup (controler1). onCreateView inflates the layout once
 * and builds the views in initView; 100 ms later it wires clicks, loads the play list in initData
 * and installs the player listeners. A song change runs showPath, then afterDealwithCycleAgain,
 * then either vvStart directly or PLAY, which fetches a URL and goes on through togglePath to
 * vvStart. NewPlayListBoolean and the static NewPlayListBoolean1 decide whether songs come from
 * NewPlayListController or NsPlayListController, and the static isvvshow marks full screen. A
 * PROGRESS_CHANGED message on myHandler polls the player every 500 ms, counts failed loads and,
 * through showSeekbarPlayed, detects stalls and the end of each song.
 */
package com.github.dalveto.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;
import com.activity.LoadView.LoadDialog;
import com.zalraren.ktv.R;
import com.github.dalveto.base.BaseLazyLoadFragment;
import com.github.dalveto.newFragment.SongListLeftAdapter;
import com.github.dalveto.utils.Constants;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.auxiliaryclass.StaticClassBean;
import com.alvilor.http.HttpOKUrl;
import com.alvilor.sdk.wldspaysdk.WldsLog;
import com.alvilor.view.dialogview.BaseItemDialogView;
import com.alvilor.view.dialogview.HintShortcutsView;
import com.alvilor.view.dialogview.PlayerDialogView;
import com.jaldavio.dialog.CustomDialog;
import com.jaldavio.view.SettingPlayTypeSureDialogView;
import com.lordato.bean.NsPlayListController;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.pc.parentcalendar.config.AppConfig;
import com.pc.parentcalendar.view.ExitNewPlayListDialogView;
import com.zensaTra.model.SongInfo;
import com.tv.example.widget.media.IjkVideoView2;
import com.utils.DateCollectionUtil;
import com.utils.MyUtil;
import com.utils.Net.NetUtil;
import com.views.VideoPhoneConnectView;
import com.youth.banner.Banner;
import java.util.ArrayList;
import java.util.List;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.newtv.ottsdk.NewtvSdk;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.SellaRia.PlayLIstController;
import com.alibaba.fastjson.JSON;
import com.control.Contants;
import com.control.UserControl;
import com.github.dalveto.activity.MainActivity;
import com.github.dalveto.activity.SongListviewActivity;
import com.github.dalveto.utils.FontDisplayUtil;
import com.google.gson.Gson;
import com.alvilor.auxiliaryclass.LogUtil;
import com.alvilor.bean.SongInformationBean;
import com.alvilor.bean.SongListBean;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.model.OkhttpCallBack.IsVipCallBack;
import com.model.OkhttpInfo.IsVipInfo;
import com.jaldavio.EventBus.EventFullScreen;
import com.zhy.http.okhttp.OkHttpUtils;
import okhttp3.Call;
import org.greenrobot.eventbus.EventBus;
import android.view.KeyEvent;
import androidx.core.widget.PopupWindowCompat;
import com.dialog.LoginDialogView;
import com.github.dalveto.bean.Content;
import com.alvilor.view.dialogview.ActivationCodeDialogView;
import com.jaldavio.activity.MycenterBuyVipActivity;
import com.jaldavio.view.SelectVideoTypeDialogView;
import com.jaldavio.view.SettingPlayTypeDialogView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.control.FavoriteController;
import com.control.LoginControl;
import com.control.SongControl;
import com.github.dalveto.utils.PadUtil;
import com.alvilor.auxiliaryclass.ClickedBroadcastCollectList;
import com.alvilor.auxiliaryclass.DataFactory;
import com.alvilor.bean.NewPlayListController;
import com.alvilor.bean.SongInfoUrlBean;
import com.jaldavio.EventBus.EventPlayedSongChange;
import com.jaldavio.EventBus.EventShowReSongs;
import com.jaldavio.EventBus.EventSongChange;
import com.pc.parentcalendar.PcApplication;
import java.util.Map;
import java.util.Random;
import android.widget.SeekBar;
import com.utils.download.DownloadMp4;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import androidx.annotation.Nullable;
import com.SellaRia.SongPathController;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.github.dalveto.activity.ClickedBroadcastCollectListActivity;
import com.github.dalveto.activity.SearchActivity;
import com.github.dalveto.utils.LocalJsonResolutionUtil;
import com.alvilor.bean.VideoHintBean;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import com.dialog.LoopPlayDialogView;
import com.jaldavio.EventSmallScreen;
import playback.PlaybackTicker;
import java.util.Locale;
import org.greenrobot.eventbus.Subscribe;
import com.jaldavio.EventBus.EventNextSong;
import com.jaldavio.EventBus.EventSongPlay;
import com.jaldavio.EventBus.EventStopPlay;
import com.jaldavio.EventBus.EventTransform;
import com.SellaRia.SoundControllView;
import com.alvilor.bean.HomePlaySongBean;
import com.alvilor.bean.SHOWOriginalPpartnerBean;
import com.alvilor.bean.VideoBooleanBean;
import com.alvilor.bean.Xiaoxi2Bean;
import com.alvilor.bean.XiaoxiBean;
import com.jaldavio.EventBus.EventMicVolChange;
import com.jaldavio.EventBus.EventPaySuccess;
import com.jaldavio.EventBus.EventResSong;
import com.jaldavio.EventBus.EventSetAudio;
import com.jaldavio.EventBus.EventVideoTips;
import com.jaldavio.EventBus.EventVolChange;
import com.utils.AudioManagerUtil;

/********************点歌播放页面**********************/

/***
 * 首页 主要布局显示
 *
 * Fragment that drives playback overlays: the bottom control popup (controler), a second bottom
 * popup (controler1), the logo and the now-playing/next-song texts. The play flows below fetch a
 * play URL, store it on the song and refresh these overlays.
 *
 * Player fragment that picks a song's URL or local file, optionally checks play rights through
 * NewtvSdk, and turns remote-control events into clicks on its own controller buttons.
 *
 * Bridges EventBus events to the ijk_view player and the on-screen controller. Most handlers
 * return at once while TyFrgamntNewBoolean is true, which VideoBooleanBean sets from isSong_num().
 */
//顶部轮播和主界面view
public class ContentTvFragment extends BaseLazyLoadFragment implements View.OnFocusChangeListener, View.OnClickListener {

    /**
     * Same key strings that newInstance writes as literals, so a reader of the arguments can use
     * either.
     */
    private static final String BUNDLE_KEY_POSITION = "bundleKeyPosition";
    private static final String BUNDLE_KEY_TAB_CODE = "bundleKeyTabCode";
    //页面view
    //搜索view
    //收藏view
    // ly_view5: 搜索view; ly_view6: 收藏view
    View layout_view_banner, ly_view1, ly_view2, ly_view3, ly_view5, ly_view6, ly_view7;
    /***
     * 小屏显示部分
     */
    RelativeLayout index_rela, layout_home_new_left;
    /**
     * Loop-play prompt built by showLoopPlayDialog. While it is showing, showPath returns without
     * changing song unless BaseConfig.isRepeatHotPlay is 1, and the stop and next-song events
     * cancel it.
     */
    public CustomDialog mLoopPlayDialog;
    /**
     * Looked up in initView; initHomeShowSongListEvent finds the same id again into a local and
     * sets the adapter on that local.
     */
    private RecyclerView rv_fragment_left_list;
    /**
     * Wraps homeShowSongList by reference, so songs that initHomeShowSongList appends appear after
     * notifyDataSetChanged.
     */
    private SongListLeftAdapter mSongListLeftAdapter;

    /******
     * 手机连接界面
     *****/
    VideoPhoneConnectView phone_connect_view;
    /**
     * Lives inside the overlay popup; showPHONE_CONNECT_VIEW shows it in full screen and the
     * HINT_SHORTCUTS_VIEW message hides it 10 seconds later. onDestroy calls its unregister.
     */
    HintShortcutsView hint_shortcuts_view;
    /*******
     * 子控制界面
     ****/
    PlayerDialogView controlView;
    // 右上角  不同歌曲时 新增数量提示
    BaseItemDialogView baseItemDialogView;
    /**
     * Built on the first showExitDialog call and kept, together with exitdialog, for every later
     * call.
     */
    ExitNewPlayListDialogView ExitNew;
    CustomDialog exitdialog;
    /**
     * These buttons live inside controlView, the content of the controler popup; initOnClick
     * routes their clicks to onClick and their focus changes to onFocusChange.
     */
    LinearLayout btn_swipmusic, btn_next_song, btn_Sing, btn_collect, btn_addsong, btn_restart, btn_pause, btn_change_Sharpness
            , btn_sound_console, btn_selected;//创建 按键
    // 播放暂停  切歌部分
    //点歌结构是否显示
    ImageView btn_swipmusic_img, btn_collect_img, btn_pause_img;
    /**
     * duration receives the total length in onPrepared, has_played is rewritten on every progress
     * poll, and loadingspeed shows the network speed while buffering in small-screen mode.
     */
    TextView btn_swipmusic_text, btn_collect_text, btn_pause_text, btn_restart_text, duration, has_played, loadingspeed;
    /**
     * Filing text, shown in initView and zoomOut for two channel values only and hidden by
     * fullScreenvv.
     */
    private TextView tv_filings_info;
    /**
     * Both sit in the overlay popup; resetHONE_CONNECT_VIEW replaces them with new instances each
     * time it rebuilds the overlay.
     */
    TextView cursong_name, nextsong_name;
    /**
     * Its maximum is set to the song duration in onPrepared and its progress to the player
     * position on each poll; user drags seek the player in initOnClick.
     */
    AppCompatSeekBar seekbar;
    /***
     * view 控制器  当前显示的歌曲，播放  歌名 下一首
     */
    ImageView logo_img, iv_songs_new_image , iv_banner_default_img;
    /***
     * 加载进度条 部分
     */
    LoadDialog progressBar1;
    /**
     * Filled in the banner mode of initData with poster images of songs that have a poster
     * picture.
     */
    Banner banner_view;
    /**
     * view4 frames the video window; fullScreenvv gives it MATCH_PARENT layout parameters and
     * zoomOut restores the saved ones. view4_1 is the extra view appended to midListView.
     */
    View view4, view4_1;
    /**
     * Inflated root, kept so onCreateView inflates and registers on EventBus once, then reuses it.
     */
    private View view;
    /**
     * The home widgets plus view4_1, collected in initView so full screen can hide them together
     * and zoomOut can show them again.
     */
    List<View> midListView;
    /**
     * mPbLoading is the small-screen loading spinner; progressbar2 is set GONE on every
     * progressBarSetVisable call.
     */
    ProgressBar mPbLoading, progressbar2;
    //页面view
    //页面view
    View layout_banner_next_song, layout_banner_last_song, layout_banner_play_song;//页面view
    //右上角 当前时间
    LinearLayout bg_layout, loadingLayout, residueSongsHint; // residueSongsHint: 右上角  不同歌曲时 新增数量提示
    /********点歌界面相关其他资源********/
    private static final int TIME = 5000;
    /**
     * controler wraps the PlayerDialogView buttons at content size and takes focus; controler1
     * wraps the overlay (logo, loading view, song names, hints) over the whole window, without
     * focus or touch.
     */
    PopupWindow controler = null, controler1 = null;

    // 倒计时
    // 右上角登录  赠送  会员信息
    // 右上角 剩余歌曲  或 vip信息或点歌失败信息
    //右上角点击     登录  购买vip
    // userState: 右上角登录  赠送  会员信息; residueSongs: 右上角 剩余歌曲  或 vip信息或点歌失败信息;
    // loginOrbuy: 右上角点击     登录  购买vip; dialogTimer: 右上角 当前时间
    TextView residueSongs, dialogTimer, userState, loginOrbuy;
    /**
     * Opens the full topic list through onHomeShowSongListClick.
     */
    TextView tv_songs_new_more_btn;
    /**
     * Taken from the player in onPrepared, so it stays null until the first song is prepared;
     * progressBarSetVisable skips the speed text while it is null.
     */
    IjkMediaPlayer mMediaPlayer;
    /**
     * Seconds left on the remaining-songs hint, shown and decremented by the HINTRESIDUESONGS
     * message and reset to 8 when the hint closes.
     */
    private int timers = 8;
    /**
     * Starts true, and every event handler below does nothing while it is true.
     */
    //有点歌之后变为false
    private boolean TyFrgamntNewBoolean = true;
    private boolean TyFrgamntNewBoolean1 = true;
    /**
     * True while the song comes from NewPlayListController; set by both PLAY responses and
     * TOPICS_TOPICSSONG1, cleared when that list is exhausted or the exit dialog is confirmed.
     */
    private boolean NewPlayListBoolean = false; //判断是否发起了新它
    // 切换伴奏还是原唱，true代表伴唱，false代表原唱
    private boolean isBanchang = true;//拼接时候判断资源 是否开启伴唱功能
    /**
     * initView uses index i for each JSON widget and then index 7 separately; since mImgIdList has
     * only seven entries, My.json may hold at most seven widgets.
     */
    public int[] mIdList = new int[]{R.id.view1, R.id.view2, R.id.view3, R.id.view5, R.id.view6, R.id.view7, R.id.view8, R.id.view4_1};//各个页面的View
    public int[] mImgIdList = new int[]{R.id.iv_type_seven_poster, R.id.iv_type_seven_poster2, R.id.iv_type_seven_poster3, R.id.iv_type_seven_poster5, R.id.iv_type_seven_poster6, R.id.iv_type_seven_poster7, R.id.iv_type_seven_poster8};//各个页面图片
    /**
     * Handler message codes. vvStart also posts or removes some by raw number: 0 is
     * PROGRESS_CHANGED, 11 HIDE_CONTROLER2, 17 HINTRESIDUESONGS, 22 HIDE_CONTROLER22 and 44
     * PLAY_NEXT_SONG, so renumbering one here means changing those literals as well.
     */
    private static final int PROGRESS_CHANGED = 0;
    private static final int HIDE_CONTROLER = 1;//隐藏控制界面
    private static final int HIDE_CONTROLER2 = 11;//隐藏控制界面
    private static final int HIDE_CONTROLER22 = 22;//隐藏控制界面
    private static final int HINTRESIDUESONGS = 17;//隐藏余歌数量
    private static final int HINTPHONECONNECTVIEW = 18;//隐藏手机连接
    private static final int HINT_SHORTCUTS_VIEW = 19;//隐藏快捷操作提示
    private static final int PLAY_NEXT_SONG = 44;//切歌
    /**
     * Copied in setUserVisibleHint; showLoopPlayDialog only shows the dialog while it is true and
     * otherwise sets needReshowDialog.
     */
    boolean isVisibleToUser = false;
    IjkVideoView2 ijk_view;
    /**
     * Song shown as now playing and used for favourites, log uploads and the loading view's singer
     * and name.
     */
    SongInfo mCurrentSong;
    /**
     * Songs listed in the exit dialog: the first eight of a fetched topic list, or the single song
     * built for video type "1", both set by TOPICS_TOPICSSONG1.
     */
    List<SongInfo> songInfos;
    /**
     * Position from the previous poll; showSeekbarPlayed treats an unchanged position as a stall.
     */
    private int oldPositon;
    /**
     * Forced restarts during the current stall streak; showSeekbarPlayed skips the song once it
     * reaches 5 and the stall continues past 3 polls.
     */
    private int blockCount;
    /**
     * Consecutive stalled polls; showSeekbarPlayed resets it on any poll that advances.
     */
    private int loadingCount;
    /**
     * Path last given to the player, either a URL or a local file; playRetryLoad reloads it, and
     * the error listener deletes it from disk when it does not start with "http".
     */
    private String playSongPath;
    public static String TAG = "ContentTvFragment";
    //是否开启伴唱功能
    private boolean isPaused = false; //播放的时候，默认是播放状态
    /**
     * Set to the current time when vvStart begins; onPrepared overwrites it with the elapsed
     * milliseconds for the log upload.
     */
    long bufferTime = 0;
    /**
     * Set by showpopVisible when the current video type is "45"; the VideoBooleanBean handler then
     * restarts playback through showPath for non-VIP users.
     */
    private boolean isAddVideoStatus;
    /**
     * Always "45" once constructed; the code compares videoType against the literal "45" rather
     * than reading this field.
     */
    private final String addVideoType;

    /**
     * Handler code that enters full screen, or toggles the controller when already in full screen.
     */
    private static final int FULL_SCREENVIEV = 33; //全屏界面

    /**
     * Songs of topic 447 for the left list; initHomeShowSongList appends to it without clearing.
     */
    private List<SongInfo> homeShowSongList = new ArrayList<>();

    /**
     * Static, so every instance sees it; set by a HomePlaySongBean event. When true, PLAY uses the
     * PLAYSONGSURL endpoint and the overlay shows the next queued song.
     */
    private static boolean NewPlayListBoolean1 = false;

    /**
     * Time of the last handled player error; dealWithErrorPlay ignores errors within 500 ms of it.
     */
    private long lastPlayErrorTimeMillis = 0;

    /**
     * Retries for the current song; reset by playNext and playCompleNext. dealWithErrorPlay allows
     * up to 3 early-song retries and up to 6 mid-song retries.
     */
    private int countErrorTimes = 0; // 失败次数

    // 加载数据错误次数
    private int loadErrorCount = 0;

    // 失败次数
    /**
     * 记录视频播放位置
     */
    private int playSongPosition = 0;

    /**
     * Set when the loop dialog was wanted while the fragment was hidden; showPath does nothing
     * while it is true and checkShowLoopPlayDialog shows the dialog on return.
     */
    private boolean needReshowDialog = false;

    /**
     * Video type of the current song from NsPlayListController; "0", "1" and "2" choose which
     * controller buttons showpopVisible keeps, and "45" turns centre and arrow keys into a
     * purchase prompt.
     */
    String videoType = "0";

    /**
     * Static full-screen flag, set by fullScreenvv and cleared by zoomOut and when the fragment is
     * hidden.
     */
    public static boolean isvvshow = false;

    //播放的时候，默认是播放状态
    private boolean ispopshow = false; //点歌结构是否显示

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that constructs the fragment; every delayed hide, poll and skip goes through it.
     */
    Handler myHandler;

    /**
     * The constructor only fixes addVideoType and builds the handler; views are created later in
     * onCreateView.
     */
    public ContentTvFragment() {
        addVideoType = "45";
        isAddVideoStatus = false;
        myHandler = new Handler() {
            @SuppressLint("DefaultLocale")
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {

                    // Hides the shortcut hints that showPHONE_CONNECT_VIEW scheduled 10 seconds
                    // earlier.
                    case HINT_SHORTCUTS_VIEW:
                        if (hint_shortcuts_view.isShown()) {
                            hint_shortcuts_view.setVisibility(View.GONE);
                        }
                        myHandler.removeMessages(HINT_SHORTCUTS_VIEW);
                        break;

                    case HIDE_CONTROLER:
                        hideController();
                        break;
                    case PROGRESS_CHANGED:

                        // Polling works only after a song has been chosen; the poll itself keeps
                        // running either way.
                        if (!TyFrgamntNewBoolean) {
                            //获取当前播放到的位置
                            int i = ijk_view.getCurrentPosition();
                            //设置目前播放到的位置
                            seekbar.setProgress(i);

                            // Any position above 0 proves the stream loaded, so the failed-load
                            // counter resets and showSeekbarPlayed handles stalls and the song
                            // end.
                            if (i > 0) {
                                loadErrorCount = 0;
                                if (playSongPosition < ijk_view.getCurrentPosition()) {
                                    playSongPosition = ijk_view.getCurrentPosition();
                                }
                                showSeekbarPlayed(has_played, i);
                            } else if (!isPaused) {
                                loadErrorCount++;
                                String currentSongName = "";
                                if (mCurrentSong != null) {
                                    currentSongName = mCurrentSong.getName() + "-" + mCurrentSong.getSinger();
                                }
                                KtvLg.i("MediaPlayer_TAG", "主屏 播放进度 -> loadErrorCount：" + loadErrorCount + " getCurrentPosition："
                                        + i + " getDuration:" + ijk_view.getDuration() + " " + currentSongName);

                                progressBarSetVisable(View.VISIBLE);
                                // A negative duration means the player has no length for the
                                // stream yet; this branch retries at polls 3, 6 and 10 (about 1.5,
                                // 3 and 5 seconds) and skips the song after 10.
                                if (ijk_view.getDuration() < 0) {
                                    int netState = NetUtil.getNetWorkState(getContext());
                                    // With no network the song is skipped once the stall
                                    // passes 10 polls, and the counter is reset like the other skip paths.
                                    if (netState <= 0) {
                                        if (loadErrorCount > 10) {
                                            ToastUtils.showLong("您当前网络已断开，请检查网络");
                                            Constants.COUNT_LOAD_NEXT++;
                                            playNext("网络断开");
                                            loadErrorCount = 0;
                                        }
                                    } else if (loadErrorCount == 3 || loadErrorCount == 6 || loadErrorCount == 10) {
                                        // 第3、6、10次加载失败时重新播放
                                        Constants.COUNT_LOAD_REPLAY++;
                                        playRetryLoad(true);
                                    } else if (loadErrorCount > 10) {
                                        if (isvvshow) {
                                            ToastUtils.showShort("歌曲加载异常，尝试切换下一首歌曲");
                                        }
                                        Constants.COUNT_LOAD_NEXT++;
                                        playNext("加载异常");
                                        loadErrorCount = 0;
                                    }
                                } else {
                                    if (loadErrorCount > 10) {
                                        if (isvvshow) {
                                            ToastUtils.showShort("歌曲加载超时，尝试切换下一首歌曲");
                                        }
                                        Constants.COUNT_LOAD_NEXT++;
                                        playNext("加载超时");
                                        loadErrorCount = 0;
                                    }
                                }
                            }
                        }

                        // Clearing PROGRESS_CHANGED before re-posting keeps
                        // at most one pending poll, so the progress loop never multiplies. It
                        // keeps polling every 500 ms even while TyFrgamntNewBoolean is true.
                        myHandler.removeMessages(PROGRESS_CHANGED);
                        myHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 500);
                        break;
                    // Hides the phone-connect view and both song names 30 seconds after
                    // showPHONE_CONNECT_VIEW showed them.
                    case HINTPHONECONNECTVIEW:
                        if (phone_connect_view.isShown()) {
                            phone_connect_view.setVisibility(View.GONE);
                            cursong_name.setVisibility(View.GONE);
                            nextsong_name.setVisibility(View.GONE);
                        }
                        myHandler.removeMessages(HINTPHONECONNECTVIEW);
                        break;

                    // Countdown for the remaining-songs hint, only for non-VIP users. Starting at
                    // 8 it shows 8s, 7s and so on every 1.5 seconds and closes when it shows 0s,
                    // about 12 seconds later; an open login or remaining-songs dialog closes it
                    // early.
                    case HINTRESIDUESONGS:

                        if (BaseConfig.isvip != 1) {
                            if (residueSongsHint.getVisibility() == View.VISIBLE) {
                                dialogTimer.setText(timers + "s");

                                if (timers == 0 || (MyUtil.LoginDialog != null && MyUtil.LoginDialog.isShowing())
                                        || (MyUtil.ReSongsDialog != null && MyUtil.ReSongsDialog.isShowing())) {
                                    timers = 8;
                                    myHandler.removeMessages(HINTRESIDUESONGS);
                                    residueSongsHint.setVisibility(View.GONE);
                                    residueSongs.setText("");
                                    break;
                                }
                            }
                            timers -= 1;
                            myHandler.sendEmptyMessageDelayed(HINTRESIDUESONGS, 1500);
                        }
                        break;

                    // Posted as message 11 by vvStart when the play check fails. The bundle
                    // carries the failed code and song name, and the song is dropped from
                    // NsPlayListController only while the regular list is playing; vvStart also
                    // schedules PLAY_NEXT_SONG 2 seconds later.
                    case HIDE_CONTROLER2:

                        Toast.makeText(getActivity(), "该节目已下线", Toast.LENGTH_LONG).show();
                        Bundle b = msg.getData();
                        String secondIdd = b.getString("secondcode");
                        String songName = b.getString("songname");
                        WldsLog.showLog("歌曲鉴权失败 " + secondIdd + " 该节目已下线");
                        if (!NewPlayListBoolean) {
                            KtvLg.i("wl_query_code", "该节目已下线 移除 " + songName + " " + secondIdd);
                            NsPlayListController.removeErrorSong(secondIdd);
                        }

                        break;
                    // Posted as message 22 when the song has no code to check; it runs the check
                    // query again with the code last stored under wl_query_code, or the default
                    // key string.
                    case HIDE_CONTROLER22:

                        Toast.makeText(getActivity(), "该节目已下线", Toast.LENGTH_LONG).show();
                        String secondcode = PreferencesManager.getInstance().getString("wl_query_code", "default_cut_mp4");
                        WldsLog.showLog("歌曲鉴权失败 id 为空");
                        NewtvSdk.getInstance().getCheckQueryObj().query(HttpOKUrl.wlds_appid, secondcode, "program");
                        break;
                    // Enters full screen from the small window: clears the border, stretches the
                    // video, shows the controller and overlay and makes sure both popups are
                    // showing. In full screen it dismisses the controller, and
                    // showOrDisMissController then finds it hidden and opens it again through
                    // showpopVisible.
                    case FULL_SCREENVIEV:
                        if (!isvvshow) {
                            bg_layout.setBackground(null);
                            bg_layout.setPadding(0, 0, 0, 0);
                            fullScreenvv();
                            showOrDisMissController();
                            showPHONE_CONNECT_VIEW();
                            if (!controler.isShowing()) {
                                controler.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                            }
                            if (!controler1.isShowing()) {
                                controler1.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                            }
                        } else {
                            controler.dismiss();
                            showOrDisMissController();//显示/隐藏控制界面
                        }
                        break;
                    // Posted as 44, 2 seconds after a failed play check, to move to the next song.
                    case PLAY_NEXT_SONG:
                        // 播放下一首
                        showPath(false);
                        break;
                }
            }
        };
    }

    /**
     * Cancels only the pending auto-hide; the controller stays as it is.
     */
    private void cancelDelayHide() {
        myHandler.removeMessages(HIDE_CONTROLER);
    }


    /**
     * Confirms a change of picture format: type 0 stores VIDEOTYPE 0, which selects playUrl, and
     * is refused unless AppConfig.VIDEOFORMAT is "0"; type 1 stores 1, which selects playUrl2.
     * Each confirmed change reloads AppConfig.LOCALFORMAT from the preference and restarts the
     * song at the current position through togglePath(int).
     */
    private void OpenSettingtypeSureDialogView(int type) {
        final SettingPlayTypeSureDialogView setttingView = new SettingPlayTypeSureDialogView(this.getContext());
        setttingView.tv_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (type == 0) {
                    if (AppConfig.VIDEOFORMAT.equals("0")) {

                        DateCollectionUtil.Datecollection("", "4");
                        PreferencesManager.getInstance().putInt(BaseConfig.VIDEOTYPE, 0);
                        AppConfig.LOCALFORMAT = PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, 0) + "";
                        setttingView.dismissDialog();
                        int postion = ijk_view.getCurrentPosition();
                        togglePath(postion);

                    } else {
                        ToastUtils.show("您的设备不支持高清播放");
                    }

                } else if (type == 1) {
                    DateCollectionUtil.Datecollection("", "5");
                    PreferencesManager.getInstance().putInt(BaseConfig.VIDEOTYPE, 1);
                    AppConfig.LOCALFORMAT = PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, 0) + "";
                    setttingView.dismissDialog();
                    int postion = ijk_view.getCurrentPosition();
                    togglePath(postion);
                }
            }

        });
        setttingView.tv_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setttingView.dismissDialog();
            }

        });

        CustomDialog.Builder customBuilder = new CustomDialog.Builder(this.getContext());
        customBuilder.setContentView(setttingView);
        CustomDialog dialog = customBuilder.create();
        setttingView.setDialog(dialog);
        dialog.show();

    }


    /**
     * Layout parameters of view4 before the first full-screen switch, restored by zoomOut.
     */
    private RelativeLayout.LayoutParams mOldLayoutParams = null;

    /**
     * Starts the song chosen by showPath. The URL is playUrl when LOCALFORMAT is "0" and playUrl2
     * otherwise. With neither new-list flag set the song plays straight from the regular list;
     * otherwise it goes through PLAY to fetch its URL. Vedio_collect is called first with a null
     * marker, which reports the position of the outgoing song still loaded in the player, then
     * with "0" to report the new song's start.
     */
    private void afterDealwithCycleAgain(SongInfo mSongInfo, SongInfo SingnextInfo, boolean vis) {
        if ("0".equals(AppConfig.LOCALFORMAT)) {
            if (!NewPlayListBoolean && !NewPlayListBoolean1) {

                String songurl = mSongInfo.playUrl;
                videoType = NsPlayListController.getThisSong().type;
                isVideoHintBean(NsPlayListController.getThisSong());//判断是否显示提示已点那首歌
                // With no previous song, the progress report is filed against the new song
                // instead.
                if (SingnextInfo != null) {
                    Vedio_collect(SingnextInfo, vis, null);
                } else {
                    Vedio_collect(mSongInfo, vis, null);
                }
                Vedio_collect(mSongInfo, vis, "0");
                vvStart(mSongInfo, songurl);
                StaticClassBean.setADDTO(true);
            } else {

                if (mSongInfo != null) {
                    if (SingnextInfo != null) {
                        Vedio_collect(SingnextInfo, vis, null);
                    } else {
                        Vedio_collect(mSongInfo, vis, null);
                    }
                    Vedio_collect(mSongInfo, vis, "0");
                    PLAY(mSongInfo, vis);
                } else {
                    // The new list gave no song, so both flags are cleared and showPath runs
                    // again, this time picking from NsPlayListController.
                    NewPlayListBoolean = false;
                    NewPlayListBoolean1 = false;
                    StaticClassBean.setADDTO(true);
                    showPath(false);
                }


            }


        } else {
            if (!NewPlayListBoolean && !NewPlayListBoolean1) {
                String songurl = mSongInfo.playUrl2;
                videoType = NsPlayListController.getThisSong().type;
                isVideoHintBean(NsPlayListController.getThisSong());//判断是否显示提示已点那首歌

                Vedio_collect(SingnextInfo, vis, null);

                Vedio_collect(mSongInfo, vis, "0");
                StaticClassBean.setADDTO(true);
                vvStart(mSongInfo, songurl);
            } else {
                if (mSongInfo != null) {
                    PLAY(mSongInfo, vis);
                } else {
                    NewPlayListBoolean = false;
                    NewPlayListBoolean1 = false;
                    StaticClassBean.setADDTO(true);
                    showPath(false);
                }

            }

        }
        // Refreshes the controller and overlay for the new song's video type.
        showpopVisible();
    }

    /**
     * Runs when the fragment becomes visible again. The dialog is shown 200 ms later, with its
     * window placed over the player's on-screen rectangle, when it was deferred by
     * showLoopPlayDialog and is not already showing.
     */
    private void checkShowLoopPlayDialog() {
        if (mLoopPlayDialog != null && !mLoopPlayDialog.isShowing() && needReshowDialog) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (ijk_view != null) {
                        // 让循环播放对话框覆盖在播放器上
                        Window window = mLoopPlayDialog.getWindow();
                        WindowManager.LayoutParams attributes = window.getAttributes();
                        window.setGravity(Gravity.TOP | Gravity.LEFT);
                        int[] location = new int[2];
                        ijk_view.getLocationOnScreen(location);
                        attributes.x = location[0];
                        attributes.y = location[1];
                        attributes.width = ijk_view.getWidth();
                        attributes.height = ijk_view.getHeight();
                        window.setAttributes(attributes);
                    }
                    mLoopPlayDialog.show();
                }
            }, 200);
        }
    }

    /**
     * 发生歌曲播放错误
     *
     * @param what  错误信息
     * @param extra 结果
     */
    private void dealWithErrorPlay(int what, int extra) {
        Constants.COUNT_ERROR_BACK++;

        // 防误触，大于500毫秒才重新进入此方法
        if (System.currentTimeMillis() - lastPlayErrorTimeMillis > 500) {
            // Errors inside the 500 ms window only re-arm the poll.
            lastPlayErrorTimeMillis = System.currentTimeMillis();

            try {
                if (ijk_view.getDuration() > 0 &&
                        ijk_view.getDuration() - ijk_view.getCurrentPosition() < 1000) {
                    // 播放完成，自动切歌
                    KtvLg.i("MediaPlayer_TAG", "主屏 onError -> 播放完成，触发切歌");
                    playNext("播放完成 onError");

                } else if (ijk_view.getDuration() > 0 &&
                        ijk_view.getCurrentPosition() < 3000) {
                    // 歌曲已经播放的时间少于3秒，重新加载歌曲
                    KtvLg.i("MediaPlayer_TAG", "主屏 onError -> 播放错误，重新加载，errorTimes：" + countErrorTimes);

                    // Without a stored path there is nothing to reload, so the song is skipped.
                    if (countErrorTimes < 3 && !TextUtils.isEmpty(playSongPath)) {
                        if (isvvshow)
                            ToastUtils.showShort("播放错误，尝试重新加载歌曲");

                        Constants.COUNT_ERROR_REPLAY++;

                        progressBarSetVisable(View.VISIBLE);

                        // Passing true means playRetryLoad does not seek, so the song starts over.
                        playRetryLoad(true);
                        countErrorTimes++;

                        // Re-arms the poll so the reloaded stream is watched by the failed-load
                        // counter.
                        myHandler.removeMessages(PROGRESS_CHANGED);
                        myHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 500);
                    } else {
                        if (isvvshow)
                            ToastUtils.showShort("播放错误，尝试播放失败，自动切换下一首");

                        Constants.COUNT_ERROR_NEXT++;
                        playNext("播放错误");
                    }

                } else {
                    // 正常播放时卡住
                    KtvLg.i("MediaPlayer_TAG", "主屏 onError -> PROGRESS_CHANGED");
                    if (countErrorTimes < 6 && !TextUtils.isEmpty(playSongPath)) {
                        // 重试加载视频

                        countErrorTimes++;

                        if (isvvshow) {
                            if (playSongPosition < ijk_view.getCurrentPosition()) {
                                playSongPosition = ijk_view.getCurrentPosition();
                            }
                            ToastUtils.showShort("主屏播放错误，onError -> what:" + what + " extra:" + extra + " position:" + playSongPosition + " countError:" + countErrorTimes);
                        }

                        // Clears the stall counters so the reload starts a fresh stall count in
                        // showSeekbarPlayed.
                        loadingCount = 0;
                        blockCount = 0;

                        progressBarSetVisable(View.VISIBLE);

                        // Restarts the delayed PROGRESS_CHANGED so only one is pending after the reload.
                        myHandler.removeMessages(PROGRESS_CHANGED);
                        myHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 500);

                        Constants.COUNT_ERROR_REPLAY++;

                        // Passing false makes playRetryLoad seek back to the furthest position
                        // reached.
                        playRetryLoad(false);
                    } else {
                        if (isvvshow)
                            ToastUtils.showShort("播放错误，尝试播放失败，自动切换下一首");

                        Constants.COUNT_ERROR_NEXT++;

                        // 尝试播放失败，自动切歌
                        playNext("播放错误");
                    }
                }
            } catch (Exception e) {
                KtvLg.i("MediaPlayer_TAG", "主屏 onError -> 异常：" + e.getMessage());
                e.printStackTrace();
            }
        } else {
            // A repeat error within the window only restarts the poll timer.
            KtvLg.i("MediaPlayer_TAG", "主屏 onError -> PROGRESS_CHANGED ErrorTimeMillis");
            myHandler.removeMessages(PROGRESS_CHANGED);
            myHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 500);
        }
    }

    /**
     * 发生语音搜索操作
     *
     * @param singer
     * @param songName
     */
    private void dealWithVoiceSearch(String singer, String songName) {
        KtvLg.i("EventBus_TAG_TvF", "语音搜索：" + singer + "-" + songName);
        KtvLg.i("EventBus_TAG_TvF", "语音搜索：TyFrgamntNewBoolean " + TyFrgamntNewBoolean + " isMainViewPause " + MainActivity.isMainViewPause);

        if (!TyFrgamntNewBoolean&&!MainActivity.isMainViewPause) {//当前页面不是主页码不执行
            if (!isvvshow) {
                KtvLg.i("SongList_TAG", "搜索接口 -> " + singer + "-" + songName);
                CommonInterface.SONGS_VOICE("搜索接口", singer, songName, "1", "4", new ReqInterface() {
                    @Override
                    public void dispose(String code, Object data, Object body) {
                        KtvLg.i("SongList_TAG", "搜索接口 dispose-> " + data.toString());
                        SongInformationBean mSongInformationBean = SongInformationBean.objectFromData(data.toString());

                        if (mSongInformationBean != null && mSongInformationBean.getData().size() != 0) {

                            if (mSongInformationBean.getData().size() == 1) {
                                SongInfo mSongInfo = new SongInfo();
                                mSongInfo.code = mSongInformationBean.getData().get(0).getCode();
                                mSongInfo.name = mSongInformationBean.getData().get(0).getName();
                                mSongInfo.singer = mSongInformationBean.getData().get(0).getSinger();

                                if (UserControl.getInstance().Is_Have_song_permissions(getContext(), mSongInfo)) {
                                    PlayLIstController.getInstance().playSongAtOnce(mSongInfo, getContext());
                                }
                            } else {
                                if (!TextUtils.isEmpty(singer) && TextUtils.isEmpty(songName)) {
                                    KtvLg.i("EventBus_TAG_TvF", "搜索歌星：" + singer);
                                    startActivity(new Intent(getContext(), SongListviewActivity.class)
                                            .putExtra("contentCode", "语音歌星搜索")
                                            .putExtra("name", singer));
                                } else {
                                    KtvLg.i("EventBus_TAG_TvF", "搜索歌曲：" + singer + "-" + songName);
                                    startActivity(new Intent(getContext(), SongListviewActivity.class)
                                            .putExtra("contentCode", "语音歌曲搜索")
                                            .putExtra("songName", songName)
                                            .putExtra("name", singer));
                                }

                            }

                        } else {
                            KtvLg.i("SongList_TAG", "搜索接口 dispose-> 没有搜素到数据");
                            ToastUtils.show("没有搜素到数据");

                            MyUtil.closeSongListDialogView();
                        }
                    }

                    @Override
                    public void fail(String code, Object data, Object body) {
                        KtvLg.i("SongList_TAG", "搜索接口 fail-> " + body.toString());
                        ToastUtils.show("请求搜素数据失败");

                        MyUtil.closeSongListDialogView();
                    }
                });
            } else {
                ToastUtils.show("使用语音搜索，请按返回键退出全屏播放");
            }
        }
    }

    /**
     * 进入全屏
     */
    @SuppressLint("ResourceAsColor")
    private void fullScreenvv() {
        layout_home_new_left.setVisibility(View.GONE);
        tv_filings_info.setVisibility(View.GONE);
        midlistGONE();
        index_rela.setPadding(0, 0, 0, 0);
        index_rela.setBackgroundColor(R.color.black);

        MainActivity.getInstance().setMainBorderVisibility(true);

        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);//全屏
        // Saved only on the first switch, so later switches do not overwrite the small-window
        // parameters with these MATCH_PARENT ones.
        if (mOldLayoutParams == null) {
            mOldLayoutParams = (RelativeLayout.LayoutParams) view4.getLayoutParams();
        }
        view4.setLayoutParams(mLayoutParams);

        // Tells other screens that full screen is on; zoomOut posts the matching false event.
        EventBus.getDefault().post(new EventFullScreen(true));
        isvvshow = true;
        TyFrgamntNewBoolean = false;


        resetHONE_CONNECT_VIEW();
    }


    /**
     * Checks VIP status with the user's bearer token before looping the recommended list. A
     * network error or a VIP answer continues playback through afterDealwithCycleAgain; a non-VIP
     * answer shows the loop dialog on the UI thread, and nothing happens if the fragment has no
     * activity by then. showPath calls this from a new thread.
     */
    private void getIsVipStatus(SongInfo songInfo, SongInfo songInfothis, boolean isvisible) {
        LogUtil.e("getIsVipStatus Authorization Bearer ***");
        LogUtil.e("getIsVipStatus umengchannel " + MyUtil.getChannel());
        OkHttpUtils.get()
                .url(Contants.URL_IS_VIP)
                .addHeader("Authorization", "Bearer " + BaseConfig.TOKEN)
                .addParams("umengchannel", MyUtil.getChannel())
                .build()
                .execute(new IsVipCallBack() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        LogUtil.e("getIsVipStatus " + e.getMessage());
                        afterDealwithCycleAgain(songInfo, songInfothis, isvisible);
                    }

                    @Override
                    public void onResponse(IsVipInfo isVipInfo, int id) {
                        LogUtil.e(TAG, "getIsVipStatus " + new Gson().toJson(isVipInfo));

                        if (isVipInfo.getData().getIsvip() == 1) {
                            // 是VIP
                            afterDealwithCycleAgain(songInfo, songInfothis, isvisible);
                        } else if (getActivity() != null) {
                            // 不是VIP
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showLoopPlayDialog(songInfo, songInfothis, isvisible);
                                }
                            });


                        }

                    }

                });
    }

    /**
     * Returns the player's duration in milliseconds, or 0 when there is no player or the duration
     * is negative (unknown), so log uploads never get a negative length.
     */
    private int getMovieLength() {
        int extent = 0;
        if (ijk_view != null) {
            extent = ijk_view.getDuration();
        }
        return extent >= 0 ? extent : 0;
    }

    /**
     * Acts only when the controller is showing. Focus goes back to view4, so remote keys reach
     * onOnClickKey again, and the pending auto-hide is cancelled because there is nothing left to
     * hide.
     */
    private void hideController() {
        if (controler.isShowing()) {
            controler.dismiss();
            view4.requestFocus();
            cancelDelayHide();
        }
    }

    /**
     * 5秒后隐藏控制栏
     */
    private void hideControllerDelay() {
        // Removing HIDE_CONTROLER first keeps at most one hide pending. Each call restarts the full 5
        // seconds.
        myHandler.removeMessages(HIDE_CONTROLER);
        myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
    }

    /**
     * Builds the controller popup and looks up its buttons. It must run before initOnClick, which
     * attaches the click and focus listeners to these fields; initView calls it and initOnClick
     * runs 100 ms later. The popup is focusable so D-pad keys can move between the buttons.
     */
    private void initControlView() {
        controlView = new PlayerDialogView(getContext());
        controler = new PopupWindow(controlView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        controler.setBackgroundDrawable(null);
        controler.setFocusable(true);
        controler.setTouchable(true);
        controler.setAnimationStyle(R.style.umeng_socialize_dialog_animations);

        btn_swipmusic_text = controlView.findViewById(R.id.btn_swipmusic_text);
        btn_pause_text = controlView.findViewById(R.id.btn_pause_text);
        btn_collect_text = controlView.findViewById(R.id.btn_collect_text);
        btn_restart_text = controlView.findViewById(R.id.btn_restart_text);
        btn_swipmusic_img = controlView.findViewById(R.id.btn_swipmusic_img);
        btn_pause_img = controlView.findViewById(R.id.btn_pause_img);
        btn_collect_img = controlView.findViewById(R.id.btn_collect_img);
        btn_swipmusic = controlView.findViewById(R.id.btn_swipmusic);
        btn_restart = controlView.findViewById(R.id.btn_restart);
        btn_Sing = controlView.findViewById(R.id.btn_Sing);
        btn_pause = controlView.findViewById(R.id.btn_pause);
        btn_next_song = controlView.findViewById(R.id.btn_next_song);
        btn_collect = controlView.findViewById(R.id.btn_collect);
        btn_sound_console = controlView.findViewById(R.id.btn_sound_console);
        btn_selected = controlView.findViewById(R.id.btn_selected);
        btn_addsong = controlView.findViewById(R.id.btn_addsong);
        btn_change_Sharpness = controlView.findViewById(R.id.btn_change_Sharpness);
        seekbar = controlView.findViewById(R.id.seekbar);
        duration = controlView.findViewById(R.id.duration);
        has_played = controlView.findViewById(R.id.has_played);

        controlView.setOnClickListener(this);
        // Key codes reaching the controller root go to onControlViewKey, which uses Down and Back.
        controlView.setOnKeyListener((v, keyCode, event) -> onControlViewKey(v, keyCode, event));

        LinearLayout scaleReduceButton = controlView.findViewById(R.id.scale_reduce_video_bt);
        // The zoom-out button exists only in some layouts, so it is wired only when found.
        if (scaleReduceButton != null) {
            scaleReduceButton.setVisibility(View.VISIBLE);
            scaleReduceButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zoomOut();
                }
            });
        }
    }

    /**
     * Loads page 1 of topic 447 and appends its songs to the left list; a failed request leaves
     * the list as it was.
     */
    private void initHomeShowSongList() {
        CommonInterface.TOPICS_TOPICSSONG("获取专题列表", 1, String.valueOf(447), new ReqInterface() {
            @Override
            public void dispose(String code, Object data, Object body) {
                SongListBean mSongListBean = SongListBean.objectFromData(data.toString());
                if (mSongListBean != null && mSongListBean.getSonglist() != null && !mSongListBean.getSonglist().isEmpty()) {
                    homeShowSongList.addAll(mSongListBean.getSonglist());
                    mSongListLeftAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void fail(String code, Object data, Object body) {
            }
        });
    }

    /**
     * Sets up the left song list and its "more" button; a tapped song plays at once if the user
     * has rights to it.
     */
    private void initHomeShowSongListEvent() {
        tv_songs_new_more_btn.setOnClickListener(v -> onHomeShowSongListClick(v));

        RecyclerView leftList = view.findViewById(R.id.rv_fragment_left_list);
        leftList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        leftList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View itemView, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, itemView, parent, state);
                FontDisplayUtil.getDpValue(getContext(), 10);
            }
        });

        // The adapter holds homeShowSongList itself, so initHomeShowSongList can fill it later and
        // notify.
        mSongListLeftAdapter = new SongListLeftAdapter(homeShowSongList);
        mSongListLeftAdapter.setOnTvClickListener(new SongListLeftAdapter.OnTvClickListener() {
            @Override
            public void onTvClick(int position, SongInfo songInfo) {
                KtvLg.i("ShowSongList", "playSongAtOnce " + JSON.toJSONString(songInfo));
                if (UserControl.getInstance().Is_Have_song_permissions(getContext(), songInfo)) {
                    PlayLIstController.getInstance().playSongAtOnce(songInfo, getContext());
                }
            }
        });
        leftList.setAdapter(mSongListLeftAdapter);
    }

    /**
     * Runs after layout through post, so the measured heights are real. A left panel under 388 dp
     * keeps its size and the top padding becomes the main border height, or 84 dp when that is 0;
     * a taller one is cut to 388 dp with a 113 dp top padding. Example: a 500 dp panel becomes 388
     * dp. view4 and the banner are capped at 260 dp and view4_1 at 252 dp.
     */
    private void initSmallView() {
        index_rela.post(() -> {
            if (layout_home_new_left.getVisibility() != View.GONE) {
                int height = layout_home_new_left.getHeight();
                int pxToDp = FontDisplayUtil.pxToDp(getContext(), height);
                if (pxToDp < 388) {
                    int dpValue = MainActivity.getInstance().getMainBorderHeight();
                    if (dpValue == 0) {
                        dpValue = FontDisplayUtil.getDpValue(getContext(), 84);
                    }
                    KtvLg.i("LY_ijk_view", "index_rela setPadding -> " + dpValue);
                    index_rela.setPadding(0, dpValue, 0, 0);
                } else {
                    ViewGroup.LayoutParams params = layout_home_new_left.getLayoutParams();
                    params.height = FontDisplayUtil.dpToPx(getContext(), 388);
                    layout_home_new_left.setLayoutParams(params);

                    int pxOffset = FontDisplayUtil.getDpValue(getContext(), 113);
                    KtvLg.i("LY_ijk_view", "index_rela -> setPadding " + pxOffset);
                    index_rela.setPadding(0, pxOffset, 0, 0);
                }
                KtvLg.d("LY_ijk_view -> layout_home_new_left " + layout_home_new_left.getHeight());
            } else {
                int dpValue = MainActivity.getInstance().getMainBorderHeight();
                if (dpValue == 0) {
                    dpValue = FontDisplayUtil.getDpValue(getContext(), 84);
                }
                KtvLg.i("LY_ijk_view", "index_rela setPadding -> " + dpValue);
                index_rela.setPadding(0, dpValue, 0, 0);
            }

            if (view4.getVisibility() != View.GONE) {
                int height = view4.getHeight();
                int pxToDp = FontDisplayUtil.pxToDp(getContext(), height);
                if (pxToDp > 260) {
                    ViewGroup.LayoutParams params = view4.getLayoutParams();
                    params.height = FontDisplayUtil.dpToPx(getContext(), 260);
                    view4.setLayoutParams(params);
                }
                KtvLg.d("LY_ijk_view -> view4 " + view4.getHeight());
            }
            if (view4_1.getVisibility() != View.GONE) {
                int height = view4_1.getHeight();
                int pxToDp = FontDisplayUtil.pxToDp(getContext(), height);
                if (pxToDp > 252) {
                    ViewGroup.LayoutParams params = view4_1.getLayoutParams();
                    params.height = FontDisplayUtil.dpToPx(getContext(), 252);
                    view4_1.setLayoutParams(params);
                }
                KtvLg.d("LY_ijk_view -> view4_1 " + view4_1.getHeight());
            }

            if (layout_view_banner.getVisibility() != View.GONE) {
                int height = layout_view_banner.getHeight();
                int pxToDp = FontDisplayUtil.pxToDp(getContext(), height);
                if (pxToDp > 260) {
                    ViewGroup.LayoutParams params = layout_view_banner.getLayoutParams();
                    params.height = FontDisplayUtil.dpToPx(getContext(), 260);
                    layout_view_banner.setLayoutParams(params);
                }
                KtvLg.d("LY_ijk_view -> view_banner " + layout_view_banner.getHeight());
            }


        });
    }

    /**
     * Opens the full list of topic 447, the same topic the left list loads.
     */
    private void onHomeShowSongListClick(View v) {
        startActivity(new Intent(getContext(), SongListviewActivity.class).putExtra("id", 447)
                .putExtra("contentCode", "K歌").putExtra("url1", HttpOKUrl.IMG_URL + "a_v2_02_1.png")
                .putExtra("name", "1"));
    }

    /**
     * Returns true for every key code, so keys handled here go no further. Down skips to the next
     * song on key release while the controller is open, and Back closes the controller.
     */
    private boolean onControlViewKey(View v, int action, KeyEvent event) {
        switch (action) {
            case KeyEvent.KEYCODE_DPAD_DOWN:
                // 如果列表处于显示状态 则下个频道
                if (ispopshow) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        playNext("播控向下切歌");
                    }
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                if (ispopshow) {
                    hideController();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 小屏/全屏播放时的按键处理
     */
    private boolean onOnClickKey(View v, int keyCode, KeyEvent event) {
        if (isvvshow) {

            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (!videoType.equals("45")) {
                            showOrDisMissController();
                        } else if (UserControl.getInstance().getUserInfo() != null) {
                            if ("estar".equals(MyUtil.getChannel())) {
                                ActivationCodeDialogView activationView = new ActivationCodeDialogView(getContext());
                                CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
                                builder.setContentView(activationView);
                                CustomDialog dialog = builder.create();
                                activationView.setDialog(dialog);
                                dialog.show();
                            } else {
                                MycenterBuyVipActivity.startMe(getContext());
                            }
                        } else {
                            MyUtil.showLoginDialogView(getContext(), new LoginDialogView.LoginToBuyVipListener() {
                                @Override
                                public void onBuyVipSuccess(boolean success) {
                                    KtvLg.i("onBuyVipSuccess", "onBuyVipSuccess " + success);
                                    showPath(false);
                                    showpopVisible();
                                }
                            });
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (!videoType.equals("45")) {
                            showOrDisMissController();
                        } else {
                            ToastUtils.show("按确定健购买VIP");
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    // The first Down after the controller opened only clears the flag; the next
                    // release of Down skips the song.
                    if (ispopshow) {
                        ispopshow = false;
                    } else {
                        if (event.getAction() == KeyEvent.ACTION_UP) {
                            if (!videoType.equals("45")) {
                                playNext("点击向下切歌");
                            } else {
                                ToastUtils.show("按确定健购买VIP");
                            }
                        }
                    }
                    break;
                case KeyEvent.KEYCODE_BACK:
                    if (ispopshow) {
                        hideController();
                        ispopshow = false;
                    } else {
                        // Back leaves full screen, except while a new list is playing that was not
                        // started from the home list; then the exit dialog asks first.
                        if (NewPlayListBoolean) {
                            if (NewPlayListBoolean1) {
                                zoomOut();
                            } else {
                                showExitDialog();
                            }
                        } else {
                            zoomOut();
                        }
                    }
                    break;
                default:
                    return false;
            }
        } else {
            // In the small window, centre posts the full-screen switch for 300 ms later and
            // returns false so the press is not consumed.
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    myHandler.sendEmptyMessageDelayed(FULL_SCREENVIEV, 300);
                }

                return false;
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * Opens the list screen for the widget at this index in My.json, passing its id, content code,
     * image URL and name.
     */
    private void onInitViewItemClick(Content mContent, int position, View holder) {
        startActivity(new Intent(getContext(), SongListviewActivity.class)
                .putExtra("id", mContent.getData().get(0).getWidgets().get(position).getId())
                .putExtra("contentCode", mContent.getData().get(0)
                        .getWidgets().get(position).getContentCode())
                .putExtra("url1", HttpOKUrl.IMG_URL + mContent.getData().get(0)
                        .getWidgets().get(position).getUrl1())
                .putExtra("name", mContent.getData().get(0).getWidgets()
                        .get(position).getName()));
    }


    /**
     * Selects audio track i in the player; call sites pass 0 for original and 1 for accompaniment.
     * Exceptions, for example when no stream is loaded yet, are only printed.
     */
    private void mySetVolChanle(int i) {
        try {
            ijk_view.setTrack(i);
            ijk_view.setSelectTrack(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Stores the tab position and code in the arguments bundle under the keys matching the
     * constants above.
     */
    public static ContentTvFragment newInstance(int position, String tabCode) {
        KtvLg.e(TAG + " pos:" + position, "new Instance status: " + position + " tab:" + tabCode);
        ContentTvFragment fragment = new ContentTvFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("bundleKeyPosition", position);
        bundle.putString("bundleKeyTabCode", tabCode);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Full-screen format picker: response 0 or 1 is applied only when it differs from the stored
     * VIDEOTYPE, with the same rules as OpenSettingtypeSureDialogView but no confirmation step.
     * The dialog is dismissed in every case.
     */
    private void openSelectVideoTypeDialogView() {
        SelectVideoTypeDialogView setttingView = new SelectVideoTypeDialogView(getContext());
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setContentView(setttingView);
        CustomDialog dialog = builder.createFullWithBG();
        setttingView.setDialog(dialog);
        setttingView.setSelectedSaveClickListener(new SelectVideoTypeDialogView.SelectedSaveClickListener() {
            @Override
            public void onSaveResponse(int response) {
                if (response == 0) {
                    if (PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, 0) != 0) {
                        if (AppConfig.VIDEOFORMAT.equals("0")) {
                            DateCollectionUtil.Datecollection("", "4");
                            PreferencesManager.getInstance().putInt(BaseConfig.VIDEOTYPE, 0);
                            AppConfig.LOCALFORMAT = String.valueOf(PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, 0));
                            setttingView.dismissDialog();
                            int position = ijk_view.getCurrentPosition();
                            togglePath(position);
                        } else {
                            ToastUtils.show("您的设备不支持高清播放");
                        }
                    }
                } else if (response == 1) {
                    if (PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, 0) != 1) {
                        DateCollectionUtil.Datecollection("", "5");
                        PreferencesManager.getInstance().putInt(BaseConfig.VIDEOTYPE, 1);
                        AppConfig.LOCALFORMAT = String.valueOf(PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, 0));
                        setttingView.dismissDialog();
                        int position = ijk_view.getCurrentPosition();
                        togglePath(position);
                    }
                }
                setttingView.dismissDialog();
            }
        });
        dialog.show();
    }

    /**
     * Shows the format menu; choosing the format already stored just closes it, and choosing the
     * other one opens the confirmation dialog.
     */
    private void openSettingPlayTypeDialogView() {
        SettingPlayTypeDialogView setttingView = new SettingPlayTypeDialogView(getContext());
        setttingView.HD_video.setOnClickListener(v -> {
            if (PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, 0) != 0) {
                setttingView.dismissDialog();
                OpenSettingtypeSureDialogView(0);
            } else {
                setttingView.dismissDialog();
            }
        });
        setttingView.Standard_video.setOnClickListener(v -> {
            if (PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, 0) != 1) {
                setttingView.dismissDialog();
                OpenSettingtypeSureDialogView(1);
            } else {
                setttingView.dismissDialog();
            }
        });

        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setContentView(setttingView);
        CustomDialog dialog = builder.create();
        setttingView.setDialog(dialog);
        dialog.show();
    }


    /**
     * Called by showSeekbarPlayed when less than a second is left. It differs from playNext only
     * in the second log-upload argument, "0" here and "1" there. Counters are reset and the player
     * stopped and released before showPath loads the next song.
     */
    private void playCompleNext(String msgLog) {
        boolean wlds_verification = HttpOKUrl.wlds_verification;
        if (wlds_verification) {
            WldsLog.logUpload(3, "0", ijk_view.getCurrentPosition() + "", "", mCurrentSong, getMovieLength());
        }
        countErrorTimes = 0;
        playSongPosition = 0;
        ijk_view.stopPlayback();
        ijk_view.release(true);
        showPath(false);
        showpopVisible();
        KtvLg.i("MediaPlayer_TAG", "主屏 播放切歌 -> playNext "
                + (mCurrentSong != null ? (mCurrentSong.getName() + "-" + mCurrentSong.getSinger()) : "") + " msgLog:" + msgLog);
    }

    /**
     * Skips to the next song: uploads a log if enabled, resets the retry counter and resume
     * position, stops and releases the player, then lets showPath choose the next song and
     * refreshes the controller.
     */
    private void playNext(String msgLog) {
        boolean wlds_verification = HttpOKUrl.wlds_verification;
        if (wlds_verification) {
            WldsLog.logUpload(3, "1", ijk_view.getCurrentPosition() + "", "", mCurrentSong, getMovieLength());
        }
        countErrorTimes = 0;
        playSongPosition = 0;
        ijk_view.stopPlayback();
        ijk_view.release(true);
        showPath(false);
        showpopVisible();
        KtvLg.i("MediaPlayer_TAG", "主屏 播放切歌 -> playNext "
                + (mCurrentSong != null ? (mCurrentSong.getName() + "-" + mCurrentSong.getSinger()) : "") + " msgLog:" + msgLog);
    }


    /**
     * Reloads playSongPath. With isSeekTo false and a saved position it seeks there, for example
     * back to 95000 ms after a mid-song error; with true, or nothing saved, playback starts from
     * the start. The pause button is reset to the playing state even when there is no path.
     */
    private void playRetryLoad(boolean isSeekTo) {
        // 记下已播放的位置后重新加载当前歌曲
        if (playSongPosition < ijk_view.getCurrentPosition()) {
            playSongPosition = ijk_view.getCurrentPosition();
        }
        // With no stored path the player is left untouched.
        if (!TextUtils.isEmpty(playSongPath)) {
            ijk_view.stopPlayback();
            ijk_view.release(true);
            KtvLg.i("VideoView_TAG", "playRetryLoad -> setSongPath " + isSeekTo);
            ijk_view.setVideoPath(playSongPath);
            ijk_view.start();

            if (playSongPosition > 0 && !isSeekTo) {
                ijk_view.seekTo(playSongPosition);
            } else {
                ijk_view.start();
            }
        }
        btn_pause_text.setText(R.string.ctr_pasue);
        btn_pause_img.setImageResource(R.drawable.norverex_hint_6);
        isPaused = false;
    }

    /**
     * Rebuilds the overlay popup with a new BaseItemDialogView and looks up every overlay field
     * again, so later code writes to the views actually on screen. It fills the current and next
     * song names and ends with showPHONE_CONNECT_VIEW, which shows the popup. fullScreenvv, both
     * togglePath methods in full screen and EventPaySuccess call it.
     */
    private void resetHONE_CONNECT_VIEW() {
        KtvLg.i("resetHONE_CONNECT_VIEW", "resetHONE_CONNECT_VIEW");
        if (baseItemDialogView != null) {
            baseItemDialogView = null;
        }
        if (controler1 != null) {
            controler1.dismiss();
            controler1 = null;
        }
        baseItemDialogView = new BaseItemDialogView(getContext());
        // Both sizes are MATCH_PARENT, so the popup covers the whole window.
        controler1 = new PopupWindow(baseItemDialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Gives the popup a sub-panel window type, which the first overlay built in initView does
        // not set.
        PopupWindowCompat.setWindowLayoutType(controler1, WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);
        controler1.setBackgroundDrawable(null);
        controler1.setFocusable(false);
        controler1.setTouchable(false);

        loadingLayout = baseItemDialogView.findViewById(R.id.loading_layout);
        progressBar1 = baseItemDialogView.findViewById(R.id.progressbar1);
        progressbar2 = baseItemDialogView.findViewById(R.id.progressbar2);
        loadingspeed = baseItemDialogView.findViewById(R.id.loadingspeed);
        phone_connect_view = baseItemDialogView.findViewById(R.id.phone_connect_view);
        hint_shortcuts_view = baseItemDialogView.findViewById(R.id.hint_shortcuts_view);
        residueSongsHint = baseItemDialogView.findViewById(R.id.residue_songs_ll);
        residueSongs = baseItemDialogView.findViewById(R.id.residue_songs_tv);
        userState = baseItemDialogView.findViewById(R.id.user_state_tv);
        loginOrbuy = baseItemDialogView.findViewById(R.id.login_buy_tv);
        dialogTimer = baseItemDialogView.findViewById(R.id.timer_tv);
        cursong_name = baseItemDialogView.findViewById(R.id.cursong_name);
        nextsong_name = baseItemDialogView.findViewById(R.id.nextsong_name);
        logo_img = baseItemDialogView.findViewById(R.id.logo_img);

        setPlayerLogoImg();
        if (MyUtil.getChannel().equals("taoxia")) {
            logo_img.setVisibility(View.GONE);
        }
        if (mCurrentSong != null) {
            BaseConfig.song_name = mCurrentSong.name;
            cursong_name.setText("正在播放： " + mCurrentSong.name + "—" + mCurrentSong.singer);

        }
        // Only a list started from the home screen names the next song; otherwise the line is left
        // empty.
        if (NewPlayListBoolean1) {
            SongInfo songInfo = PlayLIstController.getInstance().getNextSong();
            if (songInfo != null) {
                nextsong_name.setVisibility(View.VISIBLE);
                nextsong_name.setText("下一首： " + songInfo.name + "—" + songInfo.singer);
            } else {
                nextsong_name.setText(R.string.emptey_song1);
            }
        } else {
            nextsong_name.setText("");
        }
        showPHONE_CONNECT_VIEW();
    }

    /**
     * Picks the player logo: a fixed image on one channel, otherwise one of three server images
     * chosen by the stored "gugan0" value 0, 1 or 2; any other value leaves the image as it is.
     * Memory and disk caching are off, so each load fetches the image again.
     */
    private void setPlayerLogoImg() {
            if (MyUtil.getChannel().equals("singa_tv")) {
                logo_img.setImageResource(R.drawable.icon_logo_singa_tv);
            } else {
                switch (PcApplication.getHelper().getInt("gugan0", 0)) {
                    case 0:
                        Glide.with(this).load(HttpOKUrl.IMG_URL + "kaimai_logo1.png").skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .apply(new RequestOptions().centerCrop().fitCenter().placeholder(R.drawable.kaimai_newlogo))
                                .into(logo_img);
                        break;
                    case 1:
                        Glide.with(this).load(HttpOKUrl.IMG_URL + "play_kaimai_logo.png").skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .apply(new RequestOptions().centerCrop().fitCenter().placeholder(R.drawable.kaimai_newlogo))
                                .into(logo_img);
                        break;
                    case 2:
                        Glide.with(this).load(HttpOKUrl.IMG_URL + "km_play_kaimai_logo2.png").skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .apply(new RequestOptions().centerCrop().fitCenter().placeholder(R.drawable.kaimai_newlogo))
                                .into(logo_img);
                        break;
                }

            }

    }


    /**
     * Shows the controller and arms the 5-second auto-hide.
     */
    private void showController() {
        showpopVisible();
        hideControllerDelay();
    }

    /**
     * Toggles the controller: hides it when showing, otherwise opens it through showpopVisible.
     */
    private void showOrDisMissController() {
        if (controler.isShowing()) {
            hideController();
        } else {
            showpopVisible();
        }
    }



    /**
     * Syncs the overlay with the screen mode. In full screen it shows the logo (hidden on one
     * channel), the phone-connect view (except on pad channels), both song names and the hints,
     * then restarts the 30-second and 10-second hide timers after removing any pending ones, so
     * timers never pile up. In the small window all of these are hidden. The overlay popup is
     * shown whenever it exists and is hidden.
     */
    private void showPHONE_CONNECT_VIEW() {
        if (isvvshow) {
            logo_img.setVisibility(View.VISIBLE);
            if (MyUtil.getChannel().equals("taoxia")) {
                logo_img.setVisibility(View.GONE);
            }
        } else {
            logo_img.setVisibility(View.GONE);
        }
        if (phone_connect_view != null) {
            if (isvvshow) {
                myHandler.removeMessages(HINTPHONECONNECTVIEW);
                myHandler.removeMessages(HINT_SHORTCUTS_VIEW);
                if (PadUtil.isPadChannel()){
                    phone_connect_view.setVisibility(View.GONE);
                }else{
                    phone_connect_view.setVisibility(View.VISIBLE);
                }
                cursong_name.setVisibility(View.VISIBLE);
                nextsong_name.setVisibility(View.VISIBLE);
                hint_shortcuts_view.setVisibility(View.VISIBLE);
                myHandler.sendEmptyMessageDelayed(HINTPHONECONNECTVIEW, 30 * 1000);
                myHandler.sendEmptyMessageDelayed(HINT_SHORTCUTS_VIEW, 10 * 1000);
            } else {
                phone_connect_view.setVisibility(View.GONE);
                cursong_name.setVisibility(View.GONE);
                nextsong_name.setVisibility(View.GONE);
                hint_shortcuts_view.setVisibility(View.GONE);
            }
        }
        if (controler1 != null && !controler1.isShowing()) {
            controler1.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        }
    }



    /**
     * Posts EventShowReSongs with whether a user is logged in, for another component to show; for
     * a logged-in user the built-in hint is also hidden and cleared.
     */
    private void showResidueSongs(boolean musicSheet) {
        if (UserControl.getInstance().getUserInfo() == null) {
            EventBus.getDefault().post(new EventShowReSongs(false,getActivity()));
            return;
        }
        EventBus.getDefault().post(new EventShowReSongs(true, getActivity()));
        residueSongsHint.setVisibility(View.GONE);
        residueSongs.setText("");

    }



    /**
     * Opens the controller for the current video type, only in full screen. isAddVideoStatus is
     * cleared first so only a current "45" song sets it. All buttons are made visible and then
     * some are hidden: for "0" or a new list, select, add-song and sing; for "1", favourite,
     * select and add-song; for "2", the same plus the track switch.
     */
    private void showpopVisible() {
        isAddVideoStatus = false;

        if (isvvshow) {

            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    KtvLg.i("showpopVisible", "videoType " + videoType);
                    // A "45" song shows no controller; the flag lets the VideoBooleanBean handler
                    // restart playback later.
                    if (videoType.equals("45")) {
                        hideController();
                        ispopshow = false;
                        isAddVideoStatus = true;
                        return;
                    }

                    ispopshow = true;
                    btn_swipmusic.setVisibility(View.VISIBLE);
                    btn_pause.setVisibility(View.VISIBLE);
                    btn_next_song.setVisibility(View.VISIBLE);
                    btn_collect.setVisibility(View.VISIBLE);
                    btn_sound_console.setVisibility(View.VISIBLE);
                    btn_selected.setVisibility(View.VISIBLE);
                    btn_addsong.setVisibility(View.VISIBLE);
                    btn_change_Sharpness.setVisibility(View.VISIBLE);
                    btn_restart.setVisibility(View.VISIBLE);
                    btn_Sing.setVisibility(View.VISIBLE);
                    btn_collect_img.setImageResource(R.drawable.norverex_hint_8);
                    btn_collect_text.setText(getResources().getText(R.string.btn_fav));
                    // The favourite icon starts from "not saved" and is switched when the
                    // favourites map holds the song's code.
                    Map<String, SongInfo> hashMap = FavoriteController.getInstance().getFavoriteArrayList();
                    if (mCurrentSong != null && hashMap.containsKey(mCurrentSong.code)) {
                        btn_collect_img.setImageResource(R.drawable.norverex_hint_15);
                        btn_collect_text.setText(getResources().getText(R.string.denglu_40));
                    }


                    if ("0".equals(videoType) || NewPlayListBoolean) {
                        btn_selected.setVisibility(View.GONE);
                        btn_addsong.setVisibility(View.GONE);
                        btn_Sing.setVisibility(View.GONE);
                        btn_restart_text.setText(R.string.ctr_restart);
                    } else if ("1".equals(videoType)) {
                        btn_collect.setVisibility(View.GONE);
                        btn_selected.setVisibility(View.GONE);
                        btn_addsong.setVisibility(View.GONE);
                        btn_restart_text.setText(R.string.denglu_44);
                    } else if ("2".equals(videoType)) {
                        btn_swipmusic.setVisibility(View.GONE);
                        btn_collect.setVisibility(View.GONE);
                        btn_selected.setVisibility(View.GONE);
                        btn_addsong.setVisibility(View.GONE);
                        btn_restart_text.setText(R.string.denglu_44);
                    }
                    if (btn_Sing.getVisibility() == View.VISIBLE) {
                        btn_Sing.requestFocus();
                    } else {
                        btn_swipmusic.requestFocus();
                    }
                    isVideoHintBean(NsPlayListController.getThisSong());
                    // Only types "0", "1" and "2" open the popup; other types arm the hide timer
                    // with the popup closed.
                    switch (videoType) {
                        case "0":
                            if (!controler.isShowing()) {
                                controler.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                                btn_swipmusic.requestFocus();
                            }
                            break;
                        case "1":
                        case "2":
                            if (!controler.isShowing()) {
                                controler.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                                btn_Sing.requestFocus();

                            }
                            break;
                        default:
                            break;
                    }
                    hideControllerDelay();
                }
            });
            // Runs on the calling thread, so it may run before the runnable above.
            showPHONE_CONNECT_VIEW();
        }
    }

    //http请求
    public void PLAY(final SongInfo songinfo1, final boolean show) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                String code = songinfo1.url_code != null ? songinfo1.url_code : songinfo1.code;
                KtvLg.i("PLAY_SongInfo", "SongInfo:" + songinfo1.toString());
                if (NewPlayListBoolean1) {
                    CommonInterface.PLAYSONGSURL("播放歌曲接口", songinfo1.id, songinfo1.code, new ReqInterface() {
                        @Override
                        public void dispose(String url, Object object, Object method) {
                            KtvLg.i("VideoView_TAG", "播放歌曲接口 dispose-> " + object.toString());
                            if (songinfo1.id != null) {
                                PlayLIstController.getInstance().removeSong(songinfo1, false, 0, 0);
                            }
                            SongInfo info = DataFactory.getInstanceByJson(object.toString(), SongInfo.class);
                            SongInfo songinfo = songinfo1;
                            if (info!=null){
                                // Writes the URL to the field spelled palyUrl as well as playUrl;
                                // songinfo and songinfo1 are the same object.
                                songinfo1.palyUrl = info.data;
                                songinfo1.playUrl2 = info.playUrl2;
                                songinfo.playUrl = info.data;
                                songinfo.playUrl2 = info.playUrl2;
                                songinfo.is_pay=info.is_pay;
                            }

                            NewPlayListBoolean = true;
                            mCurrentSong = songinfo;
                            PlayLIstController.getInstance().setmCurrentPlaySong(mCurrentSong);
                            showpopVisible();
                            // Has to come before togglePath, which reads
                            // NewPlayListController.getThisSong to pick the URL.
                            NewPlayListController.setThisSong(songinfo);
                            Vedio_collect(songinfo, show, "0");
                            if (cursong_name != null) {
                                if (mCurrentSong != null) {
                                    BaseConfig.song_name = mCurrentSong.name;
                                    cursong_name.setText("正在播放： " + mCurrentSong.name + "—" + mCurrentSong.singer);
                                }
                            }
                            togglePath();

                            EventBus.getDefault().post(new EventPlayedSongChange());
                            EventBus.getDefault().post(new EventSongChange());

                            if (HttpOKUrl.wlds_verification) {//平台视频播放日志上报
                                Random random = new Random();
                                WldsLog.setRandomStr(System.currentTimeMillis()+"-"+random.nextInt());
                                WldsLog.logUpload(0,"","","",mCurrentSong,getMovieLength());
                            }

                            // When the clicked list has no data yet, only its total is increased.
                            if (ClickedBroadcastCollectList.getBroadcast().getData() != null) {
                                ClickedBroadcastCollectList.getBroadcast().getData().add(0, mCurrentSong);
                            }
                            ClickedBroadcastCollectList.getBroadcast().setTotal(ClickedBroadcastCollectList.getBroadcast().getTotal() + 1);
                        }

                        @Override
                        public void fail(String url, Object failedMeg, Object childFailedMeg) {

                            // Failure code 1005 clears the new-list flag and posts the
                            // remaining-songs event, 1002 refreshes the selected list from 0 and
                            // 10000 logs the user out; other codes do nothing.
                            switch (failedMeg.toString()) {
                                case "1005":
                                    NewPlayListBoolean = false;
                                    showResidueSongs(false);
                                    break;
                                case "1002":
                                    SongControl.getInstance().requestSelectedSongList(0L, null);
                                    break;
                                case "10000":
                                    LoginControl.getInstance().loginOut();
                                    break;
                                default:
                                    break;
                            }

                        }
                    });

                } else {
                    CommonInterface.PLAY("获取播放地址", code, new ReqInterface() {
                        @Override
                        public void dispose(String url, Object object, Object method) {
                            KtvLg.e("获取播放地址 dispose", object.toString());
                            SongInfoUrlBean songInfoBean = SongInfoUrlBean.objectFromData(object.toString());
                            SongInfo songinfo = songinfo1;
                            String playUrl = songInfoBean.getData();
                            String playUrl2 = songInfoBean.getPlayUrl2();
                            songinfo.playUrl = playUrl;
                            songinfo.playUrl2 = playUrl2;
                            NewPlayListBoolean = true;
                            mCurrentSong = songinfo;
                            showpopVisible();
                            NewPlayListController.setThisSong(songinfo);
                            Vedio_collect(songinfo, show, "0");
                            if (cursong_name != null) {
                                if (mCurrentSong != null) {
                                    BaseConfig.song_name = mCurrentSong.name;
                                    cursong_name.setText("正在播放： " + mCurrentSong.name + "—" + mCurrentSong.singer);
                                    nextsong_name.setText("");
                                    nextsong_name.setVisibility(View.GONE);
                                }
                            }
                            togglePath();

                        }

                        @Override
                        public void fail(String url, Object failedMeg, Object childFailedMeg) {
                            Toast.makeText(getContext(), "" + childFailedMeg.toString(), Toast.LENGTH_SHORT).show();
                            switch (failedMeg.toString()) {
                                case "1005":
                                    showResidueSongs(false);
                                    break;
                                case "10000":
                                    LoginControl.getInstance().loginOut();
                                    break;
                                default:
                                    KtvLg.e("获取播放地址", childFailedMeg.toString());
                                    break;
                            }

                        }
                    });
                }
            }
        });
    }

    /**
     * Handles the sing button. For video type "1" it fetches a URL for the current regular song's
     * url_code and plays a new SongInfo with only name, singer, both URLs and weilai code. For
     * other types it fetches the topic list of the current song's song_num and code, queues it all
     * in NewPlayListController and plays its first song through PLAY.
     */
    public void TOPICS_TOPICSSONG1() {
        final SongInfo nsSoongs = NsPlayListController.getThisSong();
        String code = NsPlayListController.getThisSong().url_code;
        if ("1".equals(this.videoType)) {
            CommonInterface.PLAY("获取播放地址", code, new ReqInterface() {
                @Override
                public void dispose(String url, Object object, Object method) {
                    KtvLg.e("获取播放地址 dispose", object.toString());
                    SongInfoUrlBean songInfoBean = SongInfoUrlBean.objectFromData(object.toString());
                    SongInfo songInfo = new SongInfo();
                    songInfo.setName(nsSoongs.getName());
                    songInfo.setSinger(nsSoongs.getSinger());
                    songInfo.setPlayUrl(songInfoBean.getData());
                    songInfo.setPlayUrl2(songInfoBean.getPlayUrl2());
                    songInfo.setWeilai_code(songInfoBean.getSecondcode());
                    NewPlayListBoolean = true;
                    NewPlayListController.setThisSong(songInfo);
                    // Same format rule as elsewhere: "0" picks playUrl, anything else playUrl2.
                    String path = "0".equals(AppConfig.LOCALFORMAT) ? songInfo.playUrl : songInfo.playUrl2;
                    videoType = nsSoongs.type;
                    songInfos = new ArrayList<>();
                    songInfos.add(songInfo);
                    isVideoHintBean(NsPlayListController.getThisSong());
                    vvStart(songInfo, path);
                    Vedio_collect(songInfo, false, "0");
                    showpopVisible();
                }

                @Override
                public void fail(String url, Object failedMeg, Object childFailedMeg) {
                    Toast.makeText(getContext(), "" + childFailedMeg.toString(), Toast.LENGTH_SHORT).show();
                    showResidueSongs(false);
                    KtvLg.e("获取播放地址", childFailedMeg.toString());
                }
            });
        } else {
            CommonInterface.TOPICS_TOPICSSONG1("获取专题列表", NsPlayListController.getThisSong().song_num, code, new ReqInterface() {
                @Override
                public void dispose(String url, Object object, Object method) {
                    SongListBean data = SongListBean.objectFromData(object.toString());
                    // The exit dialog lists at most eight songs; a list of 12 keeps a subList view
                    // of the first 8, while all 12 are queued.
                    if (data.getSonglist().size() <= 8) {
                        songInfos = data.getSonglist();
                    } else {
                        songInfos = data.getSonglist().subList(0, 8);
                    }
                    NewPlayListController.addToPlay(data.getSonglist());
                    PLAY(NewPlayListController.playSongs(), false);
                }

                @Override
                public void fail(String Url, Object failedMeg, Object childFailedMeg) {
                }
            });
        }
    }

    // 播放进度回传
    public void Vedio_collect(SongInfo info, final boolean isFinished, String is_collect) {
        long currentPosition1 = ijk_view.getCurrentPosition();
        long totalDuration = ijk_view.getDuration();
        if ("0".equals(is_collect) || totalDuration == -1) {
            if ("0".equals(is_collect)) {
                if (HttpOKUrl.wlds_verification) {
                    Random rand = new Random();
                    WldsLog.setRandomStr("-" + rand.nextInt());
                    WldsLog.logUpload(0, "", "", "", info, getMovieLength());
                }
                CommonInterface.VEDIO_COLLECT(info, "0");//开始播放
            } else if (totalDuration == -1) {
                CommonInterface.VEDIO_COLLECT(info, "-1");//未播
            }
        } else {
            if (isFinished) {
                if (HttpOKUrl.wlds_verification) {
                    WldsLog.logUpload(3, "1", currentPosition1 + "", "", info, getMovieLength());
                }
                CommonInterface.VEDIO_COLLECT(info, "10000");//写死10000为播完
            } else {
                String progress = currentPosition1 + "/" + totalDuration;
                if (HttpOKUrl.wlds_verification) {
                    WldsLog.logUpload(3, "1", currentPosition1 + "", "", info, getMovieLength());
                }
                CommonInterface.VEDIO_COLLECT(info, progress);
            }
        }
    }

    /**
     * Clears TyFrgamntNewBoolean so the event handlers start acting. With desktop video on and the
     * tiled small-screen type 0, it fetches the home play list and starts its first song;
     * otherwise it shows a poster banner whose three buttons move the banner and play songs. Both
     * modes then load the left song list.
     */
    public void initData() {
        TyFrgamntNewBoolean = false;
        // 0平铺模式,1横幅模式
        int smallScreenType = PreferencesManager.getInstance().getInt("SmallScreenType", 0);
        if (BaseConfig.IsOpenDesktopVideo&&smallScreenType==0) {
            view4.setVisibility(View.VISIBLE);
            view4_1.setVisibility(View.VISIBLE);

            layout_view_banner.setVisibility(View.GONE);
            view4.requestFocus();
            // 获取播放列表
            CommonInterface.PLAYCONFIGS_LIST("获取首页视频的播放列表数据", new ReqInterface() {
                @Override
                public void dispose(String returnCmd, Object object, Object objTag) {
                    KtvLg.i("PLAYCONFIGS_LIST", "播放列表数据 " + object.toString());
                    List<SongInfo> playSongList = SongInfo.arraySongInfoFromData(object.toString());
                    // An empty or unparsable list clears the regular play list and only shows a
                    // message.
                    if (playSongList != null && playSongList.size() > 0) {
                        NsPlayListController.addToPlay(playSongList);
                        DownloadMp4.getInstance().setPlaySongList(playSongList);
                        // 初始化视频格式
                        AppConfig.LOCALFORMAT = String.valueOf(PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE,0));
                        final SongInfo songInfo = NsPlayListController.playSongs();
                        // 按视频格式选择播放地址
                        String formatPath = songInfo.playUrl;
                        if ("0".equals(AppConfig.LOCALFORMAT)) {
                            formatPath = songInfo.playUrl;
                        } else {
                            formatPath = songInfo.playUrl2;
                        }
                        progressBarSetVisable(View.VISIBLE);
                        final String finalFormatPath = formatPath;
                        // 延时自动播放
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Done inside the delay so videoType and the favourite icon match
                                // the song that actually starts.
                                videoType = NsPlayListController.getThisSong().type;
                                //判断是否已收藏
                                if (FavoriteController.getInstance().getFavoriteArrayList().containsKey(NsPlayListController.getThisSong().code)) {
                                    btn_collect_img.setImageResource(R.drawable.norverex_hint_15);
                                    btn_collect_text.setText(getResources().getText(R.string.denglu_40));
                                } else {
                                    btn_collect_img.setImageResource(R.drawable.norverex_hint_8);
                                    btn_collect_text.setText(getResources().getText(R.string.btn_fav));
                                }
                                isVideoHintBean(NsPlayListController.getThisSong());
                                //调取回传接口
                                Vedio_collect(songInfo, false, "0");
                                mCurrentSong = songInfo;
                                if (cursong_name != null) {
                                    cursong_name.setText("正在播放： " + mCurrentSong.name + "—" + mCurrentSong.singer);
                                    BaseConfig.song_name = mCurrentSong.name;
                                }
                                vvStart(songInfo, finalFormatPath);
                            }
                        }, 1500);
                    } else {
                        NsPlayListController.cleanPlaySongList();
                        Toast.makeText(getActivity(), "播放列表数据为空", Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void fail(String returnCmd, Object object, Object objTag) {
                    Toast.makeText(getActivity(), "首页列表数据获取失败", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // Banner mode: the video views go away, and focus links send the widgets to the banner
            // buttons.
            view4.setVisibility(View.GONE);
            view4_1.setVisibility(View.INVISIBLE);
            iv_banner_default_img.setVisibility(View.GONE);

            ly_view1.setNextFocusRightId(R.id.layout_banner_last_song);
            ly_view2.setNextFocusUpId(R.id.layout_banner_last_song);//上一首
            ly_view3.setNextFocusUpId(R.id.layout_banner_play_song);//点歌
            ly_view5.setNextFocusUpId(R.id.layout_banner_next_song);//下一首
            ly_view6.setNextFocusLeftId(R.id.layout_banner_next_song);
            ly_view7.setNextFocusLeftId(R.id.layout_banner_next_song);


            Glide.with(this).load(HttpOKUrl.IMG_URL+"home_posterPicture.jpg")
                    .apply(new RequestOptions().centerCrop().placeholder(R.drawable.bg_shape_default))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(iv_banner_default_img);



            // 获取播放列表
            CommonInterface.PLAYCONFIGS_LIST("获取首页视频的播放列表数据", new ReqInterface() {
                @Override
                public void dispose(String returnCmd, Object object, Object objTag) {
                    KtvLg.i("PLAYCONFIGS_LIST", "播放列表数据 " + object.toString());
                    List<SongInfo> playSongList = SongInfo.arraySongInfoFromData(object.toString());

                    // Only songs with a poster are kept, in the same order as iamgeList, so banner
                    // image i belongs to songInfoListValid entry i.
                    final List<SongInfo> songInfoListValid =new ArrayList<SongInfo>();  //装有海报的视频列表集合
                    final List<String >iamgeList = new ArrayList<String >(); //装有海报的图片集合


                    if (playSongList != null && playSongList.size() > 0) {
                        for (int i=0;i<playSongList.size();i++){
                            SongInfo songInfo = playSongList.get(i);
                            // 轮播图海报
                            if (!TextUtils.isEmpty(songInfo.getPosterPicture()) ){
                                // Copies the weilai code into secondcode, one of the two fields
                                // vvStart checks before playing.
                                songInfo.setSecondcode(songInfo.getWeilai_code());
                                songInfoListValid.add(songInfo);
                                iamgeList.add(songInfo.getPosterPicture()); //获取海报图片

                            }

                        }
                    }


                    BannerImageAdapter bannerImageAdapter = new BannerImageAdapter<String>(iamgeList) {
                        @Override
                        public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                            holder.itemView.setFocusable(false);
                            Glide.with(holder.itemView)
                                    .load(data)
                                    .apply(new RequestOptions().centerCrop().placeholder(R.drawable.bg_shape_default))
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .into(holder.imageView);
                        }
                    };
                    //设置适配器
                    banner_view.setAdapter(bannerImageAdapter).setIndicator(new CircleIndicator(getContext())).setLoopTime(3000);
                    layout_banner_last_song.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            KtvLg.i("banner_view","getCurrentItem "+ banner_view.getCurrentItem() +" getRealCount "+ banner_view.getRealCount());
                            // 轮播图切到上一张
                            if ( banner_view.getRealCount()>0){
                                // Stopping and restarting around the manual move restarts the
                                // 3-second auto-scroll timer.
                                banner_view.stop();
                                banner_view.setCurrentItem(banner_view.getCurrentItem()-1);
                                banner_view.start();
                            }else {
                                Toast.makeText(getActivity(),"首页歌单列表无上一首", Toast.LENGTH_SHORT).show();
                                return;
                            }



                        }
                    });
                    layout_banner_next_song.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            KtvLg.i("banner_view","getCurrentItem "+ banner_view.getCurrentItem() +" getRealCount "+ banner_view.getRealCount());
                            // 轮播图切到下一张
                            if ( banner_view.getRealCount()>0){
                                banner_view.stop();
                                banner_view.setCurrentItem(banner_view.getCurrentItem()+1);
                                banner_view.start();

                            }else {
                                Toast.makeText(getActivity(),"首页歌单列表无下一首", Toast.LENGTH_SHORT).show();
                                return;
                            }


                        }
                    });
                    layout_banner_play_song.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            KtvLg.i("banner_view","currentItem "+ banner_view.getCurrentItem() +" getRealCount "+ banner_view.getRealCount());
                            // 播放当前海报对应的歌曲，无海报时播放下一首已点歌曲
                            if ( banner_view.getRealCount()>0&&songInfoListValid.size()>0){
                                // The banner position is used as 1-based and clamped into range:
                                // with 3 posters, 0 becomes 1 and 4 becomes 3, then 1 is
                                // subtracted for the list index.
                                int currentItem=banner_view.getCurrentItem();
                                if (currentItem<=0){
                                    currentItem=1;
                                }else if (currentItem>songInfoListValid.size()){
                                    currentItem=songInfoListValid.size();
                                }
                                SongInfo songInfo = songInfoListValid.get(currentItem-1);
                                KtvLg.i("banner_view","playSongAtOnce "+ JSON.toJSONString(songInfo ));
                                if (UserControl.getInstance().Is_Have_song_permissions(getContext(), songInfo)){
                                    PlayLIstController.getInstance().playSongAtOnce(songInfo,getContext());

                                }

                            }else {
                                // With no posters, the button plays the next queued song instead,
                                // or reports that nothing is queued.
                                SongInfo nextSong = PlayLIstController.getInstance().getNextSong();
                                KtvLg.i("banner_view","getNextSong "+ JSON.toJSONString(nextSong ));
                                if (nextSong!=null){
                                    if (UserControl.getInstance().Is_Have_song_permissions(getContext(), nextSong)){
                                        PlayLIstController.getInstance().playSongAtOnce(nextSong,getContext());
                                    }

                                }else {
                                    Toast.makeText(getActivity(),"当前歌单无已点歌曲，请添加歌曲", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                            }

                        }
                    });

                }

                @Override
                public void fail(String returnCmd, Object object, Object objTag) {
                    // Without list data, all three banner buttons play the next queued song.
                    Toast.makeText(getActivity(), "首页列表数据获取失败", Toast.LENGTH_LONG).show();
                    iv_banner_default_img.setVisibility(View.VISIBLE);
                    layout_banner_last_song.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                                // 播放下一首已点歌曲
                                SongInfo nextSong = PlayLIstController.getInstance().getNextSong();
                                KtvLg.i("banner_view","getNextSong "+ JSON.toJSONString(nextSong ));
                                if (nextSong!=null){
                                    if (UserControl.getInstance().Is_Have_song_permissions(getContext(), nextSong)){
                                        PlayLIstController.getInstance().playSongAtOnce(nextSong,getContext());
                                    }
                                }else {
                                    Toast.makeText(getActivity(),"当前歌单无已点歌曲，请添加歌曲", Toast.LENGTH_SHORT).show();
                                    return;
                                }


                        }
                    });
                    layout_banner_next_song.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // 播放下一首已点歌曲
                            SongInfo nextSong = PlayLIstController.getInstance().getNextSong();
                            KtvLg.i("banner_view","getNextSong "+ JSON.toJSONString(nextSong ));
                            if (nextSong!=null){
                                if (UserControl.getInstance().Is_Have_song_permissions(getContext(), nextSong)){
                                    PlayLIstController.getInstance().playSongAtOnce(nextSong,getContext());
                                }
                            }else {
                                Toast.makeText(getActivity(),"当前歌单无已点歌曲，请添加歌曲", Toast.LENGTH_SHORT).show();
                                return;
                            }

                        }
                    });
                    layout_banner_play_song.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            // 播放下一首已点歌曲
                            SongInfo nextSong = PlayLIstController.getInstance().getNextSong();
                            KtvLg.i("banner_view","getNextSong "+ JSON.toJSONString(nextSong ));
                            if (nextSong!=null){
                                if (UserControl.getInstance().Is_Have_song_permissions(getContext(), nextSong)){
                                    PlayLIstController.getInstance().playSongAtOnce(nextSong,getContext());
                                }
                            }else {
                                Toast.makeText(getActivity(),"当前歌单无已点歌曲，请添加歌曲", Toast.LENGTH_SHORT).show();
                                return;
                            }


                        }
                    });

                }
            });
        }
        initHomeShowSongList();

    }

    /**
     * Routes controller clicks and focus changes to this fragment. btn_selected and btn_addsong
     * get only focus listeners, so clicking them does nothing here. Focus landing on the video
     * view is passed to view4, which owns the key listener.
     */
    public void initOnClick() {
        view4.setOnClickListener(this);
        btn_swipmusic.setOnClickListener(this);
        btn_pause.setOnClickListener(this);
        btn_next_song.setOnClickListener(this);
        btn_change_Sharpness.setOnClickListener(this);
        btn_sound_console.setOnClickListener(this);
        btn_collect.setOnClickListener(this);
        btn_restart.setOnClickListener(this);
        btn_Sing.setOnClickListener(this);
        // Every focus move between buttons restarts the 5-second hide timer, so the controller
        // stays open while the user browses it.
        btn_swipmusic.setOnFocusChangeListener(this);
        btn_restart.setOnFocusChangeListener(this);
        btn_Sing.setOnFocusChangeListener(this);
        btn_pause.setOnFocusChangeListener(this);
        btn_next_song.setOnFocusChangeListener(this);
        btn_collect.setOnFocusChangeListener(this);
        btn_sound_console.setOnFocusChangeListener(this);
        btn_selected.setOnFocusChangeListener(this);
        btn_addsong.setOnFocusChangeListener(this);
        btn_change_Sharpness.setOnFocusChangeListener(this);
        view4.requestFocus();

        ijk_view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    view4.requestFocus();
                }

            }
        });
        view4.setOnKeyListener((v, keyCode, event) -> onOnClickKey(v, keyCode, event));
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    KtvLg.i("MediaPlayer_TAG", "主屏 onProgressChanged " + fromUser);
                    // 拖到末尾时留出100毫秒，避免越界
                    if (progress >= ijk_view.getDuration()) {
                        ijk_view.seekTo(ijk_view.getDuration() - 100);
                    } else {
                        ijk_view.seekTo(progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
  }
    //初始化布局
    public void initView() {
        //获取My.json解析后的数据bean
        Content content = LocalJsonResolutionUtil.JsonToObject(LocalJsonResolutionUtil.getJson(getContext(), "My.json"), Content.class);
        midListView = new ArrayList<>();
        //根据反馈数据生成布局
        for (int i = 0; i < content.getData().get(0).getWidgets().size(); i++) {
            View view = this.view.findViewById(mIdList[i]);
            switch (mIdList[i]){
                case R.id.view5: //搜索
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(getContext(), SearchActivity.class));
                        }
                    });
                    break;
                case R.id.view6: //收藏
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            startActivity(new Intent(new Intent(getContext(), ClickedBroadcastCollectListActivity.class))
                                    .putExtra("defaultTab",2));
                        }
                    });
                    break;
                default:
                    final int position = i;
                    // Widgets other than search and favourites are routed through onInitViewItemClick
                    // with their position in the JSON list.
                    view.setOnClickListener((v) -> onInitViewItemClick(content, position, v));
                    break;
            }
            ImageView onClick = (ImageView) this.view.findViewById(mImgIdList[i]);
            Glide.with(this).load(HttpOKUrl.IMG_URL+content.getData().get(0).getWidgets().get(i).getUrl()).skipMemoryCache(true)//默认开启了内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .fitCenter()
                            .placeholder(R.drawable.bg_shape_default))   //加载中显示占位图
                    .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(FontDisplayUtil.dip2px(getContext(),8))))//圆角
                    .into(onClick);
            midListView.add(view);
        }

        // Index 7 (view4_1) is added after the loop, so midListView hides it in full screen as
        // well.
        View onClick = this.view.findViewById(mIdList[7]);
        midListView.add(onClick);

        ijk_view = (IjkVideoView2) this.view.findViewById(R.id.ijk_view);
        view4 = this.view.findViewById(R.id.view4);
        view4_1 = this.view.findViewById(R.id.view4_1);
        layout_view_banner=this.view.findViewById(R.id.layout_view_banner);
        layout_banner_last_song=this.view.findViewById(R.id.layout_banner_last_song);
        layout_banner_play_song=this.view.findViewById(R.id.layout_banner_play_song);
        layout_banner_next_song=this.view.findViewById(R.id.layout_banner_next_song);
        ly_view1 = this.view.findViewById(R.id.view1);
        ly_view2 = this.view.findViewById(R.id.view2);
        ly_view3 = this.view.findViewById(R.id.view3);
        ly_view5 = this.view.findViewById(R.id.view5);
        ly_view6 = this.view.findViewById(R.id.view6);
        ly_view7 = this.view.findViewById(R.id.view7);
        layout_home_new_left=this.view.findViewById(R.id.layout_home_new_left);
        rv_fragment_left_list=this.view.findViewById(R.id.rv_fragment_left_list);
        iv_songs_new_image=this.view.findViewById(R.id.iv_songs_new_image);
        tv_songs_new_more_btn=this.view.findViewById(R.id.tv_songs_new_more_btn);
        Glide.with(this).load(HttpOKUrl.IMG_URL+"a_v2_11.png").skipMemoryCache(true)//默认开启了内存缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv_songs_new_image);
        banner_view=(Banner)this.view.findViewById(R.id.banner_view);
        iv_banner_default_img=(ImageView) this.view.findViewById(R.id.iv_banner_default_img);
        bg_layout = (LinearLayout) this.view.findViewById(R.id.bg_layout);
        index_rela = (RelativeLayout) this.view.findViewById(R.id.index_rela);
        mPbLoading = (ProgressBar) this.view.findViewById(R.id.pb_loading);
        tv_filings_info = (TextView) this.view.findViewById(R.id.tv_filings_info);

        // First overlay, with the default window type; resetHONE_CONNECT_VIEW swaps in a new one
        // on full screen.
        baseItemDialogView = new BaseItemDialogView(getContext());

        controler1 = new PopupWindow(baseItemDialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        controler1.setBackgroundDrawable(null);
        controler1.setFocusable(false);
        controler1.setTouchable(false);
        loadingLayout = baseItemDialogView.findViewById(R.id.loading_layout);
        progressBar1 = baseItemDialogView.findViewById(R.id.progressbar1);
        progressbar2 = baseItemDialogView.findViewById(R.id.progressbar2); //加载歌曲的进度条
        loadingspeed = baseItemDialogView.findViewById(R.id.loadingspeed); //加载歌曲的百分比

        phone_connect_view = (VideoPhoneConnectView) baseItemDialogView.findViewById(R.id.phone_connect_view);
        hint_shortcuts_view = (HintShortcutsView) baseItemDialogView.findViewById(R.id.hint_shortcuts_view);

        residueSongsHint = (LinearLayout) baseItemDialogView.findViewById(R.id.residue_songs_ll);
        residueSongs = (TextView) baseItemDialogView.findViewById(R.id.residue_songs_tv);
        userState = (TextView) baseItemDialogView.findViewById(R.id.user_state_tv);
        loginOrbuy = (TextView) baseItemDialogView.findViewById(R.id.login_buy_tv);
        dialogTimer = (TextView) baseItemDialogView.findViewById(R.id.timer_tv);

        cursong_name = (TextView) baseItemDialogView.findViewById(R.id.cursong_name);
        nextsong_name = (TextView) baseItemDialogView.findViewById(R.id.nextsong_name);

        logo_img = (ImageView) baseItemDialogView.findViewById(R.id.logo_img);
        setPlayerLogoImg();
        //该渠道不显示播放器logo
        if (MyUtil.getChannel().equals("taoxia")) {
            logo_img.setVisibility(View.GONE);
        }
        if (NewPlayListBoolean1) {
            SongInfo songInfo = PlayLIstController.getInstance().getNextSong();
            if (songInfo != null) {
                nextsong_name.setVisibility(View.VISIBLE);
                nextsong_name.setText("下一首： " + songInfo.name + "—" + songInfo.singer);
                if (mCurrentSong != null) {
                    BaseConfig.song_name = mCurrentSong.name;
                }
            } else {
                nextsong_name.setText(R.string.emptey_song1);
            }
        } else {
            nextsong_name.setText("");
        }

        initControlView();

        // The main border is hidden in the small window and shown by fullScreenvv.
        MainActivity.getInstance().setMainBorderVisibility(false);
        if ("DB_sx".equals(MyUtil.getChannel()) || "2626139001".equals(MyUtil.getChannel())) {
            tv_filings_info.setText("视听备【2025】A2479 粤ICP备16050525号-2A");
            tv_filings_info.setVisibility(View.VISIBLE);
        }
        initSmallView();
    }


    //发送当前歌曲的视频提示
    public void isVideoHintBean(SongInfo info) {
        if (info != null) {
            String songNum = "" + info.song_num;
            if (NewPlayListBoolean) {
                EventBus.getDefault().post(new VideoHintBean(songNum, videoType, true));
            } else {
                EventBus.getDefault().post(new VideoHintBean(songNum, videoType, false));
            }
        }
    }

    public void midlistGONE() {
        for (int i = 0; i < midListView.size(); i++) {
            midListView.get(i).setVisibility(View.GONE);
        }
    }

    public void midlistVISIBLE() {
        for (int i = 0; i < midListView.size(); i++) {
            midListView.get(i).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_Sing:
                TOPICS_TOPICSSONG1();
                break;
            case R.id.btn_change_Sharpness:
                openSettingPlayTypeDialogView();
                break;
            case R.id.btn_collect:
                //未登录先弹出登录
                if (UserControl.getInstance().getUserInfo() == null) {
                    MyUtil.showLoginDialogView(getContext());
                    return;
                }
                if (mCurrentSong != null) {
                    // Favourites are keyed by code; for type "1" the song's code is overwritten
                    // with its url_code before saving, so the saved entry and later lookups use
                    // that value.
                    if (FavoriteController.getInstance().getFavoriteArrayList().containsKey(mCurrentSong.code)) {
                        FavoriteController.getInstance().removeSong(mCurrentSong, 0, 0);
                        btn_collect_img.setImageResource(R.drawable.norverex_hint_8);
                        btn_collect_text.setText(getResources().getText(R.string.btn_fav));
                    } else {
                        if ("1".equals(videoType)) {
                            mCurrentSong.setCode(mCurrentSong.url_code);
                        }
                        FavoriteController.getInstance().addSong(mCurrentSong);
                        btn_collect_img.setImageResource(R.drawable.norverex_hint_15);
                        btn_collect_text.setText(getResources().getText(R.string.denglu_40));
                    }
                }
                hideControllerDelay();
                break;
            case R.id.btn_next_song:
                KtvLg.i("MediaPlayer_TAG", "主屏 onClick 切歌");
                playNext("播控切歌");
                break;
            case R.id.btn_pause:
                // One button toggles pause; with uploads enabled, resuming logs type 2 and pausing
                // type 12 with the current position.
                if (isPaused) {
                    ijk_view.start();
                    isPaused = false;
                    btn_pause_text.setText(R.string.ctr_pasue);
                    KtvLg.i("MediaPlayer_TAG", "主屏 onClick 播放");
                    btn_pause_img.setImageResource(R.drawable.norverex_hint_6);
                    if (HttpOKUrl.wlds_verification) {
                        WldsLog.logUpload(2, "", "" + ijk_view.getCurrentPosition(), "", mCurrentSong, getMovieLength());
                    }
                } else {
                    ijk_view.pause();
                    isPaused = true;
                    btn_pause_text.setText(R.string.ctr_pasue2);
                    KtvLg.i("MediaPlayer_TAG", "主屏 onClick 暂停");
                    btn_pause_img.setImageResource(R.drawable.norverex_hint_16);
                    if (HttpOKUrl.wlds_verification) {
                        WldsLog.logUpload(12, "", "" + ijk_view.getCurrentPosition(), "", mCurrentSong, getMovieLength());
                    }
                }
                hideControllerDelay();
                break;
            case R.id.btn_restart:
                KtvLg.i("MediaPlayer_TAG", "主屏 onClick 重唱");
                // True means no seek, so this restarts the song from the beginning.
                playRetryLoad(true);
                break;
            case R.id.btn_sound_console:
                // Moves the sound console to item 3, the same item the mic-volume and tone events
                // use.
                StaticClassBean.mSoundControllView.setFocus(3);
                break;
            case R.id.btn_swipmusic:
                // Toggles between original (track 0) and accompaniment (track 1), keeping the
                // shared StaticClassBean flag in step.
                if (isBanchang) {
                    isBanchang = false;
                    StaticClassBean.SHOWOriginalPpartner = false;
                    mySetVolChanle(0);
                    btn_swipmusic_text.setText(getResources().getText(R.string.ctr_swipmusic2));
                    KtvLg.i("MediaPlayer_TAG", "主屏 onClick 原唱");
                    btn_swipmusic_img.setImageResource(R.drawable.norverex_hint_13);
                } else {
                    isBanchang = true;
                    StaticClassBean.SHOWOriginalPpartner = true;
                    mySetVolChanle(1);
                    btn_swipmusic_text.setText(getResources().getText(R.string.ctr_swipmusic));
                    KtvLg.i("MediaPlayer_TAG", "主屏 onClick 伴唱");
                    btn_swipmusic_img.setImageResource(R.drawable.norverex_hint_4);
                }
                hideControllerDelay();
                break;
            case R.id.view4:
                // FULL_SCREENVIEV is sent to myHandler with a 300 ms delay instead of being handled
                // at once.
                myHandler.sendEmptyMessageDelayed(FULL_SCREENVIEV, 300L);
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.aatu_fragment_sorts_new, container, false);
            EventBus.getDefault().register(this);

            initView();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initOnClick();
                    initData();

                    initHomeShowSongListEvent();

                    // Applies the shared original/accompaniment choice to the new player and the
                    // button.
                    if (StaticClassBean.SHOWOriginalPpartner) {
                        StaticClassBean.SHOWOriginalPpartner = true;
                        isBanchang = true;
                        mySetVolChanle(1);
                        btn_swipmusic_text.setText(getResources().getText(R.string.ctr_swipmusic));
                        btn_swipmusic_img.setImageResource(R.drawable.norverex_hint_4);
                    } else {
                        StaticClassBean.SHOWOriginalPpartner = false;
                        isBanchang = false;
                        mySetVolChanle(0);
                        btn_swipmusic_text.setText(getResources().getText(R.string.ctr_swipmusic2));
                        btn_swipmusic_img.setImageResource(R.drawable.norverex_hint_13);
                    }
                    // On error the local file (any path not starting with "http") and the cached
                    // song path are deleted before recovery, so a retry does not reuse a broken
                    // file. Returning true marks the error as handled.
                    ijk_view.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                            KtvLg.i("MediaPlayer_TAG", "主屏 onError -> what:" + what + " extra:" + extra);
                            //播放出错还要删除文件
                            if (!playSongPath.startsWith("http")) {
                                DownloadMp4.getInstance().deleteMp4FileWithPath(playSongPath);
                            }
                            SongPathController.getInstance().DelectSongPlayPath(mCurrentSong);

                            dealWithErrorPlay(what, extra);
                            return true;
                        }

                    });

                    // Once prepared, the seekbar range and total time are set, the controller is
                    // shown again if it was open, and the loading views are hidden (8 is
                    // View.GONE).
                    ijk_view.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(IMediaPlayer iMediaPlayer) {
                            KtvLg.i("MediaPlayer_TAG", "主屏 onPrepared");
                            if (HttpOKUrl.wlds_verification) {
                                bufferTime = System.currentTimeMillis() - bufferTime;
                                WldsLog.logUpload(7, "", "" + ijk_view.getCurrentPosition(), "" + bufferTime, mCurrentSong, getMovieLength());
                            }
                            mMediaPlayer = (IjkMediaPlayer) iMediaPlayer;
                            if (ispopshow) {
                                showController();
                            }
                            final int totalDuration = (int) ijk_view.getDuration();
                            seekbar.setMax(totalDuration);
                            showSeekbarPlayed(duration, totalDuration);
                            progressBarSetVisable(8);
                            mPbLoading.setVisibility(View.GONE);
                        }
                    });
                    // Only logs; the song change comes from showSeekbarPlayed, which acts when
                    // less than a second is left.
                    ijk_view.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(IMediaPlayer iMediaPlayer) {
                            KtvLg.i("MediaPlayer_TAG", "主屏 onCompletion");
                        }
                    });

                    DisplayMetrics dm = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                }
            }, 100);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }

        // Runs on every call, including when the view is reused.
        StaticClassBean.SHOWSoundControllView(getActivity());

        return view;
    }


    @Override
    public void onResume() {
        StaticClassBean.SHOWSoundControllView(getActivity());
        if (StaticClassBean.SHOWOriginalPpartner) {//原唱伴唱选择
            StaticClassBean.SHOWOriginalPpartner = true;
            isBanchang = true;

            mySetVolChanle(1);
            btn_swipmusic_text.setText(getResources().getText(R.string.ctr_swipmusic));
            btn_swipmusic_img.setImageResource(R.drawable.norverex_hint_4);
        } else {
            StaticClassBean.SHOWOriginalPpartner = false;
            isBanchang = false;

            mySetVolChanle(0);
            btn_swipmusic_text.setText(getResources().getText(R.string.ctr_swipmusic2));
            btn_swipmusic_img.setImageResource(R.drawable.norverex_hint_13);
        }
        super.onResume();
    }

    //ijk内核才有的方法
    public void progressBarSetVisable(final int visable) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingspeed.setText("正在缓冲。。。");
                if (isvvshow) {
                    loadingspeed.setVisibility(View.GONE);
                    progressbar2.setVisibility(View.GONE);
                    progressBar1.setVisibility(View.VISIBLE);
                } else {
                    progressBar1.setVisibility(View.GONE);
                    progressbar2.setVisibility(View.GONE);
                    loadingspeed.setVisibility(View.VISIBLE);
                }
                if (mMediaPlayer != null) {
                    long speed = mMediaPlayer.getTcpSpeed();
                    String singer = mCurrentSong == null ? "" : mCurrentSong.getSinger();
                    String name = mCurrentSong == null ? "" : mCurrentSong.getName();
                    progressBar1.SetSinger("" + singer);
                    progressBar1.SetSongName("" + name);
                    progressBar1.SetSpeed(NetUtil.formatedSpeed(speed, 1000));
                    loadingspeed.setText(String.format(Locale.US, "%s", NetUtil.formatedSpeed(speed, 1000)));
                }
                //INVISIBLE 时不改变加载布局
                if (visable != View.INVISIBLE) {
                    loadingLayout.setVisibility(visable);
                    // The small spinner appears only for VISIBLE outside full screen; any other
                    // visibility hides it.
                    if (!isvvshow && (visable == View.VISIBLE)) {
                        mPbLoading.setVisibility(View.VISIBLE);
                    } else {
                        mPbLoading.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        KtvLg.e(TAG, "zoomOut setUserVisibleHint " + isVisibleToUser);
        PreferencesManager.getInstance().getInt("SmallScreenType", 0);
        if (getActivity() != null) {
            if (isVisibleToUser) {
                Glide.with(getActivity()).resumeRequests();
                checkShowLoopPlayDialog();
                initSmallView();
            } else {
                Glide.with(getActivity()).pauseRequests();
                Glide.get(getActivity()).clearMemory();
                if (mPbLoading != null) {
                    mPbLoading.setVisibility(View.GONE);
                }
                isvvshow = false;
            }
        }
    }

    /**
     * Builds the exit dialog on the first call and reuses it. Confirming clears NewPlayListBoolean
     * before zoomOut and togglePath, so togglePath then plays the regular list's current song.
     * Each show refreshes the list with songInfos when it has entries.
     */
    public void showExitDialog() {
        if (ExitNew == null) {
            ExitNew = new ExitNewPlayListDialogView(getContext());


            final CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
            builder.setContentView(ExitNew);
            exitdialog = builder.create();
            ExitNew.setDialog(exitdialog);
            if (songInfos != null && songInfos.size() > 0) {
                ExitNew.adapterinit(songInfos);
            }
            ExitNew.setOnclickListener(new ExitNewPlayListDialogView.DialogOnClickListener() {
                @Override
                public void onOk() {
                    exitdialog.dismiss();
                    NewPlayListBoolean = false;
                    zoomOut();//退出
                    togglePath();

                }
            });
            exitdialog.show();
        } else {
            if (!exitdialog.isShowing()) {
                if (songInfos != null && songInfos.size() > 0) {
                    ExitNew.adapterinit(songInfos);
                }
                exitdialog.show();
            }
        }
    }

    /**
     * Shows one loop-play prompt at a time. Playback is paused first, and it resumes only when a
     * button leads to afterDealwithCycleAgain, whose vvStart clears isPaused. Both buttons clear
     * needReshowDialog. While the fragment is hidden, the dialog is only built and
     * needReshowDialog is set for checkShowLoopPlayDialog.
     */
    public void showLoopPlayDialog(final SongInfo songInfo, final SongInfo songInfothis, final boolean hasNext) {
        if (mLoopPlayDialog != null && mLoopPlayDialog.isShowing()) {
            return;
        }

        if (ijk_view != null && !isPaused) {
            ijk_view.pause();
            isPaused = true;
            btn_pause_text.setText(R.string.ctr_pasue2);
            btn_pause_img.setImageResource(R.drawable.norverex_hint_16);
            hideControllerDelay();
            mPbLoading.setVisibility(View.GONE);
        }

        //循环播放提示
        final LoopPlayDialogView view = new LoopPlayDialogView(getContext());
        view.setOnclickListener(new LoopPlayDialogView.DialogOnClickListener() {
            @Override
            public void onBuyVipExit() {
                // A logged-in user only gets the purchase screen, and only when not VIP; a guest
                // gets the login dialog, and a successful login continues playback.
                if (UserControl.getInstance().getUserInfo() != null) {
                    if (BaseConfig.isvip != 1) {
                        MycenterBuyVipActivity.startMe(getContext());
                    }
                } else {
                    MyUtil.showLoginDialogView(getContext(), new LoginDialogView.LoginToBuyVipListener() {

                        @Override
                        public void onBuyVipSuccess(boolean vip) {
                            afterDealwithCycleAgain(songInfo, songInfothis, hasNext);
                        }
                    });
                }
                needReshowDialog = false;
            }

            @Override
            public void onLoopPlayExit() {
                afterDealwithCycleAgain(songInfo, songInfothis, hasNext);
                needReshowDialog = false;
                view4.requestFocus();//手动重新获取焦点
            }
        });
        // 自定义Dialog
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setContentView(view);
        mLoopPlayDialog = builder.createFullWithBG();
        view.setDialog(mLoopPlayDialog);
        view.isshowBigView(isvvshow);
        if (isVisibleToUser) {

            if (ijk_view != null) {
                // 对话框覆盖在播放窗口上
                Window window = mLoopPlayDialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                window.setGravity(Gravity.TOP | Gravity.LEFT);
                int[] location = new int[2];
                ijk_view.getLocationOnScreen(location);
                lp.x = location[0];
                lp.y = location[1];
                lp.width = ijk_view.getWidth();
                lp.height = ijk_view.getHeight();
                window.setAttributes(lp);


            }
            mLoopPlayDialog.show();
        } else {
            needReshowDialog = true;
        }
    }

    /**
     * Moves to the next song. getThisSong gives the song that was playing and playSongs the next
     * one. An empty new list clears both flags and calls itself once more, which then uses the
     * regular list, so the recursion ends. When the outgoing song has the same url_code as the
     * last song of the recommended list, and repeat mode is not 1, playback waits for the loop
     * prompt: guests see it at once, logged-in users after a VIP check.
     */
    public void showPath(boolean hasnext) {
        if (mLoopPlayDialog != null && mLoopPlayDialog.isShowing() && BaseConfig.isRepeatHotPlay != 1) {
            return;
        }
        if (needReshowDialog) return;
        // Drops a skip scheduled by a failed play check so the song does not change twice.
        myHandler.removeMessages(PLAY_NEXT_SONG);
        SongInfo nextinfothis;
        SongInfo songInfo;
        // Re-read on every change so a format set elsewhere applies to the next song.
        AppConfig.LOCALFORMAT = String.valueOf(PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, 0));

        if (NewPlayListBoolean || NewPlayListBoolean1) {
            nextinfothis = NewPlayListController.getThisSong();
            songInfo = NewPlayListController.playSongs();


            if (nextinfothis != null) {
                // mCurrentSong and the title change only when an outgoing song exists.
                mCurrentSong = songInfo;
                if (songInfo != null) {
                    if (null != cursong_name) {
                        cursong_name.setText("正在播放： " + mCurrentSong.name + "—" + mCurrentSong.singer);
                        BaseConfig.song_name = mCurrentSong.name;
                    }
                }
            }

            if (songInfo == null) {
                NewPlayListBoolean = false;
                NewPlayListBoolean1 = false;
                StaticClassBean.setADDTO(true);
                showPath(false);
                return;
            }
        } else {
            nextinfothis = NsPlayListController.getThisSong();
            songInfo = NsPlayListController.playSongs();


            if (nextinfothis != null) {
                mCurrentSong = songInfo;
                if (songInfo != null) {
                    if (null != cursong_name) {
                        cursong_name.setText("正在播放： " + mCurrentSong.name + "—" + mCurrentSong.singer);
                        nextsong_name.setText("");
                        BaseConfig.song_name = mCurrentSong.name;
                    }
                }
            }
        }


        if (null == songInfo) {
            ToastUtils.showSHORT("歌单已播放完毕，请添加歌曲");
            return;
        }
        KtvLg.i("showPath", "正在播放：" + songInfo.name + "—" + songInfo.singer);
        if (BaseConfig.isRepeatHotPlay != 1 && nextinfothis != null) {
            KtvLg.i("showPath", "上一首播放：" + nextinfothis.getSinger() + " " + nextinfothis.getName());
            SongInfo lastsong = NsPlayListController.getEndPositionSong();
            if (lastsong != null) {
                KtvLg.i("showPath", "推荐列表最后一首：" + lastsong.getUrl_code() + " " + lastsong.getName());
                if (lastsong.getUrl_code().equals(nextinfothis.getUrl_code())) {//同一首则视为最后一首
                    KtvLg.i("showPath", "弹窗提示是否循环播放");
                    if (UserControl.getInstance().getUserInfo() == null) {
                        showLoopPlayDialog(songInfo, nextinfothis, hasnext);
                    } else {
                        final SongInfo finalSongInfo = songInfo;
                        final SongInfo finalSongInfothis = nextinfothis;
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                getIsVipStatus(finalSongInfo, finalSongInfothis, hasnext);
                            }
                        });
                        thread.start();
                    }
                    return;
                }
            }
        }
        afterDealwithCycleAgain(songInfo, nextinfothis, hasnext);
    }

    /**
     * 播放时间显示
     *
     * @param positiontext 显示当前时间的控件
     * @param position     当前时间
     */
    public void showSeekbarPlayed(TextView positiontext, int position) {
        // Called on each poll with the position in milliseconds. Once playback has moved past 50
        // ms and is still advancing, the loading view is closed.
        if ((ijk_view.isPlaying()) && position > 50 && position > oldPositon) {
            if (loadingLayout.getVisibility() == View.VISIBLE) {
                //判断为正在播放，并且已经开始播放歌曲，关闭loading图标

                progressBarSetVisable(View.GONE);
            }
        }
        // 缓存不足或进度未前进时视为卡顿
        if ((ijk_view.isPlaying() && mMediaPlayer.getAudioCachedBytes() < 700)
                || (oldPositon == position && !isPaused) || (oldPositon == position && ijk_view.isPlaying())) {

            KtvLg.i("MediaPlayer_TAG", "主屏 播放出现卡顿 -> 歌曲： " + (mCurrentSong == null ? "" : mCurrentSong.getName() + "-" + mCurrentSong.getSinger()) + " loadingCount:" + loadingCount + " blockCount:" + blockCount);
            // Traced with stalls every poll: loadingCount climbs 1 to 6, the 7th poll restarts the
            // player and adds one to blockCount, and after 5 restarts the 5th following poll sees
            // loadingCount 4 and skips the song, about 40 polls or 20 seconds.
            if (loadingCount > 3) {
                progressBarSetVisable(View.VISIBLE);
                if (ijk_view.isPlaying()) {
                    ToastUtils.showLong("您的网速可能有点慢，为保障播放流畅，您可尝试重新加载或切换清晰度");
                }

                if (blockCount >= 5) {
                    loadingCount = 0;
                    blockCount = 0;
                    KtvLg.i("MediaPlayer_TAG", "主屏 播放出现卡顿 -> 切到下一首");
                    Constants.COUNT_STUCK_NEXT++;
                    playNext("播放卡顿");
                }
            }

            if (loadingCount >= 6) {
                loadingCount = 0;
                ++blockCount;
                ijk_view.start();
                Constants.COUNT_STUCK_REPLAY++;
                KtvLg.i("MediaPlayer_TAG", "主屏 播放出现卡顿 -> 重新加载 " + oldPositon);
            } else {
                loadingCount++;
            }

        } else {
            // An advancing poll clears the stall streak; blockCount stays until a skip.
            loadingCount = 0;

            // More than 1,000,000 cached audio bytes while the loading view shows and the player
            // is stopped though not paused counts as a stall, so playback is started again.
            if (loadingLayout.getVisibility() == View.VISIBLE && mMediaPlayer.getAudioCachedBytes() > 1000000 && !ijk_view.isPlaying() && !isPaused) {
                ijk_view.start();
                ++blockCount;
                KtvLg.i("MediaPlayer_TAG", "主屏 播放出现卡顿的歌曲 -> " + " " + (mCurrentSong == null ? "" : mCurrentSong.getName() + "-" + mCurrentSong.getSinger()) + " 卡顿计数" + blockCount);
                if (HttpOKUrl.wlds_verification) {
                    WldsLog.logUpload1(4, "", ijk_view.getCurrentPosition() + "", "", PlayLIstController.getInstance().getCurrentPlaySongForWldsLog(), getMovieLength());
                }
            }
            progressBarSetVisable(View.GONE);
        }
        oldPositon = position;

        // Example: 3725000 ms is 3725 seconds, so 1 hour, 2 minutes and 5 seconds, shown as
        // "01:02:05".
        int seconds = (position / 1000);
        int minute = seconds / 60;
        int hour = minute / 60;
        seconds = seconds % 60;
        minute = minute % 60;
        positiontext.setText(String.format("%02d:%02d:%02d", hour, minute, seconds));

        String songInfo = mCurrentSong != null ? (mCurrentSong.getName() + "-" + mCurrentSong.getSinger()) : "";
        int total = ijk_view != null ? (int) ijk_view.getDuration() : 100;
        int totalSeconds = (total / 1000);
        int totalMinute = totalSeconds / 60;
        int totalHour = totalMinute / 60;
        totalSeconds = totalSeconds % 60;
        totalMinute = totalMinute % 60;
        PlaybackTicker.tick();
        KtvLg.i("MediaPlayer_TAG", "主屏 播放进度 -> " + String.format("%02d:%02d:%02d", hour, minute, seconds) + " 总长度：" + String.format("%02d:%02d:%02d", totalHour, totalMinute, totalSeconds) + " position:" + playSongPosition + " " + songInfo);
        // Example: duration 240000 and position 239600 leave 400 ms, under 1000, so the next song
        // starts from here.
        if (ijk_view.getDuration() >  0  && (ijk_view.getDuration() -  ijk_view.getCurrentPosition()) < 1000 ) { //播放完成前1S
            KtvLg.i("MediaPlayer_TAG", "主屏 播放完成 -> 主动触发切歌");
            playCompleNext("播放完成 PROGRESS");
        }
        // Keeps one pending poll; the PROGRESS_CHANGED case also re-posts, and clearing first
        // prevents duplicates.
        myHandler.removeMessages(PROGRESS_CHANGED);
        myHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 500);//每500ms通知更新
    }


    ////////////////////////////////////////////////////////////////////

    @Override
    public void onDestroy() {
        // Pending messages go first so no poll or skip runs against the released player.
        myHandler.removeCallbacksAndMessages(null);
        ijk_view.stopPlayback();                   // 释放播放器
        ijk_view.release(true);

        if (hint_shortcuts_view != null) {
            hint_shortcuts_view.unregister();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(EventSmallScreen event) {
        int smallScreenType = PreferencesManager.getInstance().getInt("SmallScreenType", 0);
        if (BaseConfig.IsOpenDesktopVideo && smallScreenType == 0 && view4 != null) {
            view4.requestFocus();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        hideControllerDelay();
    }

    /**
     * Restarts the current song at position, in milliseconds, after a format change or a flag
     * change. The URL comes from NewPlayListController's song when NewPlayListBoolean is set and
     * that song exists, otherwise from NsPlayListController's; videoType always comes from
     * NsPlayListController. Nothing plays when the regular list has no current song.
     */
    public void togglePath(final int position) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    AppConfig.LOCALFORMAT = String.valueOf(PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, 0));
                    SongInfo playSong = NsPlayListController.getThisSong();
                    SongInfo NewPlaysong = NewPlayListController.getThisSong();
                    String playUrl = "";

                    if (playSong != null) {
                        if ("0".equals(AppConfig.LOCALFORMAT)) {
                            if (!NewPlayListBoolean) {
                                playUrl = playSong.playUrl;
                            } else if (NewPlaysong == null) {
                                playUrl = playSong.playUrl;
                            } else {
                                playUrl = NewPlaysong.playUrl;
                                playSong = NewPlaysong;
                            }
                        } else {
                            if (!NewPlayListBoolean) {
                                playUrl = playSong.playUrl2;
                            } else if (NewPlaysong == null) {
                                playUrl = playSong.playUrl2;
                            } else {
                                playUrl = NewPlaysong.playUrl2;
                                playSong = NewPlaysong;
                            }
                        }
                        videoType = NsPlayListController.getThisSong().type;
                        isVideoHintBean(NsPlayListController.getThisSong());
                        vvStart(playSong, playUrl, position);
                    }
                    if (isvvshow) {
                        resetHONE_CONNECT_VIEW();
                    }
                }
            });
        }
    }

    /**
     * Loads playUrl and starts at position. With play checks enabled, the song's code
     * (weilai_code, else secondcode) is checked on a new thread, since the SDK query is a blocking
     * call, and the player is driven on the UI thread only if the check passes. A downloaded local
     * file replaces the URL; a song on the download list without one is queued for download when
     * storage allows.
     */
    public void vvStart(SongInfo playSong, String playUrl, final int position) {
        bufferTime = System.currentTimeMillis();
        if (HttpOKUrl.wlds_verification) {
            if (playSong != null) {
                String secondcode = playSong.weilai_code;
                if (secondcode == null) {
                    secondcode = playSong.secondcode;
                }
                final String finalSecondcode = secondcode;
                // This overload sends 22 for a null or empty code; the two-argument overload sends
                // it only for null.
                if (TextUtils.isEmpty(secondcode)) {
                    myHandler.sendEmptyMessage(22);
                } else {
                    PreferencesManager.getInstance().putString("wl_query_code", finalSecondcode);
                    final SongInfo finalPlaySong = playSong;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            WldsLog.showLog("歌曲鉴权发送参数 CheckQuery: appId = " + HttpOKUrl.wlds_appid + " && id=" + finalSecondcode + " && type=program");
                            boolean query = NewtvSdk.getInstance().getCheckQueryObj().query(HttpOKUrl.wlds_appid, finalSecondcode, "program");
                            // A failed check posts message 11 to drop the song and 44 to skip it 2
                            // seconds later, and removes any pending poll (0) and remaining-songs
                            // countdown (17).
                            if (!query) {
                                WldsLog.showLog("歌曲鉴权失败 " + finalPlaySong.name + " " + finalSecondcode);
                                Message message = new Message();
                                message.what = 11;

                                Bundle bundle = new Bundle();
                                bundle.putString("secondcode", finalSecondcode);
                                bundle.putString("songname", finalPlaySong.name);
                                message.setData(bundle);
                                myHandler.sendMessage(message);
                                myHandler.sendEmptyMessageDelayed(44, 2000L);
                                myHandler.removeMessages(0);
                                myHandler.removeMessages(17);
                            } else {
                                WldsLog.showLog("歌曲鉴权通过 " + finalPlaySong.name + " " + finalSecondcode);
                                // Written on the worker thread before the UI runnable reads it.
                                playSongPath = playUrl;
                                String localmp4File = null;

                                if (DownloadMp4.getInstance().isInPlaySongList(playSong.code)) {
                                    localmp4File = DownloadMp4.getInstance().getExistsMp4File(playSong.code);
                                    if (TextUtils.isEmpty(localmp4File)) {
                                        if (DownloadMp4.getInstance().hasEnoughStorage(getContext()))
                                            DownloadMp4.getInstance().downLoadMp4(playUrl, playSong.code);//如果播放线上的话 则加入下载队列
                                    } else {
                                        playSongPath = localmp4File;
                                    }
                                }

                                if (getActivity() != null)
                                    getActivity().runOnUiThread(new Runnable() {
                                        public void run() {
                                            KtvLg.i("VideoView_TAG", "vvStart wlds -> setSongPath " + JSON.toJSONString(finalPlaySong));
                                            KtvLg.i("VideoView_TAG", "vvStart wlds -> setSongPath " + playSongPath);
                                            ijk_view.setVideoPath(playSongPath);
                                            // This overload seeks to the given position and then
                                            // starts playback.
                                            ijk_view.seekTo(position);
                                            ijk_view.start();
                                            btn_pause_text.setText(R.string.ctr_pasue);
                                            btn_pause_img.setImageResource(R.drawable.norverex_hint_6);
                                            isPaused = false;
                                        }
                                    });
                            }
                        }
                    }).start();
                }
            } else {
                myHandler.sendEmptyMessage(22);
            }
        } else {
            // Without checks, path selection and playback run on the calling thread.
            playSongPath = playUrl;
            if (DownloadMp4.getInstance().isInPlaySongList(playSong.code)) {
                String localmp4File = DownloadMp4.getInstance().getExistsMp4File(playSong.code);
                if (TextUtils.isEmpty(localmp4File)) {
                    if (DownloadMp4.getInstance().hasEnoughStorage(getContext()))
                        DownloadMp4.getInstance().downLoadMp4(playUrl, playSong.code);//如果播放线上的话 则加入下载队列
                } else {
                    playSongPath = localmp4File;
                }
            }
            KtvLg.i("VideoView_TAG", "vvStart -> setSongPath " + JSON.toJSONString(playSong));
            KtvLg.i("VideoView_TAG", "vvStart -> setSongPath " + playSongPath);
            progressBarSetVisable(View.VISIBLE);
            ijk_view.setVideoPath(playSongPath);
            ijk_view.seekTo(position);
            ijk_view.start();
            btn_pause_text.setText(R.string.ctr_pasue);
            btn_pause_img.setImageResource(R.drawable.norverex_hint_6);
            isPaused = false;
        }
    }

    /**
     * Returns from full screen to the small window. Padding follows the same 388 dp rule as
     * initSmallView, the saved layout parameters are restored and the controller is hidden.
     * isvvshow is cleared before showPHONE_CONNECT_VIEW so the overlay switches to small-window
     * mode. The 2 dp blue border comes back and EventFullScreen(false) is posted;
     * TyFrgamntNewBoolean is left as it was.
     */
    public void zoomOut() {
        midlistVISIBLE();
        // INVISIBLE refreshes the loading widgets for the small window without changing the
        // loading layout.
        progressBarSetVisable(View.INVISIBLE);
        int pxToDp = FontDisplayUtil.pxToDp(getContext(), layout_home_new_left.getHeight());
        if (pxToDp >= 388) {
            int dpValue = FontDisplayUtil.getDpValue(getContext(), 113);
            KtvLg.i("LY_ijk_view", "index_rela -> setPadding " + dpValue);
            index_rela.setPadding(0, dpValue, 0, 0);
        } else {
            int mainBorderHeight = MainActivity.getInstance().getMainBorderHeight();
            if (mainBorderHeight == 0) {
                mainBorderHeight = FontDisplayUtil.getDpValue(getContext(), 84);
            }
            KtvLg.i("LY_ijk_view", "index_rela setPadding -> " + mainBorderHeight);
            index_rela.setPadding(0, mainBorderHeight, 0, 0);
        }
        MainActivity.getInstance().setMainBorderVisibility(false);

        if (mOldLayoutParams != null) {
            view4.setLayoutParams(mOldLayoutParams);
        }


        layout_home_new_left.setVisibility(View.VISIBLE);

        hideController();
        isvvshow = false;
        showPHONE_CONNECT_VIEW();

        int borderPadding = FontDisplayUtil.dip2px(getContext(), 2.0F);
        bg_layout.setPadding(borderPadding, borderPadding, borderPadding, borderPadding);
        bg_layout.setBackgroundResource(R.drawable.blue_n15_bj);


        // Filing info is shown only on these channels
        if ("DB_sx".equals(MyUtil.getChannel())
                || "2626139001".equals(MyUtil.getChannel())) {
            tv_filings_info.setText("视听备【2025】A2479  粤ICP备16050525号-2A");
            tv_filings_info.setVisibility(View.VISIBLE);
        }
        EventBus.getDefault().post(new EventFullScreen(false));
    }

    /**
     * Same song choice as togglePath(int), but starts from the beginning through the two-argument
     * vvStart, which can also use SongPathController's local path. PLAY and the exit dialog call
     * it.
     */
    public void togglePath() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    AppConfig.LOCALFORMAT = String.valueOf(PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, 0));
                    SongInfo playSong = NsPlayListController.getThisSong();
                    SongInfo NewPlaysong = NewPlayListController.getThisSong();
                    String playUrl = "";

                    if (playSong != null) {
                        KtvLg.i("MediaPlayer_TAG", "主屏 playSong 播放权限 +++++++ -> " + playSong.getName() + "-" + playSong.getSinger());
                        if ("0".equals(AppConfig.LOCALFORMAT)) {
                            if (!NewPlayListBoolean) {
                                playUrl = playSong.playUrl;
                            } else if (NewPlaysong == null) {
                                playUrl = playSong.playUrl;
                            } else {
                                playUrl = NewPlaysong.playUrl;
                                playSong = NewPlaysong;
                            }
                        } else {
                            if (!NewPlayListBoolean) {
                                playUrl = playSong.playUrl2;
                            } else if (NewPlaysong == null) {
                                playUrl = playSong.playUrl2;
                            } else {
                                playUrl = NewPlaysong.playUrl2;
                                playSong = NewPlaysong;
                            }
                        }
                        videoType = NsPlayListController.getThisSong().type;
                        isVideoHintBean(NsPlayListController.getThisSong());
                        vvStart(playSong, playUrl);
                    }
                    if (isvvshow) {
                        resetHONE_CONNECT_VIEW();
                    }
                }
            });
        }
    }


    @Subscribe
    public void onEvent(EventTransform eventTransform) {
        KtvLg.i("EventBus_TAG_TvF", "EventTransform");
        if (!TyFrgamntNewBoolean) {
            if (!"2".equals(videoType)) {
                showController();
                btn_swipmusic.requestFocus();
                btn_swipmusic.performClick();
            } else {
                if (NewPlayListBoolean) {
                    showController();
                    btn_swipmusic.requestFocus();
                    btn_swipmusic.performClick();
                } else {
                    Toast.makeText(getContext(), "该歌曲没有原伴奏", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Subscribe
    public void onEvent(EventSongPlay eventSongPlay) {
        KtvLg.i("EventBus_TAG_TvF", "EventSongPlay");
        boolean replayStatus = eventSongPlay.replayStatus;
    }

    @Subscribe
    public void onEvent(EventStopPlay EventStopPlay) {
        KtvLg.i("EventBus_TAG_TvF", "EventStopPlay");
        if (!TyFrgamntNewBoolean) {
            showController();
            btn_pause.requestFocus();
            btn_pause.performClick();
            if (mLoopPlayDialog != null && mLoopPlayDialog.isShowing()) {
                mLoopPlayDialog.cancel();
            }
        }


    }

    @Subscribe
    public void onEvent(EventNextSong EventNextSong) {
        KtvLg.i("EventBus_TAG_TvF", "EventNextSong");
        if (!TyFrgamntNewBoolean) {
            showController();
            btn_next_song.requestFocus();
            btn_next_song.performClick();
            // Pending PROGRESS_CHANGED is removed after the next-song click.
            myHandler.removeMessages(PROGRESS_CHANGED);
            if (mLoopPlayDialog != null && mLoopPlayDialog.isShowing()) {
                mLoopPlayDialog.cancel();
                if (isPaused) {
                    btn_pause.requestFocus();
                    btn_pause.performClick();
                }
            }
        }
    }

    /**
     * Unlike the overload with a position, this one starts playback from the beginning. It can also fall
     * back to SongPathController for songs not on the download list.
     */
    public void vvStart(SongInfo playSong, String playUrl) {
        bufferTime = System.currentTimeMillis();
        if (HttpOKUrl.wlds_verification) {
            if (playSong != null) {
                String secondcode = playSong.weilai_code;
                if (secondcode == null) {
                    secondcode = playSong.secondcode;
                }
                if (secondcode == null) {
                    myHandler.sendEmptyMessage(22);
                } else {
                    PreferencesManager.getInstance().putString("wl_query_code", secondcode);
                    final String finalSecondcode = secondcode;
                    final SongInfo finalPlaySong = playSong;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            WldsLog.showLog("歌曲鉴权发送参数 CheckQuery: appId = " + HttpOKUrl.wlds_appid + " && id=" + finalSecondcode + " && type=program");
                            boolean query = NewtvSdk.getInstance().getCheckQueryObj().query(HttpOKUrl.wlds_appid, finalSecondcode, "program");
                            if (!query) {
                                WldsLog.showLog("歌曲鉴权失败 " + finalPlaySong.name + " " + finalSecondcode);
                                Message message = new Message();
                                message.what = 11;

                                Bundle bundle = new Bundle();
                                bundle.putString("secondcode", finalSecondcode);
                                bundle.putString("songname", finalPlaySong.name);
                                message.setData(bundle);
                                myHandler.sendMessage(message);
                                myHandler.sendEmptyMessageDelayed(44, 2000L);
                                myHandler.removeMessages(0);
                                myHandler.removeMessages(17);
                            } else {
                                WldsLog.showLog("歌曲鉴权通过 " + finalPlaySong.name + " " + finalSecondcode);
                                playSongPath = playUrl;
                                String localmp4File = null;

                                if (DownloadMp4.getInstance().isInPlaySongList(playSong.code)) {
                                    localmp4File = DownloadMp4.getInstance().getExistsMp4File(playSong.code);
                                    KtvLg.e("setPlayUrl_TAG", "本地播放地址:" + localmp4File + ":前面没带地址就是空");
                                    if (TextUtils.isEmpty(localmp4File)) {
                                        if (DownloadMp4.getInstance().hasEnoughStorage(getContext()))
                                            DownloadMp4.getInstance().downLoadMp4(playUrl, playSong.code);//如果播放线上的话 则加入下载队列
                                    } else {
                                        KtvLg.e("setPlayUrl_TAG", "isUserLoaclVideo");
                                        playSongPath = localmp4File;
                                    }
                                } else {
                                    localmp4File = SongPathController.getInstance().getSongPlayPath(playSong);
                                    KtvLg.e("setPlayUrl_TAG", "本地播放地址:" + localmp4File + ":前面没带地址就是空");
                                    if (!LoginControl.getInstance().GetIs_Streaming_Media() && localmp4File != null && !localmp4File.contains("http://192.168")) {
                                        KtvLg.e("setPlayUrl_TAG", "isUserLoaclVideo");
                                        playSongPath = localmp4File;
                                    }
                                }

                                if (getActivity() != null)
                                    getActivity().runOnUiThread(new Runnable() {
                                        public void run() {
                                            if (playSongPath.contains("http")) {
                                            } else {
                                            }
                                            KtvLg.i("VideoView_TAG", "vvStart wlds -> setSongPath " + JSON.toJSONString(finalPlaySong));
                                            KtvLg.i("VideoView_TAG", "vvStart wlds -> setSongPath " + playSongPath);
                                            ijk_view.setVideoPath(playSongPath);
                                            ijk_view.start();
                                            btn_pause_text.setText(R.string.ctr_pasue);
                                            btn_pause_img.setImageResource(R.drawable.norverex_hint_6);
                                            isPaused = false;
                                        }
                                    });
                            }
                        }
                    }).start();
                }
            } else {
                myHandler.sendEmptyMessage(22);
            }
        } else {
            playSongPath = playUrl;
            String localmp4File = "";
            if (DownloadMp4.getInstance().isInPlaySongList(playSong.code)) {
                localmp4File = DownloadMp4.getInstance().getExistsMp4File(playSong.code);
                KtvLg.e("setPlayUrl_TAG", "本地播放地址:" + localmp4File + ":前面没带地址就是空");
                if (TextUtils.isEmpty(localmp4File)) {
                    if (DownloadMp4.getInstance().hasEnoughStorage(getContext()))
                        DownloadMp4.getInstance().downLoadMp4(playUrl, playSong.code);//如果播放线上的话 则加入下载队列
                } else {
                    KtvLg.e("setPlayUrl_TAG", "isUserLoaclVideo");
                    playSongPath = localmp4File;
                }
            } else {
                localmp4File = SongPathController.getInstance().getSongPlayPath(playSong);
                KtvLg.e("setPlayUrl_TAG", "本地播放地址:" + localmp4File + ":前面没带地址就是空");
                if (!LoginControl.getInstance().GetIs_Streaming_Media() && localmp4File != null && !localmp4File.contains("http://192.168")) {
                    KtvLg.e("setPlayUrl_TAG", "isUserLoaclVideo");
                    playSongPath = localmp4File;
                }
            }
            // Any path without "http" is a local file, and a message names the song being played
            // from it.
            if (playSongPath.contains("http")) {
            } else {
                ToastUtils.showLONG("播放本地歌曲：" + playSong.name);
            }
            progressBarSetVisable(View.VISIBLE);
            KtvLg.i("VideoView_TAG", "vvStart -> setSongPath " + JSON.toJSONString(playSong));
            KtvLg.i("VideoView_TAG", "vvStart -> setSongPath " + playSongPath);
            ijk_view.setVideoPath(playSongPath);
            ijk_view.start();
            btn_pause_text.setText(R.string.ctr_pasue);
            btn_pause_img.setImageResource(R.drawable.norverex_hint_6);
            isPaused = false;
        }
    }

    @Subscribe
    public void onEvent(EventResSong event) {
        KtvLg.i("EventBus_TAG_TvF", "EventResSong");
        //没有点歌的时候不处理
        if (TyFrgamntNewBoolean) return;
        showController();
        if (btn_restart.getVisibility() == View.VISIBLE) {
            btn_restart.requestFocus();
            btn_restart.performClick();
        } else {
            Toast.makeText(getContext(), "\u8be5\u6b4c\u66f2\u6ca1\u6709\u91cd\u5531", Toast.LENGTH_SHORT).show();
        }
    }


    @Subscribe
    public void onEvent(EventVolChange event) {
        KtvLg.i("EventBus_TAG_TvF", "EventVolChange");
        //没有点歌的时候不处理
        if (TyFrgamntNewBoolean) return;
        MyUtil.getChannel();
        if (AudioManagerUtil.isCloseVolControl()) {
            if (MyUtil.getChannel().equals("taoxia")) {
                Toast.makeText(getContext(), "\u8bf7\u4f7f\u7528\u97f3\u54cd\u9065\u63a7\u5668\u8c03\u8282\u97f3\u91cf", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "\u8bf7\u4f7f\u7528\u7535\u89c6\u9065\u63a7\u5668\u8c03\u8282\u97f3\u91cf", Toast.LENGTH_SHORT).show();
            }
        } else {
            SoundControllView mSoundControllView = StaticClassBean.mSoundControllView;
            if (mSoundControllView != null) {
                mSoundControllView.setFocus(1);
                if (event.upOrDown) {
                    StaticClassBean.mSoundControllView.onVolKeyUp();
                } else {
                    StaticClassBean.mSoundControllView.onVolkeyDown();
                }
            }
        }
    }

    @Subscribe
    public void onEvent(EventMicVolChange event) {
        KtvLg.i("EventBus_TAG_TvF", "EventMicVolChange");
        //没有点歌的时候不处理
        if (TyFrgamntNewBoolean) return;
        if (AudioManagerUtil.isCloseMicVolControl()) {
            ToastUtils.showSHORT("\u5f53\u524d\u6e20\u9053\u4e0d\u652f\u6301\u5347\u964d\u8c03\u63a7\u5236");
        } else {
            SoundControllView mSoundControllView = StaticClassBean.mSoundControllView;
            if (mSoundControllView != null) {
                mSoundControllView.setFocus(3);
                if (event.upOrDown) {
                    StaticClassBean.mSoundControllView.onVolKeyUp();
                } else {
                    StaticClassBean.mSoundControllView.onVolkeyDown();
                }
            }
        }
    }

    @Subscribe
    public void onEvent(EventSetAudio event) {
        KtvLg.i("EventBus_TAG_TvF", "EventSetAudio " + event.getPitch());
        //没有点歌的时候不能升降调
        if (TyFrgamntNewBoolean) return;
        if (event.getPitch() != ijk_view.getAudioPitch()) {
            ijk_view.setAudioPitch(event.getPitch());
        }
    }

    @Subscribe
    public void onEvent(EventPaySuccess event) {
        KtvLg.i("EventBus_TAG_TvF", "EventPaySuccess");
        if (NewPlayListBoolean1) {
            List<SongInfo> list = new ArrayList<>();
            list.addAll(PlayLIstController.getInstance().getPlaySongList());
            NewPlayListController.addToPlay(list);
            if (list.size() == 0) {
                NewPlayListBoolean = false;
                NewPlayListBoolean1 = false;
                StaticClassBean.setADDTO(true);
                return;
            }
            NewPlayListBoolean = true;
            StaticClassBean.setADDTO(false);
            SongInfo songinfo = NewPlayListController.playSongs();
            PLAY(songinfo, false);
        } else {
            if (isvvshow) {
                resetHONE_CONNECT_VIEW();
            }
        }
    }

    @Subscribe
    public void onEvent(VideoBooleanBean event) {
        TyFrgamntNewBoolean = event.isSong_num();
        KtvLg.i("EventBus_TAG_TvF", "VideoBooleanBean " + TyFrgamntNewBoolean);
        if (!TyFrgamntNewBoolean) {
            if (BaseConfig.isvip != 1) {
                NewPlayListBoolean = false;
                NewPlayListBoolean1 = false;
                if (isAddVideoStatus) {
                    showPath(false);
                    showpopVisible();
                }
            }
            if (NewPlayListBoolean1) {
                List<SongInfo> list = new ArrayList<>();
                list.addAll(PlayLIstController.getInstance().getPlaySongList());
                NewPlayListController.addToPlay(list);
                if (list.size() == 0) {
                    NewPlayListBoolean = false;
                    NewPlayListBoolean1 = false;
                    StaticClassBean.setADDTO(true);
                }
                if (NewPlayListBoolean && list.size() > 0) {
                    NewPlayListBoolean = true;
                    StaticClassBean.setADDTO(false);
                }
            }
            if (HttpOKUrl.wlds_verification)
            {
                Random random1 = new Random();
                WldsLog.setRandomStr(System.currentTimeMillis()+"-"+random1.nextInt());
            }
            // Saves the current position, and togglePath restarts the song there.
            playSongPosition = ijk_view.getCurrentPosition();
            // 跳转设置状态
            togglePath(playSongPosition);
        } else {
            playSongPosition = ijk_view.getCurrentPosition();
            ijk_view.stopPlayback();
            ijk_view.release(true);
            if (HttpOKUrl.wlds_verification) {
                long l = ijk_view.getCurrentPosition();
                ijk_view.getDuration();
                WldsLog.logUpload(3,"1", l+"","",mCurrentSong,getMovieLength());
            }
        }
    }

    @Subscribe
    public void onEvent(EventSongChange event) {
        KtvLg.i("EventBus_TAG_TvF", "EventSongChange");
        if (NewPlayListBoolean1) {
            List<SongInfo> list = new ArrayList<>();
            list.addAll(PlayLIstController.getInstance().getPlaySongList());
            NewPlayListController.addToPlay(list);
            NewPlayListController.getThisSong();
            if (list.size() != 0) {
                if (StaticClassBean.isADDTO()) {
                    StaticClassBean.setADDTO(false);
                    NewPlayListController.addToPlay(list);
                    NewPlayListBoolean = true;
                } else {
                    NewPlayListController.addToPlay(list);
                }
            }
        }
    }

    @Subscribe
    public void onEvent(HomePlaySongBean bean) {
        KtvLg.i("EventBus_TAG_TvF", "HomePlaySongBean");
        NewPlayListBoolean1 = true;
    }


    @Subscribe
    public void onEvent(SHOWOriginalPpartnerBean shinfo) {
        KtvLg.i("EventBus_TAG_TvF", "SHOWOriginalPpartnerBean");
        if (shinfo.isSHOWOriginalPpartnerBean()) {
            if (ijk_view != null) {
                StaticClassBean.SHOWOriginalPpartner = true;
                isBanchang = true;
                mySetVolChanle(1);
                btn_swipmusic_text.setText(getResources().getText(R.string.ctr_swipmusic));
                btn_swipmusic_img.setImageResource(R.drawable.norverex_hint_4);
            }
        } else {
            if (ijk_view != null) {
                StaticClassBean.SHOWOriginalPpartner = false;
                isBanchang = false;
                mySetVolChanle(0);
                btn_swipmusic_text.setText(getResources().getText(R.string.ctr_swipmusic2));
                btn_swipmusic_img.setImageResource(R.drawable.norverex_hint_13);
            }
        }
    }

    @Override
    public void fetchData() {

    }

    @Subscribe
    public void onEvent(EventVideoTips event) {
        KtvLg.i("EventBus_TAG_TvF", "EventVideoTips");
        if (PreferencesManager.getInstance().getInt("VIDEO_TYPE_SHOW_TIPS", 0) == 0) {
            if (MyUtil.getChannel().equals("singa_tv")) return;
            openSelectVideoTypeDialogView();
        }
    }

    @Subscribe
    public void onEvent(XiaoxiBean xiaoxiBean) {
        String name = xiaoxiBean.getName();
        String singName = xiaoxiBean.getSongName();
        dealWithVoiceSearch(name,singName);
    }

    @Subscribe
    public void onEvent(Xiaoxi2Bean xiaoxi2Bean) {
        if (TyFrgamntNewBoolean) return;
        KtvLg.i("EventBus_TAG_TvF", "\u8bed\u97f3\u63a7\u5236\uff1a" + xiaoxi2Bean.getActionx());
        switch (xiaoxi2Bean.getActionx()) {
            case "Play":
                showController();
                if (isPaused) {
                    ijk_view.start();
                    isPaused = false;
                    btn_pause_text.setText(R.string.ctr_pasue);
                    KtvLg.i("MediaPlayer_TAG", "\u4e3b\u5c4f onClick \u64ad\u653e");
                    btn_pause_img.setImageResource(R.drawable.norverex_hint_6);
                    if (HttpOKUrl.wlds_verification)
                    {
                        WldsLog.logUpload(2,"", ijk_view.getCurrentPosition()+"","",mCurrentSong ,getMovieLength());
                    }
                }
                hideControllerDelay();
                break;

            case "Pause":
                showController();
                if (!isPaused) {
                    // do pause
                    ijk_view.pause();
                    isPaused = true;
                    btn_pause_text.setText(R.string.ctr_pasue2);
                    KtvLg.i("MediaPlayer_TAG", "\u4e3b\u5c4f onClick \u6682\u505c");
                    btn_pause_img.setImageResource(R.drawable.norverex_hint_16);
                    if (HttpOKUrl.wlds_verification)
                    {
                        WldsLog.logUpload(12,"",  ijk_view.getCurrentPosition() +"","",mCurrentSong ,getMovieLength());
                    }
                }
                hideControllerDelay();
                break;

            case "Fullscreen":
                // 延迟设置为全屏状态
                myHandler.sendEmptyMessageDelayed(FULL_SCREENVIEV, 300);
                break;

            case "ExitFullscreen":
                zoomOut();
                break;

            case "Replay":
                try {
                    showController();
                    btn_restart.requestFocus();
                    btn_restart.performClick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "ToNext":
                try {
                    showController();
                    btn_next_song.requestFocus();
                    btn_next_song.performClick();
                    // Runs after the click, so pending PROGRESS_CHANGED and HINTRESIDUESONGS
                    // queued before this point are dropped.
                    myHandler.removeMessages(PROGRESS_CHANGED);
                    myHandler.removeMessages(HINTRESIDUESONGS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "Track":
                if (!TyFrgamntNewBoolean) {
                    if (!"2".equals(videoType)) {
                        if (!isBanchang) {
                            // 显示为伴唱
                            isBanchang = true;
                            StaticClassBean.SHOWOriginalPpartner = true;
                            mySetVolChanle(1);
                            btn_swipmusic_text.setText(getResources().getText(R.string.ctr_swipmusic));
                            KtvLg.i("MediaPlayer_TAG", "\u4e3b\u5c4f Track \u4f34\u5531");
                            btn_swipmusic_img.setImageResource(R.drawable.norverex_hint_4);
                        }
                        showController();
                    } else if (NewPlayListBoolean) {
                        if (!isBanchang) {
                            // 显示为伴唱
                            isBanchang = true;
                            StaticClassBean.SHOWOriginalPpartner = true;
                            mySetVolChanle(1);
                            btn_swipmusic_text.setText(getResources().getText(R.string.ctr_swipmusic));
                            KtvLg.i("MediaPlayer_TAG", "\u4e3b\u5c4f Track \u4f34\u5531");
                            btn_swipmusic_img.setImageResource(R.drawable.norverex_hint_4);
                        }
                        showController();
                    } else {
                        Toast.makeText(getContext(), "\u8be5\u6b4c\u66f2\u6ca1\u6709\u539f\u4f34\u594f", Toast.LENGTH_SHORT).show();
                    }
                }
                hideControllerDelay();
                break;

            case "OriginTrack":
                if (!TyFrgamntNewBoolean) {
                    if (isBanchang) {
                        isBanchang = false;
                        StaticClassBean.SHOWOriginalPpartner = false;
                        mySetVolChanle(0);
                        btn_swipmusic_text.setText(getResources().getText(R.string.ctr_swipmusic2));
                        KtvLg.i("MediaPlayer_TAG", "\u4e3b\u5c4f OriginTrack \u539f\u5531");
                        btn_swipmusic_img.setImageResource(R.drawable.norverex_hint_13);
                    }
                    showController();
                }
                hideControllerDelay();
                break;

            case "UpTone":
                try {
                    // Tone steps go to sound view item 3; catching Exception means a missing sound
                    // view is only printed.
                    StaticClassBean.mSoundControllView.setFocus(3);
                    StaticClassBean.mSoundControllView.onVolKeyUp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "DownTone":
                try {
                    StaticClassBean.mSoundControllView.setFocus(3);
                    StaticClassBean.mSoundControllView.onVolkeyDown();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

}
