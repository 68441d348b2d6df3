package com.peasun.aispeech.aiopen;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alvilor.bean.Xiaoxi2Bean;
import com.alvilor.bean.XiaoxiBean;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's end of the voice assistant: what the assistant recognised comes as the start intent's
 * extras, a singer and a song name ("name", "songName") or a page action and a row index
 * ("actionx", "PlaySongIndex"), and is posted to the screens that wait for it.
 */
public class AIOpenService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.hasExtra("actionx")) {
            EventBus.getDefault().post(new Xiaoxi2Bean(intent.getStringExtra("actionx"), intent.getStringExtra("PlaySongIndex")));
        } else if (intent != null && (intent.hasExtra("name") || intent.hasExtra("songName"))) {
            EventBus.getDefault().post(new XiaoxiBean(intent.getStringExtra("name"), intent.getStringExtra("songName")));
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
