/*
 * Holds one process-wide RecordTransferService and passes open, close, audio settings and listener
 * calls through to it. Loading this class also loads the native audioProcess library. init must
 * run before any other instance method; before it or after deinit, those calls throw
 * NullPointerException, while isBindSuccess just returns false.
 */
package com.garlelin.puremic.aidl.client.mgr;

import android.annotation.SuppressLint;
import android.content.Context;

import com.garlelin.puremic.aidl.client.exception.PuremicPlayerException;
import com.garlelin.puremic.aidl.client.listener.IRecordTransfer;
import com.garlelin.puremic.aidl.client.record.AudioParams;
import com.garlelin.puremic.aidl.client.service.RecordTransferService;
import com.garlelin.puremic.aidl.client.util.PlayerLog;

public class RecordTransferMgr {
    private static final String TAG = "RecordTransferMgr";
    @SuppressLint({"StaticFieldLeak"})
    private static RecordTransferMgr mInstance;
    private Context mContext;
    private RecordTransferService recordTransferService;

    static {
        // Runs once when the class is first initialized; if the library cannot be loaded, an
        // UnsatisfiedLinkError is thrown and the class is unusable.
        System.loadLibrary("audioProcess");
    }

    public RecordTransferMgr(Context context) {
        this.mContext = context;
    }

    /**
     * Later calls return the existing instance and ignore the context until deinit clears it.
     */
    public static synchronized RecordTransferMgr createInstance(Context appContext) {
        RecordTransferMgr recordTransferMgr;
        synchronized (RecordTransferMgr.class) {
            if (mInstance == null) {
                mInstance = new RecordTransferMgr(appContext);
            }
            recordTransferMgr = mInstance;
        }
        return recordTransferMgr;
    }

    public static RecordTransferMgr getInstance() {
        RecordTransferMgr recordTransferMgr = mInstance;
        if (recordTransferMgr != null) {
            return recordTransferMgr;
        }
        throw new PuremicPlayerException("please create instance first - RecordTransferMgr");
    }

    public int close() {
        // Returns the service's stop code unchanged; open and close are meant to pair.
        return this.recordTransferService.stop();
    }

    public void deinit() {
        // Releases the service before dropping references; clearing mInstance lets createInstance
        // build a fresh manager, which then needs init again.
        this.recordTransferService.release();
        this.recordTransferService = null;
        mInstance = null;
        this.mContext = null;
    }

    public void init() {
        // Repeat calls keep the existing service, so init is idempotent.
        if (this.recordTransferService == null) {
            this.recordTransferService = new RecordTransferService(this.mContext);
            PlayerLog.log(TAG, " ------> Init RecordTransferService");
        }
    }

    public boolean isBindSuccess() {
        RecordTransferService service = this.recordTransferService;
        // False when init has not run or deinit has cleared the service.
        return service != null && service.isBindSuccess();
    }

    public int open() {
        return this.recordTransferService.start();
    }

    public void registerListener(IRecordTransfer listener) {
        this.recordTransferService.registerCallback(listener);
    }

    public void setAudioParams(AudioParams audioParams) {
        this.recordTransferService.setAudioParams(audioParams);
    }

    public void unRegisterListener(IRecordTransfer listener) {
        this.recordTransferService.unRegisterCallback(listener);
    }
}
