/*
 * A static registry of activities to close together: addDestoryActivity adds one, DestoryActivity
 * removes it, and destoryAllActivity calls finish on each entry still held.
 */
package com.SelviTor;

import android.app.Activity;
import android.app.Application;

import java.util.HashSet;
import java.util.Set;

public class ActivityManagerApplication extends Application {

    public static Set<Activity> destoryMap = new HashSet<>();

    private ActivityManagerApplication() {
    }

    public static void addDestoryActivity(Activity acitvity) {
        destoryMap.add(acitvity);
    }

    public static void DestoryActivity(Activity acitvity) {
        destoryMap.remove(acitvity);
    }

    public static void destoryAllActivity() {
        for (Activity activity : destoryMap) {
            try {
                // An exception from one activity is swallowed so the remaining ones are still
                // finished; entries stay in the set.
                activity.finish();
            } catch (Exception e) {

            }
        }
    }
}
