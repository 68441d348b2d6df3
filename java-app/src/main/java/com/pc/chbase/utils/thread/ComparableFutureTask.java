package com.pc.chbase.utils.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * Being Comparable lets instances go into a priority-ordered queue.
 */
public class ComparableFutureTask<V> extends FutureTask<V> implements Comparable {


    public ComparableFutureTask(Callable callable) {
        super(callable);
    }

    /**
     * Creates a <tt>FutureTask</tt> that will, upon running, execute the
     * given <tt>Runnable</tt>, and arrange that <tt>get</tt> will return the
     * given result on successful completion.
     *
     * @param runnable the runnable task
     * @param result   the result to return on successful completion. If
     *                 you don't need a particular result, consider using
     *                 constructions of the form:
     *                 <tt>Future&lt;?&gt; f = new FutureTask&lt;Object&gt;(runnable, null)</tt>
     * @throws NullPointerException if the runnable is null
     */
    public ComparableFutureTask(Runnable runnable, V result) {
        super(runnable, result);
    }


    @Override
    public int compareTo(Object ob) {
        // Every pair compares equal, so no task is ordered ahead of another.
        return 0;
    }
}
