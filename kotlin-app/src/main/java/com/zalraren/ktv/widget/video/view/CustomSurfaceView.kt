package com.zalraren.ktv.widget.video.view

import android.content.Context
import android.view.SurfaceView

/** The surface VideoPlayerSurfaceView draws into; it takes no focus from the remote. */
class CustomSurfaceView(context: Context) : SurfaceView(context) {
    init {
        isFocusable = false
    }
}
