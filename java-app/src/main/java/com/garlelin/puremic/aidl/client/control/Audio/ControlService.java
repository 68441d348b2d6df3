/*
 * Binds to a remote audio service over AIDL and exchanges PCM audio with it through two shared
 * memory regions: SharedMemory on API 27 and later when the service reports support, and
 * MemoryFile otherwise. One region is only read here and holds the mix and mic ring blocks plus
 * the track read, mix write, mic write and delay counters. The other region is written here and
 * holds the track ring block plus the track write, mix read and mic read counters. Each counter is
 * a running byte total stored as fixed-width hex text, and its ring index is that total modulo the
 * block size, so free space and unread data come from subtracting one side's counter from the
 * other's. Most control calls are forwarded to the service and return a fallback value when it is
 * unbound or throws RemoteException. Service events arrive as JSON through a callback, and an
 * optional mode sends the track methods to a local AudioTrack instead.
 */
package com.garlelin.puremic.aidl.client.control.Audio;

import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.os.SharedMemory;
import android.util.Log;

import com.garlelin.puremic.ICallback2;
import com.garlelin.puremic.IPmAudioService;
import com.garlelin.puremic.aidl.client.entity.InputDeviceInfo;
import com.garlelin.puremic.aidl.client.exception.PuremicPlayerException;
import com.garlelin.puremic.aidl.client.listener.IAudioControllerListener;
import com.garlelin.puremic.aidl.client.listener.IAudioFocusListener;
import com.garlelin.puremic.aidl.client.listener.IMediaSessionListener;
import com.garlelin.puremic.aidl.client.util.AudioLatency;
import com.garlelin.puremic.aidl.client.util.PlayerLog;
import com.garlelin.puremic.aidl.client.util.PuremicPlayerUtil;
import com.garlelin.puremic.aidl.client.util.RsaSigner;
import memory.MemoryMapper;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ControlService {
    private Context context;
    private String appKey;
    private IPmAudioService service;
    private IAudioControllerListener controllerListener;
    private IAudioFocusListener audioFocusListener;
    private IMediaSessionListener mediaSessionListener;
    /**
     * True from the start of a bind request until onServiceConnected finishes its setup, and
     * cleared on disconnect; while it is set, startBindService returns without binding again.
     */
    private boolean binding = false;
    /**
     * Used only to post the connected notification to the main thread after a delay.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Size in bytes of each ring block, as reported by getMemoryBlockSize; every counter is
     * reduced modulo this value to find where its next byte sits in the block.
     */
    private int bufferSize;
    /**
     * Width in characters of each hex counter slot, and so the number of bytes read or written per
     * counter.
     */
    private int positionSize;
    /**
     * These fields hold byte offsets of counter slots inside the shared regions, not counter
     * values; setBufferLayout fills them once the service reports its sizes, and until then they
     * are all zero.
     */
    private int trackReadPosition;
    private int trackWritePosition;
    private int mixReadPosition;
    private int mixWritePosition;
    private int micReadPosition;
    private int micWritePosition;
    private int delayPosition;
    private int writeMapOffset;
    private int readMapOffset;
    private int writeBaseOffset;
    /**
     * Zero-padded lowercase hex; setBufferLayout rebuilds it from positionSize, so a width of 8
     * gives %08x and a counter of 4096 is stored as 00001000.
     */
    private String positionFormat = "%08x";
    /**
     * Older-API mapping of the region holding the mix and mic blocks and the service-side
     * counters; this class only reads from it.
     */
    private MemoryFile serverWriteMemoryFile;
    /**
     * Older-API mapping of the region this class writes: the track block and the track write, mix
     * read and mic read counters.
     */
    private MemoryFile serverReadMemoryFile;
    /**
     * Start of the mix block, 0, and of the mic block, one blockSize later, within the read-only
     * region.
     */
    private int mixMemoryOffset;
    private int micMemoryOffset;
    /**
     * serverWriteMemory is mapped read-only into serverReadBuffer, and serverReadMemory is mapped
     * read-write into serverWriteBuffer, so each ByteBuffer is named for how this side uses it,
     * the opposite of its SharedMemory.
     */
    private SharedMemory serverWriteMemory;
    private ByteBuffer serverWriteBuffer;
    private SharedMemory serverReadMemory;
    private ByteBuffer serverReadBuffer;
    /**
     * Set from the service's isSupportSharedMemory answer on connect; each memory access also
     * checks SDK_INT against API 27 before taking the SharedMemory path.
     */
    private boolean useSharedMemory = false;
    /**
     * Reused buffer of positionSize bytes for reading counters, allocated on first use and touched
     * only while positionLock is held.
     */
    private byte[] scratchBytes;
    /**
     * Held while scratchBytes is used, while counters are written, during the SharedMemory copies
     * in readMicData and write, and for the whole connect and disconnect sequences that map and
     * unmap memory.
     */
    private Object positionLock = new Object();
    /**
     * Held by both readMicData and readMixData, so a mic read and a mix read never run at the same
     * time and each read-then-advance of a capture counter is not interleaved with another.
     */
    private Object micLock = new Object();

    /**
     * Format of the last track created through the service; trackHeadPosition uses them to rescale
     * the delay and to turn bytes into frames.
     */
    private int trackSampleRate = 48000;
    private int trackChannels = 2;
    /**
     * When true, the track methods drive androidTrack in this process instead of the shared track
     * ring.
     */
    private boolean useAndroidAudioTrack = false;
    private AudioTrack androidTrack = null;
    /**
     * Buffer size handed to the local AudioTrack by trackCreate, and passed on to AudioLatency by
     * trackGetLatency.
     */
    private int trackBufferSize = 8192;

    //audio control service 回调
    private ICallback2.ICallbackStub serviceCallback = new ICallback2.ICallbackStub() {
        // Each event is a JSON object with an integer type and a data object: type 1 carries
        // focusChange for the focus listener, type 2 carries status for the media session
        // listener, and any other type is ignored. A malformed message or missing key ends in the
        // JSONException catch, where it is only printed and no listener is called.
        @Override
        public void onCallback(String str) {
            try {
                JSONObject jb = new JSONObject(new JSONTokener(str));
                int eventType = jb.getInt("type");
                if (eventType == 1) {
                    int focusChange = jb.getJSONObject("data").getInt("focusChange");
                    if (audioFocusListener != null) {
                        audioFocusListener.onAudioFocusChange(focusChange);
                    }
                } else if (eventType == 2) {
                    int status = jb.getJSONObject("data").getInt("status");
                    if (mediaSessionListener != null) {
                        mediaSessionListener.onStatusChanged(status);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Completes the handshake and maps memory on connect, and unmaps it on disconnect; both run
     * under positionLock, so counter reads, which take the same lock, wait until mapping or
     * unmapping has finished.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            try {
                PlayerLog.log("ControlService", "audio control service onServiceConnected");
                IPmAudioService controlService;
                synchronized (positionLock) {
                    controlService = IPmAudioService.PmAudioServiceStub
                            .asInterface(service);
                    try {
                        if (controlService == null) {
                            PlayerLog.log("ControlService", "onServiceConnected, mControlService == null");
                            return;
                        }
                        // The service decides whether SharedMemory is used, given API 27 as the
                        // threshold; if this call throws, useSharedMemory keeps its previous value
                        // and setup still continues below.
                        ControlService.this.useSharedMemory = controlService.isSupportSharedMemory(Build.VERSION_CODES.O_MR1);

                        PlayerLog.log("ControlService", "SDK:" + android.os.Build.VERSION.SDK_INT + " isNewMemory:" + ControlService.this.useSharedMemory);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }


                    try {
                        // Registers for events, creates a session under this app's package name,
                        // then answers the service's token with an RSA signature made from appKey,
                        // all before the memory layout is requested.
                        controlService.registerCallback(serviceCallback);
                        controlService.create(context.getPackageName());

                        String token = String.valueOf(controlService.getToken());
                        String signedToken = RsaSigner.sign(token, appKey);
                        controlService.setSignedToken(signedToken);

                        // The offsets are only valid after this call, because both sizes come from
                        // the service; with block 4096 and position 8 the track read counter sits
                        // at 8192 and writeMapOffset becomes 8224.
                        int blockSize = controlService.getMemoryBlockSize();
                        int positionSize = controlService.getMemoryPositionSize();
                        setBufferLayout(blockSize, positionSize);

                        // Each region is opened only if it is not already held, so an existing
                        // mapping is kept rather than replaced.
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && useSharedMemory) {
                            if (serverWriteMemory == null) {
                                PlayerLog.log("ControlService", "mSharedMemoryServerWrite open");
                                serverWriteMemory = controlService.getServerWriteMemory();
                                if (serverWriteMemory != null) {
                                    // The region holding mix and mic data is mapped read-only
                                    // here.
                                    serverReadBuffer = serverWriteMemory.mapReadOnly();
                                }
                            }
                        } else {
                            if (serverWriteMemoryFile == null) {
                                PlayerLog.log("ControlService", "mMemoryFileServerWrite open");
                                ParcelFileDescriptor descriptor = null;
                                try {
                                    // A NullPointerException from the descriptor call is caught
                                    // and leaves the MemoryFile unset, in which case the data
                                    // methods return early.
                                    descriptor = controlService.getServerWriteDescriptor();
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                                if (descriptor != null) {
                                    // The value passed here is writeMapOffset, two blocks plus
                                    // four counter slots; allowPurging(false) then stops the
                                    // system from purging the file's pages.
                                    serverWriteMemoryFile = MemoryMapper.map(descriptor, writeMapOffset, 3);
                                    try {
                                        serverWriteMemoryFile.allowPurging(false);
                                    } catch (IOException e) {
                                        PlayerLog.log("ControlService", "onServiceConnected 1 error: " + e.getMessage());
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }


                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && useSharedMemory) {
                            if (serverReadMemory == null) {
                                PlayerLog.log("ControlService", "mSharedMemoryServerRead open");
                                serverReadMemory = controlService.getServerReadMemory();
                                if (serverReadMemory != null) {
                                    // The region holding the track block and this side's counters
                                    // is mapped read-write.
                                    serverWriteBuffer = serverReadMemory.mapReadWrite();
                                }
                            }
                        } else {
                            if (serverReadMemoryFile == null) {

                                PlayerLog.log("ControlService", "mMemoryFileServerRead open");

                                ParcelFileDescriptor readDescriptor = null;
                                try {
                                    readDescriptor = controlService.getServerReadDescriptor();
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                                if (readDescriptor != null) {
                                    // readMapOffset, one block plus three counter slots, is passed
                                    // for the writable region.
                                    serverReadMemoryFile = MemoryMapper.map(readDescriptor, readMapOffset, 3);
                                    try {
                                        serverReadMemoryFile.allowPurging(false);
                                    } catch (IOException e) {
                                        PlayerLog.log("ControlService", "onServiceConnected 2 error: " + e.getMessage());
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }


                        // The service is published only after mapping, so getService() stays null,
                        // and the data methods return early, until memory is ready; a
                        // RemoteException above skips these two assignments.
                        ControlService.this.service = controlService;
                        binding = false;
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }

                    // The listener is told one second later on the main thread; this runs even
                    // when the try above ended in RemoteException, but not when asInterface
                    // returned null.
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (controllerListener != null) {
                                controllerListener.onServiceConnected();
                            }
                        }
                    }, 1000);
                    return;
                }
            } catch (Throwable throwable) {
                // checked exceptions such as ErrnoException from mapping shared memory are rethrown unchanged
                throw sneakyThrow(throwable);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            PlayerLog.log("ControlService", "audio control service onServiceDisconnected");
            // Clears service first so that methods checking getService() stop using memory, then
            // unmaps each ByteBuffer before closing its SharedMemory, or closes the MemoryFile on
            // the older path; the branch follows the same useSharedMemory flag that chose the
            // mapping.
            synchronized (positionLock) {
                ControlService.this.service = null;
                binding = false;
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && useSharedMemory) {
                    if (serverReadBuffer != null) {
                        SharedMemory.unmap(serverReadBuffer);
                        serverReadBuffer = null;
                    }
                    if (serverWriteMemory != null) {
                        PlayerLog.log("ControlService", "mSharedMemoryServerWrite close");
                        serverWriteMemory.close();
                        serverWriteMemory = null;
                    }
                } else if (serverWriteMemoryFile != null) {
                    PlayerLog.log("ControlService", "mMemoryFileServerWrite close");
                    serverWriteMemoryFile.close();
                    serverWriteMemoryFile = null;
                }


                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && useSharedMemory) {
                    if (serverWriteBuffer != null) {
                        SharedMemory.unmap(serverWriteBuffer);
                        serverWriteBuffer = null;
                    }
                    if (serverReadMemory != null) {
                        PlayerLog.log("ControlService", "mSharedMemoryServerRead close");
                        serverReadMemory.close();
                        serverReadMemory = null;
                    }
                } else if (serverReadMemoryFile != null) {
                    PlayerLog.log("ControlService", "mMemoryFileServerRead close");
                    serverReadMemoryFile.close();
                    serverReadMemoryFile = null;
                }

                // The listener is called synchronously while positionLock is still held.
                if (controllerListener != null) {
                    controllerListener.onServiceDisconnected();
                }
            }
        }

        // The cast to the type parameter is unchecked and erases to Throwable, so any Throwable,
        // checked or not, is thrown without a throws clause; the RuntimeException return type only
        // lets callers write throw sneakyThrow(t).
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    };


    /**
     * audio control service
     */
    public ControlService(Context context, String appKey, boolean ifCreateService) {
        // Binding starts here, so a connect can arrive soon after construction; listeners are read
        // only when the delayed notification runs.
        this.context = context;
        this.appKey = appKey;
        startBindService(ifCreateService);
    }

    /**
     * set IAudioControllerListener
     */
    public void setControllerListener(IAudioControllerListener controllerListener) {
        // Read by the delayed connect notification and by onServiceDisconnected, so it may be set
        // after construction.
        this.controllerListener = controllerListener;
    }


    /**
     * bind service
     */
    public void startBindService(boolean isCreate) {
        // Returns without binding when a bind is pending or the service is already connected;
        // binding is set before bindService and cleared only by the connection callbacks.
        if (this.binding) {
            Log.i("ControlService", "startBindService, in binding");
            return;
        }

        if (this.getService() != null) {
            Log.i("ControlService", "startBindService, service already bound!");
            return;
        }

        this.binding = true;
        Intent in = new Intent("com.garlelin.puremic.PmAudioService");
        String tarPackage = this.context.getPackageName();

        // Targets this app's own package when PuremicPlayerUtil reports a built-in player there,
        // and the default service package otherwise.
        if (PuremicPlayerUtil.hasBuiltinPlayer(this.context, tarPackage)) {
            in.setPackage(tarPackage);
            Log.i("ControlService", "using builtin puremic player");
        } else {
            in.setPackage("com.garlelin.puremic");
            Log.i("ControlService", "using default puremic player...");
        }

        // With isCreate false, the bind succeeds only if the service is already running.
        this.context.bindService(in, this.serviceConnection, isCreate ? Context.BIND_AUTO_CREATE : 0);
    }


    /**
     * Read-only region: mix block at 0, mic block at blockSize, then the track read, mix write,
     * mic write and delay counters from 2*blockSize in steps of positionSize. Writable region:
     * track block at 0, then the track write, mix read and mic read counters from blockSize. With
     * blockSize 4096 and positionSize 8, the delay counter is at 8216, the mic read counter at
     * 4112, and the format becomes %08x.
     */
    private void setBufferLayout(int blockSize, int positionSize) {
        this.bufferSize = blockSize;
        this.positionSize = positionSize;
        this.mixMemoryOffset = 0;
        this.micMemoryOffset = blockSize;
        this.trackReadPosition = blockSize * 2;
        this.mixWritePosition = this.trackReadPosition + positionSize;
        this.micWritePosition = this.mixWritePosition + positionSize;
        this.delayPosition = this.micWritePosition + positionSize;
        this.writeMapOffset = this.trackReadPosition + (positionSize * 4);
        this.writeBaseOffset = 0;

        this.trackWritePosition = blockSize;
        this.mixReadPosition = this.trackWritePosition + positionSize;
        this.micReadPosition = this.mixReadPosition + positionSize;
        this.readMapOffset = this.trackWritePosition + (positionSize * 3);

        this.positionFormat = "%0" + this.positionSize + "x";
    }


    /**
     * Parses the service's JSON array of objects with id, name and checked, where checked is true
     * only for the string 1. Any exception, including a non-object element failing the cast, stops
     * parsing and returns the entries already added; an unbound service yields an empty list.
     */
    private List<InputDeviceInfo> getInputDevices() {
        PlayerLog.log("ControlService", "audio control service, getInputDevices");
        List<InputDeviceInfo> infos = new ArrayList<InputDeviceInfo>();
        IPmAudioService controlService = this.getService();
        if (controlService != null) {
            try {
                String info = controlService.getSupportInputDevices();
                JSONArray array = new JSONArray(new JSONTokener(info));
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jb = (JSONObject) array.opt(i);
                    InputDeviceInfo deviceInfo = new InputDeviceInfo();
                    deviceInfo.setId(jb.optString("id"));
                    deviceInfo.setName(jb.optString("name"));
                    deviceInfo.setChecked("1".equalsIgnoreCase(jb.optString("checked")));
                    infos.add(deviceInfo);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        PlayerLog.log("ControlService", "audio control service, getInputDevices:size=" + infos.size());
        return infos;
    }


    /**
     * 设置输入设备
     */
    private int selectInputDevice(String str) {
        // Returns the service's result, or -1 when unbound or on RemoteException;
        // setRcMicAvailable counts only 0 as success.
        PlayerLog.log("ControlService", "audio control service, setInputDevice");
        IPmAudioService controlService = this.getService();
        if (controlService != null) {
            try {
                return controlService.setInputDevice(str);
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }


    /**
     * mic数据源是否可用
     */
    public boolean getRcMicAvailable() {
        // Returns the checked flag of the first device whose isRC() is true, and false when the
        // list is empty, holds no such device, or the service is unbound.
        PlayerLog.log("ControlService", "audio control service, getRcMicAvailable");


        List<InputDeviceInfo> list = getInputDevices();
        if (list.size() <= 0) {
            PlayerLog.log("ControlService", "audio control service, getRcMicAvailable: false, devices count <= 0");
            return false;
        }

        for (InputDeviceInfo info : list) {
            if (info.isRC()) {
                PlayerLog.log("ControlService", "audio control service, getRcMicAvailable, isRc:" + info.isRC());
                return info.isChecked();
            }
        }

        PlayerLog.log("ControlService", "audio control service, getRcMicAvailable: no rc mic");
        return false;
    }


    /**
     * 设置mic数据源是否可用
     */
    public boolean setRcMicAvailable(boolean b) {
        // Selects the device named RC when true and USB when false; the result is true only when
        // the service answers 0.
        PlayerLog.log("ControlService", "audio control service, setRcMicAvailable, available=" + b);
        return this.selectInputDevice(b ? "RC" : "USB") == 0;
    }


    /**
     * Returns 0, not -1, when unbound or on RemoteException, so a failure cannot be told apart
     * from a volume of zero.
     */
    public int getVolume(int channel) {
        PlayerLog.log("ControlService", "audio control service, getVolume=" + channel);
        IPmAudioService controlService = this.getService();
        if (controlService != null) {
            try {
                return controlService.getVolume(channel);
            } catch (RemoteException e) {
                e.printStackTrace();
                return 0;
            }
        }

        return 0;
    }


    /**
     * Returns -1 when unbound or on RemoteException, otherwise the service's result.
     */
    public int setVolume(int channel, int volume) {
        PlayerLog.log("ControlService", "audio control service, setVolume: type=" + channel + ", vol=" + volume);

        IPmAudioService controlService = this.getService();
        if (controlService != null) {
            try {
                return controlService.setVolume(channel, volume);
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }

        return -1;
    }


    /**
     * Plain pass-through, giving -1 when unbound or on RemoteException, as do getMicStatus and
     * getMicPower.
     */
    public int getHandShakeStatus() {
        PlayerLog.log("ControlService", "audio control service, getHandShakeStatus");
        IPmAudioService controlService = this.getService();
        if (controlService != null) {
            try {
                return controlService.getHandShakeStatus();
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }

    public int getMicStatus() {
        PlayerLog.log("ControlService", "audio control service, getMicStatus");
        IPmAudioService controlService = this.getService();
        if (controlService != null) {
            try {
                return controlService.getMicStatus();
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }


    public int getMicPower() {
        PlayerLog.log("ControlService", "audio control service, getMicPower");
        IPmAudioService controlService = this.getService();
        if (controlService != null) {
            try {
                return controlService.getMicPower();
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }

        return -1;
    }


    /**
     * Unlike getRcMicAvailable it ignores the checked flag and is true if any listed device
     * reports isRC().
     */
    public boolean rcMicExist() {
        PlayerLog.log("ControlService", "audio control service, rcMicExist");
        List<InputDeviceInfo> list = getInputDevices();
        for (InputDeviceInfo info : list) {
            if (info.isRC()) {
                PlayerLog.log("ControlService", "audio control service, rcMicExist:true");
                return true;
            }
        }
        PlayerLog.log("ControlService", "audio control service, rcMicExist:false");
        return false;
    }

    /**
     * Zeroes the mix read counter in shared memory before the remote call; writePosition does
     * nothing if the writable region is not mapped yet.
     */
    public int mixCreate(int sampleRate, int channels, int frames) {
        PlayerLog.log("ControlService", "audio control service, mixCreate, sampleRate=" + sampleRate + ", channel=" +
                channels + ", bufSize=" + frames);
        writePosition(this.mixReadPosition, 0L);
        IPmAudioService controlService = this.getService();
        if (controlService != null) {
            try {
                return controlService.mixCreate(sampleRate, channels, frames);
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }


    /**
     * Zeroes the mix read counter before the remote call, as mixCreate does.
     */
    public int mixDestroy() {
        PlayerLog.log("ControlService", "audio control service, mixDestroy");
        writePosition(this.mixReadPosition, 0L);

        IPmAudioService controlService = this.getService();
        if (controlService != null) {
            try {
                return controlService.mixDestroy();
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }


    /**
     * Zeroes the mic read counter before the remote call, skipped silently when the writable
     * region is not mapped.
     */
    public int micCreate(int sampleRate, int channels, int frames) {
        PlayerLog.log("ControlService", "audio control service, micCreate, sampleRate=" + sampleRate + ", channel=" +
                channels + ", bufSize=" + frames);
        writePosition(this.micReadPosition, 0L);

        IPmAudioService controlService = this.getService();
        if (controlService != null) {
            try {
                return controlService.micCreate(sampleRate, channels, frames);
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }

        return -1;
    }


    /**
     * Zeroes the mic read counter before asking the service to destroy the mic stream.
     */
    public int micDestroy() {
        PlayerLog.log("ControlService", "audio control service, micDestroy");
        writePosition(this.micReadPosition, 0L);

        IPmAudioService controlService = this.getService();
        if (controlService != null) {
            try {
                return controlService.micDestroy();
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }


    /**
     * Copies up to readBytes.length bytes from the mic ring and advances the mic read counter by
     * the amount copied. Returns 0 when unbound, unmapped, empty or when a copy fails; a null
     * array throws PuremicPlayerException, but only once the service is bound.
     */
    public int readMicData(byte[] readBytes) {
        if (getService() == null) {
            return 0;
        }

        synchronized (micLock) {
            if (readBytes == null) {
                throw new PuremicPlayerException("readMicData中data不能为null");
            }

            // Checks only the region the data comes from; a missing counter buffer just makes its
            // counter read as 0.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && useSharedMemory) {
                if (this.serverWriteMemory == null) {
                    PlayerLog.log("ControlService", "readMicData, FileServerWrite is null");
                    return 0;
                }
            } else {
                if (this.serverWriteMemoryFile == null) {
                    PlayerLog.log("ControlService", "readMicData, FileServerWrite is null");
                    return 0;
                }
            }


            // position is this side's mic read counter and readLocalPosition the service's mic
            // write counter; their difference is the number of unread bytes.
            long position = 0L;
            long readLocalPosition = 0L;


            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && useSharedMemory) {
                position = this.readByteBufferPosition(this.serverWriteBuffer, this.micReadPosition, 0);
                readLocalPosition = this.readByteBufferPosition(this.serverReadBuffer, this.micWritePosition, 0);
            } else {
                position = this.readMemoryFilePosition(this.serverReadMemoryFile, this.micReadPosition, 0);
                readLocalPosition = this.readMemoryFilePosition(this.serverWriteMemoryFile, this.micWritePosition, 0);
            }


            // With a read counter of 10000, a write counter of 13000 and a 4096-byte array, 3000
            // bytes are copied; a zero or negative difference returns 0.
            int canReadAvail = Math.min(readBytes.length, (int) (readLocalPosition - position));
            if (canReadAvail <= 0) {
                return 0;
            }

            try {
                // With bufferSize 4096, a read counter of 10000 gives index 1808; 1808 plus 3000
                // passes 4096, so 2288 bytes come from the end of the block and the remaining 712
                // from its start.
                int mixPosition = (int) (position % (long) this.bufferSize);


                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && useSharedMemory) {

                    synchronized (positionLock) {
                    // Checked again under positionLock because a disconnect can unmap the buffer
                    // after the earlier checks.
                    if (this.serverReadBuffer == null) {
                        return 0;
                    }
                    if (mixPosition + canReadAvail > this.bufferSize) {
                        int pillSize = this.bufferSize - mixPosition;

                        // Source offsets add micMemoryOffset because the mic block follows the mix
                        // block in the same region.
                        readBytes(this.serverReadBuffer, readBytes, mixPosition + this.micMemoryOffset, 0,
                                pillSize);
                        readBytes(this.serverReadBuffer, readBytes, this.micMemoryOffset, pillSize, canReadAvail - pillSize);
                    } else {

                        readBytes(this.serverReadBuffer, readBytes, mixPosition + this.micMemoryOffset, 0,
                                canReadAvail);
                    }
                    }

                } else {
                    if (mixPosition + canReadAvail > this.bufferSize) {
                        int pillSize = this.bufferSize - mixPosition;
                        this.serverWriteMemoryFile.readBytes(readBytes, mixPosition + this.micMemoryOffset, 0,
                                pillSize);
                        this.serverWriteMemoryFile.readBytes(readBytes, this.micMemoryOffset, pillSize, canReadAvail - pillSize);
                    } else {
                        this.serverWriteMemoryFile.readBytes(readBytes, mixPosition + this.micMemoryOffset, 0,
                                canReadAvail);
                    }
                }


                // The counter moves only after the copy succeeds; on an exception it is left as it
                // was, so the same bytes are read again next time.
                this.writePosition(this.micReadPosition, position + (long) canReadAvail);
                return canReadAvail;

            } catch (Exception exception) {
                PlayerLog.log("ControlService", "readMicData error: " + exception.getMessage());
                exception.printStackTrace();
                return 0;
            }


        }
    }


    /**
     * Same steps as readMicData, applied to the mix block at offset 0 with the mix counters; it
     * shares micLock with readMicData.
     */
    public int readMixData(byte[] readBytes) {
        if (this.getService() == null) {
            return 0;
        }

        synchronized (this.micLock) {
            if (readBytes == null) {
                throw new PuremicPlayerException("readMixData中data不能为null");
            }


            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && useSharedMemory) {
                if (this.serverWriteMemory == null) {
                    return 0;
                }
            } else {
                if (this.serverWriteMemoryFile == null) {
                    return 0;
                }
            }


            long position = 0L;
            long readLocalPosition = 0L;


            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && useSharedMemory) {
                position = this.readByteBufferPosition(this.serverWriteBuffer, this.mixReadPosition, 0);
                readLocalPosition = this.readByteBufferPosition(this.serverReadBuffer, this.mixWritePosition, 0);
            } else {
                position = this.readMemoryFilePosition(this.serverReadMemoryFile, this.mixReadPosition, 0);
                readLocalPosition = this.readMemoryFilePosition(this.serverWriteMemoryFile, this.mixWritePosition, 0);
            }


            int canReadAvail = Math.min(readBytes.length, (int) (readLocalPosition - position));
            if (canReadAvail <= 0) {
                return 0;
            }

            try {
                int mixPosition = (int) (position % (long) this.bufferSize);


                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && useSharedMemory) {
                    if (mixPosition + canReadAvail > this.bufferSize) {
                        int pillSize = this.bufferSize - mixPosition;
                        readBytes(this.serverReadBuffer, readBytes, mixPosition + this.mixMemoryOffset, 0,
                                pillSize);
                        readBytes(this.serverReadBuffer, readBytes, this.mixMemoryOffset, pillSize, canReadAvail - pillSize);
                    } else {
                        readBytes(this.serverReadBuffer, readBytes, mixPosition + this.mixMemoryOffset, 0,
                                canReadAvail);
                    }
                } else {
                    if (mixPosition + canReadAvail > this.bufferSize) {
                        int pillSize = this.bufferSize - mixPosition;
                        this.serverWriteMemoryFile.readBytes(readBytes, mixPosition + this.mixMemoryOffset, 0,
                                pillSize);
                        this.serverWriteMemoryFile.readBytes(readBytes, this.mixMemoryOffset, pillSize, canReadAvail - pillSize);
                    } else {
                        this.serverWriteMemoryFile.readBytes(readBytes, mixPosition + this.mixMemoryOffset, 0,
                                canReadAvail);
                    }
                }


                this.writePosition(this.mixReadPosition, position + (long) canReadAvail);
                return canReadAvail;
            } catch (Exception exception) {
                exception.printStackTrace();
                return 0;
            }
        }
    }


    /**
     * Zeroes the track write counter, builds a local AudioTrack in that mode, then creates the
     * remote track as well. A channel count of 1 maps to mono and any other value to stereo, and
     * frames is given to AudioTrack as its buffer size in bytes. The format is recorded only when
     * the service is bound.
     */
    public int trackCreate(int sampleRate, int channels, int frames) {
        PlayerLog.log("ControlService", "audio control service, trackCreate， sampleRate=" + sampleRate +
                ", channel=" + channels + ", bufSize=" + frames);

        this.writePosition(this.trackWritePosition, 0L);

        if (useAndroidAudioTrack) {
            PlayerLog.log("ControlService", "using AudioTrack ");
            trackBufferSize = frames;

            androidTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
                    channels == 1 ? AudioFormat.CHANNEL_CONFIGURATION_MONO : AudioFormat.CHANNEL_CONFIGURATION_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT, frames, AudioTrack.MODE_STREAM);
        }

        IPmAudioService controlService = this.getService();
        if (controlService != null) {
            try {
                this.trackSampleRate = sampleRate;
                this.trackChannels = channels;
                return controlService.trackCreate(sampleRate, channels, frames);
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }


        return -1;
    }


    /**
     * Zeroes the track write counter, stops and releases any local AudioTrack, then destroys the
     * remote track whichever mode is in use.
     */
    public int trackDestroy() {
        PlayerLog.log("ControlService", "audio control service, trackDestroy");
        this.writePosition(this.trackWritePosition, 0L);


        if (useAndroidAudioTrack) {
            PlayerLog.log("ControlService", "using AudioTrack ");
            if (androidTrack != null) {
                androidTrack.stop();
                androidTrack.release();
                androidTrack = null;
            }
        }


        IPmAudioService controlService = getService();
        if (controlService != null) {
            try {
                return controlService.trackDestroy();
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }


    /**
     * In AudioTrack mode this is the platform minimum for 16-bit PCM; otherwise the service's
     * value, or 0 when unbound or on RemoteException.
     */
    public int trackGetMinBuf(int sampleRate, int channel) {
        PlayerLog.log("ControlService", "audio control service, trackGetMinBuf， sampleRate=" + sampleRate + ", channel=" + channel);

        if (useAndroidAudioTrack) {
            PlayerLog.log("ControlService", "using AudioTrack.getMinBufferSize ");
            return AudioTrack.getMinBufferSize(sampleRate,
                    channel == 1 ? AudioFormat.CHANNEL_CONFIGURATION_MONO : AudioFormat.CHANNEL_CONFIGURATION_STEREO,
                    AudioFormat.ENCODING_PCM_16BIT);
        }

        IPmAudioService controlService = getService();
        if (controlService != null) {
            try {
                return controlService.trackGetMinBuf(sampleRate, channel);
            } catch (RemoteException e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }


    /**
     * In AudioTrack mode this delegates to AudioLatency with the stored buffer size, or gives 0
     * without a track. Otherwise it adds the service's delay counter to the bytes written but not
     * yet read: delay 960, write 20000 and read 16000 give 4960.
     */
    public int trackGetLatency() {
        if (useAndroidAudioTrack) {
            if (androidTrack != null) {
                if (trackBufferSize > 0) {
                    return AudioLatency.computeLatency(context, androidTrack, trackBufferSize);
                }
            }
            return 0;
        }

        if (this.getService() == null) {
            return 0;
        }


        long delay = 0L;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && useSharedMemory) {
            delay = this.readByteBufferPosition(this.serverReadBuffer, this.delayPosition, 0);
        } else {
            delay = this.readMemoryFilePosition(this.serverWriteMemoryFile, this.delayPosition, 0);
        }

        long readPosition = 0L;
        long writePosition = 0L;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && useSharedMemory) {
            readPosition = this.readByteBufferPosition(this.serverReadBuffer, this.trackReadPosition, 0);
            writePosition = this.readByteBufferPosition(this.serverWriteBuffer, this.trackWritePosition, 0);
        } else {
            readPosition = this.readMemoryFilePosition(this.serverWriteMemoryFile, this.trackReadPosition, 0);
            writePosition = this.readMemoryFilePosition(this.serverReadMemoryFile, this.trackWritePosition, 0);
        }

        return (int) (delay + (writePosition - readPosition));
    }


    /**
     * AudioTrack mode reports a fixed 8092. Otherwise free space is bufferSize minus queued bytes:
     * bufferSize 4096, write 20000 and read 18000 leave 2096.
     */
    public int trackGetAvail() {
        if (useAndroidAudioTrack) {
            return 8092;
        }

        if (this.getService() == null) {
            return 0;
        }

        long readPosition = 0;
        long writePosition = 0;


        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && useSharedMemory) {
            readPosition = this.readByteBufferPosition(this.serverReadBuffer, this.trackReadPosition, 0);
            writePosition = this.readByteBufferPosition(this.serverWriteBuffer, this.trackWritePosition, 0);
        } else {
            readPosition = this.readMemoryFilePosition(this.serverWriteMemoryFile, this.trackReadPosition, 0);
            writePosition = this.readMemoryFilePosition(this.serverReadMemoryFile, this.trackWritePosition, 0);
        }


        return (int) ((long) this.bufferSize - writePosition + readPosition);
    }


    /**
     * Estimates played frames: the delay counter is rescaled from 48000 Hz to the track rate and
     * subtracted from the track read counter, along with 100 ms of audio at 2 bytes per sample;
     * the rest is divided by channels*2 and clamped at 0. AudioTrack mode returns the local
     * playback head instead.
     */
    public long trackHeadPosition() {
        if (useAndroidAudioTrack) {
            if (androidTrack != null) {
                return androidTrack.getPlaybackHeadPosition();
            }
            return 0L;
        }

        if (this.getService() == null) {
            return 0L;
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && useSharedMemory) {
            long delay = this.readByteBufferPosition(this.serverReadBuffer, this.delayPosition, 0);
            // For 44100 Hz stereo, a delay of 960 becomes 882 and 100 ms is 17640 bytes, so a read
            // counter of 200000 gives (200000 - 882 - 17640) / 4 = 45369 frames.
            delay = delay * this.trackSampleRate / 48000L;

            long readHead = this.readByteBufferPosition(this.serverReadBuffer, this.trackReadPosition, 0) - delay;
            readHead -= trackSampleRate * trackChannels * 2 / 10;
            readHead = readHead / trackChannels / 2;

            if (readHead < 0) {
                readHead = 0;
            }

            return readHead;
        } else {
            // The older path reads both counters from the service-side MemoryFile, matching the
            // SharedMemory branch.
            long delay = this.readMemoryFilePosition(this.serverWriteMemoryFile, this.delayPosition, 0);
            delay = delay * this.trackSampleRate / 48000L;

            long readHead = this.readMemoryFilePosition(this.serverWriteMemoryFile, this.trackReadPosition, 0) - delay;
            readHead -= trackSampleRate * trackChannels * 2 / 10;
            readHead = readHead / trackChannels / 2;

            if (readHead < 0) {
                readHead = 0;
            }

            return readHead;
        }
    }


    /**
     * Copies length bytes into the track ring and advances the track write counter. Returns 0 on
     * success, -1 when unbound, unmapped or data is null, -2 when free space is below length, and
     * -3 after repeated copy failures. AudioTrack mode writes straight to the local track,
     * returning 0, or -99 when no track was created.
     */
    public int write(byte[] data, int length, int times) {
        if (useAndroidAudioTrack) {
            if (androidTrack != null) {
                // The local track is started only by resumePlay, which calls play().
                androidTrack.write(data, 0, length);
                return 0;
            }
            return -99;
        }

        if (this.getService() == null) {
            return -1;
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && useSharedMemory) {
            if (this.serverWriteMemory == null || this.serverReadMemory == null || data == null) {
                PlayerLog.log("ControlService", "write fail -1");
                return -1;
            }
        } else {
            if (this.serverWriteMemoryFile == null || this.serverReadMemoryFile == null || data == null) {
                PlayerLog.log("ControlService", "write fail -1");
                return -1;
            }
        }


        long readPosition = 0;
        long writePosition = 0;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && useSharedMemory) {
            readPosition = this.readByteBufferPosition(this.serverReadBuffer, this.trackReadPosition, 0);
            writePosition = this.readByteBufferPosition(this.serverWriteBuffer, this.trackWritePosition, 0);
        } else {
            readPosition = this.readMemoryFilePosition(this.serverWriteMemoryFile, this.trackReadPosition, 0);
            writePosition = this.readMemoryFilePosition(this.serverReadMemoryFile, this.trackWritePosition, 0);
        }



        // With bufferSize 4096, write 20000 and read 18000 leave 2096 bytes free, so a 3000-byte
        // write returns -2 at once instead of waiting.
        if ((long) this.bufferSize - (writePosition - readPosition) < (long) length) {
            PlayerLog.log("ControlService", "left buffer is small, wirte fail -2");
            return -2;
        }


        try {
            // With bufferSize 4096 and a write counter of 7000 the index is 2904; a 1500-byte
            // write puts 1192 bytes at the end of the block and 308 at its start.
            int mixPosition = (int) (writePosition % (long) this.bufferSize);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && useSharedMemory) {
                synchronized (positionLock) {
                if (mixPosition + length > this.bufferSize) {
                    this.writeBytes(this.serverWriteBuffer, data, 0, writeBaseOffset + mixPosition, this.bufferSize - mixPosition);
                    this.writeBytes(this.serverWriteBuffer, data, this.bufferSize - mixPosition, writeBaseOffset, length - (this.bufferSize - mixPosition));
                } else {

                    this.writeBytes(this.serverWriteBuffer, data, 0, writeBaseOffset + mixPosition, length);
                }
                }
            } else {
                if (mixPosition + length > this.bufferSize) {
                    this.serverReadMemoryFile.writeBytes(data, 0, writeBaseOffset + mixPosition, this.bufferSize - mixPosition);
                    this.serverReadMemoryFile.writeBytes(data, this.bufferSize - mixPosition, writeBaseOffset, length - (this.bufferSize - mixPosition));
                } else {

                    this.serverReadMemoryFile.writeBytes(data, 0, writeBaseOffset + mixPosition, length);
                }
            }


            // The counter moves only after the copy, so a failed copy leaves it unchanged.
            this.writePosition(this.trackWritePosition, writePosition + (long) length);
            return 0;

        } catch (Exception exception) {
            // Each retry rereads both counters; with times starting at 0, the copy is tried at
            // most six times before -3 is returned.
            PlayerLog.log("ControlService", "write fail -3, retry:" + times);
            if (times >= 5) {
                return -3;
            }
            return write(data, length, times + 1);
        }
    }


    /**
     * Unread mic bytes: write minus read, or write plus bufferSize minus read when the write
     * counter is below the read counter, so write 100, read 4000 and bufferSize 4096 give 196.
     * Both counters are cast to int here.
     */
    public int getMicDataSize() {
        if (this.getService() == null) {
            return 0;
        }

        int readLocalPosition = 0;
        int writeLocalPosition = 0;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && useSharedMemory) {
            readLocalPosition = (int) this.readByteBufferPosition(this.serverWriteBuffer, this.micReadPosition, 0);
            writeLocalPosition = (int) this.readByteBufferPosition(this.serverReadBuffer, this.micWritePosition, 0);
        } else {
            readLocalPosition = (int) this.readMemoryFilePosition(this.serverReadMemoryFile, this.micReadPosition, 0);
            writeLocalPosition = (int) this.readMemoryFilePosition(this.serverWriteMemoryFile, this.micWritePosition, 0);
        }

        return writeLocalPosition >= readLocalPosition ?
                writeLocalPosition - readLocalPosition : writeLocalPosition + (this.bufferSize - readLocalPosition);
    }


    /**
     * Same calculation as getMicDataSize on the mix counters, using long arithmetic before the
     * final cast.
     */
    public int getMixDataSize() {
        if (this.getService() == null) {
            return 0;
        }

        long readLocalPosition = 0;
        long writeLocalPosition = 0;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && useSharedMemory) {
            readLocalPosition = this.readByteBufferPosition(this.serverWriteBuffer, this.mixReadPosition, 0);
            writeLocalPosition = this.readByteBufferPosition(this.serverReadBuffer, this.mixWritePosition, 0);
        } else {
            readLocalPosition = this.readMemoryFilePosition(this.serverReadMemoryFile, this.mixReadPosition, 0);
            writeLocalPosition = this.readMemoryFilePosition(this.serverWriteMemoryFile, this.mixWritePosition, 0);
        }

        return writeLocalPosition >= readLocalPosition ?
                (int) (writeLocalPosition - readLocalPosition) :
                (int) ((long) this.bufferSize - readLocalPosition + writeLocalPosition);
    }


    /**
     * Drops queued track data by setting the write counter equal to the current read counter, then
     * asks the service to clean; with read 18000 and write 20000 the write counter becomes 18000,
     * leaving 0 bytes queued. AudioTrack mode flushes the local track instead, and nothing happens
     * when unbound.
     */
    public void cleanBuffer() {
        PlayerLog.log("ControlService", "clean buffer");

        if (useAndroidAudioTrack) {
            if (androidTrack != null) {
                androidTrack.flush();
            }
            return;
        }


        IPmAudioService controlService = this.getService();
        if (controlService != null) {
            try {
                long endPosition = 0;

                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && useSharedMemory) {
                    endPosition = this.readByteBufferPosition(this.serverReadBuffer, this.trackReadPosition, 0);
                } else {
                    endPosition = this.readMemoryFilePosition(this.serverWriteMemoryFile, this.trackReadPosition, 0);
                }
                this.writePosition(this.trackWritePosition, endPosition);
                controlService.cleanBuffer();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }


    }


    /**
     * Returns the raw delay counter written by the service, or 0 when unbound.
     */
    public int getDelayTime() {
        PlayerLog.log("ControlService", "audio control service, getDelay");

        if (this.getService() == null) {
            return 0;
        }

        long returnPosition = 0;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && useSharedMemory) {
            returnPosition = this.readByteBufferPosition(this.serverReadBuffer, this.delayPosition, 0);
        } else {
            returnPosition = this.readMemoryFilePosition(this.serverWriteMemoryFile, this.delayPosition, 0);
        }

        return (int) returnPosition;
    }


    /**
     * Pass-through, -1 when unbound or on RemoteException, as in resume.
     */
    public int pause() {
        PlayerLog.log("ControlService", "audio control service, pause");
        IPmAudioService controlService = this.getService();
        if (controlService != null) {
            try {
                return controlService.pause();
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }


    public int resume() {
        PlayerLog.log("ControlService", "audio control service, resume");
        IPmAudioService controlService = this.getService();
        if (controlService != null) {
            try {
                return controlService.resume();
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }


    /**
     * Pauses the local AudioTrack when one exists and then forwards the pause to the service in
     * either mode.
     */
    public int pausePlay() {
        PlayerLog.log("ControlService", "audio control service, pausePlay");

        if (useAndroidAudioTrack) {
            if (androidTrack != null) {
                PlayerLog.log("ControlService", "AudioTrack.pause ");
                androidTrack.pause();
            }
        }

        IPmAudioService controlService = getService();
        if (controlService != null) {
            try {
                return controlService.pausePlay();
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }


    /**
     * The only place the local AudioTrack is started; the call is still forwarded to the service.
     */
    public int resumePlay() {
        PlayerLog.log("ControlService", "audio control service, resumPlay");
        if (useAndroidAudioTrack) {
            if (androidTrack != null) {
                PlayerLog.log("ControlService", "AudioTrack.play ");
                androidTrack.play();
            }
        }

        IPmAudioService controlService = this.getService();
        if (controlService != null) {
            try {
                return controlService.resumePlay();
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }


    /**
     * Returns 0 when unbound or on RemoteException.
     */
    public int recGetMinBuf(int sampleRate, int channel) {
        PlayerLog.log("ControlService", "audio control service, recGetMinBuf, sampleRate=" + sampleRate + ", channel=" + channel);

        IPmAudioService controlService = getService();
        if (controlService != null) {
            try {
                return controlService.recGetMinBuf(sampleRate, channel);
            } catch (RemoteException e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }


    /**
     * Zeroes both capture read counters, mic and mix, before creating the recording on the
     * service.
     */
    public int recCreate(int sampleRate, int channel, int blockSize) {
        PlayerLog.log("ControlService", "audio control service, recCreate, sampleRate=" + sampleRate + ", channel=" + channel + ", bufSize=" + blockSize);

        this.writePosition(this.micReadPosition, 0L);
        this.writePosition(this.mixReadPosition, 0L);

        IPmAudioService controlService = this.getService();
        if (controlService != null) {
            try {
                return controlService.recCreate(sampleRate, channel, blockSize);
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }


    /**
     * Zeroes both capture read counters before the remote destroy, as recCreate does.
     */
    public int recDestroy() {
        PlayerLog.log("ControlService", "audio control service, recDestroy");
        this.writePosition(this.micReadPosition, 0L);
        this.writePosition(this.mixReadPosition, 0L);

        IPmAudioService controlService = this.getService();
        if (controlService != null) {
            try {
                return controlService.recDestroy();
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }


    /**
     * Failures are only printed; nothing is reported to the caller.
     */
    public void abandonAudioFocus() {
        PlayerLog.log("ControlService", "abandonAudioFocus");
        IPmAudioService controlService = this.getService();
        if (controlService != null) {
            try {
                controlService.abandonAudioFocus();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns the service's answer, or 0 when unbound or on RemoteException.
     */
    public int requestAudioFocus(String strPkgName) {
        PlayerLog.log("ControlService", "requestAudioFocus:" + strPkgName);
        IPmAudioService controlService = this.getService();
        if (controlService != null) {
            try {
                return controlService.requestAudioFocus(strPkgName);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }


    /**
     * Uses the binder to unregister the callback and destroy the session before unbinding, since
     * it cannot be reached after; context and appKey are then cleared.
     */
    public void release() {
        PlayerLog.log("ControlService", "audio control service release");

        if (this.service != null) {
            try {
                this.service.unregisterCallback(serviceCallback);
                this.service.destroy();
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
        }

        this.context.unbindService(this.serviceConnection);
        this.appKey = null;
        this.context = null;
    }


    /**
     * Moves the buffer's shared position to destOffset and bulk-copies count bytes; both callers
     * hold positionLock around it because that position is shared by every user of the buffer. A
     * null buffer is skipped with no error.
     */
    @TargetApi(27)
    public void writeBytes(ByteBuffer buffer, byte[] data, int srcOffset, int destOffset, int count) {
        if (buffer != null) {
            buffer.position(destOffset);
            buffer.put(data, srcOffset, count);
        }
    }


    /**
     * Moves the buffer's position to srcOffset and bulk-copies count bytes into data at
     * destOffset; it returns count even when the buffer is null and nothing was copied, and
     * offsets out of range throw from ByteBuffer.
     */
    @TargetApi(27)
    public int readBytes(ByteBuffer buffer, byte[] data, int srcOffset, int destOffset, int count) {
        int bytesToRead = count;
        if (buffer != null) {
            buffer.position(srcOffset);
            buffer.get(data, destOffset, count);
        }
        return bytesToRead;
    }


    /**
     * Called from serviceCallback for type 1 events, on the thread that delivers the binder call.
     */
    public void setOnFocusChangedListener(IAudioFocusListener audioFocusListener) {
        this.audioFocusListener = audioFocusListener;
    }


    /**
     * Called from serviceCallback for type 2 events with the status value.
     */
    public void setOnMediaSessionListener(IMediaSessionListener mediaSessionListener) {
        this.mediaSessionListener = mediaSessionListener;
    }


    /**
     * Returns 0 when unbound or on RemoteException.
     */
    public int isMultipleOutput() {
        PlayerLog.log("ControlService", "audio control service, isMultipleOutput");
        IPmAudioService controlService = getService();
        if (controlService != null) {
            try {
                return controlService.isMultipleOutput();
            } catch (RemoteException e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }


    /**
     * Returns -1 when unbound or on RemoteException.
     */
    public int setOutput(int output) {
        PlayerLog.log("ControlService", "audio control service, setOutput, output=" + output);
        IPmAudioService controlService = getService();
        if (controlService != null) {
            try {
                return controlService.setOutput(output);
            } catch (RemoteException e) {
                e.printStackTrace();
                return -1;
            }
        }
        return -1;
    }


    /**
     * Falls back to 2, not -1, when unbound or on RemoteException.
     */
    public int getOutput() {
        PlayerLog.log("ControlService", "audio control service, getOutput");
        IPmAudioService controlService = this.getService();
        if (controlService != null) {
            try {
                return controlService.getOutput();
            } catch (RemoteException e) {
                e.printStackTrace();
                return 2;
            }
        }
        return 2;
    }


    /**
     * Returns null when unbound or on RemoteException.
     */
    public String getVersion() {
        PlayerLog.log("ControlService", "audio control service, getVersion");
        IPmAudioService controlService = getService();
        if (controlService != null) {
            try {
                return controlService.getVersion();
            } catch (RemoteException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }


    /**
     * Non-null only after onServiceConnected has finished its setup and until
     * onServiceDisconnected; most methods treat null as not ready.
     */
    private IPmAudioService getService() {
        return service;
    }


    /**
     * Starts the retry count at 0.
     */
    public int write(byte[] data, int length) {
        return write(data, length, 0);
    }


    /**
     * Reads one counter slot of positionSize bytes at offset and parses it as hex, so 00001000
     * gives 4096. A slot whose bytes sum to 0, as in zero-filled memory, counts as 0; a parse
     * failure sleeps 1 ms and reads again, up to five reads in all, and then gives 0, as do a null
     * file and an IOException.
     */
    private long readMemoryFilePosition(MemoryFile memoryFile, int offset, int times) {
        if (memoryFile == null || times >= 5) {
            return 0L;
        }

        try {
            synchronized (this.positionLock) {

                if (scratchBytes == null) {
                    scratchBytes = new byte[positionSize];
                }

                // Holding positionLock keeps another thread from overwriting scratchBytes between
                // this read and the parse below.
                memoryFile.readBytes(scratchBytes, offset, 0, scratchBytes.length);


                int sum = 0;
                for (byte b : scratchBytes) {
                    sum += b;
                }

                if (sum == 0) {
                    // empty position, return 0
                    return 0L;
                }

                // The slot holds ASCII hex digits written by writePosition, so decoding with the
                // default charset gives back the same text.
                String positionLocalText = new String(scratchBytes);
                try {
                    long result = Long.parseLong(positionLocalText, 16);
                    return result;
                } catch (Exception e) {
                    e.printStackTrace();

                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException interruptedException) {
                        interruptedException.printStackTrace();
                    }

                    PlayerLog.log("ControlService", "readMemoryFilePosition, try " + times);
                    return readMemoryFilePosition(memoryFile, offset, times + 1);
                }
            }
        } catch (IOException e) {
            PlayerLog.log("ControlService", "readPosition error: " + e.getMessage());
            e.printStackTrace();
            return 0L;
        }
    }


    /**
     * SharedMemory counterpart of readMemoryFilePosition with the same zero, retry and fallback
     * rules; there is no IOException path, and the lock also covers the buffer position that
     * readBytes moves.
     */
    private long readByteBufferPosition(ByteBuffer byteBuffer, int offset, int times) {
        if (byteBuffer == null || times >= 5) {
            return 0L;
        }

        synchronized (positionLock) {
            if (scratchBytes == null) {
                scratchBytes = new byte[positionSize];
            }
            readBytes(byteBuffer, scratchBytes, offset, 0, scratchBytes.length);


            int sum = 0;
            for (byte b : scratchBytes) {
                sum += b;
            }

            if (sum == 0) {
                // empty position, return 0
                return 0L;
            }


            String positionLocalText = new String(scratchBytes);
            try {
                long result = Long.parseLong(positionLocalText, 16);
                return result;
            } catch (Exception e) {
                e.printStackTrace();

                try {
                    Thread.sleep(1);
                } catch (InterruptedException interruptedException) {
                    interruptedException.printStackTrace();
                }

                PlayerLog.log("ControlService", "readByteBufferPosition, try " + times);
                return readByteBufferPosition(byteBuffer, offset, times + 1);
            }
        }
    }


    /**
     * Writes the counter as hex text, positionSize wide, into the writable region at offset, so
     * with a width of 8 the value 20000 is written as 00004e20. It does nothing until that region
     * is mapped, and an IOException is only logged.
     */
    private void writePosition(int offset, long writePosition) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && useSharedMemory) {
            if (this.serverReadMemory == null) {
                return;
            }
        } else {
            if (this.serverReadMemoryFile == null) {
                return;
            }
        }

        try {
            synchronized (positionLock) {
                String positionLocalText = String.format(positionFormat, writePosition);
                byte[] data = positionLocalText.getBytes();


                if (scratchBytes == null) {
                    scratchBytes = new byte[positionSize];
                }

                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && useSharedMemory) {
                    this.writeBytes(this.serverWriteBuffer, data, 0, offset, data.length);
                } else {
                    this.serverReadMemoryFile.writeBytes(data, 0, offset, data.length);
                }
            }
        } catch (IOException exception) {
            PlayerLog.log("ControlService", "writePosition error: " + exception.getMessage());
            exception.printStackTrace();
        }
    }


    /**
     * Only picks which path later track calls take; set it before trackCreate, because the local
     * AudioTrack is built only there, and without it write returns -99. It returns 0 whatever the
     * argument.
     */
    public int setUseAndroidAudioTrack(boolean b) {
        PlayerLog.log("ControlService", "setUseAndroidAudioTrack to "+b);
        useAndroidAudioTrack = b;

        return 0;
    }

}
