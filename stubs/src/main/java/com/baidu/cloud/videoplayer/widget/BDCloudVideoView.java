// Stand-in for the Baidu Cloud player SDK's video view, over the platform VideoView.
package com.baidu.cloud.videoplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.baidu.cloud.media.player.BDCloudMediaPlayer;
import com.baidu.cloud.media.player.IMediaPlayer;

public class BDCloudVideoView extends VideoView {
    private long initPlayPosition;

    public BDCloudVideoView(Context context) {
        super(context);
    }

    public BDCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        super.setOnPreparedListener(mp -> listener.onPrepared(new BDCloudMediaPlayer(mp)));
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        super.setOnCompletionListener(mp -> listener.onCompletion(new BDCloudMediaPlayer(mp)));
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        super.setOnErrorListener((mp, what, extra) -> listener.onError(new BDCloudMediaPlayer(mp), what, extra));
    }

    /** Position (ms) the next video starts at. */
    public void setInitPlayPosition(long position) {
        initPlayPosition = position;
    }

    @Override
    public void setVideoPath(String path) {
        super.setVideoPath(path);
        if (initPlayPosition > 0) {
            seekTo((int) initPlayPosition);
        }
        initPlayPosition = 0;
    }

    public void release() {
        stopPlayback();
    }

    // The platform view keeps no render to reset, shows no cache figures and always scales to fit.
    public void reSetRender() {}

    public void showCacheInfo(boolean show) {}

    public void setVideoScalingMode(int mode) {}
}
