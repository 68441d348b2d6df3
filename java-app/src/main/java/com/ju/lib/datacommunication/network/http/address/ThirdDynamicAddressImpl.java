/*
 * A process-wide singleton that keeps the current address table and refreshes it on its own
 * HandlerThread. start() loads a cached reply through the manager. If one exists, its addresses
 * are decrypted in place and a remote fetch is scheduled for 24 hours after the reply's timestamp;
 * otherwise the remote fetch runs at once. A successful fetch replaces the table and reschedules
 * itself one day later. A failed fetch retries after a delay that grows by three minutes each
 * time, up to one day. getHost and getRandomHost read the table from caller threads and fall back
 * to the address type itself.
 */
package com.ju.lib.datacommunication.network.http.address;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.ju.lib.datacommunication.network.http.utils.HttpLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ThirdDynamicAddressImpl implements DynamicAddressUseCase {
    private static final String TAG = ThirdDynamicAddressImpl.class.getSimpleName();

    private static ThirdDynamicAddressImpl INSTANCE;
    /**
     * One day in milliseconds, used both as the refresh period and as the age limit of a cached
     * reply.
     */
    private static final long TwentyFourHours = 24 * 60 * 60 * 1000L;
    /**
     * MAX_DELAY and INTERVAL are in minutes, so the retry multiplier stops growing at 1440 / 3 =
     * 480.
     */
    private static final int MAX_DELAY = 24 * 60;
    private static final int INTERVAL = 3;

    private Handler mHandler;
    private HandlerThread mThread;
    private ThirdDynamicAddressManager manager;
    private ThirdAddressResponse mAddressResponse;
    /**
     * Multiplier for the retry delay. It starts at 1 and is raised after each failed fetch until
     * it reaches 480.
     */
    private int retryCount = 1;

    /**
     * The arguments are used only by the call that creates the instance; later calls return that
     * instance and ignore theirs.
     */
    public static final ThirdDynamicAddressImpl getInstance(String appId, String versionName, String addressTypes,
            DynamicAddressParam params) {
        if (INSTANCE == null) {
            synchronized (ThirdDynamicAddressImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ThirdDynamicAddressImpl(appId, versionName, addressTypes, params);
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void start() {
        requestAddressList(doGetFromLocal, 0);
    }

    /**
     * The thread must be started before createHandler, because getLooper gives no looper for a
     * thread that is not running.
     */
    private ThirdDynamicAddressImpl(String appId, String versionName, String addressTypes, DynamicAddressParam params) {
        manager = new ThirdDynamicAddressManager(appId, versionName, addressTypes, params);
        mThread = new HandlerThread("DnamicAddress");
        mThread.start();
        createHandler();
    }

    private void createHandler() {
        mHandler = new Handler(mThread.getLooper());
    }

    /**
     * Removing pending copies first means each runnable is queued at most once, and rescheduling
     * replaces the earlier delay. All runnables run one after another on the handler thread.
     */
    private void requestAddressList(Runnable runnable, long delayMillis) {
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, delayMillis);
    }

    private Runnable doGetFromLocal = new Runnable() {

        @Override
        public void run() {
            try {
                HttpLog.i(TAG, "get from local start:");

                // A null result and an exception both lead to an immediate remote fetch.
                ThirdAddressResponse addressReaponseLocal = manager.getAddressLocal();
                if (addressReaponseLocal != null) {
                    mAddressResponse = addressReaponseLocal;
                    decodeResponse();

                    // The next refresh time is worked out 30 seconds later, by mCheckUpdate, from
                    // the cached reply's timestamp.
                    requestAddressList(mCheckUpdate, 30 * 1000);
                    if (HttpLog.isHttpStackLogAble()) {
                        HttpLog.d(TAG, "doGetFromLocal mAddressResponse :", mAddressResponse);
                    }
                } else {
                    HttpLog.i(TAG, "doGetFromLocal mAddressResponse is null");
                    requestAddressList(doGetFromRemote, 0 * 1000);
                }
            } catch (Exception e) {
                requestAddressList(doGetFromRemote, 0 * 1000);
                HttpLog.i(TAG, "get from local fail:" + e);
            }
        }
    };

    private Runnable mCheckUpdate = new Runnable() {

        @Override
        public void run() {
            // mCheckUpdate is only posted after doGetFromLocal has set mAddressResponse, so the
            // field is not null here.
            long delay = getDelayTime(mAddressResponse.timeStamp);
            HttpLog.i(TAG, "next update time:" + delay);
            requestAddressList(doGetFromRemote, delay);
        }
    };

    private void decodeResponse() {
        // Each non-empty address list is replaced by a new list of decrypted strings of the same
        // size. A host that fails to decrypt becomes a null entry.
        for (AddressInfo addr : mAddressResponse.payload) {
            if (addr.addressList == null || addr.addressList.isEmpty()) {
                continue;
            }
            List<String> hosts = new ArrayList<String>();
            for (String host : addr.addressList) {
                String aesStr = DynamicAddressTools.AESDecrypt(host);
                hosts.add(aesStr);
            }
            if (!hosts.isEmpty()) {
                addr.addressList = hosts;
            }
        }
        if (HttpLog.isHttpStackLogAble()) {
            HttpLog.i(TAG, "decode end mAddressResponse.payload :", mAddressResponse.payload);
        }
    }

    private Runnable doGetFromRemote = new Runnable() {

        @Override
        public void run() {
            try {
                HttpLog.i(TAG, "get from remote start:");

                ThirdAddressResponse addressReaponseLocal = manager.getAddressFromRemote();
                // Only a non-null reply with code 0 replaces the table; anything else counts as a
                // failure and is retried.
                if (addressReaponseLocal != null && addressReaponseLocal.code == 0) {
                    mAddressResponse = addressReaponseLocal;
                    decodeResponse();

                    requestAddressList(doGetFromRemote, TwentyFourHours);
                    if (HttpLog.isHttpStackLogAble()) {
                        HttpLog.d(TAG, "doGetFromRemote mAddressResponse :", mAddressResponse);
                    }
                } else {
                    // The delay is retryCount × 3 minutes. The first failure waits 3 minutes, the
                    // second 6, and after 480 failures every retry waits 1440 minutes, one day.
                    requestAddressList(doGetFromRemote, retryCount * (INTERVAL * 60000));
                    if (MAX_DELAY / INTERVAL > retryCount)
                        retryCount++;
                }
            } catch (Exception e) {
                requestAddressList(doGetFromRemote, retryCount * (INTERVAL * 60000));
                if (MAX_DELAY / INTERVAL > retryCount)
                    retryCount++;
                HttpLog.i(TAG, "get from remote fail:" + e);
            }
        }
    };

    @Override
    public List<String> getHost(String addressType) {
        List<String> hosts = new ArrayList<String>();
        try {
            // Until a reply has been loaded, the result is a one-element list holding the address
            // type string itself.
            if (mAddressResponse == null || mAddressResponse.payload == null) {
                hosts.add(addressType);
                return hosts;
            }

            for (AddressInfo addr : mAddressResponse.payload) {
                // Only the first entry whose type matches decides the result. A null addressType
                // throws here, and the catch below returns the fallback list.
                if (addressType.equals(addr.addresstype)) {
                    if (addr.addressList == null || addr.addressList.isEmpty()) {
                        if (HttpLog.isHttpStackLogAble())
                            HttpLog.i(TAG, "address found null:" + addressType);
                        hosts.add(addressType);
                        return hosts;
                    } else {
                        // The table's own list is returned, not a copy, and it may hold null
                        // entries left by failed decryption.
                        hosts = addr.addressList;
                        if (HttpLog.isHttpStackLogAble())
                            HttpLog.i(TAG, "get address sucess:" + hosts);
                        return hosts;
                    }
                }
            }
            hosts.add(addressType);

        } catch (Exception e) {
            HttpLog.i(TAG, "get address fail:" + e);
            hosts = new ArrayList<String>();
            hosts.add(addressType);
        }
        return hosts;
    }

    @Override
    public void destroy() {
        onDestroy();
    }

    @TargetApi(Build.VERSION_CODES.ECLAIR)
    public void onDestroy() {
        // Quitting the looper drops any refresh still queued, so no further fetches happen on this
        // instance.
        if (mThread != null && mThread.isAlive()) {
            mThread.quit();
        }
    }

    /**
     * Gives the time left until 24 hours after the reply's timestamp, or 0 for a non-positive,
     * future or day-old timestamp. A reply stamped 10 hours ago gives a delay of 14 hours.
     */
    private long getDelayTime(long timeStampRet) {
        long now = System.currentTimeMillis();
        HttpLog.i(TAG, "next update time nowTime:" + now, ",timeStampRet:" + timeStampRet);

        if (timeStampRet <= 0)
            return 0;
        if (now < timeStampRet)
            return 0;
        if (now - timeStampRet >= TwentyFourHours) {
            return 0;
        }

        return timeStampRet + TwentyFourHours - now;
    }

    @Override
    public String getRandomHost(String addressType) {
        List<String> hosts = getHost(addressType);
        if (hosts == null || hosts.isEmpty()) {
            return addressType;
        }
        int index = new Random().nextInt(hosts.size());
        return hosts.get(index);
    }
}
