/*
 * Resolves host names for the HTTP stack through the shared DnsCache. On a miss it falls back to
 * the system resolver and caches what it finds. Failed connects are reported back to the cache,
 * and resetCustomId hands off to its reset.
 */
package com.ju.lib.datacommunication.network.http.dns;

import android.os.SystemClock;

import com.ju.lib.datacommunication.network.http.INetworkConnectDetector;
import com.ju.lib.datacommunication.network.http.core.HiHttpClient;
import com.ju.lib.datacommunication.network.http.core.HostInfo;
import com.ju.lib.datacommunication.network.http.core.HttpStack;

import java.io.File;
import java.net.InetAddress;

/** Resolves hosts into {@link DnsCache}; entries live 60 s, 30 s after a failed connect. */
public class HttpDns implements HttpStack.Dns {
    public static final String TAG = "HTTP2.HttpDns";

    public HttpDns(HiHttpClient client, File dir, String deviceId, String versionCode, String versionName,
                   String packageName, String juAppVersion, IGSLBListener listener, INetworkConnectDetector detector) {
    }

    @Override
    public HostInfo parse(String host) {
        // Any entry DnsCache.get hands back is used directly, with no expiry check here.
        HostInfo info = DnsCache.getInstance().get(host);
        if (info != null) return info;
        try {
            // The entry is stamped with elapsedRealtime, which does not jump when the wall clock
            // is changed, so age checks against it stay consistent.
            HostInfo.Builder builder = new HostInfo.Builder().setHostName(host).setTtl(60)
                    .setClientTimeStamp(SystemClock.elapsedRealtime());
            // Every address the system resolver returns is kept, IPv4 and IPv6 alike, in the
            // resolver's order.
            for (InetAddress address : InetAddress.getAllByName(host)) builder.addIp(address.getHostAddress());
            info = builder.build();
            DnsCache.getInstance().put(info);
            return info;
        } catch (Exception e) {
            // An unknown host or any other error yields null and caches nothing, so the next call
            // resolves again.
            return null;
        }
    }

    @Override
    public void failed(String host, String ip) {
        DnsCache.getInstance().failed(host, null, 30);
    }

    @Override
    public void resetCustomId(String customId) {
        DnsCache.getInstance().resetCacheDns();
    }
}
