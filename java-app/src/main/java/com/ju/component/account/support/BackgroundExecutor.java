/*
 * Shares one cached thread pool whose threads come from NamedThreadFactory. Idle threads are
 * reused, and new ones are created on demand with no upper bound.
 */
package com.ju.component.account.support;

import com.ju.lib.utils.thread.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundExecutor {
    private static final ExecutorService INSTANCE = Executors.newCachedThreadPool(new NamedThreadFactory("account-bg"));

    public static ExecutorService getInstance() {
        return INSTANCE;
    }
}
