/*
 * Writes log lines to external storage on one low-priority background thread, which starts as soon
 * as the singleton is created. Callers hand messages to pushMsg, which appends them to a shared
 * queue and wakes the thread. run drains the queue in order and appends each line to a file chosen
 * by the current date and ten-minute slot. When the queue is empty, it sleeps on a separate
 * monitor object, and quit sets a flag and wakes the thread so its loop can end.
 */
package com.pc.chbase.utils.log;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

/**
 * 将运行日志写到SD卡中 FILE_PATH为日志根目录 LOG_PATH用来保存输出的日志存放的位置 需要添加SD卡写权限
 */
public class LogSDTool extends Thread {
    // 文件存放的目录
    public final static String FILE_PATH = Environment.getExternalStorageDirectory().getPath() + "/logfile/";
    public final static String LOG_PATH = FILE_PATH + "log/";
    private static LogSDTool sSelf;
    /**
     * volatile so the loop in run sees a quit requested from another thread.
     */
    private volatile boolean mQuit = false;
    /**
     * Queue shared between callers of pushMsg and the writer thread; every access holds the
     * queue's own lock.
     */
    private LinkedList<String> mLogBuffer;
    /**
     * Monitor the writer thread waits on while the queue is empty; pushMsg and quit notify it.
     */
    private Object mNotify;

    private LogSDTool() {
        super("LogSDTool");
        setPriority(Thread.MIN_PRIORITY);
        mLogBuffer = new LinkedList<String>();
        mNotify = new Object();
        // The thread starts inside the constructor, so calling getInstance is enough to begin
        // consuming messages.
        start();
    }

    // 通过时间戳得到文件名字
    private String getFileName() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = Calendar.getInstance().getTime();
        String dateString = format.format(date);
        // 形如 log/yyyy-MM-dd/时-分钟十位0_log.txt
        File file = new File(LOG_PATH + dateString);
        if (!file.exists()) {
            // mkdir creates only one level, so the root, the log folder and the date folder are
            // made in that order.
            File path = new File(FILE_PATH);
            if (!path.exists()) {
                path.mkdir();
            }
            File dir = new File(LOG_PATH);
            if (!dir.exists()) {
                dir.mkdir();
            }
            file.mkdir();
        }
        int minutes = Calendar.getInstance().get(Calendar.MINUTE);
        // Groups writes into ten-minute files. At 14:37, minutes/10 is 3, giving 14-30_log.txt.
        // The hour is not zero-padded, so 9:05 gives 9-00_log.txt.
        String fileName = LOG_PATH + dateString + "/" + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + "-"
                + (minutes / 10) + "0_log.txt";
        return fileName;
    }

    /**
     * synchronized so concurrent first calls create and start only one writer thread.
     */
    public synchronized static LogSDTool getInstance() {
        if (sSelf == null) {
            sSelf = new LogSDTool();
        }
        return sSelf;
    }

    /**
     * 从队列头弹出消息
     *
     * @return 消息字符串
     */
    private String popMsg() {
        synchronized (mLogBuffer) {
            if (mLogBuffer.isEmpty()) {
                return null;
            }
            return mLogBuffer.removeFirst();
        }
    }

    private void wirteTOSd(String msg) {
        if (msg == null) {
            return;
        }
        FileWriter writer = null;
        try {
            // Opens the file in append mode and recomputes its name for each message, so a write
            // after a slot boundary goes to the new file.
            writer = new FileWriter(getFileName(), true);
            writer.write(msg + "\r\n");
            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 添加消息到队列尾并唤醒
     *
     * @param msg
     */
    public void pushMsg(String msg) {
        synchronized (mLogBuffer) {
            mLogBuffer.addLast(msg);
            try {
                synchronized (mNotify) {
                    mNotify.notify();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Messages still queued when the loop next checks mQuit are not written.
     */
    public void quit() {
        try {
            synchronized (mNotify) {
                mQuit = true;
                mNotify.notify();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        super.run();
        // Checks the queue before waiting, so messages pushed while a write was in progress are
        // handled without another notify.
        while (!mQuit) {
            String str = popMsg();
            if (str != null) {
                wirteTOSd(str);
            } else {
                try {
                    synchronized (mNotify) {
                        mNotify.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
