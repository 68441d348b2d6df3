/*
 * Keeps one shared in-memory map from host name to resolved HostInfo, plus a set of host names
 * flagged as unsupported. Entries are stored with put and read back with get, which drops any
 * entry older than its TTL. After a failure, failed replaces a single-address entry with a
 * shorter-lived copy, and resetCacheDns empties both collections.
 */
package com.ju.lib.datacommunication.network.http.dns;

import android.os.SystemClock;

import com.ju.lib.datacommunication.network.http.core.HostInfo;
import com.ju.lib.datacommunication.network.http.utils.HttpLog;

import java.net.InetAddress;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

class DnsCache {

    private volatile Map<String, HostInfo> mCache = new ConcurrentHashMap<>();
    private Set<String> mUnsupported = new CopyOnWriteArraySet<>();

    private DnsCache() {
    }

    /**
     * The TTL is in seconds and the stamp is in elapsed-realtime milliseconds, so a TTL of 60
     * expires once more than 60000 ms have passed; elapsed realtime is unaffected by wall-clock
     * changes.
     */
    private boolean isTimeout(HostInfo info) {
        return SystemClock.elapsedRealtime() - info.getTimeStamp() > info.getTtl() * 1000L;
    }

    public static final DnsCache getInstance() {
        return DnsCache.Holder.INSTANCE;
    }

    public void addUnsupportedHostname(String hostName) {
        this.mUnsupported.add(hostName);
    }

    /**
     * Only an entry with exactly one address and a TTL longer than duration (both in seconds) is
     * touched, and only if its remaining life exceeds duration; e.g. TTL 300 stored 60 s ago with
     * duration 30 leaves 240000 ms > 30000, so the entry gets TTL 30 from now. inetAddress is not
     * read.
     */
    public synchronized void failed(String hostName, InetAddress inetAddress, long duration) {
        HostInfo info = this.mCache.get(hostName);
        if (info != null && info.ipSize() == 1 && info.getTtl() > duration) {
            long expireTime = info.getTimeStamp() + info.getTtl() * 1000L - SystemClock.elapsedRealtime();
            if (expireTime > duration * 1000L) {
                HostInfo copy = info.builder().setTtl(duration).setClientTimeStamp(SystemClock.elapsedRealtime()).build();
                this.mCache.put(info.getHostName(), copy);
            }

        }
    }

    public synchronized HostInfo get(String hostName) {
        try {
            HostInfo info = this.mCache.get(hostName);
            if (info == null) {
                return null;
            }
            // Expired entries are removed as they are read, so stale data never reaches callers.
            if (this.isTimeout(info)) {

                this.mCache.remove(hostName);
                return null;
            }

            return info;
        } catch (Exception e) {

            e.printStackTrace();
        }
        return null;
    }

    public boolean isUnsupportedHostname(String hostName) {
        return this.mUnsupported.contains(hostName);
    }

    public synchronized void put(HostInfo info) {
        this.mCache.put(info.getHostName(), info);

    }

    public void resetCacheDns() {
        if (mCache != null) {
            mCache.clear();
            HttpLog.i("HTTP2.HttpDns", "mCache clear!");
        }
        if (mUnsupported != null) {
            mUnsupported.clear();
            HttpLog.i("HTTP2.HttpDns", "mUnsupported clear!");
        }
    }

    /**
     * The holder is initialised on the first getInstance call, and class initialisation guarantees
     * a single instance across threads.
     */
    public static final class Holder {
        static final DnsCache INSTANCE = new DnsCache();

        private Holder() {
        }
    }
}
