package playback;

/** Counts the home player's progress updates. */
public final class PlaybackTicker {
    private static long ticks;

    public static void tick() {
        ticks++;
    }
}
