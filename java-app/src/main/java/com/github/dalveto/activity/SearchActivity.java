/*
 * Runs a search screen where an on-screen keyboard of letter and digit keys builds a query that is
 * sent over EventBus to one of two fragments in search_container, one for singer search and one
 * for song search. A key click appends a character to textContent and writes it into t36_content;
 * the TextWatcher on t36_content then reads the text back and posts SearchSingerContentBean or
 * SearchSingerContentBean2. selectSearchSinger and selectSearchSongName set currentSearchType and
 * call selectTab, which hides the previous fragment and shows or lazily adds the new one by its
 * tag. The screen also shows login state and a playlist count badge, and it handles voice-search
 * events only while resumed. The back key clears an active search once before it is allowed to
 * leave the screen.
 */
package com.github.dalveto.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.SellaRia.PlayLIstController;
import com.zalraren.ktv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.control.UserControl;
import com.github.dalveto.base.BaseActivity;
import com.github.dalveto.utils.FontDisplayUtil;
import com.github.dalveto.utils.KtvLg;
import com.github.dalveto.utils.PhoneStrUtil;
import com.github.dalveto.widgets.ScaleContainer;
import com.alvilor.activity.PersonalCenterActivity;
import com.alvilor.auxiliaryclass.CrashManager;
import com.alvilor.bean.FocusTopBean;
import com.alvilor.bean.PackageInformationBean;
import com.alvilor.bean.SearchSingerContentBean;
import com.alvilor.bean.SearchSingerContentBean2;
import com.alvilor.bean.XiaoxiBean;
import com.alvilor.fragment.SearchSingersFragment;
import com.alvilor.fragment.SearchSongsFragment;
import com.alvilor.view.dialogview.ActivationCodeDialogView;
import com.jaldavio.EventBus.EventCloseDialog;
import com.jaldavio.EventBus.EventFavSongChange;
import com.jaldavio.EventBus.EventLoginIn;
import com.jaldavio.EventBus.EventPlayedSongChange;
import com.jaldavio.EventBus.EventSongChange;
import com.jaldavio.activity.MycenterBuyVipActivity;
import com.jaldavio.dialog.CustomDialog;
import com.jaldavio.view.MycenterConnectPhoneView;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.utils.ToastUtils;
import com.utils.MyUtil;

import androidx.annotation.RequiresApi;

import androidx.core.content.ContextCompat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 搜索页面：歌星搜索与歌曲搜索
 */
public class SearchActivity extends BaseActivity  implements View.OnClickListener{
    /**
     * Letter keys; index 0 to 25 runs from A to Z. initKeyViewText labels each key from
     * zhuyingArray or pinyinArray by channel, and onClick appends the entry at the same index, so
     * the label and the typed character always match.
     */
    TextView t36_A,t36_B,t36_C,t36_D,t36_E,t36_F,t36_G,t36_H,t36_I,t36_J,t36_K,t36_L,t36_M,t36_N,t36_O,t36_P,t36_Q,t36_R,t36_S,t36_T,t36_U,
            t36_V,t36_W,t36_X,t36_Y,t36_Z;
    /**
     * Digit keys; each appends its own literal digit, whatever the channel.
     */
    TextView t36_0,t36_1,t36_2,t36_3,t36_4,t36_5,t36_6,t36_7,t36_8,t36_9;
    /**
     * Displays the query. Every setText on it fires the TextWatcher from initListener, which is
     * the only place the query is published to the fragments.
     */
    TextView t36_content;
    /**
     * Delete-last-character, clear-all and phone-assistant buttons, all dispatched through
     * onClick.
     */
    LinearLayout t36_shanchu,t36_qingkong,t36_scancode;
    /**
     * Index of the fragment now shown. -1 means none yet, so the first selectTab call always runs,
     * and hideFragment(-1) finds nothing because getFragmentByIndex rejects out-of-range indexes.
     */
    int showTabIndex = -1;
    private FragmentManager manager;
    /**
     * Fragment tags indexed by tab: 0 is the singer fragment and 1 the song fragment. The same tag
     * is used to add a fragment and to find it again later.
     */
    private static final String[] TAGS = {"歌星点歌", "歌曲点歌"};
    /**
     * Read from the launching Intent in onCreate.
     */
    String contentCode;//传递的数据标识
    /**
     * Login icon next to denglu_text. It is resized to 21dp when a user is known and to 16dp
     * otherwise.
     */
    ImageView denglu_img;

    private RelativeLayout tab_relative1;
    /**
     * Top entry that opens ClickedBroadcastCollectListActivity. Its left-focus target follows the
     * current search tab.
     */
    private RelativeLayout linearlayout_2;
    private LinearLayout linearlayout_4;//个人中心入口

    /**
     * Shows the phone number through PhoneStrUtil.getNumberString when logged in, or the denglu_1
     * string otherwise.
     */
    TextView denglu_text;


    TextView search_singer;//歌手搜索
    TextView search_song_title;//歌曲搜索
    /**
     * Host view that both search fragments are added to by showFragment.
     */
    FrameLayout search_container;

    /**
     * Playlist size badge, filled by update.
     */
    TextView text2;

    private RelativeLayout tab_relative;


    /**
     * 当前搜索方式：0：歌手搜索，1：歌曲搜索
     */
    private int currentSearchType = 0;
    /**
     * 歌星搜索页面显示状态记录
     */
    private int currentSearchSingerType = 0;

