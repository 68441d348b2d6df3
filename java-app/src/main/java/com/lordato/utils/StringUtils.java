/*
 * Formats a millisecond position as a clock string for showing playback time.
 */
package com.lordato.utils;

import java.util.Locale;

public class StringUtils {
    public static String stringForTime(long position) {
        long totalSeconds = position / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        // Hours appear only when nonzero and never wrap at 24: 3,725,000 ms gives 1:02:05, and
        // 65,000 ms gives 01:05.
        return hours > 0
                ? String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }
}
