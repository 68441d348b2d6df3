/*
 * Static entry point to the download engine: init stores the application Context and names the
 * storage folder, and each other call forwards to the DownloadManager singleton. downloadFile
 * refuses to run until init has supplied a Context, then registers the progress listener before
 * queueing the URL, so the listener is in place before the task is queued.
 */
package com.synerel.sdk.download;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class Download {
	private static Context application;
	/**
	 * Shared public list; within this class it is only cleared, in removeAllDownloadTask.
	 */
	public static List<String> downloadListSongInfo = new ArrayList<String>();
	public static Context getApplication() {
		return application;
	}

	public static void downloadFile(String srcPath, String suffix,String tag, DownloadManager.FileDownProgress listener){

		if (getApplication() == null) {
			throw new IllegalStateException(
					"you must call init & set a Context first");
		}
		DownloadManager.getInstance().RegistFileDownProgress(listener);
		DownloadManager.getInstance().addToDownLoadList(srcPath,suffix, tag);

	}

	public static boolean hasFile(String filename){
		return DownloadManager.getInstance().hasFile(filename);
	}
	public static void init(final Context appSourceContext, String appName) {
		// Must run before downloadFile; appName is passed to FileDirManager to name the storage
		// folder.
		Download.application = appSourceContext;
		FileDirManager.setFilePath(appName);
	}

	public static void startDownLoad() {
		DownloadManager.getInstance().resumeDownload();
	}

	public static void PauseAllDownload() {
		DownloadManager.getInstance().pauseAllDownLoad();
	}

	public static void PauseoneDownload(String tag) {
		DownloadManager.getInstance().pauseDownLoad(tag, true);
	}

	public static void removeOneDownloadTask(String songName) {
		DownloadManager.getInstance().removeDownloadTask(songName);
	}

	public static void removeAllDownloadTask() {
		DownloadManager.getInstance().removeAllDownloadTask(true);
		downloadListSongInfo.clear();
	}
	public static void  removeCallBack(DownloadManager.FileDownProgress listener) {
		DownloadManager.getInstance().UnRegistFileDownProgress(listener);
	}
}
