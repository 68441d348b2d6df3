package com.github.dalveto.fragment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SellaRia.PlayLIstController;
import com.SellaRia.SoundControllView;
import com.zalraren.ktv.R;
import com.github.dalveto.base.BaseLazyLoadFragment;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.auxiliaryclass.StaticClassBean;
import com.alvilor.bean.HomePlaySongBean;
import com.alvilor.bean.NewPlayListController;
import com.alvilor.bean.SHOWOriginalPpartnerBean;
import com.alvilor.bean.VideoBooleanBean;
import com.alvilor.bean.Xiaoxi2Bean;
import com.alvilor.bean.XiaoxiBean;
import com.alvilor.http.HttpOKUrl;
import com.alvilor.sdk.wldspaysdk.WldsLog;
import com.jaldavio.EventBus.EventMicVolChange;
import com.jaldavio.EventBus.EventPaySuccess;
import com.jaldavio.EventBus.EventResSong;
import com.jaldavio.EventBus.EventSetAudio;
import com.jaldavio.EventBus.EventSongChange;
import com.jaldavio.EventBus.EventVideoTips;
import com.jaldavio.EventBus.EventVolChange;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.zensaTra.model.SongInfo;
import com.tv.example.widget.media.IjkVideoView2;
import com.utils.AudioManagerUtil;
import com.utils.MyUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import org.greenrobot.eventbus.Subscribe;

/**
 * Bridges EventBus events to the ijk_view player and the on-screen controller. Most handlers
 * return at once while TyFrgamntNewBoolean is true, which VideoBooleanBean sets from isSong_num().
 */
public class ContentTvFragment extends BaseLazyLoadFragment implements View.OnFocusChangeListener, View.OnClickListener {


    //有点歌之后变为false
    private boolean TyFrgamntNewBoolean = true;
    private boolean NewPlayListBoolean = false;
    IjkVideoView2 ijk_view;

    // 切换伴奏还是原唱，true代表伴唱，false代表原唱
    private boolean isBanchang = true;

    private boolean isPaused = false;

    private int playSongPosition = 0;

    SongInfo mCurrentSong;
    String videoType = "0";

    LinearLayout btn_next_song;
    ImageView btn_pause_img;
    TextView btn_pause_text;
    LinearLayout btn_restart;
    ImageView btn_swipmusic_img;
    TextView btn_swipmusic_text;
    private boolean isAddVideoStatus;
    Handler myHandler;

    public static boolean isvvshow;

    /**
     * Static, so it is shared by every instance of this fragment. HomePlaySongBean is the only
     * thing that sets it true. It is cleared when the merged play list comes back empty, or by
     * VideoBooleanBean when BaseConfig.isvip is not 1.
     */
    private static boolean NewPlayListBoolean1 = false;

    @Subscribe
    public void onEvent(EventResSong event) {
        KtvLg.i("EventBus_TAG_TvF", "EventResSong");
        //没有点歌的时候不处理
        if (TyFrgamntNewBoolean) return;
        showController();
        // Replay goes through the button's own click handler, and only while btn_restart is
        // visible.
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
        // With volume control closed, only a toast is shown. The "taoxia" channel gets a different
        // message.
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
        // The pitch is applied only when it differs from the player's current pitch.
        if (event.getPitch() != ijk_view.getAudioPitch()) {
            ijk_view.setAudioPitch(event.getPitch());
        }
    }

