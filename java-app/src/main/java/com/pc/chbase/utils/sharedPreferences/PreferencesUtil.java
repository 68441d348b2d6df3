/*
 * Copies, imports, deletes, moves and checks SharedPreferences XML files by building their path by
 * hand from the app's data directory, package name and "/shared_prefs/". With package
 * "com.example.app" and name "setting", the path is Environment.getDataDirectory() +
 * "/data/com.example.app/shared_prefs/setting.xml". Some methods append ".xml" themselves and some
 * expect the caller's name to carry the suffix, so the same name cannot be passed to every method.
 */
package com.pc.chbase.utils.sharedPreferences;

import android.content.Context;
import android.os.Environment;

import com.pc.chbase.utils.FileUtils;

import java.io.File;

/**
 * @description: SharePreferences工具类
 */
public class PreferencesUtil {


    /**
     * 备份当前SharedPreferences数据
     *
     * @param context     上下文
     * @param prefsName   备份文件名
     * @param outputDir   输出文件目录
     */
    public static void backUpPreference(Context context, String prefsName, String outputDir) {
        // No ".xml" is appended here, so prefsName must already include the suffix, and the backup
        // file gets that exact name.
        File output = new File(Environment.getDataDirectory() +
                "/data/" + context.getPackageName() + "/shared_prefs/" + prefsName);
        File fileOutputDir = new File(outputDir);
        File outputFile = new File(outputDir + "/" + prefsName);
        // The folder and target file are created first so the copy has a destination; any failure
        // is only printed and the caller gets no signal.
        try {
            fileOutputDir.mkdirs();
            outputFile.createNewFile();
            FileUtils.copyOutPutFile(output,outputFile,0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除已有的preferences值
     *
     * @param context
     * @param prefsName
     */
    public static void clearPreferences(Context context, String[] prefsName) {
        if (context == null || prefsName == null) {
            return;
        }

        for (int i = 0; i < prefsName.length; i++) {
            // commit() writes synchronously, so each file is emptied before the next name is
            // handled; the files themselves stay in place.
            context.getSharedPreferences(prefsName[i], Context.MODE_PRIVATE).edit().clear().commit();
        }
    }

    /**
     * 删除指定的SharedPreferences文件
     *
     * @param context
     * @param prefsName
     * @return
     */
    public static boolean deleteSharedPreference(Context context, String prefsName) {
        if (prefsName == null) {
            return false;
        }
        // ".xml" is appended here, so prefsName is the bare name, as passed to
        // getSharedPreferences.
        File prefsFile = new File(Environment.getDataDirectory() +
                "/data/" + context.getPackageName() + "/shared_prefs/" + prefsName + ".xml");
        return prefsFile.delete();
    }

    /**
     * 从指定目录导入SharedPreferences,(不足：没有dataChange通知)
     *
     * @param ctx
     * @param dir   导入文件所在目录
     * @param name  文件名包括后缀名
     */
    public static void importSharedPreferences(Context ctx,String dir, String name) {
        // The name must include its suffix because it is used unchanged for both the source and
        // the target file.
        File exportFile = new File(dir + "/" + name);
        if (!exportFile.exists()) {
            return;
        }
        if (exportFile.exists()) {
            File prefsFile = new File(Environment.getDataDirectory() +
                    "/data/" + ctx.getPackageName() + "/shared_prefs/" + name);
            // Any existing target is removed and recreated empty before the copy, so its old
            // contents are replaced rather than merged.
            if (prefsFile.exists()) {
                prefsFile.delete();
            }
            try {
                prefsFile.createNewFile();
                FileUtils.copyInputFile(exportFile,prefsFile,0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean moveOldPreferenceToFontDir(Context context, String prefsName,String outPutDir) {
        if (context == null) {
            return false;
        }

        String packageName = context.getPackageName();

        String filename = Environment.getDataDirectory() +
                "/data/" + packageName + "/shared_prefs/" + prefsName + ".xml";

        // The return value reports only that the source file was found and the copy and delete
        // calls were made.
        if (FileUtils.isFileExist(filename)) {
            FileUtils.copyFile(filename, outPutDir + "/" + prefsName + ".xml");
            FileUtils.deleteFile(filename);
            return true;
        }

        return false;
    }

    /**
     * Same steps as moveOldPreferenceToFontDir, but with no null check on context and no result.
     */
    public static void movePreferenceToDir(Context context, String prefsName,String outPutDir) {
        String packageName = context.getPackageName();

        String filename = Environment.getDataDirectory() +
                "/data/" + packageName + "/shared_prefs/" + prefsName + ".xml";

        if (FileUtils.isFileExist(filename)) {
            FileUtils.copyFile(filename, outPutDir + "/" + prefsName + ".xml");
            FileUtils.deleteFile(filename);
        }
    }

    /**
     * 指定的SharedPreferences文件是否存在
     *
     * @param context
     * @param prefsName
     * @return
     */
    public static boolean sharedPreferenceExists(Context context, String prefsName) {
        if (prefsName == null) {
            return false;
        }
        File prefsFile = new File(Environment.getDataDirectory() +
                "/data/" + context.getPackageName() + "/shared_prefs/" + prefsName + ".xml");
        return prefsFile.exists();
    }
}
