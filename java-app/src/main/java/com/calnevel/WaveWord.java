package com.calnevel;

import android.graphics.Rect;

/** One pitch block: its time span (ms), level 0-11, row position and drawn rectangle. */
public class WaveWord {
    public int startTime, lastTime, level, position, wordIndex, nextStartTime, preLastTime;
    public Rect drawRect;

    public WaveWord(int startTime, int lastTime, int level, int position) {
        this.startTime = startTime;
        this.lastTime = lastTime;
        this.level = level;
        this.position = position;
    }
}
