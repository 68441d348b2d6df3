/*
 * Shows one singer's songs inside SongSelectActivity and filters them by what is typed on the
 * activity's T9 keyboard. setData puts the singer's image and name into the activity header and
 * starts a request; after that, each non-empty keyboard change sends a new request. requestData
 * turns stroke symbols into digits and asks SongNextListView for page 1, but only while the
 * current fragment is SingerSortFragment and its singer list is hidden. Result totals go through
 * setSizeTx into songSize, which decides whether the right key can move focus into the list. The
 * next-page callback keeps the last batch in mSongList for the favourite-all and add-all buttons.
 */
package com.quabera;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Piacasso.CircleTransform;
import com.SellaRia.PlayLIstController;
import com.quanovo.SongSelectActivity;
import com.zalraren.ktv.R;
import com.control.FavoriteController;
import com.control.UserControl;
import com.bralerix.SingerSortFragment;
import com.model.entity.SongSearchInfo;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.pc.chbase.utils.AndroidUtils;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.pelvivex.view.KeyboardT9View;
import com.zensaTra.model.SongInfo;
import com.zensaTra.view.SongNextListView;
import com.squareup.picasso.Picasso;
import com.utils.Net.NetBroadcastReceiver;

import java.util.List;

public class SongSortSongListView extends BaseLinearLayout implements View.OnClickListener {

    /**
     * Static, so every instance shares it; initView passes it to the list as its page size.
     */
    public static int PAGE_SIZE = 10;
    TextWatcher mWatcher;
    String mSingerName;
    /**
     * Holds R.id.select_song, the view the list and the keyboard move focus to when the down key
     * is pressed.
     */
    int mSongSelectId;
    TextView mTitleName;
    SongNextListView mSongNextListView;
    /**
     * Stays true until the first filtered request answers, and resetData sets it back; it decides
     * whether a success sends focus back to the keyboard.
     */
    boolean isFirstLoad = true;
    LinearLayout rl_second_title;

    /**
     * Every use casts this to SongSelectActivity, so the view must be created with that activity
     * as its context or a ClassCastException is thrown.
     */
    private Context mycontext;

    /**
     * initView sets this to 0 through setSizeTx; any later nonzero total lets the right key jump
     * from the keyboard into the list.
     */
    private int songSize = 1;

    public SongSortSongListView(Context context) {
        super(context);
        this.mycontext = context;
    }


    /**
     * The status is not read; a failure shows a count of 0.
     */
    public void handerFail(APIStatus status) {
        setSizeTx(0);

    }

    /**
     * The cast throws if obj is not a SongSearchInfo; a null info counts as 0 songs.
     */
    public void handerSuccess(Object obj) {
        SongSearchInfo info = (SongSearchInfo) obj;
        if (info != null) {
            setSizeTx(info.total);
        } else {
            setSizeTx(0);
        }

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.singer_of_singlist_view;
    }

    /**
     * Wires paging, focus targets and the keyboard watcher, then hides the activity header.
     */
    @Override
    public void initView(Context context) {
        mycontext = context;
        mSongSelectId = R.id.select_song;
        mTitleName = (TextView) findViewById(R.id.title_name);
        mSongNextListView = (SongNextListView) findViewById(R.id.song_list_view);


        if (AndroidUtils.is1920x1080x240()) {
            PAGE_SIZE = 10;
        }
        rl_second_title = (LinearLayout) findViewById(R.id.rl_second_title);
        // Sets the page size, sends left focus from the list to key_1 and down focus to the
        // select_song view.
        mSongNextListView.setPageSize(PAGE_SIZE);
        mSongNextListView.setItemLeftId(R.id.key_1);
        mSongNextListView.setItemDownId(mSongSelectId);
        // mSongList is replaced by each returned batch, not appended to. An empty or null result
        // hides the second title row and clears mSongList; the try swallows the
        // NullPointerException raised when mSongList has never been set.
        mSongNextListView.setNextCallBack(new APICallback() {
            @Override
            public void onSuccess(Object obj) {
                super.onSuccess(obj);
                SongSearchInfo info = (SongSearchInfo) obj;
                if (info != null) {
                    if (info.data != null && info.data.size() > 0) {
                        rl_second_title.setVisibility(VISIBLE);
                        mSongList = info.data;

                    } else {
                        try {
                            rl_second_title.setVisibility(GONE);
                            mSongList.clear();
                        } catch (Exception e) {

                        }

                    }
                } else {
                    try {
                        rl_second_title.setVisibility(GONE);
                        mSongList.clear();
                    } catch (Exception e) {

                    }

                }
            }

        });
        // Sets the count text to 0 and songSize to 0 until a result arrives.
        setSizeTx(0);
        ((SongSelectActivity) mycontext).t9_view.setDownFocusId(R.id.select_song);

        // Must run before the watcher is registered on the next line, because initWathcer is what
        // creates mWatcher.
        initWathcer();
        ((SongSelectActivity) mycontext).t9_view.addTextChangedListener(mWatcher);

        // 选中所有

        mBtnFavAll = (TextView) findViewById(R.id.btn_fav_all);
        mBtnAddAll = (TextView) findViewById(R.id.btn_add_all);
        mBtnFavAll.setOnClickListener(this);
        mBtnAddAll.setOnClickListener(this);
        ((SongSelectActivity) mycontext).hide_head();
    }

