package com.github.dalveto.fragment;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.SellaRia.PlayLIstController;
import com.zalraren.ktv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.control.FavoriteController;
import com.control.LoginControl;
import com.control.SongControl;
import com.control.UserControl;
import com.github.dalveto.base.BaseLazyLoadFragment;
import com.github.dalveto.utils.KtvLg;
import com.github.dalveto.utils.PadUtil;
import com.alvilor.auxiliaryclass.ClickedBroadcastCollectList;
import com.alvilor.auxiliaryclass.DataFactory;
import com.alvilor.bean.NewPlayListController;
import com.alvilor.bean.SongInfoUrlBean;
import com.alvilor.bean.SongListBean;
import com.alvilor.http.HttpOKUrl;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.alvilor.sdk.wldspaysdk.WldsLog;
import com.alvilor.view.dialogview.HintShortcutsView;
import com.jaldavio.EventBus.EventPlayedSongChange;
import com.jaldavio.EventBus.EventShowReSongs;
import com.jaldavio.EventBus.EventSongChange;
import com.lordato.bean.NsPlayListController;
import com.pc.chbase.BaseConfig;
import com.pc.parentcalendar.PcApplication;
import com.pc.parentcalendar.config.AppConfig;
import com.zensaTra.model.SongInfo;
import com.utils.MyUtil;
import com.views.VideoPhoneConnectView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment that drives playback overlays: the bottom control popup (controler), a second bottom
 * popup (controler1), the logo and the now-playing/next-song texts. The play flows below fetch a
 * play URL, store it on the song and refresh these overlays.
 */
public class ContentTvFragment extends BaseLazyLoadFragment implements View.OnFocusChangeListener, View.OnClickListener {
    /**
     * Static, so it is shared by every instance. Overlays are shown only while it is true; when it
     * is false, showpopVisible does nothing and showPHONE_CONNECT_VIEW hides the texts.
     */
    public static boolean isvvshow = false;
    ImageView logo_img;
    TextView btn_restart_text;
    LinearLayout btn_next_song, btn_pause, btn_addsong, btn_restart;
    LinearLayout btn_swipmusic, btn_collect;
    LinearLayout btn_sound_console;
    LinearLayout btn_Sing, btn_selected;
    LinearLayout btn_change_Sharpness;
    private boolean isAddVideoStatus;
    TextView cursong_name, nextsong_name, residueSongs;
    LinearLayout residueSongsHint;
    TextView btn_collect_text;
    ImageView btn_collect_img;
    HintShortcutsView hint_shortcuts_view;
    VideoPhoneConnectView phone_connect_view;
    PopupWindow controler = null;
    PopupWindow controler1 = null;
    private boolean NewPlayListBoolean = false;
    /**
     * Static switch that picks the request PLAY sends: PLAYSONGSURL (by id and code) when true,
     * otherwise PLAY (by url code).
     */
    private static boolean NewPlayListBoolean1 = false;

    Handler myHandler;
    SongInfo mCurrentSong;
    List<SongInfo> songInfos;
    private boolean ispopshow = false;
    /**
     * Selects the button layout in showpopVisible: "0", "1" and "2" each hide a different set of
     * buttons. "45" hides the controller instead. Any other value configures the buttons but never
     * opens the popup.
     */
    String videoType = "0";

    /**
     * The singa_tv channel uses a bundled drawable. Other channels load a remote logo chosen by
     * the "gugan0" preference, skipping both the memory and disk cache so every load goes to the
     * server. A value outside 0..2 leaves the current image untouched.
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


    private void showController() {
        showpopVisible();
        hideControllerDelay();
    }

    /**
     * Toggle. controler must already exist, or this throws a NullPointerException.
     */
    private void showOrDisMissController() {
        if (controler.isShowing()) {
            hideController();
        } else {
            showpopVisible();
        }
    }



