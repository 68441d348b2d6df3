// Stand-in for ijkplayer (tv.danmaku.ijk.media:ijkplayer-java): plays through android.media.MediaPlayer, events on the creating looper.
package tv.danmaku.ijk.media.player;

import android.media.MediaDataSource;
import android.media.MediaPlayer;
import android.net.TrafficStats;
import android.os.Process;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;

import tv.danmaku.ijk.media.player.misc.IMediaDataSource;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

public abstract class AbstractMediaPlayer implements IMediaPlayer {
    protected final MediaPlayer mediaPlayer = new MediaPlayer();
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnBufferingUpdateListener onBufferingUpdate;
    private OnSeekCompleteListener onSeekComplete;
    private OnVideoSizeChangedListener onVideoSizeChanged;
    private OnErrorListener onError;
    private OnInfoListener onInfo;
    private boolean hasSurface;
    private long rxBytes, rxTime;

    protected AbstractMediaPlayer() {
        mediaPlayer.setOnPreparedListener(mp -> notifyOnPrepared());
        mediaPlayer.setOnCompletionListener(mp -> notifyOnCompletion());
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            if (onBufferingUpdate != null) onBufferingUpdate.onBufferingUpdate(this, percent);
        });
        mediaPlayer.setOnSeekCompleteListener(mp -> notifyOnSeekComplete());
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            // The platform player reports no sample aspect ratio, so the last two arguments are
            // always 1 and 1, where ijkplayer passes the stream's own values.
            if (onVideoSizeChanged != null) onVideoSizeChanged.onVideoSizeChanged(this, width, height, 1, 1);
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> notifyOnError(what, extra));
        mediaPlayer.setOnInfoListener((mp, what, extra) -> notifyOnInfo(what, extra));
    }

    protected void notifyOnPrepared() {
        if (onPrepared != null) onPrepared.onPrepared(this);
    }

    protected void notifyOnCompletion() {
        if (onCompletion != null) onCompletion.onCompletion(this);
    }

    protected boolean notifyOnError(int what, int extra) {
        return onError != null && onError.onError(this, what, extra);
    }

    protected void notifyOnSeekComplete() {
        if (onSeekComplete != null) onSeekComplete.onSeekComplete(this);
    }

    protected boolean notifyOnInfo(int what, int extra) {
        return onInfo != null && onInfo.onInfo(this, what, extra);
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        hasSurface = sh != null;
        mediaPlayer.setDisplay(sh);
    }

    @Override
    public void setSurface(Surface surface) {
        hasSurface = surface != null;
        mediaPlayer.setSurface(surface);
    }

    @Override
    public boolean getHasSurface() {
        return hasSurface;
    }

    @Override
    public void setDataSource(String path) throws IOException {
        mediaPlayer.setDataSource(path);
    }

    @Override
    public void setDataSource(IMediaDataSource source) {
        mediaPlayer.setDataSource(new MediaDataSource() {
            @Override
            public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
                return source.readAt(position, buffer, offset, size);
            }

            @Override
            public long getSize() throws IOException {
                return source.getSize();
            }

            @Override
            public void close() throws IOException {
                source.close();
            }
        });
    }

    @Override
    public void prepareAsync() {
        mediaPlayer.prepareAsync();
    }

    @Override
    public void start() {
        mediaPlayer.start();
    }

    @Override
    public void stop() {
        mediaPlayer.stop();
    }

    @Override
    public void pause() {
        mediaPlayer.pause();
    }

    @Override
    public void seekTo(long msec) {
        mediaPlayer.seekTo((int) msec);
    }

    @Override
    public void release() {
        mediaPlayer.release();
    }

    @Override
    public void reset() {
        mediaPlayer.reset();
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public boolean isPlayable() {
        return true;
    }

    @Override
    public long getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        mediaPlayer.setVolume(leftVolume, rightVolume);
    }

    @Override
    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    @Override
    public void setAudioStreamType(int streamtype) {
        mediaPlayer.setAudioStreamType(streamtype);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        MediaPlayer.TrackInfo[] tracks = mediaPlayer.getTrackInfo();
        ITrackInfo[] infos = new ITrackInfo[tracks.length];
        for (int i = 0; i < tracks.length; i++) infos[i] = new IjkTrackInfo(tracks[i]);
        return infos;
    }

    @Override
    public void setTrack(int track) {
        mediaPlayer.selectTrack(track);
    }

    /** The platform player tells no network speed: this is what the whole app received since the last call. */
    @Override
    public long getTcpSpeed() {
        long bytes = TrafficStats.getUidRxBytes(Process.myUid()), time = SystemClock.elapsedRealtime();
        // For example, 1,000,000 bytes at 5000 ms and then 1,500,000 bytes at 7000 ms give 500000
        // * 1000 / 2000 = 250000 bytes per second. The first call gives 0, and so does a second
        // call in the same millisecond or a counter that went backwards.
        long speed = rxTime == 0 || time == rxTime || bytes < rxBytes ? 0 : (bytes - rxBytes) * 1000 / (time - rxTime);
        rxBytes = bytes;
        rxTime = time;
        return speed;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletion = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        onBufferingUpdate = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekComplete = listener;
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        onVideoSizeChanged = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onError = listener;
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        onInfo = listener;
    }
}
