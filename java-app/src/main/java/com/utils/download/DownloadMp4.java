/*
 * Keeps a cache of song videos, stored as "<code>.mp4" files in the loop-video directory from
 * FileDirManager, in step with a play list. One shared instance is reached through getInstance.
 * setPlaySongList replaces the list and then deletes every file in that directory whose name
 * matches no listed code. downLoadMp4 starts a thread that issues an OkHttp GET, and
 * parseNetworkResponse streams the body into the code's file. Lookups, a free-space check and a
 * full wipe that posts EventWipeCache complete the public calls.
 */
package com.utils.download;

import android.content.Context;
import android.text.TextUtils;

import okhttp3.Call;
import okhttp3.Response;

import com.github.dalveto.utils.KtvLg;
import com.github.dalveto.utils.MemoryUtils;
import com.jaldavio.EventBus.EventWipeCache;
import com.zensaTra.model.SongInfo;
import com.synerel.sdk.download.FileDirManager;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DownloadMp4 {
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to a
     * partly built object.
     */
    private static volatile DownloadMp4 instance;
    /**
     * Each single call on the list is synchronized by the wrapper; the contents change only
     * through setPlaySongList.
     */
    private List<SongInfo> playSongList = Collections.synchronizedList(new ArrayList<>());
    private static final String TAG = "DownloadMp4";

    /**
     * Matching is by exact file name, so for code "A12" only "A12.mp4" survives, while "A12.MP4"
     * or any other file is deleted; with an empty list every file goes. Subdirectories are left
     * alone.
     */
    private void checkLocalPlaySong() {
        File file = new File(FileDirManager.getLoopMp4Dir());
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            // listFiles returns null when the directory cannot be read, so nothing is deleted
            // then.
            if (files == null) {
                return;
            }
            for (File f : files) {
                if (f.isFile()) {
                    boolean founded = false;
                    String name = f.getName();
                    // The loop keeps going after a match; it only sets the flag and logs.
                    for (SongInfo item : playSongList) {
                        if (name.equals(item.getCode() + ".mp4")) { // 是当前正在播放歌单的歌曲
                            founded = true;
                            KtvLg.i(TAG, "checkLocalPlaySong -> 发现歌单歌曲 " + name);
                        }
                    }
                    if (!founded) { // 不在播放歌单中的歌曲，需要删除
                        boolean deleted = f.delete();
                        KtvLg.i(TAG, "checkLocalPlaySong -> 删除非歌单歌曲 " + name + " " + deleted);

                    }
                }
            }
        }
    }


    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static DownloadMp4 getInstance() {
        if (instance == null) {
            synchronized (DownloadMp4.class) {
                if (instance == null) {
                    instance = new DownloadMp4();
                }
            }
        }
        return instance;
    }

    private void startDownLoadMp4(String pathUrl, String mp4Code) {
        KtvLg.i(TAG, "startDownLoadMp4 -> 开始下载 " + pathUrl + " mp4Code " + mp4Code);
        OkHttpUtils.get().url(pathUrl).build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                KtvLg.i(TAG, "response -> " + response.toString());
                File file = null;
                try {
                    InputStream inputStream = response.body().byteStream();
                    response.body().contentLength();
                    String fileName = mp4Code + ".mp4";
                    file = new File(FileDirManager.getLoopMp4Dir(), fileName);
                    // An older copy for the same code is removed first so that createNewFile can
                    // succeed and the download starts from an empty file.
                    if (file.exists()) {
                        file.delete();
                    }
                    boolean createNewFile = file.createNewFile();
                    KtvLg.i(TAG, "startDownLoadMp4 -> createNewFile " + createNewFile);
                    // If the file still cannot be created, nothing is written and the File object
                    // is returned as is.
                    if (!createNewFile) {
                        return file;
                    }
                    FileOutputStream outputStream = new FileOutputStream(file);
                    BufferedInputStream bis = new BufferedInputStream(inputStream);
                    byte[] buffer = new byte[1024];
                    int length;
                    // Copies in chunks of up to 1024 bytes until read returns -1 at the end of the
                    // stream.
                    while ((length = bis.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, length);
                    }
                    KtvLg.i(TAG, "startDownLoadMp4 -> 下载结束 " + fileName);

                    outputStream.close();
                    bis.close();
                    inputStream.close();

                } catch (IOException exception) {
                    exception.printStackTrace();
                    if (file != null) {
                        file.delete();
                    }
                }
                // After an IOException the partly written file is deleted before it is returned.
                return file;
            }

            // Failures are only logged; nothing is retried and no file is touched here.
            @Override
            public void onError(Call e, Exception ex, int id) {
                KtvLg.i(TAG, "startDownLoadMp4 -> 下载错误 " + "onError " + ex.getMessage());
            }

            // The File returned by parseNetworkResponse arrives here and is not used further.
            @Override
            public void onResponse(Object response, int id) {
            }
        });
    }

    public void deleteMp4FileWithPath(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
            KtvLg.i(TAG, "getCacheMp4Path -> delete " + file.getAbsolutePath());

        }
    }

    /**
     * Only plain files are removed. The event is posted whenever the directory exists and could be
     * listed, even if it held no files.
     */
    public void deleteMp4Folder() {
        File file = new File(FileDirManager.getLoopMp4Dir());
        if (file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null) {
                return;
            }
            for (File f : files) {
                if (f.isFile()) f.delete();
            }
            EventBus.getDefault().post(new EventWipeCache());
        }
    }


    /**
     * Returns at once; each call starts its own thread for the request.
     */
    public void downLoadMp4(String pathUrl, String mp4Code) {
        KtvLg.i(TAG, "downLoadMp4 -> 开始下载 " + pathUrl + " mp4Code " + mp4Code);
        // 开子线程下载
        new Thread(new Runnable() {
            @Override
            public void run() {
                startDownLoadMp4(pathUrl,mp4Code);
            }
        }).start();
    }

    /**
     * Returns the absolute path when "<code>.mp4" exists in the cache directory, otherwise null.
     */
    public String getExistsMp4File(String code) {
        String fileName = code + ".mp4";
        File file = new File(FileDirManager.getLoopMp4Dir(), fileName);
        if (file.exists()) {
            KtvLg.i(TAG, "hasExistsMp4File -> " + file.getAbsolutePath());
            return file.getAbsolutePath();
        }
        return null;
    }

    /**
     * @return 外部存储可用空间是否大于 0.5 GB / 500 MB
     */
    public boolean hasEnoughStorage(Context context) {
        // Example: "1.23 GB" keeps "1.23", and 1.23 > 0.5 gives true. "480 MB" gives 480, which is
        // not above 500, so false. Any other suffix falls through to false.
        String eas = MemoryUtils.getExternalAvailableStorage(context);
        if (!TextUtils.isEmpty(eas)) {
            try {
                StringBuilder builder = new StringBuilder();
                // Keeps only digits and dots, so the unit letters and spaces are dropped before
                // parsing. Text with two dots fails to parse and ends in false.
                for (char c : eas.toCharArray()) {
                    if (Character.isDigit(c) || c == '.') builder.append(c);
                }
                if (eas.endsWith("GB")) {
                    if (Double.parseDouble(builder.toString()) > 0.5) {  // 大于0.5G
                        KtvLg.i(TAG, "getCacheMp4Path -> hasEnoughStorage > 0.5 GB" );
                        return true;
                    }
                } else if (eas.endsWith("MB")) {
                    if (Double.parseDouble(builder.toString()) > 500) { // 大于500M
                        KtvLg.i(TAG, "getCacheMp4Path -> hasEnoughStorage > 500 MB" );
                        return true;
                    }
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        KtvLg.i(TAG, "getCacheMp4Path -> not hasEnoughStorage " + eas);
        return false;
    }

    public boolean isInPlaySongList(String code) {
        for (SongInfo item : playSongList) {
            // An empty or null code, or a list item without a code, never matches.
            if (!TextUtils.isEmpty(item.getCode()) && !TextUtils.isEmpty(code)) {
                if (item.getCode().equals(code)) {
                    KtvLg.i(TAG, "isInPlaySongList -> " + code );
                    return true;
                }
            }
        }
        return false;
    }

    public void setPlaySongList(List<SongInfo> list) {
        // The list is emptied before the copy, so a null argument throws after the old entries are
        // already gone.
        this.playSongList.clear();
        this.playSongList.addAll(list);
        // Runs after the new list is in place, so cached files of songs dropped from the list are
        // deleted right away.
        checkLocalPlaySong(); // 检查本地的缓存

    }
}
