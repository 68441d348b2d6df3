package com.github.dalveto.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;

import com.SellaRia.PlayLIstController;
import com.SellaRia.SongPathController;
import com.activity.LoadView.LoadDialog;
import com.zalraren.ktv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.control.FavoriteController;
import com.control.UserControl;
import com.github.dalveto.activity.ClickedBroadcastCollectListActivity;
import com.github.dalveto.activity.MainActivity;
import com.github.dalveto.activity.SearchActivity;
import com.github.dalveto.base.BaseLazyLoadFragment;
import com.github.dalveto.bean.Content;
import com.github.dalveto.utils.FontDisplayUtil;
import com.github.dalveto.utils.KtvLg;
import com.github.dalveto.utils.LocalJsonResolutionUtil;
import com.alvilor.auxiliaryclass.StaticClassBean;
import com.alvilor.bean.VideoHintBean;
import com.alvilor.http.HttpOKUrl;
import com.alvilor.sdk.wldspaysdk.WldsLog;
import com.alvilor.view.dialogview.BaseItemDialogView;
import com.alvilor.view.dialogview.HintShortcutsView;
import com.pc.chbase.BaseConfig;
import com.zensaTra.model.SongInfo;
import com.tv.example.widget.media.IjkVideoView2;
import com.utils.MyUtil;
import com.utils.download.DownloadMp4;
import com.views.VideoPhoneConnectView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

//顶部轮播和主界面view
public class ContentTvFragment extends BaseLazyLoadFragment implements View.OnFocusChangeListener, View.OnClickListener{

