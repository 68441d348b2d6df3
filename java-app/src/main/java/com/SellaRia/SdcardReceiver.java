/*
 * Logs the action and data URI of each broadcast it receives and does nothing else.
 */
package com.SellaRia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 存储卡插拔广播
 */
public class SdcardReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("SdcardReceiver", intent.getAction() + " " + intent.getData());
    }
}
