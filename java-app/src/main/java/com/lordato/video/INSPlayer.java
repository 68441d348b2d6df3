package com.lordato.video;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.IjkTimedText;
import tv.danmaku.ijk.media.player.MediaInfo;
import tv.danmaku.ijk.media.player.misc.IMediaDataSource;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * Player contract modeled on ijk's IMediaPlayer. Every listener setter takes the nested INSPlayer
 * listener types, so ijk listener instances cannot be registered directly.
 */
public interface INSPlayer {

    void release();

    void reset();

    void setDisplay(SurfaceHolder sh);

    void setDataSource(Context context, Uri uri)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    /**
     * TargetApi only silences lint for API 14 use. It adds no runtime version check.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    void setDataSource(Context context, Uri uri, Map<String, String> headers)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    void setDataSource(FileDescriptor fd)
            throws IOException, IllegalArgumentException, IllegalStateException;

    void setDataSource(String path)
            throws IOException, IllegalArgumentException, SecurityException, IllegalStateException;

    void setDataSource(IMediaDataSource mediaDataSource);

    String getDataSource();

    /**
     * Returns without waiting. Readiness is reported through OnPreparedListener.
     */
    void prepareAsync() throws IllegalStateException;

    void start() throws IllegalStateException;

    void stop() throws IllegalStateException;

    void pause() throws IllegalStateException;

    void setScreenOnWhilePlaying(boolean screenOn);

    int getVideoWidth();

    int getVideoHeight();

    int getVideoSarNum();

    int getVideoSarDen();

    boolean isPlaying();

    /**
     * Positions and durations are long here but int in INsMediaPlayer. Narrowing overflows past
     * Integer.MAX_VALUE ms, about 24.8 days.
     */
    long getCurrentPosition();

    void seekTo(long msec) throws IllegalStateException;

    long getDuration();

    void setAudioStreamType(int streamtype);

    /**
     * Register a callback to be invoked when the buffering status of a
     * media stream is updated.
     */
    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    /**
     * Register a callback to be invoked when the end of a media source
     * has been reached during playback.
     */
    void setOnCompletionListener(OnCompletionListener listener);

    /**
     * Register a callback to be invoked when a seek operation has been
     * completed.
     */
    void setOnSeekCompleteListener(OnSeekCompleteListener listener);

    /**
     * Register a callback to be invoked when the video size is
     * known or updated.
     */
    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    /**
     * Register a callback to be invoked when the media source is ready
     * for playback.
     */
    void setOnPreparedListener(OnPreparedListener listener);

    /**
     * Register a callback to be invoked when an error occurs
     * during an asynchronous operation.
     */
    void setOnErrorListener(OnErrorListener listener);

    /**
     * Register a callback to be invoked when an info/warning is available.
     */
    void setOnInfoListener(OnInfoListener listener);

    /**
     * Register a callback to be invoked when a timed text is available for display.
     */
    void setOnTimedTextListener(OnTimedTextListener listener);

    /*
     * Interface definition of a callback to be invoked when there
     * has been an error during an asynchronous operation (other
     * errors will throw exceptions at method call time).
     */
    interface OnErrorListener {
        /**
         * Called to indicate an error.
         *
         * @param mp    the MediaPlayer to which the error pertains
         * @param what  the type of error that has occurred:
         *              MEDIA_ERROR_UNKNOWN
         * @param extra an extra code, specific to the error. Typically implementation dependant
         * @return True if the method handled the error, false if it didn't.
         */
        boolean onError(INSPlayer mp, int what, int extra);
    }

    /**
     * Delivers ijk's IjkTimedText sample as is.
     */
    interface OnTimedTextListener {
        /**
         * Called to indicate an avaliable timed text
         *
         * @param mp   the MediaPlayer that has the timed text
         * @param text the timed text sample which contains the text
         *             needed to be displayed and the display format.
         */
        void onTimedText(INSPlayer mp, IjkTimedText text);
    }

    /**
     * Unlike ijk's callback, no buffered percentage is passed.
     */
    interface OnBufferingUpdateListener {
        /**
         * Called to update status in buffering a media stream.
         */
        void onBufferingUpdate(INSPlayer mp);
    }

    /**
     * The display width is width * sarNum / sarDen. For example, 720x576 with SAR 16/15 displays
     * as 768x576.
     */
    interface OnVideoSizeChangedListener {
        /**
         * Called to indicate the video size
         *
         * @param mp The Ijkmediaplayer.
         * @param sarNum The SAR.
         * @param sarDen SarDen..
         */
        void onVideoSizeChanged(INSPlayer mp, int width, int height,
                                int sarNum, int sarDen);
    }

