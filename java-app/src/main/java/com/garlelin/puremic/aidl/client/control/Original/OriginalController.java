/*
 * Relays song-queue and recording requests from a shared song service to whichever
 * IOriginalControllerListener the app registers, and starts the player in Original mode. One
 * instance is kept per process: createInstance builds it, init publishes its subClassName and
 * internal listener through static fields on PMSongService, and deinit clears those fields and the
 * instance. The service then calls the internal listener, which forwards each request to the
 * current app listener or answers with a neutral default when none is set.
 */
package com.garlelin.puremic.aidl.client.control.Original;

import android.content.Context;

import com.garlelin.puremic.aidl.client.control.BaseController;
import com.garlelin.puremic.aidl.client.entity.RecInfo;
import com.garlelin.puremic.aidl.client.entity.ScoreViewButton;
import com.garlelin.puremic.aidl.client.entity.SongInfo;
import com.garlelin.puremic.aidl.client.listener.IOriginalControllerListener;
import com.garlelin.puremic.aidl.client.listener.IPMSongServiceListener;
import com.garlelin.puremic.aidl.client.service.PMSongService;
import com.garlelin.puremic.aidl.client.util.PlayerMode;
import com.garlelin.puremic.aidl.client.util.PuremicPlayerUtil;

public class OriginalController extends BaseController {
    /**
     * Process-wide single instance; set by createInstance and cleared by deinit.
     */
    private static OriginalController instance;
    /**
     * Read at every forwarded call, so it can be set or replaced before or after init without
     * re-registering anything.
     */
    private IOriginalControllerListener originalControllerListener;

    // Forwards song service callbacks to the registered controller listener, if any
    private IPMSongServiceListener songServiceListener = new IPMSongServiceListener() {
        // Each query falls back to false, 0 or null while no app listener is set, so the service
        // gets a plain "not done" answer.
        @Override
        public boolean deleteOrderSong(int songId) {
            return OriginalController.this.originalControllerListener != null ? OriginalController.this.originalControllerListener
                    .deleteOrderSong(songId) : false;
        }

        @Override
        public int getOrderSongCount() {
            return OriginalController.this.originalControllerListener != null ? OriginalController.this.originalControllerListener
                    .getOrderSongCount() : 0;
        }

        @Override
        public SongInfo getOrderSongDetailInfo(int index) {
            return OriginalController.this.originalControllerListener != null ? OriginalController.this.originalControllerListener
                    .getOrderSongDetailInfo(index) : null;
        }

        @Override
        public SongInfo getOrderSongInfo(int songId) {
            return OriginalController.this.originalControllerListener != null ? OriginalController.this.originalControllerListener
                    .getOrderSongInfo(songId) : null;
        }

        @Override
        public String getUrlBySongId(String songId) {
            return OriginalController.this.originalControllerListener != null ? OriginalController.this.originalControllerListener
                    .getUrlBySongId(songId) : null;
        }

        @Override
        public boolean onKey(boolean downNotUp, int keyCode) {
            return false;
        }

        @Override
        public void onPlayStatusChanged(int playStatus) {
        }

        @Override
        public void onSaveRecordStatusChanged(int saveStatus) {
        }

        @Override
        public boolean openSongDialog(int songId) {
            return OriginalController.this.originalControllerListener != null ? OriginalController.this.originalControllerListener
                    .openSongDialog(songId) : false;
        }

        @Override
        public boolean saveRec(RecInfo info) {
            return OriginalController.this.originalControllerListener != null ? OriginalController.this.originalControllerListener
                    .saveRec(info) : false;
        }

        @Override
        public void setPlayingSongInfo(SongInfo info) {
            // Without an app listener the playing song info is simply dropped.
            if (OriginalController.this.originalControllerListener != null) {
                OriginalController.this.originalControllerListener.setPlayingSongInfo(info);
            }
        }

        @Override
        public boolean topSong(int songId) {
            return OriginalController.this.originalControllerListener != null ? OriginalController.this.originalControllerListener
                    .topSong(songId) : false;
        }

        @Override
        public boolean uploadRec(RecInfo info) {
            return OriginalController.this.originalControllerListener != null ? OriginalController.this.originalControllerListener
                    .uploadRec(info) : false;
        }
    };

    public OriginalController(Context appContext, String subClassName) {
        // The fixed third argument is passed to BaseController alongside the caller's values.
        super(appContext, subClassName, "OriginalController");
    }

    /**
     * Only the first call builds the controller; later calls return the existing instance and
     * ignore their arguments until deinit clears it.
     */
    public static synchronized OriginalController createInstance(Context appContext, String subClassName) {
        OriginalController originalController;
        synchronized (OriginalController.class) {
            if (instance == null) {
                instance = new OriginalController(appContext, subClassName);
            }
            originalController = instance;
        }
        return originalController;
    }

    /**
     * Throws instead of creating, so createInstance must have run first and deinit must not have
     * run since.
     */
    public static OriginalController getInstance() {
        if (instance != null) {
            return instance;
        }
        throw new RuntimeException("please creat instance first");
    }

    @Override
    public void deinit() {
        // Clearing the static PMSongService fields stops the service from reaching this
        // controller; clearing instance lets a later createInstance build a fresh one.
        instance = null;
        this.appContext = null;
        this.subClassName = null;
        PMSongService.PrivateKey = null;
        PMSongService.pmSongServiceListener = null;
        this.originalControllerListener = null;
    }

    @Override
    public void init() {
        // Must run after construction and before the service needs callbacks; it overwrites
        // whatever another controller left in these static fields.
        PMSongService.PrivateKey = this.subClassName;
        PMSongService.pmSongServiceListener = this.songServiceListener;
    }

    public void setOriginalControllerListener(IOriginalControllerListener l) {
        this.originalControllerListener = l;
    }

    public boolean startPlayer(ScoreViewButton button) {
        // The boolean result of PuremicPlayerUtil is returned unchanged.
        boolean openSuccess = PuremicPlayerUtil.startPlayer(this.appContext, PlayerMode.Original, button);
        return openSuccess;
    }
}
