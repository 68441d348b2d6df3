/*
 * Logs the action of every broadcast it receives under its own class name as tag, and does nothing
 * else.
 */
package com.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.github.dalveto.utils.KtvLg;

/** Screen on / off / unlock, for the log. */
public class ScreenBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // String.valueOf turns a null action into "null".
        KtvLg.i("ScreenBroadcastReceiver", String.valueOf(intent.getAction()));
    }
}
