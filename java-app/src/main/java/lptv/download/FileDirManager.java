/*
 * Chooses the download directory: a "ktv" folder on external storage when it is mounted, otherwise
 * the app's files directory. It can also create the directory, set its mode and delete a file
 * matched by id prefix.
 */
package lptv.download;

import android.os.Environment;

import com.pc.BaseApplication;

import java.io.File;
import java.io.IOException;

/**
 * 管理文件存放目录
 *
 */
public class FileDirManager {

	private static String filePath;

	/** 得到文件存放的路径 */
	public static String getFilePath() {
		// Each call recomputes filePath, replacing any path set by setFilePath.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			filePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath().concat("/ktv");// 获得内存卡存放的路径
		} else {
			filePath = BaseApplication.getAppContext()
					.getFilesDir().getAbsolutePath();// 获得系统默认存放地址
		}
		return filePath;
	}

	/** 设置文件存放的路径 */
	public static void setFilePath(String path) {
		File f = new File(path);
		if (f.exists() == false) {
			f.mkdirs();
		}
		filePath = path;
	}

	public static String getPrivateFilePath() {
		return Download.getApplication().getFilesDir()
				.getAbsolutePath();
	}

	public static void removeTmpFile(String filePathName) {
		File filePrivate = new File(FileDirManager.getFilePath());
		File[] files = filePrivate.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.exists()) {
					String name = file.getName();
					// Deletes only the first file whose name contains the argument's first eight
					// characters; the argument needs at least eight.
					if (name.contains(filePathName.substring(0,8))) {

						try {
							file.delete();
						} catch (Exception e) {

						}
						break;
					}
				}
			}
		}
	}
	
	public static File getFilePathFile() {
		// filePath must already be set by getFilePath or setFilePath, or new File(null) throws
		// NullPointerException.
		File f = new File(filePath);
		if (f.exists() == false) {
			f.mkdirs();
		}
		
		setFileJurisdiction(f.getPath());
		
		return f;
	}

	/**
	 * 设置文件夹权限为711
	 * 
	 * @param path
	 *            文件夹绝对路径
	 */
	public static void setFileJurisdiction(String path) {
		try {
			// Mode 711 gives the owner full access and others only execute. The process is started
			// without waiting for it.
			String command = "chmod 711 " + path;
			Runtime runtime = Runtime.getRuntime();
			runtime.exec(command);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
