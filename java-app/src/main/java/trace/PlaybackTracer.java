package trace;

import android.os.Trace;

/** Marks each progress poll of the soft-decode player in the system trace. */
public final class PlaybackTracer {
    public static void mark() {
        Trace.beginSection("playback progress");
        Trace.endSection();
    }
}
