/*
 * Renders one row of a paged song list and turns its buttons into playlist, favorite, priority,
 * delete, play and download actions. setData stores the song, page and position, draws the number,
 * title and pay marks, then calls setTypeLayout and setListener, so it must run before any click
 * or focus handler reads mSongInfo. Button clicks go to shared controllers and EventBus, and
 * EventBus events from elsewhere come back into the onEvent methods to redraw the favorite icon,
 * the already-queued mark and the download progress. The download state lives in btn_downLoad's
 * status plus down_status1, the flags below and the static Download.downloadListSongInfo list of
 * paused codes. A one-second timer estimates download speed while the row is attached.
 */
package com.zensaTra.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SellaRia.PlayLIstController;
import com.SellaRia.SongPathController;
import com.zalraren.ktv.R;
import com.control.FavoriteController;
import com.control.UserControl;
import com.quarevex.SelectedFragment;
import com.alvilor.auxiliaryclass.ToolClass;
import com.alvilor.bean.HomePlaySongBean;
import com.alvilor.http.HttpOKUrl;
import com.jaldavio.EventBus.EventClearT9;
import com.jaldavio.EventBus.EventDownload;
import com.jaldavio.EventBus.EventFavSongChange;
import com.jaldavio.EventBus.EventPlayedPageNumber;
import com.jaldavio.EventBus.EventSongChange;
import com.jaldavio.EventBus.EventSongUnFav;
import com.jaldavio.EventBus.EventThree2Two;
import com.jaldavio.EventBus.EventWipeCache;
import com.jaldavio.dialog.CustomDialog;
import com.jaldavio.view.OneDelectView;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.pc.parentcalendar.config.AppConfig;
import com.zensaTra.model.SongInfo;
import com.utils.FileControl;
import com.utils.MyUtil;
import com.views.CompletedView;
import com.synerel.sdk.download.Download;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import tv.newtv.ottsdk.NewtvSdk;

/**
 * The same instance listens for the row's button clicks and for the delete dialog's confirm
 * button, which onClick tells apart by view identity and by id.
 */
public class SongListItemView extends BaseLinearLayout implements View.OnClickListener {
    /**
     * Row kinds chosen through setType. setTypeLayout reads them to decide which buttons to show,
     * and the download and favorite handlers act only for TYPE_NORMAL and TYPE_FAV.
     */
    public static final int TYPE_FINASH = 2;
    public static final int TYPE_WAIT = 1;
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_FAV = 3;
    /**
     * setTypeLayout has no case for this value, so such a row only gets the play button made
     * visible there.
     */
    public static final int TYPE_SPECIAL = TYPE_FAV + 1; //特辑

    /**
     * Has to be set with setType before setData, because setData calls setTypeLayout, which reads
     * it.
     */
    public int mType = TYPE_NORMAL;

    public RelativeLayout mLayoutAll;
    public ImageView mPayImg;
    public ImageView iv_fire;
    public ImageView mBtnFirst;
    public ImageView mBtnFav;
    public ImageView mBtnDelWait;
    public ImageView mBtnDelFav;
    public TextView mSongName;
    public TextView mSingerName;

    public ImageView mBtnAdd;
    public ImageView mBtnPlay;

    public TextView tv_speed;

    // 下载进度条
    public CompletedView btn_downLoad;

    /**
     * Zero-based index of the row within its page, together with the one-based page number below.
     * Both are passed to the playlist and favorite controllers and to EventPlayedPageNumber.
     */
    int mPositon;
    int mPage;
    private SongInfo mSongInfo;

    /**
     * String resource ids reused as view ids by setLastBtnId, so that the buttons of a list's last
     * row have fixed ids the focus rules can point at.
     */
    public static int mLastIdFirst = R.string.id_last_first;
    public static int mLastIdDelWait = R.string.id_last_del_wiat;
    public static int mLastIdPLAY = R.string.id_last_play;
    public static int mLastIdADD = R.string.id_last_add;
    public static int mLastIdDelUnFav = R.string.id_last_del_unfav;
    private TextView songAlbum;
    /**
     * Delete-from-favorites confirmation and the song it was built for. onClick rebuilds the
     * dialog when the row is now bound to another song.
     */
    private CustomDialog dialog;
    private SongInfo dialogSong;