    /**
     * 搜索输入内容
     */
    String textContent = "";
    //26个英文字母
    private String[] pinyinArray = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};


    //注音键盘字符
    private String[] zhuyingArray = {"ㄚ", "ㄅ", "ㄘ", "ㄉ", "ㄦ", "ㄈ", "ㄍ", "ㄏ", "I", "ㄐ", "ㄎ", "ㄌ", "ㄇ", "ㄋ", "ㄡ", "ㄆ", "ㄑ", "ㄖ", "ㄕ", "ㄊ", "U", "V", "ㄨ", "ㄒ", "ㄩ", "ㄓ"};

    /**
     * True until onResume and again after onPause, so voice-search events in onEvent(XiaoxiBean)
     * are acted on only while this screen is in the foreground.
     */
    private boolean isActivityStop = true;


    /**
     * Setup order matters. The views must be looked up before listeners are attached and before
     * selectSearchSinger touches them. selectSearchSinger shows the singer fragment and sets
     * currentSearchType to 0 before the tab styling below reads that field.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aatu_activity_search_new);
        // findViewById returns null when the layout lacks this id, so the back button is wired
        // only if it is present.
        ScaleContainer page_back = findViewById(R.id.scale_page_back);
        if (page_back != null) {
            page_back.setVisibility(View.VISIBLE);
            page_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        // id and url are read into locals only. contentCode is kept in the field, and a missing
        // "id" extra defaults to 0.
        Intent intent = getIntent();
        int id = intent.getIntExtra("id", 0);
        contentCode = intent.getStringExtra("contentCode");
        String url = intent.getStringExtra("url1");

        // Registered before any view or fragment is set up, and unregistered in onDestroy. The
        // @Subscribe methods below receive events from this point on.
        EventBus.getDefault().register(this);

        manager = getSupportFragmentManager();


        // initView must run first, because initListener and selectSearchSinger both dereference
        // the views it finds.
        initView();
        initListener();

        // On the first call showTabIndex goes from -1 to 0, so the singer fragment is created,
        // added and shown.
        selectSearchSinger();

        update();

        // Clears both tab backgrounds, then restyles the singer tab because currentSearchType is 0
        // after selectSearchSinger.
        search_singer.setBackgroundResource(R.color.transparent);
        search_song_title.setBackgroundResource(R.color.transparent);

        /**
         * 当前搜索方式：0：歌手搜索，1：歌曲搜索
         */
        if (currentSearchType == 0) {
            search_singer.setTextColor(ContextCompat.getColor(this, R.color.white));
            search_singer.setBackgroundResource(R.drawable.norverex_bt_1);
        }

        // Starts key navigation on the keyboard. Focusing F does not fire the tab focus listeners,
        // so the tab stays as selected.
        t36_F.requestFocus();

    }


    /**
     * Looks a fragment up by its tag in TAGS. Returns null for an index outside 0..1 (for example
     * -1 before any tab is shown) and for a tab whose fragment has not been added yet.
     */
    private Fragment getFragmentByIndex(int index) {
        if (index >= 0 && index < TAGS.length) {
            return manager.findFragmentByTag(TAGS[index]);
        }
        return null;
    }

    /**
     * Adds a hide to the caller's transaction only if the fragment exists, so passing -1 or an
     * unadded index does nothing.
     */
    private void hideFragment(int index, FragmentTransaction ft) {
        Fragment f = getFragmentByIndex(index);
        if (f != null) {
            ft.hide(f);
        }
    }

    /**
     * The phone-connection dialog built last. connectPhone checks it so that a second dialog is
     * not stacked on a visible one.
     */
    CustomDialog dialog;
    /**
     * Returns at once if the previous dialog is still showing. Otherwise it builds a fresh
     * MycenterConnectPhoneView inside a new CustomDialog, hands the dialog to the view, and shows
     * it. Only reached from the scancode key after a login check.
     */
    public void connectPhone(){

        if(dialog!=null&&dialog.isShowing()){
            return;
        }

        MycenterConnectPhoneView mycenterConnectPhoneView=new MycenterConnectPhoneView(SearchActivity.this);
        CustomDialog.Builder builder = new CustomDialog.Builder(SearchActivity.this);
        builder.setContentView(mycenterConnectPhoneView);
        dialog = builder.create();
        mycenterConnectPhoneView.setDialog(dialog);
        dialog.show();

    }

    /**
     * True for channel "estar" or "estar_new". It chooses between zhuyin and Latin keys both for
     * labels and for typed characters.
     */
    private boolean isEstarChannel() {
        return "estar".equals(MyUtil.getChannel()) || "estar_new".equals(MyUtil.getChannel());
    }

    /**
     * Labels each letter key with the entry at its alphabet index. For example, t36_F gets index
     * 5, which is "F" on other channels. onClick uses the same array and index, so what the key
     * shows is what it types.
     */
    private void initKeyViewText() {
        if (isEstarChannel()) {
            t36_A.setText(zhuyingArray[0]);
            t36_B.setText(zhuyingArray[1]);
            t36_C.setText(zhuyingArray[2]);
            t36_D.setText(zhuyingArray[3]);
            t36_E.setText(zhuyingArray[4]);
            t36_F.setText(zhuyingArray[5]);
            t36_G.setText(zhuyingArray[6]);
            t36_H.setText(zhuyingArray[7]);
            t36_I.setText(zhuyingArray[8]);
            t36_J.setText(zhuyingArray[9]);
            t36_K.setText(zhuyingArray[10]);
            t36_L.setText(zhuyingArray[11]);
            t36_M.setText(zhuyingArray[12]);
            t36_N.setText(zhuyingArray[13]);
            t36_O.setText(zhuyingArray[14]);
            t36_P.setText(zhuyingArray[15]);
            t36_Q.setText(zhuyingArray[16]);
            t36_R.setText(zhuyingArray[17]);
            t36_S.setText(zhuyingArray[18]);
            t36_T.setText(zhuyingArray[19]);
            t36_U.setText(zhuyingArray[20]);
            t36_V.setText(zhuyingArray[21]);
            t36_W.setText(zhuyingArray[22]);
            t36_X.setText(zhuyingArray[23]);
            t36_Y.setText(zhuyingArray[24]);
            t36_Z.setText(zhuyingArray[25]);
        } else {
            t36_A.setText(pinyinArray[0]);
            t36_B.setText(pinyinArray[1]);
            t36_C.setText(pinyinArray[2]);
            t36_D.setText(pinyinArray[3]);
            t36_E.setText(pinyinArray[4]);
            t36_F.setText(pinyinArray[5]);
            t36_G.setText(pinyinArray[6]);
            t36_H.setText(pinyinArray[7]);
            t36_I.setText(pinyinArray[8]);
            t36_J.setText(pinyinArray[9]);
            t36_K.setText(pinyinArray[10]);
            t36_L.setText(pinyinArray[11]);
            t36_M.setText(pinyinArray[12]);
            t36_N.setText(pinyinArray[13]);
            t36_O.setText(pinyinArray[14]);
            t36_P.setText(pinyinArray[15]);
            t36_Q.setText(pinyinArray[16]);
            t36_R.setText(pinyinArray[17]);
            t36_S.setText(pinyinArray[18]);
            t36_T.setText(pinyinArray[19]);
            t36_U.setText(pinyinArray[20]);
            t36_V.setText(pinyinArray[21]);
            t36_W.setText(pinyinArray[22]);
            t36_X.setText(pinyinArray[23]);
            t36_Y.setText(pinyinArray[24]);
            t36_Z.setText(pinyinArray[25]);
        }
    }

    /**
     * Looks up every view used by this screen and sets the fixed focus routes. Nothing else may
     * touch these fields before it runs.
     */
    private void initView() {
        linearlayout_2 = (RelativeLayout) findViewById(R.id.linearlayout_2);
        linearlayout_4 = (LinearLayout) findViewById(R.id.linearlayout_4);

        search_singer = (TextView) findViewById(R.id.search_singer);
        search_song_title = (TextView) findViewById(R.id.search_song_title);
        search_container = (FrameLayout) findViewById(R.id.search_container);

        // Pressing down from a tab moves into the keyboard: from the singer tab to B, and from the
        // song tab to E.
        search_singer.setNextFocusDownId(R.id.t36_B);
        search_song_title.setNextFocusDownId(R.id.t36_E);

        t36_A = (TextView) findViewById(R.id.t36_A);
        t36_B = (TextView) findViewById(R.id.t36_B);
        t36_C = (TextView) findViewById(R.id.t36_C);
        t36_D = (TextView) findViewById(R.id.t36_D);
        t36_E = (TextView) findViewById(R.id.t36_E);
        t36_F = (TextView) findViewById(R.id.t36_F);
        t36_G = (TextView) findViewById(R.id.t36_G);
        t36_H = (TextView) findViewById(R.id.t36_H);
        t36_I = (TextView) findViewById(R.id.t36_I);
        t36_J = (TextView) findViewById(R.id.t36_J);
        t36_K = (TextView) findViewById(R.id.t36_K);
        t36_L = (TextView) findViewById(R.id.t36_L);
        t36_M = (TextView) findViewById(R.id.t36_M);
        t36_N = (TextView) findViewById(R.id.t36_N);
        t36_O = (TextView) findViewById(R.id.t36_O);
        t36_P = (TextView) findViewById(R.id.t36_P);
        t36_Q = (TextView) findViewById(R.id.t36_Q);
        t36_R = (TextView) findViewById(R.id.t36_R);
        t36_S = (TextView) findViewById(R.id.t36_S);
        t36_T = (TextView) findViewById(R.id.t36_T);
        t36_U = (TextView) findViewById(R.id.t36_U);
        t36_V = (TextView) findViewById(R.id.t36_V);
        t36_W = (TextView) findViewById(R.id.t36_W);
        t36_X = (TextView) findViewById(R.id.t36_X);
        t36_Y = (TextView) findViewById(R.id.t36_Y);
        t36_Z = (TextView) findViewById(R.id.t36_Z);

        t36_0 = (TextView) findViewById(R.id.t36_0);
        t36_1 = (TextView) findViewById(R.id.t36_1);
        t36_2 = (TextView) findViewById(R.id.t36_2);
        t36_3 = (TextView) findViewById(R.id.t36_3);
        t36_4 = (TextView) findViewById(R.id.t36_4);
        t36_5 = (TextView) findViewById(R.id.t36_5);
        t36_6 = (TextView) findViewById(R.id.t36_6);
        t36_7 = (TextView) findViewById(R.id.t36_7);
        t36_8 = (TextView) findViewById(R.id.t36_8);
        t36_9 = (TextView) findViewById(R.id.t36_9);
        // Run right after the letter keys are looked up, since it sets text on all 26 of them.
        initKeyViewText();

        t36_content = (TextView) findViewById(R.id.t36_content);//搜索框内容

        t36_shanchu = (LinearLayout) findViewById(R.id.t36_shanchu);
        t36_qingkong = (LinearLayout) findViewById(R.id.t36_qingkong);
        text2 = (TextView) findViewById(R.id.text2);
        t36_scancode = (LinearLayout) findViewById(R.id.t36_scancode);//手机助手连接

        //登录状态显示：未登录提示或用户手机号
        denglu_text = (TextView) findViewById(R.id.denglu_text);
        denglu_img = (ImageView) findViewById(R.id.denglu_img);

        // Recomputes the left-focus target each time this entry gains focus, so moving left
        // returns to whichever tab is current (singer for type 0, song for type 1).
        linearlayout_2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (currentSearchType == 0) {
                        linearlayout_2.setNextFocusLeftId(R.id.search_singer);
                    } else {
                        linearlayout_2.setNextFocusLeftId(R.id.search_song_title);
                    }
                }
            }
        });

    }

    /**
     * 设置点击事件
     */
    private void initListener() {
        // Every key and tab routes into onClick, which switches on the view id.
        linearlayout_2.setOnClickListener(this);
        linearlayout_4.setOnClickListener(this);
        t36_A.setOnClickListener(this);//输入内容
        t36_B.setOnClickListener(this);
        t36_C.setOnClickListener(this);
        t36_D.setOnClickListener(this);

        t36_E.setOnClickListener(this);
        t36_F.setOnClickListener(this);
        t36_G.setOnClickListener(this);
        t36_H.setOnClickListener(this);

        t36_I.setOnClickListener(this);
        t36_J.setOnClickListener(this);
        t36_K.setOnClickListener(this);
        t36_L.setOnClickListener(this);

        t36_M.setOnClickListener(this);
        t36_N.setOnClickListener(this);
        t36_O.setOnClickListener(this);
        t36_P.setOnClickListener(this);

        t36_Q.setOnClickListener(this);
        t36_R.setOnClickListener(this);
        t36_S.setOnClickListener(this);
        t36_T.setOnClickListener(this);

        t36_U.setOnClickListener(this);
        t36_V.setOnClickListener(this);
        t36_W.setOnClickListener(this);
        t36_X.setOnClickListener(this);

        t36_Y.setOnClickListener(this);
        t36_Z.setOnClickListener(this);


        t36_0.setOnClickListener(this);
        t36_1.setOnClickListener(this);
        t36_2.setOnClickListener(this);
        t36_3.setOnClickListener(this);

        t36_4.setOnClickListener(this);
        t36_5.setOnClickListener(this);
        t36_6.setOnClickListener(this);
        t36_7.setOnClickListener(this);

        t36_8.setOnClickListener(this);
        t36_9.setOnClickListener(this);
        t36_shanchu.setOnClickListener(this);
        t36_qingkong.setOnClickListener(this);
        t36_scancode.setOnClickListener(this);
        search_singer.setOnClickListener(this);
        search_song_title.setOnClickListener(this);


        // Publishes the query on every text change, whether it comes from a key, delete, clear, a
        // tab switch or the back key.
        t36_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-reads the view, so after each setText textContent equals the shown text. The
                // key handlers rely on this when they append to textContent.
                textContent = t36_content.getText().toString();
                // Posts the query when either the text or SearchSingersFragment.type is non-empty.
                // For example, text "" with type "" falls to the else branch, and text "" with a
                // non-empty type still posts a SearchSingerContentBean.
                if (!TextUtils.isEmpty(textContent) || !TextUtils.isEmpty(SearchSingersFragment.type)) {
                    EventBus.getDefault().post(new SearchSingerContentBean(textContent, SearchSingersFragment.type));
                } else {
                    KtvLg.i("showSingersImg", "SearchSingerContentBean2_post1");

                    // When both are empty, song mode also posts an empty SearchSingerContentBean.
                    // Both modes then post SearchSingerContentBean2(false).
                    if (currentSearchType == 1) {
                        EventBus.getDefault().post(new SearchSingerContentBean("", ""));
                    }

                    EventBus.getDefault().post(new SearchSingerContentBean2(false));
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //歌手搜索获得焦点
        search_singer.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    search_singer.setBackgroundResource(R.drawable.norverex_bt_1);
                    selectSearchSinger();
                } else {
                    search_singer.setBackgroundResource(R.color.transparent);
                    if (currentSearchType == 0) {
                        search_singer.setTextColor(ContextCompat.getColor(SearchActivity.this, R.color.color35));
                    }
                }
            }
        });

        //歌曲搜索获得焦点
        search_song_title.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    search_song_title.setBackgroundResource(R.drawable.norverex_bt_1);
                    selectSearchSongName();
                } else {
                    search_song_title.setBackgroundResource(R.color.transparent);
                    if (currentSearchType == 1) {
                        search_song_title.setTextColor(ContextCompat.getColor(SearchActivity.this, R.color.color35));
                    }
                }
            }
        });


    }


    /**
     * Dispatches on view id. Every key changes the query only through t36_content.setText, and the
     * TextWatcher then syncs textContent and publishes the result.
     */
    @Override
    public void onClick(View v) {


        switch (v.getId()) {
            case R.id.linearlayout_2:
                // Entry to the list screen; no login check here.
                startActivity(new Intent(this, ClickedBroadcastCollectListActivity.class));
                break;
            case R.id.linearlayout_4:
                // Opens PersonalCenterActivity with no extras.
                Intent intent=new Intent(this, PersonalCenterActivity.class);
                startActivity(intent);
                break;

            // Needs a logged-in user. The activation-code dialog is shown only for the exact
            // channel "estar", unlike isEstarChannel, which also accepts "estar_new". Other
            // channels open the VIP purchase screen. Without a user, a toast and the login dialog
            // are shown.
            case R.id.tab_relative:
                if (UserControl.getInstance().getUserInfo() != null) {
                    if ("estar".equals( MyUtil.getChannel())) {
                        ActivationCodeDialogView activationCodeDialogView = new ActivationCodeDialogView(this);
                        CustomDialog.Builder loginCustomBuilder = new CustomDialog.Builder(this);
                        loginCustomBuilder.setContentView(activationCodeDialogView);
                        CustomDialog dialog = loginCustomBuilder.create();

                        activationCodeDialogView.setDialog(dialog);

                        dialog.show();

                    } else {
                        MycenterBuyVipActivity.startMe(this);
                    }
                } else {
                    Toast.makeText(this, R.string.buy_string, Toast.LENGTH_SHORT).show();
                    MyUtil.showLoginDialogView(this);
                }
                break;

            // A click does the same switch as gaining focus.
            case R.id.search_singer:
                selectSearchSinger();
                break;
            case R.id.search_song_title:
                selectSearchSongName();
                break;

            // Each letter case appends the character at the key's alphabet index. For example,
            // textContent "LD" plus H on a non-estar channel gives "LDH", which the watcher then
            // posts.
            case R.id.t36_A:
                if (isEstarChannel()) {
                    t36_content.setText(textContent + zhuyingArray[0]);
                } else {
                    t36_content.setText(textContent + pinyinArray[0]);
                }
                break;
            case R.id.t36_B:
                if (isEstarChannel()) {
                    t36_content.setText(textContent + zhuyingArray[1]);
                } else {
                    t36_content.setText(textContent + pinyinArray[1]);
                }
                break;
            case R.id.t36_C:
                if (isEstarChannel()) {
                    t36_content.setText(textContent + zhuyingArray[2]);
                } else {
                    t36_content.setText(textContent + pinyinArray[2]);
                }
                break;
            case R.id.t36_D:
                if (isEstarChannel()) {
                    t36_content.setText(textContent + zhuyingArray[3]);
                } else {
                    t36_content.setText(textContent + pinyinArray[3]);
                }
                break;
            case R.id.t36_E:
                if (isEstarChannel()) {
                    t36_content.setText(textContent + zhuyingArray[4]);
                } else {
                    t36_content.setText(textContent + pinyinArray[4]);
                }
                break;
            case R.id.t36_F:
                if (isEstarChannel()) {
                    t36_content.setText(textContent + zhuyingArray[5]);
                } else {
                    t36_content.setText(textContent + pinyinArray[5]);
                }
                break;
            case R.id.t36_G:
                if (isEstarChannel()) {
                    t36_content.setText(textContent + zhuyingArray[6]);
                } else {
                    t36_content.setText(textContent + pinyinArray[6]);
                }
                break;
            case R.id.t36_H:
                if (isEstarChannel()) {
                    t36_content.setText(textContent + zhuyingArray[7]);
                } else {
                    t36_content.setText(textContent + pinyinArray[7]);
                }
                break;
            case R.id.t36_I:
                if (isEstarChannel()) {
                    t36_content.setText(textContent + zhuyingArray[8]);
                } else {
                    t36_content.setText(textContent + pinyinArray[8]);
                }
                break;
            case R.id.t36_J:
                if (isEstarChannel()) {
                    t36_content.setText(textContent + zhuyingArray[9]);
                } else {
                    t36_content.setText(textContent + pinyinArray[9]);
                }
                break;
            case R.id.t36_K:
                if (isEstarChannel()) {
                    t36_content.setText(textContent + zhuyingArray[10]);
                } else {
                    t36_content.setText(textContent + pinyinArray[10]);
                }
                break;
            case R.id.t36_L:
                if (isEstarChannel()) {
                    t36_content.setText(textContent + zhuyingArray[11]);
                } else {
                    t36_content.setText(textContent + pinyinArray[11]);
                }
                break;
            case R.id.t36_M:
                if (isEstarChannel()) {
                    t36_content.setText(textContent + zhuyingArray[12]);
                } else {
                    t36_content.setText(textContent + pinyinArray[12]);
                }
                break;
            case R.id.t36_N:
                if (isEstarChannel()) {
                    t36_content.setText(textContent + zhuyingArray[13]);
                } else {
                    t36_content.setText(textContent + pinyinArray[13]);
                }
                break;
            case R.id.t36_O:
                if (isEstarChannel()) {
                    t36_content.setText(textContent + zhuyingArray[14]);
                } else {
                    t36_content.setText(textContent + pinyinArray[14]);
                }
                break;
            case R.id.t36_P:
                if (isEstarChannel()) {
                    t36_content.setText(textContent + zhuyingArray[15]);
                } else {
                    t36_content.setText(textContent + pinyinArray[15]);
                }
                break;
            case R.id.t36_Q:
                if (isEstarChannel()) {
                    t36_content.setText(textContent + zhuyingArray[16]);
                } else {
                    t36_content.setText(textContent + pinyinArray[16]);
                }
                break;
            case R.id.t36_R:
                if (isEstarChannel()) {
                    t36_content.setText(textContent + zhuyingArray[17]);
                } else {
                    t36_content.setText(textContent + pinyinArray[17]);
                }
                break;
            case R.id.t36_S:
                if (isEstarChannel()) {
                    t36_content.setText(textContent + zhuyingArray[18]);
                } else {
                    t36_content.setText(textContent + pinyinArray[18]);
                }
                break;
            case R.id.t36_T:
                if (isEstarChannel()) {
                    t36_content.setText(textContent + zhuyingArray[19]);
                } else {
                    t36_content.setText(textContent + pinyinArray[19]);
                }
                break;
            case R.id.t36_U:
                if (isEstarChannel()) {
                    t36_content.setText(textContent + zhuyingArray[20]);
                } else {
                    t36_content.setText(textContent + pinyinArray[20]);
                }
                break;
            case R.id.t36_V:
                if (isEstarChannel()) {
                    t36_content.setText(textContent + zhuyingArray[21]);
                } else {
                    t36_content.setText(textContent + pinyinArray[21]);
                }
                break;
            case R.id.t36_W:
                if (isEstarChannel()) {
                    t36_content.setText(textContent + zhuyingArray[22]);
                } else {
                    t36_content.setText(textContent + pinyinArray[22]);
                }
                break;
            case R.id.t36_X:
                if (isEstarChannel()) {
                    t36_content.setText(textContent + zhuyingArray[23]);
                } else {
                    t36_content.setText(textContent + pinyinArray[23]);
                }
                break;
            case R.id.t36_Y:
                if (isEstarChannel()) {
                    t36_content.setText(textContent + zhuyingArray[24]);
                } else {
                    t36_content.setText(textContent + pinyinArray[24]);
                }
                break;
            case R.id.t36_Z:
                if (isEstarChannel()) {
                    t36_content.setText(textContent + zhuyingArray[25]);
                } else {
                    t36_content.setText(textContent + pinyinArray[25]);
                }
                break;
            // Digits append their literal character on every channel.
            case R.id.t36_0:
                t36_content.setText(textContent + "0");
                break;
            case R.id.t36_1:
                t36_content.setText(textContent + "1");
                break;
            case R.id.t36_2:
                t36_content.setText(textContent + "2");
                break;
            case R.id.t36_3:
                t36_content.setText(textContent + "3");
                break;
            case R.id.t36_4:
                t36_content.setText(textContent + "4");
                break;
            case R.id.t36_5:
                t36_content.setText(textContent + "5");
                break;
            case R.id.t36_6:
                t36_content.setText(textContent + "6");
                break;
            case R.id.t36_7:
                t36_content.setText(textContent + "7");
                break;
            case R.id.t36_8:
                t36_content.setText(textContent + "8");
                break;
            case R.id.t36_9:
                t36_content.setText(textContent + "9");
                break;
            // Removes one character, so "LDH" becomes "LD". On an empty query nothing is trimmed,
            // but setText("") still fires the watcher and republishes the empty state.
            case R.id.t36_shanchu:
                if (textContent.length() > 0) {
                    textContent = textContent.substring(0, textContent.length() - 1);
                }
                t36_content.setText(textContent);
                break;
            // Clears the query; the watcher posts the empty-state events.
            case R.id.t36_qingkong:
                t36_content.setText("");
                break;

            // Logs the press, then shows the login dialog when no user is known or opens the
            // phone-connection dialog when one is.
            case R.id.t36_scancode://手机助手按钮

                KtvLg.i("t36_scancode", "t36_scancode");

                if (null == UserControl.getInstance().getUserInfo()) {
                    MyUtil.showLoginDialogView(this);
                } else {
                    connectPhone();
                }

                break;


        }

    }


    /**
     * 切换到歌星搜索
     */
    private void selectSearchSinger() {
        // Clearing fires the watcher while currentSearchType still holds the previous mode. When
        // switching from song search, the watcher therefore still posts the empty
        // SearchSingerContentBean meant for song mode.
        t36_content.setText("");
        // The hint shows the input format: the initial letters of a singer's name.
        t36_content.setHint("例： 要搜刘德华输入LDH");

        search_singer.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        search_song_title.setTextColor(ContextCompat.getColor(this, R.color.color16));

        search_song_title.setTextColor(ContextCompat.getColor(this, R.color.color16));
        search_song_title.setBackgroundResource(R.color.transparent);

        // Bolds the singer tab; selectSearchSongName likewise bolds the song tab.
        search_singer.getPaint().setFakeBoldText(true);
        // A no-op when the singer fragment is already showing, because selectTab returns early for
        // the current index.
        selectTab(0);
        currentSearchType = 0;
        // Reset to 0 on each switch to singer search.
        currentSearchSingerType = 0;
        // If the singer fragment's isSingersView flag is false, SearchSingerContentBean2(false) is
        // posted; if it is true, focus moves back to the F key instead.
        if (!SearchSingersFragment.isSingersView) {
            KtvLg.i("showSingersImg", "SearchSingerContentBean2_post2");

            EventBus.getDefault().post(new SearchSingerContentBean2(false));

        } else {

            t36_F.requestFocus();
        }
    }

    /**
     * 切换到歌曲搜索
     */
    private void selectSearchSongName() {
        // As in selectSearchSinger, the clear is published while the previous mode is still set,
        // because currentSearchType becomes 1 only at the end.
        t36_content.setText("");
        // The hint shows the input format: the initial letters of a song title.
        t36_content.setHint("例： 要搜红豆输入HD");
        selectTab(1);
        search_song_title.setBackgroundResource(R.drawable.norverex_bt_1);
        search_song_title.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
        search_singer.setTextColor(ContextCompat.getColor(this, R.color.color16));
        search_singer.setBackgroundResource(R.color.transparent);
        search_song_title.getPaint().setFakeBoldText(true);
        KtvLg.i("showSingersImg", "SearchSingerContentBean2_post3");

        // Always posted on a switch to song search, unlike the singer path, which checks
        // isSingersView first.
        EventBus.getDefault().post(new SearchSingerContentBean2(false));
        currentSearchType = 1;

    }

    /**
     * 切换搜索方式时隐藏当前fragment并显示对应fragment
     *
     * @param index fragment索引
     */
    private void selectTab(int index) {
        // Skipping the current index avoids an empty transaction each time focus returns to the
        // active tab.
        if (index == showTabIndex) {
            return;
        }
        // Marks only the chosen tab as selected.
        search_singer.setSelected(index == 0);
        search_song_title.setSelected(index == 1);
        FragmentTransaction ft = manager.beginTransaction();
        // Hide uses the old index and show uses the new one, so showTabIndex must be updated
        // between the two calls. Both steps go into one commit.
        hideFragment(showTabIndex, ft);
        showTabIndex = index;
        showFragment(index, ft);
        ft.commit();
    }


    /**
     * 显示对应索引的fragment，不存在时创建并添加
     *
     * @param index fragment索引
     * @param ft
     */
    private void showFragment(int index, FragmentTransaction ft) {
        // Fragments are created lazily on first selection and found by tag afterwards. Callers
        // pass only 0 or 1.
        Fragment f = getFragmentByIndex(index);
        if (f == null) {
            switch (index) {
                case 0://歌手搜索
                    // Resets the static flag before a new singer fragment exists, so the back-key
                    // and tab logic start with the fragment's isSingersView flag cleared.
                    SearchSingersFragment.isSingersView = false;
                    f = new SearchSingersFragment();
                    break;
                case 1://歌曲搜索
                    f = new SearchSongsFragment();
                    break;
                default:
                    break;
            }
            Bundle b = new Bundle();
            // Both fragments get the same argument bundle with an empty "name".
            b.putString("name", "");

            f.setArguments(b);
            // Adds the fragment under its TAGS entry, so getFragmentByIndex can find it on later
            // switches.
            ft.add(R.id.search_container, f, TAGS[index]);
        } else {
            // An already-added fragment is only unhidden, which keeps its state.
            ft.show(f);
        }
    }


    @Override
    public void onDestroy() {
        // Unregistering pairs with the register in onCreate. The pending toast is also cancelled
        // so it does not outlive the screen.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ToastUtils.cancelshow();
    }


    /**
     * Writes the playlist size to the badge, capped at "99+". For example, 0 gives "0", 57 gives
     * "57" and 150 gives "99+". Any exception is printed and the badge keeps its old text.
     */
    public void update() {
        if (text2 != null) {
            try {
                int playListSize = PlayLIstController.getPlaySongList().size();
                if (playListSize == 0) {
                    text2.setText("" + playListSize);

                } else {
                    if (playListSize > 99) {
                        text2.setText("99+");
                    } else {
                        text2.setText("" + playListSize);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Switches both top entries together between fully interactive (focusable, focusable in touch
     * mode, clickable) and inert. Driven by FocusTopBean events.
     */
    public void focustop(boolean boo) {
        if (boo) {
            linearlayout_2.setFocusable(true);
            linearlayout_4.setFocusable(true);
            linearlayout_2.setFocusableInTouchMode(true);
            linearlayout_4.setFocusableInTouchMode(true);
            linearlayout_2.setClickable(true);
            linearlayout_4.setClickable(true);

        } else {


            linearlayout_2.setFocusable(false);
            linearlayout_4.setFocusable(false);
            linearlayout_2.setFocusableInTouchMode(false);
            linearlayout_4.setFocusableInTouchMode(false);
            linearlayout_2.setClickable(false);
            linearlayout_4.setClickable(false);
        }

    }


    /**
     * Passes the event's flag straight to focustop.
     */
    @Subscribe
    public void onMessageEvent(FocusTopBean bean) {


        focustop(bean.isaBoolean());


    }


    /**
     * The first back press clears the active search, shows a toast and consumes the key by
     * returning true. A later press, once nothing is left to clear, falls through to super.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {

            switch (currentSearchType) {
                case 0:
                    // In singer mode the press is consumed only while
                    // SearchSingersFragment.isSingersView is true. The flag is cleared here, so
                    // the next press passes through.
                    if (SearchSingersFragment.isSingersView) {
                        t36_content.setText("");

                        SearchSingersFragment.isSingersView = false;
                        KtvLg.i("showSingersImg", "SearchSingerContentBean2_post4");

                        EventBus.getDefault().post(new SearchSingerContentBean2(false));
                        t36_F.requestFocus();
                        ToastUtils.show("再按一次返回键退出当前页面");

                        return true;
                    }
                    break;
                case 1:
                    // In song mode the press is consumed only while a query is entered. Clearing
                    // the text makes the next press pass through.
                    if (!TextUtils.isEmpty(textContent)) {
                        t36_content.setText("");
                        // Posted in addition to the watcher's own post for the cleared text.
                        EventBus.getDefault().post(new SearchSingerContentBean("", ""));

                        t36_F.requestFocus();

                        ToastUtils.show("再按一次返回键退出当前页面");

                        return true;
                    }
                    break;
            }

        }
        return super.onKeyUp(keyCode, event);
    }


    @Subscribe
    public void onEvent(PackageInformationBean excellentMusicBean) {
        if (excellentMusicBean.getUser() != null) {
            PackageInformationBean.UserBean userBean = excellentMusicBean.getUser();
            String xingming = userBean.getPhone();
            denglu_text.setText(PhoneStrUtil.getNumberString(xingming));

            ViewGroup.LayoutParams layoutParams = denglu_img.getLayoutParams();
            layoutParams.width = FontDisplayUtil.dip2px(SearchActivity.this, 21);
            layoutParams.height = FontDisplayUtil.dip2px(SearchActivity.this, 21);
            denglu_img.setLayoutParams(layoutParams);

            // DiskCacheStrategy.NONE keeps Glide from caching this drawable on disk, and the
            // override matches the 21dp size set just above.
            Glide.with(SearchActivity.this).load(R.drawable.norverex_gerenzhongxing_1).
                    apply(new RequestOptions().centerCrop()
                            .override(FontDisplayUtil.dip2px(this, 21), FontDisplayUtil.dip2px(this, 21))
                            .placeholder(R.drawable.bg_shape_default))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(denglu_img);//禁用Glide的缓存功能

            CrashManager.setMargins(denglu_text, FontDisplayUtil.dip2px(SearchActivity.this, 2), 0, FontDisplayUtil.dip2px(SearchActivity.this, 5), 0);

        } else {
            denglu_text.setText(R.string.denglu_1);

            ViewGroup.LayoutParams layoutParams = denglu_img.getLayoutParams();
            layoutParams.width = FontDisplayUtil.dip2px(SearchActivity.this, 16);
            layoutParams.height = FontDisplayUtil.dip2px(SearchActivity.this, 16);
            denglu_img.setLayoutParams(layoutParams);

            Glide.with(SearchActivity.this).load(R.drawable.norverex_gerenzhongxing).
                    apply(new RequestOptions().centerCrop()
                            .override(FontDisplayUtil.dip2px(this, 16), FontDisplayUtil.dip2px(this, 16))
                            .placeholder(R.drawable.bg_shape_default))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(denglu_img);//禁用Glide的缓存功能

            CrashManager.setMargins(denglu_text, FontDisplayUtil.dip2px(SearchActivity.this, 4), 0, 0, 0);

            // Also sets the drawable directly, in addition to the Glide load started above.
            denglu_img.setImageResource(R.drawable.norverex_gerenzhongxing);

        }


    }


    /**
     * Subscribed but does nothing; the login display is refreshed through the
     * PackageInformationBean event and onResume.
     */
    @Subscribe
    public void onEvent(EventLoginIn bean) {


    }


    /**
     * Any song change refreshes the playlist badge.
     */
    @Subscribe
    public void onEvent(EventSongChange bean) {
        update();
    }


    /**
     * Subscribed but takes no action.
     */
    @Subscribe
    public void onEvent(EventFavSongChange bean) {

    }


    /**
     * Subscribed but takes no action.
     */
    @Subscribe
    public void onEvent(EventPlayedSongChange bean) {

    }


    /**
     * Dismisses the shared login dialog held in MyUtil.LoginDialog if it is showing. Exceptions
     * are printed and swallowed.
     */
    @Override
    @Subscribe
    public void onEvent(EventCloseDialog bean) {
        try {
            Dialog loginDialog = MyUtil.LoginDialog;
            if (loginDialog != null && loginDialog.isShowing()) {
                MyUtil.LoginDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 语音搜索：只有歌星名时按歌星搜索，否则按歌曲搜索
     */
    @Subscribe
    public void onEvent(XiaoxiBean bean) {
        // Ignored while paused. Only the resumed screen opens a result list.
        if (!isActivityStop) {
            KtvLg.i("SearchActivity_TAG", "语音搜索：" + bean.getName() + "-" + bean.getSongName());
            // Voice search needs a logged-in user; without one, the login dialog is shown instead.
            if (UserControl.getInstance().getUserInfo() != null) {
                String name = bean.getName();
                String songName = bean.getSongName();
                // A name with no song name starts a singer search, for example name "X" with
                // songName "". Any other combination, including both empty, starts a song search
                // with both extras.
                if (!TextUtils.isEmpty(name) && TextUtils.isEmpty(songName)) {
                    startActivity(new Intent(getBaseContext(), SongListviewActivity.class)
                            .putExtra("contentCode", "语音歌星搜索").putExtra("name", "" + name));
                } else {
                    startActivity(new Intent(getBaseContext(), SongListviewActivity.class)
                            .putExtra("contentCode", "语音歌曲搜索")
                            .putExtra("songName", songName).putExtra("name", name));
                }
            } else {
                MyUtil.showLoginDialogView(this);
            }
        }
    }

    /**
     * Marks the screen active for voice search and redraws the login area. It picks the state from
     * whether BaseConfig.TOKEN is empty, not from the user object.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onResume() {
        super.onResume();
        isActivityStop = false;

        //登录状态显示：未登录提示或用户手机号

        if (TextUtils.isEmpty(BaseConfig.TOKEN)) {
            denglu_text.setText(R.string.denglu_1);


            ViewGroup.LayoutParams layoutParams = denglu_img.getLayoutParams();
            layoutParams.width = FontDisplayUtil.dip2px(SearchActivity.this, 16);
            layoutParams.height = FontDisplayUtil.dip2px(SearchActivity.this, 16);
            denglu_img.setLayoutParams(layoutParams);

            Glide.with(SearchActivity.this).load(R.drawable.norverex_gerenzhongxing).
                    apply(new RequestOptions().centerCrop()
                            .override(FontDisplayUtil.dip2px(this, 16), FontDisplayUtil.dip2px(this, 16))
                            .placeholder(R.drawable.bg_shape_default))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(denglu_img);//禁用Glide的缓存功能

            CrashManager.setMargins(denglu_text, FontDisplayUtil.dip2px(SearchActivity.this, 4), 0, 0, 0);

        } else {

            // Precondition: a non-empty TOKEN must come with a user here, because getPhone is
            // called on it without a null check.
            PackageInformationBean.UserBean userBean = UserControl.getInstance().getUserInfo();

            denglu_text.setText(PhoneStrUtil.getNumberString(userBean.getPhone()));

            ViewGroup.LayoutParams layoutParams = denglu_img.getLayoutParams();
            layoutParams.width = FontDisplayUtil.dip2px(SearchActivity.this, 21);
            layoutParams.height = FontDisplayUtil.dip2px(SearchActivity.this, 21);
            denglu_img.setLayoutParams(layoutParams);

            Glide.with(SearchActivity.this).load(R.drawable.norverex_gerenzhongxing_1).
                    apply(new RequestOptions().centerCrop()
                            .override(FontDisplayUtil.dip2px(this, 21), FontDisplayUtil.dip2px(this, 21))
                            .placeholder(R.drawable.bg_shape_default))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(denglu_img);//禁用Glide的缓存功能

            // Same margins as the logged-in branch of onEvent(PackageInformationBean), so both
            // paths draw the area identically.
            CrashManager.setMargins(denglu_text, FontDisplayUtil.dip2px(SearchActivity.this, 2), 0, FontDisplayUtil.dip2px(SearchActivity.this, 5), 0);

        }

    }


    /**
     * Marks the screen inactive, so voice-search events are ignored until the next onResume.
     */
    @Override
    public void onPause() {
        super.onPause();

        isActivityStop = true;

    }


}
