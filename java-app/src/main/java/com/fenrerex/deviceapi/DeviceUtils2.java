/*
 * Static helpers that gather device identity for the IDevice classes. A MAC address is chosen by
 * API level from one of three readers and is never left empty, then hashed with MD5 or SHA-1
 * through toHex. The platform id walks a chain of system property, manifest meta-data and manifest
 * channel. System properties are read by reflection. Most failures are printed and turned into
 * empty strings or defaults instead of thrown. The channel is cached in a static field after the
 * first non-empty read.
 */
package com.fenrerex.deviceapi;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

public class DeviceUtils2 {
    private final static String BUILD_PROP_PATH = "/system/build.prop";
    private final static String BUILD_INFO_PATH = "/system/vendor/app/build_info";
    /**
     * Starts empty; a null from the meta-data lookup also counts as empty, so the read repeats
     * until it yields text.
     */
    private static String channelCache = "";

    public static int getGlobalInt(Context context, String key, int deft) {
        // Returns deft when the key is absent and -1 when the settings call throws.
        int ret = -1;
        try {
            ret = Settings.Global.getInt(context.getContentResolver(), key, deft);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String getBuildInfoVersion() {
        try {
            FileInputStream inputStream = new FileInputStream(BUILD_INFO_PATH);
            Properties properties = new Properties();
            properties.load(inputStream);
            inputStream.close();

            String appVersion = properties.getProperty("appVersion");
            String appVersionExt = properties.getProperty("appVersionExt");

            // Both keys must be present, and the result keeps a trailing space, e.g. 1.2 and beta
            // give "1.2 beta ".
            if (appVersion != null && appVersionExt != null)
                return (appVersion + " " + appVersionExt + " ");
            else
                return "";
        } catch (Exception e) {
            e.printStackTrace();
            // A missing or unreadable file also gives an empty string.
            return "";
        }
    }

    //android 7.0获取mac地址
    private static String getMacFromNetworkInterface(Context c) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                // Only the interface named wlan0 is used; if none matches, the loop ends and the
                // method returns null.
                if (!intf.getName().equalsIgnoreCase("wlan0"))
                    continue;

                byte[] mac = intf.getHardwareAddress();
                // No hardware address on wlan0 ends the search with null.
                if (mac == null)
                    return null;

                StringBuilder buf = new StringBuilder();
                // Each byte becomes two uppercase hex digits plus a colon, e.g. bytes 0x0A, 0xFF
                // give "0A:FF:" before the last colon is dropped.
                for (byte aMac : mac)
                    buf.append(String.format("%02X:", aMac));
                if (buf.length() > 0)
                    buf.deleteCharAt(buf.length() - 1);
                return buf.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //android 6.0以下获取wifi mac地址
    private static String getWifiMacAddress(Context context) {
        String mac = "";
        // Without ACCESS_WIFI_STATE the empty string is returned and WifiManager is never touched.
        if (PackageManager.PERMISSION_GRANTED == context.checkCallingOrSelfPermission("android.permission.ACCESS_WIFI_STATE")) {
            try {
                WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wifi.getConnectionInfo();
                //get wifi mac address
                mac = info.getMacAddress();
            } catch (Exception e) {
                e.printStackTrace();
                mac = "";
            }
        }
        return mac;
    }

    // get the platform id of the device
    public static String getPlatformId(Context context) {
        // get the ro.platform.mitv.platformid system property
        String platform = getSystemProperty("ro.platform.mitv.platformid");
        // A non-empty system property wins over every later source.
        if (!TextUtils.isEmpty(platform)) {
            return platform;
        }

        // get the platform ID from the application meta-data
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null && appInfo.metaData != null) {
                // Read as an Object and joined to an empty string, so numeric meta-data values
                // work as well as text.
                Object devicePtf = appInfo.metaData.get("device_ptf");
                if (devicePtf != null) {
                    platform = "" + devicePtf;
                }
            }

            if (!TextUtils.isEmpty(platform)) {
                return platform;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // With no property or meta-data, the manifest channel, compared ignoring case, picks one
        // of three fixed codes; any other channel, including a missing one, gives 11002.
        if ("tcl".equalsIgnoreCase(getChannel(context))) {
            return "11001";
        }

        if ("dangbei".equalsIgnoreCase(getChannel(context))) {
            return "11003";
        }
        if ("cibn".equalsIgnoreCase(getChannel(context))) {
            return "11004";
        }
        return "11002";
    }

    public static String readMacAddress() {
        String macAddress = "";
        try {
            // Takes the first line printed by cat of the wlan0 address file, trimmed; a failure
            // leaves the result empty.
            Process process = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address");
            InputStreamReader ir = new InputStreamReader(process.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            String line = "";
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    macAddress = line.trim();
                    break;
                }
            }
            input.close();
            ir.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Falls back to the eth0 address file only when wlan0 gave nothing. It returns the first
        // 17 characters, the length of a colon-separated six-byte address, upper-cased. A shorter
        // file throws, is caught, and yields the empty string.
        if (TextUtils.isEmpty(macAddress)) {
            try {
                FileReader fstream = new FileReader("/sys/class/net/eth0/address");
                String content = readAll(fstream);
                fstream.close();
                return content.toUpperCase().substring(0, 17);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return macAddress;
    }

    public static String getDeviceMacAddress(Context c) {
        int sdk = Build.VERSION.SDK_INT;
        String mac = null; // if mac is empty, use the default value
        // Below M uses WifiManager, from M up to N reads the address files, and N and above uses
        // NetworkInterface; exactly one branch runs.
        if (sdk < Build.VERSION_CODES.M) {
            mac = getWifiMacAddress(c);
        } else if (sdk < Build.VERSION_CODES.N && sdk >= Build.VERSION_CODES.M) {
            mac = readMacAddress();
        } else if (sdk >= Build.VERSION_CODES.N) {
            mac = getMacFromNetworkInterface(c);
        }

        // Null or empty from any reader is replaced, so callers always get a non-empty string.
        if (TextUtils.isEmpty(mac)) {
            mac = "02:00:00:00:00:00";
        }
        return mac;
    }

    public static String getSystemProperty(String prop) {
        try {
            // SystemProperties is reached by reflection; any failure returns an empty string,
            // which callers treat the same as an unset property.
            Class<?> kSysClass = Class.forName("android.os.SystemProperties");
            Method getStringMethod = kSysClass.getMethod("get", String.class);
            return (String) getStringMethod.invoke(kSysClass, prop);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private static boolean isMiuiRom() {
        String result = getSystemProperty("ro.platform.mitv.miuirom");

        // An empty or unreadable property counts as true; otherwise only the text true, in any
        // case, does.
        if (TextUtils.isEmpty(result)) {
            return true;
        }
        return result.equalsIgnoreCase("true");
    }

    public static boolean isXiaomiDevice() {
        String brand = Build.BRAND;
        // Matches when either Build.BRAND or the ro.product.sw.provider property equals the
        // expected brand, ignoring case.
        if (!TextUtils.isEmpty(brand) && "xiaomi".equalsIgnoreCase(brand)) {
            return true;
        }

        String provider = getSystemProperty("ro.product.sw.provider");
        if (!TextUtils.isEmpty(provider) && "xiaomi".equalsIgnoreCase(provider)) {
            return true;
        }

        return false;

    }

    public static String getChannel(Context context) {
        // A non-empty cached value returns without touching PackageManager.
        if (!TextUtils.isEmpty(channelCache))
            return channelCache;

        try {
            ApplicationInfo applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (applicationInfo != null) {
                Bundle metaData = applicationInfo.metaData;
                if (metaData != null) {
                    // getString may store null here, which makes this call return null and the
                    // next call read again.
                    channelCache = metaData.getString("channel");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return channelCache;
    }

    public static boolean isMiTv() {
        // Both the brand check and the ROM property must pass; DeviceApi uses this to choose its
        // default mode.
        return isXiaomiDevice() && isMiuiRom();

    }

    private static String readAll(Reader rd) throws IOException {
        StringBuilder sb = new StringBuilder();
        // Reads in 4096-char chunks until read returns -1; the caller closes the reader.
        char[] cbuf = new char[4096];

        int cnt;
        while (true) {
            cnt = rd.read(cbuf);
            if (cnt < 0) {
                break;
            }

            sb.append(cbuf, 0, cnt);
        }
        return sb.toString();
    }

    private static String sha1HexOfString(String content) {
        // Null or empty text gives an empty string without hashing; the bytes use the platform
        // default charset.
        if (content == null || content.length() == 0) {
            return "";
        }
        return sha1Hex(content.getBytes());

    }

    private static String sha1Hex(byte[] content) {
        String result = "";
        if (content == null) {
            return "";
        }
        try {
            // A digest failure is printed and leaves the empty result; success gives 40 hex
            // characters.
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
            sha1.reset();
            sha1.update(content);
            result = toHex(sha1.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String md5Hex(byte[] content) {
        String result = "";
        if (content == null) {
            return "";
        }
        try {
            // Same steps as sha1Hex; success gives 32 lowercase hex characters, failure an empty
            // string.
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(content);
            result = toHex(md5.digest());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String toHex(byte bytes[]) {
        StringBuilder hexString = new StringBuilder();
        for (byte aByte : bytes) {
            // Masking with 0xFF keeps negative bytes at two digits, e.g. -1 becomes ff; the output
            // is lowercase.
            String hex = String.format("%02x", aByte & 0xFF);

            hexString.append(hex);
        }

        return hexString.toString();
    }

    public static String getAnonymousId(Context context, String packageName) {
        String mac = getDeviceMacAddress(context);
        String result = "";

        // The MAC, ANDROID_ID and package name are joined before SHA-1; getDeviceMacAddress never
        // returns empty, so this branch always runs.
        if (mac != null && mac.length() > 0) {
            result = sha1HexOfString(mac
                    + Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID) + packageName);
            Log.d("getSHA1", "anonymousId " + result);
        }

        return result;
    }
}
