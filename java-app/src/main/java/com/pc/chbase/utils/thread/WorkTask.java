package com.pc.chbase.utils.thread;

import android.os.Process;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A task that executes asynchronously.
 *
 * <p>然后自己实现线程的调度方式
 *
 *
 */
public abstract class WorkTask<Params, Progress, Result> {


    public static abstract class WorkerRunnable<Params, Result> implements Callable<Result> {
        /**
         * Set by execute before the future is submitted.
         */
        Params[] mParams;

        private WorkerRunnable() {
        }
    }

    private final AtomicBoolean mCancelled = new AtomicBoolean();
    /**
     * Marks that call() started. done() uses this to post a result only when call() never ran, so
     * finish runs once.
     */
    private final AtomicBoolean mTaskInvoked = new AtomicBoolean();

    private int mPriority = Process.THREAD_PRIORITY_BACKGROUND;//线程 优先级

    private WorkerRunnable<Params, Result> mWorker = new WorkerRunnable<Params, Result>() {
        @Override
        public Result call() throws Exception {
            mTaskInvoked.set(true);
            Process.setThreadPriority(mPriority);
            Result result = doInBackground(mParams);
            // Returning the result also makes it the future's value.
            return postResult(result);
        }
    };

    private ComparableFutureTask<Result> mFuture = new ComparableFutureTask<Result>(mWorker) {
        @Override
        public void done() {
            try {
                // done() runs after completion, so get() does not block here.
                postResultIfNotInvoked(get());
            } catch (InterruptedException e) {
            } catch (ExecutionException e) {
                // A failure in doInBackground is rethrown on the pool thread with the original
                // cause.
                throw new RuntimeException("An error occured while executing doInBackground()",
                        e.getCause());
            } catch (CancellationException e) {
                // Cancelled before running: null is posted, and finish sees the flag and calls
                // onCancelled.
                postResultIfNotInvoked(null);
            }
        }
    };

    private void finish(Result result) {
        // Cancellation wins, even when doInBackground finished with a result.
        if (isCancelled()) onCancelled();
        else onPostExecute(result);
    }

    /**
     * Runs on the UI thread before {@link #doInBackground}.
     *
     * @see #onPostExecute
     * @see #doInBackground
     */
    public abstract void onPreExecute();

    /**
     * Override this method to perform a computation on a background thread. The
     * specified parameters are the parameters passed to {@link #execute}
     * by the caller of this task.
     * <p/>
     * This method can call {@link #publishProgress} to publish updates
     * on the UI thread.
     *
     * @param params The parameters of the task.
     * @return A result, defined by the subclass of this task.
     * @see #onPreExecute()
     * @see #onPostExecute
     * @see #publishProgress
     */
    public abstract Result doInBackground(Params... params);

    /**
     * Runs on the UI thread after {@link #doInBackground}. The
     * specified result is the value returned by {@link #doInBackground}.</p>
     * <p/>
     * This method won't be invoked if the task was cancelled.
     *
     * @param result The result of the operation computed by {@link #doInBackground}.
     * @see #onPreExecute
     * @see #doInBackground
     * @see #onCancelled()
     */
    public void onPostExecute(Result result) {
    }

    /**
     * Runs on the UI thread after {@link #publishProgress} is invoked.
     * The specified values are the values passed to {@link #publishProgress}.
     *
     * @param values The values indicating progress.
     * @see #publishProgress
     * @see #doInBackground
     */
    public void onProgressUpdate(Progress... values) {
    }

    /**
     * <p>Runs on the UI thread instead of {@link #onPostExecute} when the task
     * has been cancelled via {@link #cancel(boolean)}.</p>
     *
     * @see #cancel(boolean)
     * @see #isCancelled()
     */
    public void onCancelled() {
    }

    /**
     * 是否取消任务
     *
     * @param mayInterruptIfRunning 是否需要线程 interrupt
     * @return
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // The flag is set before the future is cancelled, so a result posted in between still goes
        // to onCancelled.
        mCancelled.set(true);
        return mFuture.cancel(mayInterruptIfRunning);
    }

    /**
     * <p>Executes the task with the specified parameters.</p>
     * 执行任务
     *
     * @param params The parameters of the task.
     */
    public void execute(Params... params) {
        // onPreExecute runs on the calling thread before submission. The FutureTask runs at most
        // once, so a second execute on the same instance does no background work.
        mWorker.mParams = params;
        onPreExecute();
        
        ThreadPoolUtil.execute(new ProvityRunnable() {
            @Override
            public void job() {
                // 优先级已由 ProvityRunnable.run() 设置
                mFuture.run();
            }
        });
    }

    /**
     * 是否取消
     *
     * @return
     */
    public final boolean isCancelled() {
        return mCancelled.get();
    }

    private Result postResult(final Result result) {
        ThreadPoolUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish(result);
            }
        });
        return result;
    }

    private void postResultIfNotInvoked(Result result) {
        final boolean wasTaskInvoked = mTaskInvoked.get();
        if (!wasTaskInvoked) {
            postResult(result);
        }
    }

    public final void publishProgress(final Progress... values) {
        // Checked only when publishing. Updates already posted still run after a cancel.
        if (!isCancelled()) {
            ThreadPoolUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onProgressUpdate(values);
                }
            });
        }
    }

}
