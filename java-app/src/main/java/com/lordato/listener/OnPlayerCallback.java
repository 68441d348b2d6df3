/*
 * Callbacks through which a player reports Android MediaPlayer events, plus its own loading flag
 * and integer state changes, to one listener.
 */
package com.lordato.listener;

import android.media.MediaPlayer;

public interface OnPlayerCallback {

    /**
     * 缓冲状态
     */
    void onLoadingChanged(boolean isLoading);

    void onPrepared(MediaPlayer mp);

    void onCompletion(MediaPlayer mp);

    void onError(MediaPlayer player, int what, int extra);

    void onBufferingUpdate(MediaPlayer mp, int percentage);

    void onStateChanged(int state);

    void onVideoSizeChanged(MediaPlayer mp, int width, int height);

}
