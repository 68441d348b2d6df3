package com.github.dalveto.fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.PopupWindowCompat;

import com.SellaRia.PlayLIstController;
import com.activity.LoadView.LoadDialog;
import com.zalraren.ktv.R;
import com.control.UserControl;
import com.dialog.LoginDialogView;
import com.github.dalveto.activity.MainActivity;
import com.github.dalveto.activity.SongListviewActivity;
import com.github.dalveto.base.BaseLazyLoadFragment;
import com.github.dalveto.bean.Content;
import com.github.dalveto.utils.FontDisplayUtil;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.http.HttpOKUrl;
import com.alvilor.sdk.wldspaysdk.WldsLog;
import com.alvilor.view.dialogview.ActivationCodeDialogView;
import com.alvilor.view.dialogview.BaseItemDialogView;
import com.alvilor.view.dialogview.HintShortcutsView;
import com.jaldavio.activity.MycenterBuyVipActivity;
import com.jaldavio.dialog.CustomDialog;
import com.jaldavio.view.SelectVideoTypeDialogView;
import com.jaldavio.view.SettingPlayTypeDialogView;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.pc.parentcalendar.config.AppConfig;
import com.zensaTra.model.SongInfo;
import com.tv.example.widget.media.IjkVideoView2;
import com.utils.DateCollectionUtil;
import com.utils.MyUtil;
import com.views.VideoPhoneConnectView;

/***
 * 首页 主要布局显示
 *
 */
public class ContentTvFragment extends BaseLazyLoadFragment implements View.OnFocusChangeListener, View.OnClickListener {
    public static String TAG = "ContentTvFragment";
    /**
     * Static, so this value is shared by every instance of the fragment.
     */
    public static boolean isvvshow;

    RelativeLayout index_rela;
    IjkVideoView2 ijk_view;

    /***
     * 小屏显示部分
     */
    RelativeLayout layout_home_new_left;
    View view4;
    View view4_1;
    View layout_view_banner;

    // 播放暂停  切歌部分
    ImageView btn_pause_img;
    TextView btn_pause_text;


    /***
     * 加载进度条 部分
     */
    LoadDialog progressBar1;
    ProgressBar progressbar2;
    TextView loadingspeed;

    PopupWindow controler1 = null;
    private boolean NewPlayListBoolean = false;
    private boolean isPaused=false;

    private boolean ispopshow = false;

    /**
     * Reset to 0 whenever playback moves to another song.
     */
    private int countErrorTimes = 0; // 失败次数
    /**
     * 记录视频播放位置
     */
    private int playSongPosition = 0;
    private String playSongPath;
    SongInfo mCurrentSong;

    String videoType = "0";

    Handler myHandler;

