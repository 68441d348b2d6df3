/*
 * Hosts the home-tab preview player. A small video (vv inside view4) sits among tiles built from a
 * local JSON file, and clicking it turns it into a full-screen player with a focusable controller
 * popup (controler) and a pass-through overlay popup (controler1). initData fetches a play list
 * into NsPlayListController and starts its first song; completion, errors and the next button call
 * showPath, which advances either that list or, when NewPlayListBoolean or NewPlayListBoolean1 is
 * set, the NewPlayListController list, reporting progress through Vedio_collect. Remote-key
 * handlers on view4 and controlView, and EventBus subscribers, drive playback by calling the
 * controller buttons' performClick; the subscribers act only while TyFrgamntNewBoolean is false.
 * myHandler runs the 500 ms progress loop, the 5 s controller auto-hide and the overlay hint
 * timeouts, and initView must run before any listener setup because every later step reads the
 * fields it assigns.
 */
package com.github.dalveto.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.widget.PopupWindowCompat;

import com.SellaRia.PlayLIstController;
import com.activity.LoadView.LoadDialog;
import com.zalraren.ktv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.control.FavoriteController;
import com.control.LoginControl;
import com.control.SongControl;
import com.control.UserControl;
import com.github.dalveto.activity.ClickedBroadcastCollectListActivity;
import com.github.dalveto.activity.MainActivity;
import com.github.dalveto.activity.SearchActivity;
import com.github.dalveto.activity.SongListviewActivity;
import com.github.dalveto.base.BaseLazyLoadFragment;
import com.github.dalveto.bean.Content;
import com.github.dalveto.utils.FontDisplayUtil;
import com.github.dalveto.utils.LocalJsonResolutionUtil;
import com.jaldavio.EventBus.EventMicVolChange;
import com.jaldavio.EventBus.EventNextSong;
import com.jaldavio.EventBus.EventPaySuccess;
import com.jaldavio.EventBus.EventPlayedSongChange;
import com.jaldavio.EventBus.EventResSong;
import com.jaldavio.EventBus.EventSetAudio;
import com.jaldavio.EventBus.EventShowReSongs;
import com.jaldavio.EventBus.EventSongChange;
import com.jaldavio.EventBus.EventStopPlay;
import com.jaldavio.EventBus.EventTransform;
import com.jaldavio.EventBus.EventVolChange;
import com.jaldavio.dialog.CustomDialog;
import com.jaldavio.view.SettingPlayTypeDialogView;
import com.jaldavio.view.SettingPlayTypeSureDialogView;
import com.lordato.bean.NsPlayListController;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.pc.parentcalendar.PcApplication;
import com.pc.parentcalendar.config.AppConfig;
import com.pc.parentcalendar.view.ExitNewPlayListDialogView;
import com.zensaTra.model.SongInfo;
import com.utils.DateCollectionUtil;
import com.utils.MyUtil;
import com.utils.Net.NetUtil;
import com.views.VideoPhoneConnectView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lptv.auxiliaryclass.ClickedBroadcastCollectList;
import lptv.auxiliaryclass.DataFactory;
import lptv.auxiliaryclass.StaticClassBean;
import lptv.bean.HomePlaySongBean;
import lptv.bean.NewPlayListController;
import lptv.bean.SHOWOriginalPpartnerBean;
import lptv.bean.SongInfoUrlBean;
import lptv.bean.SongListBean;
import lptv.bean.VideoBooleanBean;
import lptv.bean.VideoHintBean;
import lptv.http.HttpOKUrl;
import lptv.http.httpInterface.CommonInterface;
import lptv.http.httpInterface.ReqInterface;
import lptv.sdk.wldspaysdk.WldsLog;
import lptv.view.dialogview.BaseItemDialogView;
import lptv.view.dialogview.HintShortcutsView;
import lptv.view.dialogview.PlayerDialogView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView2;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class TvFrgamntNew extends BaseLazyLoadFragment implements View.OnFocusChangeListener, View.OnClickListener {
    public static String TAG = "TvFrgamnt";
    IjkVideoView2 vv;

    LinearLayout bg_layout;
    RelativeLayout index_rela;
    ProgressBar mPbLoading;
    LinearLayout loadingLayout;
    LoadDialog progressBar1;
    TextView loadingspeed;
    ProgressBar progressbar2;
    VideoPhoneConnectView phone_connect_view;
    HintShortcutsView hint_shortcuts_view;
    /**
     * Message code for myHandler that hides hint_shortcuts_view. showPHONE_CONNECT_VIEW posts it
     * 10 s after entering full screen; it must stay distinct from the other message codes below.
     */
    private static final int HINT_SHORTCUTS_VIEW = 19;
    TextView dialogTimer, residueSongs, loginOrbuy, userState, nextsong_name, cursong_name;
    TextView btn_swipmusic_text, btn_pause_text, btn_collect_text, btn_restart_text;
    ImageView btn_swipmusic_img, btn_pause_img, btn_collect_img, logo_img;
    LinearLayout btn_swipmusic, btn_pause, btn_next_song, btn_collect, btn_sound_console, btn_selected;
    LinearLayout btn_addsong, btn_change_Sharpness, btn_restart, btn_Sing;
    LinearLayout residueSongsHint;
    PlayerDialogView controlView;
    AppCompatSeekBar seekbar;
    TextView duration, has_played;
    /**
     * controler holds controlView, the button bar, and is focusable so DPAD keys move between its
     * buttons. controler1 is a full-screen overlay for loading, hints and song names;
     * resetHONE_CONNECT_VIEW replaces it with a new instance.
     */
    PopupWindow controler = null;
    PopupWindow controler1 = null;
    BaseItemDialogView baseItemDialogView;
    int vvduration = 0;
    /*当前播放歌曲*/
    SongInfo msongInfo;
    /*个人点播歌曲*/
    List<SongInfo> songInfos;
    /**
     * Countdown shown in dialogTimer while the residue-songs hint is visible. HINTRESIDUESONGS
     * lowers it once per 1.5 s tick and resets it to 8 when it reaches 0 or when a login or
     * re-songs dialog is showing.
     */
    private int timers = 8;
    CustomDialog exitdialog;
    private static final int HINTPHONECONNECTVIEW = 18;
    private static final String BUNDLE_KEY_POSITION = "bundleKeyPosition";
    private static final String BUNDLE_KEY_TAB_CODE = "bundleKeyTabCode";
    /**
     * myHandler and showSeekbarPlayed post and remove the literal 0 rather than this constant, so
     * the progress loop only matches this case while the value stays 0.
     */
    private static final int PROGRESS_CHANGED = 0;
    /**
     * Delay in milliseconds before hideControllerDelay closes the controller; each key focus
     * change or button press restarts it.
     */
    private static final int TIME = 5000;
    private static final int HIDE_CONTROLER = 1;
    private static final int HINTRESIDUESONGS = 17;
    /**
     * TyFrgamntNewBoolean is true while the player is in the small preview. fullScreenvv or a
     * VideoBooleanBean event sets it false, and every remote-key EventBus subscriber ignores its
     * event until then. The NewPlayListBoolean flag below makes showPath and togglePath read
     * NewPlayListController. The static NewPlayListBoolean1, set by HomePlaySongBean, makes PLAY
     * use PLAYSONGSURL and refill from PlayLIstController.
     */
    private boolean TyFrgamntNewBoolean = true;
    private boolean TyFrgamntNewBoolean1 = true;
    /*个人点播*/
    private boolean NewPlayListBoolean = false;
    /*个人大厅点播*/
    private static boolean NewPlayListBoolean1 = false;
    /**
     * The inflated layout is cached here, so onCreateView runs all setup only once per fragment
     * instance. view4 is the focusable container of vv: it receives the DPAD keys in full screen
     * and the click that enters full screen.
     */
    private View view;
    View view4;
    /**
     * Mirrors StaticClassBean.SHOWOriginalPpartner. true selects audio track 1 and false selects
     * track 0 through mySetVolChanle.
     */
    private boolean isBanchang = true;

    /**
     * Stores position and tabCode in the arguments Bundle under BUNDLE_KEY_POSITION and
     * BUNDLE_KEY_TAB_CODE, so the values survive the fragment being recreated by the system.
     */
    public static TvFrgamntNew newInstance(int position, String tabCode) {
        Log.e(TAG + " pos:" + position, "new Instance status: " + position + " tab:" + tabCode);
        TvFrgamntNew tvFrgamnt = new TvFrgamntNew();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_POSITION, position);
        bundle.putString(BUNDLE_KEY_TAB_CODE, tabCode);
        tvFrgamnt.setArguments(bundle);
        return tvFrgamnt;
    }

    /*是否全屏显示视频*/
    public static boolean isvvshow = false;
    /**
     * isPaused drives the btn_pause toggle; vvStart and the restart button reset it to false
     * because both resume playback. The static isvvshow above is true only between fullScreenvv
     * and zoomOut, and it gates showpopVisible and the full-screen overlay.
     */
    private boolean isPaused = false;
    /**
     * Set true by showpopVisible. The key listeners read it to decide whether DPAD_DOWN and BACK
     * should close the controller or act on playback.
     */
    private boolean ispopshow = false;

    @Override
    public void fetchData() {
    }

    /**
     * Reapplies the original/accompaniment track from the shared static flag on every resume,
     * because the flag is static and another screen may have changed it while this fragment was
     * paused. It also re-shows the shared sound control view.
     */
    @Override
    public void onResume() {
        StaticClassBean.SHOWSoundControllView(getActivity());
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
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Pauses Glide requests and clears its memory cache when the tab is hidden, and resumes them
     * when it is shown again. A call that arrives while the fragment is detached (getActivity()
     * null) is ignored.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e(TAG, "setUserVisibleHint " + isVisibleToUser);
        if (getActivity() != null) {
            if (isVisibleToUser) {
                Glide.with(getActivity()).resumeRequests();
            } else {
                Glide.with(getActivity()).pauseRequests();
                Glide.get(getActivity()).clearMemory();
            }
        }
    }

    /**
     * On the first call this inflates the layout, registers with EventBus once (matched by the
     * unregister in onDestroy), builds the views, starts loading data and installs the player, key
     * and seek listeners. On later calls the cached view is detached from its old parent first,
     * because a view that still has a parent cannot be added to a new container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.index_fragment_sorts_new, container, false);
            EventBus.getDefault().register(this);
            // Order matters: initOnClick, the track selection below and the listeners all use
            // fields that initView assigns, and initData's callback updates controller buttons
            // created there.
            initView();
            initOnClick();
            initData();
            // Same track selection as onResume. Any exception thrown while vv has no media yet is
            // caught inside mySetVolChanle.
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
            // A playback error shows the loading layout (0 is View.VISIBLE) and the spinner, then
            // skips to the next song with isend false, so Vedio_collect reports the partial
            // position. Returning true marks the error as handled.
            vv.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer iMediaPlayer, int i, int i2) {
                    progressBarSetVisable(0);
                    mPbLoading.setVisibility(View.VISIBLE);
                    showPath(false);
                    return true;
                }
            });
            // Caches the IjkMediaPlayer so progressBarSetVisable can read the TCP speed. It sets
            // the seek bar range to the duration in milliseconds, prints the total time, which
            // also starts the 500 ms progress loop, and hides the loading indicators.
            vv.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer mp) {
                    mMediaPlayer = (IjkMediaPlayer) mp;
                    if (ispopshow) {
                        showController();
                    }
                    showPHONE_CONNECT_VIEW();
                    int duration = vv.getDuration();
                    seekbar.setMax(duration);
                    // TvFrgamntNew.this is needed because the local int duration shadows the
                    // TextView field of the same name.
                    showSeekbarPlayed(TvFrgamntNew.this.duration, duration);
                    progressBarSetVisable(View.GONE);
                    mPbLoading.setVisibility(View.GONE);
                }
            });
            // Natural end of a song: showPath(true) makes Vedio_collect report "10000" for the
            // finished song before the next one starts.
            vv.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer iMediaPlayer) {
                    mPbLoading.setVisibility(View.VISIBLE);
                    showPath(true);
                    showpopVisible();

                }
            });
            final DisplayMetrics outMetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            // Keys are consumed only in full screen; in the preview the listener returns false so
            // normal focus navigation between the tiles keeps working. Up, left, right, center and
            // enter toggle the controller, and only on ACTION_DOWN, so a single press does not
            // toggle it twice.
            view4.setOnKeyListener((v, keyCode, event) -> {
                if (!isvvshow) {
                    return false;
                }
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            showOrDisMissController();
                        }
                        break;
                    // With the controller hidden, DOWN skips to the next song when the key is
                    // released. With the controller shown, it only clears ispopshow.
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (!ispopshow) {
                            if (event.getAction() == KeyEvent.ACTION_UP) {
                                showPath(false);
                            }
                        } else {
                            ispopshow = false;
                        }
                        break;
                    // BACK with the controller hidden: in personal mode that is not hall mode it
                    // asks for confirmation through the exit dialog; in every other case it
                    // shrinks straight back to the preview. With the controller shown, BACK only
                    // closes the controller.
                    case KeyEvent.KEYCODE_BACK:
                        if (!ispopshow) {
                            if (NewPlayListBoolean) {
                                //个人大厅点歌
                                if (NewPlayListBoolean1) {
                                    zoomOut();
                                } else {
                                    showExitDialog();
                                }
                            } else {
                                zoomOut();
                            }
                        } else {
                            hideController();
                            ispopshow = false;
                        }
                        break;
                    // Unhandled keys return false so they reach other handlers, such as the
                    // activity.
                    default:
                        return false;

                }

                return true;
            });
            // Within this listener, DOWN released while the controller is up skips to the next
            // song and re-shows the controller, and BACK closes it. It returns true for every key,
            // so nothing it receives propagates further.
            controlView.setOnKeyListener((v, keyCode, event) -> {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:

                        if (ispopshow && event.getAction() == KeyEvent.ACTION_UP) {
                            showPath(false);
                            showpopVisible();
                        }
                        break;
                    case KeyEvent.KEYCODE_BACK:
                        if (ispopshow) {
                            hideController();
                        }
                        break;
                }
                return true;
            });
            // Only user drags seek; the progress loop calls setProgress with fromUser false, so it
            // never triggers a seek. A value at or past the end is clamped 100 ms before it: with
            // a duration of 180000, progress 180000 seeks to 179900.
            seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        if (progress >= vv.getDuration()) {
                            vv.seekTo(vv.getDuration() - 100);
                        } else {
                            vv.seekTo(progress);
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
        } else {
            // Reuse path for a cached view that is still attached elsewhere.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        StaticClassBean.SHOWSoundControllView(getActivity());
        return view;
    }

    /**
     * Reverses fullScreenvv. It shows the tiles again, restores the 30 dp left and 103 dp top
     * padding and the view4 layout params saved by fullScreenvv, hides the controller, and sets
     * TyFrgamntNewBoolean back to true so remote-key events are ignored. The overlay is refreshed
     * so the logo, song names and hints are hidden in the preview. oldLayoutParams must already
     * have been saved by fullScreenvv.
     */
    public void zoomOut() {
        midlistVISIBLE();
        // INVISIBLE refreshes which loading indicator fits the preview but leaves loadingLayout's
        // own visibility unchanged; see progressBarSetVisable.
        progressBarSetVisable(View.INVISIBLE);
        int left = FontDisplayUtil.dip2px(getContext(), 30);
        int top = FontDisplayUtil.dip2px(getContext(), 103);
        int p = FontDisplayUtil.dip2px(getContext(), 2);
        index_rela.setPadding(left, top, 0, 0);
        index_rela.setBackground(null);
        MainActivity.getInstance().setMainBorderVisibility(false);
        view4.setLayoutParams(oldLayoutParams);
        hideController();
        isvvshow = false;
        TyFrgamntNewBoolean = true;
        showPHONE_CONNECT_VIEW();
        bg_layout.setPadding(p, p, p, p);
        bg_layout.setBackgroundResource(R.drawable.blue_n15_bj);
    }

    /**
     * Created lazily together with exitdialog on the first showExitDialog call and reused
     * afterwards.
     */
    ExitNewPlayListDialogView ExitNew;

    /**
     * Confirmation shown when BACK is pressed in personal mode. onOk leaves personal mode, shrinks
     * to the preview and calls togglePath, which then replays the current NsPlayListController
     * song because NewPlayListBoolean is false.
     */
    public void showExitDialog() {
        if (ExitNew == null) {
            ExitNew = new ExitNewPlayListDialogView(getContext());
            CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
            builder.setContentView(ExitNew);
            exitdialog = builder.create();
            ExitNew.setDialog(exitdialog);
            // A null or empty songInfos leaves the adapter with whatever it held before. Later
            // calls refresh the list and reshow the dialog only if it is not already showing.
            if (songInfos != null && songInfos.size() > 0) {
                ExitNew.adapterinit(songInfos);
            }
            ExitNew.setOnclickListener(new ExitNewPlayListDialogView.DialogOnClickListener() {
                @Override
                public void onOk() {
                    exitdialog.dismiss();
                    //重置播放列表
                    NewPlayListBoolean = false;
                    zoomOut();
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
     * The tiles around the video. They are hidden in full screen and shown again by zoomOut.
     */
    List<View> midListView;

    public void midlistVISIBLE() {
        for (int i = 0; i < midListView.size(); i++) {
            midListView.get(i).setVisibility(View.VISIBLE);
        }
    }

    public void midlistGONE() {
        for (int i = 0; i < midListView.size(); i++) {
            midListView.get(i).setVisibility(View.GONE);
        }

    }

    /**
     * Indexes 0 to 6 of mIdList pair with mImgIdList by position. initView indexes both arrays
     * with the widget index, so My.json may list at most seven widgets. Index 7 (view4_1) has no
     * poster and is added after the loop.
     */
    public int[] mIdList = {R.id.view1, R.id.view2, R.id.view3, R.id.view5, R.id.view6, R.id.view7, R.id.view8, R.id.view4_1};
    public int[] mImgIdList = {R.id.iv_type_seven_poster, R.id.iv_type_seven_poster2, R.id.iv_type_seven_poster3, R.id.iv_type_seven_poster5, R.id.iv_type_seven_poster6, R.id.iv_type_seven_poster7, R.id.iv_type_seven_poster8};

    /**
     * Builds the tiles from the first data entry in the local My.json, then binds vv and its
     * container, creates both popups and binds every overlay and controller child view that the
     * rest of the class uses.
     */
    public void initView() {
        String json = LocalJsonResolutionUtil.getJson(getContext(), "My.json");
        Content content = LocalJsonResolutionUtil.JsonToObject(json, Content.class);
        midListView = new ArrayList<>();
        for (int i = 0; i < content.getData().get(0).getWidgets().size(); i++) {
            View v = view.findViewById(mIdList[i]);
            // view5 opens search and view6 opens the collected list on tab 2. Every other tile
            // opens SongListviewActivity with that widget's id, contentCode, name and full image
            // URL.
            if (mIdList[i] == R.id.view5) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(getContext(), SearchActivity.class));
                    }
                });
            } else if (mIdList[i] == R.id.view6) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startActivity(new Intent(new Intent(getContext(), ClickedBroadcastCollectListActivity.class)).putExtra("defaultTab", 2));
                    }
                });
            } else {
                // Copied into a local because the lambda can only capture an effectively final
                // variable, not the loop counter.
                int index = i;
                v.setOnClickListener(v1 -> startActivity(new Intent(getContext(), SongListviewActivity.class).putExtra("id", content.getData().get(0).getWidgets().get(index).getId()).putExtra("contentCode", content.getData().get(0).getWidgets().get(index).getContentCode()).putExtra("url1", HttpOKUrl.IMG_URL + content.getData().get(0).getWidgets().get(index).getUrl1()).putExtra("name", content.getData().get(0).getWidgets().get(index).getName())));
            }
            ImageView homeHotProgrammeTwo = (ImageView) view.findViewById(mImgIdList[i]);
            // Posters skip both the memory and disk cache, so each view creation fetches them
            // again. The center crop is applied before the 8 dp rounded corners so the corners are
            // cut on the cropped image.
            Glide.with(this).load(HttpOKUrl.IMG_URL + content.getData().get(0).getWidgets().get(i).getUrl())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(new RequestOptions().centerCrop().fitCenter().placeholder(R.drawable.bg_shape_default))
                    .apply(new RequestOptions().
                            transform(new CenterCrop(), new RoundedCorners(FontDisplayUtil.dip2px(getContext(), 8))))
                    .into(homeHotProgrammeTwo);
            midListView.add(v);
        }
        // view4_1 joins midListView only so it is hidden and shown with the tiles; it gets no
        // listener or image.
        View v = view.findViewById(mIdList[7]);
        midListView.add(v);
        vv = (IjkVideoView2) view.findViewById(R.id.vv);
        view4 = (View) view.findViewById(R.id.view4);
        bg_layout = (LinearLayout) view.findViewById(R.id.bg_layout);
        index_rela = (RelativeLayout) view.findViewById(R.id.index_rela);
        mPbLoading = (ProgressBar) view.findViewById(R.id.pb_loading);
        baseItemDialogView = new BaseItemDialogView(getContext());
        // The overlay is neither focusable nor touchable, so keys and touches still reach view4
        // and the controller beneath it.
        controler1 = new PopupWindow(baseItemDialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        controler1.setBackgroundDrawable(null);
        controler1.setFocusable(false);
        controler1.setTouchable(false);
        loadingLayout = (LinearLayout) baseItemDialogView.findViewById(R.id.loading_layout);
        progressBar1 = (LoadDialog) baseItemDialogView.findViewById(R.id.progressbar1);
        progressbar2 = (ProgressBar) baseItemDialogView.findViewById(R.id.progressbar2);
        loadingspeed = (TextView) baseItemDialogView.findViewById(R.id.loadingspeed);
        phone_connect_view = (VideoPhoneConnectView) baseItemDialogView.findViewById(R.id.phone_connect_view);
        hint_shortcuts_view = (HintShortcutsView) baseItemDialogView.findViewById(R.id.hint_shortcuts_view);
        residueSongsHint = baseItemDialogView.findViewById(R.id.residue_songs_ll);
        residueSongs = baseItemDialogView.findViewById(R.id.residue_songs_tv);
        userState = baseItemDialogView.findViewById(R.id.user_state_tv);
        loginOrbuy = baseItemDialogView.findViewById(R.id.login_buy_tv);
        dialogTimer = baseItemDialogView.findViewById(R.id.timer_tv);
        cursong_name = baseItemDialogView.findViewById(R.id.cursong_name);
        nextsong_name = baseItemDialogView.findViewById(R.id.nextsong_name);
        logo_img = baseItemDialogView.findViewById(R.id.logo_img);
        setPlayerLogoImg();
        // The next-song line is filled only in hall mode, from PlayLIstController's next song;
        // otherwise it is cleared.
        if (NewPlayListBoolean1) {
            SongInfo info = PlayLIstController.getInstance().getNextSong();
            if (info != null) {
                nextsong_name.setVisibility(View.VISIBLE);
                nextsong_name.setText("下一首： " + info.name + "—" + info.singer);
            } else {
                nextsong_name.setText(R.string.emptey_song1);
            }
        } else {
            nextsong_name.setText("");
        }
        // WRAP_CONTENT and focusable: the button bar takes DPAD focus while shown, and
        // hideController returns focus to view4.
        controlView = new PlayerDialogView(getContext());
        controler = new PopupWindow(controlView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        controler.setBackgroundDrawable(null);
        controler.setFocusable(true);
        controler.setTouchable(true);
        controler.setAnimationStyle(R.style.umeng_socialize_dialog_animations);

        btn_swipmusic_text = (TextView) controlView.findViewById(R.id.btn_swipmusic_text);
        btn_pause_text = (TextView) controlView.findViewById(R.id.btn_pause_text);
        btn_collect_text = (TextView) controlView.findViewById(R.id.btn_collect_text);
        btn_restart_text = (TextView) controlView.findViewById(R.id.btn_restart_text);
        btn_swipmusic_img = (ImageView) controlView.findViewById(R.id.btn_swipmusic_img);
        btn_pause_img = (ImageView) controlView.findViewById(R.id.btn_pause_img);
        btn_collect_img = (ImageView) controlView.findViewById(R.id.btn_collect_img);
        btn_swipmusic = (LinearLayout) controlView.findViewById(R.id.btn_swipmusic);
        btn_restart = (LinearLayout) controlView.findViewById(R.id.btn_restart);
        btn_Sing = (LinearLayout) controlView.findViewById(R.id.btn_Sing);
        btn_pause = (LinearLayout) controlView.findViewById(R.id.btn_pause);
        btn_next_song = (LinearLayout) controlView.findViewById(R.id.btn_next_song);
        btn_collect = (LinearLayout) controlView.findViewById(R.id.btn_collect);
        btn_sound_console = (LinearLayout) controlView.findViewById(R.id.btn_sound_console);
        btn_selected = (LinearLayout) controlView.findViewById(R.id.btn_selected);
        btn_addsong = (LinearLayout) controlView.findViewById(R.id.btn_addsong);
        btn_change_Sharpness = (LinearLayout) controlView.findViewById(R.id.btn_change_Sharpness);
        seekbar = (AppCompatSeekBar) controlView.findViewById(R.id.seekbar);
        duration = (TextView) controlView.findViewById(R.id.duration);
        has_played = (TextView) controlView.findViewById(R.id.has_played);
        // view4 needs focus so its key listener receives remote keys once the player goes full
        // screen.
        view4.requestFocus();
    }

    /**
     * Every focus change inside the controller restarts the 5 s hide timer through onFocusChange,
     * so the bar stays up while the user moves between buttons.
     */
    public void initOnClick() {
        view4.setOnClickListener(this);
        btn_swipmusic.setOnClickListener(this);
        controlView.setOnClickListener(this);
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
    }

    /**
     * 设置首页视频logo
     */
    private void setPlayerLogoImg() {
        // The stored int (default 0) selects one of three remote logo images. Any other value
        // leaves logo_img untouched, and each image bypasses Glide's caches.
        int o = PcApplication.getHelper().getInt("gugan0", 0);
        switch (o) {
            case 0:
                Glide.with(this).load(HttpOKUrl.IMG_URL + "kaimai_logo1.png")
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .apply(new RequestOptions().centerCrop().fitCenter().placeholder(R.drawable.kaimai_newlogo)).into(logo_img);
                break;
            case 1:
                Glide.with(this).load(HttpOKUrl.IMG_URL + "play_kaimai_logo.png")
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .apply(new RequestOptions().centerCrop().fitCenter().placeholder(R.drawable.kaimai_newlogo)).into(logo_img);
                break;
            case 2:
                Glide.with(this).load(HttpOKUrl.IMG_URL + "km_play_kaimai_logo2.png")
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .apply(new RequestOptions().centerCrop().fitCenter().placeholder(R.drawable.kaimai_newlogo)).into(logo_img);
                break;

        }
    }

    /**
     * Asks the server for the home play list. On success it loads the list into
     * NsPlayListController, takes the song returned by playSongs, picks its URL from the stored
     * video type, syncs the collect button and hint event, reports the start with "0" and plays
     * it. An empty or unparsable list clears the controller instead, and a failure only shows a
     * toast.
     */
    public void initData() {
        CommonInterface.PLAYCONFIGS_LIST("获取首页视频的播放列表数据", new ReqInterface() {
            @Override
            public void dispose(String url, Object objContent, Object extra) {
                List<SongInfo> songInfoList = SongInfo.arraySongInfoFromData(objContent.toString());
                if (songInfoList != null && songInfoList.size() > 0) {
                    NsPlayListController.addToPlay(songInfoList);
                    // LOCALFORMAT is re-read from preferences before choosing a URL: "0" selects
                    // playUrl and any other value selects playUrl2, matching togglePath and
                    // showPath.
                    AppConfig.LOCALFORMAT = String.valueOf(PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, 0));
                    SongInfo info = NsPlayListController.playSongs();
                    String url1 = "";
                    if ("0".equals(AppConfig.LOCALFORMAT)) {
                        url1 = info.playUrl;
                    } else {
                        url1 = info.playUrl2;
                    }
                    progressBarSetVisable(View.VISIBLE);
                    type = NsPlayListController.getThisSong().type;
                    if (FavoriteController.getInstance().getFavoriteArrayList().containsKey(NsPlayListController.getThisSong().code)) {
                        btn_collect_img.setImageResource(R.drawable.norverex_hint_15);
                        btn_collect_text.setText(getResources().getText(R.string.denglu_40));
                    } else {
                        btn_collect_img.setImageResource(R.drawable.norverex_hint_8);
                        btn_collect_text.setText(getResources().getText(R.string.btn_fav));
                    }
                    isVideoHintBean(NsPlayListController.getThisSong().song_num + "");
                    Vedio_collect(info, false, "0");
                    msongInfo = info;
                    if (cursong_name != null) {
                        cursong_name.setText("正在播放： " + msongInfo.name + "—" + msongInfo.singer);
                    }
                    vvStart(url1);
                } else {
                    NsPlayListController.cleanPlaySongList();
                }

            }

            @Override
            public void fail(String url, Object reasonCode, Object msg) {
                ToastUtils.show(url + ":" + msg.toString());
            }
        });
    }

    /**
     * Content type of the current song. showpopVisible uses "0", "1" and "2" to choose the visible
     * buttons and the focused one; "1" also makes collect use url_code and btn_Sing call the
     * play-address request, and "2" blocks track switching outside personal mode.
     */
    String type = "0";

    /**
     * Restarts the current song instead of advancing, for example after the video type changes or
     * PLAY resolves a URL. In personal mode it prefers NewPlayListController's current song and
     * falls back to NsPlayListController's; nothing plays if NsPlayListController has no current
     * song. It runs on the UI thread so any caller may use it, and in full screen it rebuilds the
     * overlay afterwards.
     */
    public void togglePath() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppConfig.LOCALFORMAT = String.valueOf(PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, 0));
                SongInfo info1 = NsPlayListController.getThisSong();
                SongInfo videoPlayInfo = NewPlayListController.getThisSong();
                if (info1 != null) {
                    String url = "";
                    if ("0".equals(AppConfig.LOCALFORMAT)) {
                        if (NewPlayListBoolean) {
                            if (videoPlayInfo != null) {
                                url = videoPlayInfo.playUrl;
                            } else {
                                url = info1.playUrl;
                            }
                        } else {
                            url = info1.playUrl;
                        }
                    } else {
                        if (NewPlayListBoolean) {
                            if (videoPlayInfo != null) {
                                url = videoPlayInfo.playUrl2;
                            } else {
                                url = info1.playUrl2;
                            }
                        } else {
                            url = info1.playUrl2;
                        }

                    }
                    // type and the VideoHintBean are always taken from NsPlayListController's
                    // song, even when the URL came from NewPlayListController.
                    type = NsPlayListController.getThisSong().type;
                    isVideoHintBean(NsPlayListController.getThisSong().song_num + "");
                    vvStart(url);
                }
                if (isvvshow) {
                    resetHONE_CONNECT_VIEW();
                }
            }
        });
    }

    /**
     * 切换到下一首并上报播放路径
     */
    public void showPath(boolean isend) {
        AppConfig.LOCALFORMAT = String.valueOf(PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, 0));
        //当前播放信息
        SongInfo thisSong;
        //下一首
        SongInfo info;
        if (NewPlayListBoolean || NewPlayListBoolean1) {
            thisSong = NewPlayListController.getThisSong();
            info = NewPlayListController.playSongs();
            if (thisSong != null) {
                // msongInfo and the title change only when there was a current song before
                // advancing.
                msongInfo = info;
                if (info != null && cursong_name != null) {
                    cursong_name.setText("正在播放： " + msongInfo.name + "—" + msongInfo.singer);
                }
            }
        } else {
            thisSong = NsPlayListController.getThisSong();
            info = NsPlayListController.playSongs();
            if (thisSong != null) {
                msongInfo = info;
                if (info != null && cursong_name != null) {
                    cursong_name.setText("正在播放： " + msongInfo.name + "—" + msongInfo.singer);
                    nextsong_name.setText("");
                }
            }
        }
        String url = "";
        if ("0".equals(AppConfig.LOCALFORMAT)) {
            //个人点播
            if (NewPlayListBoolean || NewPlayListBoolean1) {
                if (info != null) {
                    if (thisSong != null) {
                        // The first report closes out the previous song: "10000" when it ended,
                        // otherwise position/duration. The second, with "0", opens the new one;
                        // see Vedio_collect.
                        Vedio_collect(thisSong, isend, null);
                    } else {
                        Vedio_collect(info, isend, null);
                    }
                    Vedio_collect(info, isend, "0");
                    PLAY(info, isend);
                } else {
                    // Clearing both flags makes the recursive call take the NsPlayListController
                    // branch, so the recursion is one level deep. setADDTO(true) lets
                    // EventSongChange switch back to personal mode when new songs arrive.
                    NewPlayListBoolean = false;
                    NewPlayListBoolean1 = false;
                    StaticClassBean.setADDTO(true);
                    showPath(false);
                }
            } else {
                url = info.playUrl;
                type = NsPlayListController.getThisSong().type;
                isVideoHintBean(NsPlayListController.getThisSong().song_num + "");
                if (thisSong != null) {
                    Vedio_collect(thisSong, isend, null);
                } else {
                    Vedio_collect(info, isend, null);
                }
                Vedio_collect(info, isend, "0");
                vvStart(url);
                StaticClassBean.setADDTO(true);
            }
        } else {
            // Unlike the "0" branch, no reports are made here; PLAY's success callback sends the
            // "0" report for the new song.
            if (NewPlayListBoolean || NewPlayListBoolean1) {
                if (info != null) {
                    PLAY(info, isend);
                } else {
                    NewPlayListBoolean = false;
                    NewPlayListBoolean1 = false;
                    StaticClassBean.setADDTO(true);
                    showPath(false);
                }
            } else {
                url = info.playUrl2;
                type = NsPlayListController.getThisSong().type;
                isVideoHintBean(NsPlayListController.getThisSong().song_num + "");
                Vedio_collect(thisSong, isend, null);
                Vedio_collect(info, isend, "0");
                StaticClassBean.setADDTO(true);
                vvStart(url);
            }
        }
        showpopVisible();
    }

    /**
     * Shows the spinner, which onPrepared hides, sets the new path and starts. The pause button is
     * reset to its playing state because a new song always starts unpaused.
     */
    public void vvStart(String url) {
        /*准备开始播放 loading 开启 */
        mPbLoading.setVisibility(View.VISIBLE);
        vv.setVideoPath(url);
        vv.start();
        btn_pause_text.setText(R.string.ctr_pasue);
        btn_pause_img.setImageResource(R.drawable.norverex_hint_6);
        isPaused = false;
    }

    /**
     * Builds the progress string sent with VEDIO_COLLECT. "0" passes through unchanged. Otherwise,
     * with a known duration, an ended song gives "10000" and an interrupted one gives
     * position/duration; for example, at 65000 of 200000 ms it sends "65000/200000". An unknown
     * duration (-1) gives "-1".
     */
    public void Vedio_collect(SongInfo info, boolean isend, String localFormat) {
        long CurrentPosition = vv.getCurrentPosition();
        long duration = vv.getDuration();

        if (!"0".equals(localFormat) && duration != -1) {
            if (isend) {
                localFormat = "10000";
            } else {
                localFormat = (CurrentPosition + "/" + duration);
            }
        } else {
            if ("0".equals(localFormat)) {
                localFormat = "0";
            } else if (duration == -1) {
                localFormat = "-1";
            }
        }
        CommonInterface.VEDIO_COLLECT(info, localFormat);

    }

    /**
     * Chooses which loading indicator fits the mode: the LoadDialog in full screen, or the small
     * bar with the text in the preview. Once a player has been prepared, it also shows the current
     * TCP speed. INVISIBLE is a sentinel meaning refresh the indicators without changing
     * loadingLayout; VISIBLE or GONE are applied to it.
     */
    protected void progressBarSetVisable(int visable) {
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
                    progressbar2.setVisibility(View.VISIBLE);
                    loadingspeed.setVisibility(View.VISIBLE);
                }
                if (mMediaPlayer != null) {
                    long tcpSpeed = mMediaPlayer.getTcpSpeed();
                    progressBar1.SetSpeed(NetUtil.formatedSpeed(tcpSpeed, 1000));
                    loadingspeed.setText(String.format(Locale.US, "%s", NetUtil.formatedSpeed(tcpSpeed, 1000)));

                }
                if (visable != View.INVISIBLE) {
                    loadingLayout.setVisibility(visable);
                }
            }
        });
    }


    /**
     * Null until the first onPrepared, which is why progressBarSetVisable checks it.
     * oldLayoutParams keeps view4's preview layout so zoomOut can restore it.
     */
    IjkMediaPlayer mMediaPlayer;
    private RelativeLayout.LayoutParams oldLayoutParams = null;

    /**
     * 全屏播放
     */
    private void fullScreenvv() {
        midlistGONE();
        index_rela.setPadding(0, 0, 0, 0);
        index_rela.setBackgroundColor(getResources().getColor(R.color.black));
        MainActivity.getInstance().setMainBorderVisibility(true);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        if (oldLayoutParams == null) {
            oldLayoutParams = (RelativeLayout.LayoutParams) view4.getLayoutParams();
        }
        view4.setLayoutParams(layoutParams);
        /*全屏控制标识*/
        isvvshow = true;
        TyFrgamntNewBoolean = false;
        resetHONE_CONNECT_VIEW();
    }

    /**
     * Created during field initialization, so it posts to the thread that built the fragment,
     * normally the main thread. Each case removes its own pending message before rescheduling, so
     * at most one timer of each kind is queued.
     */
    @SuppressLint("HandlerLeak")
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PROGRESS_CHANGED:
                    int i = vv.getCurrentPosition();
                    seekbar.setProgress(i);
                    // The elapsed-time text is skipped at position 0. Both this case and
                    // showSeekbarPlayed reschedule the 500 ms tick, and the removal before each
                    // send keeps a single pending tick.
                    if (i > 0) {
                        showSeekbarPlayed(has_played, i);
                    }
                    myHandler.removeMessages(0);
                    myHandler.sendEmptyMessageDelayed(0, 500);
                    break;
                case HIDE_CONTROLER:
                    hideController();
                    break;
                // VIP users return without rescheduling, which ends the countdown. While the hint
                // is visible, each 1.5 s tick shows the remaining seconds; when timers reaches 0,
                // or a login or re-songs dialog is open, the hint is hidden and the counter reset.
                // Starting at 8, the display runs 8s down to 0s over about twelve seconds.
                case HINTRESIDUESONGS:
                    if (BaseConfig.isvip == 1) {
                        return;
                    }
                    if (residueSongsHint.getVisibility() == View.VISIBLE) {
                        dialogTimer.setText(timers + "s");
                        if (timers == 0 || (MyUtil.LoginDialog != null && MyUtil.LoginDialog.isShowing()) || (MyUtil.ReSongsDialog != null && MyUtil.ReSongsDialog.isShowing())) {
                            timers = 8;
                            myHandler.removeMessages(HINTRESIDUESONGS);
                            residueSongsHint.setVisibility(View.GONE);
                            residueSongs.setText("");
                            return;
                        }
                    }
                    timers--;
                    myHandler.sendEmptyMessageDelayed(HINTRESIDUESONGS, 1500);
                    break;
                // Hides the phone-connect panel and both song names 30 s after
                // showPHONE_CONNECT_VIEW. isShown also returns false when any ancestor is hidden.
                case HINTPHONECONNECTVIEW:
                    if (phone_connect_view.isShown()) {
                        phone_connect_view.setVisibility(View.GONE);
                        cursong_name.setVisibility(View.GONE);
                        nextsong_name.setVisibility(View.GONE);
                    }
                    myHandler.removeMessages(HINTPHONECONNECTVIEW);
                    break;
                case HINT_SHORTCUTS_VIEW:
                    if (hint_shortcuts_view.isShown()) {
                        hint_shortcuts_view.setVisibility(View.GONE);
                    }
                    myHandler.removeMessages(HINT_SHORTCUTS_VIEW);
                    break;
            }
        }
    };

    /**
     * 隐藏控制菜单
     */
    private void hideController() {
        if (controler.isShowing()) {
            controler.dismiss();
            view4.requestFocus();
            cancelDelayHide();
        }
    }


    private void cancelDelayHide() {
        myHandler.removeMessages(HIDE_CONTROLER);
    }

    /**
     * 延时隐藏控制菜单
     */
    private void hideControllerDelay() {
        myHandler.removeMessages(HIDE_CONTROLER);
        myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
    }

    /**
     * Selects audio track 0 or 1 on vv. Any exception is printed and ignored, so a failed switch
     * leaves playback running.
     */
    private void mySetVolChanle(int chanle) {
        try {
            vv.setTrack(chanle);
            vv.setSelectTrack(chanle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Offers the two video types. Choosing the type already stored only closes the dialog;
     * choosing the other opens the confirmation with 0 for HD_video or 1 for Standard_video.
     */
    private void openSettingPlayTypeDialogView() {

        SettingPlayTypeDialogView setttingView = new SettingPlayTypeDialogView(getContext());
        setttingView.HD_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type = PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, 0);
                if (type == 0) {
                    setttingView.dismissDialog();
                } else {
                    setttingView.dismissDialog();
                    OpenSettingtypeSureDialogView(0);
                }
            }
        });
        setttingView.Standard_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int type = PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, 0);
                if (type == 1) {
                    setttingView.dismissDialog();
                } else {
                    setttingView.dismissDialog();
                    OpenSettingtypeSureDialogView(1);
                }
            }
        });
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setContentView(setttingView);
        CustomDialog setttingDialog = builder.create();
        setttingView.setDialog(setttingDialog);
        setttingDialog.show();
    }

    /*切换播放方式*/
    private void OpenSettingtypeSureDialogView(int data) {
        SettingPlayTypeSureDialogView setttingView = new SettingPlayTypeSureDialogView(getContext());
        setttingView.tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data == 0) {
                    if (AppConfig.VIDEOFORMAT.equals("0")) {
                        DateCollectionUtil.Datecollection("", "4");
                        PreferencesManager.getInstance().putInt(BaseConfig.VIDEOTYPE, data);
                        AppConfig.LOCALFORMAT = String.valueOf(PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, 0));
                        setttingView.dismissDialog();
                        togglePath();
                    } else {
                        ToastUtils.show("您的设备不支持高清播放");
                    }
                } else if (data == 1) {
                    DateCollectionUtil.Datecollection("", "5");
                    PreferencesManager.getInstance().putInt(BaseConfig.VIDEOTYPE, data);
                    AppConfig.LOCALFORMAT = String.valueOf(PreferencesManager.getInstance().getInt(BaseConfig.VIDEOTYPE, 0));
                    setttingView.dismissDialog();
                    togglePath();
                }
            }
        });
        setttingView.tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setttingView.dismissDialog();
            }
        });
        CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
        builder.setContentView(setttingView);
        CustomDialog setttingDialog = builder.create();
        setttingView.setDialog(setttingDialog);
        setttingDialog.show();
    }

    /**
     * Toggles the button bar based on whether the popup is currently showing.
     */
    private void showOrDisMissController() {
        if (controler.isShowing()) {
            hideController();
        } else {
            showpopVisible();
        }
    }

    private void showController() {
        showpopVisible();
        hideControllerDelay();
    }

    /**
     * In full screen, shows the logo, phone-connect panel, song names and shortcut hints, cancels
     * any earlier hide timers and schedules new ones: shortcuts after 10 s, panel and names after
     * 30 s. In the preview, all of these are hidden. The overlay popup is then shown at the bottom
     * in both cases.
     */
    private void showPHONE_CONNECT_VIEW() {
        if (isvvshow) {
            logo_img.setVisibility(View.VISIBLE);
        } else {
            logo_img.setVisibility(View.GONE);
        }
        if (phone_connect_view != null) {
            if (isvvshow) {
                myHandler.removeMessages(HINTPHONECONNECTVIEW);
                myHandler.removeMessages(HINT_SHORTCUTS_VIEW);
                phone_connect_view.setVisibility(View.VISIBLE);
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
        if (controler1 != null) {
            controler1.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Posts the song number with the current type; the flag in the event is NewPlayListBoolean, so
     * personal-mode playback is marked true.
     */
    public void isVideoHintBean(String song_num) {
        if (NewPlayListBoolean) {
            EventBus.getDefault().post(new VideoHintBean(song_num, type, true));
        } else {
            EventBus.getDefault().post(new VideoHintBean(song_num, type, false));
        }

    }

    /**
     * Runs only in full screen, on the UI thread. Every button is made visible first and then
     * hidden by type. The collect icon is reset and switched to the collected state only when
     * msongInfo's code is in the favorites map. The bar is shown only for type "0", "1" or "2",
     * with focus on btn_swipmusic or btn_Sing, and the auto-hide timer restarts in every case.
     */
    public void showpopVisible() {
        if (isvvshow) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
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
                    Map<String, SongInfo> favoriteArrayList = FavoriteController.getInstance().getFavoriteArrayList();
                    if (msongInfo != null) {
                        //收藏判断
                        if (favoriteArrayList.containsKey(msongInfo.code)) {
                            btn_collect_img.setImageResource(R.drawable.norverex_hint_15);
                            btn_collect_text.setText(getResources().getText(R.string.denglu_40));
                        }
                    }
                    // The first branch wins whenever NewPlayListBoolean is true, so a type "2"
                    // song in personal mode keeps swipmusic and collect visible.
                    if (("0".equals(type)) || NewPlayListBoolean) {
                        btn_selected.setVisibility(View.GONE);
                        btn_addsong.setVisibility(View.GONE);
                        btn_Sing.setVisibility(View.GONE);
                        btn_restart_text.setText(R.string.ctr_restart);
                    } else if ("1".equals(type)) {
                        btn_collect.setVisibility(View.GONE);
                        btn_selected.setVisibility(View.GONE);
                        btn_addsong.setVisibility(View.GONE);
                        btn_restart_text.setText(R.string.denglu_44);
                    } else if ("2".equals(type)) {
                        btn_swipmusic.setVisibility(View.GONE);
                        btn_collect.setVisibility(View.GONE);
                        btn_selected.setVisibility(View.GONE);
                        btn_addsong.setVisibility(View.GONE);
                        btn_restart_text.setText(R.string.denglu_44);

                    }
                    if (NsPlayListController.getThisSong() != null) {
                        isVideoHintBean(NsPlayListController.getThisSong().song_num + "");
                    }
                    switch (type) {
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
                    }
                    hideControllerDelay();
                }
            });
        }
    }

    /**
     * Any focus move inside the controller restarts the 5 s hide timer.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        hideControllerDelay();
    }

    /**
     * Converts milliseconds to HH:MM:SS by integer division. For example, 3725000 ms gives r =
     * 3725, min = 62, hour = 1, then min = 2 and r = 5, printed as 01:02:05. It also restarts the
     * 500 ms progress tick, which is how onPrepared starts the loop.
     */
    public void showSeekbarPlayed(TextView textView, int d) {
        int r = d / 1000;
        int min = r / 60;
        int hour = min / 60;
        min = min % 60;
        r = r % 60;
        textView.setText(String.format("%02d:%02d:%02d", hour, min, r));

        myHandler.removeMessages(0);
        myHandler.sendEmptyMessageDelayed(0, 500);
    }

    /**
     * Posts EventShowReSongs with whether a user is logged in. For a logged-in user, the local
     * residue-songs hint is also hidden and cleared.
     */
    private void showResidueSongs(boolean isOk) {
        if (UserControl.getInstance().getUserInfo() == null) {
            EventBus.getDefault().post(new EventShowReSongs(false, getActivity()));
        } else {
            EventBus.getDefault().post(new EventShowReSongs(true, getActivity()));
            residueSongsHint.setVisibility(View.GONE);
            residueSongs.setText("");
        }

    }

    /**
     * Pending messages are removed before the player is released, so no queued tick or hide can
     * reach released views. EventBus is unregistered only if it was registered.
     */
    @Override
    public void onDestroy() {
        myHandler.removeCallbacksAndMessages(null);
        vv.stopPlayback();
        vv.release(true);
        if (hint_shortcuts_view != null) {
            hint_shortcuts_view.unregister();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //音轨切换
            case R.id.btn_swipmusic:
                if (isBanchang) {
                    isBanchang = false;
                    StaticClassBean.SHOWOriginalPpartner = false;
                    mySetVolChanle(0);
                    btn_swipmusic_text.setText(getResources().getText(R.string.ctr_swipmusic2));
                    btn_swipmusic_img.setImageResource(R.drawable.norverex_hint_13);
                } else {
                    isBanchang = true;
                    StaticClassBean.SHOWOriginalPpartner = true;
                    mySetVolChanle(1);
                    btn_swipmusic_text.setText(getResources().getText(R.string.ctr_swipmusic));
                    btn_swipmusic_img.setImageResource(R.drawable.norverex_hint_4);
                }
                hideControllerDelay();
                break;
            case R.id.btn_pause:
                if (isPaused) {
                    vv.start();
                    isPaused = false;
                    btn_pause_text.setText(R.string.ctr_pasue);
                    btn_pause_img.setImageResource(R.drawable.norverex_hint_6);
                } else {
                    vv.pause();
                    isPaused = true;
                    btn_pause_text.setText(R.string.ctr_pasue2);
                    btn_pause_img.setImageResource(R.drawable.norverex_hint_16);
                }
                hideControllerDelay();
                break;
            //下一首
            case R.id.btn_next_song:
                showPath(false);
                showpopVisible();
                break;
            //调音台
            case R.id.btn_sound_console:
                StaticClassBean.mSoundControllView.setFocus(3);
                break;
            // Requires a logged-in user, otherwise the login dialog opens. The toggle is keyed on
            // msongInfo.code. For type "1", code is overwritten with url_code before adding, so
            // later favorite checks in showpopVisible use that value.
            case R.id.btn_collect:
                if (UserControl.getInstance().getUserInfo() == null) {
                    MyUtil.showLoginDialogView(getContext());
                    return;
                }
                if (msongInfo != null) {
                    //已收藏
                    if (FavoriteController.getInstance().getFavoriteArrayList().containsKey(msongInfo.code)) {
                        FavoriteController.getInstance().removeSong(msongInfo, 0, 0);
                        btn_collect_img.setImageResource(R.drawable.norverex_hint_8);
                        btn_collect_text.setText(getResources().getText(R.string.btn_fav));
                    } else {
                        if ("1".equals(type)) {
                            msongInfo.setCode(msongInfo.url_code);
                        }
                        //未收藏
                        FavoriteController.getInstance().addSong(msongInfo);
                        btn_collect_img.setImageResource(R.drawable.norverex_hint_15);
                        btn_collect_text.setText(getResources().getText(R.string.denglu_40));
                    }
                }
                hideControllerDelay();
                break;
            case R.id.btn_change_Sharpness:
                openSettingPlayTypeDialogView();
                break;
            //重唱
            case R.id.btn_restart:
                vv.seekTo(0);
                vv.start();
                btn_pause_text.setText(R.string.ctr_pasue);
                btn_pause_img.setImageResource(R.drawable.norverex_hint_6);
                isPaused = false;
                break;
            // From the preview, enters full screen and shows the controller and overlay. In full
            // screen, the popup is dismissed first, so showOrDisMissController sees it closed and
            // shows it again; a click therefore re-shows the bar, re-applies focus and restarts
            // the timer.
            case R.id.view4:
                if (!isvvshow) {
                    bg_layout.setBackground(null);
                    bg_layout.setPadding(0, 0, 0, 0);
                    fullScreenvv();
                    showOrDisMissController();
                    showPHONE_CONNECT_VIEW();
                    controler.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                    controler1.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
                } else {
                    controler.dismiss();
                    showOrDisMissController();
                }
                break;
            case R.id.btn_Sing:
                TOPICS_TOPICSSONG1();
                break;

        }

    }

    /*个人点播获取播放地址接口*/
    public void TOPICS_TOPICSSONG1() {
        SongInfo nsSoongs = NsPlayListController.getThisSong();
        String Songcode = NsPlayListController.getThisSong().url_code;

        if ("1".equals(type)) {
            CommonInterface.PLAY("获取播放地址", Songcode, new ReqInterface() {
                    @Override
                    public void dispose(String url, Object objContent, Object extra) {
                        Log.e("获取播放地址 dispose", objContent.toString());
                        SongInfoUrlBean songInfoUrlBean = SongInfoUrlBean.objectFromData(objContent.toString());
                        SongInfo info = new SongInfo();
                        info.setName(nsSoongs.getName());
                        info.setSinger(nsSoongs.getSinger());
                        info.setPlayUrl(songInfoUrlBean.getData());
                        info.setPlayUrl2(songInfoUrlBean.getPlayUrl2());
                        NewPlayListBoolean = true;
                        NewPlayListController.setThisSong(info);
                        //开启路径上报
                        Vedio_collect(info, false, "0");
                        String url1 = "";
                        // LOCALFORMAT is not re-read here, so the value set by the last read
                        // elsewhere decides the URL.
                        if ("0".equals(AppConfig.LOCALFORMAT)) {
                            url1 = info.playUrl;
                        } else {
                            url1 = info.playUrl2;
                        }
                        type = nsSoongs.type;
                        songInfos = new ArrayList<>();
                        songInfos.add(info);
                        vvStart(url1);
                        showpopVisible();
                    }

                    @Override
                    public void fail(String url, Object reasonCode, Object msg) {
                        Toast.makeText(getContext(), "" + msg.toString(), Toast.LENGTH_SHORT).show();
                        showResidueSongs(false);
                        Log.e("获取播放地址", msg.toString());
                    }
                }
            );
        } else {
            CommonInterface.TOPICS_TOPICSSONG1("获取专题列表", NsPlayListController.getThisSong().song_num, Songcode, new ReqInterface() {
                @Override
                public void dispose(String url, Object objContent, Object extra) {
                    SongListBean songListBean = SongListBean.objectFromData(objContent.toString());
                    // At most eight songs are kept for the exit dialog: a list of 12 becomes
                    // subList(0, 8), a view of the parsed list. The whole list still goes to
                    // NewPlayListController.
                    if (songListBean.getSonglist().size() <= 8) {
                        songInfos = songListBean.getSonglist();
                    } else {
                        songInfos = songListBean.getSonglist().subList(0, 8);

                    }
                    NewPlayListController.addToPlay(songListBean.getSonglist());
                    SongInfo firstSong = NewPlayListController.playSongs();
                    if (firstSong != null) {
                        PLAY(firstSong, false);
                    }
                }

                @Override
                public void fail(String url, Object reasonCode, Object msg) {
                }
            });
        }
    }

    /*个人大厅点歌获取播放地址接口*/
    public void PLAY(SongInfo info, boolean isEnd) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String Songcode = info.url_code;
                if (Songcode == null) {
                    Songcode = info.code;
                }
                Log.i("PLAY_SongInfo", "SongInfo:" + info.toString());
                if (NewPlayListBoolean1) {
                    CommonInterface.PLAYSONGSURL("播放歌曲接口", info.id, info.code, new ReqInterface() {
                        @Override
                        public void dispose(String url, Object objContent, Object extra) {
                            Log.e("播放歌曲接口", objContent.toString());
                            // Songs with an id are removed from the hall list once their URL is
                            // resolved. palyUrl is filled only when empty, while playUrl, playUrl2
                            // and is_pay are always overwritten from the response.
                            if (info.id != null) {
                                //删除个人大厅点歌数据
                                PlayLIstController.getInstance().removeSong(info, false, 0, 0);
                            }
                            SongInfo songinfo = (SongInfo) DataFactory.getInstanceByJson(objContent.toString(), SongInfo.class);
                            if (TextUtils.isEmpty(info.palyUrl)) {
                                info.palyUrl = songinfo.data;
                            }
                            info.playUrl = songinfo.data;
                            info.playUrl2 = songinfo.playUrl2;
                            info.is_pay = songinfo.is_pay;
                            NewPlayListBoolean = true;
                            msongInfo = info;
                            PlayLIstController.getInstance().setmCurrentPlaySong(msongInfo);
                            showpopVisible();
                            NewPlayListController.setThisSong(info);
                            Vedio_collect(info, isEnd, "0");
                            if (cursong_name != null) {
                                cursong_name.setText("正在播放： " + msongInfo.name + "—" + msongInfo.singer);
                            }
                            // Must run after setThisSong so togglePath picks up this song's fresh
                            // URL.
                            togglePath();
                            EventBus.getDefault().post(new EventPlayedSongChange());
                            EventBus.getDefault().post(new EventSongChange());
                            if (HttpOKUrl.wlds_verification) {
                                WldsLog.logUpload(0, "", "", "");
                            }
                            // The song is prepended to the clicked-broadcast list only when that
                            // list exists, but the total is increased in both cases.
                            if (ClickedBroadcastCollectList.getBroadcast().getData() != null) {
                                ClickedBroadcastCollectList.getBroadcast().getData().add(0, msongInfo);
                            }
                            ClickedBroadcastCollectList.getBroadcast().setTotal(ClickedBroadcastCollectList.getBroadcast().getTotal() + 1);
                        }

                        @Override
                        public void fail(String url, Object reasonCode, Object msg) {
                            // Reason "10000" logs out, "1002" refreshes the selected song list,
                            // and "1005" leaves personal mode and posts the residue-songs event.
                            // Other codes are ignored here.
                            switch (reasonCode.toString()) {
                                case "10000":
                                    LoginControl.getInstance().loginOut();
                                    break;
                                case "1002":
                                    SongControl.getInstance().requestSelectedSongList(0, null);
                                    //更新数据
                                    break;
                                case "1005":
                                    NewPlayListBoolean = false;
                                    showResidueSongs(false);
                                    break;
                            }
                        }
                    });
                } else {
                    CommonInterface.PLAY("获取播放地址", Songcode, new ReqInterface() {
                            @Override
                            public void dispose(String url, Object objContent, Object extra) {
                                Log.e("获取播放地址 dispose", objContent.toString());
                                SongInfoUrlBean songInfoUrlBean = SongInfoUrlBean.objectFromData(objContent.toString());
                                info.playUrl = songInfoUrlBean.getData();
                                info.playUrl2 = songInfoUrlBean.getPlayUrl2();
                                NewPlayListBoolean = true;
                                msongInfo = info;
                                showpopVisible();

                                NewPlayListController.setThisSong(info);
                                Vedio_collect(info, isEnd, "0");
                                if (cursong_name != null) {
                                    cursong_name.setText("正在播放： " + msongInfo.name + "—" + msongInfo.singer);
                                    nextsong_name.setText("");
                                    nextsong_name.setVisibility(View.GONE);
                                }
                                togglePath();
                            }

                            @Override
                            public void fail(String url, Object reasonCode, Object msg) {
                                Toast.makeText(getContext(), "" + msg.toString(), Toast.LENGTH_SHORT).show();
                                // Same handling as the hall branch except "1002"; every failure
                                // also shows the message as a toast.
                                switch (reasonCode.toString()) {
                                    case "10000":
                                        LoginControl.getInstance().loginOut();
                                        break;
                                    case "1005":
                                        showResidueSongs(false);
                                        break;
                                    default:
                                        Log.e("获取播放地址", msg.toString());
                                        break;
                                }
                            }
                        }
                    );
                }
            }
        });
    }

    /**
     * Remote track switch. It is ignored in the preview, and type "2" songs may switch only in
     * personal mode. The button's performClick is used so the same toggle and timer logic runs,
     * with the bar shown and focused first.
     */
    @Subscribe
    public void onEvent(EventTransform msg) {
        //转换声道
        if (!TyFrgamntNewBoolean) {
            if ("2".equals(type)) {
                if (NewPlayListBoolean) {
                    showController();
                    btn_swipmusic.requestFocus();
                    btn_swipmusic.performClick();
                } else {
                    Toast.makeText(getContext(), "该歌曲没有原伴奏", Toast.LENGTH_SHORT).show();
                }

            } else {
                showController();
                btn_swipmusic.requestFocus();
                btn_swipmusic.performClick();
            }
        }
    }

    @Subscribe
    public void onEvent(EventStopPlay msg) {
        //暂停播放
        if (!TyFrgamntNewBoolean) {
            showController();
            btn_pause.requestFocus();
            btn_pause.performClick();
        }
    }

    /**
     * After the skip, the progress tick is removed; the next onPrepared restarts it through
     * showSeekbarPlayed.
     */
    @Subscribe
    public void onEvent(EventNextSong msg) {
        //切歌
        if (!TyFrgamntNewBoolean) {
            showController();
            btn_next_song.requestFocus();
            btn_next_song.performClick();
            myHandler.removeMessages(0);
        }
    }

    /**
     * Restarts only if btn_restart is visible in the bar just shown; otherwise a toast is shown.
     */
    @Subscribe
    public void onEvent(EventResSong msg) {
        //重唱
        if (!TyFrgamntNewBoolean) {
            showController();
            if (btn_restart.getVisibility() == View.VISIBLE) {
                btn_restart.requestFocus();
                btn_restart.performClick();
            } else {
                Toast.makeText(getContext(), "该歌曲没有重唱", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Remote accompaniment volume: focus index 1 on the sound control view, then a step up or down
     * depending on upOrDown.
     */
    @Subscribe
    public void onEvent(EventVolChange msg) {
        //音量的键盘
        if (!TyFrgamntNewBoolean) {
            MyUtil.getChannel();
            StaticClassBean.mSoundControllView.setFocus(1);
            if (msg.upOrDown == true) {
                StaticClassBean.mSoundControllView.onVolKeyUpbanzou();
            } else {
                StaticClassBean.mSoundControllView.onVolkeyDownbanzou();
            }
        }
    }

    /**
     * Remote microphone volume, using focus index 3 on the same view.
     */
    @Subscribe
    public void onEvent(EventMicVolChange msg) {
        //话筒音量的键盘
        if (!TyFrgamntNewBoolean) {
            StaticClassBean.mSoundControllView.setFocus(3);
            if (msg.upOrDown == true) {
                StaticClassBean.mSoundControllView.onVolKeyUp();
            } else {
                StaticClassBean.mSoundControllView.onVolkeyDown();
            }
        }
    }

    /**
     * The pitch is set on vv only when it differs from the current pitch, and only outside the
     * preview.
     */
    @Subscribe
    public void onEvent(EventSetAudio msg) {
        //音调调整
        if (TyFrgamntNewBoolean) {
            return;
        }
        if (msg.getPitch() != vv.getAudioPitch()) {
            vv.setAudioPitch(msg.getPitch());
        }
        return;
    }

    /**
     * In hall mode, reloads NewPlayListController from PlayLIstController. An empty list leaves
     * both modes; otherwise it switches to personal mode and plays the next song through PLAY.
     * Outside hall mode, only the full-screen overlay is rebuilt.
     */
    @Subscribe
    public void onEvent(EventPaySuccess msg) {
        //EventPaySuccess 接收消息
        Log.i("EventPaySuccess", "EventPaySuccess tvF " + msg.toString());
        if (NewPlayListBoolean1) {
            List<SongInfo> songInfos = new ArrayList<>();
            songInfos.addAll(PlayLIstController.getInstance().getPlaySongList());
            NewPlayListController.addToPlay(songInfos);
            if (songInfos.size() == 0) {
                NewPlayListBoolean = false;
                NewPlayListBoolean1 = false;
                StaticClassBean.setADDTO(true);
                return;
            }
            NewPlayListBoolean = true;
            StaticClassBean.setADDTO(false);
            PLAY(NewPlayListController.playSongs(), false);
        } else {
            if (isvvshow) {
                resetHONE_CONNECT_VIEW();
            }
        }

    }

    /**
     * 是否显示视频播放
     */
    @Subscribe
    public void onEvent(VideoBooleanBean msg) {
        Log.i("onEvent", "VideoBooleanBean tvF " + msg.isSong_num());
        TyFrgamntNewBoolean = msg.isSong_num();
        if (!TyFrgamntNewBoolean) {
            int vip = BaseConfig.isvip;
            if (NewPlayListBoolean1) {
                List<SongInfo> songInfos = new ArrayList<>();
                songInfos.addAll(PlayLIstController.getInstance().getPlaySongList());
                NewPlayListController.addToPlay(songInfos);
                if (songInfos.size() == 0) {
                    NewPlayListBoolean = false;
                    NewPlayListBoolean1 = false;
                    StaticClassBean.setADDTO(true);
                }
                if (NewPlayListBoolean && songInfos.size() > 0) {
                    NewPlayListBoolean = true;
                    StaticClassBean.setADDTO(false);
                }
            }
            togglePath();
        } else {
            //停止视频播放
            vvduration = vv.getCurrentPosition();
            vv.stopPlayback();
            vv.release(true);
        }

    }

    /**
     * In hall mode, copies PlayLIstController's list into NewPlayListController. When the list is
     * non-empty and the ADDTO flag was set by an earlier list exhaustion, it clears the flag and
     * switches back to personal mode.
     */
    @Subscribe
    public void onEvent(EventSongChange msg) {
        if (NewPlayListBoolean1) {
            List<SongInfo> songInfos = new ArrayList<>();
            //获取播放列表
            songInfos.addAll(PlayLIstController.getInstance().getPlaySongList());
            NewPlayListController.addToPlay(songInfos);
            NewPlayListController.getThisSong();
            if (songInfos.size() != 0) {
                if (StaticClassBean.isADDTO()) {
                    StaticClassBean.setADDTO(false);
                    NewPlayListController.addToPlay(songInfos);
                    NewPlayListBoolean = true;
                } else {
                    NewPlayListController.addToPlay(songInfos);
                }
            }
        }
    }

    /**
     * The flag is static, so it outlives this instance and is shared with any other instance.
     */
    @Subscribe
    public void onEvent(HomePlaySongBean msg) {
        NewPlayListBoolean1 = true;
    }

    /**
     * Applies the track choice carried by the event, as onResume does. If vv is still null,
     * nothing changes, including the static flag.
     */
    @Subscribe
    public void onEvent(SHOWOriginalPpartnerBean msg) {
        if (msg.isSHOWOriginalPpartnerBean()) {
            if (vv != null) {
                StaticClassBean.SHOWOriginalPpartner = true;
                isBanchang = true;
                mySetVolChanle(1);
                btn_swipmusic_text.setText(getResources().getText(R.string.ctr_swipmusic));
                btn_swipmusic_img.setImageResource(R.drawable.norverex_hint_4);
            }
        } else {
            if (vv != null) {
                StaticClassBean.SHOWOriginalPpartner = false;
                isBanchang = false;
                mySetVolChanle(0);
                btn_swipmusic_text.setText(getResources().getText(R.string.ctr_swipmusic2));
                btn_swipmusic_img.setImageResource(R.drawable.norverex_hint_13);
            }
        }
    }

    /**
     * Replaces the overlay popup with a fresh BaseItemDialogView so it is laid out as a sub-panel
     * over the full-screen player. Every overlay field is rebound to the new views, because
     * handler messages and progressBarSetVisable read them; any field left out would keep pointing
     * at the dismissed view. The logo and the current and next song names are refilled, and
     * showPHONE_CONNECT_VIEW displays it and restarts the hint timers.
     */
    private void resetHONE_CONNECT_VIEW() {
        Log.i("resetHONE_CONNECT_VIEW", "resetHONE_CONNECT_VIEW");
        if (baseItemDialogView != null) {
            baseItemDialogView = null;
        }
        if (controler1 != null) {
            controler1.dismiss();
            controler1 = null;
        }
        baseItemDialogView = new BaseItemDialogView(getContext());
        controler1 = new PopupWindow(baseItemDialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        PopupWindowCompat.setWindowLayoutType(controler1, WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL);
        controler1.setBackgroundDrawable(null);
        controler1.setFocusable(false);
        controler1.setTouchable(false);
        loadingLayout = (LinearLayout) baseItemDialogView.findViewById(R.id.loading_layout);
        progressBar1 = (LoadDialog) baseItemDialogView.findViewById(R.id.progressbar1);
        progressbar2 = (ProgressBar) baseItemDialogView.findViewById(R.id.progressbar2);
        loadingspeed = (TextView) baseItemDialogView.findViewById(R.id.loadingspeed);
        phone_connect_view = (VideoPhoneConnectView) baseItemDialogView.findViewById(R.id.phone_connect_view);
        hint_shortcuts_view = (HintShortcutsView) baseItemDialogView.findViewById(R.id.hint_shortcuts_view);
        residueSongsHint = baseItemDialogView.findViewById(R.id.residue_songs_ll);
        residueSongs = baseItemDialogView.findViewById(R.id.residue_songs_tv);
        userState = baseItemDialogView.findViewById(R.id.user_state_tv);
        loginOrbuy = baseItemDialogView.findViewById(R.id.login_buy_tv);
        dialogTimer = baseItemDialogView.findViewById(R.id.timer_tv);
        cursong_name = baseItemDialogView.findViewById(R.id.cursong_name);
        nextsong_name = baseItemDialogView.findViewById(R.id.nextsong_name);
        logo_img = baseItemDialogView.findViewById(R.id.logo_img);
        setPlayerLogoImg();
        if (msongInfo != null) {
            cursong_name.setText("正在播放： " + msongInfo.name + "—" + msongInfo.singer);
        }
        if (NewPlayListBoolean1) {
            SongInfo info = PlayLIstController.getInstance().getNextSong();
            if (info != null) {
                nextsong_name.setVisibility(View.VISIBLE);
                nextsong_name.setText("下一首： " + info.name + "—" + info.singer);
            } else {
                nextsong_name.setText(R.string.emptey_song1);
            }
        } else {
            nextsong_name.setText("");
        }

        showPHONE_CONNECT_VIEW();
    }

}
