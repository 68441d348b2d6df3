/*
 * Static helpers that raise or lower the music stream volume by one step with the system volume
 * panel shown, and that report whether volume or microphone-volume control should be hidden for
 * the current channel.
 */
package com.utils;

import android.content.Context;
import android.media.AudioManager;

public class AudioManagerUtil {

    /**
     * 增加音量
     */
    public static void addvolume(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // ADJUST_RAISE moves a single step and stops at the stream's maximum, and FLAG_SHOW_UI
        // makes the system show its volume slider.
        am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                AudioManager.FLAG_SHOW_UI);
    }

    /**
     * 减少 音量
     */
    public static void reducevolume(Context context){
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        am.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * 是否去除音量控制
     * 黑名单渠道
     */
    public static boolean isCloseVolControl(){
        // Returns true only on an exact, case-sensitive match with one of four hard-coded channel
        // names.
        return MyUtil.getChannel().equals("hisense_new")||MyUtil.getChannel().equals("lan_qiang")||
                MyUtil.getChannel().equals("2626101001")||MyUtil.getChannel().equals("taoxia");
    }

    /**
     * 是否去除麦克风音量
     */
    public static boolean isCloseMicVolControl(){
        return false;
    }
}
