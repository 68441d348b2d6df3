// Stand-in for the OTT SDK's logger.
package tv.newtv.ottsdk.common;

import android.util.Log;

public class NTLog {
    static int level = Log.DEBUG;
    private static NTLogListener listener;

    public interface NTLogListener {
        void onLog(int level, String tag, String msg);
    }

    public static void setNTLogListener(NTLogListener l) {
        listener = l;
    }

    public static void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public static void w(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public static void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    private static void log(int priority, String tag, String msg) {
        if (priority < level) return;
        if (listener != null) listener.onLog(priority, tag, msg);
        else Log.println(priority, tag, msg);
    }
}
