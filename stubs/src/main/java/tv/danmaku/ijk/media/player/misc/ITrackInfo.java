// Stand-in for ijkplayer (tv.danmaku.ijk.media:ijkplayer-java).
package tv.danmaku.ijk.media.player.misc;

/**
 * Only the format and track-type getters and three type constants are declared; ijkplayer's
 * ITrackInfo also has getLanguage and getInfoInline.
 */
public interface ITrackInfo {
    int MEDIA_TRACK_TYPE_VIDEO = 1;
    int MEDIA_TRACK_TYPE_AUDIO = 2;
    int MEDIA_TRACK_TYPE_SUBTITLE = 4;

    IMediaFormat getFormat();

    int getTrackType();
}
