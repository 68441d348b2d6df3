/*
 * Bridges the FlowUI player mode to one app-supplied IFlowUIControllerListener through a
 * process-wide singleton. init writes subClassName and songServiceListener into PMSongService's
 * static fields, creates the ControlService and starts AudioCapture with micBufferListener, so mic
 * bytes and song-service queries reach the listener while one is set. startPlayer launches the
 * player in FlowUI mode and then binds the ControlService; deinit undoes the steps of init. init
 * has to run before startPlayer and deinit, because both dereference controlService and only init
 * assigns it.
 */
package com.garlelin.puremic.aidl.client.control.FlowUI;

import android.content.Context;

import com.garlelin.puremic.aidl.client.control.BaseController;
import com.garlelin.puremic.aidl.client.entity.RecInfo;
import com.garlelin.puremic.aidl.client.entity.SongInfo;
import com.garlelin.puremic.aidl.client.exception.PuremicPlayerException;
import com.garlelin.puremic.aidl.client.listener.IFlowUIControllerListener;
import com.garlelin.puremic.aidl.client.listener.IPMSongServiceListener;
import com.garlelin.puremic.aidl.client.service.PMSongService;
import com.garlelin.puremic.aidl.client.util.PlayerMode;
import com.garlelin.puremic.aidl.client.util.PuremicPlayerUtil;

import audio.AudioCapture;

public class FlowUIController extends BaseController {
    private static FlowUIController instance = null;
    private ControlService controlService;
    private IFlowUIControllerListener listener;
    public static final int PLAY_STATUS_READY = 0;
    public static final int PLAY_STATUS_STOP = 1;
    public static final int PLAY_STATUS_PLAY = 2;
    public static final int PLAY_STATUS_PAUSE = 3;
    public static final int PLAY_STATUS_ERROR = -1;
    public static final int VOLUME_TYPE_MUSIC = 1;
    public static final int VOLUME_TYPE_MIC = 2;
    public static final int VOLUME_TYPE_ECHO = 3;
    public static final int VOLUME_TYPE_KEY = 4;
    public static final int VOCAL_OFF = 0;
    public static final int VOCAL_ON = 1;
    /**
     * The listener is checked on every buffer, so replacing or clearing it through
     * setFlowUIControllerListener takes effect on the next callback without touching AudioCapture;
     * buffers that arrive while no listener is set are dropped.
     */
    private AudioCapture.AudioCaptureListener micBufferListener = (b_array, offset, legnth) -> {
        if (listener != null) {
            listener.onAcceptMicBuffer(b_array, offset, legnth);
        }
    };
    /**
     * The first six methods answer with fixed values (null, false or nothing) and never reach
     * listener. The rest forward to listener and fall back to null, 0 or false when none is set,
     * e.g. getOrderSongCount reports 0 songs before setFlowUIControllerListener is called.
     */
    private IPMSongServiceListener songServiceListener = new IPMSongServiceListener() {
        @Override
        public SongInfo getOrderSongInfo(int index) {
            return null;
        }

        @Override
        public boolean saveRec(RecInfo recInfo) {
            return false;
        }

        @Override
        public boolean uploadRec(RecInfo recInfo) {
            return false;
        }

        @Override
        public boolean topSong(int index) {
            return false;
        }

        @Override
        public boolean openSongDialog(int songId) {
            return false;
        }

        @Override
        public void setPlayingSongInfo(SongInfo songInfo) {

        }

        @Override
        public String getUrlBySongId(String song_id) {
            return listener != null ? listener.getUrlBySongId(song_id) : null;
        }

        @Override
        public int getOrderSongCount() {
            return listener != null ? listener.getOrderSongCount() : 0;
        }

        @Override
        public SongInfo getOrderSongDetailInfo(int index) {
            return listener != null ? listener.getOrderSongDetailInfo(index) : null;
        }

        @Override
        public boolean onKey(boolean isUp, int keyCode) {
            return listener != null ? listener.onKey(isUp, keyCode) : false;
        }

        @Override
        public boolean deleteOrderSong(int index) {
            return listener != null ? listener.deleteOrderSong(index) : false;
        }

        @Override
        public void onSaveRecordStatusChanged(int status) {
            if (listener != null) {
                listener.onSaveRecordStatusChanged(status);
            }
        }

        @Override
        public void onPlayStatusChanged(int status) {
            if (listener != null) {
                listener.onPlayStatusChanged(status);
            }
        }
    };

    public FlowUIController(Context context, String subClassName) {
        super(context, subClassName, "FlowUIController");
    }

    /**
     * Synchronized so concurrent first calls build one controller; later calls return it and
     * ignore their arguments until deinit clears instance.
     */
    public synchronized static FlowUIController createInstance(Context context, String subClassName) {
        if (instance == null) {
            instance = new FlowUIController(context, subClassName);
        }
        return instance;
    }

    /**
     * Throws PuremicPlayerException instead of returning null before createInstance, or after
     * deinit has cleared the instance.
     */
    public static FlowUIController getInstance() {
        if (instance == null) {
            throw new PuremicPlayerException("please create instance first");
        }
        return instance;
    }

    @Override
    public void deinit() {
        controlService.unbind();
        controlService = null;
        instance = null;
        appContext = null;
        subClassName = null;
        // Clearing the static PMSongService fields cuts the service off from songServiceListener
        // and this controller's key.
        PMSongService.PrivateKey = null;
        PMSongService.pmSongServiceListener = null;
        listener = null;
        // Reverses the order in init: the capture listener is removed first, then capture stops.
        AudioCapture.getInstance().setListener(null);
        AudioCapture.getInstance().stop();
    }

    public ControlService getControlService() {
        return controlService;
    }


    @Override
    public void init() {
        // The key and listener are static, so only the most recently initialised controller's
        // values are held.
        PMSongService.PrivateKey = subClassName;
        PMSongService.pmSongServiceListener = songServiceListener;
        controlService = new ControlService(appContext);
        AudioCapture.getInstance().setListener(micBufferListener);
        AudioCapture.getInstance().start();
    }

    public void setFlowUIControllerListener(IFlowUIControllerListener listener) {
        this.listener = listener;
    }

    /**
     * The start result is returned as-is, but the bind is attempted whether or not the start
     * succeeded.
     */
    public boolean startPlayer() {
        boolean result = PuremicPlayerUtil.startPlayer(appContext, PlayerMode.FlowUI, null);
        controlService.startBindService();
        return result;
    }
}
