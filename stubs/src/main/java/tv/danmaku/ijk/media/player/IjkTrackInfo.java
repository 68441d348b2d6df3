// Stand-in for ijkplayer (tv.danmaku.ijk.media:ijkplayer-java): a platform track (the type numbers are the same).
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;

import tv.danmaku.ijk.media.player.misc.IMediaFormat;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.misc.IjkMediaFormat;

public class IjkTrackInfo implements ITrackInfo {
    private final MediaPlayer.TrackInfo track;

    /**
     * Wraps a platform MediaPlayer.TrackInfo, whereas ijkplayer's IjkTrackInfo wraps the player's
     * own stream metadata.
     */
    public IjkTrackInfo(MediaPlayer.TrackInfo track) {
        this.track = track;
    }

    @Override
    public IMediaFormat getFormat() {
        return new IjkMediaFormat(track.getFormat());
    }

    @Override
    public int getTrackType() {
        return track.getTrackType();
    }
}
