// Stand-in for ijkplayer's ExoPlayer wrapper (tv.danmaku.ijk.media:ijkplayer-exo): plays through android.media.MediaPlayer.
package tv.danmaku.ijk.media.exo;

import android.content.Context;

import tv.danmaku.ijk.media.player.AbstractMediaPlayer;

public class IjkExoMediaPlayer extends AbstractMediaPlayer {
    public IjkExoMediaPlayer(Context context) {
    }
}
