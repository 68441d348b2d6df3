/*
 * Builds a home tab screen. It reads widget data from My.json, makes each shown tile open
 * SongListviewActivity with that widget's data, and loads each tile's poster with Glide. It also
 * sets up the embedded video view and a bottom popup control panel. The inflated root is cached in
 * view, so a later onCreateView call returns the same tree after detaching it from its old parent.
 * The panel hides itself through myHandler: each interaction removes any pending HIDE_CONTROLER
 * message and posts a new one five seconds out, and hiding the panel cancels that message.
 */
package com.github.dalveto.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalraren.ktv.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.github.dalveto.activity.SongListviewActivity;
import com.github.dalveto.bean.Content;
import com.github.dalveto.utils.FontDisplayUtil;
import com.github.dalveto.utils.LocalJsonResolutionUtil;
import com.lordato.bean.NsSongInfo;
import com.lordato.bean.Params;
import com.lordato.listener.OnVideoControlListener;
import com.lordato.video.LordaToView;

import java.util.ArrayList;
import java.util.List;

import com.alvilor.http.HttpOKUrl;

public class TvFrgamnt extends Fragment implements View.OnFocusChangeListener {
    public static String TAG = "TvFrgamnt";

    /**
     * Root of the fragment's UI, inflated on the first onCreateView call and then reused.
     */
    private View view;
    /**
     * Keys under which newInstance stores the position and tab code in the arguments bundle.
     */
    private static final String BUNDLE_KEY_POSITION = "bundleKeyPosition";
    private static final String BUNDLE_KEY_TAB_CODE = "bundleKeyTabCode";
    /**
     * Created in onCreateView, so hideController and showController need onCreateView to have run
     * first.
     */
    PopupWindow controler = null;

    LordaToView vv;

    MyVideoControllView controlView;
    TextView btn_swipmusic;
    TextView btn_pause;
    /**
     * Starts true; each btn_swipmusic click flips it and picks the channel passed to
     * mySetVolChanle and the button text.
     */
    private boolean isBanchang = true;
    /**
     * Mirrors whether the last btn_pause click paused playback; it starts false, so the first
     * click pauses.
     */
    private boolean isPaused = false;

