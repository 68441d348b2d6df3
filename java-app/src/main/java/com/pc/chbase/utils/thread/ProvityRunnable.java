/*
 * Base Runnable for thread-pool jobs that carries its own thread priority and an optional thread
 * name. run() applies both to the executing thread, then calls job() and afterJob(). compareTo
 * orders instances by their stored priority value, so a sorting queue can choose which one runs
 * first.
 */
package com.pc.chbase.utils.thread;

import android.os.Process;
import android.text.TextUtils;

public abstract class ProvityRunnable implements Runnable, Comparable<ProvityRunnable>{
    private String mName;

    private int mProvity = Process.THREAD_PRIORITY_BACKGROUND;

    public ProvityRunnable(String name) {
        mName = name;
    }

    /**
     * Only this constructor rejects negative values; buildProvity stores any value.
     */
    public ProvityRunnable(int provity) {
        if(provity < 0) {
            throw new IllegalArgumentException();
        }

        mProvity = provity;
    }

    public ProvityRunnable() {
    }

    public ProvityRunnable buildName(String name) {
        mName = name;
        return this;
    }

    public ProvityRunnable buildProvity(int provity) {
        mProvity = provity;
        return this;
    }


    public String getName() {
        return mName;
    }

    public int getProvity() {
        return mProvity;
    }

    @Override
    public final void run() {
        // The priority and name stay on the pooled thread after the job ends, until the next task
        // changes them.
        Process.setThreadPriority(mProvity);
        if(!TextUtils.isEmpty(mName)) {
            Thread.currentThread().setName(mName);
        }
        // If job() throws, afterJob() is skipped.
        job();
        afterJob();
    }

    @Override
    public final int compareTo(ProvityRunnable another) {
        int anotherProvity =  another.mProvity;
        // A smaller value sorts first. For example, a priority of 0 compared with 10 returns -1.
        return mProvity > anotherProvity ? 1:(mProvity < anotherProvity ? -1: 0);
    }

    public abstract void job();

    public void afterJob() {

    }
}
