/*
 * Finds a device MAC address by trying several sources in turn. readMacAddress checks the eth0 and
 * then the wlan0 sysfs files, then the Wi-Fi connection info, and finally parses busybox ifconfig
 * output from a shell, stopping at the first non-empty value. readWifiMacAddress instead picks one
 * source for the wlan0 address by Android API level. Neither method keeps state between calls.
 */
package app.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

public class MacAddresses {
    /**
     * Never returns null: each earlier source either gives a non-empty value or the shell fallback
     * assigns a string, possibly empty, before the trim.
     */
    public static String readMacAddress(Context subContext) {
        String mac = FileUtil.readFile("sys/class/net/eth0/address");
        if (TextUtils.isEmpty(mac)) {
            mac = FileUtil.readFile("sys/class/net/wlan0/address");
        }
        if (TextUtils.isEmpty(mac)) {
            WifiInfo wifiInfo;
            WifiManager wifiManager = (WifiManager) subContext.getSystemService(Context.WIFI_SERVICE);
            if ((wifiManager != null) && ((wifiInfo = wifiManager.getConnectionInfo()) != null)) {
                mac = wifiInfo.getMacAddress();
            }
        }
        // last resort: take the 17 characters after "HWaddr " in the shell output
        if (TextUtils.isEmpty(mac)) {
            // The command is written to the shell's stdin and followed by exit, so the shell ends
            // by itself and waitFor can return.
            String[] command = new String[] {"busybox ifconfig"};
            String result = null;
            Process process = null;
            DataOutputStream os = null;
            BufferedReader echoStream = null;
            BufferedReader errStream = null;
            int exitCode = -1;
            StringBuilder echoBuffer = null;
            StringBuilder errBuffer = null;
            try {
                process = Runtime.getRuntime().exec("sh");
                os = new DataOutputStream(process.getOutputStream());
                for (String tmpCmd : command) {
                    if (tmpCmd == null) {
                        continue;
                    }
                    os.write(tmpCmd.getBytes());
                    os.writeBytes("\n");
                    os.flush();
                }
                os.writeBytes("exit\n");
                os.flush();
                exitCode = process.waitFor();
                echoBuffer = new StringBuilder();
                errBuffer = new StringBuilder();
                String line;
                // Output is read only after the shell has exited, with stdout lines joined by
                // carriage returns.
                echoStream = new BufferedReader(new InputStreamReader(process.getInputStream()));
                errStream = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                while ((line = echoStream.readLine()) != null) {
                    echoBuffer.append(line).append("\r");
                }
                while ((line = errStream.readLine()) != null) {
                    errBuffer.append(line).append("\r");
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (os != null) {
                        os.close();
                    }
                    if (echoStream != null) {
                        echoStream.close();
                    }
                    if (errStream != null) {
                        errStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (process != null) {
                    process.destroy();
                }
            }
            if (echoBuffer != null) {
                result = echoBuffer.toString();
            }
            // exitCode leaves -1 only once waitFor has returned, and echoBuffer is set on the next
            // line, so result is non-null whenever the length check runs.
            if ((exitCode == 0) && (result.length() > 0) && (result.contains("HWaddr"))) {
                try {
                    // "HWaddr " takes 7 characters, and the next 17 hold one colon-separated
                    // address such as 00:11:22:33:44:55; too few characters after it throw and
                    // give an empty string.
                    mac = result.substring(result.indexOf("HWaddr") + 7, result.indexOf("HWaddr") + 24);
                } catch (Exception e) {
                    mac = "";
                }
            } else {
                mac = "";
            }
        }
        if (mac != null) {
            mac = mac.trim();
        }
        return mac;
    }

    public static String readWifiMacAddress(Context subContext) {
        String str = "";
        // Below M the address comes from WifiInfo and is upper-cased; from M up to N it is read
        // from sysfs through cat; from N on the network interfaces are scanned for wlan0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        {
            // A null context skips this branch and returns the empty string.
            if (subContext != null) {
                Object wifiInfo = null;
                WifiManager wifiManager
                        = (WifiManager) subContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                try {
                    // A null manager also throws here, leaving wifiInfo null so the method returns
                    // null.
                    wifiInfo = wifiManager.getConnectionInfo();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                if (wifiInfo == null) {
                    return null;
                }
                str = ((WifiInfo) wifiInfo).getMacAddress();
                if (!TextUtils.isEmpty(str)) {
                    str = str.toUpperCase(Locale.ENGLISH);
                }
            }
        }
        else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
                InputStreamReader inputStreamReader = new InputStreamReader(process.getInputStream());
                LineNumberReader lineNumberReader = new LineNumberReader(inputStreamReader);
                // Only cat's first line is used, trimmed, or null when cat printed nothing.
                str = lineNumberReader.readLine();
                if (str != null) {
                    str = str.trim();
                }
            } catch (IOException ioException) {
                ioException.printStackTrace();
                return null;
            }
        } else {
            try {
                ArrayList<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (int i = 0; i < interfaces.size(); i++) {
                    NetworkInterface networkInterface = interfaces.get(i);
                    // The name match ignores case, so "WLAN0" also counts.
                    if (!networkInterface.getName().toLowerCase(Locale.ROOT).equals("wlan0")) continue;
                    byte[] macBytes = networkInterface.getHardwareAddress();
                    // A wlan0 without a hardware address ends the search, and the empty string is
                    // returned.
                    if(macBytes == null) {
                        break;
                    }

                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        res1.append(String.format("", b));
                    }

                    if (!TextUtils.isEmpty(res1)) {
                        // Drops the last built character, if any, and the first matching
                        // interface's result is returned.
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    return res1.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return str;
    }
}
