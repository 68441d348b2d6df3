package com.github.dalveto.fragment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.SellaRia.PlayLIstController;
import com.alibaba.fastjson.JSON;
import com.zalraren.ktv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.control.FavoriteController;
import com.control.UserControl;
import com.github.dalveto.base.BaseLazyLoadFragment;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.http.HttpOKUrl;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.alvilor.sdk.wldspaysdk.WldsLog;
import com.lordato.bean.NsPlayListController;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.pc.parentcalendar.config.AppConfig;
import com.zensaTra.model.SongInfo;
import com.tv.example.widget.media.IjkVideoView2;
import com.utils.download.DownloadMp4;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ContentTvFragment extends BaseLazyLoadFragment implements View.OnFocusChangeListener, View.OnClickListener {
    private View view;
    View view4;
    View view4_1;



    IjkVideoView2 ijk_view;
    AppCompatSeekBar seekbar;
    LinearLayout btn_swipmusic;
    LinearLayout btn_pause;
    LinearLayout btn_next_song;
    LinearLayout btn_sound_console;
    LinearLayout btn_change_Sharpness;
    LinearLayout btn_Sing;
    LinearLayout btn_selected;
    LinearLayout btn_addsong;
    LinearLayout btn_collect;
    ImageView    btn_collect_img;
    LinearLayout btn_restart;
    TextView btn_collect_text;
    TextView cursong_name;
    Banner banner_view;
    ImageView iv_banner_default_img;
    View ly_view1;
    View ly_view2;
    View ly_view3;
    View ly_view5;
    View ly_view6;
    View ly_view7;

    View layout_view_banner;
    View layout_banner_last_song;
    View layout_banner_play_song;
    View layout_banner_next_song;
    private boolean TyFrgamntNewBoolean = true;
    SongInfo mCurrentSong;
    String videoType = "0";

    // 播放进度回传
    public void Vedio_collect(SongInfo info, final boolean isFinished, String is_collect) {
        long currentPosition1 = ijk_view.getCurrentPosition();
        long totalDuration = ijk_view.getDuration();
        if ("0".equals(is_collect) || totalDuration == -1) {
            if ("0".equals(is_collect)) {
                if (HttpOKUrl.wlds_verification) {
                    // A new random string is set only on a start report, before the start log is
                    // uploaded. The later progress uploads in this method do not change it.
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
                // The progress is sent unscaled, as the raw position and duration joined by a
                // slash.
                String progress = currentPosition1 + "/" + totalDuration;
                if (HttpOKUrl.wlds_verification) {
                    WldsLog.logUpload(3, "1", currentPosition1 + "", "", info, getMovieLength());
                }
                CommonInterface.VEDIO_COLLECT(info, progress);
            }
        }
    }

    public void initData() {
        // Marks that the first data load has been done.
        TyFrgamntNewBoolean = false;
        // 0平铺模式,1横幅模式
        int smallScreenType = PreferencesManager.getInstance().getInt("SmallScreenType", 0);
        // The full-screen desktop video runs only when it is enabled and the small-screen type is
        // tiled (0). Any other combination shows the poster banner instead.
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
                    // An empty or unparsable list clears the play queue and shows a message, and
                    // nothing is played.
                    List<SongInfo> playSongList = SongInfo.arraySongInfoFromData(object.toString());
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
                                // mCurrentSong is always set. BaseConfig.song_name is updated only
                                // when the title view exists.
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
            view4.setVisibility(View.GONE);
            view4_1.setVisibility(View.INVISIBLE);
            iv_banner_default_img.setVisibility(View.GONE);

            // In banner mode the video area is gone, so D-pad moves from the surrounding tiles are
            // sent to the banner buttons.
            ly_view1.setNextFocusRightId(R.id.layout_banner_last_song);
            ly_view2.setNextFocusUpId(R.id.layout_banner_last_song);//上一首
            ly_view3.setNextFocusUpId(R.id.layout_banner_play_song);//点歌
            ly_view5.setNextFocusUpId(R.id.layout_banner_next_song);//下一首
            ly_view6.setNextFocusLeftId(R.id.layout_banner_next_song);
            ly_view7.setNextFocusLeftId(R.id.layout_banner_next_song);


            // Disk caching is off, so the poster is fetched from the URL on each load.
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

                    // These two lists must stay index-aligned. Both are appended in the same
                    // branch and in the same order.
                    final List<SongInfo> songInfoListValid =new ArrayList<SongInfo>();  //装有海报的视频列表集合
                    final List<String >iamgeList = new ArrayList<String >(); //装有海报的图片集合


                    if (playSongList != null && playSongList.size() > 0) {
                        for (int i=0;i<playSongList.size();i++){
                            SongInfo songInfo = playSongList.get(i);
                            // 轮播图海报
                            if (!TextUtils.isEmpty(songInfo.getPosterPicture()) ){
                                // The secondary code is copied from the weilai code before the
                                // song is stored. A banner play later uses the stored object.
                                songInfo.setSecondcode(songInfo.getWeilai_code());
                                songInfoListValid.add(songInfo);
                                iamgeList.add(songInfo.getPosterPicture()); //获取海报图片

                            }

                        }
                    }


                    BannerImageAdapter bannerImageAdapter = new BannerImageAdapter<String>(iamgeList) {
                        @Override
                        public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                            // Banner pages are not focusable, so D-pad focus stays on the last,
                            // play and next buttons.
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
                                // Auto-loop is stopped around the manual page change and started
                                // again afterwards, so the timed loop does not move the banner
                                // during the change.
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
                                int currentItem=banner_view.getCurrentItem();
                                if (currentItem<=0){
                                    currentItem=1;
                                }else if (currentItem>songInfoListValid.size()){
                                    currentItem=songInfoListValid.size();
                                }
                                // Both lists are filled together only for songs with a poster, so
                                // a banner position maps to the song at the same index. Positions
                                // at or below 0 go to the first song and positions past the list
                                // go to the last: with 4 posters, position 0 plays index 0 and
                                // position 5 plays index 3.
                                SongInfo songInfo = songInfoListValid.get(currentItem-1);
                                KtvLg.i("banner_view","playSongAtOnce "+ JSON.toJSONString(songInfo ));
                                // A song plays only when the user has permission for it. If not,
                                // nothing happens here.
                                if (UserControl.getInstance().Is_Have_song_permissions(getContext(), songInfo)){
                                    PlayLIstController.getInstance().playSongAtOnce(songInfo,getContext());

                                }

                            }else {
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
                    Toast.makeText(getActivity(), "首页列表数据获取失败", Toast.LENGTH_LONG).show();
                    // On failure the default poster is shown. All three banner buttons then play
                    // the next queued song, replacing any listeners set earlier.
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
        // This runs right after the playlist request is issued in either mode. It does not wait
        // for the response.
        initHomeShowSongList();

    }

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

        // The video view passes its focus to view4, because view4 holds the key listener and the
        // click handler.
        ijk_view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    view4.requestFocus();
                }

            }
        });
        view4.setOnKeyListener((v, keyCode, event) -> onVideoViewKey(v, keyCode, event));
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek. Progress set from code does not send the player back.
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


}