    String mLastText = "";

    /**
     * The watcher only acts in afterTextChanged; the other two callbacks are empty.
     */
    public void initWathcer() {
        mWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                String keyString = s.toString();


                // Cleared input sends no query. Only the no-argument requestData sends an empty
                // search.
                if (keyString.equals("")) {
                    return;
                }

                // 选中笔画
                if (((SongSelectActivity) mycontext).t9_view.mT9ShowView.isShown()) {
                    // When the T9 show view is visible the text is sent as plain keys (mode "");
                    // otherwise it is treated as stroke input.
                    requestData(keyString, "");
                } else {
                    requestData(keyString, "strokes");

                }
            }
        };
    }

    TextView mBtnFavAll;
    TextView mBtnAddAll;

    /**
     * Favourite-all needs a logged-in user (getUserInfo not null) and a non-empty mSongList, and
     * shows a toast when there is no user. Add-all needs only a non-empty mSongList.
     */
    @Override
    public void onClick(View v) {

        if (v == mBtnFavAll) {
            if (UserControl.getInstance().getUserInfo() != null) {
                if (mSongList != null && mSongList.size() > 0) {
                    FavoriteController.getInstance().addSongList(mSongList);

                }
            } else {
                ToastUtils.show("登录后才能收藏");
            }

        }

        if (v == mBtnAddAll) {
            if (mSongList != null && mSongList.size() > 0) {
                PlayLIstController.getInstance().addSongList(mSongList);


            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The keyboard gets the key first, and a key it consumes goes no further.
        if (((SongSelectActivity) mycontext).t9_view.onKeyDown(keyCode, event)) {
            return true;
        }
        ((SongSelectActivity) mycontext).t9_view.findViewById(KeyboardT9View.mKeytext_en_List[2]).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    isFocus3 = true;
                } else {
                    isFocus3 = false;
                }
            }
        });

        ((SongSelectActivity) mycontext).t9_view.findViewById(KeyboardT9View.mKeytext_en_List[5]).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    isFocus6 = true;
                } else {
                    isFocus6 = false;
                }
            }
        });

        ((SongSelectActivity) mycontext).t9_view.findViewById(KeyboardT9View.mKeytext_en_List[8]).setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    isFocus9 = true;
                } else {
                    isFocus9 = false;
                }
            }
        });

        ((SongSelectActivity) mycontext).t9_view.mBtnDel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    isFocusDel = true;
                } else {
                    isFocusDel = false;
                }
            }
        });

        // Right is handled here only when one of those four keys has focus and the last total was
        // nonzero. Focus then moves to the list's first item and the event is consumed; with zero
        // songs it falls through to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {


            if (isFocus3 || isFocus6 || isFocus9 || isFocusDel) {
                if (songSize != 0) {
                    mSongNextListView.requetFirstFocus();
                    return true;
                }
            }

            return super.onKeyDown(keyCode, event);
        }

        // Back hides the activity header and still passes the key on.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            ((SongSelectActivity) mycontext).hide_head();

            return super.onKeyDown(keyCode, event);


        }


        return super.onKeyDown(keyCode, event);
    }

    private boolean isFocus3;
    private boolean isFocus6;
    private boolean isFocus9;
    private boolean isFocusDel;

    /**
     * Sends an unfiltered request (empty search and mode) for the current singer.
     */
    public void requestData() {
        if (NetBroadcastReceiver.Is_Internet) {
            requestData("", "");
        }
    }

    /**
     * Clears the list and the keyboard, and sets isFirstLoad so the next success handles focus as
     * a first load.
     */
    public void resetData() {


        mSongNextListView.resetData();
        ((SongSelectActivity) mycontext).t9_view.retSetData();
        isFirstLoad = true;
    }

    //输入字母和笔画查询歌曲列表
    public void requestData(final String search, String searchmode) {
        // When offline, nothing is sent and no callback runs, so the count and focus stay as they
        // are.
        if (NetBroadcastReceiver.Is_Internet) {
            String mStroke = search;
            // 选中笔画
            if (searchmode.equals("strokes")) {
                // Each of the five stroke symbols becomes the digit 1 to 5 in this order; for
                // example, input of the first then the fourth symbol becomes "14".
                mStroke = search.replaceAll("一", "1");
                mStroke = mStroke.replaceAll("丨", "2");
                mStroke = mStroke.replaceAll("丿", "3");
                mStroke = mStroke.replaceAll("丶", "4");
                mStroke = mStroke.replaceAll("乙", "5");

            }
            ((SongSelectActivity) mycontext).hideNarbar();
            // The check uses the simple class name. Nothing is requested unless SingerSortFragment
            // is current and the singer list of mAllFragment[1] is not shown.
            String curClass = ((SongSelectActivity) mycontext).mCurFragment.getClass().getSimpleName();
            if (curClass.equals("SingerSortFragment")) {
                SingerSortFragment frg = (SingerSortFragment) ((SongSelectActivity) mycontext).mAllFragment[1];
                if (!frg.mSingerSortView.isShown()) {// 歌手列表不能显示
                    ((SongSelectActivity) mycontext).show_head();
                    // Always asks for page 1 (not a next page) for mSingerName, which is null if
                    // setData was never called, with mStroke as the search key.
                    mSongNextListView.requestSongList(false, 1, mSingerName, "", mStroke, null, new APICallback() {
                        @Override
                        public void onFailed(APIStatus status) {
                            // A failure shows 0 songs, returns focus to the keyboard and ends the
                            // first-load state.
                            super.onFailed(status);
                            handerFail(status);
                            ((SongSelectActivity) mycontext).t9_view.requestCurFocus();
                            isFirstLoad = false;
                        }

                        @Override
                        public void onSuccess(Object obj) {
                            super.onSuccess(obj);

                            handerSuccess(obj);
                            SongSearchInfo info = (SongSearchInfo) obj;
                            // After the first load, every success returns focus to the keyboard.
                            // On the first load, focus goes to the keyboard only when nothing came
                            // back; otherwise it is left where it is.
                            if (!isFirstLoad) {

                                ((SongSelectActivity) mycontext).t9_view.requestCurFocus();
                            } else {
                                isFirstLoad = false;
                                if (info != null) {
                                    if (info.data != null && info.data.size() > 0) {

                                    } else {
                                        ((SongSelectActivity) mycontext).t9_view.requestCurFocus();
                                    }
                                } else {
                                    ((SongSelectActivity) mycontext).t9_view.requestCurFocus();
                                }
                            }


                        }

                    }, searchmode, 0);
                }
            }


        }
    }


    /**
     * A null or empty URL loads the default image; otherwise the URL is loaded with that image as
     * placeholder. Both are cut to a circle into the activity's mHeadImg.
     */
    public void setData(String mSingerPicurl, String mSingerNames, int sinSongSize) {

        if (mSingerPicurl == null || mSingerPicurl.equals("")) {
            Picasso.with(mContext).load(R.mipmap.sing_default_img).transform(new CircleTransform()).into(((SongSelectActivity) mycontext).mHeadImg);
        } else {
            Picasso.with(mContext).load(mSingerPicurl).placeholder(R.mipmap.sing_default_img).transform(new CircleTransform()).into(((SongSelectActivity) mycontext).mHeadImg);
        }
        // The name is stored before requestData because the request filters by mSingerName.
        mSingerName = mSingerNames;

        ((SongSelectActivity) mycontext).mSingerNameTv.setText(mSingerName);

        requestData();


    }

    public SongSortSongListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mycontext = context;
    }

    public SongSortSongListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mycontext = context;
    }

    /**
     * Null until the next-page callback first returns data.
     */
    List<SongInfo> mSongList;

    /**
     * Stores the total for the right-key check and writes it into the song_size_tx string; for
     * example, a size of 25 is passed as the argument "25".
     */
    public void setSizeTx(int size) {
        songSize = size;
        ((SongSelectActivity) mycontext).mSongSizeTv.setText(mContext.getResources().getString(R.string.song_size_tx, size + ""));

    }


}
