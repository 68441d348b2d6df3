/*
 * Empty implementation of all seven OnPlayerCallback methods, so a subclass overrides only the
 * Android MediaPlayer events it needs.
 */
package com.lordato.listener;

import android.media.MediaPlayer;

public class OnJslayerCallback implements OnPlayerCallback {

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
    }

    /**
     * Returns void, so an error cannot be marked as handled here.
     */
    @Override
    public void onError(MediaPlayer player, int what, int extra) {

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onStateChanged(int state) {

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

    }
}
