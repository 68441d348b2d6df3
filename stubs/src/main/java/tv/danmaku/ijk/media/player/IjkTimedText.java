// Stand-in for ijkplayer (tv.danmaku.ijk.media:ijkplayer-java): a timed text sample (nothing here delivers one).
package tv.danmaku.ijk.media.player;

public final class IjkTimedText {
}
