package com.utils;

import java.util.UUID;

/** Device uids made by the app. */
public class UidCreatUtil {
    /** A new random uid. */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** A uid from the device's MAC address (random when it has none). */
    public static String Getuidaddmac() {
        String mac = OtherUtil.GetWifimac();
        return mac.isEmpty() ? getUUID()
                : UUID.nameUUIDFromBytes(mac.getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
