/*
 * Finds and creates the app's download directories and deletes temporary files. getRootPath picks
 * a private "/ktv" directory, on external storage when it is mounted and internal storage
 * otherwise, falls back to public external storage, and stores the result in the shared filePath
 * that getFilePathFile reads. getLoopMp4Dir and removeTmpFile build on that root, while
 * getCacheFilePath uses a "ktv_apk" folder in the cache directory.
 */
package com.synerel.sdk.download;

import android.os.Environment;
import android.util.Log;

import com.github.dalveto.utils.KtvLg;
import com.pc.BaseApplication;

import java.io.File;
import java.io.IOException;

public class FileDirManager {
	/**
	 * Set only by setFilePath or getRootPath; getFilePathFile needs one of them called first,
	 * since new File(null) throws NullPointerException.
	 */
	private static String filePath = null;
	private static String cacheFilePath = null;

	public static File getFilePathFile() {
		File file = new File(filePath);
		if (!file.exists())
			file.mkdirs();
		
		setFileJurisdiction(file.getPath());
		return file;
	}

	public static void setFilePath(String _filePath) {
		File file = new File(_filePath);
		if (!file.exists())
			file.mkdirs();
		
		filePath = _filePath;
	}

	public static String getRootPath() {
        // Replaces filePath on every call, including any value given to setFilePath.
        filePath = getPrivateStoragePath("/ktv");
		
		// The private path is null only when getExternalFilesDir returned null; the public
		// external directory is then used if storage is mounted, otherwise null is returned.
		if (filePath == null) { 
			if (Environment.getExternalStorageState().equals("mounted")) {
				filePath = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/ktv";
			}
		}
        Log.i("startDownLoad", "getRootPath() -> " + filePath);
		return filePath;
	}

	/**
	 * Deletes only the first file in the root directory whose name contains the id's first eight
	 * characters; failures are ignored.
	 */
	public static void removeTmpFile(String id) {
		File dir = new File(getRootPath());
		File[] files = dir.listFiles();

		if (files != null) {
			for (File fileTemp : files) {
				if (fileTemp.exists()
						&& fileTemp.getName().contains(id.substring(0, 8))) {
					try {
						fileTemp.delete();
					} catch (Exception e) {

					}
					break;
				}
			}
		}
	}

	/**
	 * Set file or directory rights to 755
	 */
	public static void setFileJurisdiction(String cmd) {
		try {
			// exec starts chmod without waiting for it, so the mode may not yet be set when this
			// returns.
			Runtime.getRuntime().exec(new String[] { "chmod", "755", cmd });
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static String getPrivateFilePath() {
		return Download.getApplication().getFilesDir().getAbsolutePath();
	}

	public static String getLoopMp4Dir() {
		File loopMp4DirPath = new File(getRootPath() + "/loop_mp4");
		if (!loopMp4DirPath.exists()) {
			loopMp4DirPath.mkdirs();
		}

		String retDir = loopMp4DirPath.getAbsolutePath();
        KtvLg.i("getLoopMp4Dir -> " + retDir);
        return retDir;
	}

	/**
	 * 获取私有目录
	 *
	 * @param type 要获取的目录（目录名）
	 * @return String 的 path，若获取失败则返回 null
	 */
	private static String getPrivateStoragePath(String type){

		// Get the app's private directory.
		File file;

		// 判断SD卡是否可用
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// getExternalFilesDir can return null when storage is unavailable, hence the null
			// checks below.
			file = BaseApplication.getAppContext().getExternalFilesDir(type);

		} else {
			file = new File (BaseApplication.getAppContext().getFilesDir(), type);
		}

		if (file != null && !file.exists()) {
			file.mkdirs();

		}

		String  path = null;
		if(file != null)
			path = file.getAbsolutePath();

		Log.d("StoragePath", "Private path: " + path+"");

		return path;

	}

	public static String getCacheFilePath() {
        String caheFilePath = BaseApplication.getAppContext().getCacheDir().getPath();
        File file = new File(caheFilePath + "/ktv_apk");
        if (!file.exists()) {
            file.mkdirs();
        }

        cacheFilePath = file.getAbsolutePath();

        Log.i("startDownLoad", "getUserCacheDir() -> " + cacheFilePath);
		return cacheFilePath;
	}
}
