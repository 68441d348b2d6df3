// Stand-in for the Baidu Cloud player SDK's player, over the platform MediaPlayer.
package com.baidu.cloud.media.player;

import android.media.MediaPlayer;

import com.baidu.cloud.media.player.misc.a_2;

import java.util.Arrays;

public class BDCloudMediaPlayer implements IMediaPlayer {
    private final MediaPlayer player;

    public BDCloudMediaPlayer(MediaPlayer player) {
        this.player = player;
    }

    public a_2[] getTrackInfo() {
        a_2[] tracks = new a_2[player.getTrackInfo().length];
        Arrays.setAll(tracks, i -> new a_2());
        return tracks;
    }

    public void selectTrack(int track) {
        player.selectTrack(track);
    }

    // The platform player drops the selected audio track itself when another is selected.
    public void deselectTrack(int track) {}

    public void setVolume(float left, float right) {
        player.setVolume(left, right);
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        player.setOnSeekCompleteListener(mp -> listener.onSeekComplete(this));
    }
}
