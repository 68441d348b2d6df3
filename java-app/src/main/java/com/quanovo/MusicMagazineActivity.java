/*
 * Hosts a MusicMagazineFragment for one topic. The screen opens either through startMe, which
 * passes the title and topic id as intent extras, or from a URI whose query parameters carry the
 * same two values. initView reads whichever source is present and hands both values to the
 * fragment as arguments. The activity registers with ActivityManagerApplication in initView and
 * unregisters in onDestroy. Key presses go to the fragment first, and Back or the close button
 * ends the activity.
 */
package com.quanovo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.SelviTor.ActivityManagerApplication;
import com.SellaRia.PlayLIstController;
import com.activity.IdleBaseActivity;
import com.zalraren.ktv.R;
import com.bralerix.MusicMagazineFragment;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;
import com.utils.languageUtil;

public class MusicMagazineActivity extends IdleBaseActivity implements View.OnClickListener {

    /**
     * A non-Activity context, such as an application context, needs FLAG_ACTIVITY_NEW_TASK to
     * start an activity, while an Activity caller keeps the new screen in its own task.
     */
    public static void startMe(Context act, String title, String topicsId){
        Intent intent = new Intent(act,MusicMagazineActivity.class);
        intent.putExtra("title",title);
        intent.putExtra("topicsid",topicsId);
        if(!(act instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        act.startActivity(intent);
    }


    @Override
    public int provideLayoutResId() {
        return R.layout.music_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ActivityManagerApplication.addDestoryActivity(this);



        ImageView btn_Close = findViewById(R.id.btn_close);
        //台版显示关闭按钮
        if(languageUtil.Is_Taiwan(mContext)){
            btn_Close.setVisibility(View.VISIBLE);
        }

        btn_Close.setOnClickListener(this);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // A data URI takes priority, and when one is present the extras are not read at all.
        Uri uri = getIntent().getData();
        String topicsId = null;
        String title =  null;
        if(uri!=null){
            topicsId = uri.getQueryParameter("topicsid");
            title = uri.getQueryParameter("title");
            // Only the URI path restores the play type, taken from the saved playtype preference
            // with 2 used when nothing is stored.
            PlayLIstController.getInstance().setPlayType(PreferencesManager.getInstance().getInt("playtype", 2));
        }else{
            topicsId = getIntent().getStringExtra("topicsid");
            title = getIntent().getStringExtra("title");
        }

        // Kept in a field so onKeyDown can offer key events to the fragment before handling them
        // itself.
        mCurFragment = new MusicMagazineFragment();
        Bundle bundle = new Bundle();
        // The title and topic id may be null when neither source supplied them, and the fragment
        // receives them as they are.
        bundle.putString("title",title);
        bundle.putString("topicsid",topicsId);
        mCurFragment.setArguments(bundle);
        ft.add(R.id.layout_all_contain,mCurFragment);
        ft.commit();






    }
    @Override

    public void initListener() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }


    MusicMagazineFragment mCurFragment;
    @Override
    public void onClick(View v) {
            // Only the close button registers this listener, so any click ends the activity.
            finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityManagerApplication.DestoryActivity(this);

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the fragment consumes the key, nothing below runs, including the Back handling.
        if (mCurFragment!=null&&mCurFragment.onKeyDown(keyCode, event)){
            return true;
        }

        // Home does not return here, so after exit(true) the event still goes through the Back
        // check and on to the superclass.
        if(event.getKeyCode() == KeyEvent.KEYCODE_HOME){
            exit(true);
        }

        if ( event.getAction() == KeyEvent.ACTION_DOWN ) {
            switch ( keyCode ) {
                // Handled on key-down and reported as consumed, so the superclass never gets a
                // Back press.
                case KeyEvent.KEYCODE_BACK:  //拦截返回键事件
                    finish();
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }



    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
