package com.github.dalveto.fragment;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.SellaRia.PlayLIstController;
import com.activity.LoadView.LoadDialog;
import com.zalraren.ktv.R;
import com.bumptech.glide.Glide;
import com.control.UserControl;
import com.dialog.LoginDialogView;
import com.dialog.LoopPlayDialogView;
import com.github.dalveto.base.BaseLazyLoadFragment;
import com.github.dalveto.utils.Constants;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.auxiliaryclass.StaticClassBean;
import com.alvilor.bean.NewPlayListController;
import com.alvilor.http.HttpOKUrl;
import com.alvilor.sdk.wldspaysdk.WldsLog;
import com.alvilor.view.dialogview.HintShortcutsView;
import com.jaldavio.EventSmallScreen;
import com.jaldavio.activity.MycenterBuyVipActivity;
import com.jaldavio.dialog.CustomDialog;
import com.lordato.bean.NsPlayListController;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.pc.parentcalendar.config.AppConfig;
import com.pc.parentcalendar.view.ExitNewPlayListDialogView;
import com.zensaTra.model.SongInfo;
import com.tv.example.widget.media.IjkVideoView2;
import com.utils.MyUtil;
import com.utils.Net.NetUtil;

import playback.PlaybackTicker;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class ContentTvFragment extends BaseLazyLoadFragment implements View.OnFocusChangeListener, View.OnClickListener {


    public static String TAG = "ContentTvFragment";

    private int loadingCount;
    private int blockCount;
    IjkVideoView2 ijk_view;
    private boolean isBanchang = true;
    private boolean isPaused = false;
    boolean isVisibleToUser = false;

    public static boolean isvvshow = false;
    private int playSongPosition = 0;

    private boolean needReshowDialog = false;
    public CustomDialog mLoopPlayDialog;


    SongInfo mCurrentSong;


    TextView cursong_name;
    TextView nextsong_name;

    ImageView btn_pause_img;
    TextView btn_pause_text;
    ImageView btn_swipmusic_img;
    TextView btn_swipmusic_text;

    LinearLayout loadingLayout;
    ProgressBar mPbLoading;
    TextView loadingspeed;
    ProgressBar progressbar2;
    LoadDialog progressBar1;

    List<SongInfo> songInfos;


    @Override
    public void onResume() {
        StaticClassBean.SHOWSoundControllView(getActivity());
        // Restores the original/accompaniment choice from the shared flag, which sets the channel,
        // the button text and the icon.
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
        // Can be called from player callbacks. Views are touched only inside runOnUiThread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadingspeed.setText("正在缓冲。。。");
                // Full-screen mode (isvvshow) uses the LoadDialog, which shows song details. The
                // small screen shows only the speed text.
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
                    if (!isvvshow && (visable == View.VISIBLE)) {
                        mPbLoading.setVisibility(View.VISIBLE);
                    } else {
                        mPbLoading.setVisibility(View.GONE);
                    }
                }
            }
        });
    }


    IjkMediaPlayer mMediaPlayer;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        KtvLg.e(TAG, "zoomOut setUserVisibleHint " + isVisibleToUser);
        PreferencesManager.getInstance().getInt("SmallScreenType", 0);
        if (getActivity() != null) {
            // Image loading is resumed when the fragment is shown. When it is hidden, loading is
            // paused, the Glide memory cache is cleared and full-screen mode is reset.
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

    ExitNewPlayListDialogView ExitNew;
    CustomDialog exitdialog;

    public void showExitDialog() {
        // The dialog is built once and reused. Later calls only refresh the list and show it if it
        // is not already open.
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
                    // The new-playlist flag is cleared before zoomOut and togglePath run, so the
                    // next song comes from NsPlayListController.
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

    public void showLoopPlayDialog(final SongInfo songInfo, final SongInfo songInfothis, final boolean hasNext) {
        // Only one loop prompt is shown at a time.
        if (mLoopPlayDialog != null && mLoopPlayDialog.isShowing()) {
            return;
        }

        // Playback is paused under the prompt, and the pause button is switched to its paused look
        // to match.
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
                // Whether the user is sent to buy VIP or to log in, the pending reshow is cleared.
                needReshowDialog = false;
            }

            @Override
            public void onLoopPlayExit() {
                afterDealwithCycleAgain(songInfo, songInfothis, hasNext);
                needReshowDialog = false;
                // The prompt takes focus when it opens, so focus is moved back to view4 after it
                // closes.
                view4.requestFocus();//手动重新获取焦点
            }
        });
        // 自定义Dialog
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setContentView(view);
        mLoopPlayDialog = builder.createFullWithBG();
        view.setDialog(mLoopPlayDialog);
        view.isshowBigView(isvvshow);
        // The prompt is shown only while the fragment is visible. Otherwise needReshowDialog is
        // set, which blocks showPath until the prompt is shown and answered.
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


    private boolean NewPlayListBoolean = false;
    private static boolean NewPlayListBoolean1 = false;

    private int oldPositon;

    public void showPath(boolean hasnext) {
        // Does nothing while the loop prompt is open, unless isRepeatHotPlay is 1. It also does
        // nothing while a prompt is waiting to be reshown.
        if (mLoopPlayDialog != null && mLoopPlayDialog.isShowing() && BaseConfig.isRepeatHotPlay != 1) {
            return;
        }
        if (needReshowDialog) return;
        myHandler.removeMessages(44);
        SongInfo nextinfothis;
        SongInfo songInfo;
        AppConfig.LOCALFORMAT = String.valueOf(PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, 0));

        // The NewPlayListController list takes priority while either flag is set.
        if (NewPlayListBoolean || NewPlayListBoolean1) {
            nextinfothis = NewPlayListController.getThisSong();
            songInfo = NewPlayListController.playSongs();


            if (nextinfothis != null) {
                mCurrentSong = songInfo;
                if (songInfo != null) {
                    if (null != cursong_name) {
                        cursong_name.setText("正在播放： " + mCurrentSong.name + "—" + mCurrentSong.singer);
                        BaseConfig.song_name = mCurrentSong.name;
                    }
                }
            }

            // When that list runs out, both flags are cleared and the method runs once more. With
            // the flags now false, the retry reads from NsPlayListController and cannot recurse
            // again.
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
        // If the song that just played has the same url_code as the last entry of the recommended
        // list, the list is treated as finished. The user is asked about looping instead of the
        // next song being played.
        if (BaseConfig.isRepeatHotPlay != 1 && nextinfothis != null) {
            KtvLg.i("showPath", "上一首播放：" + nextinfothis.getSinger() + " " + nextinfothis.getName());
            SongInfo lastsong = NsPlayListController.getEndPositionSong();
            if (lastsong != null) {
                KtvLg.i("showPath", "推荐列表最后一首：" + lastsong.getUrl_code() + " " + lastsong.getName());
                if (lastsong.getUrl_code().equals(nextinfothis.getUrl_code())) {//同一首则视为最后一首
                    KtvLg.i("showPath", "弹窗提示是否循环播放");
                    // A logged-out user gets the prompt directly. Otherwise the VIP status is
                    // fetched on a separate thread, and this method returns without starting the
                    // next song.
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
        // Hides the loading overlay only once playback is past 50 ms and the position has moved
        // forward since the previous tick.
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
            // Ticks come every 500 ms, so with loadingCount starting at 0 the overlay first
            // appears on the 5th stalled tick, about 2 s in.
            if (loadingCount > 3) {
                progressBarSetVisable(View.VISIBLE);
                if (ijk_view.isPlaying()) {
                    ToastUtils.showLong("您的网速可能有点慢，为保障播放流畅，您可尝试重新加载或切换清晰度");
                }

                // After 5 restarts, playback skips to the next song. Both counters are cleared
                // first so the new song starts from zero.
                if (blockCount >= 5) {
                    loadingCount = 0;
                    blockCount = 0;
                    KtvLg.i("MediaPlayer_TAG", "主屏 播放出现卡顿 -> 切到下一首");
                    Constants.COUNT_STUCK_NEXT++;
                    playNext("播放卡顿");
                }
            }

            // On the 7th stalled tick (loadingCount 6) the counter resets and the player is
            // restarted. Each restart therefore takes about 3.5 s of stalling and adds one to
            // blockCount.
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
            // Any tick that is not a stall clears the tick counter. blockCount is kept, so
            // restarts add up over the whole song.
            loadingCount = 0;

            // Playback is stopped but more than 1,000,000 bytes are cached, and the user did not
            // pause. The player is restarted, and this counts as a stall.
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
        // Must be stored after the stall check, because the next tick compares its position
        // against this value.
        oldPositon = position;

        // Milliseconds to h:m:s, for example 3725000 ms gives 01:02:05.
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
        // Only checked when the duration is known (above 0). Inside the last second the song is
        // switched here rather than waiting for the player to report completion.
        if (ijk_view.getDuration() >  0  && (ijk_view.getDuration() -  ijk_view.getCurrentPosition()) < 1000 ) { //播放完成前1S
            KtvLg.i("MediaPlayer_TAG", "主屏 播放完成 -> 主动触发切歌");
            playCompleNext("播放完成 PROGRESS");
        }
        // Removing pending messages first keeps a single 500 ms tick queued, however often this
        // method is called.
        myHandler.removeMessages(0);
        myHandler.sendEmptyMessageDelayed(0, 500);//每500ms通知更新
    }


    ////////////////////////////////////////////////////////////////////

    @Override
    public void onDestroy() {
        // The player is stopped and released before the fragment is destroyed.
        ijk_view.stopPlayback();                   // 释放播放器
        ijk_view.release(true);

        if (hint_shortcuts_view != null) {
            hint_shortcuts_view.unregister();
        }
        // EventBus is unregistered only if this fragment is registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(EventSmallScreen event) {
        int smallScreenType = PreferencesManager.getInstance().getInt("SmallScreenType", 0);
        // Focus returns to view4 only when desktop video is on and SmallScreenType is 0.
        if (BaseConfig.IsOpenDesktopVideo && smallScreenType == 0 && view4 != null) {
            view4.requestFocus();
        }
    }

    HintShortcutsView hint_shortcuts_view;
    View view4;
    Handler myHandler;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        hideControllerDelay();
    }


}
