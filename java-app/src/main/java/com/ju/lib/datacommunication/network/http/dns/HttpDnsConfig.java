/*
 * Builds the stack for the resolver's own lookups and replaces out-of-range timing settings with
 * defaults.
 */
package com.ju.lib.datacommunication.network.http.dns;

import com.ju.lib.datacommunication.network.http.core.HttpStack;
import com.ju.lib.datacommunication.network.http.impl.HttpStackImpl;

/** Limits of the GSLB client and the stack its own lookups go through. */
public final class HttpDnsConfig {
    /**
     * One value serves as both connect and read timeout, and every other setting keeps its
     * default.
     */
    public static HttpStackImpl createDnsStack(long connectTimeOut, HttpStackImpl stack) {
        HttpStack.HttpStackConfig config = new HttpStack.HttpStackConfig();
        config.setConnectTimeOut(connectTimeOut);
        config.setReadTimeOut(connectTimeOut);
        return new HttpStackImpl(config, stack);
    }

    public static double checkConnectTimeout(double secs) {
        // Only 0 < secs <= 10 passes: 0.5 and 10 stay, while 0 or 12 become 1.2.
        return secs > 0 && secs <= 10 ? secs : 1.2d;
    }

    public static int checkCoolTime(int secs) {
        // A non-positive value becomes 180; for example, 0 or -5 gives 180, while 30 stays 30.
        return secs > 0 ? secs : 3 * 60;
    }
}
