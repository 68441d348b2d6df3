/*
 * Binds to an external recording service, registers a callback for raw audio buffers, and hands
 * each buffer on to local IRecordTransfer listeners after resampling it. Buffers arrive on a
 * binder thread and are posted to a main-looper Handler, so listeners are always called on the
 * main thread. The source format (bit depth, channels, sample rate) is fetched from the remote
 * service once and cached. If start runs before the bind completes, a pending flag makes
 * onServiceConnected register the callback later. setAudioParams must supply the target format
 * before buffers arrive.
 */
package com.garlelin.puremic.aidl.client.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.garlelin.puremic.aidl.client.listener.IRecordTransfer;
import com.garlelin.puremic.aidl.client.record.AudioParams;
import com.garlelin.puremic.aidl.client.util.JniUtil;
import com.garlelin.puremic.aidl.client.util.PlayerLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import garlelin.tuning.RecordCallback;
import garlelin.tuning.RecordService;

/**
 * 录音数据输出汇总
 */
public class RecordTransferService {

    private static final String TAG = "RecordTransferService";
    private Context mContext;
    /**
     * Set while a bind is in flight so repeated startBindService calls don't issue duplicate
     * binds.
     */
    private boolean mBindingService = false;

    /**
     * Result of bindService; start uses it to decide whether to wait for the connection or fail.
     */
    private boolean isBind = false;

    /**
     * Set by start when the service is not connected yet; cleared by stop or on connection.
     */
    private boolean mPendingStart = false;


    public RecordTransferService(Context context) {
        mContext = context;
        startBindService();
    }

    /**
     * Cached source format; a field equal to -1 is treated as not yet fetched.
     */
    private AudioParams audioSourceParams = new AudioParams();

    private RecordService iRecordService;

    private List<IRecordTransfer> callbacks = new ArrayList<>();

    /**
     * Target format for the resampled output; read by the handler without a null check.
     */
    private AudioParams audioParams;

    private ServiceConnection iRecordConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PlayerLog.log(TAG, "IRecordService onServiceConnected");
            iRecordService = RecordService.Stub.asInterface(service);
            // JniUtil is initialised only once the remote service is available, before any buffer
            // can be resampled.
            JniUtil.init();
            mBindingService = false;
            // Completes a start that ran before the connection existed, unless stop has cleared
            // the flag in the meantime.
            if (mPendingStart) {
                mPendingStart = false;
                try {
                    iRecordService.registerCallback(mCallback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBindingService = false;
            // Dropping the reference makes the next getService call bind again.
            iRecordService = null;
            PlayerLog.log(TAG, "IRecordService disconnected");
        }
    };

    private RecordService getService() {
        if (iRecordService == null) {
            startBindService();
            // Off the main thread, waits one second so the asynchronous bind may connect; on the
            // main thread it returns at once, because onServiceConnected can only run on that
            // looper after this call finishes.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                try {
                    Thread.sleep(1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return iRecordService;
    }


    private void startBindService() {
        if (mBindingService) return;
        mBindingService = true;
        Intent intent = new Intent("com.garlelin.karaoke.record.service");
        intent.setPackage("com.garlelin.tuning");
        isBind = mContext.bindService(intent, iRecordConnection, Context.BIND_AUTO_CREATE);
    }

    public int getBitDepth() {
        if (audioSourceParams.bitDepth != -1) {
            return audioSourceParams.bitDepth;
        }
        RecordService service = getService();
        if (service != null) {
            try {
                audioSourceParams.bitDepth = service.getBitDepth();
                return audioSourceParams.bitDepth;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // Fallback values are not cached, so a later call tries the service again.
        return 2;
    }

    public int getChannelCount() {
        if (audioSourceParams.channelCount != -1) {
            return audioSourceParams.channelCount;
        }
        RecordService service = getService();
        if (service != null) {
            try {
                audioSourceParams.channelCount = service.getChannelCount();
                return audioSourceParams.channelCount;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 2;
    }

    public int getSampleRate() {
        if (audioSourceParams.sampleRate != -1) {
            return (int) audioSourceParams.sampleRate;
        }
        RecordService service = getService();
        if (service != null) {
            try {
                audioSourceParams.sampleRate = service.getSampleRate();
                return (int) audioSourceParams.sampleRate;
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 48000;
    }


    //接收录音数据，转到主线程分发
    private RecordCallback.Stub mCallback = new RecordCallback.Stub() {
        @Override
        public void read(byte[] bytes) throws RemoteException {
            if (handler == null) return;
            Message msg = new Message();
            msg.what = 1;
            msg.obj = bytes;
            handler.sendMessage(msg);
        }
    };

    public boolean isBindSuccess() {
        return isBind;
    }

    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == 1) {
                byte[] buffer = (byte[]) msg.obj;

                PlayerLog.log(TAG, " 分发数据 ------> " + buffer.length);
                for (IRecordTransfer callback : callbacks) {
                    if (audioParams.channelCount != -1 && audioParams.bitDepth != -1 && audioParams.sampleRate != -1) {
                        // Counts frames: for example 3840 bytes with 2 channels at 2 bytes per
                        // sample gives 960 frames.
                        int length = buffer.length / getChannelCount() / getBitDepth();
                        // The output buffer is twice the input size to leave room for upsampling.
                        byte[] bytes = new byte[buffer.length * 2];
                        int reSample = JniUtil.resample(buffer, bytes, getSampleRate(), (int) audioParams.sampleRate, length, audioParams.channelCount);
                        // The resampler's return value is treated as a frame count and scaled back
                        // to bytes in the target format.
                        byte[] data = Arrays.copyOf(bytes, reSample * audioParams.channelCount * audioParams.bitDepth);
                        // Each listener gets its own resampled copy, so the conversion runs once
                        // per registered callback.
                        callback.read(data);
                    }
                }
            }
        }
    };

    public void registerCallback(IRecordTransfer iRecordTransfer) {
        callbacks.add(iRecordTransfer);
    }

    public void release() {
        if (iRecordService != null) {
            try {
                iRecordService.unregisterCallback(mCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Unbinds even if unregistering failed; since the context is cleared, release must be the
        // last call on this instance.
        mContext.unbindService(iRecordConnection);
        mContext = null;
    }

    public void setAudioParams(AudioParams audioParams) {
        this.audioParams = audioParams;
    }


    public int start() {
        PlayerLog.log(TAG, "record transfer ------> start");
        RecordService service = getService();
        if (service != null) {
            try {
                service.registerCallback(mCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return RecordServiceConstant.SUCCESS;
        } else if (isBind) {
            // The bind was accepted but has not connected yet, so registration is deferred and
            // success is reported.
            mPendingStart = true;
            return RecordServiceConstant.SUCCESS;
        } else {
            return RecordServiceConstant.FAIL;
        }
    }

    public int stop() {
        PlayerLog.log(TAG, "record transfer ------> stop");
        // Clears any deferred start first, so a connection that arrives later will not register
        // the callback.
        mPendingStart = false;
        RecordService service = getService();
        if (service != null) {
            try {
                service.unregisterCallback(mCallback);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return RecordServiceConstant.SUCCESS;
        } else {
            return RecordServiceConstant.FAIL;
        }
    }

    public void unRegisterCallback(IRecordTransfer iRecordTransfer) {
        callbacks.remove(iRecordTransfer);
    }

    public interface RecordServiceConstant {
        //成功
        int SUCCESS = 0;

        //失败
        int FAIL = -1;
    }
}
