/*
 * Hides the fragment's loading progress bar when run, and does nothing if that view was never set.
 */
package com.github.dalveto.fragment;

import android.view.View;

class HidePbLoadingRunnable implements Runnable {
    final ContentTvFragment fragment;
    public HidePbLoadingRunnable(ContentTvFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        if (fragment.mPbLoading != null) fragment.mPbLoading.setVisibility(View.GONE);
    }
}
