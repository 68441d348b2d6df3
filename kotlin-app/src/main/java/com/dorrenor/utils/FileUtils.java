/*
 * Builds the app's storage paths, manages downloaded song files, deletes and measures files,
 * writes text and logcat logs, and queries installed packages. getFilePath chooses external
 * storage when it is mounted and the app's internal files directory otherwise; APP_ROOT and the
 * paths built from it are fixed once, when the class loads. Song lookups list the APP_MUSIC_PATH
 * directory and match names made by getMusicName and deleteMp4, skipping paths that contain
 * "temp". Deletion goes from delete to deleteSingleFile or deleteFolderFile, and both log writers
 * call makeFilePath before they open their file.
 */
package com.dorrenor.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.dorrenor.base.BaseApplication;
import com.dorrenor.entity.ApplicationCenterEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FileUtils {
    /**
     * 更新包名称
     */
    public static final String APP_INSTALL_NAME = "kaimaiktv";

    /**
     * 日志文件夹
     */
    public static final String SD_FILE_LOG = "/ktvmusiclog/";

    /**
     * 系统日志文件名
     */
    public static final String SD_FILE_SYSTEM_LOG = "/ktvmusiclog/systemLog.txt";

    /**
     * 缓存目录
     */
    public static final String CACHE_MUSIC = "/ktvmusiccache/";
    /**
     * 手机访问路径
     */
    public static final String APP_ROOT = getFilePath();
    /**
     * 更新包路径
     */
    public static final String APP_INSTALL_PATH = APP_ROOT + "/" + APP_INSTALL_NAME + ".apk";
    /**
     * 更新包路径
     */
    public static final String APP_DOWNLOAD_PATH = APP_ROOT + "/tvdownload.apk";
    /**
     * 存放音频路径
     */
    public static final String APP_MUSIC_PATH = APP_ROOT + "/bsmusic";
    private static String[] running = {"logcat", "-s", "adb logcat *: W"};

    /**
     * When external storage is not mounted this reads BaseApplication.instance, so it must not run
     * before that field is set; the external branch returns a directory that may not exist yet.
     */
    public static String getFilePath() {
        String path;
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath().concat("/ktvmusic");
        } else {
            File fileDir = BaseApplication.instance.getFilesDir();
            path = fileDir.getAbsolutePath();
        }
        return path;
    }

    /**
     * 旧版本使用的存储路径
     */
    public static String getOldFilePath() {
        String path;
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            path = Environment.getExternalStorageDirectory().getAbsolutePath().concat("/ktv");
        } else {
            File fileDir = BaseApplication.instance.getFilesDir();
            path = fileDir.getAbsolutePath();
        }
        return path;
    }

    /**
     * 从url中获取歌曲的名字，名字不带后缀
     */
    public static String getMusicName(String url) {
        String musicName = "";
        if (StringUtils.isEmpty(url)) {
            return musicName;
        }
        if (url.contains(".mp4")) {
            // A url without ".mp4" gives "". Example: ".../a/song.mp4" gives "song".
            String str = url.substring(0, url.lastIndexOf(".mp4"));
            musicName = str.substring(str.lastIndexOf("/") + 1);
        }
        return musicName;
    }

    /**
     * 获取带后缀的歌曲的名字
     */
    public static String getSuffixMusicName(String url) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        // Appends ".mp4" to the bare name even when the url has no ".mp4"; getMusicName then gives
        // "", so the result is just ".mp4".
        String suffixMusicName = StringUtils.getStringBuilder().append(getMusicName(url)).append(".mp4").toString();
        return suffixMusicName;
    }

    /**
     * 获取歌曲的地址
     */
    public static String getMusicUrl(String url, String filePath) {
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        // filePath is used as given, so a trailing slash produces a double slash, and a null
        // filePath is appended as the text "null".
        String musicUrl = StringUtils.getStringBuilder().append(filePath).append("/").append(getSuffixMusicName(url)).toString();
        return musicUrl;
    }

    /**
     * 判断歌曲是否存在
     */
    public static boolean isLocalHaveMusic(String url) {
        // The list holds bare names with no ".mp4" and no "temp" paths. A match needs the url's
        // bare name (or deleteMp4(url) when it has no ".mp4") to equal one of those names exactly.
        List<String> list = getLocalFilesFinishAllName(APP_MUSIC_PATH);
        String urlName = StringUtils.isEmpty(getMusicName(url)) ? deleteMp4(url) : getMusicName(url);
        // A null list comes from a music folder that is missing or unreadable, and it gives false.
        if (list != null && list.contains(urlName)) {
            return true;
        }
        return false;
    }

    /**
     * 获取本地歌曲路径
     */
    public static String getLocalMusic(String url) {
        if (StringUtils.isEmpty(url)) {
            return null;
        }
        // A null list means the music folder is missing or is not a directory, so no local file
        // can match.
        List<String> list = getLocalFilesAllPath(APP_MUSIC_PATH);
        if (list == null) {
            return null;
        }
        // The key keeps everything before the last "mp4", dot included: "song.mp4" becomes
        // "song.", which the stored path ".../bsmusic/song.mp4" contains. The first path that
        // contains the key and does not contain "temp" is returned, in listFiles order, which File
        // does not specify.
        String urlName = deleteMp4(url);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).contains(urlName)) {
                if (list.get(i).contains("temp")) {
                    continue;
                }
                return list.get(i);
            }
        }
        return null;
    }

    /**
     * 删除歌曲的mp4后缀
     */
    public static String deleteMp4(String url) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        // lastIndexOf finds the last "mp4" anywhere, not only at the end: "a.mp4" gives "a.",
        // "mp4song.mp4" gives "mp4song." and "mp4" alone gives "".
        int index = url.lastIndexOf("mp4");
        if (url.contains("mp4")) {
            return url.substring(0, index);
        }
        return url;
    }

    /**
     * 判断歌曲是否存在
     */
    public static boolean isLocalHaveMusic(String url, String name) {
        // Compares only the bare name taken from the url, so a url without ".mp4" never matches,
        // even when name is empty.
        String musicName = getMusicName(url);
        if (StringUtils.isEmpty(musicName)) {
            return false;
        }
        return musicName.equals(name);
    }

    /**
     * 列出root目录下所有文件
     *
     * @param rootPath
     */
    public static List<String> getLocalFilesAllPath(String rootPath) {
        File dir = new File(rootPath);
        // Lists only direct children, folders included; listFiles returns null when rootPath is
        // missing, is not a directory or cannot be read, and callers must check for that null.
        File[] files = dir.listFiles();

        if (files == null) {
            Log.e("error", "空目录");
            return null;
        }

        List<String> list = new ArrayList<>();

        for (int i = 0; i < files.length; i++) {
            list.add(files[i].getAbsolutePath());
        }
        return list;
    }

    /**
     * 获取所有的歌曲名字（不带后缀）
     */
    public static List<String> getLocalFilesAllName(String rootPath) {
        List<String> list = getLocalFilesAllPath(rootPath);
        if (list == null) {
            return null;
        }
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (StringUtils.isEmpty(list.get(i))) {
                continue;
            } else {
                // Each entry becomes getMusicName of its path, so a child whose name has no
                // ".mp4", such as a folder, adds "" to the list.
                strings.add(getMusicName(list.get(i)));
            }
        }
        return strings;
    }

    /**
     * 获取已经下载完的所有的本地歌曲名称
     *
     * @param rootPath
     */
    public static List<String> getLocalFilesFinishAllName(String rootPath) {
        List<String> list = getLocalFilesAllPath(rootPath);
        if (list == null) {
            return null;
        }
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (StringUtils.isEmpty(list.get(i))) {
                continue;
            } else {
                // The "temp" test runs on the whole absolute path, so every file would be skipped
                // if the folder path itself contained "temp".
                if (list.get(i).contains("temp")) {
                    continue;
                } else {
                    strings.add(getMusicName(list.get(i)));
                }
            }
        }
        return strings;
    }

    /**
     * 删除SD卡下所有日志文件
     */
    public static void deleteLogFile() {
        StringBuilder builder = StringUtils.getStringBuilder();
        // The folder path is built from APP_ROOT, while the second call recomputes the root with
        // getFilePath(). When both roots agree, systemLog.txt lies inside the folder just emptied,
        // so the second delete finds nothing and returns false.
        String path = builder.append(APP_ROOT).append("/ktvmusiclog/").toString();
        delete(path);
        delete(getFilePath() + "/ktvmusiclog/systemLog.txt");
    }

    /**
     * 删除文件夹内的文件及其一级子文件夹内的文件
     */
    public static boolean deleteFolderFile(String filePath) {
        try {
            File file = new File(filePath);
            // listFiles gives null for a missing path or a plain file, which throws
            // NullPointerException in the loop below; the catch turns that into false, and true
            // only means the loop finished, because the delete() results are ignored.
            File[] datas = file.listFiles();
            for (int i = 0; i < datas.length; i++) {
                if (datas[i].isFile()) {
                    File tempFile = new File(datas[i].getPath());
                    tempFile.delete();
                } else {
                    // Only files one level down are removed: a deeper folder is not empty, so its
                    // delete() fails silently, and neither the subfolders nor filePath itself are
                    // ever deleted.
                    File[] datas1 = datas[i].listFiles();
                    for (int j = 0; j < datas1.length; j++) {
                        File tempFile = new File(datas1[j].getPath());
                        tempFile.delete();
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 根据路径删除指定的目录或文件
     *
     * @param filePath 要删除的目录或文件
     * @return 删除成功返回 true，否则返回 false。
     */
    public static boolean delete(String filePath) {
        // 如果文件路径所对应的文件存在，并且是一个文件，则直接删除
        boolean flag = false;
        File file = new File(filePath);
        // A missing path returns false and touches nothing, while a folder is emptied rather than
        // removed.
        if (!file.exists()) {
            return false;
        } else {
            if (file.isFile()) {
                flag = deleteSingleFile(filePath);
            } else {
                flag = deleteFolderFile(filePath);
            }
        }
        return flag;
    }

    /**
     * 删除单个文件
     *
     * @param filePath 被删除文件的文件名
     * @return 文件删除成功返回true，否则返回false
     */
    public static boolean deleteSingleFile(String filePath) {
        File fileUrl = new File(filePath);
        // Returns false for a directory, for a missing path and when File.delete fails, without
        // telling which case occurred.
        if (fileUrl.exists() && fileUrl.isFile()) {
            if (fileUrl.delete()) {
                Log.e("--Method--", "Copy_Delete.deleteSingleFile: 删除单个文件" + filePath + "成功！");
                return true;
            }
        }
        return false;
    }

    /**
     * 自动获取文件或文件夹大小
     *
     * @param filePath 文件或文件夹路径
     * @return 格式化后的大小
     */
    public static String getAutoFileOrFilesSize(String filePath) {
        File file = new File(filePath);
        long ASize = 0;
        try {
            // Any exception from the size helpers leaves ASize at 0, so the result reads "0MB";
            // for a missing path isDirectory is false, and getFileSize creates an empty file as a
            // side effect.
            if (file.isDirectory()) {
                //如果下面还有文件
                ASize = getFileSizes(file);
            } else {
                ASize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatFileSize(ASize);
    }

    /**
     * 格式化单位
     *
     * @param size 文件大小
     * @return 带单位的文件大小
     */
    private static String formatFileSize(long size) {
        // The "#.00" pattern always prints two decimals: 512 gives "512.00B"; 1536 is not below
        // 1024, so it is divided by 1024 to give "1.50KB"; 3221225472 is at least 1073741824 and
        // gives "3.00GB". Only zero gives "0MB".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "0MB";
        if (size == 0) {
            fileSizeString = "0MB";
        } else if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "GB";
        }
        return fileSizeString;
    }

    /**
     * 获取文件夹的大小
     *
     * @param file 文件夹
     * @return 文件夹的大小
     */
    private static long getFileSizes(File file) throws Exception {
        long size = 0;
        // Recurses into every subfolder; a folder whose listFiles returns null throws in the loop,
        // and that reaches the catch in getAutoFileOrFilesSize, which makes the whole total 0.
        File[] fileList = file.listFiles();
        for (int i = 0; i < fileList.length; i++) {
            if (fileList[i].isDirectory()) {
                size = size + getFileSizes(fileList[i]);
            } else {
                size = size + getFileSize(fileList[i]);
            }
        }
        return size;
    }

    /**
     * 获取第一级文件大小
     *
     * @param file 文件
     * @return 文件大小
     */
    private static long getFileSize(File file) throws Exception {
        long size = 0;
        if (file.exists()) {
            FileInputStream fis = null;
            fis = new FileInputStream(file);
            try {
                // The size comes from FileInputStream.available(), which returns an int, and
                // finally closes the stream even if that call throws.
                size = fis.available();
            } finally {
                fis.close();
            }
        } else {
            // A missing file is created empty and counted as 0, so measuring a path can add a file
            // to disk.
            file.createNewFile();
        }
        return size;
    }

    /**
     * 设置文件夹的操作权限
     *
     * @param path
     */
    public static void setFileJurisdiction(String path) {
        // Runtime.exec(String) splits the command on whitespace, so a path with spaces reaches
        // chmod as several arguments; the process is started but not awaited, and its exit status
        // is not checked.
        String command = "chmod 777 " + path;
        try {
            Runtime.getRuntime().exec(command);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否是文件夹
     *
     * @param path
     */
    public static boolean isFolder(String path) {
        boolean isTure = false;
        File file = new File(path);
        // Returns false both when the path is missing and when it is a plain file.
        if (file.exists()) {
            isTure = file.isDirectory();
        }
        return isTure;
    }

    /**
     * 查询过滤后的程序列表
     */
    public static List<ApplicationCenterEntity> queryFilterAppInfo() {
        List<ApplicationCenterEntity> datas = new ArrayList<>();
        PackageManager pm = BaseApplication.instance.getPackageManager();
        // 查询所有已经安装的应用程序
        List<ApplicationInfo> applicationInfos = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        // 通过getPackageManager()的queryIntentActivities方法遍历
        List<ResolveInfo> resolveinfoList = BaseApplication.instance.getPackageManager().queryIntentActivities(intent, 0);

        // Holds the package names that own at least one MAIN/LAUNCHER activity; only apps in this
        // set can be returned.
        Set<String> allowPackages = new HashSet<>();

        for (ResolveInfo resolveInfo : resolveinfoList) {
            allowPackages.add(resolveInfo.activityInfo.packageName);
        }

        for (ApplicationInfo applicationInfo : applicationInfos) {
            String packageName = applicationInfo.packageName;
            if (StringUtils.isEmpty(packageName)) {
                continue;
            }
            // FLAG_SYSTEM is a single bit, so the masked value is 0 for apps without it. An app is
            // kept if it is a non-system app other than this one, or if it is the Settings
            // package, which is let through by name.
            if (((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0 && !packageName.equals(BaseApplication.instance.getPackageName()))
                    || packageName.equals("com.android.settings")) {

                if (allowPackages.contains(packageName)) {
                    Drawable icon = applicationInfo.loadIcon(pm);
                    String appName = applicationInfo.loadLabel(pm).toString();
                    // Only the first entry added gets true as the fifth constructor argument, and
                    // that order follows getInstalledApplications.
                    if (datas.size() == 0) {
                        datas.add(new ApplicationCenterEntity(icon, appName, packageName, false, true, false));
                    } else {
                        datas.add(new ApplicationCenterEntity(icon, appName, packageName, false, false, false));
                    }
                }
            }
        }
        return datas;
    }

    /**
     * 追加文件：使用RandomAccessFile
     */
    public static void writeTxtToAppendFile(String content) {
        if (ContextCompat.checkSelfPermission(BaseApplication.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Returns silently without WRITE_EXTERNAL_STORAGE, so nothing is logged and no error is
        // raised.
        writeTxtToAppendFile(content, SD_FILE_LOG);
    }

    /**
     * 追加文件：使用RandomAccessFile
     */
    public static void writeTxtToAppendFile(String content, boolean flag) {
        if (ContextCompat.checkSelfPermission(BaseApplication.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Makes the same permission check as the one-argument version but writes into
        // "/ktvmusictemlog/" instead of SD_FILE_LOG.
        writeTxtToAppendFile(content, "/ktvmusictemlog/");
    }

    /**
     * fileName must begin and end with "/", because it is appended directly to getFilePath() and
     * the date is then appended directly to it.
     */
    public static void writeTxtToAppendFile(String content, String fileName) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1, so month index 0 is written as "1"; no zero
        // padding is added to the month or the day.
        StringBuilder txtName = StringUtils.getStringBuilder().append(fileName)
                .append(calendar.get(Calendar.YEAR))
                .append("-")
                .append((calendar.get(Calendar.MONTH) + 1))
                .append("-")
                .append(calendar.get(Calendar.DATE)).append(".txt");
        // makeFilePath creates only the root directory with mkdir, so when the log subfolder is
        // absent its createNewFile throws and the error is just printed; the mkdirs call below
        // then creates the whole parent chain before the file is made.
        makeFilePath(getFilePath(), txtName.toString());
        String strFilePath = getFilePath() + txtName.toString();
        // 每次写入时，都换行写
        StringBuilder curTime = StringUtils.getStringBuilder().append(calendar.get(Calendar.YEAR))
                .append("-")
                .append((calendar.get(Calendar.MONTH) + 1))
                .append("-")
                .append(calendar.get(Calendar.DATE))
                .append("-")
                .append(calendar.get(Calendar.HOUR_OF_DAY))
                .append(":")
                .append(calendar.get(Calendar.MINUTE))
                .append(":")
                .append(calendar.get(Calendar.SECOND));
        try {
            // Each record holds the timestamp, a version label with the result of
            // ClientUtils.getAppVersion, "--", the content and ",\r\n", so every write ends its
            // own line.
            String strContent = StringUtils.getStringBuilder().append(curTime.toString()).append(":当前版本号").append(ClientUtils.getAppVersion(BaseApplication.instance))
                    .append("--").append(content).append(",\r\n").toString();
            File file = new File(strFilePath);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // Mode "rwd" writes file content to storage synchronously on each write, and seeking
            // to the current length appends instead of overwriting; getBytes uses the platform's
            // default charset, and any failure is logged and the record dropped.
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            raf.seek(file.length());
            raf.write(strContent.getBytes());
            raf.close();
        } catch (Exception e) {
            Log.e("TestFile", "Error on write File:" + e);
        }
    }

    /**
     * 写入系统日志文件
     */
    public static void writeSystemLog() {
        // The file is created on the calling thread and logcat is copied on a new thread, so this
        // call returns before the log is written.
        makeFilePath(getFilePath(), SD_FILE_SYSTEM_LOG);
        final String strFilePath = getFilePath() + SD_FILE_SYSTEM_LOG;
        new Thread() {
            @Override
            public void run() {
                FileOutputStream fos = null;
                try {
                    // "logcat -d" dumps the current log buffer and exits, which ends the read loop
                    // at end of stream; the FileOutputStream does not append, so each run replaces
                    // the previous systemLog.txt, and every error is swallowed.
                    Process process = Runtime.getRuntime().exec("logcat -d");
                    InputStream is = process.getInputStream();
                    fos = new FileOutputStream(strFilePath);
                    int len = 0;
                    byte[] byteArray = new byte[1024];
                    while (-1 != (len = is.read(byteArray))) {
                        fos.write(byteArray, 0, len);
                        fos.flush();
                    }
                } catch (Exception e) {
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * fileName is appended without a separator, so it must begin with "/"; the File is returned
     * whether or not creating it succeeded.
     */
    public static File makeFilePath(String filePath, String fileName) {
        makeRootDirectory(filePath);
        File file = null;
        try {
            file = new File(filePath + fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public static void makeRootDirectory(String filePath) {
        try {
            File file = new File(filePath);
            if (!file.exists()) {
                // mkdir creates only the last level, so the parent of filePath must already exist,
                // and the result of mkdir is not checked.
                file.mkdir();
            }
        } catch (Exception e) {
            Log.i("error:", "" + e);
        }
    }

    /**
     * 查询包
     *
     * @param context
     * @param packageName
     */
    public static Boolean checkPackInfo(Context context, String packageName) {
        if (StringUtils.isEmpty(packageName)) {
            return false;
        }
        PackageInfo packageInfo = null;
        try {
            // Flag 0 asks only for basic package info; a NameNotFoundException leaves packageInfo
            // null, which gives false, so the returned Boolean is never null.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            return true;
        } else {
            return false;
        }
    }
}