    @Subscribe
    public void onEvent(EventPaySuccess event) {
        KtvLg.i("EventBus_TAG_TvF", "EventPaySuccess");
        // addToPlay gets a new ArrayList, not the list object returned by getPlaySongList. The
        // size is checked only after that call.
        if (NewPlayListBoolean1) {
            List<SongInfo> list = new ArrayList<>();
            list.addAll(PlayLIstController.getInstance().getPlaySongList());
            NewPlayListController.addToPlay(list);
            // An empty list clears both flags, sets ADDTO to true and plays nothing. Otherwise
            // ADDTO becomes false and the song from playSongs() starts.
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
        // False enters the playback branch below. True stops and releases the player.
        TyFrgamntNewBoolean = event.isSong_num();
        KtvLg.i("EventBus_TAG_TvF", "VideoBooleanBean " + TyFrgamntNewBoolean);
        if (!TyFrgamntNewBoolean) {
            // When isvip is not 1, both flags are cleared here, so the NewPlayListBoolean1 block
            // below only runs when isvip == 1.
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
                // Unlike the EventPaySuccess handler, this branch never turns NewPlayListBoolean
                // on. It only clears ADDTO when that flag was already true.
                if (NewPlayListBoolean && list.size() > 0) {
                    NewPlayListBoolean = true;
                    StaticClassBean.setADDTO(false);
                }
            }
            if (HttpOKUrl.wlds_verification)
            {
                Random random1 = new Random();
                // The string is millis, a hyphen, then the random int. nextInt() can be negative,
                // so 5000 and -7 give "5000--7".
                WldsLog.setRandomStr(System.currentTimeMillis()+"-"+random1.nextInt());
            }
            // The position is read before togglePath so it receives the point playback had
            // reached.
            playSongPosition = ijk_view.getCurrentPosition();
            // 跳转设置状态
            togglePath(playSongPosition);
        } else {
            // The position is saved before stopPlayback and release tear the player down.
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
                // When ADDTO was set, it is consumed here and NewPlayListBoolean turns on.
                // addToPlay runs again in both branches.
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
        // The only place that enables the NewPlayListBoolean1 path used by the pay, song-change
        // and VideoBooleanBean handlers.
        NewPlayListBoolean1 = true;
    }


    @Subscribe
    public void onEvent(SHOWOriginalPpartnerBean shinfo) {
        KtvLg.i("EventBus_TAG_TvF", "SHOWOriginalPpartnerBean");
        // With ijk_view null, neither the static SHOWOriginalPpartner flag nor isBanchang changes.
        if (shinfo.isSHOWOriginalPpartnerBean()) {
            if (ijk_view != null) {
                StaticClassBean.SHOWOriginalPpartner = true;
                isBanchang = true;
                // Channel 1 always goes with isBanchang true and channel 0 with false, here and in
                // the Track and OriginTrack cases.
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
        // A missing preference counts as 0, so the dialog shows until something stores another
        // value. The "singa_tv" channel never shows it.
        if (PreferencesManager.getInstance().getInt("VIDEO_TYPE_SHOW_TIPS", 0) == 0) {
            if (MyUtil.getChannel().equals("singa_tv")) return;
            openSelectVideoTypeDialogView();
        }
    }

    @Subscribe
    public void onEvent(XiaoxiBean xiaoxiBean) {
        // No TyFrgamntNewBoolean check here, unlike the Xiaoxi2Bean handler, so this runs even
        // before a song is ordered.
        String name = xiaoxiBean.getName();
        String singName = xiaoxiBean.getSongName();
        dealWithVoiceSearch(name,singName);
    }

    @Subscribe
    public void onEvent(Xiaoxi2Bean xiaoxi2Bean) {
        if (TyFrgamntNewBoolean) return;
        KtvLg.i("EventBus_TAG_TvF", "\u8bed\u97f3\u63a7\u5236\uff1a" + xiaoxi2Bean.getActionx());
        // Unknown actions fall through and do nothing. A null action throws NullPointerException,
        // because a switch on a null String does.
        switch (xiaoxi2Bean.getActionx()) {
            case "Play":
                showController();
                // The isPaused guard makes a repeated Play or Pause only show and re-hide the
                // controller.
                if (isPaused) {
                    ijk_view.start();
                    isPaused = false;
                    btn_pause_text.setText(R.string.ctr_pasue);
                    KtvLg.i("MediaPlayer_TAG", "\u4e3b\u5c4f onClick \u64ad\u653e");
                    btn_pause_img.setImageResource(R.drawable.norverex_hint_6);
                    if (HttpOKUrl.wlds_verification)
                    {
                        // The log code is 2 on resume here, 12 on pause, and 3 when playback stops
                        // in the VideoBooleanBean handler.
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
                myHandler.sendEmptyMessageDelayed(33, 300);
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
                    // Runs after the click, so pending messages 0 and 17 queued before this point
                    // are dropped.
                    myHandler.removeMessages(0);
                    myHandler.removeMessages(17);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case "Track":
                if (!TyFrgamntNewBoolean) {
                    // Any videoType other than "2", or NewPlayListBoolean, allows switching to
                    // accompaniment. If it is already on, only the controller is shown.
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
                        // Reached only when videoType is "2" and NewPlayListBoolean is false.
                        Toast.makeText(getContext(), "\u8be5\u6b4c\u66f2\u6ca1\u6709\u539f\u4f34\u594f", Toast.LENGTH_SHORT).show();
                    }
                }
                hideControllerDelay();
                break;

            case "OriginTrack":
                if (!TyFrgamntNewBoolean) {
                    // Only switches when currently on accompaniment, so a repeated OriginTrack
                    // just shows the controller.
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
                    // No null check on mSoundControllView here, unlike the mic event handler. The
                    // catch absorbs any failure. Focus 3 matches the mic handler, while plain
                    // volume uses 1.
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
