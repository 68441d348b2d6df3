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

/********************点歌播放页面**********************/

public class ContentTvFragment extends BaseLazyLoadFragment implements View.OnFocusChangeListener, View.OnClickListener {

    private static final String BUNDLE_KEY_POSITION = "bundleKeyPosition";
    private static final String BUNDLE_KEY_TAB_CODE = "bundleKeyTabCode";
    View layout_view_banner, ly_view1, ly_view2, ly_view3, ly_view5, ly_view6, ly_view7;
    RelativeLayout index_rela, layout_home_new_left;
    public CustomDialog mLoopPlayDialog;
    private RecyclerView rv_fragment_left_list;
    private SongListLeftAdapter mSongListLeftAdapter;

    /******
     * 手机连接界面
     *****/
    VideoPhoneConnectView phone_connect_view;
    HintShortcutsView hint_shortcuts_view;
    /*******
     * 子控制界面
     ****/
    PlayerDialogView controlView;
    BaseItemDialogView baseItemDialogView;
    ExitNewPlayListDialogView ExitNew;
    CustomDialog exitdialog;
    LinearLayout btn_swipmusic, btn_next_song, btn_Sing, btn_collect, btn_addsong, btn_restart, btn_pause, btn_change_Sharpness
            , btn_sound_console, btn_selected;//创建 按键
    ImageView btn_swipmusic_img, btn_collect_img, btn_pause_img;
    TextView btn_swipmusic_text, btn_collect_text, btn_pause_text, btn_restart_text, duration, has_played, loadingspeed;
    private TextView tv_filings_info;
    TextView cursong_name, nextsong_name;
    AppCompatSeekBar seekbar;
    ImageView logo_img, iv_songs_new_image , iv_banner_default_img;
    LoadDialog progressBar1;
    Banner banner_view;
    View view4, view4_1;
    private View view;
    List<View> midListView;
    ProgressBar mPbLoading, progressbar2;
    View layout_banner_next_song, layout_banner_last_song, layout_banner_play_song;
    LinearLayout bg_layout, loadingLayout, residueSongsHint;
    /********点歌界面相关其他资源********/
    private static final int TIME = 5000;
    PopupWindow controler = null, controler1 = null;

    // 倒计时
    TextView residueSongs, dialogTimer, userState, loginOrbuy;
    TextView tv_songs_new_more_btn;
    IjkMediaPlayer mMediaPlayer;
    /**
     * Countdown start for the remaining-songs hint, in ticks of 1.5 s. It is restored to 8 each
     * time the hint closes.
     */
    private int timers = 8;
    private boolean TyFrgamntNewBoolean = true;
    private boolean TyFrgamntNewBoolean1 = true;
    private boolean NewPlayListBoolean = false; //判断是否发起了新它
    private boolean isBanchang = true;//拼接时候判断资源
    public int[] mIdList = new int[]{R.id.view1, R.id.view2, R.id.view3, R.id.view5, R.id.view6, R.id.view7, R.id.view8, R.id.view4_1};//各个页面的View
    public int[] mImgIdList = new int[]{R.id.iv_type_seven_poster, R.id.iv_type_seven_poster2, R.id.iv_type_seven_poster3, R.id.iv_type_seven_poster5, R.id.iv_type_seven_poster6, R.id.iv_type_seven_poster7, R.id.iv_type_seven_poster8};//各个页面图片
    /**
     * These are message codes for the single myHandler, so each value must stay distinct.
     * PROGRESS_CHANGED is also removed by its literal value 0.
     */
    private static final int PROGRESS_CHANGED = 0;
    private static final int HIDE_CONTROLER = 1;//隐藏控制界面
    private static final int HIDE_CONTROLER2 = 11;//隐藏控制界面
    private static final int HIDE_CONTROLER22 = 22;//隐藏控制界面
    private static final int HINTRESIDUESONGS = 17;//隐藏余歌数量
    private static final int HINTPHONECONNECTVIEW = 18;//隐藏手机连接
    private static final int HINT_SHORTCUTS_VIEW = 19;//隐藏快捷操作提示
    private static final int PLAY_NEXT_SONG = 44;//切歌
    boolean isVisibleToUser = false;
    IjkVideoView2 ijk_view;
    SongInfo mCurrentSong;
    List<SongInfo> songInfos;
    private int oldPositon;
    private int blockCount;
    private int loadingCount;
    private String playSongPath;
    public static String TAG = "ContentTvFragment";
    private boolean isPaused = false;
    long bufferTime = 0;
    private boolean isAddVideoStatus;
    private final String addVideoType;

