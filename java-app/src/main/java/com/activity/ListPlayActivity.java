/*
 * Shows a topic's songs in a list next to a video player and plays them one at a time. initData
 * passes the topic id to requestListData, and a successful response is stored in data, starts
 * playback at index 0, loads the background image and fills the adapter. List clicks, playNext and
 * the login and payment events all start playback through playIndex, which checks permission for
 * paid songs. The video container switches between its saved layout params and full screen. Back
 * leaves full screen first, and the controller only shows in full screen.
 */
package com.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SelviTor.ActivityManagerApplication;
import com.zalraren.ktv.R;
import com.control.SortControl;
import com.control.UserControl;
import com.dialog.LoginDialogView;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.view.imageloader.core.ImageLoader;
import com.model.entity.SongSearchInfo;
import com.jaldavio.EventBus.EventLoginIn;
import com.jaldavio.EventBus.EventPaySuccess;
import com.jaldavio.dialog.CustomDialog;
import com.pc.chbase.api.APICallback;
import com.pc.chbase.api.APIStatus;
import com.pc.chbase.utils.ToastUtils;
import com.pc.chbase.utils.glide.GlideUtils;
import com.pc.parentcalendar.adapter.PlayListViewAdapter;
import com.zensaTra.model.SongInfo;
import com.squareup.picasso.Picasso;
import com.utils.Net.NetBroadcastReceiver;
import com.utils.languageUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class ListPlayActivity extends VideoPlayerYingActivity implements AdapterView.OnItemClickListener, View.OnFocusChangeListener {

    private ListView listview;
    private PlayListViewAdapter mAdapter;

    private RelativeLayout vvContain;
    private RelativeLayout rl_background;
    private TextView tx_name_and_desc;


    /**
     * Set true in initView and false in onDestroy. Because it is static, it is shared by every
     * instance of this activity rather than held per screen.
     */
    public static boolean On_ListPlayActivity = false;
    public ImageView mBgImg;
    public TextView tv_describe;
    private ImageView close;
    private ImageView smallVideo;
    private RelativeLayout rl_kuang;
    private View vvbg;
    /**
     * Set by the video view's focus listener: true whenever the video view loses focus, false when
     * it gains it.
     */
    public boolean Is_ListView_getfocus = false;


    /**
     * Saves the container's params only on the first call, so a later call cannot overwrite the
     * saved params with the full-screen ones that normalScreenvv restores.
     */
    private void fullScreenvv() {
        if (olaParm == null) {
            olaParm = vvContain.getLayoutParams();
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        vvContain.setLayoutParams(params);

    }

    private SongSearchInfo data;

    private PlayListViewAdapter getAdapter() {
        return new PlayListViewAdapter(ListPlayActivity.this);
    }

    /**
     * Full screen is detected only by a MATCH_PARENT height, so any params with that height count
     * as full screen, whichever method set them.
     */
    private boolean getFullScreenFlag() {
        return vvContain.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT;
    }

    private ViewGroup.LayoutParams olaParm;


    private void normalScreenvv() {
        vvContain.setLayoutParams(olaParm);
    }

    /**
     * Written before any check in playIndex, so the login and payment handlers replay the last
     * requested index even when it was blocked or out of range.
     */
    int Save_position = 0;


    /**
     * Ignores positions outside the list: with 5 songs, position 5 fails 5 > 5 and nothing
     * happens. For a paid song without permission, currentIndex, the title and the selection stay
     * unchanged.
     */
    private void playIndex(int position) {
        Save_position = position;
        if (data != null) {
            ArrayList<SongInfo> mSongInfoList = data.data;
            if (mSongInfoList != null && mSongInfoList.size() > position) {
                final SongInfo info = mSongInfoList.get(position);

                if (info.isPay()) {
                    progressBarSetVisable(View.GONE);
                    // Only paid songs are checked here. If the check fails, the song is not
                    // played, and it is replayed later via Save_position when a login or payment
                    // event arrives.
                    if(UserControl.getInstance().Is_Have_song_permissions(mContext, info)){
                        playSong(info);
                        tx_name_and_desc.setText(info.name + "--" + info.singer);
                        currentIndex = position;
                        mAdapter.setItemSelectIt(currentIndex);
                        tv_describe.setText(info.songsdesc);
                    }
                } else {
                    playSong(info);
                    tx_name_and_desc.setText(info.name + "--" + info.singer);
                    currentIndex = position;
                    mAdapter.setItemSelectIt(currentIndex);
                    tv_describe.setText(info.songsdesc);
                }
            }
        }
    }

    /**
     * A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity, so the
     * flag is added only in that case.
     */
    public static void startMe(Context context, String title, String topicsid) {
        Intent intent = new Intent(context, ListPlayActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("topicsid", topicsid);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("title");
        String topicsid = getIntent().getStringExtra("topicsid");
        requestListData(topicsid);
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    int currentIndex;

    @Override
    public int provideLayoutResId() {
        return R.layout.playermedialist;
    }


    /**
     * The flag and the ActivityManagerApplication registration happen before super.initView. vv,
     * btnSelected and btnAddsong come from the base class and are only used after that call.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        On_ListPlayActivity = true;
        ActivityManagerApplication.addDestoryActivity(this);
        super.initView(savedInstanceState);

        close = (ImageView) findViewById(R.id.btn_close);
        smallVideo = (ImageView) findViewById(R.id.btn_small_video);
        // The close button is made visible only for the Taiwan locale, but its click listener is
        // attached in every case.
        if (languageUtil.Is_Taiwan(mContext))
            close.setVisibility(View.VISIBLE);
        close.setOnClickListener(this);

        smallVideo.setOnClickListener(this);

        btnSelected.setVisibility(View.GONE);
        btnAddsong.setVisibility(View.GONE);


        vvbg = findViewById(R.id.vv_bg);
        vvContain = (RelativeLayout) findViewById(R.id.vvcontain);
        rl_background = (RelativeLayout) findViewById(R.id.rl_background);
        rl_kuang = (RelativeLayout) findViewById(R.id.rl_kuang);
        vvContain.setOnClickListener(this);
        rl_background.setBackgroundResource(R.drawable.p_all_s1);
        // The background highlight is shown while the video view has focus and removed when focus
        // moves elsewhere.
        vv.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    rl_background.setBackgroundResource(R.drawable.p_all_s1);
                    Is_ListView_getfocus = false;


                } else {
                    rl_background.setBackgroundResource(0);
                    Is_ListView_getfocus = true;

                }
            }
        });
        vv.setOnClickListener(this);

        tx_name_and_desc = (TextView) findViewById(R.id.tx_name_and_desc);


        listview = (ListView) findViewById(R.id.playlist);
        mAdapter = getAdapter();
        listview.setOnItemClickListener(this);
        listview.setAdapter(mAdapter);
        mBgImg = (ImageView) findViewById(R.id.bg_img);
        tv_describe = (TextView) findViewById(R.id.tv_describe);

    }

    /**
     * Back first restores the normal layout from full screen; only a second back press reaches the
     * default handling.
     */
    @Override
    public void onBackPressed() {
        if (getFullScreenFlag()) {
            normalScreenvv();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The first click on the video or its container enters full screen; later clicks toggle the
     * controller. Close and small-video both act as back. super.onClick runs for every click
     * afterwards.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == vvContain.getId() || vv.getId() == v.getId()) {
            if (!getFullScreenFlag()) {
                fullScreenvv();
            } else {
                showOrDisMissController();
            }
        } else if (v.getId() == R.id.btn_close) {
            onBackPressed();
        } else if (v.getId() == R.id.btn_small_video) {
            onBackPressed();
        }


        super.onClick(v);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        On_ListPlayActivity = false;
        // Called after super.onDestroy; it uses mContext to pause pending Glide requests.
        GlideUtils.GlideUtilsPauseRequest(mContext);
        ActivityManagerApplication.DestoryActivity(this);

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        playIndex(position);


    }

    /**
     * With 3 songs and currentIndex 2, the check 3 > 3 fails, so a toast is shown and the progress
     * bar is hidden. Otherwise retryCount is reset so the next song starts with a fresh retry
     * count.
     */
    @Override
    public void playNext() {
        if (data.data.size() > currentIndex + 1) {
            retryCount = 0;
            playIndex(currentIndex + 1);
        } else {
            ToastUtils.show("已经播放完毕");
            progressBarSetVisable(View.GONE);
        }
    }

    /**
     * HOME calls exit() but does not consume the key; the event is still passed to the base
     * handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_HOME) {
            exit();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * When NetBroadcastReceiver reports no connection, nothing is requested and no message or
     * retry follows.
     */
    public void requestListData(String topicsid) {
        if (!NetBroadcastReceiver.Is_Internet) {
            return;
        }
        SortControl.getInstance().requestSpecialListSong(0, 1, 30,
                topicsid, new APICallback() {

                    @Override
                    public void onFailed(APIStatus status, long operationid) {
                        ToastUtils.show("请求请求！");

                    }

                    // playIndex(0) runs before the null checks because playIndex handles null data
                    // itself. The adapter is only updated for a non-empty list, so an empty result
                    // leaves the previous rows in place.
                    @Override
                    public void onSuccess(Object result, long operationid) {
                        data = (SongSearchInfo) result;
                        playIndex(0);

                        if (data != null) {
                            ImageLoader.getInstance().displayImage(data.backgroundimg, mBgImg);
                        }
                        if (data == null || data.data == null || data.data.size() <= 0) {
                            return;
                        }

                        mAdapter.updateData(data.data);
                    }
                });
    }


    /**
     * Only logs the view; focus decisions for the video view are made by its own listener in
     * initView.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        KtvLg.e("onFocusChange", v.toString());
    }


    CustomDialog dialog;

    /**
     * Returns early while a dialog is already showing, so repeated calls do not stack login
     * dialogs. The view is given the dialog after create() so it can refer to it.
     */
    public void showLoginDialogView() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        LoginDialogView dialogview = new LoginDialogView(mContext);
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setContentView(dialogview);

        dialog = builder.create();
        dialogview.setDialog(dialog);
        dialog.show();
    }

    /**
     * Retries the song at Save_position after login, for example a paid song that was blocked
     * before.
     */
    @Override
    @Subscribe
    public void onEvent(EventLoginIn event) {
        playIndex(Save_position);
    }

    @Subscribe
    public void onEvent(EventPaySuccess event) {
        playIndex(Save_position);
    }

    /**
     * Outside full screen the base controller is never shown.
     */
    @Override
    public void showController() {
        if (getFullScreenFlag()) {
            super.showController();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels any Picasso request still targeting mBgImg once the view leaves the window.
        Picasso.with(mContext).cancelRequest(mBgImg);
    }
}
