/*
 * Provides small file helpers: an image cache folder under the app cache directory, file existence
 * and deletion, and a byte copy that can start part way into the source.
 */
package com.pc.chbase.utils;

import com.pc.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    public static String getImageCacheDir() {
        File dir = new File(BaseApplication.getAppContext().getCacheDir(), "imgCache");
        // The mkdirs result is ignored, so an existing folder is fine and a failed create still
        // returns the path.
        dir.mkdirs();
        return dir.getPath();
    }

    public static boolean isFileExist(String path) {
        // Null paths and directories both give false.
        return path != null && new File(path).isFile();
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    public static boolean copyFile(String from, String to) {
        try {
            // Any IOException, such as one from a missing source, turns into false.
            copyOutPutFile(new File(from), new File(to), 0);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** 从 skip 字节处起把 from 写到 to */
    public static void copyOutPutFile(File from, File to, int skip) throws IOException {
        // The target is created or truncated, and both streams close even if copying fails.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            in.skip(skip);
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        }
    }

    /**
     * Performs the same copy as copyOutPutFile.
     */
    public static void copyInputFile(File from, File to, int skip) throws IOException {
        copyOutPutFile(from, to, skip);
    }
}