    private static final int FULL_SCREENVIEV = 33; //全屏界面

    private List<SongInfo> homeShowSongList = new ArrayList<>();

    /**
     * Static, unlike NewPlayListBoolean, so it outlives any one fragment instance.
     */
    private static boolean NewPlayListBoolean1 = false;

    private long lastPlayErrorTimeMillis = 0;

    private int countErrorTimes = 0;

    // 加载数据错误次数
    private int loadErrorCount = 0;

    private int playSongPosition = 0;

    private boolean needReshowDialog = false;

    String videoType = "0";

    /**
     * Static, so the full-screen state is shared by every instance of this fragment.
     */
    public static boolean isvvshow = false;

    private boolean ispopshow = false;

    Handler myHandler;

    /**
     * addVideoType is final, so it can only be set here.
     */
    public ContentTvFragment() {
        addVideoType = "45";
        isAddVideoStatus = false;
        myHandler = new Handler() {
            @SuppressLint("DefaultLocale")
            @Override
            public void handleMessage(Message msg) {
                // Every case below runs on the thread whose looper this Handler was bound to at
                // construction, so the fragment must be constructed on the UI thread for these
                // view updates to be allowed.
                switch (msg.what) {

                    // The hint view is hidden only if it is on screen. Any further pending copies
                    // of this message are dropped either way.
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

                        // Progress is only sampled while TyFrgamntNewBoolean is false; otherwise
                        // this tick only re-arms the poll.
                        if (!TyFrgamntNewBoolean) {
                            //获取当前播放到的位置
                            int i = ijk_view.getCurrentPosition();
                            //设置目前播放到的位置
                            seekbar.setProgress(i);

                            // Any positive position means playback is advancing, so the stall
                            // counter starts over.
                            if (i > 0) {
                                loadErrorCount = 0;
                                // playSongPosition only ever grows, so it holds the furthest point
                                // reached, not the current one.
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
                                // A negative duration means the media never opened. With the 500
                                // ms poll, retries at counts 3, 6 and 10 fall at about 1.5 s, 3 s
                                // and 5 s of stall. The song is skipped from the 11th poll, about
                                // 5.5 s.
                                if (ijk_view.getDuration() < 0) {
                                    int netState = NetUtil.getNetWorkState(getContext());
                                    // With no network the song is skipped on every poll. The
                                    // counter is not reset here, unlike the other skip paths.
                                    if (netState <= 0) {
                                        ToastUtils.showLong("您当前网络已断开，请检查网络");
                                        Constants.COUNT_LOAD_NEXT++;
                                        playNext("网络断开");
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
                                    // With a known duration there are no retries, only a skip once
                                    // the stall passes 10 polls.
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

                        // The literal 0 is PROGRESS_CHANGED. Clearing it before re-posting keeps
                        // at most one pending poll, so the progress loop never multiplies. It
                        // keeps polling every 500 ms even while TyFrgamntNewBoolean is true.
                        myHandler.removeMessages(0);
                        myHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 500);
                        break;
                    case HINTPHONECONNECTVIEW:
                        if (phone_connect_view.isShown()) {
                            phone_connect_view.setVisibility(View.GONE);
                            cursong_name.setVisibility(View.GONE);
                            nextsong_name.setVisibility(View.GONE);
                        }
                        myHandler.removeMessages(HINTPHONECONNECTVIEW);
                        break;

                    case HINTRESIDUESONGS:

                        // The countdown only runs for non-VIP users. For VIP this tick does
                        // nothing and is not re-armed.
                        if (BaseConfig.isvip != 1) {
                            if (residueSongsHint.getVisibility() == View.VISIBLE) {
                                dialogTimer.setText(timers + "s");

                                // It shows 8s down to 0s, one step per 1.5 s, so it hides about 12
                                // s after the first tick. It closes early if the login or recharge
                                // dialog is up. Resetting timers to 8 prepares the next showing.
                                if (timers == 0 || (MyUtil.LoginDialog != null && MyUtil.LoginDialog.isShowing())
                                        || (MyUtil.ReSongsDialog != null && MyUtil.ReSongsDialog.isShowing())) {
                                    timers = 8;
                                    myHandler.removeMessages(HINTRESIDUESONGS);
                                    residueSongsHint.setVisibility(View.GONE);
                                    residueSongs.setText("");
                                    break;
                                }
                            }
                            // The decrement and re-post also happen while the hint is hidden, so
                            // the loop keeps running until a visible tick hits a stop condition.
                            timers -= 1;
                            myHandler.sendEmptyMessageDelayed(HINTRESIDUESONGS, 1500);
                        }
                        break;

                    case HIDE_CONTROLER2:

                        Toast.makeText(getActivity(), "该节目已下线", Toast.LENGTH_LONG).show();
                        Bundle b = msg.getData();
                        String secondIdd = b.getString("secondcode");
                        String songName = b.getString("songname");
                        WldsLog.showLog("歌曲鉴权失败 " + secondIdd + " 该节目已下线");
                        // Songs are only removed from the playlist when no new playlist was
                        // started, so a fresh list is not edited by a stale failure.
                        if (!NewPlayListBoolean) {
                            KtvLg.i("wl_query_code", "该节目已下线 移除 " + songName + " " + secondIdd);
                            NsPlayListController.removeErrorSong(secondIdd);
                        }

                        break;
                    case HIDE_CONTROLER22:

                        Toast.makeText(getActivity(), "该节目已下线", Toast.LENGTH_LONG).show();
                        // When the failed song has no id, the last stored query code is used,
                        // falling back to "default_cut_mp4" when none is stored.
                        String secondcode = PreferencesManager.getInstance().getString("wl_query_code", "default_cut_mp4");
                        WldsLog.showLog("歌曲鉴权失败 id 为空");
                        NewtvSdk.getInstance().getCheckQueryObj().query(HttpOKUrl.wlds_appid, secondcode, "program");
                        break;
                    case FULL_SCREENVIEV:
                        // The same message toggles: it enters full screen and shows both popups
                        // when the player is not full screen, and otherwise dismisses the main
                        // controller.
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
                    case PLAY_NEXT_SONG:
                        // 播放下一首
                        showPath(false);
                        break;
                }
            }
        };
    }

    /**
     * This only cancels a pending auto-hide. A controller already hidden stays hidden.
     */
    private void cancelDelayHide() {
        myHandler.removeMessages(HIDE_CONTROLER);
    }


    private void OpenSettingtypeSureDialogView(int type) {
        final SettingPlayTypeSureDialogView setttingView = new SettingPlayTypeSureDialogView(this.getContext());
        setttingView.tv_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (type == 0) {
                    // The first choice is refused unless the device reports VIDEOFORMAT "0". The
                    // second choice is always accepted.
                    if (AppConfig.VIDEOFORMAT.equals("0")) {

                        DateCollectionUtil.Datecollection("", "4");
                        PreferencesManager.getInstance().putInt(BaseConfig.VIDEOTYPE, 0);
                        // LOCALFORMAT is read back from preferences as a string so it matches what
                        // was just stored, for example 0 becomes "0".
                        AppConfig.LOCALFORMAT = PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, 0) + "";
                        setttingView.dismissDialog();
                        // The current position is captured before switching so togglePath can
                        // resume from the same point.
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


    private RelativeLayout.LayoutParams mOldLayoutParams = null;

    private void afterDealwithCycleAgain(SongInfo mSongInfo, SongInfo SingnextInfo, boolean vis) {
        // LOCALFORMAT "0" plays playUrl; any other value plays playUrl2.
        if ("0".equals(AppConfig.LOCALFORMAT)) {
            // With neither new-playlist flag set, the current song from NsPlayListController is
            // started directly. Otherwise the new list's song goes through PLAY.
            if (!NewPlayListBoolean && !NewPlayListBoolean1) {

                String songurl = mSongInfo.playUrl;
                videoType = NsPlayListController.getThisSong().type;
                isVideoHintBean(NsPlayListController.getThisSong());//判断是否显示提示已点那首歌
                // The next song is preferred for the first call, falling back to the current one
                // when there is no next song.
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
        // This always runs last, whichever branch started playback.
        showpopVisible();
    }

    private void checkShowLoopPlayDialog() {
        // The check runs before the delay, so a dialog shown during the 200 ms wait is still shown
        // again.
        if (mLoopPlayDialog != null && !mLoopPlayDialog.isShowing() && needReshowDialog) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Without a player view the dialog still shows, just at its default placement.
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

}
