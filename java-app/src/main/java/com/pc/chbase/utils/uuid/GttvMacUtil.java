/*
 * Reads the first line of the eth0 network interface's address file under /sys/class/net and
 * returns it as the wired MAC address string. getWireMacAddress wraps readLine and turns any
 * IOException into the fallback text "unavailable".
 */
package com.pc.chbase.utils.uuid;

import android.annotation.SuppressLint;
import android.util.Log;

import com.github.dalveto.utils.KtvLg;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class GttvMacUtil {

    private static final String ETH0_MAC_ADDRESS = "/sys/class/net/eth0/address";

    //MAC地址地址存放路径
    private static final String path = "/sys/class/net/eth0/address";

    public static String getWireMacAddress() {
        // This fallback is returned when the file cannot be opened or read, for example when the
        // device has no eth0 interface.
        String ethernetMacAddress = "unavailable";
        try {
            ethernetMacAddress = readLine(ETH0_MAC_ADDRESS);
        } catch (IOException e) {
            Log.e("e","\n" + ETH0_MAC_ADDRESS + "IO Exception when getting eth0 mac address");
            ethernetMacAddress = "unavailable";
        }
        return ethernetMacAddress;
    }
    @SuppressLint("NewApi")
    private static String readLine(String filename) throws IOException {
        BufferedReader reader = new BufferedReader(
                new FileReader(filename), 256);
        try {
            // BufferedReader.readLine returns null for an empty file, so getWireMacAddress can
            // return null rather than "unavailable".
            String output =  reader.readLine();
            KtvLg.d("mac = " + output);
            return output;
        } finally {
            reader.close();
        }
    }



}
