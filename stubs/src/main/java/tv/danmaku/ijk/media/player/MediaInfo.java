// Stand-in for ijkplayer (tv.danmaku.ijk.media:ijkplayer-java): named as a type only.
package tv.danmaku.ijk.media.player;

public class MediaInfo {
}
