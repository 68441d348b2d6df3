/*
 * Thread factory that names each thread with the given prefix and a counter starting at 1, such as
 * "pool-1" and "pool-2"; the atomic counter keeps names distinct across concurrent calls.
 */
package com.ju.lib.utils.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    private final String mName;
    private final AtomicInteger mCount = new AtomicInteger();

    public NamedThreadFactory(String name) {
        mName = name;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, mName + "-" + mCount.incrementAndGet());
    }
}
