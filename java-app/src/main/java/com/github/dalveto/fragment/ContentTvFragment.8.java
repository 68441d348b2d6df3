package com.github.dalveto.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.SellaRia.SongPathController;
import com.alibaba.fastjson.JSON;
import com.zalraren.ktv.R;
import com.control.LoginControl;
import com.github.dalveto.activity.MainActivity;
import com.github.dalveto.base.BaseLazyLoadFragment;
import com.github.dalveto.utils.FontDisplayUtil;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.bean.NewPlayListController;
import com.alvilor.http.HttpOKUrl;
import com.alvilor.sdk.wldspaysdk.WldsLog;
import com.jaldavio.EventBus.EventFullScreen;
import com.jaldavio.EventBus.EventNextSong;
import com.jaldavio.EventBus.EventSongPlay;
import com.jaldavio.EventBus.EventStopPlay;
import com.jaldavio.EventBus.EventTransform;
import com.jaldavio.dialog.CustomDialog;
import com.lordato.bean.NsPlayListController;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.pc.parentcalendar.config.AppConfig;
import com.zensaTra.model.SongInfo;
import com.tv.example.widget.media.IjkVideoView2;
import com.utils.MyUtil;
import com.utils.download.DownloadMp4;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import tv.newtv.ottsdk.NewtvSdk;

/**
 * Player fragment that picks a song's URL or local file, optionally checks play rights through
 * NewtvSdk, and turns remote-control events into clicks on its own controller buttons.
 */
public class ContentTvFragment extends BaseLazyLoadFragment implements View.OnClickListener, View.OnFocusChangeListener {

    LinearLayout btn_next_song, btn_pause, btn_swipmusic;


    public CustomDialog mLoopPlayDialog;

    /**
     * Starts true, and every event handler below does nothing while it is true.
     */
    private boolean TyFrgamntNewBoolean = true;
    /**
     * When true, a current song in NewPlayListController takes precedence over the one in
     * NsPlayListController.
     */
    private boolean NewPlayListBoolean = false;
    private boolean isPaused = false;
    String videoType = "0";
    Handler myHandler;


    IjkVideoView2 ijk_view;

    private String playSongPath;
    private TextView tv_filings_info;

    TextView btn_pause_text;
    ImageView btn_pause_img;

    RelativeLayout layout_home_new_left;

    RelativeLayout index_rela;
    LinearLayout bg_layout;
    View view4;

    /**
     * Set to the current time each time vvStart is called.
     */
    long bufferTime = 0;
    /**
     * Static, so the value is shared by every instance; zoomOut sets it to false.
     */
    public static boolean isvvshow = false;