    public SongListItemView(Context context) {
        super(context);
        // Only rows from this constructor register with EventBus and set mycontext. Rows inflated
        // through the two-argument constructor receive no events.
        mycontext = context;
        EventBus.getDefault().register(this);
    }

    /**
     * This constructor neither registers with EventBus nor sets mycontext, so onAttachedToWindow
     * will not register such a row either.
     */
    public SongListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.songlist_item_view;
    }

    @Override
    public void initView(Context context) {
        mLayoutAll = (RelativeLayout) findViewById(R.id.all_layout);
        mPayImg = (ImageView) findViewById(R.id.tip_pay_img);
        iv_fire = (ImageView) findViewById(R.id.iv_fire);
        mSongName = (TextView) findViewById(R.id.name);
        songAlbum = (TextView) findViewById(R.id.album_tv);
        mSingerName = (TextView) findViewById(R.id.songer_name);
        mBtnAdd = (ImageView) findViewById(R.id.btn_add);
        mBtnPlay = (ImageView) findViewById(R.id.btn_play);
        mBtnFav = (ImageView) findViewById(R.id.btn_fav);
        btn_downLoad = (CompletedView) findViewById(R.id.btn_downLoad);
        tv_speed = (TextView) findViewById(R.id.tv_speed);
        mBtnFirst = (ImageView) findViewById(R.id.btn_first);
        mBtnDelWait = (ImageView) findViewById(R.id.btn_del_wait);
        mBtnDelFav = (ImageView) findViewById(R.id.btn_del_fav);
        iv_already_point_icon = (ImageView) findViewById(R.id.iv_already_point_icon);


    }

    @Override
    public void initData(Context context) {
    }


    @Override
    public void initListener() {

    }

    /**
     * A null song returns at once and leaves the row showing whatever it was bound to before.
     */
    public void setData(SongInfo songInfo, int pos, int page, int wPageSize) {
        if (songInfo == null) {
            return;
        }
        mPositon = pos;
        mPage = page;
        mSongInfo = songInfo;

        // mSongName keeps only this running index, because setName writes the styled title into
        // songAlbum. For example, page 2 with 8 rows per page and pos 3 gives (2-1)*8+3+1, so the
        // text is "12.".
        mSongName.setText((page - 1) * wPageSize + pos + 1 + ".");
        setName(mSongInfo.name, mSongInfo.realalbum, mSongInfo.album, mSongName, R.style.text_song_style);
        set_Is_in_PlaySongList_icon();
        mSingerName.setText(songInfo.singer);
        mPayImg.setVisibility(View.GONE);
        // The pay icon is hidden for paying songs and for is_pay 3 and shown otherwise, and the
        // fire mark shows only for paying songs with ishost 1. SelectedFragment.is_show then
        // overrides all of this by hiding the pay icon.
        if (songInfo.isPay()) {
            //收费图片显示方式修改为不显示
            mPayImg.setVisibility(View.GONE);
            if (songInfo.ishost == 1)
                iv_fire.setVisibility(View.VISIBLE);

        } else if (songInfo.is_pay == 3) {
            mPayImg.setVisibility(View.GONE);
        } else {
            mPayImg.setVisibility(View.VISIBLE);
        }

        // Applied after the pay checks so that it wins over them.
        if (SelectedFragment.is_show) {
            mPayImg.setVisibility(View.GONE);
        }

        setTypeLayout();
        setListener();

    }

    /**
     * Run this before setLastBtnNextDownId() so that the ids used there already belong to these
     * same buttons.
     */
    @SuppressLint("ResourceType")
    public void setLastBtnId() {
        mBtnPlay.setId(mLastIdPLAY);
        mBtnFirst.setId(mLastIdFirst);
        mBtnAdd.setId(mLastIdADD);
        mBtnDelWait.setId(mLastIdDelWait);
        mBtnDelFav.setId(mLastIdDelUnFav);
    }

    /**
     * Points focus-down of each button at an id this row now holds, so pressing down on the last
     * row keeps focus inside the row instead of moving to a view outside the list.
     */
    @SuppressLint("ResourceType")
    public void setLastBtnNextDownId() {
        mBtnFirst.setNextFocusDownId(mLastIdFirst);
        mBtnDelWait.setNextFocusDownId(mBtnDelWait.getId());
        mBtnDelFav.setNextFocusDownId(mBtnDelFav.getId());
        mBtnAdd.setNextFocusDownId(mLastIdADD);
        mBtnPlay.setNextFocusDownId(mBtnPlay.getId());
        mBtnFav.setNextFocusDownId(mBtnFav.getId());
        mPayImg.setNextFocusDownId(mPayImg.getId());
    }

    /**
     * Variant that sends focus-down from every button to one given view id.
     */
    public void setLastBtnNextDownId(int id) {
        mBtnFirst.setNextFocusDownId(id);
        mBtnDelWait.setNextFocusDownId(id);
        mBtnDelFav.setNextFocusDownId(id);
        mBtnAdd.setNextFocusDownId(id);
        mBtnPlay.setNextFocusDownId(id);
        mBtnFav.setNextFocusDownId(id);
        mPayImg.setNextFocusDownId(id);
    }

    /**
     * All focusable buttons share one focus listener so that focusing any of them restyles the
     * whole row.
     */
    public void setListener() {
        mBtnAdd.setOnClickListener(this);
        mBtnPlay.setOnClickListener(this);
        mBtnFav.setOnClickListener(this);
        btn_downLoad.setOnClickListener(this);
        mBtnFirst.setOnClickListener(this);
        mBtnDelWait.setOnClickListener(this);
        mBtnDelFav.setOnClickListener(this);
        mBtnAdd.setOnFocusChangeListener(focusChangeListener);
        mBtnPlay.setOnFocusChangeListener(focusChangeListener);
        mBtnFav.setOnFocusChangeListener(focusChangeListener);
        btn_downLoad.setOnFocusChangeListener(focusChangeListener);
        mBtnFirst.setOnFocusChangeListener(focusChangeListener);
        mBtnDelWait.setOnFocusChangeListener(focusChangeListener);
        mBtnDelFav.setOnFocusChangeListener(focusChangeListener);
    }

    /**
     * Builds "name  realAlbum" with the name in the given style and the album part in the album
     * style, then picks either that text or the bare name for songAlbum. The passed TextView is
     * not written.
     */
    public void setName(String name, String realAlbum, String album, TextView textView, int style) {
        SpannableString spannable;
        // The literal string "null" is treated the same as a missing album.
        if (realAlbum != null && !realAlbum.equals("null")) {
            spannable = new SpannableString(name + "  " + realAlbum);
            spannable.setSpan(new TextAppearanceSpan(mContext, style), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The album span starts at the two spaces and ends one character before the end. For
            // name "AB" and realAlbum "XYZ", the text is 7 characters and the span covers indexes
            // 2 to 5.
            spannable.setSpan(new TextAppearanceSpan(mContext, R.style.text_album_style), name.length(),
                    (name + "  " + realAlbum).length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannable = new SpannableString(name);
            spannable.setSpan(new TextAppearanceSpan(mContext, style), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The album text is shown when album is set or when realAlbum holds one of the film-song
        // keywords. When album is empty and realAlbum is null, contains() throws and the catch
        // falls back to the bare name.
        try {
            if (!TextUtils.isEmpty(album)) {
                songAlbum.setText(spannable);
            } else if (!realAlbum.contains("主题曲") && !realAlbum.contains("片头曲")
                    && !realAlbum.contains("片尾曲") && !realAlbum.contains("宣传曲")
                    && !realAlbum.contains("插曲")) {
                // 没有专辑且不是影视歌曲时只显示歌名
                SpannableString nameOnly = new SpannableString(name);
                nameOnly.setSpan(new TextAppearanceSpan(mContext, style), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                songAlbum.setText(nameOnly);
            } else {
                songAlbum.setText(spannable);
            }
        } catch (Exception e) {
            // Fallback when the keyword test throws: only the name, in the given style.
            SpannableString nameOnly = new SpannableString(name);
            nameOnly.setSpan(new TextAppearanceSpan(mContext, style), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            songAlbum.setText(nameOnly);
        }
    }

    public void setType(int type) {
        mType = type;
    }

    /**
     * Marks the focused row by switching the title to the focus style, turning the song and singer
     * text blue and selecting songAlbum. Losing focus undoes all three.
     */
    OnFocusChangeListener focusChangeListener = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            int color;
            if (hasFocus) {
                color = getResources().getColor(R.color.text_color_blue);

                setName(mSongInfo.name, mSongInfo.realalbum, mSongInfo.album, mSongName, R.style.text_song_focus_style);
                if (songAlbum != null) {
                    songAlbum.setSelected(true);
                }

            } else {
                color = getResources().getColor(R.color.text_color);
                if (songAlbum != null) {
                    songAlbum.setSelected(false);
                }
                setName(mSongInfo.name, mSongInfo.realalbum, mSongInfo.album, mSongName, R.style.text_song_style);

            }
            mSongName.setTextColor(color);
            mSingerName.setTextColor(color);

        }
    };
    private ImageView iv_already_point_icon;

    /**
     * Every click, including the dialog's confirm, first reports this row's page and position.
     * After that, the download branch and the confirm check run on their own, while the other
     * buttons form one if-else chain.
     */
    @Override
    public void onClick(View v) {
        EventBus.getDefault().post(new EventPlayedPageNumber(mPage, mPositon));

        // Needs more than 500 in FileControl's size unit after dividing by 1024 twice. The first
        // press starts download() and sets the flag, and the next press only clears the flag
        // without calling any pause.
        if (v == btn_downLoad) {
            if (FileControl.getSDAvailableSize() / 1024 / 1024 > 500) {
                if (!Is_Pausedown_task) {
                    Is_Pausedown_task = true;
                    download();
                } else {
                    Is_Pausedown_task = false;
                }

            } else {
                ToastUtils.show(R.string.Less_memory);
            }
        }

        // Adding to the playlist or changing favorites requires a logged-in user, and otherwise
        // shows the login dialog and stops.
        if (v == mBtnAdd) {
            if (UserControl.getInstance().getUserInfo() == null) {
                MyUtil.showLoginDialogView(mContext);
                return;
            }

            {   //刷新 播放列表ui

                // An empty HomePlaySongBean is posted as the signal for subscribers to refresh the
                // playlist view.
                HomePlaySongBean homePlaySongBean = new HomePlaySongBean();
                EventBus.getDefault().post(homePlaySongBean);
            }
            PlayLIstController.getInstance().requestAddSong(mSongInfo);
            EventBus.getDefault().post(new EventClearT9());

        } else if (v == mBtnPlay) {

            // With verification on, playback goes through the Runnable r posted to the main
            // handler, which checks permission and then queries the program code before playing.
            if (HttpOKUrl.wlds_verification) {
                handler.post(r);
            } else {
                boolean hav_song_permissions = UserControl.getInstance().Is_Have_song_permissions(mContext, mSongInfo);
                if (hav_song_permissions)
                    PlayLIstController.getInstance().playSongAtOnce(mSongInfo, mContext);

                EventBus.getDefault().post(new EventClearT9());
            }


        } else if (v == mBtnFav) {

            if (UserControl.getInstance().getUserInfo() == null) {
                MyUtil.showLoginDialogView(mContext);
                return;
            }

            // Favorites are keyed by song code, so the button toggles: a code already present is
            // removed and a missing one is added.
            if (FavoriteController.getInstance().getFavoriteArrayList().containsKey(mSongInfo.code)) {
                FavoriteController.getInstance().removeSong(mSongInfo, 0, 0);
            } else {
                FavoriteController.getInstance().addSong(mSongInfo);
            }
            EventBus.getDefault().post(new EventClearT9());
        } else if (v == mBtnFirst) {
            // The first row of page 1 is already at the front of the queue, so only a toast is
            // shown there.
            if (mPage == 1 && mPositon == 0) {
                ToastUtils.show(mSongInfo.name + " 已优先");
            } else {
                PlayLIstController.getInstance().addSongToFirst(mSongInfo, mPage, mPositon);
            }

        } else if (v == mBtnDelWait) {
            PlayLIstController.getInstance().removeSong(mSongInfo, true, mPage, mPositon);
        } else if (v == mBtnDelFav) {
            // The dialog is built on the first delete click and reused while the row shows the
            // same song. Its OneDelectView keeps the song name passed when it was built.
            if (dialog == null || dialogSong != mSongInfo) {
                dialogSong = mSongInfo;
                OneDelectView oneDelectView = new OneDelectView(mContext, mSongInfo.name);
                CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                builder.setContentView(oneDelectView);
                oneDelectView.setPositiveButtonListener(this);
                dialog = builder.create();
                oneDelectView.setDialog(dialog);

            }
            dialog.show();

        }
        // Reached through the dialog's confirm button, because setPositiveButtonListener(this)
        // routed it here. It removes the favorite using this row's page and position and posts
        // EventSongUnFav for the list to drop the row.
        if (v.getId() == R.id.btn_ok) {
            FavoriteController.getInstance().removeSong(mSongInfo, mPage, mPositon);
            EventBus.getDefault().post(new EventSongUnFav(mType, mPositon, mSongInfo));
            ToastUtils.show(mSongInfo.name + " 已删除");
            dialog.cancel();
        }

    }

    /**
     * The event's flag is passed on, but mBtnFav decides only by looking the code up in the
     * favorites map.
     */
    @Subscribe
    public void onEvent(EventFavSongChange favSongChange) {
        mBtnFav(favSongChange.isTf());
    }

    /**
     * Redraws the favorite icon from the current favorites map. For a favorite in a NORMAL or FAV
     * row it also runs Checkdownload to restore the download state. For a song that is not a
     * favorite, while down_status1 is still 1, it hides the download controls.
     */
    public void mBtnFav(boolean isFav) {
        mBtnFav.setImageResource(R.drawable.song_btn_un_fav_selector);
        if (FavoriteController.getInstance().getFavoriteArrayList().containsKey(mSongInfo.code)) {
            if (mType == SongListItemView.TYPE_FAV || mType == SongListItemView.TYPE_NORMAL)
                Checkdownload();
            mBtnFav.setImageResource(R.drawable.song_btn_fav_selector);
        } else {
            // down_status1 stays 1 until download() or a suspend event changes it, so an active
            // download keeps its controls even after the song is unfavorited.
            if (down_status1 == 1) {
                btn_downLoad.setVisibility(View.GONE);
                tv_speed.setVisibility(View.GONE);
                if (Is_nee_iv_already_point_icon)
                    iv_already_point_icon.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Buttons are only made visible here, never hidden, so any button not listed for a type keeps
     * the visibility set by the layout or by an earlier binding.
     */
    public void setTypeLayout() {
        mBtnFav.setImageResource(R.drawable.song_btn_un_fav_selector);
        // Runs the favorite refresh and possibly Checkdownload before the type-specific buttons
        // are shown.
        mBtnFav(false);
        mBtnPlay.setVisibility(VISIBLE);
        switch (mType) {
            case SongListItemView.TYPE_FINASH:
            case SongListItemView.TYPE_NORMAL: {
                mBtnAdd.setVisibility(VISIBLE);
                mBtnFav.setVisibility(VISIBLE);
            }
            break;
            case SongListItemView.TYPE_WAIT: {
                mBtnFirst.setVisibility(VISIBLE);
                mBtnFav.setVisibility(VISIBLE);
                mBtnDelWait.setVisibility(VISIBLE);
                //等待列表
                iv_already_point_icon.setVisibility(View.GONE);


            }
            break;
            case SongListItemView.TYPE_FAV: {
                mBtnAdd.setVisibility(VISIBLE);
                mBtnDelFav.setVisibility(VISIBLE);

            }
            break;
        }

    }


    /**
     * Stays true until the first progress event with enough free space starts the speed timer.
     * EventWipeCache sets it back to true.
     */
    private boolean Is_first_in = true;
    /**
     * Local copy of the last download status this row set: 1 at rest, 5 once download() starts and
     * 2 after a suspend event that finds a play path.
     */
    int down_status1 = 1;
    /**
     * Toggled by the download button: true after a press that started download().
     */
    boolean Is_Pausedown_task = false;

    /**
     * Restores the download status for a favorite song. Codes for which ToolClass.isSongCode is
     * true get status 2 with the download button unfocusable. Codes with an existing download file
     * resume or show as paused. Any other code gets status 1.
     */
    public void Checkdownload() {
        // The left-focus target of add is set to add itself so that focus does not move onto the
        // now unfocusable download button.
        if (ToolClass.isSongCode(mSongInfo.code)) {

            State_switching(2);
            mBtnAdd.setNextFocusLeftId(R.id.btn_add);
            btn_downLoad.setFocusable(false);


        } else {


            if (Download.hasFile(mSongInfo.code)) {

                if (tv_speed.getVisibility() == View.GONE) {
                    tv_speed.setVisibility(View.VISIBLE);
                }
                if (iv_already_point_icon.getVisibility() == View.VISIBLE) {
                    iv_already_point_icon.setVisibility(View.GONE);
                    Is_nee_iv_already_point_icon = true;
                }

                // Codes in downloadListSongInfo are shown as paused (4). Other existing files are
                // reset to 1 and resumed through download(), which sets waiting (5).
                if (Download.downloadListSongInfo.contains(mSongInfo.code)) {
                    State_switching(4);
                } else {
                    State_switching(1);
                    tv_speed.setText("正在等待");
                    download();
                }

            } else {
                // No file yet, so the button shows the idle status 1, which download() accepts.
                btn_downLoad.set_down_status(1);

            }
        }
    }

    /**
     * Applies a status to the download button and keeps the shared paused list in step with it.
     * Status 4 adds the code without duplicates and pauses that download, and any other status
     * removes the code.
     */
    private void State_switching(int status) {


        // The list is static and shared by all rows, so Checkdownload in any row bound to the same
        // code will see the song as paused.
        if (status == 4) {
            if (!Download.downloadListSongInfo.contains(mSongInfo.code)) {
                Download.downloadListSongInfo.add(mSongInfo.code);
            }
            tv_speed.setText("暂停中");
            Download.PauseoneDownload(mSongInfo.code);

        } else {
            if (Download.downloadListSongInfo.contains(mSongInfo.code))
                Download.downloadListSongInfo.remove(mSongInfo.code);

        }
        btn_downLoad.set_down_status(status);
    }


    /**
     * Remembers that the already-queued icon was hidden only to make room for download progress,
     * so it can be shown again when the download ends, is suspended or is wiped.
     */
    boolean Is_nee_iv_already_point_icon = false;

    /**
     * Starts or resumes a download only from status 1 or 4. It sets status 5, which also clears
     * the code from the paused list, and then hands a play URL to FavoriteController.downLoadSong.
     */
    public void download() {
        if (btn_downLoad.get_down_status() == 1 || btn_downLoad.get_down_status() == 4) {
            down_status1 = 5;
            State_switching(down_status1);
            String palyUrl2 = mSongInfo.palyUrl2;
            // palyUrl2 is used when the song's default type differs from AppConfig.LOCALFORMAT,
            // LOCALFORMAT is not "-1" and palyUrl2 is not null. A null palyUrl2 falls through to
            // palyUrl.
            if (!AppConfig.LOCALFORMAT.equals(mSongInfo.defaulttype) && !AppConfig.LOCALFORMAT.equals("-1")
                    && palyUrl2 != null) {

                if (TextUtils.isEmpty(palyUrl2)) {
                    // An empty URL is first filled by checkSongUrl. The callback reads the field
                    // from mSongInfo again rather than using a value captured before the call.
                    PlayLIstController.getInstance().checkSongUrl(mSongInfo, new APICallback() {
                        @Override
                        public void onSuccess(Object result, long cacheTime) {
                            FavoriteController.getInstance().downLoadSong(mSongInfo.palyUrl2);
                        }
                    });
                } else {
                    FavoriteController.getInstance().downLoadSong(mSongInfo.palyUrl2);
                }
            } else {
                if (TextUtils.isEmpty(mSongInfo.palyUrl)) {
                    PlayLIstController.getInstance().checkSongUrl(mSongInfo, new APICallback() {
                        @Override
                        public void onSuccess(Object result, long cacheTime) {
                            tv_speed.setText("正在等待");
                            tv_speed.setVisibility(VISIBLE);
                            FavoriteController.getInstance().downLoadSong(mSongInfo.palyUrl);
                        }
                    });
                } else {
                    FavoriteController.getInstance().downLoadSong(mSongInfo.palyUrl);
                }
            }


            // Hides the already-queued icon while the download runs and records that it has to
            // come back later.
            if (iv_already_point_icon.getVisibility() == View.VISIBLE) {
                iv_already_point_icon.setVisibility(View.GONE);
                Is_nee_iv_already_point_icon = true;
            }

        }


    }

    private Context mycontext;

    /**
     * Every registered row receives every progress event, so the song code decides which row
     * applies it. Only NORMAL and FAV rows whose status is neither 1 (idle) nor 4 (paused) react.
     */
    @Subscribe
    public void onEvent(EventDownload eventDownload) {


        if (((mType == SongListItemView.TYPE_FAV && btn_downLoad.get_down_status() != 1) || (mType == SongListItemView.TYPE_NORMAL && btn_downLoad.get_down_status() != 1)) && btn_downLoad.get_down_status() != 4) {
            // Rows are matched on the first 8 characters of the code, so both the song code and
            // the event's id must be at least 8 characters long or substring throws.
            if (mSongInfo.code.substring(0, 8).equals(eventDownload.fileInfo.id.substring(0, 8))) {
                btn_downLoad.set_down_status(3);
                btn_downLoad.setProgress(eventDownload.fileInfo.pro);
                if (tv_speed.getVisibility() == View.GONE) {
                    tv_speed.setVisibility(View.VISIBLE);
                }
                // On the first matching event the free space is checked again. With enough space,
                // the speed timer starts from a zero baseline. Otherwise every download task is
                // removed and Eventsuspend is posted, which every registered row handles.
                if (Is_first_in) {
                    if (FileControl.getSDAvailableSize() / 1024 / 1024 > 500) {
                        Is_first_in = false;
                        tv_speed.setText("0k/s");
                        time = 0;
                        size = 0;
                        TimerHandler.postDelayed(myTimerRun, 0);
                        if (iv_already_point_icon.getVisibility() == View.VISIBLE) {
                            iv_already_point_icon.setVisibility(View.GONE);
                            Is_nee_iv_already_point_icon = true;
                        }
                    } else {
                        Download.removeAllDownloadTask();
                        EventBus.getDefault().post(new EventThree2Two.Eventsuspend());
                    }
                } else {
                    // At 100 percent the timer stops, focus moves off the download button before
                    // it becomes unfocusable, and add's left focus is pointed at add itself.
                    if (eventDownload.fileInfo.pro == 100) {
                        TimerHandler.removeCallbacks(this.myTimerRun);
                        tv_speed.setVisibility(View.GONE);
                        if (Is_nee_iv_already_point_icon)
                            iv_already_point_icon.setVisibility(View.VISIBLE);

                        if (btn_downLoad.isFocused())
                            mBtnAdd.requestFocus();
                        btn_downLoad.setFocusable(false);
                        mBtnAdd.setNextFocusLeftId(mBtnAdd.getId());
                    }

                }


            }


        }

    }

    /**
     * Handles downloads being stopped for lack of space. A row whose play path exists and is not
     * on a 192.168 LAN address gets status 2. Any other row goes back to idle status 1 with the
     * pause flag and timer reset.
     */
    @Subscribe
    public void onEvent(EventThree2Two.Eventsuspend eventsuspend) {
        // getSongPlayPath is called twice, and the check depends on both calls returning the same
        // value.
        if (SongPathController.getInstance().getSongPlayPath(mSongInfo) != null && !SongPathController.getInstance().getSongPlayPath(mSongInfo).contains("http://192.168")) {
            down_status1 = 2;
            State_switching(down_status1);
            mBtnAdd.setNextFocusLeftId(R.id.btn_add);
        } else {
            // Add's left focus goes back to the download button, which is usable again in status
            // 1.
            tv_speed.setVisibility(View.GONE);
            if (Is_nee_iv_already_point_icon)
                iv_already_point_icon.setVisibility(View.VISIBLE);
            mBtnAdd.setNextFocusLeftId(R.id.btn_downLoad);


            down_status1 = 1;
            btn_downLoad.set_down_status_2(down_status1);
            Is_Pausedown_task = false;
            TimerHandler.removeCallbacks(this.myTimerRun);
        }
        // Runs in every registered row, whichever branch was taken.
        ToastUtils.show(R.string.Less_memory);
    }

    /**
     * Created while the view is constructed, so it posts to the looper of that thread.
     */
    Handler TimerHandler = new Handler();

    /**
     * Estimates speed from how fast free storage shrinks between ticks: (size - wNowSize) /
     * (timenow - time). For example, a drop from 10,000,000 to 9,800,000 over 1000 ms shows
     * "200k/s".
     */
    Runnable myTimerRun = new Runnable() {
        @Override
        public void run() {
            //總大小 -現在大小=已下載大小
            long wNowSize = FileControl.getSDAvailableSize();
            long timenow = System.currentTimeMillis();
            // time is 0 on the first tick after a reset, so that tick only records the baseline.
            if (time > 0 && timenow - time != 0) {
                // When the rate is zero or negative, the baseline is kept, so the next tick
                // measures over the longer span.
                if ((size - wNowSize) / (timenow - time) > 0) {
                    tv_speed.setText((size - wNowSize) / (timenow - time) + "k/s");
                    time = timenow;
                    size = wNowSize;
                }
            } else {
                time = timenow;
                size = wNowSize;
            }

            // Reschedules itself every second until onDetachedFromWindow, a completed download, a
            // suspend or a cache wipe removes it.
            TimerHandler.postDelayed(this, 1000);
        }
    };
    long size;
    long time;

    /**
     * Registers again after a detach, but only for rows built with the one-argument constructor,
     * since only they set mycontext.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mycontext != null && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Detached rows stop getting events, and the speed timer is stopped.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        TimerHandler.removeCallbacks(myTimerRun);
    }

    /**
     * Shows the already-queued icon for songs in the play list. During a download (status other
     * than 1 or 2) the icon stays hidden and the flag records that it should return afterwards.
     */
    public void set_Is_in_PlaySongList_icon() {

        if (PlayLIstController.getInstance().Is_in_PlaySongList(mSongInfo.code)) {


            // The flag is only ever set here and never cleared, so a song that leaves the play
            // list can still get the icon back when its download ends.
            if (btn_downLoad.get_down_status() != 1 && btn_downLoad.get_down_status() != 2) {
                Is_nee_iv_already_point_icon = true;
                iv_already_point_icon.setVisibility(View.GONE);
            } else {
                iv_already_point_icon.setVisibility(View.VISIBLE);
            }

        } else {
            iv_already_point_icon.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the favorite and download state, then the queued mark, for each play-list change.
     */
    @Subscribe
    public void onEvent(EventSongChange eventSongChange) {
        // 如果是等待列表 则 不显示 已点标记
        mBtnFav(false);
        if (mType != SongListItemView.TYPE_WAIT)
            set_Is_in_PlaySongList_icon();
        else
            iv_already_point_icon.setVisibility(View.GONE);
    }

    /**
     * Posting r here runs the verification flow after the click handler returns.
     */
    private Handler handler = new Handler();

    /**
     * Plays only when the user has permission and verification is on. It stores the program code
     * in preferences and plays only if the SDK query returns true.
     */
    private Runnable r = new Runnable() {

        @Override
        public void run() {

            // 判断 会员
            boolean hav_song_permissions = UserControl.getInstance().Is_Have_song_permissions(mContext, mSongInfo);
            if (hav_song_permissions) {
                if (HttpOKUrl.wlds_verification) {
                    // Appending "" turns the value into a string. Only an empty result takes the
                    // offline branch, which queries with the last saved code or with
                    // "default_cut_mp4".
                    String query_code = mSongInfo.secondcode + "";
                    if (TextUtils.isEmpty(query_code)) {
                        Toast.makeText(mContext, "该节目已下线", Toast.LENGTH_SHORT).show();
                        PreferencesManager preferences = PreferencesManager.getInstance();
                        String query_code1 = preferences.getString("wl_query_code", "default_cut_mp4");
                        NewtvSdk.getInstance().getCheckQueryObj().query(HttpOKUrl.wlds_appid, query_code1, "program");///默认查询
                    } else {
                        PreferencesManager preferences = PreferencesManager.getInstance();
                        preferences.putString("wl_query_code", query_code);
                        // A false result shows the offline toast and does not play.
                        boolean query = NewtvSdk.getInstance().getCheckQueryObj().query(HttpOKUrl.wlds_appid, query_code, "program");
                        if (!query)
                            Toast.makeText(mContext, "该节目已下线", Toast.LENGTH_SHORT).show();
                        else
                            PlayLIstController.getInstance().playSongAtOnce(mSongInfo, mContext);

                    }
                }
            }
            // Posted whether or not the song played.
            EventBus.getDefault().post(new EventClearT9());
        }
    };


    /**
     * Returns the row's download controls to idle status 1 and restores the queued icon where it
     * was hidden.
     */
    @Subscribe
    public void onEvent(EventWipeCache EventWipeCache) {
        tv_speed.setVisibility(View.GONE);
        if (Is_nee_iv_already_point_icon)
            iv_already_point_icon.setVisibility(View.VISIBLE);

        down_status1 = 1;
        btn_downLoad.set_down_status_2(down_status1);
        Is_Pausedown_task = false;
        TimerHandler.removeCallbacks(this.myTimerRun);
        // Lets the next matching progress event restart the speed timer from a fresh baseline.
        Is_first_in = true;


    }


}
