package com.pc.chbase.utils;

import com.pc.BaseApplication;

import java.io.File;

public class FileUtils {
    public static String getImageCacheDir() {
        File dir = new File(BaseApplication.getAppContext().getCacheDir(), "imgCache");
        dir.mkdirs();
        return dir.getPath();
    }
}
