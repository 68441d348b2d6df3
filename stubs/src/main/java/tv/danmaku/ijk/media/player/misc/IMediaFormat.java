// Stand-in for ijkplayer (tv.danmaku.ijk.media:ijkplayer-java).
package tv.danmaku.ijk.media.player.misc;

public interface IMediaFormat {
}
