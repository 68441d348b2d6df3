/*
 * Holds a hostname with its list of IP strings, its list of proxy IP strings, a TTL and the client
 * time it was fetched, fixed once built. The Builder gathers IPs in LinkedHashSets, so duplicates
 * are dropped while first-insertion order is kept. build copies them into ArrayLists, and
 * builder() starts a new Builder pre-filled from an existing instance. The InetAddress getters
 * turn each IP string into an address that carries the hostname.
 */
package com.ju.lib.datacommunication.network.http.core;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class HostInfo{

    public static final class Builder {

        private String mHostname;

        private Set<String> mIps;

        private Set<String> mProxyIps;

        /**
         * 服务器下发IP的有效期。
         */
        private long mTtl;

        // 获取ttl时的时间
        private long mClientTimeStamp;

        public Builder() {
            mIps = new LinkedHashSet<>();
            mProxyIps = new LinkedHashSet<>();
        }

        /**
         * Used by builder() to derive a modified copy; the sets are copied, so changes do not
         * reach the source HostInfo.
         */
        private Builder(HostInfo hostInfo) {
            mHostname = hostInfo.mHostname;
            mIps = new LinkedHashSet<>(hostInfo.getIps());   // 已创建新对象
            mProxyIps = new LinkedHashSet<>(hostInfo.getProxyIps());
            mTtl = hostInfo.mTtl;
            mClientTimeStamp = hostInfo.mClientTimeStamp;
        }

        public Builder addIp(String ip) {
            mIps.add(ip);
            return this;
        }

        public Builder addIps(Collection<String> ips) {
            mIps.addAll(ips);
            return this;
        }

        public Builder addProxyIp(String ip) {
            mProxyIps.add(ip);
            return this;
        }

        public Builder addProxyIps(Collection<String> ips) {
            mProxyIps.addAll(ips);
            return this;
        }

        public HostInfo build() {
            return new HostInfo(this);
        }

        public Builder setClientTimeStamp(long clientTimeStamp){
            mClientTimeStamp = clientTimeStamp;
            return this;
        }

        public Builder setTtl(long ttl){
            mTtl = ttl;
            return this;
        }

        public Builder setHostName(String host) {
            mHostname = host;
            return this;
        }

    }

    /**
     * Returns a Builder pre-filled with this instance's values, to build a changed copy while
     * leaving this one as it is.
     */
    public Builder builder() {
        return new Builder(this);
    }

    public String getHostName() {
        return mHostname;
    }

    /**
     * Each string is parsed by getByName; a literal IP needs no lookup. The bytes are then
     * rewrapped with getByAddress so each address reports this hostname. Entries that fail are
     * printed and skipped, so the result can be shorter than ipSize().
     */
    public List<InetAddress> getInetAddress() {

        List<InetAddress> addresses = new ArrayList<>();

        for (String ip : mIps) {
            try {
                addresses.add(InetAddress.getByAddress(getHostName(), InetAddress.getByName(ip).getAddress()));
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }

        return addresses;
    }

    /**
     * A read-only view of the internal list, not a copy.
     */
    public List<String> getIps() {
        return Collections.unmodifiableList(mIps);
    }

    public List<InetAddress> getProxyInetAddress() {
        List<InetAddress> addresses = new ArrayList<>();

        for (String ip : mProxyIps) {
            try {
                addresses.add(InetAddress.getByAddress(getHostName(), InetAddress.getByName(ip).getAddress()));
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }

        return addresses;
    }

    public List<String> getProxyIps() {
        return Collections.unmodifiableList(mProxyIps);
    }

    /**
     * The stored client timestamp; no expiry is computed from it or the TTL here.
     */
    public long getTimeStamp(){
        return mClientTimeStamp;
    }

    public long getTtl() {
        return mTtl;
    }

    public int ipSize() {
        return mIps.size();
    }

    public int proxyIpsSize() {
        return mProxyIps.size();
    }

    @Override
    public String toString() {
        return "HostInfo: " + mHostname + ", " + mTtl + ", " + mIps + ", " + mProxyIps;
    }

    private HostInfo(Builder builder) {
        mHostname = builder.mHostname;
        // ArrayList copies allow indexed access and are detached from the builder.
        mIps = new ArrayList<>(builder.mIps);
        mProxyIps = new ArrayList<>(builder.mProxyIps);
        mTtl = builder.mTtl;
        mClientTimeStamp = builder.mClientTimeStamp;
    }

    private String mHostname;

    /**
     * 便于随机获取，故LinkedHashSet转ArrayList。
     */
    private List<String> mIps;

    private List<String > mProxyIps;

    /**
     * 服务器下发IP的有效期。
     */
    private long mTtl;

    // 获取ttl时的时间
    private long mClientTimeStamp;
}
