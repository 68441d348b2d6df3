package com.github.dalveto.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.SellaRia.PlayLIstController;
import com.alibaba.fastjson.JSON;
import com.zalraren.ktv.R;
import com.control.Contants;
import com.control.UserControl;
import com.github.dalveto.activity.MainActivity;
import com.github.dalveto.activity.SongListviewActivity;
import com.github.dalveto.base.BaseLazyLoadFragment;
import com.github.dalveto.newFragment.SongListLeftAdapter;
import com.github.dalveto.utils.Constants;
import com.github.dalveto.utils.FontDisplayUtil;
import com.github.dalveto.utils.KtvLg;
import com.google.gson.Gson;
import com.alvilor.auxiliaryclass.LogUtil;
import com.alvilor.bean.SongInformationBean;
import com.alvilor.bean.SongListBean;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.alvilor.view.dialogview.PlayerDialogView;
import com.model.OkhttpCallBack.IsVipCallBack;
import com.model.OkhttpInfo.IsVipInfo;
import com.jaldavio.EventBus.EventFullScreen;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.utils.ToastUtils;
import com.zensaTra.model.SongInfo;
import com.tv.example.widget.media.IjkVideoView2;
import com.utils.MyUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ContentTvFragment extends BaseLazyLoadFragment implements View.OnFocusChangeListener, View.OnClickListener {

    public static String TAG = "ContentTvFragment";
    public static boolean isvvshow;

    private View view;
    LinearLayout btn_Sing, btn_pause, btn_swipmusic, btn_restart, btn_next_song,
            btn_collect, btn_sound_console, btn_selected, btn_addsong, btn_change_Sharpness;
    ImageView btn_collect_img, btn_pause_img, btn_swipmusic_img;
    TextView btn_collect_text, btn_pause_text, btn_restart_text, btn_swipmusic_text;
    AppCompatSeekBar seekbar;
    TextView has_played, duration;
    View view4;
    PopupWindow controler = null;
    PlayerDialogView controlView;
    IjkVideoView2 ijk_view;

    RelativeLayout layout_home_new_left;
    private RecyclerView rv_fragment_left_list;
    TextView tv_songs_new_more_btn;
    private TextView tv_filings_info;
    private boolean TyFrgamntNewBoolean = true;

    private List<SongInfo> homeShowSongList = new ArrayList<>();
    private SongListLeftAdapter mSongListLeftAdapter;


    RelativeLayout index_rela;

    private long lastPlayErrorTimeMillis = 0;
    private int countErrorTimes = 0;

    private String playSongPath;
    private int loadingCount;
    private int blockCount;
    private int playSongPosition = 0;
    private RelativeLayout.LayoutParams mOldLayoutParams = null;
    Handler myHandler;

    /**
     * 发生歌曲播放错误
     *
     * @param what  错误信息
     * @param extra 结果
     */
    private void dealWithErrorPlay(int what, int extra) {
        // Counted on every call, including calls dropped by the 500 ms guard below, so this total
        // can exceed the sum of the replay and next-song counters.
        Constants.COUNT_ERROR_BACK++;

        // 防误触，大于500毫秒才重新进入此方法
        if (System.currentTimeMillis() - lastPlayErrorTimeMillis > 500) {
            lastPlayErrorTimeMillis = System.currentTimeMillis();

            try {
                // Requires a known duration. With 200000 ms total and 199500 ms played, only 500
                // ms remain, which is under 1000, so the error is treated as the song ending and
                // playback moves on.
                if (ijk_view.getDuration() > 0 &&
                        ijk_view.getDuration() - ijk_view.getCurrentPosition() < 1000) {
                    // 播放完成，自动切歌
                    KtvLg.i("MediaPlayer_TAG", "主屏 onError -> 播放完成，触发切歌");
                    playNext("播放完成 onError");

                } else if (ijk_view.getDuration() > 0 &&
                        ijk_view.getCurrentPosition() < 3000) {
                    // 歌曲已经播放的时间少于3秒，重新加载歌曲
                    KtvLg.i("MediaPlayer_TAG", "主屏 onError -> 播放错误，重新加载，errorTimes：" + countErrorTimes);

                    // countErrorTimes is shared with the mid-play branch (limit 6). Three early
                    // retries leave at most three mid-play retries for the same count. With no
                    // path to play, it goes straight to the next song.
                    if (countErrorTimes < 3 && !TextUtils.isEmpty(playSongPath)) {
                        if (isvvshow)
                            ToastUtils.showShort("播放错误，尝试重新加载歌曲");

                        Constants.COUNT_ERROR_REPLAY++;

                        progressBarSetVisable(View.VISIBLE);

                        playRetryLoad(true);
                        countErrorTimes++;

                        myHandler.removeMessages(0);
                        myHandler.sendEmptyMessageDelayed(0, 500);
                    } else {
                        if (isvvshow)
                            ToastUtils.showShort("播放错误，尝试播放失败，自动切换下一首");

                        Constants.COUNT_ERROR_NEXT++;
                        playNext("播放错误");
                    }

                } else {
                    // 正常播放时卡住
                    KtvLg.i("MediaPlayer_TAG", "主屏 onError -> PROGRESS_CHANGED");
                    // Same counter as the early branch, with a higher ceiling. Once it reaches 6,
                    // every later error in this branch skips to the next song.
                    if (countErrorTimes < 6 && !TextUtils.isEmpty(playSongPath)) {
                        // 重试加载视频

                        countErrorTimes++;

                        if (isvvshow) {
                            // Keeps the furthest position reached, so a reload that restarts near
                            // zero does not lower it. It is updated only while full screen.
                            if (playSongPosition < ijk_view.getCurrentPosition()) {
                                playSongPosition = ijk_view.getCurrentPosition();
                            }
                            ToastUtils.showShort("主屏播放错误，onError -> what:" + what + " extra:" + extra + " position:" + playSongPosition + " countError:" + countErrorTimes);
                        }

                        // Clears the loading and stall counters before reloading, so the new
                        // attempt starts from zero.
                        loadingCount = 0;
                        blockCount = 0;

                        progressBarSetVisable(View.VISIBLE);

                        // Restarts the delayed message 0 so only one is pending after the reload.
                        myHandler.removeMessages(0);
                        myHandler.sendEmptyMessageDelayed(0, 500);

                        Constants.COUNT_ERROR_REPLAY++;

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
            KtvLg.i("MediaPlayer_TAG", "主屏 onError -> PROGRESS_CHANGED ErrorTimeMillis");
            myHandler.removeMessages(0);
            myHandler.sendEmptyMessageDelayed(0, 500);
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

        // Runs only when TyFrgamntNewBoolean is false and the main view is not paused. Otherwise
        // the voice command is ignored without any message.
        if (!TyFrgamntNewBoolean&&!MainActivity.isMainViewPause) {//当前页面不是主页码不执行
            // In full screen no request is sent. A hint asks the user to leave full screen first.
            if (!isvvshow) {
                KtvLg.i("SongList_TAG", "搜索接口 -> " + singer + "-" + songName);
                CommonInterface.SONGS_VOICE("搜索接口", singer, songName, "1", "4", new ReqInterface() {
                    @Override
                    public void dispose(String code, Object data, Object body) {
                        KtvLg.i("SongList_TAG", "搜索接口 dispose-> " + data.toString());
                        SongInformationBean mSongInformationBean = SongInformationBean.objectFromData(data.toString());

                        if (mSongInformationBean != null && mSongInformationBean.getData().size() != 0) {

                            // Exactly one match is checked for permission and played at once. Two
                            // or more matches open a list screen instead.
                            if (mSongInformationBean.getData().size() == 1) {
                                SongInfo mSongInfo = new SongInfo();
                                mSongInfo.code = mSongInformationBean.getData().get(0).getCode();
                                mSongInfo.name = mSongInformationBean.getData().get(0).getName();
                                mSongInfo.singer = mSongInformationBean.getData().get(0).getSinger();

                                if (UserControl.getInstance().Is_Have_song_permissions(getContext(), mSongInfo)) {
                                    PlayLIstController.getInstance().playSongAtOnce(mSongInfo, getContext());
                                }
                            } else {
                                // A singer with no song name opens a singer search. Every other
                                // case, including an empty singer, opens a song search that
                                // carries both values.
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
        // Saves the original layout params only once. A second call while already full screen
        // would otherwise store the MATCH_PARENT params, and the original size would be lost.
        if (mOldLayoutParams == null) {
            mOldLayoutParams = (RelativeLayout.LayoutParams) view4.getLayoutParams();
        }
        view4.setLayoutParams(mLayoutParams);

        EventBus.getDefault().post(new EventFullScreen(true));
        // isvvshow is static, so every instance and every static reader sees the full-screen
        // state.
        isvvshow = true;
        TyFrgamntNewBoolean = false;


        resetHONE_CONNECT_VIEW();
    }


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
                        // A failed VIP request continues exactly as if the user were a VIP.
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

    private int getMovieLength() {
        int extent = 0;
        if (ijk_view != null) {
            extent = ijk_view.getDuration();
        }
        // A negative duration, such as an unknown length, is reported as 0.
        return extent >= 0 ? extent : 0;
    }

    private void hideController() {
        // Dismissing, moving focus back to the video view and cancelling the hide timer happen
        // only when the popup is visible.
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
        // Removing message 1 first keeps at most one hide pending. Each call restarts the full 5
        // seconds.
        myHandler.removeMessages(1);
        myHandler.sendEmptyMessageDelayed(1, 5000);
    }

    private void initControlView() {
        controlView = new PlayerDialogView(getContext());
        controler = new PopupWindow(controlView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        controler.setBackgroundDrawable(null);
        // The popup is focusable so it takes key events, which are handled in onControlViewKey.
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
        controlView.setOnKeyListener((v, keyCode, event) -> onControlViewKey(v, keyCode, event));

        LinearLayout scaleReduceButton = controlView.findViewById(R.id.scale_reduce_video_bt);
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

    private void initHomeShowSongList() {
        CommonInterface.TOPICS_TOPICSSONG("获取专题列表", 1, String.valueOf(447), new ReqInterface() {
            @Override
            public void dispose(String code, Object data, Object body) {
                SongListBean mSongListBean = SongListBean.objectFromData(data.toString());
                if (mSongListBean != null && mSongListBean.getSonglist() != null && !mSongListBean.getSonglist().isEmpty()) {
                    // Results are appended, not replaced, so a second successful call adds the
                    // songs again. A failed request leaves the list unchanged.
                    homeShowSongList.addAll(mSongListBean.getSonglist());
                    // mSongListLeftAdapter must already exist, which initHomeShowSongListEvent
                    // ensures. It must therefore run before this response arrives.
                    mSongListLeftAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void fail(String code, Object data, Object body) {
            }
        });
    }

    private void initHomeShowSongListEvent() {
        tv_songs_new_more_btn.setOnClickListener(v -> onMoreSongsClick(v));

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

        // The adapter is given homeShowSongList itself. Items added to that list show up after
        // notifyDataSetChanged.
        mSongListLeftAdapter = new SongListLeftAdapter(homeShowSongList);
        mSongListLeftAdapter.setOnTvClickListener(new SongListLeftAdapter.OnTvClickListener() {
            @Override
            public void onTvClick(int position, SongInfo songInfo) {
                KtvLg.i("ShowSongList", "playSongAtOnce " + JSON.toJSONString(songInfo));
                // Playback starts only if the permission check passes. Otherwise the click does
                // nothing here.
                if (UserControl.getInstance().Is_Have_song_permissions(getContext(), songInfo)) {
                    PlayLIstController.getInstance().playSongAtOnce(songInfo, getContext());
                }
            }
        });
        leftList.setAdapter(mSongListLeftAdapter);
    }

}
