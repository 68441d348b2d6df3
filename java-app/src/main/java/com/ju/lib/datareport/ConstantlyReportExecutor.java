/*
 * Sends report events that must go out at once. report() turns an event into a ReportInfo queued
 * with the URL of its type's strategy, and a worker thread drains the queue, posting each item
 * through a ReportPoster. onFinished supplies the strategy, which also builds the poster and sets
 * the ready flag. The worker stops as soon as the queue is empty, so report() starts a fresh
 * thread whenever the previous one has ended, and failed posts are re-queued a limited number of
 * times.
 */
package com.ju.lib.datareport;

import com.ju.lib.utils.log.LogUtils2;
import com.ju.lib.utils.thread.JuThread;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 实时上报处理
 */
public class ConstantlyReportExecutor implements Reporter.StrategyListener {

  private boolean isReady = false;

  private final String TAG = "ConstantlyReportExecutor";

  private Strategy strategy;

  private ReportPoster mPoster;

  private Thread reportThread;

  /**
   * Shared between callers of report() and the worker thread, hence a concurrent queue; retried
   * items go back to its tail.
   */
  private ConcurrentLinkedQueue<ReportInfo> reportQueue = new ConcurrentLinkedQueue<>();

  /**
   * A failed item is re-queued while its retry count is at most this value: the first and second
   * failures re-queue it and the third drops it, so it is posted at most three times.
   */
  private static final int MAX_RETRY_TIMES = 2;

  /**
   * Sequence number given to each queued item for log lines; it grows only when an item is
   * actually queued.
   */
  private int index = 0;

  /**
   * The thread built here is not started; startReport replaces it with a new one on first use.
   */
  public ConstantlyReportExecutor() {
    createReportThread();
  }

  private void createReportThread() {
    reportThread = new JuThread(new Runnable() {
      @Override
      public void run() {
        // The loop ends as soon as the queue is seen empty, ending the thread; later items need
        // report() to start a new one.
        while (!reportQueue.isEmpty()) {
          ReportInfo head = reportQueue.poll();
          if (head == null) {
            continue;
          }
          // Items polled before onFinished has built a poster are dropped, not put back.
          if (mPoster == null) {
            continue;
          }
          try {
            LogUtils2.info(TAG, head);
            mPoster.post(head.mUrl, head.getReportBeanList());
            LogUtils2.info(TAG, "report success :" + head);
          } catch (Exception e) {
            // A socket timeout with no message is logged and dropped without counting a retry.
            if ((e.getMessage() == null && e instanceof SocketTimeoutException) || head == null) {
              LogUtils2.info(TAG, "report fail read timeout:" + head);
              continue;
            }
            head.retryTimes++;
            LogUtils2.info(TAG, "report fail :" + head);
            if (head.retryTimes <= MAX_RETRY_TIMES) {
              reportQueue.add(head);
            }
          }
        }
      }
    }, TAG);
  }

  private Strategy.TypeStrategy getStrategy(int type, Strategy strategy) {
    //用于区分不同的消息类型所使用的上报地址
    Strategy.TypeStrategy realTimeStrategy = null;
    // Exception and crash share the exception strategy; any other type yields null, so report()
    // returns early and isConstantlyReport answers false.
    switch (type) {
      case Reporter.TYPE_EXCEPTION:
      case Reporter.TYPE_CRASH:
        realTimeStrategy = strategy.getExceptionStrategy();
        break;
      case Reporter.TYPE_DEBUG:
        realTimeStrategy = strategy.getDebugStrategy();
        break;
      case Reporter.TYPE_BUSINESS:
        realTimeStrategy = strategy.getBusinessStrategy();
        break;
    }
    return realTimeStrategy;
  }

  /**
   * A null strategy is ignored and any earlier one is kept; a non-null one also replaces the
   * poster.
   */
  private void setStrategy(Strategy strategy) {
    if (strategy != null) {
      this.strategy = strategy;
      isReady = true;
      mPoster = new ReportPoster(strategy);
    }
  }

  private void startReport() {
    try {
      // A Thread cannot be started twice, so an ended or absent worker is replaced by a new one
      // rather than restarted.
      if (this.reportThread != null && !this.reportThread.isAlive() || reportThread == null) {
        createReportThread();
        this.reportThread.start();
        LogUtils2.info(TAG, "reportThread create finish !");
      }
    } catch (Exception e) {
      LogUtils2.infoWithThrowable(TAG, e);
      if (e instanceof IllegalThreadStateException) {
        LogUtils2.info(TAG, "thread alive state:" + reportThread.isAlive() + ",state:" + reportThread.getState());
      }
    }
  }

  public boolean isConstantlyReport(ReportBeanData reportBean) {
    boolean isReport = false;
    if (strategy == null) {
      return isReport;
    }
    if (strategy.getTags().contains(reportBean.getEventCode())) {
      Strategy.TypeStrategy realTimeStrategy = getStrategy(reportBean.getType(), strategy);
      // Real time when the type's strategy has a duration below 1 or a file size of at most 1;
      // duration 0 with size 50 qualifies, duration 5 with size 50 does not.
      isReport = realTimeStrategy != null
        && (realTimeStrategy.getDuration() < 1 || realTimeStrategy.getFileSize() <= 1);
      LogUtils2.info(TAG, "strategy is not realtime :" + reportBean.getEventCode());
    } else {
      LogUtils2.info(TAG, "strategy not contains the eventcode:" + reportBean.getEventCode());
    }
    return isReport;
  }

  public boolean isReady() {
    return isReady;
  }

  @Override
  public void onFinished(Strategy strategy) {
    setStrategy(strategy);
  }

  public void report(ReportBeanData mReportInfo) {
    Strategy.TypeStrategy realTimeStrategy = getStrategy(mReportInfo.getType(), strategy);
    if (realTimeStrategy == null) {
      return;
    }
    String url = realTimeStrategy.getUrl();
    // Events whose strategy has no URL are not queued, but the thread check below still runs.
    if (url != null && !url.isEmpty()) {
      LogUtils2.info(TAG, "ReportInfo = " + "index:" + index + ", " + mReportInfo.getEventCode());
      reportQueue.add(new ReportInfo(url, mReportInfo, index));
      index++;
    }
    if (this.reportThread != null && this.reportThread.isAlive()) {
      LogUtils2.info(TAG, "reportThread is alive so return!");
      return;
    }
    LogUtils2.info(TAG, "reportThread is not alive create new thread !");
    startReport();
  }

  /**
   * One queued post: a URL, the events to send and a retry count, which the worker increments and
   * compares with MAX_RETRY_TIMES.
   */
  public class ReportInfo {

    List<ReportBeanData> mReportInfo = new ArrayList<>();
    int retryTimes = 0;
    int index;
    String mUrl;

    public ReportInfo(String path, ReportBeanData mReportInfo, int index) {
      this.mUrl = path;
      this.mReportInfo.add(mReportInfo);
      this.index = index;
    }

    public List<ReportBean> getReportBeanList() {
      List<ReportBean> data = new ArrayList<>();
      for (ReportBeanData mInfo : mReportInfo) {
        data.add(mInfo.getReportBean());
      }
      return data;
    }

    @Override
    public String toString() {
      // Reads the first event, so if that fails the exception text is returned instead.
      try {
        return "ReportInfo :"
          + "index："
          + index
          + ","
          + "retryTimes:"
          + retryTimes
          + ","
          + "mReportEventCode:"
          + mReportInfo.get(0).getEventCode();
      } catch (Exception e) {
        return e.toString();
      }
    }
  }
}
