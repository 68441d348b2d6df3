package com.pc.chbase.utils.thread;

import com.pc.BaseApplication;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolUtil {
    private static final ThreadPoolExecutor POOL = new ThreadPoolExecutor(2, 2, 30, TimeUnit.SECONDS,
            new PriorityBlockingQueue<Runnable>());

    /** Runs the task on the pool; waiting tasks go by their priority (lower first). */
    public static void execute(ProvityRunnable task) {
        POOL.execute(task);
    }

    public static void runOnUiThread(Runnable task) {
        BaseApplication.getHandler().post(task);
    }
}
