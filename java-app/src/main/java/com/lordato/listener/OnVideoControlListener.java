/*
 * Receives video control actions: retry with a reason code, full-screen entry and exit, pause,
 * playing the next NsSongInfo, star and collect.
 */
package com.lordato.listener;

import com.lordato.bean.NsSongInfo;

public interface OnVideoControlListener {
    /**
     * 点击重播时执行此方法
     */
    void onRetry(int retryWhat);

    void entFullScreen();

    void exFullScreen();

    void pause();

    void nextPlay(NsSongInfo infoBean);

    void star();

    void doCollect();
}
