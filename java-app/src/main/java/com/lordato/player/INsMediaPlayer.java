/*
 * Describes a player built on Android MediaPlayer, with integer states from STATE_ERROR (-1)
 * through STATE_PLAYBACK_COMPLETED (5), path and surface setup, transport controls and one
 * OnPlayerCallback listener. Implementations report progress through getCurState and
 * getBufferPercentage and change them with setCurrentState and setCurrentBufferPercentage.
 */
package com.lordato.player;

import android.media.MediaPlayer;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.lordato.listener.OnPlayerCallback;

public interface INsMediaPlayer {

    /**
     * 播放器错误
     */
    int STATE_ERROR = -1;
    /**
     * 没有准备
     */
    int STATE_IDLE = 0;
    /**
     * 准备中
     */
    int STATE_PREPARING = 1;
    /**
     * 准备完毕
     */
    int STATE_PREPARED = 2;
    /**
     * 播放中
     */
    int STATE_PLAYING = 3;
    /**
     * 播放暂停
     */
    int STATE_PAUSED = 4;
    /**
     * 播放完成
     */
    int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * 当前状态
     */

    int getCurState();

    /**
     * Interface fields are implicitly public static final, so this is a fixed constant equal to
     * STATE_IDLE, not per-player state; read the live state through getCurState.
     */
    int curState = STATE_IDLE;

    /**
     * 当前缓冲百分比
     */

    int getBufferPercentage();

    /**
     * Likewise a constant 0; the live value comes from getBufferPercentage and is set through
     * setCurrentBufferPercentage.
     */
    int currentBufferPercentage = 0;

    /**
     * 状态回调
     *
     * @param listener
     */
    void setOnPlayerListener(OnPlayerCallback listener);

    OnPlayerCallback getOnPlayerListener();


    void setPath(String path);

    String getPath();

    /**
     * 实现类的播放控制器
     *
     * @param player
     */
    void setPlayer(INsMediaPlayer player);

    /**
     * Returns the underlying Android MediaPlayer, while setPlayer takes another INsMediaPlayer.
     */
    MediaPlayer getPlayer();

    /**
     * 修改当前状态
     */
    void setCurrentState(int statePlaying);

    boolean isPlaying();

    void restart();

    void stop();

    void start();

    void pause();

    void reset();

    int getDuration();

    int getCurrentPosition();

    void seekTo(int mSeekWhenPrepared);

    boolean isInPlaybackState();

    void setSurface(Surface mSurface);

    SurfaceHolder getSurfaceHolder();

    void setCurrentBufferPercentage(int currentBufferPercentage);

    /**
     * 打开视频
     */
    void openVideo();

    void setDisplay(SurfaceHolder mSurfaceHolder);
}
