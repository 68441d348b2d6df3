// Stand-in for the ijkplayer sample app's IjkVideoView2 (custom build), the home screen's small player.
package com.tv.example.widget.media;

import android.content.Context;
import android.util.AttributeSet;

public class IjkVideoView2 extends IjkVideoView {
    public IjkVideoView2(Context context) {
        super(context);
    }

    public IjkVideoView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
