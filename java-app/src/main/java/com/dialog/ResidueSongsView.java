/*
 * Tells the user where they will be sent, counts down on screen, then posts an EventShowReSongs
 * carrying the login state and context. The countdown state is static and shared by every
 * instance. A static Handler drives the countdown once initData starts it.
 */
package com.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalraren.ktv.R;
import com.control.UserControl;
import com.jaldavio.EventBus.EventShowReSongs;
import com.pc.chui.ui.layout.BaseLinearLayout;

import org.greenrobot.eventbus.EventBus;

public class ResidueSongsView extends BaseLinearLayout{
    private TextView userState;
    /**
     * Static so the static handler can reach it; cleared once the event is posted.
     */
    private static TextView timersDialog;
    private static int timers = 3;
    private static boolean isLogin;
    private static Context context;
    public ResidueSongsView(Context context) {
        super(context);
        ResidueSongsView.context = context;
    }

    public ResidueSongsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData(Context mContext) {
        // Uses userState from initView, so initView must run first; no user info counts as not
        // logged in.
        if (UserControl.getInstance().getUserInfo() == null) {
            isLogin = false;
            userState.setText("正在为您跳转到登录页面");
        }else {
            isLogin = true;
            userState.setText("正在为您跳转到付费页面");
        }
        // Resetting before the first message makes each showing display 3, 2, 1, 0 about a second
        // apart before the event is posted.
        timers = 3;
        myHandler.sendEmptyMessage(0);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.residue_songs_view;
    }
    @Override
    public void initView(Context mContext) {
        userState = (TextView) findViewById(R.id.user_state_tv);
        timersDialog = (TextView) findViewById(R.id.timers_tv);
    }

    @SuppressLint("HandlerLeak")
    static Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // If the countdown view is not on screen, the message is dropped and no further one is
            // sent, which ends the loop.
            if(timersDialog.isShown()) {
                // Logged-out users skip the countdown and get the event on the first message.
                if (!isLogin){
                    removeMessages(0);
                    EventBus.getDefault().post(new EventShowReSongs(isLogin,context));
                    context = null;
                    timersDialog = null;
                    return;
                }
                timersDialog.setText(""+timers);
                if (timers == 0){
                    timers = 3;
                    removeMessages(0);
                    EventBus.getDefault().post(new EventShowReSongs(isLogin,context));
                    context = null;
                    timersDialog = null;
                } else{
                    timers = timers -1;
                    sendEmptyMessageDelayed(0, 1000);
                    super.handleMessage(msg);
                }
            }
        }
    };

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
