/*
 * Shows a song list screen whose contents depend on how it was opened: a singer search, a voice
 * search, the "猜你喜欢" list or a topic chosen by numeric id. onCreate reads name, contentCode, id,
 * url1 and songName from either a Uri query or Intent extras, then binds views and calls
 * updateView. updateView picks the header images and the backend request, and each successful
 * response replaces the shared adapter on the list. EventBus events refresh the adapter, the
 * queued-song badge and the login indicator, and they also run voice commands. Voice commands run
 * only while isActivityStop is false, and they may change contentCode and call updateView again.
 */
package com.github.dalveto.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.SellaRia.PlayLIstController;
import com.alibaba.fastjson.JSON;
import com.zalraren.ktv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.control.UserControl;
import com.github.dalveto.base.BaseActivity;
import com.github.dalveto.bean.Content;
import com.github.dalveto.utils.FontDisplayUtil;
import com.github.dalveto.utils.KtvLg;
import com.github.dalveto.utils.LocalJsonResolutionUtil;
import com.github.dalveto.utils.PhoneStrUtil;
import com.github.dalveto.widgets.ScaleContainer;
import com.alvilor.activity.PersonalCenterActivity;
import com.alvilor.adapter.SongListItemAdapter;
import com.alvilor.auxiliaryclass.CrashManager;
import com.alvilor.bean.FocusTopBean;
import com.alvilor.bean.ListSongBean;
import com.alvilor.bean.PackageInformationBean;
import com.alvilor.bean.SongInformationBean;
import com.alvilor.bean.SongListBean;
import com.alvilor.bean.Xiaoxi2Bean;
import com.alvilor.bean.XiaoxiBean;
import com.alvilor.http.HttpOKUrl;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.alvilor.view.listview.CenterRecyclerView;
import com.jaldavio.EventBus.EventCloseDialog;
import com.jaldavio.EventBus.EventFavSongChange;
import com.jaldavio.EventBus.EventLoginIn;
import com.jaldavio.EventBus.EventPlayedSongChange;
import com.jaldavio.EventBus.EventSongChange;
import com.jaldavio.dialog.CustomDialog;
import com.jaldavio.view.MycenterConnectPhoneView;
import com.pc.chbase.BaseConfig;
import com.pc.chbase.utils.ToastUtils;
import com.zensaTra.model.SongInfo;
import com.utils.MyUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SongListviewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Starts true; onStart and onResume clear it and onPause and onStop set it again. The two
     * voice-command handlers do nothing while it is true, so they act only while the screen is in
     * the foreground.
     */
    private boolean isActivityStop = true;
    /**
     * Stays null until the first successful list response and is replaced on each later one. Every
     * event handler that touches it checks for null first.
     */
    SongListItemAdapter adapter;
    private Context mContext;
    /**
     * Kept so that connectPhone can refuse to open a second dialog while this one is still
     * showing.
     */
    CustomDialog connectPhoneDialog;
    private LinearLayout linearlayout_1;
    private RelativeLayout linearlayout_2;
    private LinearLayout linearlayout_3;
    private LinearLayout linearlayout_4;
    private RelativeLayout tab_relative1;
    ImageView song_list_linearlayout_top;
    ImageView song_list_listimg;
    /**
     * contentCode selects the header style and the request made in updateView. url1 is an image
     * address, and name and songName are the search terms passed to the backend.
     */
    String contentCode, url1, name, songName;
    /**
     * Topic id. It is matched against widget ids in the local JSON during onCreate and sent as a
     * string with the topic list request.
     */
    int id;
    CenterRecyclerView song_list_recylerview;
    ConstraintLayout song_list_constraintlayout;
    TextView song_list_name;
    TextView song_list_name1;
    TextView song_list_description;
    RelativeLayout relative_layout_2;
    ImageView img_bg;
    RelativeLayout relative_layout_1;
    TextView text2;
    ImageView denglu_img;
    TextView denglu_text;
    private RelativeLayout tab_relative;


    /**
     * Must run after setContentView, because it resolves every view field with findViewById.
     * initListener, updateView and onResume all dereference these fields.
     */
    private void initView() {
        linearlayout_1 = (LinearLayout) findViewById(R.id.linearlayout_1);
        linearlayout_2 = (RelativeLayout) findViewById(R.id.linearlayout_2);
        linearlayout_3 = (LinearLayout) findViewById(R.id.linearlayout_3);
        linearlayout_4 = (LinearLayout) findViewById(R.id.linearlayout_4);

        song_list_linearlayout_top = (ImageView) findViewById(R.id.song_list_linearlayout_top);

        relative_layout_2 = (RelativeLayout) findViewById(R.id.relative_layout_2);

        song_list_constraintlayout = (ConstraintLayout) findViewById(R.id.song_list_constraintlayout);
        song_list_listimg = (ImageView) findViewById(R.id.song_list_listimg);
        img_bg = (ImageView) findViewById(R.id.img_bg);
        song_list_recylerview = (CenterRecyclerView) findViewById(R.id.song_list_recylerview);
        // The scroll listener below turns raw scroll callbacks into the list's own top, bottom, up
        // and down notifications.
        song_list_recylerview.setManager(false);
        song_list_recylerview.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The order of the checks matters. A list that cannot scroll up reports top even
                // while moving down, and bottom is only reported when the list is not also at the
                // top. Direction is used only in the middle of the list, and a dy of 0 there
                // reports nothing.
                if (!recyclerView.canScrollVertically(-1)) {
                    song_list_recylerview.onScrolledToTop();
                } else if (!recyclerView.canScrollVertically(1)) {
                    song_list_recylerview.onScrolledToBottom();
                } else if (dy < 0) {
                    song_list_recylerview.onScrolledUp();
                } else if (dy > 0) {
                    song_list_recylerview.onScrolledDown();
                }
            }
        });
        relative_layout_1 = (RelativeLayout) findViewById(R.id.relative_layout_1);
        song_list_name = (TextView) findViewById(R.id.song_list_name);
        song_list_name1 = (TextView) findViewById(R.id.song_list_name1);
        song_list_description = (TextView) findViewById(R.id.song_list_description);
        text2 = (TextView) findViewById(R.id.text2);

        denglu_text = (TextView) findViewById(R.id.denglu_text);
        denglu_img = (ImageView) findViewById(R.id.denglu_img);

    }

    /**
     * Only the four toolbar items and the back-to-top button get this activity as their click
     * listener.
     */
    private void initListener() {
        linearlayout_1.setOnClickListener(this);
        linearlayout_2.setOnClickListener(this);
        linearlayout_3.setOnClickListener(this);
        linearlayout_4.setOnClickListener(this);


        song_list_linearlayout_top.setOnClickListener(this);
    }


    /**
     * Sets where D-pad focus goes from the toolbar, depending on whether the list has rows to
     * receive it. mContext is set at the start of onCreate, so the guard only stops calls made
     * before that.
     */
    private void setToolbarDefaultFocus(boolean isSuccess) {
        if (mContext == null) {
            return;
        }

        // With results, pressing down from any toolbar item and left from the back-to-top button
        // both land on the song list.
        if (isSuccess) {
            linearlayout_1.setNextFocusDownId(R.id.song_list_recylerview);
            linearlayout_2.setNextFocusDownId(R.id.song_list_recylerview);
            linearlayout_3.setNextFocusDownId(R.id.song_list_recylerview);
            linearlayout_4.setNextFocusDownId(R.id.song_list_recylerview);
            song_list_linearlayout_top.setNextFocusLeftId(R.id.song_list_recylerview);
        } else {
            linearlayout_1.setNextFocusDownId(R.id.linearlayout_1);
            linearlayout_2.setNextFocusDownId(R.id.linearlayout_2);
            linearlayout_3.setNextFocusDownId(R.id.linearlayout_3);
            // The last toolbar item is the exception: pressing down moves to the back-to-top
            // button. That button's left target is itself.
            linearlayout_4.setNextFocusDownId(R.id.song_list_linearlayout_top);
            song_list_linearlayout_top.setNextFocusLeftId(R.id.song_list_linearlayout_top);
        }
    }

    /**
     * Fills the header and starts the list request for the current contentCode. It also runs again
     * from the XiaoxiBean handler after a voice search, so it must cope with being called on a
     * live screen. The list itself fills asynchronously, in the request callbacks.
     */
    private void updateView() {
        // Both singer-search codes share one background and one back-to-top image. Every other
        // code, including "语音歌曲搜索", gets the alternative top-button image.
        if ("歌星搜索".equals(contentCode) || "语音歌星搜索".equals(contentCode)) {
            relative_layout_1.setBackgroundResource(R.color.color22);
            relative_layout_2.setBackgroundResource(R.drawable.norverex_beijing_1);
            song_list_linearlayout_top.setImageResource(R.drawable.norverex_selector_bj_7);
        } else {
            song_list_linearlayout_top.setImageResource(R.drawable.norverex_selector_bj_7_1);
        }
        // For a singer search, url1 is treated as a portrait and loaded round, because of
        // circleCrop, into song_list_listimg, with disk caching off.
        if ("歌星搜索".equals(contentCode)) {
            img_bg.setImageResource(R.drawable.norverex_beijing_1);
            Glide.with(this)
                    .load(url1)
                    .apply(new RequestOptions().centerInside()
                            .placeholder(R.drawable.bg_shape_default))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(new RequestOptions().circleCrop())
                    .into(song_list_listimg);
        } else if ("语音歌星搜索".equals(contentCode)) {
            img_bg.setImageResource(R.drawable.norverex_beijing_1);
            // The voice singer search still loads the portrait, but into a view that has just been
            // hidden, and it uses a different placeholder.
            song_list_listimg.setVisibility(View.GONE);
            Glide.with(this)
                    .load(url1)
                    .apply(new RequestOptions().centerInside()
                            .placeholder(R.drawable.image_person_user_head))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(new RequestOptions().circleCrop())
                    .into(song_list_listimg);
        } else {
            // For every other code, url1 is rewritten into a background image address. The empty
            // check skips the rewrite when there is no address, and Glide then shows only the
            // placeholder.
            if (!TextUtils.isEmpty(url1)) {
                // Drops the last five characters and appends "bg.jpg". A path ending in
                // "top1_1.jpg" becomes one ending in "top1_bg.jpg". The rewrite is done in place
                // on url1, so each call to updateView applies it again to the already rewritten
                // value.
                url1 = url1.substring(0, url1.length() - 5);
                url1 = url1 + "bg.jpg";
            }

            Glide.with(this)
                    .load(url1)
                    .apply(new RequestOptions().centerInside()
                            .placeholder(R.drawable.norverex_beijing_2))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(img_bg);
        }
        // The request branch covers both singer-search codes. So a voice singer search fetches
        // through SONGS1 by singer name, exactly like a typed one.
        if ("歌星搜索".equals(contentCode) || "语音歌星搜索".equals(contentCode)) {
            song_list_name.setText("歌星搜索");
            song_list_name1.setText(name);
            // The page argument is "1". The callback sets the description and installs a new
            // adapter. fail does nothing, so the focus routing stays as it was set before.
            CommonInterface.SONGS1("歌星搜索", name, "1", new ReqInterface() {
                @Override
                public void dispose(String tag, Object data, Object extra) {
                    KtvLg.i("CommonInterface", "歌星歌曲搜索 dispose -> " + data);
                    // data is parsed with toString. A response with null data would throw here.
                    SongListBean songListBean = SongListBean.objectFromData(data.toString());
                    song_list_description.setText(songListBean.getDescription());
                    song_list_name.setText("歌星搜索");
                    // This adapter constructor receives the singer name and the page number 1.
                    adapter = new SongListItemAdapter(SongListviewActivity.this, songListBean, name, 1);
                    song_list_recylerview.setLoadMoreAdapter(adapter);
                }

                @Override
                public void fail(String tag, Object data, Object extra) {

                }
            });
        } else if ("语音歌曲搜索".equals(contentCode)) {
            song_list_name.setText("");
            song_list_name1.setText("");
            KtvLg.i("CommonInterface", "语音歌曲搜索 -> " + name + "-" + songName);
            // Failure shows a toast and routes toolbar focus away from the list. Success routes
            // focus into the list only when the returned data is not empty.
            CommonInterface.SONGS_VOICE("搜索接口", name, songName, "1", "10", new ReqInterface() {
                @Override
                public void dispose(String tag, Object data, Object extra) {
                    KtvLg.i("CommonInterface", "语音歌曲搜索 dispose-> " + data.toString());
                    SongListBean songListBean = SongListBean.objectFromData(data.toString());
                    KtvLg.i("CommonInterface", "语音歌曲搜索 -> " + JSON.toJSONString(songListBean.getData()));
                    adapter = new SongListItemAdapter(SongListviewActivity.this, songListBean, true, name, songName, 1);
                    song_list_recylerview.setLoadMoreAdapter(adapter);
                    // Checks getData() on the parsed bean. The topic branch below checks
                    // getSonglist() instead.
                    if (songListBean.getData().size() <= 0) {
                        setToolbarDefaultFocus(false);
                    } else {
                        setToolbarDefaultFocus(true);
                    }
                }

                @Override
                public void fail(String tag, Object data, Object extra) {
                    KtvLg.i("CommonInterface", "语音歌曲搜索 fail-> " + extra.toString());
                    ToastUtils.show("请求搜素数据失败");
                    setToolbarDefaultFocus(false);
                }
            });
        } else {
            // When name is "猜你喜欢", the id is ignored and the guess-you-like endpoint is used. fail
            // here, like the singer branch, leaves focus routing untouched.
            if ("猜你喜欢".equals(name)) {
                CommonInterface.TOPICS_SEARCHGUESSLIKE("猜你喜欢", "1", new ReqInterface() {
                    @Override
                    public void dispose(String tag, Object data, Object extra) {
                        SongListBean songListBean = SongListBean.objectFromData(data.toString());
                        adapter = new SongListItemAdapter(SongListviewActivity.this, songListBean, "猜你喜欢", 1);
                        song_list_recylerview.setLoadMoreAdapter(adapter);

                    }

                    @Override
                    public void fail(String tag, Object data, Object extra) {

                    }
                });

            } else {
                // Every other case loads a topic list by id, with the id sent as a string and the
                // page as int 1. The bean is null-checked here, unlike in the other branches, and
                // a null bean is treated like an empty list.
                CommonInterface.TOPICS_TOPICSSONG("获取专题列表", 1, String.valueOf(id), new ReqInterface() {
                    @Override
                    public void dispose(String tag, Object data, Object extra) {
                        SongListBean songListBean = SongListBean.objectFromData(data.toString());
                        // In this branch focus routing is always updated, whether the response is
                        // empty, non-empty or failed.
                        if (songListBean != null) {
                            adapter = new SongListItemAdapter(SongListviewActivity.this, songListBean);
                            song_list_recylerview.setLoadMoreAdapter(adapter);
                            if (songListBean.getSonglist().size() <= 0) {
                                setToolbarDefaultFocus(false);
                            } else {
                                setToolbarDefaultFocus(true);
                                // A non-empty list gets one more layout pass 200 ms later, after
                                // the adapter has been attached.
                                song_list_recylerview.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        song_list_recylerview.requestLayout();
                                    }
                                }, 200);
                            }
                        } else {
                            setToolbarDefaultFocus(false);
                        }
                    }

                    @Override
                    public void fail(String tag, Object data, Object extra) {
                        setToolbarDefaultFocus(false);
                    }
                });
            }
        }
        // Runs right away, not after the requests above finish. It only refreshes the queued-song
        // badge, which does not depend on the list response.
        update();

    }

    private void dealWithBackground() {
        KtvLg.i("dealWithBackground", "url1:" + url1);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = returnBitMap(url1);
                if (bitmap != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            relative_layout_2.setBackground(new BitmapDrawable(getResources(), bitmap));
                        }
                    });
                }
            }
        });
        thread.start();
        if (relative_layout_1 != null) {
            relative_layout_1.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Opens the phone-connection dialog. The early return keeps repeated clicks from stacking
     * dialogs.
     */
    public void connectPhone() {
        if (connectPhoneDialog != null && connectPhoneDialog.isShowing()) {
            return;
        }
        MycenterConnectPhoneView mycenterConnectPhoneView = new MycenterConnectPhoneView(SongListviewActivity.this);
        CustomDialog.Builder loginBuilder = new CustomDialog.Builder(SongListviewActivity.this);
        loginBuilder.setContentView(mycenterConnectPhoneView);
        connectPhoneDialog = loginBuilder.create();
        // The content view gets a reference to the dialog that contains it, so the dialog has to
        // be created before this call.
        mycenterConnectPhoneView.setDialog(connectPhoneDialog);
        connectPhoneDialog.show();
    }

    /**
     * Driven by FocusTopBean events. It toggles whether the four toolbar items can take focus,
     * both by key and in touch mode.
     */
    public void focustop(boolean isFocus) {
        if (isFocus) {
            linearlayout_1.setFocusable(true);
            linearlayout_2.setFocusable(true);
            linearlayout_3.setFocusable(true);
            linearlayout_4.setFocusable(true);

            linearlayout_1.setFocusableInTouchMode(true);
            linearlayout_2.setFocusableInTouchMode(true);
            linearlayout_3.setFocusableInTouchMode(true);
            linearlayout_4.setFocusableInTouchMode(true);

            linearlayout_1.setClickable(true);
            linearlayout_2.setClickable(true);
            linearlayout_3.setClickable(true);
            linearlayout_4.setClickable(true);
        } else {
            linearlayout_1.setFocusable(false);
            linearlayout_2.setFocusable(false);
            linearlayout_3.setFocusable(false);
            linearlayout_4.setFocusable(false);

            linearlayout_1.setFocusableInTouchMode(false);
            linearlayout_2.setFocusableInTouchMode(false);
            linearlayout_3.setFocusableInTouchMode(false);
            linearlayout_4.setFocusableInTouchMode(false);

            linearlayout_1.setClickable(true);
            linearlayout_2.setClickable(true);
            linearlayout_3.setClickable(true);
            linearlayout_4.setClickable(true);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_relative://登录按钮
                MyUtil.showLoginDialogView(this);
                break;
            case R.id.linearlayout_1://搜索
                Intent songsearchme = new Intent(SongListviewActivity.this, SearchActivity.class);
                startActivity(songsearchme);
                break;
            case R.id.linearlayout_2://已播
                Intent songClicked = new Intent(SongListviewActivity.this, ClickedBroadcastCollectListActivity.class);
                startActivity(songClicked);
                break;
            case R.id.linearlayout_3://连接手机
                // getUserInfo is the login test here. onResume tests BaseConfig.TOKEN instead.
                if (UserControl.getInstance().getUserInfo() != null) {
                    connectPhone();
                } else {
                    MyUtil.showLoginDialogView(this);
                }
                break;
            case R.id.linearlayout_4://个人中心
                Intent personalcenter = new Intent(SongListviewActivity.this, PersonalCenterActivity.class);
                startActivity(personalcenter);
                break;
            // Scrolls the list to row 0. Focus then moves from the button to the list on a Handler
            // post 100 ms later, instead of in the same step as the scroll.
            case R.id.song_list_linearlayout_top://回到顶部
                song_list_recylerview.scrollToPosition(0);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        song_list_linearlayout_top.clearFocus();
                        song_list_recylerview.requestFocus();
                    }
                }, 100);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // mContext must be set before anything calls setToolbarDefaultFocus, which returns early
        // while it is null.
        Uri data = this.getIntent().getData();
        //通过Uri参数跳转
        if (data != null) {
            name = data.getQueryParameter("name");
            contentCode = data.getQueryParameter("contentCode");
            // In the Uri path the id query parameter is required to be present and numeric.
            // Integer.parseInt throws NumberFormatException on null or non-digit text.
            id = Integer.parseInt(data.getQueryParameter("id"));
            KtvLg.i("SongListviewActivity", "name " + name + " contentCode " + contentCode + " id " + id);
            if (!TextUtils.isEmpty(contentCode)) {
                String json = null;
                // Maps each known contentCode to a bundled JSON file. Any other non-empty code
                // throws IllegalStateException, which ends onCreate. An empty or missing
                // contentCode skips this whole block, and url1 then stays null.
                switch (contentCode) {
                    case "排行榜":
                        json = LocalJsonResolutionUtil.getJson(SongListviewActivity.this, "RankingList.json");
                        break;
                    case "K歌":
                        json = LocalJsonResolutionUtil.getJson(SongListviewActivity.this, "My.json");
                        break;
                    case "儿童":
                        json = LocalJsonResolutionUtil.getJson(SongListviewActivity.this, "Children.json");
                        break;
                    case "综艺":
                        json = LocalJsonResolutionUtil.getJson(SongListviewActivity.this, "WatchTv.json");
                        break;
                    case "长辈":
                        json = LocalJsonResolutionUtil.getJson(SongListviewActivity.this, "Elder.json");
                        break;
                    case "演唱会":
                        json = LocalJsonResolutionUtil.getJson(SongListviewActivity.this, "Years70.json");
                        break;
                    case "语种":
                        json = LocalJsonResolutionUtil.getJson(SongListviewActivity.this, "Featured.json");
                        break;
                    case "专题":
                        json = LocalJsonResolutionUtil.getJson(SongListviewActivity.this, "Clear4k.json");
                        break;
                    default:
                        throw new IllegalStateException("Unexpected value: " + name);
                }
                // When no JSON text is produced, url1 comes from the Uri's own url1 parameter and
                // onCreate returns at once. In that case setContentView, EventBus registration and
                // updateView are not reached.
                if (json == null) {
                    url1 = data.getQueryParameter("url1");
                    return;
                } else {
                    Content ManageList = LocalJsonResolutionUtil.JsonToObject(json, Content.class);
                    // Searches every widget in every group for one whose id equals the requested
                    // id. The break only leaves the inner loop, so a match in a later group
                    // overwrites url1. When nothing matches, url1 stays null.
                    for (int i = 0; i < ManageList.getData().size(); i++) {
                        for (int j = 0; j < ManageList.getData().get(i).getWidgets().size(); j++) {
                            if (ManageList.getData().get(i).getWidgets().get(j).getId() == id) {
                                url1 = HttpOKUrl.IMG_URL + ManageList.getData().get(i).getWidgets().get(j).getUrl1();
                                KtvLg.i("SongListviewActivity","url1 ++++++ "+url1);
                                break;
                            }
                        }
                    }
                }
            }
        } else {
            //通过Intent参数跳转
            id = getIntent().getIntExtra("id", 0);
            // Intent path: id falls back to 0 when there is no "id" extra. The string extras are
            // null when absent, and updateView's equals tests and isEmpty check accept null.
            contentCode = getIntent().getStringExtra("contentCode");
            url1 = getIntent().getStringExtra("url1");
            name = getIntent().getStringExtra("name");
            songName = getIntent().getStringExtra("songName");
            KtvLg.i("SongListviewActivity", "name " + name + " contentCode " + contentCode + " id " + id);
            KtvLg.i("SongListviewActivity", "url1 " + url1);
        }
        // Views only exist after this call, so initView and everything after it must come later.
        setContentView(R.layout.activity_song_listview);

        //返回按钮点击
        ScaleContainer scale_page_back = findViewById(R.id.scale_page_back);
        if (scale_page_back != null) {
            scale_page_back.setVisibility(View.VISIBLE);
            scale_page_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        // Registers before the views are bound, so the handlers here rely on events arriving only
        // after onCreate finishes, on the main thread. onDestroy unregisters.
        EventBus.getDefault().register(this);
        // Order matters: listeners need the view fields, and updateView needs both the fields and
        // the list.
        initView();
        initListener();
        updateView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Glide.get(this).clearMemory();
    }

    @Subscribe
    public void onEvent(EventLoginIn entity) {

    }

    @Subscribe
    public void onMessageEvent(FocusTopBean collectEvent) {
        // The event's flag goes straight to focustop: true makes the toolbar focusable, false
        // takes it out of focus traversal.
        focustop(collectEvent.isaBoolean());
    }

    @Override
    public void onPause() {
        super.onPause();
        isActivityStop = true;
        KtvLg.i("SongListviewActivity", "onPause " + isActivityStop);
    }

    /**
     * Each time the screen returns, it schedules a fresh list layout and redraws the login
     * indicator. An empty BaseConfig.TOKEN selects the logged-out look: login text, a 16 dp icon
     * and a 4 dp left margin. Otherwise it shows the user's phone string, a 21 dp icon and margins
     * of 2 dp left and 5 dp right.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onResume() {
        super.onResume();
        isActivityStop = false;
        if (song_list_recylerview != null) {
            // post defers requestLayout until after the current message, when the resumed window
            // can lay out again.
            song_list_recylerview.post(new Runnable() {
                @Override
                public void run() {
                    song_list_recylerview.requestLayout();
                }
            });
        }
        String token = BaseConfig.TOKEN;
        if (TextUtils.isEmpty(token)) {
            denglu_text.setText(R.string.denglu_1);
            ViewGroup.LayoutParams layoutParams = denglu_img.getLayoutParams();
            layoutParams.width = FontDisplayUtil.dip2px(this,16f);
            layoutParams.height = FontDisplayUtil.dip2px(this,16f);
            denglu_img.setLayoutParams(layoutParams);
            CrashManager.setMargins(denglu_text,FontDisplayUtil.dip2px(this,4f),0,0,0);
            Glide.with(this)
                    .load(R.drawable.norverex_gerenzhongxing)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(new RequestOptions().centerCrop().override(FontDisplayUtil.dip2px(this,16f),FontDisplayUtil.dip2px(this,16f))
                            .placeholder(R.drawable.bg_shape_default))
                    .into(denglu_img);
        } else {
            // This branch takes the user from UserControl, not from the token, so the two must
            // agree when the screen resumes.
            PackageInformationBean.UserBean userInfo = UserControl.getInstance().getUserInfo();
            denglu_text.setText(PhoneStrUtil.getNumberString(userInfo.getPhone()));
            ViewGroup.LayoutParams layoutParams = denglu_img.getLayoutParams();
            layoutParams.width = FontDisplayUtil.dip2px(this,21f);
            layoutParams.height = FontDisplayUtil.dip2px(this,21f);
            denglu_img.setLayoutParams(layoutParams);
            Glide.with(this)
                    .load(R.drawable.norverex_gerenzhongxing_1)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(new RequestOptions().centerCrop().override(FontDisplayUtil.dip2px(this,21f),FontDisplayUtil.dip2px(this,21f))
                            .placeholder(R.drawable.bg_shape_default))
                    .into(denglu_img);
            // The same sizes and margins as the logged-in branch of the PackageInformationBean
            // handler, so both paths draw the indicator the same way.
            CrashManager.setMargins(denglu_text,FontDisplayUtil.dip2px(this,2f),0,FontDisplayUtil.dip2px(this,5f),0);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isActivityStop = false;
        KtvLg.i("SongListviewActivity", "onStart " + isActivityStop);
    }

    @Override
    public void onStop() {
        super.onStop();
        isActivityStop = true;
        KtvLg.i("SongListviewActivity", "onStop " + isActivityStop);
    }

    /**
     * Blocking download of an image. It opens a connection, reads the stream and decodes it with
     * BitmapFactory. A malformed URL or an I/O error is printed and turned into a null result. A
     * body that cannot be decoded also yields null. It must not be called on the main thread,
     * because it does network I/O there.
     */
    public Bitmap returnBitMap(String url) {
        URL myFileUrl ;
        Bitmap bitmap = null;

        try {
            myFileUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Updates the badge with the number of queued songs. For example 0 shows "0", 42 shows "42",
     * and 150 is capped to "99+". Any exception from the playlist controller is printed and leaves
     * the previous text in place.
     */
    public void update() {
        if (text2 != null) {
            try {
                int songcount = PlayLIstController.getPlaySongList().size();
                if (songcount == 0) {
                    text2.setText(songcount + "");
                } else if (songcount > 99) {
                    text2.setText("99+");
                } else {
                    text2.setText(songcount + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * A change to the played songs redraws every row, so any per-row played state shows again.
     */
    @Subscribe
    public void onEvent(EventPlayedSongChange entity) {
        KtvLg.i("SongListview_TAG", "已播歌曲发送改变");
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEvent(EventFavSongChange entity) {
        KtvLg.i("SongListview_TAG", "收藏歌曲发生改变");
    }

    /**
     * Only an event whose type is "del" redraws the list rows. The badge is refreshed for every
     * event, including one with a null type.
     */
    @Subscribe
    public void onEvent(EventSongChange entity) {
        KtvLg.i("SongListview_TAG", "已点歌曲发生改变 EventSongChange");
        if (entity.getType() != null) {
            if (entity.getType().equals("del") && adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        update();
    }

    /**
     * A ListSongBean event means the queued songs changed, so every row is redrawn.
     */
    @Subscribe
    public void onEvent(ListSongBean entity) {
        KtvLg.i("SongListview_TAG", "已点歌曲发生改变 ListSongBean");
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Overrides the base activity's handler. It closes the shared login dialog held in MyUtil if
     * it is on screen, and any exception is only printed.
     */
    @Override
    @Subscribe
    public void onEvent(EventCloseDialog eventCloseDialog) {
        try {
            if (MyUtil.LoginDialog != null && MyUtil.LoginDialog.isShowing()) {//登录框显示时关闭
                MyUtil.LoginDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the login indicator from a user-information event. A non-null user gets the
     * logged-in look, and a null user gets the logged-out one. These match the two branches of
     * onResume.
     */
    @Subscribe
    public void onEvent(PackageInformationBean socketPkgBean) {//刷新用户信息
        PackageInformationBean.UserBean user = socketPkgBean.getUser();
        if (user != null) {
            denglu_text.setText(PhoneStrUtil.getNumberString(user.getPhone()));
            ViewGroup.LayoutParams layoutParams = denglu_img.getLayoutParams();
            layoutParams.width = FontDisplayUtil.dip2px(this,21f);
            layoutParams.height = FontDisplayUtil.dip2px(this,21f);
            denglu_img.setLayoutParams(layoutParams);
            Glide.with(this)
                    .load(R.drawable.norverex_gerenzhongxing_1)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(new RequestOptions().centerCrop().override(FontDisplayUtil.dip2px(this,21f),FontDisplayUtil.dip2px(this,21f))
                            .placeholder(R.drawable.bg_shape_default))
                    .into(denglu_img);
            CrashManager.setMargins(denglu_text,FontDisplayUtil.dip2px(this,2f),0,FontDisplayUtil.dip2px(this,5f),0);
        } else {//未登录
            // Logged-out look: the login string, a 16 dp icon and a 4 dp left margin. Afterwards
            // the image is also set straight from the resource.
            denglu_text.setText(R.string.denglu_1);
            ViewGroup.LayoutParams layoutParams = denglu_img.getLayoutParams();
            layoutParams.width = FontDisplayUtil.dip2px(this,16f);
            layoutParams.height = FontDisplayUtil.dip2px(this,16f);
            denglu_img.setLayoutParams(layoutParams);
            CrashManager.setMargins(denglu_text,FontDisplayUtil.dip2px(this,4f),0,0,0);
            Glide.with(this)
                    .load(R.drawable.norverex_gerenzhongxing)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .apply(new RequestOptions().centerCrop().override(FontDisplayUtil.dip2px(this,16f),FontDisplayUtil.dip2px(this,16f))
                            .placeholder(R.drawable.bg_shape_default))
                    .into(denglu_img);
            denglu_img.setImageResource(R.drawable.norverex_gerenzhongxing);
        }
    }

    /**
     * Voice search, delivered on the main thread, capped at "4" results and ignored while the
     * screen is stopped. No result shows a toast. Exactly one result plays at once if the
     * permission check passes. Two or more results switch this screen to a voice listing and
     * reload it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(XiaoxiBean entity) {
        if (!isActivityStop) {
            KtvLg.i("SongListviewActivity", "语音搜索：" + entity.getName() + "-" + entity.getSongName());
            // These locals shadow the fields of the same names, which is why the callback writes
            // them back with the SongListviewActivity.this qualifier.
            String name = entity.getName();
            String songName = entity.getSongName();
            CommonInterface.SONGS_VOICE("搜索接口", name, songName, "1", "4", new ReqInterface() {

                @Override
                public void dispose(String tag, Object data, Object extra) {
                    KtvLg.i("SongListviewActivity", "搜索接口 dispose-> " + data.toString());
                    final SongInformationBean songInformationBean = SongInformationBean.objectFromData(data.toString());
                    // A null bean or empty data ends the search with a toast and leaves the
                    // current list untouched.
                    if (songInformationBean == null || songInformationBean.getData().size() == 0) {
                        KtvLg.i("SongListviewActivity", "搜索接口 dispose-> 没有搜素到数据");
                        ToastUtils.show("没有搜素到数据");
                        return;
                    } else if (songInformationBean.getData().size() == 1) {
                        final SongInfo s1 = new SongInfo();
                        s1.code = (songInformationBean.getData().get(0).getCode());
                        s1.name = (songInformationBean.getData().get(0).getName());
                        s1.singer = (songInformationBean.getData().get(0).getSinger());
                        if (UserControl.getInstance().Is_Have_song_permissions(getBaseContext(), s1))
                            PlayLIstController.getInstance().playSongAtOnce(s1, getBaseContext());
                        return;
                    }
                    // A singer name without a song name means a singer search. For example, name
                    // "X" with an empty songName gives "语音歌星搜索". Any other combination, including
                    // an empty name, gives "语音歌曲搜索".
                    if (!TextUtils.isEmpty(name) && TextUtils.isEmpty(songName)) {
                        contentCode = "语音歌星搜索";
                    } else {
                        contentCode = "语音歌曲搜索";
                    }
                    SongListviewActivity.this.name = name;
                    SongListviewActivity.this.songName = songName;
                    KtvLg.i("SongListviewActivity", "语音搜索：contentCode " + contentCode);
                    // Reloads header and list for the new contentCode, name and songName. In
                    // updateView the request repeats the search with its own page size of "10",
                    // and for the singer code it uses SONGS1 instead.
                    updateView();
                }

                @Override
                public void fail(String tag, Object data, Object extra) {
                    KtvLg.i("SongListviewActivity", "搜索接口 fail-> " + extra.toString());
                    ToastUtils.show("请求搜素数据失败");
                }
            });
        }
    }

    /**
     * Voice playback by index, handled only while the screen is active and an adapter exists. The
     * index arrives as text and must parse as an int, or parseInt throws.
     */
    @Subscribe
    public void onEvent(Xiaoxi2Bean entity) {
        if (!isActivityStop) {
            KtvLg.i("SongListviewActivity", "语音控制 -> action:" + entity.getActionx() + " PlaySongIndex:" + entity.getPlaySongIndex());
            if (entity.getPlaySongIndex() != null && adapter != null) {
                // The parsed number goes to the adapter unchanged, so its meaning as a position is
                // decided by playSongIndexAtOnce.
                int position = Integer.parseInt(entity.getPlaySongIndex());
                adapter.playSongIndexAtOnce(position);
            }
        }
    }

}
