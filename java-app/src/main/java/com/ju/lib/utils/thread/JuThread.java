/*
 * Thread that sets its own Android thread priority at the start of run(), so the setting applies
 * to the new thread and not to the one that created it. A priority can be chosen once through
 * applyPriority before start; later calls are logged as errors and leave it as it was. Without
 * one, the static defaultPriority is used if it is set; otherwise the priority is left unchanged.
 */
package com.ju.lib.utils.thread;

import com.ju.lib.utils.log.LogUtils2;

public class JuThread extends Thread {

    private Integer threadPriority = null;
    private static Integer defaultPriority;

    public JuThread(Runnable runnable, String threadName) {
        // Concatenation turns a null name into "null", so Thread never receives a null name.
        super(runnable, ""+threadName);
    }

    public JuThread(ThreadGroup group, Runnable runnable, String threadName, long stackSize ) {
        super(group, runnable, ""+threadName, stackSize);
    }

    public JuThread applyPriority(Integer threadPriority) {
        if (threadPriority == null) {
            return this;
        }
        // The first non-null value wins. The second check inside the lock stops two concurrent
        // callers from both setting it.
        if (this.threadPriority == null) {
            synchronized (this) {
                if (this.threadPriority == null) {
                    this.threadPriority = threadPriority;
                    LogUtils2.warn("JuThread", "setThreadPriority(),  threadPriority = ", this.threadPriority);
                    return this;
                }
            }
        }
        LogUtils2.error("JuThread", "setThreadPriority(),  has set thread priority. this.threadPriority = ", this.threadPriority, ", threadPriority = ", threadPriority);
        return this;
    }

    @Override
    public void run() {
        if (this.threadPriority != null) {
            // Without a thread id, Process.setThreadPriority changes the calling thread, which
            // here is this thread because run() executes on it.
            android.os.Process.setThreadPriority(threadPriority.intValue());
        } else if (defaultPriority != null) {
            android.os.Process.setThreadPriority(defaultPriority.intValue());
        }
        super.run();
    }
}
