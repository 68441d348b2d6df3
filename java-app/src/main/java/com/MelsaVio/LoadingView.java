/*
 * Contract for views that can show and hide a loading indicator.
 */
package com.MelsaVio;

import android.view.View;

public interface LoadingView {

    View mLoadView =null;
    void initLoadingView();
    void showLoadingView();
    void hideLoadingView();
}
