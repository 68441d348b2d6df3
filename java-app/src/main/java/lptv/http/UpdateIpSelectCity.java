/*
 * Turns playback commands delivered by broadcast into EventBus events: each of the string extras
 * PlaySuspend, CutSong and Accompaniment, when non-empty, posts its own event to the default bus.
 */
package lptv.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jaldavio.EventBus.EventNextSong;
import com.jaldavio.EventBus.EventStopPlay;
import com.jaldavio.EventBus.EventTransform;

import org.greenrobot.eventbus.EventBus;

public class UpdateIpSelectCity extends BroadcastReceiver
{
    public static String BR_BAOSHENGMARK = "ZalraRenMark";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String playsuspend = intent.getStringExtra("PlaySuspend");
        String cutsong = intent.getStringExtra("CutSong");
        String Accompaniment = intent.getStringExtra("Accompaniment");
        // The checks are independent, so one intent carrying several extras posts several events,
        // in the order stop, next song, transform; missing or empty extras post nothing.
        if (!TextUtils.isEmpty(playsuspend))
        {
            EventBus.getDefault().post(new EventStopPlay());
        }

        if (!TextUtils.isEmpty(cutsong))
        {
            EventBus.getDefault().post(new EventNextSong());
        }

        if (!TextUtils.isEmpty(Accompaniment))
        {
            EventBus.getDefault().post(new EventTransform());
        }
    }
}
