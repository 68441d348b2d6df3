/*
 * Registers and removes receivers with the LocalBroadcastManager of the application context, so
 * these broadcasts stay inside the app process. The String overload puts all actions into one
 * filter. The IntentFilter overload registers the same receiver once per filter, and unregistering
 * removes it from all of them.
 */
package com.pc.chbase.broadcasts;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pc.BaseApplication;

public class LocalBroadcasts {
    private static LocalBroadcastManager manager() {
        return LocalBroadcastManager.getInstance(BaseApplication.getAppContext());
    }

    public static void registerLocalReceiver(BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        manager().registerReceiver(receiver, filter);
    }

    public static void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter... filters) {
        for (IntentFilter filter : filters) {
            manager().registerReceiver(receiver, filter);
        }
    }

    public static void unregisterLocalReceiver(BroadcastReceiver receiver) {
        // A null receiver, such as one that was never created, is ignored.
        if (receiver != null) {
            manager().unregisterReceiver(receiver);
        }
    }
}
