/*
 * Shows the trial-singing panel: the number of songs left to sing, with the timer text hidden and
 * two bottom buttons shown. The two-argument constructor fills the views found in initView, so
 * those lookups must have run before the constructor body runs. The right button always closes the
 * panel through MyUtil.cancelBootTestSong. The left button depends on whether UserControl has user
 * info: without it, the button opens the login dialog and then closes the panel; with it, the
 * button is hidden.
 */
package com.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.control.UserControl;
import com.pc.chui.ui.layout.BaseLinearLayout;
import com.utils.MyUtil;

/**

 试唱歌曲界面
 */

public class BootTestSongView extends BaseLinearLayout{


    private static int timers = 3;

    private  TextView btn_left;
    private  TextView btn_right;
    private  LinearLayout ll_btn;
    private TextView tv_song_state;
    private TextView userState;
    private static Context context;
    private static boolean isLogin = false;

    /**
     * Static, so it is shared by every instance, and each initView call replaces it with the
     * newest view's timer text.
     */
    private static TextView timersDialog;

    private int SongNumber; //待唱的歌数

    public BootTestSongView(Context context) {
        super(context);
        this.context = context;
    }

    public BootTestSongView(Context context, int SurplusSongNum) {
        super(context);
        // The context field is static, so this assignment replaces it for every instance,
        // including the click listeners of panels built earlier.
        this.context = context;
        this.SongNumber =SurplusSongNum;
        twoSituation(SurplusSongNum); //两种情况
    }

    /**两种情况*/
    private void twoSituation(int SurplusSongNum) {
        timersDialog.setVisibility(GONE); //隐藏计时器
        ll_btn.setVisibility(VISIBLE);  //显示底部两个按钮
        //暂不需要：关闭试唱界面
        btn_right.setText("暂不需要");
        btn_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                MyUtil.cancelBootTestSong();//关闭试唱歌曲界面
            }
        });

        // Appending an empty string turns the count into text; a bare int passed to setText would
        // be read as a resource id.
        tv_song_state.setText(SurplusSongNum+""); //待唱的歌数

        // Login state is read only once, here, so the buttons stay as set if the user logs in
        // while the panel is open.
        if(UserControl.getInstance().getUserInfo() == null){
            //用户未登录情况
            btn_left.setText("前往登录");
            btn_left.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the login dialog with the shared static context, before this panel is
                    // closed.
                    MyUtil.showLoginDialogView(context);

                    MyUtil.cancelBootTestSong();//关闭试唱歌曲界面
                }
            });

            userState.setText("登录后尽享更多试唱歌曲");

        } else {
            //用户已登录情况：左侧按钮无操作，隐藏并将焦点交给右侧按钮
            btn_left.setVisibility(GONE);
            btn_right.requestFocus();
        }


    }

    @Override
    public void initView(Context context) {
        tv_song_state = findViewById(R.id.tv_song_state);
        userState = findViewById(R.id.user_state_tv);
        timersDialog = findViewById(R.id.timers_tv); //计时器

        ll_btn = findViewById(R.id.ll_btn);
        btn_left = findViewById(R.id.btn_left);
        btn_right = findViewById(R.id.btn_right);

        // The left button takes focus first; twoSituation hands focus to the right button when it
        // hides the left one.
        btn_left.requestFocus(); //获取焦点

    }

    @Override
    public int getLayoutResId() {
        return R.layout.boot_test_songs_view;
    }

    @Override
    public void initData(Context context) {

    }


    @Override
    public void initListener() {

    }

    public BootTestSongView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
