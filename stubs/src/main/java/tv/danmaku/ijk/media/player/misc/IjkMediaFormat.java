// Stand-in for ijkplayer (tv.danmaku.ijk.media:ijkplayer-java): the platform player describes only text tracks, else mMediaFormat is null.
package tv.danmaku.ijk.media.player.misc;

import android.media.MediaFormat;

public class IjkMediaFormat implements IMediaFormat {
    public final MediaFormat mMediaFormat;

    public IjkMediaFormat(MediaFormat mediaFormat) {
        mMediaFormat = mediaFormat;
    }
}
