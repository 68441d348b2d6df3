package com.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.pc.BaseApplication;
import com.pc.chbase.utils.sharedPreferences.PreferencesManager;

import java.io.File;

/** Storage sizes and the song/video cache files. */
public class FileControl {
    /** Free space (bytes) at or below which songs stream instead of being cached. */
    public static long SDMaxPoint = 250L * 1024 * 1024;

    public static boolean sdCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static long getSDAvailableSize() {
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return fs.getAvailableBytes();
    }

    public static long getSDTotalSize() {
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return fs.getTotalBytes();
    }

    /** Free internal storage in MB. */
    public static int getRomAvailableSize() {
        StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
        return (int) (fs.getAvailableBytes() / 1024 / 1024);
    }

    /** Total memory in bytes. */
    public static long getTotalMemory() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) BaseApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info.totalMem;
    }

    public static long getFileSizes(File f) {
        if (!f.isDirectory()) return f.length();
        long size = 0;
        File[] files = f.listFiles();
        if (files != null) for (File c : files) size += getFileSizes(c);
        return size;
    }

    public static boolean fileIsExists(String path) {
        return new File(path).exists();
    }

    /** Deletes the directory's files and sub-directories (the directory stays). */
    public static void deleteAllFiles(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) deleteAllFiles(f);
            f.delete();
        }
    }

    /** Deletes the directory's files whose names start with the given name. */
    public static void deleteFileWithName(File dir, String name) {
        File[] files = dir.listFiles();
        if (files == null || name == null) return;
        for (File f : files) {
            if (f.isFile() && f.getName().startsWith(name)) f.delete();
        }
    }

    /** Deletes the cached files of one song. */
    public static void deleteLongTimeSong(File dir, String songCode) {
        deleteFileWithName(dir, songCode);
    }

    public static boolean isStartVideoIsExist(File dir, String name) {
        return new File(dir, name).exists();
    }

    /** True when the video is the start-up video saved last time ("STARTVIDEO"). */
    public static boolean newANDoldCommonVideo(File dir, String name) {
        return name.equals(PreferencesManager.getInstance().getString("STARTVIDEO", ""));
    }
}
