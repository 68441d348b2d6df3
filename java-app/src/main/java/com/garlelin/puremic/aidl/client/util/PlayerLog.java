/*
 * Writes info-level log lines under one shared tag, prefixing each with the caller's tag, but only
 * while a debug switch read from a system property is on.
 */
package com.garlelin.puremic.aidl.client.util;

import android.text.TextUtils;
import android.util.Log;

public class PlayerLog {

    private static Boolean debugEnabled;

    public static void log(String tag, String log) {
        if (isDebugEnabled()) {
            Log.i("PuremicPlayerTag", tag + " -> " + log);
        }
    }

    private static boolean isDebugEnabled() {
        // The property is read only on first use and then cached. It defaults to "true", and an
        // empty value also enables logging, so logging is off only for a non-empty value other
        // than "true".
        if (debugEnabled == null) {
            String result = SystemPropertiesUtil.get("garlelin.log.debug", "true");
            if (TextUtils.isEmpty(result)) {
                debugEnabled = true;
            } else {
                debugEnabled = "true".equals(result);
            }
        }
        return debugEnabled;
    }

}
