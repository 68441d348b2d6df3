package com.utils.Net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaldavio.EventBus.EventNoNet;

import org.greenrobot.eventbus.EventBus;

/** Keeps Is_Internet up to date and tells the screens (EventNoNet) when the network changes. */
public class NetBroadcastReceiver extends BroadcastReceiver {
    public static boolean Is_Internet = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = NetUtil.getNetWorkState(context);
        Is_Internet = state != NetUtil.NETWORK_NONE;
        EventBus.getDefault().post(new EventNoNet(state));
    }
}
