/*
 * Caches this device's first non-loopback IPv4 address and a server port in static fields. getIP
 * fills the address on first use, and getLocalIpAddress(ServerSocket) refreshes both.
 */
package com.galtevik;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.net.SocketException;
import java.util.Collections;

/** This device's LAN address and the port of its phone-control server. */
public class GetIpAddress {
    public static String IP = "";
    public static int PORT;

    public static String getIP() {
        // An empty cache triggers a fresh scan on each call until an address is found.
        if (IP.isEmpty()) getLocalIpAddress();
        return IP;
    }

    /** Finds the first non-loopback IPv4 address. */
    public static void getLocalIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (!a.isLoopbackAddress() && a instanceof Inet4Address) {
                        // Stops at the first match in interface order. When none is found, IP
                        // keeps whatever value it held before.
                        IP = a.getHostAddress();
                        return;
                    }
                }
            }
        } catch (SocketException | NullPointerException ignored) {
        }
    }

    public static void getLocalIpAddress(ServerSocket serverSocket) {
        getLocalIpAddress();
        getLocalIpPORT(serverSocket);
    }

    public static void getLocalIpPORT(ServerSocket serverSocket) {
        // PORT stays 0 until this runs, and an unbound socket reports -1.
        PORT = serverSocket.getLocalPort();
    }
}
