// Stand-in for the ijkplayer sample app's IjkVideoView (custom build): a FrameLayout that plays
// through an IjkMediaPlayer; start() before the player is prepared starts it once prepared.
package com.tv.example.widget.media;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * The player is never given a surface or render view, so no picture is shown, unlike ijkplayer's
 * sample view, which draws through a SurfaceView or TextureView child.
 */
public class IjkVideoView extends FrameLayout {
    /** Whether the last call was pause(). */
    public static boolean VVisPause;
    private IjkMediaPlayer mMediaPlayer;
    private boolean mPrepared;
    private boolean mStartWhenPrepared;
    private int mSeekWhenPrepared;
    private int mSelectTrack = -1;
    private float mAudioPitch = 1.0f;
    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        release(false);
        // No audio focus is requested before the player is made, unlike the sample view, which
        // asks AudioManager for it at this point.
        IjkMediaPlayer mp = new IjkMediaPlayer();
        mp.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        mp.setPitch(mAudioPitch);
        mMediaPlayer = mp;
        mp.setOnPreparedListener(p -> {
            mPrepared = true;
            if (mSelectTrack >= 0) mp.setTrack(mSelectTrack);
            if (mSeekWhenPrepared > 0) mp.seekTo(mSeekWhenPrepared);
            mSeekWhenPrepared = 0;
            if (mOnPreparedListener != null) mOnPreparedListener.onPrepared(p);
            if (mStartWhenPrepared && mMediaPlayer == mp) mp.start();
        });
        mp.setOnCompletionListener(p -> {
            mStartWhenPrepared = false;
            if (mOnCompletionListener != null) mOnCompletionListener.onCompletion(p);
        });
        // An error leaves mPrepared as it was, so start(), seekTo() and the getters still reach
        // the failed player; the sample view moves to an error state that stops those calls.
        mp.setOnErrorListener((p, what, extra) -> {
            mStartWhenPrepared = false;
            return mOnErrorListener != null && mOnErrorListener.onError(p, what, extra);
        });
        mp.setOnInfoListener((p, what, extra) -> mOnInfoListener != null && mOnInfoListener.onInfo(p, what, extra));
        try {
            mp.setDataSource(uri.toString());
            mp.prepareAsync();
        } catch (Exception e) {
            if (mOnErrorListener != null) mOnErrorListener.onError(mp, 1, 0);
        }
    }

    public void start() {
        VVisPause = false;
        mStartWhenPrepared = true;
        if (mMediaPlayer != null && mPrepared) mMediaPlayer.start();
    }

    public void pause() {
        VVisPause = true;
        mStartWhenPrepared = false;
        if (mMediaPlayer != null && mPrepared) mMediaPlayer.pause();
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying();
    }

    public void seekTo(int msec) {
        if (mMediaPlayer != null && mPrepared) mMediaPlayer.seekTo(msec);
        else mSeekWhenPrepared = msec;
    }

    public int getCurrentPosition() {
        return mMediaPlayer != null && mPrepared ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return mMediaPlayer != null && mPrepared ? (int) mMediaPlayer.getDuration() : -1;
    }

    public void stopPlayback() {
        if (mMediaPlayer != null && mPrepared) mMediaPlayer.stop();
        release(true);
    }

    /** Releases the player; with clearTargetState a pending start is dropped too. */
    public void release(boolean clearTargetState) {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
        if (clearTargetState) mStartWhenPrepared = false;
    }

    public void stopBackgroundPlay() {
        release(true);
    }

    public ITrackInfo[] getTrackInfo() {
        return mMediaPlayer == null ? null : mMediaPlayer.getTrackInfo();
    }

    public void selectTrack(int stream) {
        if (mMediaPlayer != null) mMediaPlayer.selectTrack(stream);
    }

    public void deselectTrack(int stream) {
        if (mMediaPlayer != null) mMediaPlayer.deselectTrack(stream);
    }

    public int getSelectedTrack(int trackType) {
        return mMediaPlayer == null ? -1 : mMediaPlayer.getSelectedTrack(trackType);
    }

    /** Switches the playing player to this track. */
    public void setTrack(int track) {
        if (mMediaPlayer != null && mPrepared) mMediaPlayer.setTrack(track);
    }

    /** The track a newly prepared player starts on. */
    public void setSelectTrack(int track) {
        mSelectTrack = track;
    }

    public float getAudioPitch() {
        return mAudioPitch;
    }

    public void setAudioPitch(float pitch) {
        mAudioPitch = pitch;
        if (mMediaPlayer != null) mMediaPlayer.setPitch(pitch);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }
}
