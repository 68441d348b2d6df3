/*
 * Keeps an in-memory host table per address type and refreshes it on a private background thread.
 * start() posts doGetFromLocal, which loads the stored copy and schedules mCheckUpdate, or else
 * falls through to doGetFromRemote. The remote task reschedules itself a day later on success, and
 * with a growing delay on failure. The tasks run one at a time on the handler thread and replace
 * mAddressResponse, while getHost reads that field from the caller's thread without a lock.
 */
package com.ju.lib.datacommunication.network.http.address;

import android.annotation.TargetApi;
import android.os.Handler;
import android.os.HandlerThread;

import com.ju.lib.datacommunication.network.http.utils.HttpLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DynamicAddressImpl implements DynamicAddressUseCase {
    private static final String TAG = "DynamicAddressImpl";

    private DynamicAddressManager manager;
    private Handler mHandler;
    private HandlerThread mThread;
    private AddressResponse mAddressResponse;
    /**
     * Milliseconds in one day; getDelayTime uses it as the age at which data is refreshed.
     */
    private static final long TwentyFourHours = 24 * 60 * 60 * 1000;
    /**
     * Multiplier for the failure delay. Each failure raises it by one, up to 480, so retries wait
     * 3, 6, 9 minutes and so on, and stop growing at MAX_DELAY, 1440 minutes.
     */
    private int retryCount = 1;
    private static final int INTERVAL = 3;
    private static final int MAX_DELAY = 24 * 60;

    private static DynamicAddressImpl INSTANCE;

    private DynamicAddressImpl(String filesDir, String appVersion, String deviceId) {
        manager = new DynamicAddressManager(filesDir, appVersion, deviceId);
        mThread = new HandlerThread("DnamicAddress");
        mThread.start();
        createHandler();
    }

    /**
     * Double-checked singleton. The arguments take effect only on the first call; later calls get
     * the existing instance whatever they pass.
     */
    public static final DynamicAddressImpl getInstance(String filesDir, String appVersion, String deviceId) {

        if (INSTANCE == null) {

            synchronized (DynamicAddressImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new DynamicAddressImpl(filesDir, appVersion, deviceId);
                }
            }
        }
        return INSTANCE;
    }

    private void createHandler() {
        mHandler = new Handler(mThread.getLooper());
    }

    @Override
    public void start() {
        requestAddressList(doGetFromLocal, 0);
    }

    /**
     * When nothing is loaded, the type is absent, its list is empty or an exception occurs, this
     * returns a one-element list holding the tag itself. A matching non-empty list is returned as
     * the stored object, not a copy.
     */
    @Override
    public List<String> getHost(String tag) {
        List<String> results = new ArrayList<>();
        try {

            if (mAddressResponse != null && mAddressResponse.appServiceList != null) {
                for (AddressInfo info : mAddressResponse.appServiceList) {
                    if (tag.equals(info.addresstype)) {
                        if (info.addressList == null || info.addressList.isEmpty()) {
                            if (HttpLog.isHttpStackLogAble())
                                HttpLog.i(TAG, "address found null:" + tag);
                            results.add(tag);
                            return results;
                        } else {
                            List<String> list = info.addressList;

                            if (HttpLog.isHttpStackLogAble())
                                HttpLog.i(TAG, "get address sucess:" + list);
                            return list;
                        }

                    }
                }
            }
             results.add(tag);
        } catch (Exception e) {
            HttpLog.i(TAG, "get address fail:" + e);
            results.clear();
            results.add(tag);
        }
        return results;
    }

    @Override
    public String getRandomHost(String tag) {
        // Picks one entry with equal chance; for three addresses, the index is 0, 1 or 2.
        List<String> results = getHost(tag);
        if (results != null && !results.isEmpty()) {
            int size = results.size();
            Random random = new Random();
            return results.get(random.nextInt(size));
        } else {
            return tag;
        }

    }

    @Override
    public void destroy() {
        onDestroy();
    }

    /**
     * quit() stops the looper, so refresh tasks still pending on it do not run.
     */
    @TargetApi(5)
    public void onDestroy() {
        if (mThread != null && mThread.isAlive())
            mThread.quit();

    }

    /**
     * Replaces each non-empty addressList with its entries passed, in order, through
     * DynamicAddressTools.AESDecrypt. This runs after every load, because both the stored copy and
     * the server reply hold the values from before this step.
     */
    private void decodeResponse() {
        for (AddressInfo info : mAddressResponse.appServiceList) {
            if (info.addressList != null && !info.addressList.isEmpty()) {
                List<String> list = new ArrayList<String>();
                for (String add : info.addressList) {
                    String ss = DynamicAddressTools.AESDecrypt(add);
                    list.add(ss);
                }
                if (!list.isEmpty()) {
                    info.addressList = list;
                }

            }
        }
    }

    /**
     * Returns the time left until the data is a day old. It returns 0 when the timestamp is unset,
     * lies in the future or is already a day past. For example, a timestamp from 10 hours ago
     * gives 14 hours in milliseconds.
     */
    private long getDelayTime(long timestamp) {
        long result = 0;

        long nowTime = System.currentTimeMillis();
        HttpLog.i(TAG, "next update time nowTime:" + nowTime, ",timeStampRet:" + timestamp);
        if (timestamp <= 0) {
            result = 0;
        } else {
            if (nowTime < timestamp) {
                result = 0;
            } else {
                if ((nowTime - timestamp) >= TwentyFourHours) {
                    result = 0;
                } else {
                    result = timestamp + TwentyFourHours - nowTime;
                }
            }
        }

        return result;
    }

    /**
     * Runs 30 seconds after a successful local load, so mAddressResponse is already set. It
     * schedules the remote fetch for when the stored timestamp turns a day old.
     */
    private Runnable mCheckUpdate = new Runnable() {
        @Override
        public void run() {

            long time = getDelayTime(mAddressResponse.timeStampRet);
            HttpLog.i(TAG, "next update time:" + time);

            requestAddressList(doGetFromRemote, time);

        }
    };

    private Runnable doGetFromLocal = new Runnable() {
        @Override
        public void run() {
            try {
                HttpLog.i(TAG, "get from local start:");
                AddressResponse aResponse = manager.getAddressLocal();

                if (aResponse != null) {
                    mAddressResponse = aResponse;
                    decodeResponse();
                    requestAddressList(mCheckUpdate, 30 * 1000);
                    if (HttpLog.isHttpStackLogAble())
                        HttpLog.d(TAG, "doGetFromLocal mAddressResponse :", mAddressResponse);
                } else {
                    HttpLog.i(TAG, "doGetFromLocal mAddressResponse is null");
                    requestAddressList(doGetFromRemote, 0);
                }
            } catch (Exception e) {
                requestAddressList(doGetFromRemote, 0);
                HttpLog.i(TAG, "get from local fail:" + e);
            }
        }
    };

    private Runnable doGetFromRemote = new Runnable() {
        @Override
        public void run() {
            try {
                HttpLog.i(TAG, "get from remote start:");
                // "0" is sent when no version is known, such as after a failed local load.
                String currentVersion = "0";
                if (mAddressResponse != null && mAddressResponse.domainVersion != null
                        && !"".equals(mAddressResponse.domainVersion)) {
                    currentVersion = mAddressResponse.domainVersion;
                }
                AddressResponse aResponse = manager.getAddressFromRemote(currentVersion);

                if (aResponse != null && aResponse.resultCode == 0) {
                    mAddressResponse = aResponse;
                    decodeResponse();
                    // After a success, the next fetch is a full day later, whatever timeStampRet
                    // says.
                    requestAddressList(doGetFromRemote ,24*60*60*1000);
                    if (HttpLog.isHttpStackLogAble())
                        HttpLog.d(TAG, "doGetFromRemote mAddressResponse :", mAddressResponse);
                } else {
                    // The delay uses the current retryCount before the increment: the first
                    // failure waits 3 minutes, the next waits 6.
                    requestAddressList(doGetFromRemote, retryCount * INTERVAL * 60 * 1000);
                    if (MAX_DELAY / INTERVAL > retryCount) {
                        retryCount++;
                    }
                }

            } catch (Exception e) {
                // Exceptions, such as request errors thrown by the manager, follow the same
                // backoff as a non-zero result code.
                requestAddressList(doGetFromRemote, retryCount * INTERVAL * 60 * 1000);
                if (MAX_DELAY / INTERVAL > retryCount) {
                    retryCount++;
                }
                HttpLog.i(TAG, "get from remote fail:" + e);
            }
        }
    };

    /**
     * Removing first keeps at most one pending copy of each task, so a new schedule replaces an
     * earlier one instead of adding to it.
     */
    private void requestAddressList(Runnable runnable, long time) {
        mHandler.removeCallbacks(runnable);
        mHandler.postDelayed(runnable, time);
    }

}
