/*
 * Handles uncaught exceptions by turning the throwable's stack trace into a report headed with
 * device, account and version details, logging it, and, when storage write permission is held,
 * writing it to a timestamped ".cr" file on a background thread. uncaughtException drives the flow
 * through getStackTraceInfo and saveThrowableMessage, then sleeps three seconds and calls exitApp.
 * exitApp can therefore be reached from both the writer thread and the crashing thread.
 * sendCrashReportsToServer is separate: it lists stored crash file names in sorted order and logs
 * each one.
 */
package com.github.dalveto.application;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.control.LoginControl;
import com.control.UserControl;
import com.github.dalveto.utils.DeviceUtils;
import com.github.dalveto.utils.FileUtil;
import com.github.dalveto.utils.KtvLg;
import com.alvilor.http.httpInterface.CommonInterface;
import com.pc.parentcalendar.PcApplication;
import com.utils.ActivityUtils;
import com.utils.MyUtil;
import com.utils.OtherUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TreeSet;

public class CrashHandlers implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "CrashHandlers";

    /**
     * Finishes activities through ActivityUtils, logs, and ends the process with exit status 0.
     */
    private void exitApp() {
        ActivityUtils.finishActivity();
        KtvLg.e(TAG,"程序退出 exitApp");
        System.exit(0);
        System.gc();
        ActivityManager am = (ActivityManager) PcApplication.getContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        am.killBackgroundProcesses(PcApplication.getContext().getPackageName());
    }

    /**
     * Builds the report header with one "label：value" line each for brand, model, CPU ABI, SDK
     * level with Android version, UID and channel, then the app version followed by getUserInfo's
     * text, with no trailing newline.
     */
    private String getDeviceInfo() {
        return "品牌：" + DeviceUtils.getDeviceBrand() + "\n" +
                "型号：" + DeviceUtils.getDeviceModel() + "\n" +
                "CPU：" + DeviceUtils.getCPU_ABI() + "\n" +
                "系统SDK：" + DeviceUtils.getDeviceSDK() + " / " + DeviceUtils.getDeviceAndroidVersion() + "\n" +
                "UID：" + LoginControl.getInstance().getUidDate() + "\n" +
                "渠道：" + MyUtil.getChannel() + "\n" +// 渠道
                "APP版本：" + OtherUtil.getversionName1() + getUserInfo();
    }

    /**
     * Prints the full trace, including causes, into a StringWriter. Any exception while printing
     * yields "", which saveThrowableMessage treats as nothing to save.
     */
    private String getStackTraceInfo(final Throwable throwable) {
        PrintWriter pw = null;
        try {
            StringWriter writer = new StringWriter();
            pw = new PrintWriter(writer);
            throwable.printStackTrace(pw);
            pw.close();
            return writer.toString();
        } catch (Exception e) {
            return "";
        } finally {
            if (pw != null) {
                pw.close();
            }
        }
    }

    /**
     * Calls UserControl's getUserInfo for its effect only and always returns "", so it adds
     * nothing to the header.
     */
    private String getUserInfo() {
        UserControl.getInstance().getUserInfo();
        return "";
    }

    /**
     * True when the permission is granted either to the calling process or to this app.
     */
    private boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void reportCrashFile(File file) {
        KtvLg.e(TAG, "reportCrashFile -> " + file.getAbsolutePath());
        CommonInterface.FILEUPLOAD(file);
    }

    /**
     * Returns false only for null or empty text. Otherwise it returns true whether or not a file
     * was written, so the caller still sleeps and exits when permission is missing or mkdirs
     * fails.
     */
    private boolean saveThrowableMessage(String ex) {
        if (TextUtils.isEmpty(ex)) {
            return false;
        }
        long currentTime = System.currentTimeMillis();
        // The pattern gives digits and one hyphen, e.g. a crash at 14:05:09 ends in "-140509", so
        // it can go straight into the file name. It uses the device's default time zone.
        String crashTime = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date(currentTime));
        String toSave = getDeviceInfo() + "\n" +
                "崩溃时间：" + crashTime + "\n" + ex;

        KtvLg.e(TAG, "CrashHandlers_TAG：\n" + toSave);

        // 检查本地储存权限
        if (hasPermission(PcApplication.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // The directory is created only when missing; if mkdirs fails, nothing is written and
            // the report exists only in the log.
            File dir = new File(FileUtil.getCrashLogFilePath());
            if (!dir.exists()) {
                if (dir.mkdirs()) {
                    writeErrorMsgToFile(toSave, crashTime, dir);
                }
            } else {
                writeErrorMsgToFile(toSave, crashTime, dir);
            }

        } else {
            KtvLg.e(TAG, "未授权存储权限，ErrorMsg ->\n" + toSave);
        }
        return true;
    }

    /**
     * 将崩溃信息写入本地文件，然后退出应用程序
     *
     * @param reportMessage 崩溃信息
     * @param timeName      崩溃时间，用于文件名
     * @param dir           崩溃文件目录
     */
    private void writeErrorMsgToFile(final String reportMessage, final String timeName, final File dir) {
        // The write runs on a new thread while the crashing thread sleeps. Its finally block calls
        // exitApp even when writing fails, so the process can end before the three seconds pass.
        new Thread(new Runnable() {

            @Override
            public void run() {
                FileOutputStream fos = null;
                // Two crashes within the same second share a name, and FileOutputStream truncates,
                // so the later report replaces the earlier one.
                File file = new File(dir, "crash_" + timeName + ".cr");
                try {
                    KtvLg.e(TAG, "writeErrorMsgToFile");
                    // getBytes uses the platform default charset; the bytes are then copied in
                    // 1024-byte chunks.
                    InputStream is = new ByteArrayInputStream(reportMessage.getBytes());

                    fos = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = is.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }
                    fos.flush();
                    KtvLg.e(TAG, "写入本地文件成功：" + file.getAbsolutePath());
                } catch (FileNotFoundException e) {
                    KtvLg.e(TAG, "写入本地文件失败：" + e.getMessage());
                    e.printStackTrace();
                } catch (IOException e) {
                    KtvLg.e(TAG, "写入本地文件失败：" + e.getMessage());
                    e.printStackTrace();
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    exitApp();
                }
            }
        }).start();
    }

    /**
     * Does nothing beyond a log line without storage permission. Otherwise it works on a worker
     * thread; the TreeSet sorts names lexicographically and drops duplicates, so time-stamped
     * names come out oldest first. Each name is only logged.
     */
    public void sendCrashReportsToServer() {

        if (hasPermission(PcApplication.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    Context context = PcApplication.getContext();

                    String[] crFiles = FileUtil.getCrashReportFiles(context);
                    if (crFiles == null || crFiles.length <= 0) {
                        KtvLg.e(TAG, "本地crash文件为空");
                        return;
                    }

                    TreeSet<String> sortedFiles = new TreeSet<String>();
                    sortedFiles.addAll(Arrays.asList(crFiles));

                    for (String fileName : sortedFiles) {
                        new File(context.getFilesDir(), fileName);
                        KtvLg.e(TAG, "crash文件名 -> " + fileName);
                    }
                }
            }).start();

        } else {
            KtvLg.e(TAG, "未授权存储权限，无法获取crash文件");
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        KtvLg.e(TAG, "程序出现异常了-> " + ex.getMessage());
        // An empty trace makes saveThrowableMessage return false, and the handler then returns
        // without sleeping or exiting.
        if (saveThrowableMessage(getStackTraceInfo(ex))) {
            try {
                Thread.sleep(3000);//延迟3秒，留出本地崩溃文件写入的时间
            } catch (InterruptedException e) {
                KtvLg.e(TAG, "Error : " + e);
            }
            exitApp();
        }
    }
}
