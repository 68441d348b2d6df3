/*
 * Runs a daemon thread, started once when the singleton is built, that checks the directory from
 * FileDirManager.getRootPath() every 40 minutes. Each pass first sums the size of the whole tree;
 * at 1 GiB or more it calls delete on every entry that listFiles collects. It then collects
 * entries again and, if 30 or more are found, deletes the directories among them and every file
 * older than the expiration age.
 */
package com.synerel.sdk.download;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * 
 * 缓存管理
 *
 */
public class CacheStore {
	private static final int EXPIRATION_TIME = -1702967296;
	/** 扫描文件间隔：2400000=40*60*1000=40分钟*/
	private static final int CLEANING_INTERVAL = 2400000;
	/** 最大缓存大小：1024*1024*1024=1073741824=1G */
	private static final int MAX_CACHE_SIZE = 1024 * 1024 * 1024;
	/** 最大缓存文件个数 */
	private static final int MAX_CACHE_CAPACITY = 30;
	private static final CacheStore instance = new CacheStore();
	private String filePath;
	/**
	 * 获取当前缓存大小
	 * 
	 * @return 缓存大小
	 */
	private long getCurrentCacheSize(File file) {
		// Sums file lengths recursively; a null listing, for a non-directory or an unreadable one,
		// adds zero.
		long cacheSize = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					cacheSize += getCurrentCacheSize(f);
				} else {
					cacheSize += f.length();
				}
			}
		}
		
		return cacheSize;
	}

	/**
	 * 生成文件名
	 */
	private String getFileName(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		url = url.replace("//", "");
		url = url.replace(":", "");
		url = url.replace("/", "");
		url = url.replace(".", "");
		return url;
	}

	public static CacheStore getInstance() {
		return instance;
	}

	private static void listFiles(Collection<File> files, File directory) {
		File[] entries = directory.listFiles();
		if (null == entries) {
			return;
		}
		for (File entry : entries) {
			if (entry.isDirectory()) {
				listFiles(files, entry);
				// The list holds at most MAX_CACHE_CAPACITY entries: once 30 are held, this
				// level's scan stops, and a directory is added only after its own contents.
				if(files.size() >= MAX_CACHE_CAPACITY){
					break;
				}
				files.add(entry);
			} else {
				if(files.size() >= MAX_CACHE_CAPACITY){
					break;
				}
				files.add(entry);
			}
		}
	}

	private CacheStore() {
		filePath = FileDirManager.getRootPath();
		final File cacheRoot = new File(filePath);
		Thread t = new Thread() {
			public void run() {
				List<File> files = new ArrayList<File>();
				while (true) {
					//当总文件大于MAX_CACHE_SIZE
					if (getCurrentCacheSize(cacheRoot) >= MAX_CACHE_SIZE) {
						listFiles(files, cacheRoot);
						for (File f : files) {
							f.delete();
						}
					}
					// Cleared so that the count below reflects only this second scan.
					files.clear();
					listFiles(files, cacheRoot);
					//当总文件个数大于MAX_CACHE_CAPACITY
					if (files.size() >= MAX_CACHE_CAPACITY) {
						Date currentTime = new Date();
						for (File f : files) {
							if(f.isDirectory()){
								f.delete();
							}else{
								long time = currentTime.getTime() - f.lastModified();
								// The int constant is masked with 0xFFFFFFFFL, so it is read as an
								// unsigned 32-bit millisecond count before it is compared with the
								// file's age.
								if (time>= (EXPIRATION_TIME & 0xFFFFFFFFL)) {
									if (!f.delete()) {
										// If the delete fails, the file is queued for deletion
										// when the VM exits.
										f.deleteOnExit();
									}
								}
							}
						}
					}

					try {
						Thread.sleep(CLEANING_INTERVAL);
					} catch (InterruptedException e) {
					}
				}
			}
		};
		// Daemon, so this endless loop never keeps the process alive.
		t.setDaemon(true);
		t.start();
	}
}
