/*
 * Shows a bottom menu with song-select, favorites and phone-connect buttons, plus a badge counting
 * queued songs. It registers on the default EventBus in initView and unregisters when detached
 * from the window. While registered, song-change events refresh the badge and login events drive
 * two dialogs. Phone connect opens its dialog only after the server flag reads "1" and a user is
 * logged in. A login event that closes an open login dialog then opens the phone-connect dialog,
 * and logout closes the phone-connect dialog.
 */
package com.briravex;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SellaRia.PlayLIstController;
import com.quanovo.SelectedFragmentActivity;
import com.quanovo.SongSelectActivity;
import com.zalraren.ktv.R;
import com.control.UserControl;
import com.alvilor.bean.ISXCSHOWBean;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.jaldavio.EventBus.EventCloseSongSelect;
import com.jaldavio.EventBus.EventLoginIn;
import com.jaldavio.EventBus.EventLoginOut;
import com.jaldavio.EventBus.EventSongChange;
import com.jaldavio.dialog.CustomDialog;
import com.jaldavio.view.MyLoginDialogNew;
import com.jaldavio.view.MycenterConnectPhoneView;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.utils.languageUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BottomMenuView extends BaseLinearLayout implements View.OnClickListener {
    /**
     * The button fields stay null until initView assigns them, so initData, setMenuFoucs and
     * hintPhoneConnect need initView to have run.
     */
    public LinearLayout mBtnSongSelect;
    public LinearLayout mBtnFav;

    public LinearLayout mBtnPhoneConnect;

    public BottomMenuView(Context context) {
        super(context);
    }

    public BottomMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.bottom_menu_view;
    }

    @Override
    public void initView(Context context) {
        mBtnSongSelect = (LinearLayout) findViewById(R.id.select_song);
        mBtnSongSelect.setOnClickListener(this);
        mBtnFav = (LinearLayout) findViewById(R.id.song_fav);
        mBtnFav.setOnClickListener(this);

        mBtnPhoneConnect = (LinearLayout) findViewById(R.id.phone_connect);

        mBtnPhoneConnect.setOnClickListener(this);

        // The badge is assigned before registering, so an event delivered right after registration
        // finds it.
        mSizeTv = (TextView) findViewById(R.id.size_tx);
        // This registration is paired with the unregister in onDetachedFromWindow. EventBus throws
        // if the same object registers twice, so initView must not run again while still
        // registered.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initListener() {

    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void initData(Context context) {
        // In the Taiwan locale the three buttons get tw selectors, and otherwise the layout's own
        // backgrounds stay.
        if (languageUtil.Is_Taiwan(mContext)) {
            mBtnSongSelect.setBackground(getResources().getDrawable(R.drawable.tw_bottom_btn_select_selector));
            mBtnFav.setBackground(getResources().getDrawable(R.drawable.tw_bottom_btn_fav_selector));
            mBtnPhoneConnect.setBackground(getResources().getDrawable(R.drawable.tw_bottom_btn_phone_selector));
        }
        // The badge is set once here and again on every EventSongChange.
        update();
    }

    @Override
    public void onClick(View view) {
        if (view == mBtnSongSelect) {
            // The close event is posted before the song-select screen is started.
            EventBus.getDefault().post(new EventCloseSongSelect());
            SongSelectActivity.startMe(mContext);
        }
        if (view == mBtnFav) {
            SelectedFragmentActivity.startMe(mContext);
        }
        if (view == mBtnPhoneConnect) {
            CheckShowPhoneConnect();
        }

    }

    private void CheckShowPhoneConnect(){
        CommonInterface.USER_QRCODE("获取微信二维码", new ReqInterface() {
            @Override
            public void dispose(String s, Object o, Object o1) {

                // The response object is turned to text and parsed. The dialog opens only for flag
                // "1" with non-null user info, and any other flag, no user, or a failed request
                // leaves the click without effect.
                ISXCSHOWBean dataBean = ISXCSHOWBean.objectFromData(o.toString());
                if(dataBean.getIsxcshow().equals("1")){
                    if (UserControl.getInstance().getUserInfo() != null) {
                        connectPhone();
                    }
                }


            }

            @Override
            public void fail(String s, Object o, Object o1) {

            }
        });
    }

    /**
     * Kept so a second click while the dialog is showing does not stack another one, and so logout
     * can dismiss it.
     */
    CustomDialog dialog;

    public void connectPhone() {
        if (dialog != null && dialog.isShowing()) return;

        MycenterConnectPhoneView memberVipView = new MycenterConnectPhoneView(mContext);
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setContentView(memberVipView);
        dialog = builder.create();
        // The content view gets a reference to the dialog that hosts it.
        memberVipView.setDialog(dialog);
        dialog.show();
    }

    TextView mSizeTv;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The flag is inverted: true makes all three buttons non-focusable, and false makes them
     * focusable.
     */
    public void setMenuFoucs(Boolean isfoucs) {
        if (isfoucs) {
            mBtnSongSelect.setFocusable(false);
            mBtnFav.setFocusable(false);
            mBtnPhoneConnect.setFocusable(false);
        } else {
            mBtnSongSelect.setFocusable(true);
            mBtnFav.setFocusable(true);
            mBtnPhoneConnect.setFocusable(true);
        }
    }

    @Subscribe
    public void onEvent(EventSongChange song) {
        update();
    }
    public void update() {
        // update can be reached before initView has set the badge, in which case it does nothing.
        if (mSizeTv == null) return;

        try {
            int size = PlayLIstController.getPlaySongList().size();
            // 0 hides the badge, 7 shows "7", and 150 shows "99+", which keeps the text to at most
            // three characters.
            if (size == 0) {
                mSizeTv.setVisibility(View.GONE);
            } else {
                mSizeTv.setVisibility(View.VISIBLE);
                if (size > 99) {
                    mSizeTv.setText("99+");
                } else {
                    mSizeTv.setText(size + "");
                }
            }
        } catch (Exception e) {
            // If the lookup fails, the stack trace is printed and the badge keeps its previous
            // state.
            e.printStackTrace();
        }
    }

    /**
     * The login dialog is tracked separately from the phone-connect dialog, so each guard and
     * dismissal touches only its own dialog.
     */
    CustomDialog mLoginDialog;

    public void showLoginDialogView() {
        if (mLoginDialog != null && mLoginDialog.isShowing()) return;
        MyLoginDialogNew myLoginDialog = new MyLoginDialogNew(mContext);

        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setContentView(myLoginDialog);
        mLoginDialog = builder.create();
        myLoginDialog.setDialog(mLoginDialog);
        mLoginDialog.show();
    }


    @Subscribe
    public void onEvent(EventLoginIn loginIn) {
        // Only a login that happens while this login dialog is open goes on to phone connect. A
        // login from elsewhere opens nothing here.
        if (mLoginDialog != null && mLoginDialog.isShowing()) {
            mLoginDialog.dismiss();
            connectPhone();
        }

    }

    @Subscribe
    public void onEvent(EventLoginOut loginout) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void hintPhoneConnect() {
        // INVISIBLE keeps the button's space in the layout, unlike GONE, so the other buttons do
        // not shift.
        mBtnPhoneConnect.setVisibility(View.INVISIBLE);
    }
}