    /**
     * Removing messages 18 and 19 before posting them again restarts both timers (30 s and 10 s)
     * on each call instead of stacking duplicates. The logo is hidden on the taoxia channel, and
     * the phone-connect view is hidden on pad channels, even while overlays are on.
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
                myHandler.removeMessages(18);
                myHandler.removeMessages(19);
                if (PadUtil.isPadChannel()){
                    phone_connect_view.setVisibility(View.GONE);
                }else{
                    phone_connect_view.setVisibility(View.VISIBLE);
                }
                cursong_name.setVisibility(View.VISIBLE);
                nextsong_name.setVisibility(View.VISIBLE);
                hint_shortcuts_view.setVisibility(View.VISIBLE);
                myHandler.sendEmptyMessageDelayed(18, 30 * 1000);
                myHandler.sendEmptyMessageDelayed(19, 10 * 1000);
            } else {
                phone_connect_view.setVisibility(View.GONE);
                cursong_name.setVisibility(View.GONE);
                nextsong_name.setVisibility(View.GONE);
                hint_shortcuts_view.setVisibility(View.GONE);
            }
        }
        // The isShowing guard keeps an open popup from being positioned again.
        if (controler1 != null && !controler1.isShowing()) {
            controler1.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        }
    }



    /**
     * Posts EventShowReSongs(false) when no user is logged in. Only a logged-in user gets true and
     * has the hint hidden and the count text cleared.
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
     * isAddVideoStatus is reset on every call; only the "45" path sets it back to true. UI work
     * goes through runOnUiThread because network callbacks also call this method. When the caller
     * is already on the UI thread, the runnable runs at once, before showPHONE_CONNECT_VIEW.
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
                    // Reset the collect button to its "favourite" state first, then switch it when
                    // the current song's code is in the favorites map.
                    btn_collect_img.setImageResource(R.drawable.norverex_hint_8);
                    btn_collect_text.setText(getResources().getText(R.string.btn_fav));
                    Map<String, SongInfo> hashMap = FavoriteController.getInstance().getFavoriteArrayList();
                    if (mCurrentSong != null && hashMap.containsKey(mCurrentSong.code)) {
                        btn_collect_img.setImageResource(R.drawable.norverex_hint_15);
                        btn_collect_text.setText(getResources().getText(R.string.denglu_40));
                    }


                    // Every button was made visible above, and each type now hides its own set.
                    // NewPlayListBoolean is tested first, so once it is true this layout wins over
                    // "1" and "2".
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
                    // Initial focus only. Opening the popup below sets focus again, to swipmusic
                    // for "0" and to Sing for "1"/"2".
                    if (btn_Sing.getVisibility() == View.VISIBLE) {
                        btn_Sing.requestFocus();
                    } else {
                        btn_swipmusic.requestFocus();
                    }
                    isVideoHintBean(NsPlayListController.getThisSong());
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
                            // The song is removed from PlayLIstController only when it has an id.
                            if (songinfo1.id != null) {
                                PlayLIstController.getInstance().removeSong(songinfo1, false, 0, 0);
                            }
                            SongInfo info = (SongInfo) DataFactory.getInstanceByJson(object.toString(), SongInfo.class);
                            // songinfo and songinfo1 are the same object, so palyUrl and playUrl
                            // both get the new URL. If parsing yields null, the song keeps its old
                            // URLs and still plays on.
                            SongInfo songinfo = songinfo1;
                            if (info!=null){
                                songinfo1.palyUrl = info.data;
                                songinfo1.playUrl2 = info.playUrl2;
                                songinfo.playUrl = info.data;
                                songinfo.playUrl2 = info.playUrl2;
                                songinfo.is_pay=info.is_pay;
                            }

                            // Set before showpopVisible so the popup uses the layout without
                            // selected, add-song and Sing buttons.
                            NewPlayListBoolean = true;
                            mCurrentSong = songinfo;
                            PlayLIstController.getInstance().setmCurrentPlaySong(mCurrentSong);
                            showpopVisible();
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
                                // Each upload gets an id of the form "<current millis>-<random
                                // int>", for example "1712-42" for millis 1712 and random 42.
                                Random random = new Random();
                                WldsLog.setRandomStr(System.currentTimeMillis()+"-"+random.nextInt());
                                WldsLog.logUpload(0,"","","",mCurrentSong,getMovieLength());
                            }

                            // The current song is put at index 0, so the list stays newest first.
                            // The total is incremented even when the list is null.
                            if (ClickedBroadcastCollectList.getBroadcast().getData() != null) {
                                ClickedBroadcastCollectList.getBroadcast().getData().add(0, mCurrentSong);
                            }
                            ClickedBroadcastCollectList.getBroadcast().setTotal(ClickedBroadcastCollectList.getBroadcast().getTotal() + 1);
                        }

                        @Override
                        public void fail(String url, Object failedMeg, Object childFailedMeg) {

                            // Only codes 1005, 1002 and 10000 are handled; every other failure is
                            // ignored. 1005 also clears NewPlayListBoolean, so the next popup
                            // falls back to the videoType layout.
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
                    // Unlike the branch above, this path does not remove the song from
                    // PlayLIstController, set the current play song or post song-change events. It
                    // does clear and hide the next-song text.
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
                            // Every failure shows childFailedMeg as a toast before the
                            // code-specific handling.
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
     * Works on NsPlayListController's current song, which must be non-null. Type "1" fetches one
     * play URL and starts it here. Any other type fetches the topic song list and plays through
     * PLAY.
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
                    // A fresh SongInfo carrying only name, singer, both URLs and the secondary
                    // code. Its other fields keep their defaults.
                    SongInfo songInfo = new SongInfo();
                    songInfo.setName(nsSoongs.getName());
                    songInfo.setSinger(nsSoongs.getSinger());
                    songInfo.setPlayUrl(songInfoBean.getData());
                    songInfo.setPlayUrl2(songInfoBean.getPlayUrl2());
                    songInfo.setWeilai_code(songInfoBean.getSecondcode());
                    NewPlayListBoolean = true;
                    NewPlayListController.setThisSong(songInfo);
                    // LOCALFORMAT "0" plays playUrl; any other value plays playUrl2.
                    String path = "0".equals(AppConfig.LOCALFORMAT) ? songInfo.playUrl : songInfo.playUrl2;
                    // Taken from the source song before showpopVisible so the popup builds the
                    // layout for that type.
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
                    // songInfos keeps at most the first 8 songs, while the full list goes to the
                    // play queue. For example, with 20 songs songInfos holds indices 0..7 and all
                    // 20 are queued. subList returns a view backed by the list from the response.
                    if (data.getSonglist().size() <= 8) {
                        songInfos = data.getSonglist();
                    } else {
                        songInfos = data.getSonglist().subList(0, 8);
                    }
                    NewPlayListController.addToPlay(data.getSonglist());
                    // Starts the next queued song with show set to false.
                    PLAY(NewPlayListController.playSongs(), false);
                }

                @Override
                public void fail(String Url, Object failedMeg, Object childFailedMeg) {
                }
            });
        }
    }
}
