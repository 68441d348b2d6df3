/*
 * Exposes the Android View that a video renderer draws into.
 */
package com.lordato.video;

import android.view.View;

public interface IRenderView {
    View getView();
}
