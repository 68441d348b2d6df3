/*
 * Hosts the song-selection screen: a three-tab bar over song, singer-sort and federated-search
 * fragments, plus a T9 keyboard whose input is routed through MySelectKey into the selection
 * fragment. A QR code panel shows either a server-issued login code or a locally generated code
 * carrying the user id. EventBus events switch tabs, refresh the QR code or close the screen.
 * onKeyDown ties the keyboard, fragments, bottom menu focus and Back together.
 * setmyOnGetSelectKeyInterface must have been called before any typed or deep-linked input is
 * forwarded.
 */
package com.quanovo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SelviTor.ActivityManagerApplication;
import com.NorteNex.Is_RollThead;
import com.activity.BaseNavBarActivity;
import com.zalraren.ktv.R;
import com.briravex.BottomMenuView;
import com.control.Contants;
import com.control.LoginControl;
import com.control.UserControl;
import com.bralerix.SingerSortFragment;
import com.github.dalveto.utils.KtvLg;
import com.google.zxing.WriterException;
import com.alvilor.bean.QrcodeBean;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.jaldavio.EventBus.EventCloseSongSelect;
import com.jaldavio.EventBus.EventFlushCode;
import com.jaldavio.EventBus.EventLoginOut;
import com.jaldavio.EventBus.EventSingerSortOpenSong;
import com.pc.chbase.BaseConfig;
import com.pc.chui.ui.fragment.BaseFragment;
import com.pc.chui.widget.navigationBar.NavigationBarSetting;
import com.pc.chui.widget.navigationBar.NavigationBarView;
import com.pc.parentcalendar.PcApplication;
import com.pelvivex.fragment.FederatedSearchFragment;
import com.pelvivex.fragment.SongsSelectFragment;
import com.pelvivex.view.KeyboardT9View;
import com.galtevik.EncodingHandler;
import com.utils.MyUtil;
import com.utils.Net.NetBroadcastReceiver;
import com.utils.languageUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 歌路选择界面
 */
public class SongSelectActivity extends BaseNavBarActivity implements View.OnClickListener {

    /**
     * Track whether the bottom menu's favourite, phone-connect and song-select buttons hold focus;
     * onKeyDown installs the listeners that set them, so they stay false until the first key
     * press.
     */
    private boolean FavFocus;
    private boolean PhoneConnectFocus;
    private boolean songSelectFocus;
    public int type = 0;

    public KeyboardT9View t9_view;

    /**
     * Shown and hidden together with ll_head by show_head and hide_head.
     */
    private View tp;

    /**
     * Created only when languageUtil.Is_Taiwan returns true; onClick uses it to inject a Back key
     * press.
     */
    private Instrumentation inst;

    /**
     * Launch data URI; when present, handler feeds its "Star" query parameter into the keyboard
     * input path.
     */
    Uri uri;

    /**
     * Receiver that the T9 callbacks and handler forward input to; it is set through
     * setmyOnGetSelectKeyInterface and must be set before either path runs.
     */
    public KeyboardT9View.myGetSelectKeyInterface MySelectKey;

    private ImageView codeImag;//二维码
    private TextView codeInfo, tv_Sweep;

    private ImageView close;

    private BottomMenuView bottomMenuView;

    public LinearLayout ll_head;

    public ImageView mHeadImg;

    public TextView mSingerNameTv, mSongSizeTv;