    public static TvFrgamnt newInstance(int position, String titleCode) {
        Log.e( TAG + " pos:" + position, "new Instance status: " + position + " tab:"
                + titleCode);
        TvFrgamnt fragment = new TvFrgamnt();
        Bundle bundle = new Bundle();
        bundle.putInt(BUNDLE_KEY_POSITION, position);
        bundle.putString(BUNDLE_KEY_TAB_CODE, titleCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Parallel arrays: index i pairs a clickable tile with its poster ImageView. view4 is left out
     * because it is the video view. With seven entries, the JSON may hold at most seven widgets.
     */
    public int[] mIdList = new int[]{R.id.view1, R.id.view2, R.id.view3, R.id.view5, R.id.view6, R.id.view7, R.id.view8};
    public int[] mImgIdList = new int[]{R.id.iv_type_seven_poster, R.id.iv_type_seven_poster2, R.id.iv_type_seven_poster3, R.id.iv_type_seven_poster5, R.id.iv_type_seven_poster6, R.id.iv_type_seven_poster7, R.id.iv_type_seven_poster8};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.index_fragment_sorts, container, false);

            Content content;
            // Only the widgets of the first data entry are used for the tiles.
            content = LocalJsonResolutionUtil.JsonToObject(LocalJsonResolutionUtil.getJson(getContext(), "My.json"), Content.class);

            // The loop runs once per widget, so a count above seven would index past the end of
            // both arrays.
            for (int i = 0; i < (content.getData().get(0)).getWidgets().size(); i++) {
                // Final copy of i, captured by the click listener below.
                final int m = i;
                view.findViewById(mIdList[i]).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The url1 extra is IMG_URL joined with the widget's url1, while the
                        // poster below uses the widget's url field.
                        startActivity(new Intent(getContext(), SongListviewActivity.class)
                                .putExtra("id", (content.getData().get(0)).getWidgets().get(m).getId())
                                .putExtra("contentCode", (content.getData().get(0)).getWidgets().get(m).getContentCode())
                                .putExtra("url1", HttpOKUrl.IMG_URL + (content.getData().get(0)).getWidgets().get(m).getUrl1())
                                .putExtra("name", (content.getData().get(0)).getWidgets().get(m).getName()));
                    }
                });
                ImageView iv = view.findViewById(mImgIdList[i]);
                // Shows a placeholder while loading, skips the disk cache, and applies center crop
                // plus corners of 8 dp converted to pixels for this screen.
                Glide.with(this)
                        .load(HttpOKUrl.IMG_URL + (content.getData().get(0)).getWidgets().get(i).getUrl())
                        .apply(new RequestOptions().centerCrop().placeholder(R.drawable.bg_shape_default))
                        .diskCacheStrategy(DiskCacheStrategy.NONE).apply(new RequestOptions()
                        .transform(new CenterCrop(), new RoundedCorners(FontDisplayUtil.dip2px(getContext(), 8)))).into(iv);
            }


            vv = view.findViewById(R.id.view4);
            // Raises the video view above its sibling tiles, so it draws over them.
            vv.bringToFront();
            // Playlist of three NsSongInfo entries, each with a play URL, a name and a singer.
            List<NsSongInfo> songInfos4 = new ArrayList<>();
            NsSongInfo songInfo4 = new NsSongInfo();
            songInfo4.setPalyUrl("http://kcplay.cavca.net/50882869.mp4?sign=YOUR_SIGN&t=62603189");
            songInfo4.setName("朋友");
            songInfo4.setSinger("谭咏麟");
            songInfos4.add(songInfo4);
            songInfo4 = new NsSongInfo();
            songInfo4.setPalyUrl("http://kcplay.cavca.net/50905068.mp4?sign=YOUR_SIGN&t=6263690f");
            songInfo4.setName("我的快乐就是想你");
            songInfo4.setSinger("紫菱");
            songInfos4.add(songInfo4);
            songInfo4 = new NsSongInfo();
            songInfo4.setPalyUrl("http://kcplay.cavca.net/50571082.mp4?sign=YOUR_SIGN&t=62636937");
            songInfo4.setName("忘情水");
            songInfo4.setSinger("刘德华");
            songInfos4.add(songInfo4);
            controlView = new MyVideoControllView(getContext());
            // Full width, with height wrapping the panel's content.
            controler = new PopupWindow(controlView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            controler.setBackgroundDrawable(null);
            // A focusable popup receives key events, which lets Back reach
            // MyVideoControllView.dispatchKeyEvent.
            controler.setFocusable(true);
            controler.setTouchable(true);
            controler.setAnimationStyle(R.style.umeng_socialize_dialog_animations);
            btn_swipmusic = controlView.findViewById(R.id.btn_swipmusic);
            btn_pause = controlView.findViewById(R.id.btn_pause);
            // Focus moving on or off either button restarts the hide timer through onFocusChange.
            btn_swipmusic.setOnFocusChangeListener(this);
            btn_pause.setOnFocusChangeListener(this);
            // Called for both the down and the up event of Back; reacting only to ACTION_DOWN
            // hides the panel once per press.
            controlView.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_BACK:
                                hideController();
                                break;
                        }
                    }
                    return false;
                }
            });
            DisplayMetrics dm = new DisplayMetrics();
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            display.getMetrics(dm);


            int width = vv.getWidth();
            int height = vv.getHeight();

            // Each control callback is forwarded to the matching method on vv; doCollect and
            // onRetry do nothing.
            vv.setOnVideoControlListener(new OnVideoControlListener() {

                @Override
                public void star() {
                    vv.start();
                }

                @Override
                public void pause() {
                    vv.pause();
                }

                @Override
                public void entFullScreen() {
                    vv.entFullScreen();
                }

                @Override
                public void exFullScreen() {
                    vv.exFullScreen();
                }

                @Override
                public void nextPlay(NsSongInfo info) {
                    vv.nextPlay(info);
                }

                @Override
                public void doCollect() {

                }

                @Override
                public void onRetry(int errorcode) {

                }

            });
            // A tap on the video toggles full screen: if Params.resize is 1 it exits full screen,
            // otherwise it enters it.
            vv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.e(TAG, vv.getWidth() + "=====w===h" + vv.getHeight());
                    if (Params.resize == 1){
                        float dpValue=vv.getHeight();
                        Log.e(TAG,dpValue+"==dpValue");
                        vv.exFullScreen();
                    }else {
                        vv.entFullScreen();
                    }
                }
            });

            btn_swipmusic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, the first click sets isBanchang to false, selects channel 1 and
                    // shows ctr_swipmusic; the second click restores true, selects channel 0 and
                    // shows ctr_swipmusic2.
                    if (isBanchang) {
                        isBanchang = false;
                        mySetVolChanle(1);
                        btn_swipmusic.setText(getResources().getText(R.string.ctr_swipmusic));
                    } else {
                        isBanchang = true;
                        mySetVolChanle(0);
                        btn_swipmusic.setText(getResources().getText(R.string.ctr_swipmusic2));
                    }
                    // Keeps the panel open for another five seconds after the click.
                    hideControllerDelay();
                }
            });
            btn_pause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resuming shows ctr_pasue and pausing shows ctr_pasue2, so the text follows
                    // the state.
                    if (isPaused) {
                        vv.start();
                        isPaused = false;
                        btn_pause.setText(R.string.ctr_pasue);
                    } else {
                        vv.pause();
                        isPaused = true;
                        btn_pause.setText(R.string.ctr_pasue2);
                    }
                    hideControllerDelay();
                }
            });
        } else {
            //删除
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }

        return view;
    }

    private void fullScreenvv() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    /**
     * What code of the delayed hide message; TIME is its delay in milliseconds.
     */
    private static final int HIDE_CONTROLER = 1;
    private static final int TIME = 5000; // 5s
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the fragment.
     * Messages other than HIDE_CONTROLER are ignored.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == HIDE_CONTROLER) {
                hideController();
            }
        }
    };

    /**
     * Does nothing when the panel is already hidden. Dismissing it also drops any pending
     * auto-hide message.
     */
    private void hideController() {
        // 关闭自身
        if (controler.isShowing()) {
            controler.dismiss();
            cancelDelayHide();
        }
    }

    /**
     * 去除延时隐藏控制面板
     */
    private void cancelDelayHide() {
        myHandler.removeMessages(HIDE_CONTROLER);
    }

    /**
     * 重新开始计时，延时隐藏控制面板
     */
    private void hideControllerDelay() {
        // Removing first leaves at most one pending hide, so each call restarts the full five
        // seconds instead of adding another.
        myHandler.removeMessages(HIDE_CONTROLER);
        myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
    }

    /**
     * 显示或者隐藏控制面板
     */
    private void showOrDisMissController() {
        if (controler.isShowing()) {
            hideController();
        } else {
            showController();
        }
    }

    private void showController() {
        if (!controler.isShowing()) {
            // Anchored to the bottom of the fragment's root view. getView() is non-null only after
            // onCreateView has returned. Requesting focus on btn_swipmusic starts D-pad navigation
            // there and also fires onFocusChange.
            controler.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
            btn_swipmusic.requestFocus();
        }
        // Runs even when the panel is already showing, so a repeat call just extends its time on
        // screen.
        hideControllerDelay();
    }

    private void mySetVolChanle(int chan) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Any focus gain or loss on either button restarts the timer, so moving between the
        // buttons keeps the panel open.
        hideControllerDelay();
    }
}
