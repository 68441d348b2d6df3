/*
 * Shows setting_connect_layout and adds no logic of its own beyond registering with
 * ActivityManagerApplication in initView and unregistering in onDestroy.
 */
package com.quanovo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.SelviTor.ActivityManagerApplication;
import com.activity.IdleBaseActivity;
import com.zalraren.ktv.R;

public class SettingConnectActivity extends IdleBaseActivity{

    public static void startMe(Context act){
        Intent intent = new Intent(act,SettingConnectActivity.class);
        // Non-Activity contexts need FLAG_ACTIVITY_NEW_TASK to start an activity, while Activity
        // callers keep the screen in their own task.
        if(!(act instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        act.startActivity(intent);
    }
    @Override
    public int provideLayoutResId() {
        return R.layout.setting_connect_layout;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ActivityManagerApplication.addDestoryActivity(this);
    }
    @Override
    public void initListener() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the addDestoryActivity call from initView, after super.onDestroy has run.
        ActivityManagerApplication.DestoryActivity(this);
    }
}
