// Stand-in for the ijkplayer sample app's IjkVideoView (older package): the same view as
// com.tv.example.widget.media.IjkVideoView.
package tv.danmaku.ijk.media.example.widget.media;

import android.content.Context;
import android.util.AttributeSet;

public class IjkVideoView extends com.tv.example.widget.media.IjkVideoView {
    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
