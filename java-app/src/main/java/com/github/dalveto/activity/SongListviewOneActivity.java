/*
 * Shows one song list, fetched by the numeric id in the launching intent, under a top bar of four
 * buttons and a scroll-to-top button. onCreate must read contentCode before initView, because both
 * the view lookups and the header styling branch on it. The list request's callback later fills
 * the header and attaches the adapter. The activity registers with EventBus in onCreate and
 * unregisters in onDestroy. In between, events toggle top-bar focus, redraw the list, refresh the
 * played-song counter, close the login dialog and switch the login area, which onResume also
 * redraws from the stored token.
 */
package com.github.dalveto.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.SellaRia.PlayLIstController;
import com.zalraren.ktv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.control.UserControl;
import com.github.dalveto.base.BaseActivity;
import com.github.dalveto.utils.FontDisplayUtil;
import com.alvilor.activity.PersonalCenterActivity;
import com.alvilor.adapter.SongListItemAdapter;
import com.alvilor.auxiliaryclass.CrashManager;
import com.alvilor.bean.FocusTopBean;
import com.alvilor.bean.PackageInformationBean;
import com.alvilor.bean.SongListBean;
import com.alvilor.http.httpInterface.CommonInterface;
import com.alvilor.http.httpInterface.ReqInterface;
import com.alvilor.view.dialogview.ActivationCodeDialogView;
import com.alvilor.view.listview.LoadMoreRecyclerView;
import com.jaldavio.EventBus.EventCloseDialog;
import com.jaldavio.EventBus.EventFavSongChange;
import com.jaldavio.EventBus.EventLoginIn;
import com.jaldavio.EventBus.EventPlayedSongChange;
import com.jaldavio.EventBus.EventSongChange;
import com.jaldavio.activity.MycenterBuyVipActivity;
import com.jaldavio.dialog.CustomDialog;
import com.jaldavio.view.MycenterConnectPhoneView;
import com.pc.chbase.BaseConfig;
import com.utils.MyUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SongListviewOneActivity extends BaseActivity implements View.OnClickListener {
    LoadMoreRecyclerView song_list_recylerview;
    /**
     * Null until the list request succeeds, so every event handler checks it before calling
     * notifyDataSetChanged.
     */
    SongListItemAdapter adapter;
    private LinearLayout linearlayout_1,linearlayout_3, linearlayout_4;
    private RelativeLayout linearlayout_2,tab_relative1,tab_relative;
    RelativeLayout relative_layout_1,relative_layout_2;
    ImageView song_list_linearlayout_top,song_list_listimg;
    TextView song_list_name1,song_list_description;
    TextView text2;
    TextView denglu_text;
    ImageView denglu_img;
    TextView song_list_name;
    /**
     * Last dialog built by connectPhone, kept so that a second tap is ignored while that dialog is
     * still showing.
     */
    CustomDialog dialog;
    /**
     * Read from the intent in onCreate. Only the three codes compared in initView get the header
     * views; any other value, including null, takes the plain styling, since each comparison calls
     * equals on the literal.
     */
    String contentCode;
    ConstraintLayout song_list_constraintlayout;

    /**
     * Must run after initView, because the listeners go onto the views it looks up; all five views
     * here route their clicks to onClick.
     */
    private void initListener() {
        linearlayout_1.setOnClickListener(this);
        linearlayout_2.setOnClickListener(this);
        linearlayout_3.setOnClickListener(this);
        linearlayout_4.setOnClickListener(this);
        song_list_linearlayout_top.setOnClickListener(this);
    }

    private void initView() {
        linearlayout_1 = findViewById(R.id.linearlayout_1);
        linearlayout_2 = findViewById(R.id.linearlayout_2);
        linearlayout_3 = findViewById(R.id.linearlayout_3);
        linearlayout_4 = findViewById(R.id.linearlayout_4);
        song_list_linearlayout_top = findViewById(R.id.song_list_linearlayout_top);
        relative_layout_2 = findViewById(R.id.relative_layout_2);
        song_list_constraintlayout = findViewById(R.id.song_list_constraintlayout);
        song_list_recylerview = findViewById(R.id.song_list_recylerview);
        // The header views are looked up only for these three codes. For any other code
        // relative_layout_1, song_list_name, song_list_name1 and song_list_description stay null,
        // so every later use repeats this same check.
        if("K歌".equals(contentCode) || "综艺".equals(contentCode) || "专题".equals(contentCode)){
            relative_layout_1 = findViewById(R.id.relative_layout_1);
            song_list_name = findViewById(R.id.song_list_name);
            song_list_name1 = findViewById(R.id.song_list_name1);
            song_list_description = findViewById(R.id.song_list_description);
        }
        song_list_listimg = findViewById(R.id.song_list_listimg);
        // Set up here, ahead of the adapter that the request callback attaches later.
        song_list_recylerview.setManager();
        // The same three codes pick the header background and the first selector for the
        // scroll-to-top image; other codes get the alternate background and image.
        if("K歌".equals(contentCode) || "综艺".equals(contentCode) || "专题".equals(contentCode)){
            relative_layout_1.setBackgroundResource(R.color.color22);
            relative_layout_2.setBackgroundResource(R.drawable.norverex_beijing_1);
            song_list_linearlayout_top.setImageResource(R.drawable.norverex_selector_bj_7);
        }else{
            relative_layout_2.setBackgroundResource(R.drawable.norverex_beijing_2);
            song_list_linearlayout_top.setImageResource(R.drawable.norverex_selector_bj_7_1);
        }
        text2 = findViewById(R.id.text2);
        denglu_text = findViewById(R.id.denglu_text);
        denglu_img = findViewById(R.id.denglu_img);
    }
    public void connectPhone() {
        // Returns early while an earlier phone-link dialog is still on screen, so repeated taps
        // don't stack dialogs.
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        MycenterConnectPhoneView contentView = new MycenterConnectPhoneView(this);
        CustomDialog.Builder customdDialog = new CustomDialog.Builder(this);
        customdDialog.setContentView(contentView);
        dialog = customdDialog.create();
        contentView.setDialog(dialog);
        dialog.show();
    }
    /**
     * Sets focusable, focusable-in-touch-mode and clickable together on the four top-bar buttons,
     * so a false flag takes them out of both focus traversal and clicks. The scroll-to-top button
     * is left as it is.
     */
    public void focustop(boolean aBoolean) {
        if (aBoolean) {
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
            linearlayout_1.setClickable(false);
            linearlayout_2.setClickable(false);
            linearlayout_3.setClickable(false);
            linearlayout_4.setClickable(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view; ids without a matching case fall to default
        // and do nothing.
        switch (v.getId()) {
            case R.id.linearlayout_1://搜索
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.linearlayout_2://收藏
                startActivity(new Intent(this, ClickedBroadcastCollectListActivity.class));
                break;
            case R.id.linearlayout_3://连接手机
                // Linking a phone needs a logged-in user; without one, the shared login dialog is
                // shown instead.
                if (UserControl.getInstance().getUserInfo() != null) {
                    connectPhone();
                } else {
                    MyUtil.showLoginDialogView(this);
                }
                break;
            case R.id.linearlayout_4://个人中心
                startActivity(new Intent(this, PersonalCenterActivity.class));
                break;
            case R.id.song_list_linearlayout_top:
                // Jumps straight back to the first row rather than scrolling smoothly.
                song_list_recylerview.scrollToPosition(0);
                break;
            case R.id.tab_relative:
                // Logged-out users get a toast plus the login dialog. Logged-in users on the
                // channel compared below get an activation-code dialog, and all other logged-in
                // users get the VIP purchase screen.
                if (UserControl.getInstance().getUserInfo() != null ) {
                    if("estar".equals(MyUtil.getChannel())){
                        ActivationCodeDialogView contentView = new ActivationCodeDialogView(this);
                        CustomDialog.Builder customdDialog = new CustomDialog.Builder(this);
                        customdDialog.setContentView(contentView);
                        CustomDialog payCustomDialog = customdDialog.create();
                        contentView.setDialog(payCustomDialog);
                        payCustomDialog.show();
                    } else {
                        MycenterBuyVipActivity.startMe(this);
                    }
                } else {
                    Toast.makeText(this, R.string.buy_string, Toast.LENGTH_SHORT).show();
                    MyUtil.showLoginDialogView(this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing id falls back to 0, which is still sent to the request as "0".
        int id = getIntent().getIntExtra("id",0);
         // Must be read before initView, which branches on it.
         contentCode = getIntent().getStringExtra("contentCode");
        getIntent().getStringExtra("url1");
        setContentView(R.layout.activity_song_listview);
        // Registered before the request starts, so events that arrive while the list loads still
        // reach the handlers; onDestroy undoes this.
        EventBus.getDefault().register(this);
        initView();
        initListener();
        // Requests page 1 of the list for this id. On success the response text is parsed and a
        // new adapter replaces any earlier one. On failure nothing is drawn and the list stays
        // without an adapter.
        CommonInterface.TOPICS_TOPICSSONG("获取专题列表",1,String.valueOf(id), new ReqInterface() {
            @Override
            public void dispose(String method, Object code, Object bean) {
                SongListBean retrunBean = SongListBean.objectFromData(code.toString());
                // Header text is filled only for the codes whose header views initView looked up,
                // so the null views are never touched.
                if("K歌".equals(contentCode) || "综艺".equals(contentCode) || "专题".equals(contentCode)){
                    song_list_name1.setText(retrunBean.getName());
                    song_list_description.setText(retrunBean.getDescription());
                    song_list_name.setText(contentCode);
                }
                adapter = new SongListItemAdapter(SongListviewOneActivity.this,retrunBean);
                song_list_recylerview.setLoadMoreAdapter(adapter);
            }
            @Override
            public void fail(String method, Object code, Object bean) {

            }
        });
        // Fills the played-song counter right away, before any EventSongChange arrives; text2 is
        // already set because initView ran first.
        update();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so a destroyed activity gets no more events.
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void onEvent(EventLoginIn eventLoginIn) {

    }
    @Subscribe
    public void onMessageEvent(FocusTopBean updateTopFocusEvent) {
        focustop(updateTopFocusEvent.isaBoolean());
    }
    @Override
    public void onResume() {
        super.onResume();
        // An empty token means logged out: the prompt string, a 16dp icon and a left-only margin.
        // Otherwise the area shows the user's phone number, a 21dp icon and margins on two sides.
        // The PackageInformationBean handler draws the same two states.
        if (TextUtils.isEmpty(BaseConfig.TOKEN)) {
            denglu_text.setText(R.string.denglu_1);
            ViewGroup.LayoutParams layoutParams = denglu_img.getLayoutParams();
            layoutParams.width = FontDisplayUtil.dip2px(this, 16);
            layoutParams.height = FontDisplayUtil.dip2px(this, 16);
            denglu_img.setLayoutParams(layoutParams);
            CrashManager.setMargins(denglu_text, FontDisplayUtil.dip2px(this, 4), 0, 0, 0);
            // DiskCacheStrategy.NONE keeps this local drawable out of Glide's disk cache. The
            // override sizes the decoded image to the same dp values as the layout params.
            Glide.with(this).load(R.drawable.norverex_gerenzhongxing)
                    .apply(new RequestOptions()
                            .centerCrop().override(FontDisplayUtil.dip2px(this, 16), FontDisplayUtil.dip2px(this, 16))
                            .placeholder(R.drawable.bg_shape_default))
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(denglu_img);
        } else {
            // The logged-in branch reads the phone number from UserControl's stored user, not from
            // the token.
            PackageInformationBean.UserBean user = UserControl.getInstance().getUserInfo();
            denglu_text.setText(user.getPhone());
            ViewGroup.LayoutParams layoutParams = denglu_img.getLayoutParams();
            layoutParams.width = FontDisplayUtil.dip2px(this, 21);
            layoutParams.height = FontDisplayUtil.dip2px(this, 21);
            denglu_img.setLayoutParams(layoutParams);
            Glide.with(this).load(R.drawable.norverex_gerenzhongxing_1)
                    .apply(new RequestOptions()
                            .centerCrop().override(FontDisplayUtil.dip2px(this, 21), FontDisplayUtil.dip2px(this, 21))
                            .placeholder(R.drawable.bg_shape_default))
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(denglu_img);
            CrashManager.setMargins(denglu_text, FontDisplayUtil.dip2px(this, 2), 0, FontDisplayUtil.dip2px(this, 5), 0);
        }
    }
    /**
     * Writes the played-list size into text2 and caps what is displayed: 0 shows "0", 42 shows
     * "42", and 150 shows "99+".
     */
    public void update() {
        // text2 is null until initView runs, so an earlier call does nothing.
        if (text2 != null) {
            // Any exception while reading the play list is logged, and the counter keeps its
            // previous text.
            try {
                int playedListSize = PlayLIstController.getPlaySongList().size();
                if (playedListSize == 0) {
                    text2.setText(playedListSize + "");
                } else if (playedListSize > 99) {
                    text2.setText("99+");
                } else {
                    text2.setText(playedListSize + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Redraws every row of the loaded list when the played-song event arrives.
     */
    @Subscribe
    public void onEvent(EventPlayedSongChange eventPlayedSongChange) {
        // the adapter only exists once the song list has loaded
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Same redraw as the played-song handler, triggered by a favourites change.
     */
    @Subscribe
    public void onEvent(EventFavSongChange eventFavSongChange) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A song change refreshes both the counter and the list rows.
     */
    @Subscribe
    public void onEvent(EventSongChange songChange) {
        update();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Overrides BaseActivity's handler. It closes the shared login dialog in MyUtil if that dialog
     * is open, and logs any exception instead of throwing it.
     */
    @Override
    @Subscribe
    public void onEvent(EventCloseDialog eventCloseDialog) {
        try {
            if (null != MyUtil.LoginDialog && MyUtil.LoginDialog.isShowing()) {
                MyUtil.LoginDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Subscribe
    public void onEvent(PackageInformationBean packageInformationBean) {
        // Chooses the login-area state from the user carried in the event rather than from the
        // stored token; a null user redraws the logged-out state.
        if(packageInformationBean.getUser()!=null){
            PackageInformationBean.UserBean user = packageInformationBean.getUser();
            denglu_text.setText(user.getPhone());
            ViewGroup.LayoutParams layoutParams = denglu_img.getLayoutParams();
            layoutParams.width = FontDisplayUtil.dip2px(this, 21);
            layoutParams.height = FontDisplayUtil.dip2px(this, 21);
            denglu_img.setLayoutParams(layoutParams);
            Glide.with(this).load(R.drawable.norverex_gerenzhongxing_1)
                    .apply(new RequestOptions()
                            .centerCrop().override(FontDisplayUtil.dip2px(this, 21), FontDisplayUtil.dip2px(this, 21))
                            .placeholder(R.drawable.bg_shape_default))
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(denglu_img);
            CrashManager.setMargins(denglu_text, FontDisplayUtil.dip2px(this, 2), 0, FontDisplayUtil.dip2px(this, 5), 0);
        }else{
            denglu_text.setText(R.string.denglu_1);
            ViewGroup.LayoutParams layoutParams = denglu_img.getLayoutParams();
            layoutParams.width = FontDisplayUtil.dip2px(this, 16);
            layoutParams.height = FontDisplayUtil.dip2px(this, 16);
            denglu_img.setLayoutParams(layoutParams);
            CrashManager.setMargins(denglu_text, FontDisplayUtil.dip2px(this, 4), 0, 0, 0);
            Glide.with(this).load(R.drawable.norverex_gerenzhongxing)
                    .apply(new RequestOptions()
                            .centerCrop().override(FontDisplayUtil.dip2px(this, 16), FontDisplayUtil.dip2px(this, 16))
                            .placeholder(R.drawable.bg_shape_default))
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(denglu_img);
            denglu_img.setImageResource(R.drawable.norverex_gerenzhongxing);
        }
    }
}
