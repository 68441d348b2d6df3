/*
 * Lists storage roots and picks the first readable one.
 */
package com.telrodex.util;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SdCardUtil {

    /** The storage roots: the primary external storage, then the volumes mounted under /storage. */
    public static List<String> getExtSDCardPathList() {
        List<String> paths = new ArrayList<>();
        File primary = Environment.getExternalStorageDirectory();
        // The primary root comes first, so getAvailablePath prefers it whenever it can be read.
        if (primary != null && primary.isDirectory()) paths.add(primary.getAbsolutePath());
        File[] volumes = new File("/storage").listFiles();
        if (volumes != null) {
            for (File v : volumes) {
                // Entries named emulated and self are skipped, as are unreadable ones; any other
                // directory under /storage counts as a volume.
                if (v.isDirectory() && v.canRead() && !v.getName().equals("emulated") && !v.getName().equals("self")) {
                    paths.add(v.getAbsolutePath());
                }
            }
        }
        return paths;
    }

    /** The first readable storage root, or null. */
    public static String getAvailablePath() {
        for (String path : getExtSDCardPathList()) {
            if (new File(path).canRead()) return path;
        }
        // Also reached when the list is empty, for example with no primary directory and nothing
        // readable under /storage.
        return null;
    }
}
