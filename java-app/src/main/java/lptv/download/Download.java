/*
 * Static front end over the shared DownloadManager instance, used by callers to queue, pause,
 * resume and remove downloads and to register progress callbacks. init must run first: it stores
 * the Context and sets the download directory. downloadFile refuses to work until that Context is
 * set.
 */
package lptv.download;

import android.content.Context;

import com.garlelin.Recording.FileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载工具类
 */
public class Download {
	private static Context application;// 上下文
	public static List<String> downloadListSongInfo = new ArrayList<String>();


	/**
	 * FileDirManager receives the directory first, and FileUtils is then given the path read back
	 * from FileDirManager, so both use the same value.
	 */
	public static void init(Context application, String distPath) {
		Download.application = application;
		FileDirManager.setFilePath(distPath);
		FileUtils.setFilePath(FileDirManager.getFilePath());
	}

	public static Context getApplication() {
		return application;
	}
	/**
	 * 下载文件
	 * 
	 * @param fileUrl
	 *            下载地址
	 * @param fileNameList
	 *            保存的文件名
	 * @param callBack
	 *            下载回调
	 */
	public static void downloadFile(String fileUrl, final String fileNameList,
			final String middleName, final DownloadManager.FileDownProgress callBack) {
		// Only the Context is checked here; a path passed to init is not validated.
		if (getApplication() == null) {
			throw new IllegalStateException("you must call init & set a Context first");
		}
		// The callback is registered before the URL is queued; removeCallBack is the matching
		// unregister call.
		DownloadManager.getInstance().RegistFileDownProgress(callBack);
		DownloadManager.getInstance().addToDownLoadList(fileUrl, fileNameList,middleName);
	}

	/**
	 * 移除下载回调
	 * 
	 * @param callBack
	 *            下载回调
	 */
	public static void removeCallBack(final DownloadManager.FileDownProgress callBack) {
		DownloadManager.getInstance().UnRegistFileDownProgress(callBack);
	}

	/**
	 * 停止所有下载任务
	 */
	public static void PauseAllDownload() {
		DownloadManager.getInstance().pauseAllDownLoad();
	}
	/**
	 * 移除一个下载任务
	 */
	public static void removeOneDownloadTask(String tag) {
		DownloadManager.getInstance().removeDownloadTask(tag);
	}
	/**
	 * 移除所有下载任务
	 */
	public static void removeAllDownloadTask() {
		// Besides clearing the manager's tasks, this also empties the public downloadListSongInfo
		// list, which no other method here touches.
		DownloadManager.getInstance().removeAllDownloadTask(true);
		downloadListSongInfo.clear();
	}
	
	public static boolean hasFile(String fileName) {
		return DownloadManager.getInstance().hasFile(fileName);
	}
	
	public static void PauseoneDownload(String fileUrl) {
		DownloadManager.getInstance().pauseDownLoad(fileUrl, true);
	}
	
	public static void startDownLoad() {
		DownloadManager.getInstance().resumeDownload();
	}
}
