/*
 * Holds a single process-wide log callback in a static field, which setLogCB replaces and getLogCB
 * returns, null until it is first set. The level constants run from verbose (0) to error (4).
 */
package tv.danmaku.ijk.media.player.log;

public class IjkPlayerLogger {
    public static final int IJKNATIVE_LOG_LEVEL_VERBOSE = 0;
    public static final int IJKNATIVE_LOG_LEVEL_DEBUG = 1;
    public static final int IJKNATIVE_LOG_LEVEL_INFO = 2;
    public static final int IJKNATIVE_LOG_LEVEL_WARN = 3;
    public static final int IJKNATIVE_LOG_LEVEL_ERROR = 4;

    private static OnLogCB mOnLogCB;

    public interface OnLogCB {
        void onLogCb(int level, String tag, String log);
    }

    public static OnLogCB getLogCB() {
        return mOnLogCB;
    }

    public static void setLogCB(OnLogCB cb) {
        mOnLogCB = cb;
    }
}
