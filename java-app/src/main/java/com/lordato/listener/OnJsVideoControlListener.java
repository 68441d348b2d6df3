/*
 * A no-op OnVideoControlListener: every method body is empty, so subclasses override only the
 * controls they handle and ignore the rest.
 */
package com.lordato.listener;

import com.lordato.bean.NsSongInfo;

public class OnJsVideoControlListener implements OnVideoControlListener {
    @Override
    public void onRetry(int retryWhat) {

    }

    @Override
    public void entFullScreen() {

    }

    @Override
    public void exFullScreen() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void nextPlay(NsSongInfo infoBean) {

    }

    @Override
    public void star() {

    }

    @Override
    public void doCollect() {

    }
}
