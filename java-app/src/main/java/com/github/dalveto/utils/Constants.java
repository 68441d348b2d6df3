package com.github.dalveto.utils;

/** Playback fault counters of this run (shown on the device-info page) and the start time. */
public class Constants {
    public static int COUNT_LOAD_NEXT, COUNT_LOAD_REPLAY;
    public static int COUNT_ERROR_NEXT, COUNT_ERROR_REPLAY, COUNT_ERROR_BACK;
    public static int COUNT_STUCK_NEXT, COUNT_STUCK_REPLAY;
    public static String startAppTime = "";
}
