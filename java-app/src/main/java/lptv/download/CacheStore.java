package lptv.download;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Singleton whose constructor starts the cleaning thread on the root from
 * FileDirManager.getFilePath(), so that path must be set before the first getInstance().
 */
public class CacheStore {

	private static final CacheStore instance = new CacheStore();// 构造单个实例

	/**
	 * Root directory of the cache.
	 */
	private String filePath;
	
	/** The cleaning interval in miliseconds */
	private static final int CLEANING_INTERVAL = 1000 * 60 * 40; // every 40 minutes

	/** The maximum size of the cache */
	private static final int MAX_CACHE_SIZE = 1024 * 1024 * 1024; // 1024MB

	/**
	 * "Expiration" threshold: cached files older than this will be
	 * removed from the cache when the cleaning process occurs.
	 */
	private static final long EXPIRATION_TIME = 30L * 24 * 60 * 60 * 1000; // 30 days

		// 设置缓存文件的最大数量，当缓存文件的总个数大于30时，需要删除较老的缓存文件。
		private static final int MAX_CACHE_CAPACITY = 30; 
	/**
	 * Returns the singleton instance.
	 */
	public static CacheStore getInstance() {
		return instance;
	}

	/**
	 * Depth-first; nothing is added once the list holds 30 entries, and a directory follows its
	 * own contents.
	 */
	private static void listFiles(Collection<File> list, File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if ( file.isDirectory()) {
					listFiles(list, file);
					if (list.size() >= MAX_CACHE_CAPACITY) {
						break;
					}
					list.add(file);
				} else {
					if (list.size() >= MAX_CACHE_CAPACITY) {
						break;
					}
					list.add(file);
				}
			}
		}
	}
	
	/**
	 * Unreadable directories count as 0 bytes.
	 */
	private long getCurrentCacheSize(File dir) {
		long size = 0;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if ( file.isDirectory()) {
					size += getCurrentCacheSize(file);
				} else {
					size += file.length();
				}
			}
		}
		return size;
	}
	
	private CacheStore() {
		filePath = FileDirManager.getFilePath();
		File dir = new File(filePath);
		final File cacheRoot = dir;
		Thread cleaningThread = new Thread() {
			public void run() {
				List<File> files = new ArrayList<File>();
				// Runs for the process lifetime; the daemon flag keeps it from holding the JVM
				// open, and interrupts are ignored.
				while (true) {
					// delete files to match the current max cache size.
					if (getCurrentCacheSize(cacheRoot) >= MAX_CACHE_SIZE) {
						listFiles(files, cacheRoot);
						for (File file : files) {
							file.delete();
						}
					}
					
					// Required because listFiles appends to the list.
					files.clear();
					
					// recompute file list
					listFiles(files, cacheRoot);

					// Expiry runs only with at least 30 entries; listed directories are deleted
					// regardless of age.
					if (files.size() >= MAX_CACHE_CAPACITY) {
						Date now = new Date();
						for (File file : files) {
							if (file.isDirectory()) {
								file.delete();
							} else {
								long diff = now.getTime() - file.lastModified();
								if (diff >= EXPIRATION_TIME) { // file expired, delete it.
									boolean isDeleted = file.delete();
									if (!isDeleted) { // delete on exit if could not delete right away.
										file.deleteOnExit();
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

		cleaningThread.setDaemon(true);
		cleaningThread.start();
	}

	/**
	 * 格式化文件名 去除Url中的非法命名字符
	 */
	private String getFileName(String url) {
		String path = null;
		if (TextUtils.isEmpty(url)) {
			return path;
		}
		path = url.replace("//", "");
		path = path.replace(":", "");
		path = path.replace("/", "");
		path = path.replace(".", "");
		return path;
	}
}