    interface OnSeekCompleteListener {
        /**
         * Called to indicate the completion of a seek operation.
         *
         * @param mp The Ijkmediaplayer.
         */
        void onSeekComplete(INSPlayer mp);
    }

    interface OnCompletionListener {
        /**
         * Called when the end of a media source is reached during playback.
         *
         * @param mp The MediaPlayer that reached the end of the file
         */
        void onCompletion(INSPlayer mp);
    }

    interface OnPreparedListener {
        /**
         * Called when the media source is ready for playback.
         * mp the MediaPlayer that is ready for playback
         */
        void onPrepared(INSPlayer mp);
    }

    interface OnInfoListener {
        boolean onInfo(INSPlayer mp, int what, int extra);
    }

    /**
     * Unspecified media player info.
     */
    int MEDIA_INFO_UNKNOWN = 1;

    /**
     * Media server died.
     */
    int MEDIA_ERROR_SERVER_DIED = 100;

    /**
     * File or network related operation errors.
     */
    int MEDIA_ERROR_IO = -1004;

    /**
     * Bitstream is not conforming to the related coding standard or file spec.
     */
    int MEDIA_ERROR_MALFORMED = -1007;

    /**
     * Bitstream is conforming to the related coding standard or file spec, but
     * the media framework does not support the feature.
     */
    int MEDIA_ERROR_UNSUPPORTED = -1010;

    /**
     * Some operation takes too long to complete.
     */
    int MEDIA_ERROR_TIMED_OUT = -110;

    /**
     * Has the same value as MEDIA_INFO_UNKNOWN. The two are told apart only by whether onError or
     * onInfo delivers the code.
     */
    int MEDIA_ERROR_UNKNOWN = 1;
    int MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK = 200;

    /**
     * Info and/or warning codes about the media or its playback.
     */
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    /**
     * BUFFERING_START and BUFFERING_END come as a pair around a rebuffering stall.
     */
    int MEDIA_INFO_BUFFERING_START = 701;
    int MEDIA_INFO_BUFFERING_END = 702;
    int MEDIA_INFO_METADATA_UPDATE = 802;
    int MEDIA_INFO_BAD_INTERLEAVING = 800;
    int MEDIA_INFO_NOT_SEEKABLE = 801;
    int MEDIA_INFO_STARTED_AS_NEXT = 2;
    int MEDIA_INFO_AUDIO_RENDERING_START = 10002;

    /**
     * The video is too complex for the decoder: it can't decode frames fast
     * enough. Possibly only the audio plays fine at this stage.
     */
    int MEDIA_INFO_VIDEO_TRACK_LAGGING = 700;

    /**
     * Reports the network bandwidth.
     */
    int MEDIA_INFO_NETWORK_BANDWIDTH = 703;
    /**
     * Reports a timed text error.
     */
    int MEDIA_INFO_TIMED_TEXT_ERROR = 900;
    /**
     * Reports an unsupported subtitle.
     */
    int MEDIA_INFO_UNSUPPORTED_SUBTITLE = 901;
    /**
     * Reading the subtitle track takes too long.
     */
    int MEDIA_INFO_SUBTITLE_TIMED_OUT = 902;
    /**
     * The video is now rotated
     */
    int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;

    /**
     * Successfully accurate seek.
     */
    int MEDIA_INFO_MEDIA_ACCURATE_SEEK_COMPLETE = 10100;

    /**
     * Return the status of the data source
     * True if the media framework is ready, False if the source not ready
     *
     * @return the status of the frameworkReady
     */
    @Deprecated
    boolean isPlayable();

    void setTrack(int track) throws IllegalStateException;

    ITrackInfo[] getTrackInfo();

    void setVolume(float leftVolume, float rightVolume);

    /**
     * Sets the player to be looping or non-looping.
     *
     * @param looping whether to loop or not.
     */
    void setLooping(boolean looping);

    /**
     * Checks whether the MediaPlayer is looping or non-looping.
     *
     * @return true if the MediaPlayer is currently looping, false otherwise.
     */
    boolean isLooping();

    MediaInfo getMediaInfo();

    /**
     * Set log enabled or not.
     *
     * @param isLogEnabled Set log enabled or not.
     */
    @Deprecated
    void setLogEnabled(boolean isLogEnabled);

    /**
     * Set the wake mode.
     *
     * @param context The Android context.
     */
    @Deprecated
    void setWakeMode(Context context, int mode);

    int getAudioSessionId();

    /**
     * Set keep in background or not.
     *
     * @param keepInBackground True if you want to set keep in background.
     */
    @Deprecated
    void setKeepInBackground(boolean keepInBackground);

    /**
     * Takes a bare Surface, where setDisplay takes a SurfaceHolder.
     */
    void setSurface(Surface surface);
}
