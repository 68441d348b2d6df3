/*
 * Hosts a SelectedFragment in layout_all_contain, with a close button, and registers with
 * ActivityManagerApplication while the activity is alive. Every key event is written to the static
 * NavigationBarView.sKeyCode before normal dispatch, so that field holds the latest key code this
 * activity has seen. Home calls exit(true) and Back finishes the activity. Unlike
 * MusicMagazineActivity, keys are not offered to the fragment first.
 */
package com.quanovo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.SelviTor.ActivityManagerApplication;
import com.activity.IdleBaseActivity;
import com.zalraren.ktv.R;
import com.quarevex.SelectedFragment;
import com.pc.chui.widget.navigationBar.NavigationBarView;
import com.utils.languageUtil;

public class SelectedFragmentActivity extends IdleBaseActivity implements View.OnClickListener{
                                                                              
    public static void startMe(Context act){
        Intent intent = new Intent(act,SelectedFragmentActivity.class);
        // A call made from this activity itself starts nothing, so it never opens a second copy of
        // itself.
        if(act instanceof SelectedFragmentActivity)return;
            // Despite the indentation, this line is not part of the if, so every caller that
            // reaches it, Activity or not, starts the screen in a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        act.startActivity(intent);
    }
    @Override
    public int provideLayoutResId() {
        return R.layout.select_fragment_activity_layout;
    }

    Runnable run2 = new Runnable() {

        @Override
        public void run()
        {
            while(true)
            {
                try
                {
                    Thread.sleep(1000);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }

                Window window = getWindow();
                View v2 = window.getDecorView();

                v2.findFocus();

            }
        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Recorded before super dispatches the event, so code that runs during dispatch already
        // sees this key code, for both down and up events.
        NavigationBarView.sKeyCode = event.getKeyCode();
        return super.dispatchKeyEvent(event);


    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ActivityManagerApplication.addDestoryActivity(this);



        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        mCurFragment = new SelectedFragment();
        ft.add(R.id.layout_all_contain, mCurFragment);
        ft.commit();

        ImageView btn_Close = findViewById(R.id.btn_close);
        //台版显示关闭按钮
        if(languageUtil.Is_Taiwan(mContext)){
            btn_Close.setVisibility(View.VISIBLE);
        }
        btn_Close.setOnClickListener(this);





    }
    @Override
    public void initListener() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    public Fragment mCurFragment;

    @Override
    public void onClick(View v) {
        // Only btn_close uses this listener, so any click closes the screen.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityManagerApplication.DestoryActivity(this);
    }







    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {



        // exit(true) does not end this method, so the event continues through the Back check and
        // on to the superclass.
        if(event.getKeyCode() == KeyEvent.KEYCODE_HOME){
            exit(true);
        }

        if ( event.getAction() == KeyEvent.ACTION_DOWN ) {
            switch ( keyCode ) {
                case KeyEvent.KEYCODE_BACK:  //拦截返回键事件
                    // Consumed on key-down so the default Back handling never runs.
                    finish();
                    return true;
            }
        }




        return super.onKeyDown(keyCode, event);
    }
}
