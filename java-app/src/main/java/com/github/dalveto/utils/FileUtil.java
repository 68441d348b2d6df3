/*
 * Finds crash reports in a crashLog folder under FileDirManager's root path, lists the names
 * ending in ".cr", and reads a named file back as text.
 */
package com.github.dalveto.utils;

import android.content.Context;
import android.text.TextUtils;

import com.synerel.sdk.download.FileDirManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtil {
    public static final String CRASH_REPORTER_EXTENSION = ".cr";

    public static String getCrashLogFilePath() {
        return FileDirManager.getRootPath() + File.separator + "crashLog";
    }

    public static String[] getCrashReportFiles(Context ctx) {
        File filesDir = new File(getCrashLogFilePath());
        KtvLg.e("FileUtil", "getCrashReportFiles：" + filesDir.getAbsolutePath());
        // File.list returns null if the folder is missing or cannot be read. It yields bare names,
        // not paths, so pass them to readDataFromFile together with getCrashLogFilePath.
        return filesDir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(CRASH_REPORTER_EXTENSION);
            }
        });
    }

    /**
     * Returns null for an empty name, a directory or a missing file, because b is still null then.
     * On an IOException partway through, it returns the lines read so far.
     */
    public static StringBuilder readDataFromFile(String dirPath, String name) {
        StringBuilder b = null;

        if (TextUtils.isEmpty(name)) {
            return null;
        }

        File crashFile = new File(dirPath + File.separator + name);
        if (crashFile.isDirectory()) {
            KtvLg.i("readDataFromFile", name + " is directory");
            return null;
        }
        try {
            FileInputStream i = new FileInputStream(crashFile);
            InputStreamReader isr = new InputStreamReader(i);
            BufferedReader br = new BufferedReader(isr);

            b = new StringBuilder();
            String line = null;

            while ((line = br.readLine()) != null) {
                // Each line gets "\n" appended, so a file holding "a" and "b" on two lines yields
                // "a\nb\n".
                b.append(line + "\n");
            }
        } catch (FileNotFoundException ex) {
            KtvLg.i("readDataFromFile", name + " doesn't found!");
            ex.printStackTrace();
        } catch (IOException ex) {
            KtvLg.i("readDataFromFile", name + " read exception, " + ex.getMessage());
            ex.printStackTrace();
        }
        return b;
    }

}