    /**
     * Posted to index_rela so the heights read below come from a finished layout pass. Read
     * synchronously, they could still be 0.
     */
    private void initSmallView() {
        index_rela.post(() -> {
            if (layout_home_new_left.getVisibility() != View.GONE) {
                int height = layout_home_new_left.getHeight();
                int pxToDp = FontDisplayUtil.pxToDp(getContext(), height);
                // A left panel under 388 dp takes its top padding from the main border height, or
                // 84 when that height is 0. A taller panel is clamped to exactly 388 dp and gets a
                // fixed padding of 113.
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
                // setLayoutParams only requests a new layout, so this logs the height from before
                // the clamp.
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
                // view4 and the banner are capped at 260 dp and view4_1 at 252 dp. Views already
                // under their cap are left untouched.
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

    /***
     * view 控制器  当前显示的歌曲，播放  歌名 下一首
     */
    ImageView logo_img;
    TextView cursong_name, nextsong_name;
    TextView userState;// 右上角登录  赠送  会员信息
    TextView residueSongs; // 右上角 剩余歌曲  或 vip信息或点歌失败信息
    TextView loginOrbuy; //右上角点击     登录  购买vip
    TextView dialogTimer;//右上角 当前时间
    LinearLayout residueSongsHint; // 右上角  不同歌曲时 新增数量提示

    BaseItemDialogView baseItemDialogView;
    VideoPhoneConnectView phone_connect_view;
    HintShortcutsView hint_shortcuts_view;
    LinearLayout loadingLayout;

    private void onHomeShowSongListClick(View v) {
        startActivity(new Intent(getContext(), SongListviewActivity.class).putExtra("id", 447)
                .putExtra("contentCode", "K歌").putExtra("url1", HttpOKUrl.IMG_URL + "a_v2_02_1.png")
                .putExtra("name", "1"));
    }

    /**
     * The parameter named action is compared against key codes, not KeyEvent actions. Every key is
     * reported as consumed, so none reaches other handlers while this listener is attached.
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
        // While the video is showing, handled keys return true and unknown keys return false so
        // they can propagate. When the video is not showing, every key returns false, and the
        // centre key also posts message 33 after 300 ms.
        if (isvvshow) {

            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Type "45" routes the confirm key to the VIP purchase flow instead of the
                        // controller. The direction keys only show a toast for that type.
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
                // The flag is cleared on whatever event arrives. A press that begins with the
                // controller shown clears it on its down event, and its up event then reaches the
                // skip branch below.
                case KeyEvent.KEYCODE_DPAD_DOWN:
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
                        // The exit dialog appears only when NewPlayListBoolean is set and
                        // NewPlayListBoolean1 is not. Every other combination zooms out.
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
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    myHandler.sendEmptyMessageDelayed(33, 300);
                }

                return false;
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * Reads only the first data entry. position must be a valid index into its widgets list.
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
     * Track-selection failures are only printed; the current track stays as it was.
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
     * Static like isvvshow, so it is shared across instances and outlives any single fragment.
     */
    private static boolean NewPlayListBoolean1 = false;



    /**
     * The position and tab code are passed as arguments under "bundleKeyPosition" and
     * "bundleKeyTabCode".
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


    private void openSelectVideoTypeDialogView() {
        SelectVideoTypeDialogView setttingView = new SelectVideoTypeDialogView(getContext());
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setContentView(setttingView);
        CustomDialog dialog = builder.createFullWithBG();
        setttingView.setDialog(dialog);
        setttingView.setSelectedSaveClickListener(new SelectVideoTypeDialogView.SelectedSaveClickListener() {
            @Override
            public void onSaveResponse(int response) {
                // Response 0 is accepted only when AppConfig.VIDEOFORMAT is "0". Choosing the type
                // already stored does nothing apart from the final dismiss.
                if (response == 0) {
                    if (PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, 0) != 0) {
                        if (AppConfig.VIDEOFORMAT.equals("0")) {
                            DateCollectionUtil.Datecollection("", "4");
                            PreferencesManager.getInstance().putInt(BaseConfig.VIDEOTYPE, 0);
                            // LOCALFORMAT mirrors the stored preference as a string. The position
                            // is read before togglePath so playback of the same song resumes
                            // there.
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
                // Runs on every response, including the branches that already dismissed the
                // dialog.
                setttingView.dismissDialog();
            }
        });
        dialog.show();
    }

    private void openSettingPlayTypeDialogView() {
        SettingPlayTypeDialogView setttingView = new SettingPlayTypeDialogView(getContext());
        // Picking the type already stored just closes the dialog. Any other choice opens the
        // confirmation dialog with the new type.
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
     * Same steps as playNext; only the second logUpload argument differs ("0" here, "1" there).
     * Both reset the error count and saved position so the next song starts at 0.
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


    private void playRetryLoad(boolean isSeekTo) {
        // 记下已播放的位置后重新加载当前歌曲
        if (playSongPosition < ijk_view.getCurrentPosition()) {
            playSongPosition = ijk_view.getCurrentPosition();
        }
        if (!TextUtils.isEmpty(playSongPath)) {
            ijk_view.stopPlayback();
            ijk_view.release(true);
            KtvLg.i("VideoView_TAG", "playRetryLoad -> setSongPath " + isSeekTo);
            ijk_view.setVideoPath(playSongPath);
            ijk_view.start();

            // The seek happens only when a position was recorded and isSeekTo is false. Otherwise
            // playback starts from the beginning.
            if (playSongPosition > 0 && !isSeekTo) {
                ijk_view.seekTo(playSongPosition);
            } else {
                ijk_view.start();
            }
        }
        // The button returns to its "pause" state even when playSongPath is empty and nothing was
        // reloaded.
        btn_pause_text.setText(R.string.ctr_pasue);
        btn_pause_img.setImageResource(R.drawable.norverex_hint_6);
        isPaused = false;
    }

    /**
     * The popup is rebuilt on every call. The old one is dismissed before it is replaced, and
     * every view field below is rebound to the new inflated view, so older references become
     * stale.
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
        // Both sizes are -1, which is MATCH_PARENT, so the popup covers the whole window.
        controler1 = new PopupWindow(baseItemDialogView, -1, -1);
        PopupWindowCompat.setWindowLayoutType(controler1, 1002);
        controler1.setBackgroundDrawable(null);
        // Not focusable and not touchable, so key and touch input keep going to the fragment's own
        // views.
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
        // The next-song line is filled only when NewPlayListBoolean1 is set. It is cleared
        // otherwise.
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
}
