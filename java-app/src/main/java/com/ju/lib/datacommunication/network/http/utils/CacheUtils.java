/*
 * Shares one OkHttp disk Cache per absolute directory path. Entries are weak references in a
 * concurrent map, so a cache nothing else references can be collected and is then recreated on the
 * next call.
 */
package com.ju.lib.datacommunication.network.http.utils;

import okhttp3.Cache;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheUtils {

    private static Map<String, WeakReference<Cache>> cacheHashMap = new ConcurrentHashMap<>();

    /**
     * 按缓存目录复用磁盘缓存, 没有可用的缓存时新建
     *
     * @param cacheDir   缓存地址文件夹
     * @param cacheSize  缓存大小
     * @return Cache
     */
    public static Cache initDiskCache(File cacheDir, long cacheSize) {
        String filePath = cacheDir.getAbsolutePath();
        HttpLog.i("CacheUtils", " initDiskCache filePath: ", filePath);
        Cache cache = null;
        WeakReference<Cache> cacheWeakReference = cacheHashMap.get(filePath);
        if (cacheWeakReference != null) {
            cache = cacheWeakReference.get();
        }
        // cacheSize applies only when a new Cache is built; a reused cache keeps the size it was
        // created with.
        if (cache == null) {
            cache = new Cache(cacheDir, cacheSize);
            cacheHashMap.put(filePath, new WeakReference<>(cache));
        } else {
            HttpLog.i("CacheUtils", " initDiskCache return cached cache ");
        }
        return cache;
    }
}
