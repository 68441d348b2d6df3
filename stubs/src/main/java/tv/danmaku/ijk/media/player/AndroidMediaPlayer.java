// Stand-in for ijkplayer (tv.danmaku.ijk.media:ijkplayer-java): its player on android.media.MediaPlayer.
package tv.danmaku.ijk.media.player;

public class AndroidMediaPlayer extends AbstractMediaPlayer {
}