    /**
     * Runs on the UI thread and does nothing if the fragment has no activity. The position is
     * handed to vvStart, which seeks to it after setting the path.
     */
    public void togglePath(final int position) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    // The video-type preference is read again on every call, so a change takes
                    // effect on the next song. A stored 0 selects playUrl and any other value
                    // selects playUrl2.
                    AppConfig.LOCALFORMAT = String.valueOf(PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, 0));
                    SongInfo playSong = NsPlayListController.getThisSong();
                    SongInfo NewPlaysong = NewPlayListController.getThisSong();
                    String playUrl = "";

                    // With no current song in NsPlayListController nothing plays, even if the
                    // other list has a song.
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
                        // videoType and the hint always come from NsPlayListController's song,
                        // even when the other list's song is played.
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
     * When HttpOKUrl.wlds_verification is set, play starts only after the rights query passes.
     * Otherwise the song plays directly from the URL or a local file.
     */
    public void vvStart(SongInfo playSong, String playUrl, final int position) {
        bufferTime = System.currentTimeMillis();
        if (HttpOKUrl.wlds_verification) {
            if (playSong != null) {
                String secondcode = playSong.weilai_code;
                // weilai_code is replaced only when it is null. An empty weilai_code is kept and
                // sends message 22 below.
                if (secondcode == null) {
                    secondcode = playSong.secondcode;
                }
                final String finalSecondcode = secondcode;
                if (TextUtils.isEmpty(secondcode)) {
                    myHandler.sendEmptyMessage(22);
                } else {
                    // The code is saved under "wl_query_code" before querying, whether or not the
                    // query passes.
                    PreferencesManager.getInstance().putString("wl_query_code", finalSecondcode);
                    final SongInfo finalPlaySong = playSong;
                    // The rights query returns its result synchronously, so it runs on a new
                    // thread. The player calls go back to the UI thread afterwards.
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
                                // On failure, message 44 is queued 2000 ms later and pending
                                // messages 0 and 17 are removed.
                                myHandler.sendEmptyMessageDelayed(44, 2000L);
                                myHandler.removeMessages(0);
                                myHandler.removeMessages(17);
                            } else {
                                WldsLog.showLog("歌曲鉴权通过 " + finalPlaySong.name + " " + finalSecondcode);
                                // playSongPath is written on the worker thread and read in the UI
                                // runnable below.
                                playSongPath = playUrl;
                                String localmp4File = null;

                                // A song on the download list plays from its local MP4 if one
                                // exists. If none exists, a download is queued when storage
                                // allows, and this play still uses the network URL.
                                if (DownloadMp4.getInstance().isInPlaySongList(playSong.code)) {
                                    localmp4File = DownloadMp4.getInstance().getExistsMp4File(playSong.code);
                                    if (TextUtils.isEmpty(localmp4File)) {
                                        if (DownloadMp4.getInstance().hasEnoughStorage(getContext()))
                                            DownloadMp4.getInstance().downLoadMp4(playUrl, playSong.code);//如果播放线上的话 则加入下载队列
                                    } else {
                                        playSongPath = localmp4File;
                                    }
                                }

                                // If the fragment has lost its activity by the time the query
                                // returns, the path is never set and nothing plays.
                                if (getActivity() != null)
                                    getActivity().runOnUiThread(new Runnable() {
                                        public void run() {
                                            KtvLg.i("VideoView_TAG", "vvStart wlds -> setSongPath " + JSON.toJSONString(finalPlaySong));
                                            KtvLg.i("VideoView_TAG", "vvStart wlds -> setSongPath " + playSongPath);
                                            ijk_view.setVideoPath(playSongPath);
                                            // This overload seeks to the given position and does
                                            // not call start().
                                            ijk_view.seekTo(position);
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
            // Only this branch shows the progress bar before setting the path.
            progressBarSetVisable(View.VISIBLE);
            ijk_view.setVideoPath(playSongPath);
            ijk_view.seekTo(position);
            btn_pause_text.setText(R.string.ctr_pasue);
            btn_pause_img.setImageResource(R.drawable.norverex_hint_6);
            isPaused = false;
        }
    }

    /**
     * Restored on view4 by zoomOut. It stays null until assigned.
     */
    private RelativeLayout.LayoutParams mOldLayoutParams = null;

    /**
     * Leaves full screen: restores the left panel, the top padding and the border, hides the
     * controller and posts EventFullScreen(false) last.
     */
    public void zoomOut() {
        midlistVISIBLE();
        progressBarSetVisable(View.INVISIBLE);
        int pxToDp = FontDisplayUtil.pxToDp(getContext(), layout_home_new_left.getHeight());
        // A panel at least 388 dp tall gets a fixed 113 dp top padding. Shorter panels use the
        // main border height.
        if (pxToDp >= 388) {
            int dpValue = FontDisplayUtil.getDpValue(getContext(), 113);
            KtvLg.i("LY_ijk_view", "index_rela -> setPadding " + dpValue);
            index_rela.setPadding(0, dpValue, 0, 0);
        } else {
            int mainBorderHeight = MainActivity.getInstance().getMainBorderHeight();
            // A border height of 0 falls back to 84 dp.
            if (mainBorderHeight == 0) {
                mainBorderHeight = FontDisplayUtil.getDpValue(getContext(), 84);
            }
            KtvLg.i("LY_ijk_view", "index_rela setPadding -> " + mainBorderHeight);
            index_rela.setPadding(0, mainBorderHeight, 0, 0);
        }
        MainActivity.getInstance().setMainBorderVisibility(false);

        view4.setLayoutParams(mOldLayoutParams);


        layout_home_new_left.setVisibility(View.VISIBLE);

        hideController();
        // Cleared before showPHONE_CONNECT_VIEW runs.
        isvvshow = false;
        showPHONE_CONNECT_VIEW();

        // A 2 dp inset on every side keeps the border drawable visible around the video.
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
     * Same selection as togglePath(int), but it logs the song and calls the vvStart overload that
     * starts from the beginning.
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


    /**
     * The event handlers press the controller buttons via requestFocus and performClick, so the
     * buttons' own click logic does the work.
     */
    @Subscribe
    public void onEvent(EventTransform eventTransform) {
        KtvLg.i("EventBus_TAG_TvF", "EventTransform");
        if (!TyFrgamntNewBoolean) {
            // Songs of type "2" may switch track only while NewPlayListBoolean is set. Otherwise a
            // toast is shown and nothing is clicked.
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

    /**
     * Clicks pause and closes the loop-play dialog if it is showing.
     */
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
            // Pending message 0 is removed after the next-song click.
            myHandler.removeMessages(0);
            if (mLoopPlayDialog != null && mLoopPlayDialog.isShowing()) {
                mLoopPlayDialog.cancel();
                // If the loop dialog was open while paused, pause is clicked again once the dialog
                // is cancelled.
                if (isPaused) {
                    btn_pause.requestFocus();
                    btn_pause.performClick();
                }
            }
        }
    }

    /**
     * Unlike the overload with a position, this one starts playback with start(). It can also fall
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
                // Only null is rejected here. An empty code still goes to the rights query.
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
            // A path without "http" is treated as local, and the toast names the song.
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

}
