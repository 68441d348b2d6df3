// Stand-in for ijkplayer's IjkMediaPlayer (tv.danmaku.ijk.media:ijkplayer-java) and the custom build's extras, without native libraries.
package tv.danmaku.ijk.media.player;

import android.media.PlaybackParams;
import android.os.SystemClock;

import java.io.IOException;

public final class IjkMediaPlayer extends AbstractMediaPlayer {
    public static final int IJK_LOG_DEBUG = 3;
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_PLAYER = 4;
    public static final int SDL_FCC_RV32 = 0x32335652;
    private static final int LOG_DEBUG = 1, LOG_INFO = 2, LOG_ERROR = 4;

    private boolean startOnPrepared = true;
    private boolean prepared;
    private boolean buffering;
    private float pitch = 1f;
    private long seekStart;
    private long seekLoadDuration;

    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    public static void native_setLogLevel(int level) {
    }

    /**
     * The player's log: each event goes to the callback the app set on its IjkPlayerLogger (its log
     * class, tv.danmaku.ijk.media.player.log, which the native player feeds), at that class's levels.
     */
    private static void log(int level, String text) {
        try {
            Class<?> logger = Class.forName("tv.danmaku.ijk.media.player.log.IjkPlayerLogger");
            Object cb = logger.getMethod("getLogCB").invoke(null);
            if (cb != null) {
                Class.forName("tv.danmaku.ijk.media.player.log.IjkPlayerLogger$OnLogCB")
                        .getMethod("onLogCb", int.class, String.class, String.class).invoke(cb, level, "IJKMEDIA", text);
            }
        } catch (ReflectiveOperationException e) {
            // no logger in this program
        }
    }

    @Override
    public void setDataSource(String path) throws IOException {
        log(LOG_INFO, "open " + path);
        super.setDataSource(path);
    }

    @Override
    protected void notifyOnCompletion() {
        log(LOG_INFO, "completed");
        super.notifyOnCompletion();
    }

    @Override
    protected boolean notifyOnError(int what, int extra) {
        log(LOG_ERROR, "error " + what + "," + extra);
        return super.notifyOnError(what, extra);
    }

    /** Of ijkplayer's options only start-on-prepared (1 unless set) means anything to the platform player. */
    public void setOption(int category, String name, long value) {
        if (category == OPT_CATEGORY_PLAYER && "start-on-prepared".equals(name)) startOnPrepared = value != 0;
    }

    @Override
    protected void notifyOnPrepared() {
        prepared = true;
        log(LOG_INFO, "prepared, duration " + getDuration() + " ms");
        if (pitch != 1f) setPitch(pitch);
        if (startOnPrepared) start();
        super.notifyOnPrepared();
    }

    @Override
    protected boolean notifyOnInfo(int what, int extra) {
        if (what == MEDIA_INFO_BUFFERING_START || what == MEDIA_INFO_BUFFERING_END) buffering = what == MEDIA_INFO_BUFFERING_START;
        log(LOG_DEBUG, "info " + what + "," + extra);
        return super.notifyOnInfo(what, extra);
    }

    @Override
    public void seekTo(long msec) {
        seekStart = SystemClock.elapsedRealtime();
        super.seekTo(msec);
    }

    @Override
    protected void notifyOnSeekComplete() {
        seekLoadDuration = SystemClock.elapsedRealtime() - seekStart;
        log(LOG_DEBUG, "seek complete in " + seekLoadDuration + " ms");
        super.notifyOnSeekComplete();
    }

    @Override
    public void stop() {
        prepared = false;
        super.stop();
    }

    @Override
    public void reset() {
        prepared = false;
        buffering = false;
        super.reset();
    }

    /** Milliseconds the last seek took. */
    public long getSeekLoadDuration() {
        return seekLoadDuration;
    }

    /** The platform player tells only whether it is starved (BUFFERING_START until _END): none then, else no limit. */
    public long getAudioCachedBytes() {
        return prepared && !buffering ? Long.MAX_VALUE : 0;
    }

    /** Shifts the pitch (1 = unchanged); kept until the player is prepared. */
    public void setPitch(float pitch) {
        this.pitch = pitch;
        if (prepared) mediaPlayer.setPlaybackParams(new PlaybackParams().setPitch(pitch));
    }

    /** The custom build's audio output setting; the platform player keeps its own. */
    public void setAudioTrack(long audioTrack) {
    }

    /** The custom build mixes a side (microphone) stream into a file; the platform player can't, so nothing is mixed. */
    public void setSideAudioParam(int sampleRate, int channels, int format) {
    }

    public void setMixOutPutPath(String path) {
    }

    public void selectTrack(int track) {
        mediaPlayer.selectTrack(track);
    }

    public void deselectTrack(int track) {
        mediaPlayer.deselectTrack(track);
    }

    public int getSelectedTrack(int trackType) {
        return mediaPlayer.getSelectedTrack(trackType);
    }
}
