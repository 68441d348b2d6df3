/*
 * Static helpers that report device and storage facts. The device id is read from BasePreference
 * and filled in once. The version comes from the package manager. Storage figures come from a new
 * StatFs on the data directory and are formatted for display by Formatter.
 */
package com.dorrenor.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.text.format.Formatter;

import java.io.File;

/** Device and app facts: id, version, internal storage sizes, cache. */
public class ClientUtils {
    /** Below this many free bytes songs are not downloaded. */
    private static final long MIN_FREE_BYTES = 200L * 1024 * 1024;

    private ClientUtils() {
    }

    /** The stored device id; the Android id (or a new random id) the first time. */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        // Once an id is stored, it wins over any later Android id.
        String id = BasePreference.getInstance().getString(context, "DEVICE_ID", "");
        if (StringUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (StringUtils.isEmpty(id)) id = StringUtils.getRandomUUID();
            BasePreference.getInstance().putString(context, "DEVICE_ID", id);
        }
        return id;
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Callers get an empty string, not null, when the lookup fails.
            return "";
        }
    }

    private static StatFs stat() {
        return new StatFs(Environment.getDataDirectory().getPath());
    }

    public static String getTotalInternalMemorySize(Context context) {
        return Formatter.formatFileSize(context, stat().getTotalBytes());
    }

    public static String getAvailableInternalMemorySize(Context context) {
        return Formatter.formatFileSize(context, stat().getAvailableBytes());
    }

    public static String getUsedInternalMemorySize(Context context) {
        StatFs s = stat();
        return Formatter.formatFileSize(context, s.getTotalBytes() - s.getAvailableBytes());
    }

    /** Used share of internal storage in percent. */
    public static float getUseMemoryPercent(Context context) {
        StatFs s = stat();
        // With 1000 bytes total and 250 available, this gives 750 × 100 / 1000 = 75.0. A zero
        // total gives 0 instead of dividing by zero.
        return s.getTotalBytes() == 0 ? 0f : (s.getTotalBytes() - s.getAvailableBytes()) * 100f / s.getTotalBytes();
    }

    public static boolean isAvailableMemory(Context context) {
        // Needs strictly more than 200 × 1024 × 1024 = 209715200 bytes free; exactly that amount
        // counts as not enough.
        return stat().getAvailableBytes() > MIN_FREE_BYTES;
    }

    /** Deletes the contents of the app's internal and external cache folders. */
    public static void clearAllCache(Context context) {
        // getExternalCacheDir can be null when external storage is unavailable; deleteDir returns
        // early for it.
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static void deleteDir(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            // Contents go first because File.delete fails on a non-empty folder. The given root
            // folder itself is kept, and failed deletes are ignored.
            if (f.isDirectory()) deleteDir(f);
            f.delete();
        }
    }
}
