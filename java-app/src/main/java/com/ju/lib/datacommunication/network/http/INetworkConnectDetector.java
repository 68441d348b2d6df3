/*
 * Declares a single query that reports whether the local network is connected.
 */
package com.ju.lib.datacommunication.network.http;

public interface INetworkConnectDetector {
    boolean isLocalNetworkConnected();
}