    private TextView tv_filings_info;
    private View view;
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
                            // defaultTab 2 tells the collect list which tab to open.
                            startActivity(new Intent(new Intent(getContext(), ClickedBroadcastCollectListActivity.class))
                                    .putExtra("defaultTab",2));
                        }
                    });
                    break;
                default:
                    // The loop index is copied into a final local so the lambda can capture the
                    // widget's position.
                    final int position = i;
                    // Widgets other than search and favourites are routed through onWidgetClick
                    // with their position in the JSON list.
                    view.setOnClickListener((v) -> onWidgetClick(content, position, v));
                    break;
            }
            ImageView onClick = (ImageView) this.view.findViewById(mImgIdList[i]);
            // Both the memory cache and the disk cache are bypassed, so every poster is fetched
            // from the network each time. The 8 dp rounded corners are applied after the center
            // crop.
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

        // Index 7 (view4_1) has no matching poster image and is not a widget. It is added after
        // the loop so midlistGONE and midlistVISIBLE also hide and show it.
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
        // This image skips both caches as well, so it is reloaded on every initView.
        Glide.with(this).load(HttpOKUrl.IMG_URL+"a_v2_11.png").skipMemoryCache(true)//默认开启了内存缓存
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(iv_songs_new_image);
        banner_view=(Banner)this.view.findViewById(R.id.banner_view);
        iv_banner_default_img=(ImageView) this.view.findViewById(R.id.iv_banner_default_img);
        bg_layout = (LinearLayout) this.view.findViewById(R.id.bg_layout);
        index_rela = (RelativeLayout) this.view.findViewById(R.id.index_rela);
        mPbLoading = (ProgressBar) this.view.findViewById(R.id.pb_loading);
        tv_filings_info = (TextView) this.view.findViewById(R.id.tv_filings_info);

        baseItemDialogView = new BaseItemDialogView(getContext());

        // The popup fills the screen but is neither focusable nor touchable. Key and touch input
        // therefore stay with the window underneath it.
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
        // NewPlayListBoolean1 is static, so its value is shared by every instance of this
        // fragment.
        if (NewPlayListBoolean1) {
            SongInfo songInfo = PlayLIstController.getInstance().getNextSong();
            if (songInfo != null) {
                nextsong_name.setVisibility(View.VISIBLE);
                nextsong_name.setText("下一首： " + songInfo.name + "—" + songInfo.singer);
                BaseConfig.song_name = mCurrentSong.name;
            } else {
                // An empty queue shows a placeholder string. When the flag is off, the line is
                // left blank.
                nextsong_name.setText(R.string.emptey_song1);
            }
        } else {
            nextsong_name.setText("");
        }

        initControlView();

        // The main activity's focus border is hidden while this view is set up.
        MainActivity.getInstance().setMainBorderVisibility(false);
        // The filing text is shown only for these two channel values and stays hidden otherwise.
        if ("DB_sx".equals(MyUtil.getChannel()) || "2626139001".equals(MyUtil.getChannel())) {
            tv_filings_info.setText("视听备【2025】A2479 粤ICP备16050525号-2A");
            tv_filings_info.setVisibility(View.VISIBLE);
        }
        initSmallView();
    }
    TextView tv_songs_new_more_btn;
    ImageView iv_songs_new_image;
    RelativeLayout layout_home_new_left;
    private RecyclerView rv_fragment_left_list;
    RelativeLayout index_rela;
    LinearLayout bg_layout;
    ImageView iv_banner_default_img;
    Banner banner_view;
    ProgressBar mPbLoading;
    LoadDialog progressBar1;
    ProgressBar progressbar2;
    TextView loadingspeed;
    LinearLayout loadingLayout;
    private boolean NewPlayListBoolean = false;
    private static boolean NewPlayListBoolean1 = false;
    TextView cursong_name, nextsong_name;

    IjkVideoView2 ijk_view;
    SongInfo mCurrentSong;
    private String playSongPath;
    LinearLayout residueSongsHint;
    TextView residueSongs, userState, loginOrbuy;
    public static boolean isvvshow = false;
    TextView dialogTimer;

    View view4;
    View view4_1;
    IjkMediaPlayer mMediaPlayer;
    VideoPhoneConnectView phone_connect_view;
    HintShortcutsView hint_shortcuts_view;
    PopupWindow controler1 = null;
    BaseItemDialogView baseItemDialogView;

    ImageView logo_img;

    private boolean isBanchang = true;//是否开启伴唱功能
    private boolean isPaused = false; //播放的时候，默认是播放状态
    private boolean ispopshow = false; //点歌结构是否显示

    ImageView btn_collect_img, btn_swipmusic_img, btn_pause_img;
    TextView btn_collect_text, btn_swipmusic_text, btn_pause_text;
    TextView duration;
    AppCompatSeekBar seekbar;

    long bufferTime = 0L;
    String videoType = "0";
    Handler myHandler;
    List<View> midListView;
    View layout_view_banner;
    View layout_banner_last_song;//页面view
    View layout_banner_play_song;//页面view
    View layout_banner_next_song;//页面view
    View ly_view1;
    View ly_view2;
    View ly_view3;
    View ly_view5;//搜索view
    View ly_view6;//收藏view
    View ly_view7;
    /**
     * The first 7 ids pair by index with mImgIdList. The last id, view4_1, is handled only outside
     * the widget loop.
     */
    public int [] mIdList={R.id.view1,R.id.view2,R.id.view3,R.id.view5,R.id.view6,R.id.view7,R.id.view8,R.id.view4_1};
    public int [] mImgIdList={R.id.iv_type_seven_poster,R.id.iv_type_seven_poster2,R.id.iv_type_seven_poster3,R.id.iv_type_seven_poster5,R.id.iv_type_seven_poster6,R.id.iv_type_seven_poster7,R.id.iv_type_seven_poster8};

    //发送当前歌曲的视频提示
    public void isVideoHintBean(SongInfo info) {
        // Nothing is posted for a null song.
        if (info != null) {
            String songNum = "" + info.song_num;
            // The same song number and video type are posted either way. Only the last flag
            // changes, and it follows NewPlayListBoolean.
            if (NewPlayListBoolean) {
                EventBus.getDefault().post(new VideoHintBean(songNum, videoType, true));
            } else {
                EventBus.getDefault().post(new VideoHintBean(songNum, videoType, false));
            }
        }
    }

    /**
     * midListView must already be filled by initView, or this loop fails.
     */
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
                    // A song already in the favourites map, keyed by code, is removed. Otherwise
                    // it is added.
                    if (FavoriteController.getInstance().getFavoriteArrayList().containsKey(mCurrentSong.code)) {
                        FavoriteController.getInstance().removeSong(mCurrentSong, 0, 0);
                        btn_collect_img.setImageResource(R.drawable.norverex_hint_8);
                        btn_collect_text.setText(getResources().getText(R.string.btn_fav));
                    } else {
                        // When videoType is "1", the song's code is replaced by url_code before it
                        // is stored as a favourite.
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
                // isPaused records the state the player is in, so each press flips both the player
                // and the label. Event 2 is uploaded on resume and event 12 on pause, only when
                // wlds_verification is set.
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
                playRetryLoad(true);
                break;
            case R.id.btn_sound_console:
                StaticClassBean.mSoundControllView.setFocus(3);
                break;
            case R.id.btn_swipmusic:
                // This toggle keeps isBanchang, the shared static flag, the audio channel and the
                // button label and icon in step. All four must change together.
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
                // Message 33 is sent to myHandler with a 300 ms delay instead of being handled at
                // once.
                myHandler.sendEmptyMessageDelayed(33, 300L);
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across calls, so inflation, EventBus registration and initView
        // run only once. On later calls the same view is detached from its old parent first,
        // because a view that still has a parent cannot be added to a new container.
        if (view == null) {
            view = inflater.inflate(R.layout.aatu_fragment_sorts_new, container, false);
            EventBus.getDefault().register(this);

            initView();
            // The click handlers, data loading and player listeners are attached 100 ms after the
            // view is returned, on the thread that created this Handler. Player callbacks fired
            // before then reach no listener here.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    initOnClick();
                    initData();

                    initHomeShowSongListEvent();

                    // The local isBanchang flag and the audio channel are brought in line with the
                    // shared static flag. Channel 1 is the accompaniment and channel 0 is the
                    // original vocal.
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
                    ijk_view.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                            KtvLg.i("MediaPlayer_TAG", "主屏 onError -> what:" + what + " extra:" + extra);
                            //播放出错还要删除文件
                            if (!playSongPath.startsWith("http")) {
                                DownloadMp4.getInstance().deleteMp4FileWithPath(playSongPath);
                            }
                            // The stored path for this song is dropped as well, so the next
                            // attempt does not reuse a path that just failed.
                            SongPathController.getInstance().DelectSongPlayPath(mCurrentSong);

                            dealWithErrorPlay(what, extra);
                            // Returning true marks the error as handled by dealWithErrorPlay
                            // instead of leaving it to the player's default handling.
                            return true;
                        }

                    });

                    ijk_view.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(IMediaPlayer iMediaPlayer) {
                            KtvLg.i("MediaPlayer_TAG", "主屏 onPrepared");
                            if (HttpOKUrl.wlds_verification) {
                                // Before this point bufferTime must hold the start timestamp. Here
                                // it becomes the elapsed time, for example 3500 - 1000 = 2500 ms,
                                // so it has to be reset before the next prepare.
                                bufferTime = System.currentTimeMillis() - bufferTime;
                                WldsLog.logUpload(7, "", "" + ijk_view.getCurrentPosition(), "" + bufferTime, mCurrentSong, getMovieLength());
                            }
                            mMediaPlayer = (IjkMediaPlayer) iMediaPlayer;
                            if (ispopshow) {
                                showController();
                            }
                            // The duration is cast to int and used as the seek bar maximum. Seek
                            // positions therefore share its unit.
                            final int totalDuration = (int) ijk_view.getDuration();
                            seekbar.setMax(totalDuration);
                            showSeekbarPlayed(duration, totalDuration);
                            // 8 is the value of View.GONE.
                            progressBarSetVisable(8);
                            mPbLoading.setVisibility(View.GONE);
                        }
                    });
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
            parent.removeView(view);
        }

        // This runs on every onCreateView, including the calls that reuse the cached view.
        StaticClassBean.SHOWSoundControllView(getActivity());

        return view;
    }

}
