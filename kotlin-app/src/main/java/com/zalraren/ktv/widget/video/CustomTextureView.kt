package com.zalraren.ktv.widget.video

import android.content.Context
import android.view.TextureView

/** The texture VideoPlayerTextureView draws into; it takes no focus from the remote. */
class CustomTextureView(context: Context) : TextureView(context) {
    init {
        isFocusable = false
    }
}