    /**
     * Created on the main thread, so handleMessage runs there; initData posts to it only when the
     * activity was launched with a URI.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Skips the deep-link input while the song list of slot 1 (cast to SingerSortFragment)
            // is showing; otherwise hides the tab bar, calls goToSelectFragment(2) and replays
            // "Star" as if it had been typed.
            if (!((SingerSortFragment) mAllFragment[1]).mSongListView.isShown()) {
                String Star = uri.getQueryParameter("Star");

                hideNarbar();
                goToSelectFragment(2);
                MySelectKey.GetSelectKey(Star);
            }
        }
    };

    /**
     * FLAG_ACTIVITY_NEW_TASK is added for non-Activity contexts because Android requires it to
     * start an activity from outside an activity.
     */
    public static void startMe(Context context) {
        Intent intent = new Intent(context, SongSelectActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Stores every key code in the static sKeyCode before normal dispatch, so it is already
        // set when the handlers reached through super run.
        NavigationBarView.sKeyCode = event.getKeyCode();
        return super.dispatchKeyEvent(event);
    }

    @Override
    public int provideLayoutResId() {
        return R.layout.sdk_main_page_activity2;
    }

    @Override
    public String getFragmentName1() {
        return SingerSortFragment.class.getName();
    }

    @Override
    public String getFragmentName2() {
        return SongsSelectFragment.class.getName();
    }

    @Override
    public String getFragmentName3() {
        return FederatedSearchFragment.class.getName();
    }

    @Override
    public String getFragmentName4() {
        return "";
    }

    @Override
    public String getFragmentName5() {
        return "";
    }

    @Override
    public String getFragmentName6() {
        return "";
    }


    @Override
    public NavigationBarSetting initNavBarSetting() {
        // Registers this activity with ActivityManagerApplication; onDestroy removes it again.
        ActivityManagerApplication.addDestoryActivity(this);

        NavigationBarSetting navbar = new NavigationBarSetting();
        // Both arrays hold five entries, while mSize below is 3, matching the three non-empty
        // fragment names.
        int[] iconList = {0, 0, 0, 0, 0};
        int[] textList = {R.string.song_select_title1, R.string.song_select_title2,
                R.string.sdk_nav_bar_title3, R.string.sdk_nav_bar_title4, R.string.sdk_nav_bar_title5};
        navbar.mSize = 3;
        navbar.mIconList = iconList;
        navbar.mTextList = textList;
        navbar.mTextColor = R.drawable.sdk_navbar_text_selector;
        navbar.mBgColor = R.drawable.sdk_navbar_bg_selector2;
        navbar.mWidth = R.dimen.tab_songselect_tab_item_w;
        navbar.mHeight = R.dimen.tab_item_h;
        navbar.mMaginLR = R.dimen.tab_songselect_tab_item_p;
        navbar.mLayoutMaginT = R.dimen.coverflow_item_view_margin;

        return navbar;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Non-null only for URI launches; it gates the deferred deep-link step at the end of
        // initData.
        uri = getIntent().getData();

        close = (ImageView) findViewById(R.id.btn_close);
        // The close button is shown, and inst created, only under the Is_Taiwan check; the click
        // listener is attached either way.
        if (languageUtil.Is_Taiwan(mContext)) {
            inst = new Instrumentation();
            close.setVisibility(View.VISIBLE);
        }
        close.setOnClickListener(this);

        tp = findViewById(R.id.tp);

        codeImag = (ImageView) findViewById(R.id.code_img_iv);
        codeInfo = (TextView) findViewById(R.id.code_info_tv);
        tv_Sweep = (TextView) findViewById(R.id.tv_Sweep);
        // Must follow the three findViewById calls above, since flushCode writes into codeImag,
        // codeInfo and tv_Sweep.
        flushCode();

        bottomMenuView = (BottomMenuView) findViewById(R.id.bottom_menu_view);
        bottomMenuView.hintPhoneConnect();

        // Registered here and unregistered in onDestroy; the @Subscribe handlers below depend on
        // it.
        EventBus.getDefault().register(this);

        // D-pad Down from the second tab button moves focus to the keyboard's key_A view.
        mNavBar.mBtnList[1].setNextFocusDownId(R.id.key_A);

        ll_head = (LinearLayout) findViewById(R.id.ll_head);

        t9_view = (KeyboardT9View) findViewById(R.id.t9_view);
        // Letter and stroke input are both ignored while the singer fragment's song list is shown;
        // otherwise the code calls goToSelectFragment(2) first and then forwards the text to
        // MySelectKey.
        t9_view.setmyOnGetSelectKeyInterface(new KeyboardT9View.myGetSelectKeyInterface() {
            @Override
            public void GetSelectKey(String input_str) {
                if (!((SingerSortFragment) mAllFragment[1]).mSongListView.isShown()) {
                    goToSelectFragment(2);
                    MySelectKey.GetSelectKey(input_str);
                }
            }

            @Override
            public void GetStrokeSelectKey(String input_str) {
                if (!((SingerSortFragment) mAllFragment[1]).mSongListView.isShown()) {
                    goToSelectFragment(2);
                    MySelectKey.GetStrokeSelectKey(input_str);
                }
            }
        });

        mHeadImg = (ImageView) findViewById(R.id.head_img);
        mSingerNameTv = (TextView) findViewById(R.id.singer_name);
        mSongSizeTv = (TextView) findViewById(R.id.singer_size);

        // Starts with the header hidden and the keyboard sample text shown.
        hide_head();

        SetNavBarView(2);

        // The background thread only posts a message, so the URI step runs later on the main
        // thread, after the current main-thread work, including initData, has finished.
        if (uri != null) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    //在主线程更新UI
                    Message msg1 = new Message();
                    handler.sendMessage(msg1);
                }
            }).start();
        }

    }

    /**
     * Creation order is SongsSelectFragment, then SingerSortFragment, then
     * FederatedSearchFragment; code above casts mAllFragment[1] to SingerSortFragment, so that
     * slot must keep that type.
     */
    @Override
    public BaseFragment initFragmen1() {
        return new SongsSelectFragment();
    }

    @Override
    public BaseFragment initFragmen2() {
        return new SingerSortFragment();
    }

    @Override
    public BaseFragment initFragmen3() {
        return new FederatedSearchFragment();
    }

    @Override
    public BaseFragment initFragmen4() {
        return null;
    }

    @Override
    public BaseFragment initFragmen5() {
        return null;
    }

    @Override
    public BaseFragment initFragmen6() {
        return null;
    }

    /**
     * show_head and hide_head are inverses: the header and tp appear while the T9 sample text
     * hides, and the reverse.
     */
    public void show_head() {
        ll_head.setVisibility(View.VISIBLE);
        t9_view.hideSample_text();
        tp.setVisibility(View.VISIBLE);
    }

    public void hide_head() {
        ll_head.setVisibility(View.GONE);
        t9_view.showSample_text();
        tp.setVisibility(View.GONE);
    }

    public void setmyOnGetSelectKeyInterface(KeyboardT9View.myGetSelectKeyInterface myKey) {
        MySelectKey = myKey;
    }

    /**
     * Chooses the QR code by login state: with no user info it requests a server login code and
     * shows login prompts; otherwise it draws a local code immediately.
     */
    private void flushCode() {
        if (UserControl.getInstance().getUserInfo() == null) {
            newGetQR_code();
            codeInfo.setText("登录开唛点歌");
            tv_Sweep.setText("手机扫一扫");
        } else {
            tv_Sweep.setText("微信扫一扫");

            Bitmap qrCode = null;
            try {
                int width = (int) getResources().getDimension(R.dimen.video_main_menu_item_w);
                int height = (int) getResources().getDimension(R.dimen.video_main_menu_item_w);
                // Example: a uid of 42 encodes Contants.URL_MINI_QRCODE followed by "?uid=42";
                // width and height both come from video_main_menu_item_w, which gives a square
                // image.
                qrCode = EncodingHandler.createCode22(Contants.URL_MINI_QRCODE + "?uid=" + LoginControl.getInstance().getUidDate(),
                        width, height, 0);
            } catch (WriterException e) {
                e.printStackTrace();
            }
            // If encoding threw, qrCode is still null and the image view is cleared.
            codeImag.setImageBitmap(qrCode);
            codeInfo.setText("点歌更方便");
        }
    }

    private void newGetQR_code() {
        // Without network nothing is requested, and the image keeps whatever it showed before.
        if (NetBroadcastReceiver.Is_Internet) {
            CommonInterface.USER_QRCODE("获取登录二维码", new ReqInterface() {
                @Override
                public void dispose(String requestCode, Object response, Object extras) {
                    QrcodeBean data = QrcodeBean.objectFromData(response.toString());
                    KtvLg.e(response);
                    try {
                        // An empty qrcode leaves the image unchanged; any exception while drawing
                        // is caught and ignored, with the same result.
                        if (!TextUtils.isEmpty(data.getQrcode())) {
                            int gugan0 = PcApplication.getHelper().getInt("gugan0",0);
                            // Appends the stored "gugan0" value (default 0), so a qrcode ending
                            // "?k=1" becomes "?k=1&lan=0"; the size is the square
                            // singer_item_img_w dimension.
                            Bitmap qrCode = EncodingHandler.createCode22(data.getQrcode()+"&lan="+gugan0, (int) getResources().getDimension(R.dimen.singer_item_img_w),
                                    (int) getResources().getDimension(R.dimen.singer_item_img_w), 0);
                            codeImag.setImageBitmap(qrCode);
                            //扫码之后轮询是否登录成功
                            if (BaseConfig.Is_Need_roll) {
                                // Login polling starts only after a code has been drawn, and only
                                // when BaseConfig.Is_Need_roll is set.
                                Is_RollThead.StartME();
                            }
                        }
                    } catch (Exception e) {

                    }
                }

                // Failures are ignored, which leaves the previous image in place.
                @Override
                public void fail(String requestCode, Object response, Object extras) {

                }
            });
        }
    }

    @Subscribe
    public void onEvent(EventSingerSortOpenSong event) {
        // Compares by simple class name; when the singer fragment is not current, switches to
        // fragment 1 and sets Is_federated so that Back returns to fragment 2 instead of closing
        // the screen.
        if (!mCurFragment.getClass().getSimpleName().equals("SingerSortFragment")) {
            goToSelectFragment(1);
            Is_federated = true;
        }
    }


    @Override
    public void onClick(View v) {
        // Injects a Back key down/up pair on its own thread because sendKeyDownUpSync must not run
        // on the main thread; the injected key then reaches onKeyDown's Back handling, and
        // exceptions are printed and dropped.
        new Thread() {
            public void run() {
                try {
                    inst.sendKeyDownUpSync(KeyEvent.KEYCODE_BACK);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    public void hideNarbar() {
        mNavBar.setVisibility(View.GONE);
    }

    public void showNarbar() {
        mNavBar.setVisibility(View.VISIBLE);
    }

    @Subscribe
    public void onEvent(EventCloseSongSelect Event) {
        finish();
    }

    /**
     * A code-refresh event and a logout both re-run flushCode, so the QR panel matches the current
     * login state.
     */
    @Subscribe
    public void onEvent(EventFlushCode Event) {
        flushCode();
    }

    @Subscribe
    public void onEvent(EventLoginOut Event) {
        flushCode();
    }

    public boolean Is_rv_last_item;

    @Override
    public void onDestroy() {
        // Unregisters from EventBus and ActivityManagerApplication, mirroring initData and
        // initNavBarSetting.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ActivityManagerApplication.DestoryActivity(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Shows the remaining-songs dialog through MyUtil only when ReSongsDialog exists.
        if (MyUtil.ReSongsDialog != null) {
            MyUtil.showResidueSongs(mContext);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {

        // Key order is T9 keyboard, Home, focus listeners, current fragment, D-pad, Back, then the
        // base class; any earlier step that returns true stops the rest.
        if (t9_view != null && t9_view.onKeyDown(keyCode, keyEvent)) {
            return true;
        }

        //按HOME键
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            // Home calls exit(true) but does not return, so the key continues through the later
            // steps.
            exit(true);
        }

        // These listeners are reinstalled on every key press and replace the previous ones; each
        // copies its button's focus state into a flag.
        bottomMenuView.mBtnFav.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    FavFocus = true;
                } else {
                    FavFocus = false;
                }
            }
        });

        bottomMenuView.mBtnPhoneConnect.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    PhoneConnectFocus = true;
                } else {
                    PhoneConnectFocus = false;
                }
            }
        });

        bottomMenuView.mBtnSongSelect.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    songSelectFocus = true;
                } else {
                    songSelectFocus = false;
                }
            }
        });

        if (mCurFragment != null) {
            if (mCurFragment.onKeyDown(keyCode, keyEvent)) {
                return true;
            }
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // For Right, the first press starts tracking and continues; repeated events from a
                // held key return true here and go no further.
                if (keyEvent.getRepeatCount() == 0) {
                    keyEvent.startTracking();
                } else {
                    return true;
                }
            }

            // Menu focus is turned on only when none of the three bottom buttons holds focus; for
            // example, Left pressed with all flags false passes true.
            if (!FavFocus && !PhoneConnectFocus && !songSelectFocus) {
                bottomMenuView.setMenuFoucs(true);
            } else {
                bottomMenuView.setMenuFoucs(false);
            }
            return super.onKeyDown(keyCode, keyEvent);
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            // Up and Down always turn menu focus off.
            bottomMenuView.setMenuFoucs(false);
            return super.onKeyDown(keyCode, keyEvent);
        }

        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {

            // Back after an EventSingerSortOpenSong switch returns to fragment 2 and clears the
            // flag; otherwise Back closes the screen.
            if (Is_federated) {
                goToSelectFragment(2);
                Is_federated = false;
            } else {
                finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Set by the EventSingerSortOpenSong handler and cleared by the Back branch of onKeyDown.
     */
    public boolean Is_federated = false;
}
