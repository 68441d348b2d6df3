/*
 * Tracks an integer state per key in a static map and reports whether no key currently holds the
 * value 1. Every method is synchronized on the class. An empty map also counts as all in the
 * background.
 */
package com.github.dalveto.utils;

import java.util.HashMap;
import java.util.Map;

public class BackstageUtil {
    private static String TAG = "com.github.dalveto.utils.BackstageUtil";
    public static Map<String, Integer>  activityMap  = new HashMap<String, Integer>();
    public static boolean hasPostBackstage = false;

    public static synchronized boolean isAllBackstage() {
        boolean isHome = true;
        // The scan stops at the first 1, and true survives only if no value equals 1.
        for (int value : activityMap.values()) {
            if (value == 1) {
                isHome = false;
                break;
            }
        }
        KtvLg.i(TAG, "isAllBackstage-> " + isHome);
        return isHome;
    }

    public static synchronized void putMap(String keyName ,int value){
        // An existing key is removed and logged before put. Put alone would overwrite the same
        // key, so the loop only adds the log line.
        for (String name : activityMap.keySet()) {
            if (name.equals(keyName)) {
                activityMap.remove(name);
                KtvLg.i(TAG,"putMap-> remove "+keyName);
                break;
            }
        }
        KtvLg.i(TAG,"putMap -> keyName "+keyName+" value "+value);
        activityMap.put(keyName,value);
    }

    public static synchronized void removeMap(String keyName){
        for (String name : activityMap.keySet()) {
            if (name.equals(keyName)) {
                activityMap.remove(name);
                KtvLg.i(TAG,"removeMap-> remove "+keyName);
                break;
            }
        }
    }
}
